/*
 * A horizontal bar with padding and a light background that holds a scrollable row of cells and a
 * close icon on its right. It also has fade-in and slide-out animations that show and hide the
 * whole bar. initView loads the animations first, then adds a weighted horizontal scroll view that
 * wraps a content row, followed by the close icon. Cells are kept in a list, but getCellCount
 * counts the row's child views. onMeasure sizes cells so that maxVisibleCount of them fill the
 * width left of the close icon, and both animations are cancelled on detach.
 */
package com.selnovel.common.view;

import display.DensityUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.common.R;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平view容器
 */
public  class  HorizontalViewContainer<T>  extends  LinearLayout{

    // "+98"
    public TextView countTipsView;
    // 关闭
    public ImageView clearView;
    // 水平滚动的item
    public HorizontalScrollView scrollView;
    public LinearLayout contentLayout;

    // 动画：进入时淡入
    public Animation fadeInAnimation;
    // 动画：关闭时向右侧滑出
    public Animation slideOutAnimation;
    // 关闭按钮是否显示，默认显示
    public boolean clearVisible = true;
    // 是否有滚动效果
    public boolean scrollEnabled = true;
    // 最多显示多少个（默认6个）
    public int maxVisibleCount = 6;
    /**
     * Both are set to the same value in onMeasure, so cells are square.
     */
    public int cellWidth, cellHeight;

    /**
     * Drives the overflow count in getLastCountTips; it is kept apart from the row's child views
     * counted by getCellCount.
     */
    public List<T> cells = new ArrayList<>();

    public HorizontalViewContainer(Context context) {
        super(context);
        initView(context);
    }

    /**
     * These helpers convert fixed dp sizes to pixels for the current context on each call.
     */
    private int getCellWidth() {
        return DensityUtils.dp2px(getContext(), 40.0F);
    }

    private int getCellHeight() {
        return DensityUtils.dp2px(getContext(), 40.0F);
    }

    private int getCellMarginLeft() {
        return DensityUtils.dp2px(getContext(), 12.0F);
    }

    private int getCancelViewMarginLeft() {
        return DensityUtils.dp2px(getContext(), 12.0F);
    }

    private int getRootPaddingLR() {
        return DensityUtils.dp2px(getContext(), 16.0F);
    }

    private int getRootPaddingTB() {
        return DensityUtils.dp2px(getContext(), 8.0F);
    }


    /**
     * Also shows the count view only when cells exceed the visible limit. Example: 10 cells with a
     * limit of 6 give "+4", 150 cells give "+99" because overflow is capped at 99, and 6 or fewer
     * give an empty string.
     */
    private String getLastCountTips() {
        countTipsView.setVisibility(cells.size() > maxVisibleCount? View.VISIBLE:View.GONE);
        int overCount = cells.size() - maxVisibleCount;
        return overCount <= 0 ? "" : "+" + (overCount > 99 ? 99 : overCount);
    }

    public final void initView(Context context) {
        // Loaded before the children exist; the listeners touch clearView only when an animation
        // runs, and by then initView has created it.
        initAnimations();
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#F7F9FA"));
        setPadding(getRootPaddingLR(), getRootPaddingTB(), getRootPaddingLR(), getRootPaddingTB());

        scrollView = new HorizontalScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        clearView = new ImageView(context);

        // scroll view
        LayoutParams scrollLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 gives the scroll view all the width the close icon does not
        // use.
        scrollLayoutParams.weight = 1;
        scrollLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        scrollView.setLayoutParams(scrollLayoutParams);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView);

        // content layout for scroll view
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(contentLayout);

        // clear view
        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.gravity = Gravity.CENTER_VERTICAL;
        clearParams.leftMargin = getCancelViewMarginLeft();
        clearView.setLayoutParams(clearParams);
        addView(clearView);
        // clearVisible and scrollEnabled are read only here, during construction, so changing
        // those fields later does not update the views.
        clearView.setVisibility(clearVisible ? View.VISIBLE : View.GONE);
        clearView.setImageResource(R.drawable.ic_close);

        // clear点击事件
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有设置回调，点击不做处理
            }
        });
        scrollView.setEnabled(scrollEnabled);
    }

    public final void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The close icon stays disabled during the fade so it cannot be tapped
                // mid-animation, and the bar is made visible at the start so the fade can be seen.
                clearView.setEnabled(false);
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing re-enables the icon when the slide-out ends; only the end of a later
                // fade-in does.
                clearView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public int getCellCount() {
        return contentLayout.getChildCount();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.debug("HorizontalViewContainer", "onAttachedToWindow~~~~~");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Logger.debug("HorizontalViewContainer", "onDetachedFromWindow~~~~~");
        // Cancelling on detach stops a running animation from changing visibility or the close
        // icon's state after the view leaves the window.
        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }
        if (slideOutAnimation != null) {
            slideOutAnimation.cancel();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth and getHeight give the size from the last finished layout, so they are 0 before
        // the first layout. Example: width 1080, padding 48 per side and a 72-pixel icon leave
        // 912.
        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - clearView.getMeasuredWidth();
        int parentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Integer division drops the remainder: 912 / 6 = 152 for each side of a cell.
        cellHeight = cellWidth = parentWidth / maxVisibleCount;
    }


    public static class Builder {
        public Context context;


        public Builder(Context context) {
            this.context = context;
        }

    }

    public interface CellCallback<T> {

    }
}
