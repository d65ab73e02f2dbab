/*
 * Shows a banner item through BannerAdvertHelper.showAdvertModelItem into an empty FrameLayout,
 * drains the main looper, and then checks which AdvLoadListener callbacks fired and whether the
 * container gained any views.
 */
package com.thl.thl_advertlibrary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.thl.thl_advertlibrary.callback.AdvLoadListener;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A banner SDK advert with no fill ends the item (onFinish) and shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdvertNoFillTest {
    /**
     * finished counts onFinish calls, so the test can require exactly one rather than at least
     * one.
     */
    private int finished;
    private boolean shown;

    @Test
    public void noFillFinishesWithoutShowing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdvertModel model = new AdvertModel();
        model.setAdvert_type(6);
        model.setWidth(600);
        model.setHeight(300);
        new BannerAdvertHelper().showAdvertModelItem(activity, container, model, new AdvLoadListener() {
            @Override
            public void onFinish() {
                finished++;
            }

            @Override
            public void onAdShow() {
                shown = true;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished);
        assertFalse(shown);
        // Nothing was added to the container, so a no-fill leaves the caller's layout as it was.
        assertEquals(0, container.getChildCount());
    }
}
