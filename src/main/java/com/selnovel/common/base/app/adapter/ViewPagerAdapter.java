/*
 * PagerAdapter over a fixed list of prebuilt views: each page's key object is the view itself,
 * added to the container when instantiated and removed when destroyed, with verbose logging of
 * both steps.
 */
package com.selnovel.common.base.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.AppLogger;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public List<View> pageViews;

    public ViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        AppLogger.verbose("destroyItem~~ position:%d   object:%s", position, object);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        boolean isViewFromObject = view == object;
        AppLogger.verbose("isViewFromObject~~ view == object is :%s", isViewFromObject);
        return isViewFromObject;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Views are reused, not recreated, so destroyItem must remove a view before it can be
        // added to a parent again.
        View pageView = pageViews.get(position);
        container.addView(pageView);
        return pageView;
    }

}
