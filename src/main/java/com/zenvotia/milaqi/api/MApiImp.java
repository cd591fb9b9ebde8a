/*
 * Builds an OkHttp and Retrofit stack and wraps each MApi endpoint so callers get a BaseModel
 * stream instead of a raw Response. The constructor sets timeouts, installs the platform trust
 * manager, stacks interceptors and registers the Gson converter and RxJava2 adapter. Each public
 * method forwards to the MApi proxy and composes ResultHelper.transformer. Authenticated calls
 * read the token from UserInfoUtils at call time, so a token stored after login is used without
 * rebuilding this object.
 */
package com.zenvotia.milaqi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvotia.milaqi.api.exception.ResultHelper;
import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.bean.MCourseList;
import com.zenvotia.milaqi.ui.bean.MOperation;
import com.zenvotia.milaqi.ui.bean.MVideoAuth;
import com.zenvotia.milaqi.ui.bean.UserInfo;
import com.zenvotia.milaqi.ui.home.bean.MHome;
import com.zenvotia.milaqi.utils.DeviceUtil;
import com.zenvotia.milaqi.utils.RSAUtils;
import com.zenvotia.milaqi.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.lang.reflect.Modifier;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * M API 创建
 */
public class MApiImp {

    private static final String TAG = "MApiImp";
    private static final int TIMEOUT = 30;
    /**
     * The milaqi.api.base system property overrides the base URL; it is read once when the class
     * loads, else the default host is used.
     */
    private static final String BASE_URL = System.getProperty("milaqi.api.base", "https://api.milaqiysxy.com");

    private MApi mMApi;

    public MApiImp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        // A failure while installing the platform trust manager is only printed, and the client
        // keeps OkHttp's default TLS setup.
        try {
            verifySSL(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OkHttp runs application interceptors in the order they are added, so this
        // MParamsInterceptor sees each request before the logger.
        builder.addInterceptor(new MParamsInterceptor());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC level logs only the request line and the response status, so login form fields,
        // the device id and Authorization headers stay out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        // This second MParamsInterceptor runs after the logger, so changes it makes come after the
        // request line is logged.
        builder.addInterceptor(new MParamsInterceptor());

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Final, transient and static fields are skipped when reading and writing JSON, so a final
        // bean field keeps its Java value even if the server sends that key.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();

        // The RxJava2 adapter makes each MApi method return an Observable, and with a Response
        // return type non-2xx replies arrive as items, not errors.
        mMApi = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MApi.class);
    }

    // 使用系统默认的证书校验
    private void verifySSL(OkHttpClient.Builder okHttpClientBuilder) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager xtm = null;
        // Takes the first X509TrustManager, which OkHttp needs alongside the socket factory.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                xtm = (X509TrustManager) trustManager;
                break;
            }
        }
        if (xtm == null) {
            return;
        }
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        // OkHttp requires the trust manager behind this socket factory to check server
        // certificates.
        okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), xtm);
    }

    // 登录
    public Observable<BaseModel<UserInfo>> login(String userName, String password) {
        // pwd stays null if encryption throws; the error is printed and the request is still sent.
        String pwd = null;
        try {
            // 使用RSA加密密码
            String pub_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFQwLPupvgQGiuBBvqk1Cd8jH0S9giRvsnDDGQ+0FxuEylJkSMIEjZGw2aduSlAxQOpmQx23/Srp3hkGKjq1mkhTvu1msi7D+ow3gkP/xZdm9fm6C5FFUJfPOUQHmMjiEupwptauzrrvh7of4zYDPRKnrsf3WDFzbsGk1SxRv+jQIDAQAB";
            // Only the output of encryptByPublicKey goes into the form, so the password argument
            // itself is never sent.
            pwd = RSAUtils.encryptByPublicKey(pub_key, password);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // type is fixed at 2 and the device id comes from DeviceUtil.
        return mMApi.login(userName, pwd, 2, DeviceUtil.getDeviceId()).compose(ResultHelper.<UserInfo>transformer());
    }

    // 首页初始化数据
    public Observable<BaseModel<MHome>> home() {
        return mMApi.home().compose(ResultHelper.<MHome>transformer());
    }

    // 首页二级分类+课程
    public Observable<BaseModel<List<MCategory>>> categories(int pid, int isTenant) {
        return mMApi.categories(UserInfoUtils.getUserInfo().getToken(), pid, isTenant).compose(ResultHelper.<List<MCategory>>transformer());
    }

    // 分类下课程
    public Observable<BaseModel<MCourseList>> courseList(int categoryId, int pageNo, int size) {
        return mMApi.courseList(UserInfoUtils.getUserInfo().getToken(), categoryId, pageNo, size).compose(ResultHelper.<MCourseList>transformer());
    }

    // 课程详情
    public Observable<BaseModel<MCourse>> course(int id) {
        return mMApi.course(UserInfoUtils.getUserInfo().getToken(), id).compose(ResultHelper.<MCourse>transformer());
    }

    // 获取操作记录
    public Observable<BaseModel<List<MOperation>>> operation(int id) {
        return mMApi.operation(UserInfoUtils.getUserInfo().getToken(), id).compose(ResultHelper.<List<MOperation>>transformer());
    }

    // 获取视频播放凭证
    public Observable<BaseModel<MVideoAuth>> vidoAuth(String videoId) {
        return mMApi.vidoAuth(UserInfoUtils.getUserInfo().getToken(), videoId).compose(ResultHelper.<MVideoAuth>transformer());
    }
}
