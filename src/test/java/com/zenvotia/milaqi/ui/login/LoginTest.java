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
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.exception.ResultException;
import com.zenvotia.milaqi.ui.bean.UserInfo;
import com.zenvotia.milaqi.ui.home.MHomePage;
import com.zenvotia.milaqi.utils.UserInfoUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private MLoginActivity open() throws Exception {
        ARouter.getInstance().build("/login/loginIndex").navigation();
        return launch(nextStarted());
    }

    private static void submit(MLoginActivity page, String phone, String pwd) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_pwd)).setText(pwd);
        page.findViewById(R.id.fl_login).performClick();
    }

    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void emptyAccountOrPasswordToastsAndSendsNothing() throws Exception {
        // io 改为当场执行：若请求发出，空闲主线程后答复必已到达（已知账号会登录成功）
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MLoginActivity page = open();
        submit(page, "", "123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法账号", ShadowToast.getTextOfLatestToast());
        submit(page, USER, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法密码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(peek());
        assertFalse(UserInfoUtils.hasUserInfo());
    }

    @Test
    public void unknownAccountToastsServerMessage() throws Exception {
        MLoginActivity page = open();
        submit(page, "13900000000", "123456");
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(peek());
        assertFalse(UserInfoUtils.hasUserInfo() || page.isFinishing());
    }

    @Test
    public void knownAccountSavesUserAndOpensHome() throws Exception {
        MLoginActivity page = open();
        submit(page, USER, "123456");
        waitUntil(() -> peek() != null);
        assertEquals(MHomePage.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(USER, UserInfoUtils.getUserInfo().getUserName());
        assertFalse(UserInfoUtils.getUserInfo().getToken().isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void business401OpensLoginAsOnlyTaskAndCallerGetsError() throws Exception {
        UserInfo expired = new UserInfo();
        expired.setToken("expired");
        UserInfoUtils.saveUserInfo(expired);
        TestObserver<?> caller = Api.getMApiImp().categories(1, 0).test();
        caller.awaitTerminalEvent(10, TimeUnit.SECONDS);
        caller.assertError(e -> e instanceof ResultException && ((ResultException) e).getResultCode() == 401);
        waitUntil(() -> peek() != null);
        Intent intent = nextStarted();
        assertEquals(MLoginActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
