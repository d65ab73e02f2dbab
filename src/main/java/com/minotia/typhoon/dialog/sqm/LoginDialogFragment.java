/*
 * Shows a cancellable login dialog that signs the user in through WeChat or QQ. A caller opens it
 * with showLoginDialog, which attaches a LoginCallback. The bound buttons route to loginWith.
 * loginWith requires the agreement checkbox, hands the chosen client to SQMLoginHelper and relays
 * the outcome to that callback. The agreement line links to the user agreement and privacy policy
 * pages in a web view, and the toolbar back button closes the dialog.
 */
package com.minotia.typhoon.dialog.sqm;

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
import com.selnovel.common.web.WebViewActivity;
import com.selnovel.library.view.CToolBar;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.ClientTye;

import login.LoginCallback;
import login.SQMLoginHelper;

public class LoginDialogFragment extends BaseDialogFragment {
    public final String tag = getClass().getSimpleName();


    @BindView(R.id.cToolBar)
    CToolBar cToolBar;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Its id is taken from the LitePal library's resource class rather than the app's.
     */
    @BindView(org.litepal.R.id.checkbox)
    CheckBox checkBox;

    /**
     * May stay null; both relay paths in loginWith check it before forwarding.
     */
    public LoginCallback listener;

    /**
     * 弹出登录窗口
     * @param activity Activity
     * @param callback 回调
     */
    public static void showLoginDialog(FragmentActivity activity, LoginCallback callback) {
        // The listener is set after show. This still works because the listener is read only when
        // a login button is clicked, never during setup.
        LoginDialogFragment dialogFragment = new LoginDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), LoginDialogFragment.class.getName());
        dialogFragment.setCancelable(true);
        dialogFragment.setDismissOnTouchOutside(true);
        dialogFragment.setListener(callback);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_login_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's back arrow just dismisses the dialog and does not notify the listener.
        cToolBar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                dismiss();
            }
        });

        // Builds the text "《用户协议》及《隐私政策》" into tvAgreement. Each bracketed title becomes a click
        // span that opens its page in WebViewActivity, while the joining "及" stays plain.
        SpanUtils.with(tvAgreement)
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.start(getActivity(),
                                "用户协议", "http://www.app-docs.example/fcfebd3b-08f5-45be-822a-288944409aca.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Drops the default underline that ClickableSpan draws under link text.
                        ds.setUnderlineText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.start(getActivity(),
                                "隐私政策", "http://www.app-docs.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    /**
     * Blocks any login until the agreement box is ticked. An unticked box only shows a toast, and
     * nothing reaches SQMLoginHelper or the listener.
     */
    public final void loginWith(ClientTye clientTye) {
        if (!checkBox.isChecked()) {
            ToastUtils.showShort("请阅读并勾选协议后继续！");
            return;
        }

        SQMLoginHelper.loginWithThirdParty(getActivity(), clientTye, new LoginCallback() {
            // On success it shows a toast, forwards the user info, and then closes the dialog.
            @Override
            public void onSuccess(IUserInfo userInfo) {
                ToastUtils.showShort("登录成功");
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
                LoginDialogFragment.this.dismiss();
            }

            // On failure it shows a toast and forwards the code and message, but leaves the dialog
            // open so the user can pick a provider again.
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort("登录失败");
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @OnClick({R.id.btn_login_wechat, R.id.btn_login_qq})
    public void onViewClicked(View view) {
        // Reached through the click listeners that the binding class attaches. Any id other than
        // the two login buttons is ignored.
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
}
