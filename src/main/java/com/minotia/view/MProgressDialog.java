/*
 * Shows a loading spinner with an optional tip line. The window has no title, a transparent
 * background and a dimmed backdrop, and the user cannot cancel it. The constructor sets up the
 * window and builds the content, and `setMessage` stores text. `onAttachedToWindow` then copies
 * that text into the view, so the text shown is whatever was set before the dialog appeared.
 */
package com.minotia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.minotia.api.R;

public class MProgressDialog extends Dialog {
    public TextView tipTextView;
    public String message;

    public MProgressDialog(@NonNull Context context) {
        super(context);
        // This must run before `setContentView` in `initView`, because a window feature can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_view, null);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        int color = ContextCompat.getColor(getContext(),R.color.colorAccent);
        // MULTIPLY tints the spinner's indeterminate drawable toward the accent color.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        tipTextView = view.findViewById(R.id.tipTextView);
        //设置窗口是否可以取消，默认是true（可以取消）
        setCancelable(false);
        //设置触摸对话框以外的地方是否关闭，默认是true（关闭）
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * 更改提示内容
     */
    public void setMessage(String msg){
        // The text is only stored here and reaches the view on the next attach, so calling this
        // while the dialog is already showing changes nothing visible.
        this.message = msg;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null or empty message hides the tip view instead of leaving a blank line.
        if(this.message == null || "".equals(message)){
            this.tipTextView.setVisibility(View.GONE);
        }else {
            this.tipTextView.setVisibility(View.VISIBLE);
            this.tipTextView.setText(message);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
