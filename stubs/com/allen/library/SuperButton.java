// Stand-in for SuperTextView's SuperButton (com.allen.library, not served): a Button whose background
// is a rounded shape drawn from the sCornersRadius / sSolidColor / sStrokeWidth / sStrokeColor /
// sSelectorPressedColor / sSelectorDisableColor attributes (stubs-lib.xml); without them it keeps
// the background given in the layout.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import cn.lalawangluo.typhoon.R;

public class SuperButton extends AppCompatButton {
    private float cornersRadius;
    private int solidColor;
    private int strokeWidth;
    private int strokeColor;
    private int pressedColor;
    private int disableColor;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        boolean shaped = a.hasValue(R.styleable.SuperButton_sSolidColor)
                || a.hasValue(R.styleable.SuperButton_sStrokeColor)
                || a.hasValue(R.styleable.SuperButton_sCornersRadius);
        cornersRadius = a.getDimension(R.styleable.SuperButton_sCornersRadius, 0);
        solidColor = a.getColor(R.styleable.SuperButton_sSolidColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.SuperButton_sStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.SuperButton_sStrokeColor, 0);
        pressedColor = a.getColor(R.styleable.SuperButton_sSelectorPressedColor, solidColor);
        disableColor = a.getColor(R.styleable.SuperButton_sSelectorDisableColor, solidColor);
        a.recycle();
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (shaped) {
            setUseShape();
        }
    }

    public SuperButton setShapeCornersRadius(float radius) {
        this.cornersRadius = radius;
        return this;
    }

    public SuperButton setShapeSolidColor(int color) {
        this.solidColor = color;
        this.pressedColor = color;
        this.disableColor = color;
        return this;
    }

    public SuperButton setShapeStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /** Applies the shape settings as the background (pressed / disabled / normal states). */
    public void setUseShape() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(disableColor));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        states.addState(new int[]{}, shape(solidColor));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        // This stub always draws a rectangle and reads no shape type or gradient settings, unlike
        // the library's SuperButton, which also supports other shape types and gradient fills.
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(cornersRadius);
        d.setColor(color);
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        return d;
    }
}
