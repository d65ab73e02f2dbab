/*
 * Presents a login dialog that will not start WeChat or QQ sign-in until an agreement checkbox is
 * ticked. showDialog creates and shows the fragment and stores the caller's LoginCallback.
 * LoginDialogFragment_ViewBinding fills the view fields and sends button clicks to onViewClicked,
 * which maps the button id to a client type for loginWith. loginWith passes the login to
 * AccountLoginHelper and relays its result to the stored callback, dismissing only on success.
 * onViewCreated turns the agreement text into two clickable links and makes the toolbar back
 * button dismiss the dialog.
 */
package com.minotia.typhoon.dialog.vip;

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

import login.AccountLoginHelper;
import login.LoginCallback;

public class LoginDialogFragment extends BaseDialogFragment {
    public final String tag = getClass().getSimpleName();

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.cToolBar)
    CToolBar cToolBar;

    /**
     * Caller's callback that receives every login result. It may be null, so each use is
     * null-checked first.
     */
    public LoginCallback loginListener;

    /**
     * The listener is assigned after show(), which still works because it is only read inside
     * login callbacks, and those run after the user taps a button.
     */
    public static void showDialog(FragmentActivity fragmentActivity, LoginCallback loginCallback) {
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        loginDialogFragment.show(fragmentActivity.getSupportFragmentManager(), LoginDialogFragment.class.getName());
        loginDialogFragment.setCancelable(true);
        loginDialogFragment.setDismissOnTouchOutside(true);
        loginDialogFragment.setLoginListener(loginCallback);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_login_dialog;
    }

    /**
     * Refuses to start a login while the agreement box is unchecked and shows a toast instead. On
     * success the listener is notified and then the dialog closes. On error the dialog stays open
     * so the user can retry or pick the other method.
     */
    public final void loginWith(ClientTye type) {
        if (!checkBox.isChecked()) {
            ToastUtils.showShort("请阅读并勾选协议后继续！");
            return;
        }
        AccountLoginHelper.loginWithThirdParty(getActivity(), type, new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo user) {
                ToastUtils.showShort("登录成功");
                if (loginListener != null) {
                    loginListener.onSuccess(user);
                }

                dismiss();
            }

            @Override
            public void onError(final int code, final String msg) {
                ToastUtils.showShort("登录失败");
                if (loginListener != null) {
                    loginListener.onError(code, msg);
                }
            }
        });
    }

    public void setLoginListener(LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Both buttons share this handler. The view id selects the client type, and any other id is
     * ignored.
     */
    @OnClick({R.id.btn_login_wechat, R.id.btn_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_wechat:
                loginWith(ClientTye.WeChat);
                break;
            case R.id.btn_login_qq:
                loginWith(ClientTye.QQ);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the agreement line from two clickable spans joined by a plain connector, and
        // create() writes the result into tvAgreement. Each span opens its page in an external app
        // through ACTION_VIEW.
        SpanUtils.with(tvAgreement)
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "http://www.app-vendor.example/fcfebd3b-08f5-45be-822a-288944409aca.html";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips the default link styling, so this span is
                // drawn with no underline.
                ds.setUnderlineText(false);
            }
        })
                .append("及").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "http://www.app-vendor.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }).create();

        // The toolbar back arrow closes the dialog without telling the listener anything.
        cToolBar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                dismiss();
            }
        });
    }
}
