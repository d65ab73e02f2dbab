/*
 * Walks the app's start sequence under Robolectric against StandInServer: splash screen, agreement
 * dialog, guide and main screen. Acceptance is kept in the default shared preferences under
 * is_accept_agreement and the first-launch flag in SPStaticUtils, and each test sets these before
 * opening the splash screen to choose its path. Activities are opened by class name through
 * open(), and nextStarted() drives the main looper until the current screen starts the next one,
 * whose intent is checked and then used to build it. Before every test, the host fields and the
 * click throttle are reset, because they are static and outlive a test.
 */
package com.minotia.typhoon.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.SPStaticUtils;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.typhoon.ui.activity.MainActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.AppConfig;
import cn.sqcat.h5lib.web.TabLazyLoadH5Fragment;
import cn.lalawangluo.typhoon.R;
import server.StandInServer;
import testing.Screens;

/**
 * The start as a user sees it, against the stand-in server: the agreement on the first start,
 * the guide, the main screen with its tabs, later starts, and a rejected agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Class names kept as strings, compared with started intents and loaded by open().
     */
    private static final String SPLASH = "com.minotia.typhoon.ui.activity.SplashActivity";
    private static final String GUIDE = "com.minotia.typhoon.ui.activity.GuideActivity";
    private static final String MAIN = "com.minotia.typhoon.ui.activity.MainActivity";

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any test's application is created.
        StandInServer.start();
    }

    /** The hosts follow the stand-in also when an earlier test's application set them up. */
    @Before
    public void pointHostsAtTheServer() {
        app.util.ClickThrottle.lastClickTime = 0; // a click of an earlier test must not throttle this one
        // Points adverts and the app config at the address StandInServer published under its
        // property.
        AdvertConfig.GENERAL_HOST_BUSS = System.getProperty(StandInServer.PROPERTY);
        AppConfig.getInstance().setHosts(AppConfig.testServer);
    }

    private static Activity open(String name, Intent intent) {
        Class<? extends Activity> cls;
        try {
            // A missing class fails the test with its name instead of surfacing a checked
            // exception.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name, e);
        }
        // A null intent builds the activity with Robolectric's default intent.
        return intent == null ? Robolectric.buildActivity(cls).setup().get()
                : Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the activity starts another one (about 10 s at most). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Runs 100 rounds of 100 ms looper time plus 50 ms of real sleep each; null means nothing
        // was started in that span.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static boolean accepted() {
        // An unset flag counts as not accepted.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("is_accept_agreement", false);
    }

    @Test
    public void firstStartShowsTheAgreementDialog() {
        // With no acceptance stored, the splash screen shows the agreement dialog right away.
        open(SPLASH, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.fhad_tv_agreement);
        assertTrue(text.getText().toString().contains("隐私政策"));
    }

    @Test
    public void acceptLeadsToTheGuide() throws Exception {
        // With is_first_launch true, accepting leads to the guide; the later-start test sets it
        // false and reaches the main screen instead.
        SPStaticUtils.put("is_first_launch", true);
        Activity splash = open(SPLASH, null);
        // Clicking OK stores the acceptance at once, before the next screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(accepted());
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(GUIDE, next.getComponent().getClassName());
    }

    @Test
    public void rejectClosesTheApp() {
        Activity splash = open(SPLASH, null);
        // Cancel stores nothing, finishes the splash screen and starts no other activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(accepted());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        // commit() writes synchronously, so the splash screen reads the acceptance during creation
        // and shows no dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_accept_agreement", true).commit();
        SPStaticUtils.put("is_first_launch", false);
        Activity splash = open(SPLASH, null);
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MAIN, next.getComponent().getClassName());

        // The main screen starts UMeng and hands an advert tab the user of the start-up refresh.
        AdvertModel tab = new AdvertModel();
        tab.setAdvert_location("apptab");
        tab.setAdvert_param_1("https://h5.example/");
        tab.save();
        // Cleared so that the assertion shows MainActivity itself initialises UMeng.
        UMConfigure.isInit = false;  // as in a new process
        MainActivity main = (MainActivity) open(MAIN, next);
        assertTrue(UMConfigure.isInit);
        // Page item 3 is expected to hold the TabLazyLoadH5Fragment.
        TabLazyLoadH5Fragment h5 = (TabLazyLoadH5Fragment) main.getPageItems().get(3).getFragment();
        // Waits until the start-up refresh has replaced the user id "0" and the fragment holds the
        // same id.
        Screens.waitFor(() -> !"0".equals(SQMUserInfoManagerHelper.getInstance().getUserInfo().getUserID())
                && SQMUserInfoManagerHelper.getInstance().getUserInfo().getUserID().equals(h5.getUserId()));
    }

    @Test
    public void guideLastPageOpensTheMainScreenWithItsTabs() {
        Activity guide = open(GUIDE, null);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        PagerAdapter pages = pager.getAdapter();
        // The guide has three pages; clicking the view of the last one, at index 2, starts the
        // main screen and finishes the guide.
        assertEquals(3, pages.getCount());
        ((View) pages.instantiateItem(pager, 2)).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Activity main = open(MAIN, next);
        // Idling lets the main screen finish building its navigation bar before the tabs are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        // H5, weather, almanac and settings; the stand-in configures no advert tab
        assertEquals(4, bar.getTabContainer().getChildCount());
    }
}
