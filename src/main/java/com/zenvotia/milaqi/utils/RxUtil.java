/*
 * Provides a reusable transformer for Observable chains that runs the work on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.zenvotia.milaqi.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    // io 线程请求，主线程回调
    public static <T> ObservableTransformer<T, T> schedulersIoAndMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the subscription and upstream work on io; observeOn then moves
                // every emission, error and completion to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
