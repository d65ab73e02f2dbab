/*
 * Shows a login screen that lets the user skip, or log in through WeChat or QQ once the agreement
 * checkbox is ticked. initListener puts the app name into the title and builds the agreement line
 * as one text with two clickable parts that open web pages. onViewClicked receives clicks from the
 * skip view and the two login views. Both login branches refuse to start until the checkbox is
 * ticked, and a successful login closes the host activity while a failure is only logged. Skipping
 * either opens the main screen or just closes, depending on whether the main screen is already in
 * the activity stack.
 */
package com.minotia.typhoon.ui.fragment.sqm;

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
import login.SQMLoginHelper;

import java.text.MessageFormat;

import org.litepal.R;

public class LoginFragment extends MBaseFragment {

    /**
     * These three fields are filled in by LoginFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind, so they are only valid while the binding is live.
     */
    @BindView(cn.lalawangluo.typhoon.R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(cn.lalawangluo.typhoon.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @Override
    public int getLayoutId() {
        return cn.lalawangluo.typhoon.R.layout.fragment_login;
    }

    /**
     * No arguments or saved state are read; the screen needs no input.
     */
    @Override
    public void initData(@NonNull Bundle savedInstanceState) {


    }

    @Override
    public void initView(View view) { }

    @Override
    public void initListener(View view) {
        // MessageFormat puts the app_name string resource in place of {0}, so an app name of X
        // gives 欢迎登录X！.
        tvTitle.setText(MessageFormat.format("欢迎登录{0}！", Utils.getApp().getString(R.string.app_name)));
        // SpanUtils applies each setClickSpan to the text appended just before it, so only 《用户协议》
        // and 《隐私政策》 react to taps and the joining text stays plain; create() writes the finished
        // text into tvAgreement.
        SpanUtils.with(tvAgreement)
                .append("我已阅读并同意")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the agreement page with ACTION_VIEW on an http URI, which is
                        // handled by whatever app accepts web links, usually a browser.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/fcfebd3b-08f5-45be-822a-288944409aca.html")));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Drawn in the accent colour without the default link underline, so the
                        // phrase looks styled rather than like a raw link.
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the privacy policy page in the same way as the agreement link
                        // above.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html")));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(cn.lalawangluo.typhoon.R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    /**
     * Handles the three views wired in LoginFragment_ViewBinding, whose listeners are debounced
     * before they call this method.
     */
    @OnClick({cn.lalawangluo.typhoon.R.id.tv_skip, cn.lalawangluo.typhoon.R.id.ll_wechat, cn.lalawangluo.typhoon.R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.lalawangluo.typhoon.R.id.tv_skip:
                // If MainActivity is not in the stack, this screen was the entry point, so the
                // main screen is opened before leaving; otherwise finishing is enough to return to
                // it.
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    gotoMainActivity();
                } else {
                    finishActivity();
                }
                break;
            case cn.lalawangluo.typhoon.R.id.ll_wechat:
                // Consent gate: without the ticked box no login request is made, and the user only
                // sees a toast.
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                // The result comes back through LoginCallback. On success the host activity is
                // finished, returning to the screen that opened it. On error the user sees
                // nothing, and only a warning with the code and message is logged.
                SQMLoginHelper.loginWithThirdParty(activity, ClientTye.WeChat
                        , new LoginCallback() {
                            @Override
                            public void onSuccess(IUserInfo userInfo) {
                                finishActivity();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                LogUtils.wTag(tag, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                            }
                        });
                break;
            case cn.lalawangluo.typhoon.R.id.ll_qq:
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请阅读《用户协议》和《隐私政策》并勾选同意后继续");
                    return;
                }
                // Same flow as the WeChat branch; only the ClientTye passed to the helper differs.
                SQMLoginHelper.loginWithThirdParty(activity, ClientTye.QQ, new LoginCallback() {
                    @Override
                    public void onSuccess(IUserInfo userInfo) {
                        finishActivity();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtils.wTag(tag, "登录失败：errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
                break;
        }
    }

    /**
     * Starts MainActivity before finishing the host, so pressing back from the main screen does
     * not lead back to login.
     */
    public final void gotoMainActivity() {
        Navigator.startActivity(this, MainActivity.class);
        finishActivity();
    }
}
