/*
 * Login screen offering QQ or WeChat sign-in through AccountLoginHelper, plus a skip action.
 * initListener fills in the welcome title and builds the agreement line, whose two bracketed
 * titles are clickable and open web pages. Both sign-in routes stay blocked until the agreement
 * checkbox is ticked. Success finishes the host activity, while failure is only logged. Skip opens
 * MainActivity, or, when one is already in the activity stack, just finishes so the user returns
 * to it.
 */
package com.minotia.typhoon.ui.fragment.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.selnovel.common.base.MBaseFragment;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.ClientTye;
import com.minotia.typhoon.ui.activity.MainActivity;

import app.util.Navigator;

import login.AccountLoginHelper;
import login.LoginCallback;

import java.text.MessageFormat;

import org.litepal.R;

/**
 * @describe 登录
 */
public class LoginFragment extends MBaseFragment {
    @BindView(cn.lalawangluo.typhoon.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(cn.lalawangluo.typhoon.R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    public int getLayoutId() {
        return cn.lalawangluo.typhoon.R.layout.fragment_login;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initView(@NonNull View view) {

    }

    @Override
    public void initListener(@NonNull View view) {
        // MessageFormat puts the app name into the {0} placeholder of the welcome text.
        tvTitle.setText(MessageFormat.format("欢迎登录{0}！", Utils.getApp().getString(R.string.app_name)));
        // Each setClickSpan applies to the segment appended just before it, so only the two
        // bracketed titles are clickable and the plain joining text is not.
        SpanUtils.with(tvAgreement)
                .append("我已阅读并同意")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // ACTION_VIEW on an http Uri lets the system pick a browser; startActivity
                        // throws if no app can handle it.
                        LoginFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/fcfebd3b-08f5-45be-822a-288944409aca.html")));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Accent colour without underline replaces the default link styling for
                        // this span.
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LoginFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html")));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    @OnClick({cn.lalawangluo.typhoon.R.id.tv_skip, cn.lalawangluo.typhoon.R.id.ll_qq, cn.lalawangluo.typhoon.R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.lalawangluo.typhoon.R.id.tv_skip:
                // Checking the stack means a second MainActivity is not started when one already
                // exists below this screen.
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    openMainActivity();
                } else {
                    finishActivity();
                }
                break;
            case cn.lalawangluo.typhoon.R.id.ll_qq:
                // The agreement must be accepted before any third-party login starts; the same
                // check guards the WeChat case.
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                AccountLoginHelper.loginWithThirdParty(activity, ClientTye.QQ, new LoginCallback() {
                    @Override
                    public void onSuccess(IUserInfo iUserInfo) {
                        // Only success closes the screen; on error the user stays here and can try
                        // again.
                        finishActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtils.wTag(tag, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
                break;
            case cn.lalawangluo.typhoon.R.id.ll_wechat:
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                AccountLoginHelper.loginWithThirdParty(activity, ClientTye.WeChat, new LoginCallback() {
                    @Override
                    public void onSuccess(IUserInfo iUserInfo) {
                        finishActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // As in the QQ case, a failure is only logged with its error code and
                        // message.
                        LogUtils.wTag(tag, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
                break;
        }
    }

    /**
     * Finishing right after starting MainActivity removes this screen, so Back from MainActivity
     * does not return to login.
     */
    public final void openMainActivity() {
        Navigator.startActivity(this, MainActivity.class);
        finishActivity();
    }
}
