/*
 * Shows a dialog where the user picks a third-party account to sign in with, after ticking an
 * agreement checkbox. show creates the dialog, adds it to the activity's fragment manager and
 * stores the caller's callback. Button clicks go through onViewClicked to login, which hands the
 * chosen client type to PetLoginHelper with a wrapping callback. That callback shows a toast and
 * closes the dialog on success but leaves it open on error. onViewCreated builds the agreement
 * text with two clickable links that open web pages through a VIEW intent.
 */
package com.minotia.typhoon.dialog.pet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.base.BaseDialogFragment;
import com.selnovel.library.view.CToolBar;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.ClientTye;

import login.LoginCallback;
import login.PetLoginHelper;

public class LoginDialogFragment extends BaseDialogFragment {
    public final String className = this.getClass().getSimpleName();

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(org.litepal.R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.cToolBar)
    CToolBar cToolBar;

    /**
     * The listener is set after show is called; it is read only inside the login callbacks, so it
     * is in place before any result arrives.
     */
    public static void show(FragmentActivity context, LoginCallback loginListener) {
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        loginDialogFragment.show(context.getSupportFragmentManager(), LoginDialogFragment.class.getName());
        loginDialogFragment.setCancelable(true);
        loginDialogFragment.setDismissOnTouchOutside(true);
        loginDialogFragment.setLoginListener(loginListener);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_login_dialog;
    }

    /**
     * Both buttons share one handler and are told apart by view ID; any other ID does nothing.
     */
    @OnClick({R.id.btn_login_wechat, R.id.btn_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_wechat:
                login(ClientTye.WeChat);
                break;
            case R.id.btn_login_qq:
                login(ClientTye.QQ);
                break;
            default:
                break;
        }
    }

    public final void login(ClientTye loginClientType) {
        // Login does not start until the agreement box is ticked; the toast asks the user to read
        // and tick it first.
        if (!checkBox.isChecked()) {
            ToastUtils.showShort("请阅读并勾选协议后继续！");
            return;
        }
        // Wraps the external listener. On success it toasts, forwards the user and dismisses. On
        // error it toasts and forwards the code and message but keeps the dialog open for another
        // try. A null listener is tolerated in both branches.
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo user) {
                ToastUtils.showShort("登录成功");
                if (loginListener != null) {
                    loginListener.onSuccess(user);
                }
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("登录失败");
                if (loginListener != null)
                    loginListener.onError(code, msg);
            }
        };
        PetLoginHelper.loginWithThirdParty(getActivity(), loginClientType, callback);
    }


    /**
     * Filled by show or setLoginListener and may stay null, which the wrapping callback in login
     * checks for.
     */
    public LoginCallback loginListener;

    public void setLoginListener(LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the agreement line as two clickable spans joined by a connector, and create
        // applies the result to tvAgreement. updateDrawState turns underlines off so the links
        // keep the plain text look.
        SpanUtils.with(tvAgreement).append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the user agreement page with a generic VIEW intent, so whatever
                        // app handles web links shows it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_uri = Uri.parse("http://www.appsite.example/fcfebd3b-08f5-45be-822a-288944409aca.html");
                        intent.setData(content_uri);
                        startActivity(intent);
                    }
                })
                .append("及").append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Same approach for the privacy policy page.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_uri = Uri.parse("http://www.appsite.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html");
                        intent.setData(content_uri);
                        startActivity(intent);
                    }
                }).create();
        // The toolbar's back arrow only dismisses; the login listener is not called.
        cToolBar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                dismiss();
            }
        });
    }
}
