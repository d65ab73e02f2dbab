/*
 * A frame layout that inflates a placeholder layout with an icon and a tip text, and offers
 * setters and two factory methods to fill them. Every constructor leads to the three-argument one,
 * which inflates into this view and looks up both children, so the setters work as soon as
 * construction returns. The factories build the view from a context alone, so no XML attributes
 * apply to them.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnovel.common.R;

public class EmptyView extends FrameLayout {


    public ImageView iconView;

    public TextView tipsView;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }


    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates with this view as root, so the layout's views become its children and
        // findViewById below finds them.
        inflate(context, R.layout.layou_empty_view, this);
        iconView = findViewById(R.id.iv_img);
        tipsView = findViewById(R.id.tv_tips);

    }

    /**
     * 创建带图标和提示内容的空视图
     *
     * @param context 上下文
     * @param tips    提示内容
     * @param resId   icon资源
     * @return emptyView
     */
    public static EmptyView create(Context context, String tips, @DrawableRes int resId) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setTips(tips);
        emptyView.setIconResId(resId);
        return emptyView;
    }

    /**
     * 创建带图标和提示内容的空视图
     *
     * @param context   上下文
     * @param tips      提示内容
     * @param resId     icon资源
     * @param textColor 提示内容文字颜色
     * @return emptyView
     */
    public static EmptyView createWithTextColor(Context context, String tips, @DrawableRes int resId, @ColorInt int textColor) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setTips(tips);
        emptyView.setTipsTextColor(textColor);
        emptyView.setIconResId(resId);
        return emptyView;
    }

    /**
     * 设置图标
     *
     * @param resId 图标资源
     */
    public void setIconResId(int resId) {
        // Any resId of 0 or less hides the icon; for example, passing 0 to a factory gives a
        // text-only placeholder.
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

    }

    /**
     * 设置提示内容
     *
     * @param tips 提示内容
     */
    public void setTips(String tips) {
        // Null or empty tips leave the text from the layout, or from an earlier call, unchanged.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
    }

    /**
     * 设置提示内容文字颜色
     *
     * @param textColor ColorInt
     */
    public void setTipsTextColor(@ColorInt int textColor) {
        tipsView.setTextColor(textColor);
    }
}
