/*
 * Makes this view scroll a header region of headerViewHeight pixels first. Nested child scrolls
 * are absorbed until the header is off screen, and any scroll past that height is clamped back.
 * With the default height of 0, every scroll is clamped back to the top.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.util.Logger;

public class XNestedScrollView extends NestedScrollView {


    public int headerViewHeight=0;
    public int currentScrollY=0;


    public XNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // While the header is not fully hidden, this view scrolls by the whole delta and reports
        // all of it consumed, so the child doesn't move. With height 200, scrollY 150 and dy 80,
        // scrollBy reaches 230 and onScrollChanged pulls it back to 200.
        if (currentScrollY < headerViewHeight) {
            scrollBy(dx, dy);
            consumed[0] = dx;
            consumed[1] = dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        currentScrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY()>headerViewHeight){
            scrollTo(0,headerViewHeight);
        }
        Logger.debug("onScrollChanged~~~l:"+l+"  t:"+t+"   oldl:"+oldl+"  oldt:"+oldt );
    }

    public void setHeaderViewHeight(int mHeaderViewHeight) {
        this.headerViewHeight = mHeaderViewHeight;
    }

}
