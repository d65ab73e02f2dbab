/*
 * Shows a full-screen advert through NewTTExpressAdvHelper, using an AdvertModel with only its two
 * parameters set, and records which listener callback fires into heard. The advert never fills, so
 * the helper reports onSkip when a network is active and onNetworkError when ConnectivityManager
 * has none. The main looper is drained after showAdvert because the outcome is delivered there.
 */
package com.thl.thl_advertlibrary.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The app's full-screen advert with the Pangle stand-in, which never fills. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNoFillTest {

    /**
     * Collects callback names in order; an exact match on one name also proves no other callback
     * fired.
     */
    private final StringBuilder heard = new StringBuilder();

    private void showFullScreenAdvert(Activity activity) {
        AdvertModel model = new AdvertModel();
        model.setAdvert_param_0("app-id");
        model.setAdvert_param_1("code-id");
        new NewTTExpressAdvHelper(activity, model).showAdvert(new NewTTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                heard.append("skip");
            }

            @Override
            public void onNetworkError() {
                heard.append("network");
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noFillSkips() {
        showFullScreenAdvert(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("skip", heard.toString());
    }

    @Test
    public void noFillOfflineIsNetworkError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which turns the same no-fill into
        // onNetworkError.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        showFullScreenAdvert(activity);
        assertEquals("network", heard.toString());
    }
}
