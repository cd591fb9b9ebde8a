/*
 * Base RxJava Observer that subclasses extend through the overridable *Ext hooks instead of the
 * Observer methods. Each callback catches and prints exceptions from its hook, so a faulty hook
 * never reaches the stream. The upstream Disposable is stored so the subscriber can also act as a
 * Disposable. On onError or onComplete, it disposes that upstream and then calls onFinished.
 */
package com.zenvotia.milaqi.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SubscriberWithError<T> implements Observer<T>, Disposable {

    @Override
    public final void onSubscribe(Disposable d) {
        // 保存上游，dispose() 才能取消数据源
        DisposableHelper.setOnce(upstream, d);
        try {
            onSubscribeExt(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNext(T t) {
        try {
            onNextExt(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable e) {
        try {
            onErrorExt(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Running in finally means disposal and onFinished happen even when onErrorExt throws.
            destroy();
            onFinished();
        }
    }

    @Override
    public final void onComplete() {
        try {
            onCompletedExt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // onFinished runs after the upstream reference is marked disposed, so isDisposed()
            // already returns true inside it.
            destroy();
            onFinished();
        }
    }

    /**
     * Holds the upstream Disposable once it is set. DisposableHelper swaps in its DISPOSED marker
     * when dispose() is called.
     */
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    /**
     * Hook called once after either terminal event, on both the error and completion paths.
     */
    protected void onFinished() {}

    private void destroy() {
        dispose();
    }

    public void onSubscribeExt(Disposable d) {}

    public void onNextExt(T t) {}

    public void onErrorExt(Throwable e) {}

    public void onCompletedExt() {}

}
