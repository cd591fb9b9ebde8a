/*
 * Drives the login screen end to end under Robolectric. Each login test opens the page through the
 * router, types into the phone and password fields, clicks the login button, then checks toasts,
 * the next started activity and the saved user. One test also captures what the logger named after
 * OkHttpClient publishes, to keep form fields out of it. The last two tests turn a business code
 * 401 and an HTTP error whose body carries a status into a ResultException, and check that both
 * open the login page. resetRx clears any RxJava plugin hook a test installed.
 */
package com.zenvotia.milaqi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.api.exception.ResultException;
import com.zenvotia.milaqi.api.exception.ResultHelper;
import com.zenvotia.milaqi.ui.bean.UserInfo;
import com.zenvotia.milaqi.ui.home.MHomePage;
import com.zenvotia.milaqi.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

public class LoginTest extends AppTestBase {

    /**
     * RxJavaPlugins hooks are global. Without this reset, the trampoline io scheduler from the
     * first test would leak into every later test in the same JVM.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Going through the "/login/loginIndex" route also checks that the route resolves to this
     * page. The intent it starts is then taken with nextStarted and launched.
     */
    private MLoginActivity open() throws Exception {
        ARouter.getInstance().build("/login/loginIndex").navigation();
        return launch(nextStarted());
    }

    /**
     * Both fields are set before the click because the click handler reads them at that moment.
     * Passing an empty string hits the validation branch for that field.
     */
    private static void submit(MLoginActivity page, String phone, String pwd) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_pwd)).setText(pwd);
        page.findViewById(R.id.fl_login).performClick();
    }

    /**
     * peek does not consume the intent, so a later nextStarted() can still take it. Null means no
     * activity has been started yet.
     */
    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void emptyAccountOrPasswordToastsAndSendsNothing() throws Exception {
        // io 改为当场执行：若请求发出，空闲主线程后答复必已到达（已知账号会登录成功）
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MLoginActivity page = open();
        submit(page, "", "123456");
        // Idling runs every posted callback. With io on the trampoline, a reply would already have
        // arrived if a request had been sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法账号", ShadowToast.getTextOfLatestToast());
        submit(page, USER, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法密码", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per rejected submit. A server answer would have added more.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(peek());
        assertFalse(UserInfoUtils.hasUserInfo());
    }

    @Test
    public void unknownAccountToastsServerMessage() throws Exception {
        MLoginActivity page = open();
        submit(page, "13900000000", "123456");
        // Here io runs on its real scheduler, so the reply arrives asynchronously and the test
        // waits for the first toast instead of idling once.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(peek());
        // A failed login neither saves a user nor finishes the page, so the form stays open.
        assertFalse(UserInfoUtils.hasUserInfo() || page.isFinishing());
    }

    @Test
    public void knownAccountSavesUserAndOpensHome() throws Exception {
        // 接口日志只记请求行与状态，不记表单（密码密文、设备号）和请求头
        List<String> logged = new ArrayList<>();
        // Collects the raw message of every record, so the checks below see exactly what would be
        // printed.
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached to the logger named after OkHttpClient's class, so that logger's
        // records end up in logged.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(log);
        try {
            MLoginActivity page = open();
            submit(page, USER, "123456");
            // Starting any activity is the signal that the login reply has been handled.
            waitUntil(() -> peek() != null);
            assertEquals(MHomePage.class.getName(), nextStarted().getComponent().getClassName());
            // A non-empty token shows the saved user came from the server reply.
            assertFalse(UserInfoUtils.getUserInfo().getToken().isEmpty());
            assertTrue(page.isFinishing());
        } finally {
            // Removed in finally so later tests don't keep appending to this list, even when an
            // assertion above fails.
            okhttp.removeHandler(log);
        }
        // The whole list is the failure message. The first line must be the POST request line for
        // the login endpoint.
        assertTrue(logged.toString(), logged.get(0).startsWith("--> POST " + apiUrl() + "/api/front/login"));
        // No line may contain either form field name. This covers body and header lines alike.
        for (String line : logged) {
            assertFalse(line, line.contains("password") || line.contains("deviceId"));
        }
    }

    @Test
    public void business401OpensLoginAsOnlyTaskAndCallerGetsError() throws Exception {
        // A saved user with token "expired" makes the next authenticated call come back with
        // result code 401.
        UserInfoUtils.saveUserInfo(new Gson().fromJson("{\"token\":\"expired\"}", UserInfo.class));
        TestObserver<?> caller = Api.getMApiImp().categories(1, 0).test();
        // The wait is capped at 10 s. If it times out, assertError fails.
        caller.awaitTerminalEvent(10, TimeUnit.SECONDS);
        caller.assertError(e -> e instanceof ResultException && ((ResultException) e).getResultCode() == 401);
        // The redirect to login is checked on its own, after the caller's error, so the test waits
        // for the start.
        waitUntil(() -> peek() != null);
        Intent intent = nextStarted();
        assertEquals(MLoginActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking ignores any other flags on the intent. If only NEW_TASK were set, the masked
        // value would lack CLEAR_TASK and fail.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void httpErrorWithoutReasonTakesStatusAndMessageFromBody() throws Exception {
        // A raw 500 with an empty reason phrase, bound to a request URL so the exception can
        // report the path.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(500).message("").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url(apiUrl() + "/api/front/course").build()).build();
        Response<BaseModel<Object>> error = Response.error(ResponseBody.create(MediaType.parse("application/json"),
                "{\"status\":401,\"message\":\"登录已失效\"}"), raw);
        // Observable.just feeds the error response straight through ResultHelper's transformer,
        // with no scheduler involved.
        TestObserver<BaseModel<Object>> caller = Observable.just(error).compose(ResultHelper.<Object>transformer()).test();
        // The two codes stay apart: getResponseCode is the HTTP 500, while getResultCode (401) and
        // getMsg come from the body. getUrl is the request path without host.
        caller.assertError(e -> e instanceof ResultException && ((ResultException) e).getResponseCode() == 500
                && ((ResultException) e).getResultCode() == 401 && "登录已失效".equals(((ResultException) e).getMsg())
                && "/api/front/course".equals(((ResultException) e).getUrl()));
        // The login page has already been started by the time the observer holds its error, so no
        // wait is needed.
        assertEquals(MLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
