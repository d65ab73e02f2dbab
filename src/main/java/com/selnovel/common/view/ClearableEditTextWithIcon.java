/*
 * An edit text that shows an optional start icon and, only while its text is non-empty, an end
 * icon that clears the text when a touch is released over it. It listens to its own touches and
 * text changes, and each text change calls refreshIcons. refreshIcons sets the compound drawables
 * again and keeps the current top and bottom ones. Each icon gets bounds from its intrinsic size
 * before use, because setCompoundDrawables draws drawables at the bounds they already have.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.selnovel.common.R;

public class ClearableEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener, TextWatcher {

    public Drawable startIcon;
    /**
     * Loaded by the field initializer after the superclass constructor returns; initListeners then
     * gives it bounds.
     */
    public Drawable endIcon = getResources().getDrawable(R.drawable.ic_close);

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initListeners();
    }

    public void showClearIcon() {
        setCompoundDrawables(startIcon, getCompoundDrawables()[1], endIcon, getCompoundDrawables()[3]);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final void initListeners() {
        setOnTouchListener(this);
        addTextChangedListener(this);
        // Bounds must exist before the first refresh or setCompoundDrawables would place the icon
        // with whatever bounds it already has.
        endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
        refreshIcons();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void refreshIcons() {
        // The end icon is dropped for empty text and restored otherwise, while the start icon is
        // always kept.
        if (getText().toString().equals("")) {
            hideClearIcon();
        } else {
            showClearIcon();
        }
    }

    public void hideClearIcon() {
        setCompoundDrawables(startIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshIcons();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The hit area covers everything right of the icon's left edge, right padding included.
        // Example: width 500, padding 20 and icon width 48 clear on any x above 432.
        if (event.getX() > getWidth() - getPaddingRight() - endIcon.getIntrinsicWidth()) {
            setText("");
            hideClearIcon();
        }
        // Returning false lets the edit text handle the touch as usual, even after clearing.
        return false;
    }

    public void setDeleteImage(int resId) {
        endIcon = getResources().getDrawable(resId);
        endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
        refreshIcons();
    }


    public void setIconResource(int resId) {
        // Replaces the start icon and applies it at once through refreshIcons.
        startIcon = getResources().getDrawable(resId);
        startIcon.setBounds(0, 0, startIcon.getIntrinsicWidth(), startIcon.getIntrinsicHeight());
        refreshIcons();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListeners();
    }

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        initListeners();
    }
}
