/*
 * A modal, non-cancelable loading dialog that shows an indeterminate spinner and an optional tip
 * text over a transparent, slightly dimmed window. The constructor sets up the window and then
 * inflates the layout once through initView. The message is only pushed into the text view in
 * onAttachedToWindow, so setMessage must be called before show() for it to appear.
 */
package com.syberel.advert_helper.adv.dialog;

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

import com.syberel.advert_helper.R;

import java.util.Objects;

public class MProgressDialog extends Dialog {
    private TextView tipTextView;
    /**
     * Default tip text, used when setMessage is never called.
     */
    private String message = "加载中...";

    public MProgressDialog(@NonNull Context context) {
        super(context);
        // Must run before setContentView in initView, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A dim amount of 0.1 keeps the screen behind almost fully visible while still marking it
        // inactive.
        Objects.requireNonNull(getWindow()).setDimAmount(0.1f);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.advert_helper_load_view, null);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // MULTIPLY tints the spinner's indeterminate drawable with the accent color so it matches
        // the tip text.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        this.tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        this.tipTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // Neither back nor an outside touch closes the dialog, so the caller must always dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override // android.app.Dialog
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String str = this.message;
        // 8 is View.GONE, so a null or empty message removes the text view from layout and leaves
        // only the spinner.
        if (str == null || "".equals(str)) {
            this.tipTextView.setVisibility(8);
            return;
        }
        this.tipTextView.setVisibility(0);
        this.tipTextView.setText(this.message);
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only read on the next attach, so calling this while the dialog is showing does not change
     * the visible text.
     */
    public void setMessage(String str) {
        this.message = str;
    }
}
