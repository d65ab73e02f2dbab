/*
 * Shows a modal loading dialog that can't be cancelled. The constructor removes the title and
 * makes the window transparent with a dimmed background, then inflates a layout whose progress
 * indicator is tinted with the accent color. The tip line appears only if tipText holds text when
 * the dialog is attached, so set tipText before show().
 */
package com.selnovel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selnovel.common.R;

public class MProgressDialog extends Dialog {

    public TextView tipTextView;
    /**
     * Read only in onAttachedToWindow, so a later change reaches the view only on the next attach.
     */
    public String tipText;

    public MProgressDialog(@NonNull Context context) {
        super(context);

        // Must run before setContentView in initView, because window features can't be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();

    }


    public final void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_view,null);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        tipTextView=view.findViewById(R.id.tipTextView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tipText==null||"".equals(tipText)){
            tipTextView.setVisibility(View.GONE);
        }else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tipText);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
