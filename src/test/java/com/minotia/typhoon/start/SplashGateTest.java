package com.minotia.typhoon.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.syberel.advert_helper.adv.AgreementStyle;
import com.syberel.advert_helper.adv.BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.lalawangluo.typhoon.R;
import server.StandInServer;

/**
 * The splash base's gate and hand-off on its own (agreement, advert configuration from the
 * stand-in, no-fill splash advert, guide on the first launch, else main), with the app's splash
 * layout and hooks that only record where the splash went.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashGateTest {

    public static class Splash extends BaseSplashActivity {
        String went;

        @Override public List<String> getCanIgnoreAgreementChannels() { return Collections.singletonList("samsung"); }
        @Override public AgreementStyle getAgreementStyle() { return AgreementStyle.STYLE_01; }
        @Override public void goMainActivity() { went = "main"; finish(); }
        @Override public void goGuideActivity() { went = "guide"; finish(); }
        @Override public String getUserAgreementUrl() { return "http://127.0.0.1/user.html"; }
        @Override public String getPrivacyPolicyUrl() { return "http://127.0.0.1/privacy.html"; }
        @Override public void onUserAcceptAgreement() { }
        @Override public void onUserRejectAgreement() { }
        @Override public void onShowUserAgreement() { }
        @Override public ViewGroup getAdvContainer() { return findViewById(R.id.rl_content); }
        @Override public int getLayoutResID() { return R.layout.splash_activity; }
        @Override public TextView getAdvSkipView() { return findViewById(R.id.tv_skip); }
    }

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void pointTheAdvertHostAtTheServer() {
        AdvertConfig.GENERAL_HOST_BUSS = System.getProperty(StandInServer.PROPERTY);
    }

    private static String wentTo(Splash splash) throws InterruptedException {
        for (int i = 0; i < 100 && splash.went == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return splash.went;
    }

    @Test
    public void firstLaunchAcceptGoesToTheGuide() throws Exception {
        SPStaticUtils.put(BaseSplashActivity.KEY_FIRST_LAUNCH, true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(UserAgreementHelper.isAcceptedUserAgreement(splash));
        assertEquals("guide", wentTo(splash));
        assertFalse(SPStaticUtils.getBoolean(BaseSplashActivity.KEY_FIRST_LAUNCH, true));
    }

    @Test
    public void acceptedLaterLaunchGoesToTheMainScreen() throws Exception {
        UserAgreementHelper.setAcceptedUserAgreementState(RuntimeEnvironment.getApplication(), true);
        SPStaticUtils.put(BaseSplashActivity.KEY_FIRST_LAUNCH, false);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("main", wentTo(splash));
    }

    @Test
    public void rejectCloses() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(UserAgreementHelper.isAcceptedUserAgreement(splash));
        assertTrue(splash.isFinishing());
        assertNull(splash.went);
    }
}
