/*
 * A centred linear layout that builds a rounded image and a text from XML attributes and arranges
 * them side by side or stacked according to icon_gravity. initAttributes reads every attribute
 * once and recycles the array. It then creates both child views and adds them in the order and
 * orientation the gravity code picks. The margin goes on the side of the text that faces the icon.
 * Accessors return the two children for later changes.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.selnovel.common.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 带图的TextView
 */
public class IconTextView extends LinearLayoutCompat {

    public RoundedImageView iconView;
    public TextView textView;

    public IconTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // A null attrs is accepted here, so the one-argument constructor gets defaults and theme
        // values.
        Drawable drawable = typedArray.getDrawable(R.styleable.IconTextView_icon);
        // The default of 30 is raw pixels, not dp, because getDimensionPixelOffset returns its
        // default unchanged; this holds for the radius, margin and text size too.
        int iconWidth = typedArray.getDimensionPixelOffset(R.styleable.IconTextView_icon_width, 30);
        int iconHeight = typedArray.getDimensionPixelOffset(R.styleable.IconTextView_icon_height, 30);
        int iconRadius = typedArray.getDimensionPixelOffset(R.styleable.IconTextView_icon_radius, 30);
        int iconMargin = typedArray.getDimensionPixelOffset(R.styleable.IconTextView_icon_margin, 30);
        int textSize = typedArray.getDimensionPixelOffset(R.styleable.IconTextView_android_textSize, 30);
        int textColor = typedArray.getColor(R.styleable.IconTextView_android_textColor, Color.BLACK);
        boolean textIsBold = typedArray.getBoolean(R.styleable.IconTextView_isTextBold, false);
        String text = typedArray.getString(R.styleable.IconTextView_android_text);
        // icon_gravity：1 上，2 下，3 左，4 右
        int iconGravity = typedArray.getInt(R.styleable.IconTextView_icon_gravity, 2);


        // All values are read above before recycling. The default gravity of 2 puts the text above
        // the icon, and a value outside 1 to 4 adds neither child, which leaves the layout empty.
        typedArray.recycle();// 释放资源

        // 设置图文居中显示
        setGravity(Gravity.CENTER);

        // 图标布局参数：layout_width / layout_height
        LayoutParams ivLayoutParams = new LayoutParams(iconWidth, iconHeight);
        // 图标组件
        iconView = new RoundedImageView(context);
        iconView.setLayoutParams(ivLayoutParams);
        iconView.setImageDrawable(drawable);
        iconView.setCornerRadius((float) iconRadius);

        // 文字组件
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        // The size is already in pixels, so the pixel unit keeps it from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(textIsBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins are set after this call and still take effect, because the view keeps this
        // same params object and the child is added later.
        textView.setLayoutParams(layoutParams);
        // 根据图标属性，决定图文模式：左右 、上下布局
        if (iconGravity == 3) {
            setOrientation(HORIZONTAL);
            layoutParams.leftMargin = iconMargin;
            addView(iconView);
            addView(textView);
        } else if (iconGravity == 4) {
            setOrientation(HORIZONTAL);
            addView(textView);
            layoutParams.rightMargin = iconMargin;
            addView(iconView);
        } else if (iconGravity == 1) {
            setOrientation(VERTICAL);
            layoutParams.topMargin = iconMargin;
            addView(iconView);
            addView(textView);
        } else if (iconGravity == 2) {
            setOrientation(VERTICAL);
            addView(textView);
            layoutParams.bottomMargin = iconMargin;
            addView(iconView);
        }
    }

    public ImageView getImageView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Changes only the text; the icon and layout stay as initAttributes built them.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
