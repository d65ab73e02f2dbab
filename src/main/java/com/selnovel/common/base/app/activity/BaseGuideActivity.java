/*
 * Guide screen base that fills a ViewPager with the views a subclass returns from createPageViews
 * and attaches a CircleIndicator that shows the current page.
 */
package com.selnovel.common.base.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.selnovel.common.base.app.adapter.ViewPagerAdapter;

import com.selnovel.common.mvp.BasePresenter;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public abstract class BaseGuideActivity<P extends BasePresenter> extends MBaseActivity<P> {

    public ViewPagerAdapter adapter;
    public CircleIndicator indicator;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        List<View> viewList = createPageViews(this);
        adapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);

        indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Registering the indicator's own observer lets it redraw its dots when the adapter's data
        // changes; onDestroy removes this same observer.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * Called from initData with the activity as context; list order is page order.
     */
    public abstract List<View> createPageViews(Context context);

    @Override
    public void onDestroy() {
        adapter.unregisterDataSetObserver(indicator.getDataSetObserver());
        super.onDestroy();
    }
}
