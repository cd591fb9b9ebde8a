/*
 * Converts each Retrofit Response from MApi into its BaseModel envelope and routes failures
 * through ResultException. A non-2xx reply, or a 2xx envelope with status 401, becomes an error,
 * and a token failure calls LoginUtil.openLogin before the error reaches the subscriber. Other
 * envelopes, including those whose status is not 200, are emitted normally, so callers still check
 * isSuccess.
 */
package com.zenvotia.milaqi.api.exception;

import android.text.TextUtils;

import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.ui.login.LoginUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ResultHelper {

    /**
     * Both constants hold 401, so the expired and invalid checks below match the same status.
     */
    public static final int ERROR_CODE_TOKENEXPIRED = 401;
    public static final int ERROR_CODE_TOKENINVALID = 401;

    /**
     * 将请求返回的数据 做一层预处理
     * 1、判断请求是否成功
     * 2、判断业务状态码
     */
    public static <T> ObservableTransformer<Response<BaseModel<T>>, BaseModel<T>> transformer() {
        return new ObservableTransformer<Response<BaseModel<T>>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(Observable<Response<BaseModel<T>>> upstream) {
                return upstream.map(new Function<Response<BaseModel<T>>, BaseModel<T>>() {
                    @Override
                    public BaseModel<T> apply(Response<BaseModel<T>> resultResponse) throws Exception {
                        // 服务器请求 http 请求 是否成功
                        if (!resultResponse.isSuccessful()) {
                            String msg = resultResponse.message();
                            int status = resultResponse.code();

                            // The HTTP reason phrase is preferred; only when it is empty is the
                            // error body parsed for a status and message.
                            if (TextUtils.isEmpty(msg)) {
                                ResponseBody responseBody = resultResponse.errorBody();
                                // string() consumes the body; a body that is not JSON makes
                                // JSONObject throw, and that exception skips the login check.
                                String responseBodyStr = responseBody.string();
                                if (!TextUtils.isEmpty(responseBodyStr)) {
                                    JSONObject jsonObject = new JSONObject(responseBodyStr);
                                    // optInt yields 0 when the key is missing, so status then
                                    // becomes 0.
                                    status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(message))
                                        msg = message;
                                }
                            }
                            // Example: HTTP 401, empty reason and body
                            // {"status":401,"message":"expired"} give ResultException(401, 401,
                            // path, "expired"), which later opens login.
                            throw new ResultException(resultResponse.code(), status, resultResponse.raw().request().url().encodedPath(), msg);
                        }

                        // 请求错误的处理
                        int code = resultResponse.body().status;

                        // The HTTP code here is 2xx, so a 200 reply whose envelope status is 401
                        // yields ResultException(200, 401, path, message).
                        if (code == ERROR_CODE_TOKENEXPIRED) {
                            // token失效
                            throw new ResultException(resultResponse.code(), ERROR_CODE_TOKENEXPIRED, resultResponse.raw().request().url().encodedPath(), resultResponse.body().message);
                        }
                        if (code == ERROR_CODE_TOKENINVALID) {
                            // token失效
                            throw new ResultException(resultResponse.code(), ERROR_CODE_TOKENEXPIRED, resultResponse.raw().request().url().encodedPath(), resultResponse.body().message);
                        }

                        return resultResponse.body();
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends BaseModel<T>>>() {
                    @Override
                    public ObservableSource<? extends BaseModel<T>> apply(Throwable throwable) throws Exception {
                        // token 失效处理
                        BaseModel<T> baseModel = new BaseModel<>();
                        if (throwable instanceof ResultException) {
                            ResultException exception = (ResultException) throwable;
                            baseModel.status = exception.getResponseCode();
                            baseModel.message = exception.getMsg();

                            // token 失效
                            if (exception.getResultCode() == ERROR_CODE_TOKENEXPIRED || exception.getResultCode() == ERROR_CODE_TOKENINVALID) {
                                // Keyed on resultCode, so a 2xx envelope with status 401 opens
                                // login, and so does HTTP 401 when the reason phrase is non-empty,
                                // since status then keeps the HTTP code.
                                LoginUtil.openLogin();
                            }

                            return Observable.error(exception);// 分发被treansform的事件
                        }
                        // Network, parsing and other errors pass through without the login check.
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }
}
