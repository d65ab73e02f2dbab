package com.syberel.advert_helper.adv.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.syberel.advert_helper.adv.utils.ViewKtKt;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A banner whose only advert is an SDK one that gets no fill drops it and is left empty; the
 * visibility watch the banner uses stops when its view leaves the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxBannerNoAdTest {

    @Test
    public void sdkAdvertWithNoFillLeavesBannerEmpty() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LitePal.initialize(activity.getApplication());
        AdvertModel model = new AdvertModel();
        model.setAdvert_location("banner");
        model.setAdvert_type(6);
        model.setWidth(600);
        model.setHeight(300);
        model.save();

        BoxBannerView banner = new BoxBannerView(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(banner, new FrameLayout.LayoutParams(600, 300));
        banner.setActivity(activity);
        banner.updateLocation("banner");
        // layout shows the banner; its item asks the ad stand-in, which has no fill
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, banner.getChildCount());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);
    }

    @Test
    public void removedViewStopsReportingItsVisibility() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        List<Boolean> seen = new ArrayList<>();
        ViewKtKt.addOnVisibilityChangeListener(view, Collections.emptyList(), false, (v, visible) -> seen.add(visible));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        root.removeView(view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // after removal the listeners are gone from the window's observer: re-adding reports nothing
        assertEquals(Arrays.asList(true), seen);
    }
}
