/*
 * Builds and shows a modal dialog asking the user to accept updated terms. The user-agreement and
 * privacy-policy phrases in its text become links that open their URLs in an external viewer.
 * `show` inflates the layout from an `AgreementStyle`, sets up the spans and buttons, then sizes
 * the window. Accepting or rejecting records the choice through `UserAgreementHelper` and reports
 * it to the optional listener. The static factory does all of this in one call: it creates the
 * instance, attaches the listener and shows it with a default title.
 */
package com.syberel.advert_helper.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

public class AgreementUpdateDialog {
    private final Activity activity;
    private final String userAgreementUrl;
    private final String privacyPolicyUrl;
    private Dialog dialog;
    private OnAgreementListener listener;

    public AgreementUpdateDialog(Activity activity, String userAgreementUrl, String privacyPolicyUrl){
        this.activity = activity;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * The spans are placed by searching the plain text left after `Html.fromHtml` removes markup,
     * so the string must contain both four-character phrases. Each span covers only the first
     * match of its phrase.
     */
    private void initSpannableString(TextView textView, String data) {
        Spannable spannable = new SpannableString(Html.fromHtml(data));
        // User Agreement Access
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Taps that ClickThrottle reports as fast are ignored.
                if (!ClickThrottle.isFastClick()) {
                    onPolicyClick(activity,userAgreementUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement));    //set text color
                ds.setUnderlineText(false); // remove the underline
            }
        }, spannable.toString().indexOf("用户协议"),
                (spannable.toString().indexOf("用户协议") + 4),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Privacy Access
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (!ClickThrottle.isFastClick()) {
                    onPolicyClick(activity,privacyPolicyUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement)); //set text color
                ds.setUnderlineText(false); // remove the underline
            }
        }, spannable.toString().indexOf("隐私政策"),
                (spannable.toString().indexOf("隐私政策") + 4),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without `LinkMovementMethod` the `ClickableSpan`s would be drawn but would never receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A failure to start an activity, such as no app handling the URL, is caught and only printed.
     */
    private void onPolicyClick(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示更新协议弹框
     * @param activity 上下文
     * @param style 样式，可以自定义
     * @param userAgreementUrl 用户协议地址
     * @param privacyPolicyUrl 隐私政策地址
     * @param listener 监听
     */
    public static AgreementUpdateDialog showUserAgreementDialog(Activity activity , @NonNull AgreementStyle style , @NonNull String userAgreementUrl ,
                                                  @NonNull String privacyPolicyUrl, OnAgreementListener listener){
        AgreementUpdateDialog dialog = new AgreementUpdateDialog(activity,userAgreementUrl,privacyPolicyUrl);
        dialog.setListener(listener);
        dialog.show(activity,style,"协议更新提示");
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setListener(OnAgreementListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity , @NonNull AgreementStyle style, String title){
        String agreementText= String.format(activity.getString(R.string.advert_helper_app_agreement_update));
        // The style's layout must supply every id looked up below. The checkbox is the only one
        // the OK handler tolerates being null.
        final View view = LayoutInflater.from(activity).inflate(style.getLayoutID(), null, false);
        final TextView tv_title = view.findViewById(R.id.fhad_tv_title);
        final TextView tv_agreement = view.findViewById(R.id.fhad_tv_agreement);
        final Button btn_ok = view.findViewById(R.id.btn_ok);
        final Button btn_cancel = view.findViewById(R.id.btn_cancel);
        final CheckBox checkBox = view.findViewById(R.id.checkbox);

        initSpannableString(tv_agreement, agreementText);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        tv_title.setText(TextUtils.isEmpty(title) ? "协议更新提示" : title);
        builder.setCancelable(false);
        // `builder.show()` creates and displays the dialog at once, so the outside-touch rule and
        // the window sizing are applied after it is already on screen.
        dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The width becomes 80% of the screen, for example 864 px on a screen 1080 px wide.
            // The transparent background lets the layout's own shape show.
            window.getAttributes().width = (int) (metrics.widthPixels * 0.8);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        btn_ok.setOnClickListener(v -> {
            // The checkbox gates acceptance only when it exists and is visible, so a layout
            // without one, or with it hidden, accepts directly.
            if (checkBox != null && checkBox.isShown() && !checkBox.isChecked()) {
                ToastUtils.showShort("请阅读并同意《用户协议》和《隐私政策》后使用！");
                return;
            }
            dialog.dismiss();
            // In both buttons, dismissal and the saved choice come before the listener call.
            UserAgreementHelper.setAcceptedUserAgreementState(activity,true);
            if(listener != null) listener.onUserAcceptAgreement();
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserAgreementHelper.setAcceptedUserAgreementState(activity,false);
                if(listener != null) listener.onUserRejectAgreement();
            }
        });

        // This fires once the dialog is on screen and both buttons are set up. The listener field
        // is read when each click happens, so a listener set later still gets the button
        // callbacks.
        if(listener != null) listener.onShowUserAgreement();
    }

    /**
     * The callbacks report that the dialog was shown, that it was accepted (after it closes and
     * true is saved), or that it was rejected (after it closes and false is saved).
     */
    public interface OnAgreementListener{
        void onShowUserAgreement();
        void onUserAcceptAgreement();
        void onUserRejectAgreement();
    }
}
