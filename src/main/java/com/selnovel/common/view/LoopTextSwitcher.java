/*
 * A text switcher that cycles through a list of texts, sliding each new one in from the bottom
 * while the old one slides up. setTextArrays shows the first item at once and schedules a handler
 * message. Each message moves currentIndex forward modulo the list size, switches to that text and
 * schedules the next message after stillTime milliseconds. Text color and size are kept in fields
 * that makeView and applyTextStyle read, and pending messages are removed when the view detaches.
 */
package com.selnovel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnovel.common.R;

import java.util.List;

public class LoopTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Stays null until setTextArrays receives a non-empty list, and the handler is only scheduled
     * after that.
     */
    public List<? extends CharSequence> texts;
    public int textSize = 14;
    public int textColor = Color.BLACK;
    /**
     * Milliseconds each text stays before the next switch.
     */
    public int stillTime = 5000;

    public int currentIndex;

    public LoopTextSwitcher(Context context) {
        super(context);
        initAnimations(context);
    }

    public LoopTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    /**
     * setFactory makes the switcher create its two alternating TextViews from makeView right away,
     * so the textSize and textColor at this point set their first style.
     */
    public final void initAnimations(Context context) {
        // 设置视图工厂
        setFactory(this);

        // 进入动画
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        setInAnimation(inAnimation);

        // 动画消失
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);
        setOutAnimation(outAnimation);

    }

    public final void applyTextStyle() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // 强制转为TextView
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(textColor);
                // The float overload uses sp, which matches the unit makeView uses.
                textView.setTextSize(textSize);
            }
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view and runs its messages there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentIndex++;
            // Example: with 3 texts, index 2 goes to 3, and 3 % 3 = 0 wraps back to the first
            // text.
            currentIndex = currentIndex % texts.size();
            CharSequence text = texts.get(currentIndex);
            // The animated switch; the message what value holds the index, but only currentIndex
            // is used.
            setText(text);
            // 开启时钟
            handler.sendEmptyMessageDelayed(currentIndex, stillTime);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing every callback and message on detach stops the loop while the view is off
        // screen.
        super.onDetachedFromWindow();
        // 销毁handler
        handler.removeCallbacksAndMessages(null);
    }

    public void setTextArrays(List<? extends CharSequence> texts) {
        if (texts != null && !texts.isEmpty()) {
            // Pending messages are removed first so repeated calls never leave two timers running.
            this.texts = texts;
            // 取消定时 重新发送数据
            handler.removeCallbacksAndMessages(null);
            // 开启时钟
            handler.sendEmptyMessageDelayed(currentIndex, stillTime);

            // 设置一个默认项
            setCurrentText(this.texts.get(0));
            // The reset comes after scheduling, but the message what is unused, so the first
            // switch after stillTime shows item 1, or item 0 for a one-item list.
            currentIndex = 0;
            // Applies the stored color and size to the existing children, which makeView styled
            // earlier.
            applyTextStyle();
        }
    }

    /**
     * 设置样式-文本颜色
     *
     * @param color 颜色
     */
    public void setTextColor(int color) {
        // Only stored; it reaches the existing children at the next setTextArrays call through
        // applyTextStyle.
        textColor = color;
    }

    /**
     * 设置样式-文本大小
     *
     * @param size 大小
     */
    public void setTextSize(int size) {
        textSize = size;
    }

    /**
     * 静止时间
     *
     * @param stillTime 静止时间
     */
    public void setTextStillTime(int stillTime) {
        // Read each time a message is scheduled, so it affects the next switch that gets
        // scheduled.
        this.stillTime = stillTime;
    }

}
