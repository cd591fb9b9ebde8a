/*
 * Adds a device id header and a version header to every request that passes through this
 * interceptor, then continues the chain with the rebuilt request. Because header() replaces rather
 * than appends, a request that already carries either name ends up with one value.
 */
package com.zenvotia.milaqi.api;

import com.zenvotia.milaqi.BuildConfig;
import com.zenvotia.milaqi.utils.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共参数：每个请求的请求头带上设备 id（deviceId）和 app 版本号（versionName）
 */
public class MParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("deviceId", DeviceUtil.getDeviceId())
                .header("versionName", BuildConfig.VERSION_NAME)
                .build());
    }
}
