/*
 * Opens the settings, About, satellite-image, map and observation-map fragments inside
 * GroupActivity and checks what they visibly produce: started intents, a confirmation dialog, tab
 * lists filled from StandInServer and a measured map distance. Setup resets the click throttle,
 * starts StandInServer and applies the AppConfig hosts again. Every screen opens through one
 * helper that idles the main looper, so work posted during setup has run before the asserts.
 */
package com.minotia.typhoon.ui.fragment;

import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.selnovel.common.base.GroupActivity;
import com.shizhefei.view.indicator.Indicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


import java.util.HashSet;
import java.util.Set;

import app.config.AppConfig;
import cn.lalawangluo.typhoon.R;
import server.StandInServer;

/** Settings and About, the satellite images and the map tools, opened through GroupActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndImagesTest {

    @Before
    public void setUp() {
        app.util.ClickThrottle.lastClickTime = 0; // a click of an earlier test must not throttle this one
        StandInServer.start();
        // Hosts are applied after start() so the app's requests go to the server that is now
        // running.
        AppConfig.getInstance().setHosts(true);
    }


    private static FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("fragment_class", fragment);
        FragmentActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // Idling runs whatever the fragment posted to the main looper during setup, so views
        // filled by that posted work are ready when the test reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsOpenAboutThePrivacyPagesAndTheRevokeConfirm() throws Exception {
        FragmentActivity activity = open(SettingsFragment.class);
        activity.findViewById(R.id.item_about).performClick();
        // getNextStartedActivity returns the intent the tap started; this About intent is kept and
        // used at the end to build the About screen itself.
        Intent about = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutFragment.class, about.getSerializableExtra("fragment_class"));

        // The 850 ms sleep moves the next tap past the click throttle's window; a tap inside that
        // window is dropped and would start nothing.
        Thread.sleep(850);
        activity.findViewById(R.id.item_privacy_collect).performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The privacy row starts a VIEW intent, and only the page file name at the end of its URL
        // is checked.
        assertTrue(page.getDataString().endsWith("4908be28-96a4-459b-95a8-1b38a4e3e0e1.html"));

        Thread.sleep(850);
        activity.findViewById(R.id.item_revoke).performClick();
        // The revoke row's confirmation dialog is shown through posted work, so the looper is
        // idled before checking that it is showing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second GroupActivity built from the captured intent opens the About screen, whose
        // version text must equal AppConfig's version name.
        FragmentActivity aboutScreen = Robolectric.buildActivity(GroupActivity.class, about).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConfig.getInstance().getVersionName(),
                ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void satelliteTabsComeFromTheServer() throws Exception {
        FragmentActivity activity = open(SecondFragment.class);
        Indicator clouds = activity.findViewById(R.id.indicator1);
        // The tab names come from the server asynchronously; once the adapter reports five, each
        // tab view is inflated straight from the adapter and its name is put in a set, so order
        // does not matter but all five names must match.
        waitFor(() -> clouds.getIndicatorAdapter() != null && clouds.getIndicatorAdapter().getCount() == 5);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            View tab = clouds.getIndicatorAdapter().getView(i, null, (ViewGroup) clouds);
            names.add(((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(Set.of("FY4B", "FY2G可见光", "FY2G增强图", "FY2G黑白图", "FY2G圆盘图"), names);
    }

    @Test
    public void mapMeasuresTheDistanceBetweenTwoTaps() throws Exception {
        FragmentActivity activity = open(ThirdFragment.class);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThirdFragment).findFirst().get();
        // The measuring tool is switched on first, and then two points are passed straight to the
        // fragment's onMapClick in place of taps on the map.
        activity.findViewById(R.id.tv_ceju).performClick();
        ThirdFragment map = (ThirdFragment) fragment;
        map.onMapClick(new LatLng(39.9, 116.4));
        map.onMapClick(new LatLng(31.2, 121.5));
        TextView distance = activity.findViewById(R.id.tv_distance);
        assertTrue(distance.isShown());
        // Everything except digits and dots is stripped before parsing; the two points are between
        // 1,000 and 1,100 km apart, so the value, read as metres, must fall between 1,000,000 and
        // 1,100,000.
        float metres = Float.parseFloat(distance.getText().toString().replaceAll("[^0-9.]", ""));
        assertTrue(String.valueOf(metres), metres > 1_000_000 && metres < 1_100_000);
    }

    @Test
    public void observationMapsHaveTheirFiveTabs() {
        // No wait is used here: the five observation tabs must already be in place once the helper
        // has idled the looper.
        FragmentActivity activity = open(WeatherImgragment.class);
        Indicator tabs = activity.findViewById(R.id.indicator1);
        assertEquals(5, tabs.getIndicatorAdapter().getCount());
    }
}
