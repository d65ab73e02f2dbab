/*
 * Presents a login screen with QQ and WeChat sign-in, a consent checkbox and a skip link.
 * initListener writes a welcome title holding the app name and builds the consent line, whose two
 * titles open fixed web pages. One click handler dispatches on the view id. Both sign-in routes
 * refuse to start until the checkbox is ticked and close the host activity on success. Skip either
 * closes this screen or first starts MainActivity, depending on whether MainActivity is already in
 * the activity stack.
 */
package com.minotia.typhoon.ui.fragment.pet;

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

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.selnovel.common.base.MBaseFragment;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.ClientTye;
import com.minotia.typhoon.ui.activity.MainActivity;

import app.util.Navigator;

import login.LoginCallback;
import login.PetLoginHelper;

import org.litepal.R;

public class LoginFragment extends MBaseFragment {


    /**
     * The checkbox id and the app_name string resolve through the org.litepal R class imported
     * above, while every other resource names the app's own R in full.
     */
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(cn.lalawangluo.typhoon.R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(cn.lalawangluo.typhoon.R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getLayoutId() {
        return cn.lalawangluo.typhoon.R.layout.fragment_login;
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener(View rootView) {
        // MessageFormat replaces {0} with the app name: for an app named X, the title reads
        // 欢迎登录X！.
        tvTitle.setText(java.text.MessageFormat.format("欢迎登录{0}！", Utils.getApp().getString(R.string.app_name)));
        // The consent sentence is built in order: lead-in text, tappable user-agreement title,
        // joining character, tappable privacy-policy title. Each setClickSpan covers only the
        // segment appended just before it, and create() puts the result into tvAgreement.
        SpanUtils.with(tvAgreement)
                .append("我已阅读并同意")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("http://www.legal-docs.example/fcfebd3b-08f5-45be-822a-288944409aca.html"));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overriding updateDrawState replaces the default link look, so the titles
                        // take colorAccent and lose the underline.
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // ACTION_VIEW lets the system pick the app that shows the privacy-policy
                        // page.
                        Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("http://www.legal-docs.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html"));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                }).create();
    }

    /**
     * MainActivity is started before the host activity finishes, so a screen is in place to land
     * on.
     */
    private void skipToMain() {
        Navigator.startActivity(this, MainActivity.class);
        finishActivity();
    }


    @OnClick({cn.lalawangluo.typhoon.R.id.ll_qq, cn.lalawangluo.typhoon.R.id.ll_wechat, cn.lalawangluo.typhoon.R.id.tv_skip})
    public void onViewClicked(View view) {
        // The view id decides the action. The switch has no default, so a click from any other
        // view does nothing.
        switch (view.getId()) {
            case cn.lalawangluo.typhoon.R.id.ll_qq:
                // Consent is checked separately in each sign-in route, before any third-party
                // call; an unticked box shows a toast and returns.
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                PetLoginHelper.loginWithThirdParty(activity, ClientTye.QQ, new LoginCallback() {
                    @Override
                    public void onSuccess(IUserInfo iUserInfo) {
                        // On success the host activity only finishes, so the next screen depends
                        // on the back stack; unlike skip, this route never starts MainActivity.
                        finishActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Errors go only to LogUtils.wTag. The user sees no message from this screen.
                        LogUtils.wTag(simpleName, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
                break;
            case cn.lalawangluo.typhoon.R.id.ll_wechat:
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                // WeChat login follows the same steps as QQ and differs only in passing
                // ClientTye.WeChat.
                PetLoginHelper.loginWithThirdParty(activity, ClientTye.WeChat, new LoginCallback() {
                    @Override
                    public void onSuccess(IUserInfo iUserInfo) {
                        finishActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Same log-only error handling as the QQ branch.
                        LogUtils.wTag(simpleName, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
                break;

            case cn.lalawangluo.typhoon.R.id.tv_skip:
                // When ActivityUtils.isActivityExistsInStack(MainActivity.class) holds, only this screen closes. Otherwise
                // skipToMain starts MainActivity and then finishes.
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    finishActivity();
                } else {
                    skipToMain();
                }
                break;
        }

    }


}
