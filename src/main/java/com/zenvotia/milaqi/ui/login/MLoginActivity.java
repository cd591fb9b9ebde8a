/*
 * Login screen for focus-driven navigation. A BorderView attached to the root layout reports focus
 * changes, and the phone field, password field and login button each scale to 105% when focused
 * and back to full size otherwise. A click on the login button checks that both fields are
 * non-empty, then calls the login API through RxUtil's scheduler transformer. A successful
 * response saves the user info, routes to the home screen and closes this activity; a refused
 * response or an error shows a toast instead.
 */
package com.zenvotia.milaqi.ui.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.api.exception.ResultException;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.bean.UserInfo;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.utils.DeviceUtil;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.utils.ToastUtil;
import com.zenvotia.milaqi.utils.UserInfoUtils;
import com.zenvotia.milaqi.widgets.tv.widget.BorderView;

public class MLoginActivity extends BaseActivity {


    @BindView(R.id.main)
    RelativeLayout mMain;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.fl_login)
    FrameLayout mFlLogin;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hideLoading();

        BorderView border = new BorderView(this);
        border.setBackgroundResource(R.drawable.border_focus_choiced);

        border.setEffect(new BorderView.Effect() {
            @Override
            public void onFocusChanged(View target, View oldFocus, View newFocus) {

                // Each of the three checks resets its own view when focus is elsewhere, so a move
                // between them shrinks the old view and grows the new one over the same 200ms. The
                // background is the same drawable in both branches.
                if (newFocus == mEtPhone) {
                    mLlPhone.setBackgroundResource(R.drawable.shape_bg_login_input);
                    mLlPhone.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                } else {
                    mLlPhone.setBackgroundResource(R.drawable.shape_bg_login_input);
                    mLlPhone.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }

                if (newFocus == mEtPwd) {
                    mLlPwd.setBackgroundResource(R.drawable.shape_bg_login_input);
                    mLlPwd.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                } else {
                    mLlPwd.setBackgroundResource(R.drawable.shape_bg_login_input);
                    mLlPwd.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }

                if (newFocus == mFlLogin) {
                    mFlLogin.setBackgroundResource(R.drawable.shape_login_but_bg);
                    mFlLogin.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                } else {
                    mFlLogin.setBackgroundResource(R.drawable.shape_login_but_bg);
                    mFlLogin.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }


            }

            // Only focus changes drive the effect; the other callbacks do nothing and toEffect
            // returns null.
            @Override
            public void onScrollChanged(View target, View attachView) {

            }

            @Override
            public void onLayout(View target, View attachView) {

            }

            @Override
            public void onTouchModeChanged(View target, View attachView, boolean isInTouchMode) {

            }

            @Override
            public void onAttach(View target, View attachView) {

            }

            @Override
            public void OnDetach(View targe, View view) {

            }

            @Override
            public <T> T toEffect(Class<T> t) {
                return null;
            }
        });

        border.attachTo(mMain);

        mFlLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The device id is only logged and is not sent with the login.
                String deviceId = DeviceUtil.getDeviceId();

                Log.e(MLoginActivity.class.getSimpleName(), "设备id = " + deviceId);


                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();

                // isEmpty rejects only zero-length text, so input made only of spaces passes both
                // checks.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastLong("请输入合法账号");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToastLong("请输入合法密码");
                    return;
                }

                // Sends the field text as typed, untrimmed, read again from the views rather than
                // from phone and pwd.
                Api.getMApiImp().login(mEtPhone.getText().toString(), mEtPwd.getText().toString())
                        .compose(RxUtil.schedulersIoAndMain())
                        .subscribe(new SubscriberWithError<BaseModel<UserInfo>>() {
                            @Override
                            public void onNextExt(BaseModel<UserInfo> userInfoBaseModel) {
                                super.onNextExt(userInfoBaseModel);

                                // A refusal from the server still arrives here rather than in
                                // onErrorExt, so the user sees the server's own message.
                                if (userInfoBaseModel.isSuccess()) {
                                    UserInfoUtils.saveUserInfo(userInfoBaseModel.result);

                                    ARouter.getInstance()
                                            .build(RouterPath.HOME)
                                            .navigation();
                                    // The activity finishes after routing, so Back on the home
                                    // screen does not return to login.
                                    finish();
                                } else {
                                    ToastUtil.showToastLong(userInfoBaseModel.message);
                                }


                            }

                            @Override
                            public void onErrorExt(Throwable e) {
                                super.onErrorExt(e);
                                // Fallback text, roughly "login failed, please retry", for errors
                                // that carry no message.
                                final String defaultErrorMsg = "登录失败请重试";
                                if (e != null && e instanceof ResultException) {

                                    ResultException exception = (ResultException) e;
                                    // A ResultException keeps its text in getMsg; an empty one
                                    // falls back to the default.
                                    ToastUtil.showToastLong(TextUtils.isEmpty(exception.getMsg()) ? defaultErrorMsg : exception.getMsg());



                                } else {
                                    // Any other throwable shows getMessage, or the default when
                                    // that is null or empty.
                                    ToastUtil.showToastLong(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultErrorMsg);

                                }
                            }
                        });


            }
        });


    }
}
