/*
 * Manages the user-agreement flag and a request counter in the default SharedPreferences, and
 * builds the bottom or centred dialogs used around them. Revocation is a chain of steps. A first
 * confirm dialog, whose button is locked by a 10-second countdown, opens a second one. Confirming
 * that runs an AsyncTask that waits and then asks ActivityManager to clear all app data. Both
 * dialog builders share the same window sizing, background choice and margin handling. The dialogs
 * cannot be cancelled, so only their buttons close them.
 */
package com.thl.thl_advertlibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.thl.thl_advertlibrary.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class UserAgreementHelper {

    /**
     * Stored in the default shared preferences; Fhad_SPUtils.AGREE_AGREEMENT is the same flag.
     */
    public static final String IS_ACCEPT_AGREEMENT = "is_accept_agreement";
    public static final String REQUEST_AGREEMENT_COUNT = "request_agreement_count";

    /**
     * Returns false until an accepted state has been stored.
     */
    public static boolean isAcceptedUserAgreement(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_ACCEPT_AGREEMENT,false);
    }

    public static void setAcceptedUserAgreementState(Context context, boolean accepted) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_ACCEPT_AGREEMENT,accepted).apply();
    }

    /**
     * Returns 0 when no count has been stored. The caller supplies the new value to
     * updateRequestAgreementCount, and nothing here increments it.
     */
    public static int getRequestAgreementCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(REQUEST_AGREEMENT_COUNT,0);
    }

    public static void updateRequestAgreementCount(Context context, int count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(REQUEST_AGREEMENT_COUNT,count).apply();
    }

    /**
     * 撤回同意用户协议授权
     *
     * @param activity 当前触发撤回操作的 Activity
     */
    public static void revokeUserAgreementAuthorize(@NonNull Activity activity) {
        // Revocation dialogs slide from the bottom unless a gravity is given.
        revokeUserAgreementAuthorize(activity, Gravity.BOTTOM);
    }

    /**
     * 撤回同意用户协议授权
     *
     * @param activity 当前触发撤回操作的 Activity
     */
    public static void revokeUserAgreementAuthorize(@NonNull final Activity activity, final int gravity) {
        // The first dialog has its countdown enabled, so its confirm button stays disabled for
        // about ten seconds.
        showOkCancelDialog(activity, "撤回同意", activity.getString(R.string.fhad_revoke_agreement_1),"取消","确定",true, gravity,
                new OnDialogClickListener() {

                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // Opened from the first dialog's confirm callback after that dialog has
                        // dismissed itself. This second step has no countdown.
                        showOkCancelDialog(activity, "无法继续使用应用", activity.getString(R.string.fhad_revoke_agreement_2),"取消","确定",false,gravity,
                                new OnDialogClickListener() {

                                    @Override
                                    public void onConfirmClick(Dialog dialog1) {
                                        //执行清除用户数据
                                        new AsyncTask<Void, Void, Boolean>() {

                                            ProgressDialog loadingDialog;

                                            @Override
                                            public void onPreExecute() {
                                                Log.d("XXX", " onPreExecute~~~~");
                                                // onPreExecute runs on the main thread, so the
                                                // progress dialog can be shown here before the
                                                // background work starts.
                                                loadingDialog = new ProgressDialog(activity);
                                                loadingDialog.setMessage("清除中，请稍后。。。");
                                                loadingDialog.show();

                                                // The toast is posted for 2 seconds after start. The
                                                // background task sleeps 3 seconds first, so the
                                                // toast appears before clearApplicationUserData is
                                                // called.
                                                activity.findViewById(android.R.id.content)
                                                        .postDelayed(() -> {
                                                            // Either this runnable or onPostExecute may dismiss
                                                            // first. Each one nulls the field, so the other
                                                            // finds null and skips dismissing.
                                                            if (loadingDialog != null) {
                                                                if (loadingDialog.isShowing()) {
                                                                    loadingDialog.dismiss();
                                                                    loadingDialog = null;
                                                                }
                                                            }
                                                            Toast.makeText(activity, "已清除用户数据", Toast.LENGTH_SHORT).show();
                                                        }, 2000);
                                            }

                                            @Override
                                            public Boolean doInBackground(Void... voids) {
                                                try {
                                                    // A fixed 3-second wait before clearing; an
                                                    // interrupt only logs and goes straight on to the
                                                    // clearing call.
                                                    Thread.sleep(3000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                // The boolean from ActivityManager becomes the task
                                                // result handed to onPostExecute.
                                                return clearApplicationUserData(activity);
                                            }

                                            @Override
                                            public void onPostExecute(Boolean aBoolean) {
                                                Log.d("XXX", " onPostExecute：" + aBoolean);

                                                // Dismisses the progress dialog only if the 2-second
                                                // runnable has not already done so.
                                                if (loadingDialog != null) {
                                                    if (loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                        loadingDialog = null;

                                                    }
                                                }
                                            }

                                        }.execute();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                    }
                                });
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                    }
                });
    }


    /**
     * 清除应用程序数据
     */
    public static boolean clearApplicationUserData(Context context) {
        // The ActivityManager is obtained through the application context, so the passed Activity
        // is not held by the service lookup.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am.clearApplicationUserData();
    }

    /**
     * gravity is unboxed for the CENTER comparison, so a null gravity throws NullPointerException.
     */
    public static void showTipDialog(Activity activity, final int resLayout,String title,String content,Integer gravity){
        final Dialog dialog = new Dialog(activity, R.style.CustomBottomDialog);
        View view = LayoutInflater.from(activity).inflate(resLayout, null);
        if(gravity == Gravity.CENTER){
            view.setBackgroundResource(R.drawable.center_dialog_bg);
        }else{
            view.setBackgroundResource(R.drawable.bottom_dialog_bg);
        }

        dialog.setContentView(view);
        // Back presses and outside touches are ignored; only the confirm button closes this
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        window.setGravity(gravity);

        TextView tv_title = (TextView) view.findViewById(R.id.fhad_tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.fhad_tv_content);
        TextView tv_confirm =  view.findViewById(R.id.fhad_tv_confirm);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_confirm.setText("知道了");

        // A null or empty title hides the title view, so the content sits at the top.
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
        }


        tv_confirm.setOnClickListener(v -> dialog.dismiss());


        // The window spans the full width and wraps its content height; for CENTER the side
        // margins below inset the card from the screen edges.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        if(gravity == Gravity.CENTER) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            // Both margins become 25dp in pixels, for example 50px at density 2.0.
            layoutParams.rightMargin =
                    layoutParams.leftMargin = dip2px(activity,25);
            view.setLayoutParams(layoutParams);
        }

        dialog.show();
    }
    /**
     * Confirm and cancel each dismiss the dialog before calling the listener, so a listener can
     * open the next dialog cleanly. A null listener just closes the dialog.
     */
    public static void showOkCancelDialog(Activity activity, String title, String content, String cancelTxt, String okTxt,boolean isEnabledCountDown, int gravity, OnDialogClickListener onDialogClickListener){
        Dialog dialog = new Dialog(activity, R.style.CustomBottomDialog);

        //填充对话框的布局
        View mView = LayoutInflater.from(activity).inflate(R.layout.fhad_ok_cancel_dialog, null);
        if(gravity == Gravity.CENTER){
            mView.setBackgroundResource(R.drawable.center_dialog_bg);
        }else{
            mView.setBackgroundResource(R.drawable.bottom_dialog_bg);
        }
        //将布局设置给Dialog
        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView
                tv_title = mView.findViewById(R.id.fhad_tv_title);
        TextView
                tv_content = mView.findViewById(R.id.fhad_tv_content);
        TextView
                tv_confirm =  mView.findViewById(R.id.fhad_tv_confirm);
        TextView tv_cancel = mView.findViewById(R.id.fhad_tv_cancel);
        tv_confirm.findViewById(R.id.fhad_tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if(onDialogClickListener != null){
                onDialogClickListener.onConfirmClick(dialog);
            }
        });
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if(onDialogClickListener != null){
                onDialogClickListener.onCancelClick(dialog);
            }
        });
        tv_title.setText(title);
        tv_content.setText(content);
        tv_confirm.setText(okTxt);
        tv_cancel.setText(cancelTxt);


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        if(gravity == Gravity.CENTER) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView
                    .getLayoutParams();
            layoutParams.rightMargin = layoutParams.leftMargin = dip2px(activity,25);
            mView.setLayoutParams(layoutParams);
        }

        // The dialog is shown before the countdown starts, so the disabled button with its count
        // is visible from the first tick.
        dialog.show();
        if(isEnabledCountDown) {
            tv_confirm.setEnabled(false);
            Timer timer = new Timer();
            // The first tick runs at once and later ticks follow every 1000 ms. With okTxt "确定"
            // the label reads 确定(10), then 确定(9) and so on down to 确定(1). On the eleventh tick the
            // timer cancels and the button is enabled with plain text.
            timer.schedule(new TimerTask() {
                private int count = 10;

                @Override
                public void run() {

                    // Ticks run on the Timer thread. Once the activity is finishing or destroyed,
                    // the timer is cancelled and nothing more is posted to its views.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        tv_confirm.post(() -> {
                            if (count > 0) {
                                // count is read and decremented only inside the posted runnable,
                                // so every change happens on the main thread. In the MessageFormat
                                // pattern the parentheses are quoted so they appear literally.
                                tv_confirm.setText(MessageFormat.format("{0}'('{1}')'", okTxt, count--));
                            } else {
                                timer.cancel();
                                tv_confirm.setText(okTxt);
                                tv_confirm.setEnabled(true);
                            }

                        });
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 1000);
        }
    }

    private static int dip2px(Context context, int dipValue) {

        DisplayMetrics r = context.getResources().getDisplayMetrics();
        // The cast truncates: 25dp at density 1.5 gives 37.5, which becomes 37 pixels.
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, r);

        return value;
    }

    public interface OnDialogClickListener {

        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public static void showComplaintsAndReportsDialog(Activity activity,String phone){
        // The phone number is passed as the format argument of the string resource. The tip dialog
        // opens at the bottom with a single confirm button.
        showTipDialog(activity, R.layout.fhad_tips_dialog,"投诉举报",activity.getString(R.string.fhad_complaints_and_reports,phone),Gravity.BOTTOM);
    }

}
