/*
 * Builds and shows a modal agreement dialog whose layout comes from an AgreementStyle. The
 * agreement text is a string resource formatted with the app name, and the first occurrence of
 * each of two fixed four-character phrases in it is turned into a clickable span that opens the
 * user agreement or privacy policy URL through an ACTION_VIEW intent. The OK and Cancel buttons
 * store the accept or reject state through UserAgreementHelper and then notify the optional
 * listener. The dialog field is only set once show has run, so getDialog returns null before that.
 */
package com.syberel.advert_helper.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.syberel.advert_helper.R;
import app.util.ClickThrottle;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

public class UserAgreementDialog {

    private final Activity activity;
    /**
     * Set by show; each call to show replaces it with a newly built dialog.
     */
    private Dialog dialog;

    private final String userAgreementUrl;
    private final String privacyPolicyUrl;
    /**
     * Read when a button is clicked, so a later setListener still receives accept and reject, but
     * onShowUserAgreement fires only at the end of show.
     */
    private OnAgreementListener listener;

    public UserAgreementDialog(Activity activity, String userAgreementUrl, String privacyPolicyUrl) {
        this.activity = activity;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * 初始化SpannableString 用户协议可点击
     *
     * @param  textView 需要被设置的TextView 示例
     */
    private void initSpannableString(TextView textView, String agreementStr) {
        //设置显示的内容
        SpannableString spannableString = new SpannableString(Html.fromHtml(agreementStr));

        //设置可点击内容
        ClickableSpan userClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clicks for which ClickThrottle.isFastClick returns true are dropped, so rapid
                // taps do not open the page repeatedly.
                if (!ClickThrottle.isFastClick()) {
                    onPolicyClick(activity, userAgreementUrl);
                }
            }

            //设置链接颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link color comes from the colorAgreement resource, and the underline is removed.
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement));
                ds.setUnderlineText(false);
            }
        };
        //隐私政策点击事件
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!ClickThrottle.isFastClick()) {
                    onPolicyClick(activity, privacyPolicyUrl);
                }
            }

            //设置链接颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement));
                ds.setUnderlineText(false);
            }
        };

        // The text must contain both phrases; if one is missing, indexOf returns -1 and setSpan
        // rejects the range -1 to 3 with an exception. The +4 is the phrase length, so the span
        // covers exactly those four characters.
        spannableString.setSpan(userClickSpan, spannableString.toString().indexOf("用户协议"), spannableString.toString().indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickSpan, spannableString.toString().indexOf("隐私政策"), spannableString.toString().indexOf("隐私政策") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans receive onClick only once LinkMovementMethod is set on the TextView.
        textView.setText(spannableString);
        //开始响应点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the context passed in, here the activity; startActivity throws
     * ActivityNotFoundException if nothing on the device can view the URL.
     */
    private void onPolicyClick(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static UserAgreementDialog showUserAgreementDialog(Activity activity, @NonNull AgreementStyle style,
                                                              @NonNull String userAgreementUrl, @NonNull String privacyPolicyUrl,
                                                              OnAgreementListener listener) {
        // The listener is set before show so that onShowUserAgreement, fired inside show, reaches
        // it.
        UserAgreementDialog dialog = new UserAgreementDialog(activity, userAgreementUrl, privacyPolicyUrl);
        dialog.setListener(listener);
        dialog.show(activity, style);
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setListener(OnAgreementListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, @NonNull AgreementStyle style) {
        String agreementString = String.format(activity.getString(R.string.advert_helper_app_agreement), activity.getString(R.string.app_name));
        // The style's layout must contain fhad_tv_agreement, btn_ok and btn_cancel, since these
        // are used without null checks; the checkbox is optional.
        View inflate = LayoutInflater.from(activity).inflate(style.getLayoutID(), null, false);

        TextView tv_agreement = inflate.findViewById(R.id.fhad_tv_agreement);
        Button btn_ok = inflate.findViewById(R.id.btn_ok);
        Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
        CheckBox checkBox = inflate.findViewById(R.id.checkbox);

        initSpannableString(tv_agreement, agreementString);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        // With cancelable false, back presses and outside taps do not close the dialog, so only
        // the two buttons dismiss it.
        builder.setCancelable(false);

        dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen width, for example 1080 px gives 864 px, set after
            // builder.show() so the window already exists.
            params.width = (int) (metrics.widthPixels * 0.8);
            window.setAttributes(params);
            // A transparent window background lets the inflated layout supply its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btn_ok.setOnClickListener(v -> {
            // Accepting is allowed when there is no checkbox, when it is not shown (isShown is
            // false if it or any ancestor is hidden), or when it is checked. Otherwise a toast
            // asks the user to agree first and the dialog stays open.
            if (checkBox == null || !checkBox.isShown() || checkBox.isChecked()) {
                dialog.dismiss();
                // The accepted state is stored before the listener runs.
                UserAgreementHelper.setAcceptedUserAgreementState(activity, true);
                if (listener != null) listener.onUserAcceptAgreement();
            } else {
                ToastUtils.showShort("请阅读并同意《用户协议》和《隐私政策》后使用！");
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Rejection is stored as false before the listener is told.
                UserAgreementHelper.setAcceptedUserAgreementState(activity, false);
                if (listener != null) listener.onUserRejectAgreement();
            }
        });

        // Fires after the dialog is visible and both buttons are wired.
        if (listener!=null) listener.onShowUserAgreement();
    }

    public interface OnAgreementListener {
        void onShowUserAgreement();

        void onUserAcceptAgreement();

        void onUserRejectAgreement();
    }
}
