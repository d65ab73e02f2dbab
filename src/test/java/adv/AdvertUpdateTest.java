/*
 * Robolectric tests that drive the app's advert, agreement-update, app-update, IP-location and
 * customer-chat code against a local HTTP server started once by StandInServer. Before each test,
 * the advert library host and the app hosts are pointed at that server. A test then either runs
 * the splash screen through start() to fill the advert tables, or calls the helper under test
 * directly. await repeatedly idles the main looper and sleeps, because responses arrive from
 * background threads. The paid flag is cleared after every test so that one test setting it does
 * not change the next.
 */
package adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minotia.client.sqm.bean.response.AppUpdateInfo;
import com.syberel.advert_helper.adv.CommonAdvertLoadHelper;
import com.syberel.advert_helper.adv.bean.IpAddressLocationInfo;
import com.syberel.advert_helper.adv.utils.AgreementUpdateHelper;
import com.syberel.advert_helper.adv.utils.ApiUtils;
import com.syberel.advert_helper.adv.utils.AppConfigUtils;
import com.syberel.advert_helper.adv.utils.CustomerUtils;
import com.selnovel.common.web.WebViewActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.helper.TTNativeExpressHelper;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertShowManager;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apache.rio.kluas_update.bean.AppBean;
import apache.rio.kluas_update.bean.DataModel;
import apache.rio.kluas_update.ui.DownloadActivity;
import app.common.UpdateChecker;
import app.config.AppConfig;
import callback.HttpCallback;
import cn.lalawangluo.typhoon.R;
import network.FileDownloader;
import server.StandInServer;

/** Adverts, agreement update, app update and IP location against the advert stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdvertUpdateTest {

    /**
     * Agreement time in the server's data; the accept test and the first-check test compare the
     * stored preference with it.
     */
    private static final int SERVER_AGREEMENT_TIME = 1764547200; // advert-data.json

    /**
     * The server is started once for the class, and its base URL is read back from the system
     * property named by StandInServer.PROPERTY.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void pointHostsAtTheServer() {
        // Both hosts must point at the local server before any request is made, or the calls go to
        // the configured remote hosts.
        AdvertConfig.GENERAL_HOST_BUSS = System.getProperty(StandInServer.PROPERTY);
        AppConfig.getInstance().setHosts(AppConfig.testServer);
    }

    @After
    public void unpaid() {
        AdvertShowManager.setPaid(false);
    }

    /**
     * Polls up to 400 times. Each round advances the main looper's clock by 100 ms and sleeps 50
     * ms of real time, so a condition gets about 20 s of real time before the final assertion
     * fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The start: an accepted agreement, the splash fetches the settings and adverts, then moves on. */
    private static void start() throws InterruptedException {
        // The flag is written before the splash is built, because setup() runs its onCreate at
        // once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_accept_agreement", true).commit();
        Activity splash = Robolectric.buildActivity(
                com.minotia.typhoon.ui.activity.SplashActivity.class).setup().get();
        // The splash counts as done once it has started its next screen.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    /** Hears what an advert load ends in. */
    private static class Heard implements NewTTExpressAdvHelper.TTExpressAdvListener, TTNativeExpressHelper.TTAdVideoListener {
        /**
         * Each callback appends a fixed word, so the text records both the count and the order of
         * the outcomes; two skips give "skipskip".
         */
        final StringBuilder text = new StringBuilder();

        public void onSkip() {
            text.append("skip");
        }

        public void onNetworkError() {
            text.append("network");
        }

        public void onAdsData(List<TTNativeExpressAd> ads) {
            text.append("ads");
        }
    }

    @Test
    public void startFillsTheAdvertTablesAndTheAdvertGetsNoFill() throws Exception {
        start();
        // the rows of the app's channel, version and brand; the huawei row is left out
        assertEquals(3, LitePal.findAll(AdvertModel.class).size());
        // The fetched data has a row for the "open" location and none for "quitmulti".
        assertNotNull(AdvertUtils.searchFirstAdvertByLocation("open"));
        assertNull(AdvertUtils.searchFirstAdvertByLocation("quitmulti"));
        // setAppICPCode writes into the view it is given, so a bare TextView is enough to read the
        // result.
        TextView icp = new TextView(RuntimeEnvironment.getApplication());
        AppConfigUtils.setAppICPCode(icp);
        assertTrue(icp.getText().toString().startsWith("ICP备案号：京ICP备"));

        // the pop-up and the feed advert: the Pangle stand-in has no fill, the callers skip
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Heard heard = new Heard();
        CommonAdvertLoadHelper.showNewExpressAdv(activity, "mainadmulti", heard);
        new TTNativeExpressHelper(activity).showAdvertModel(heard);
        // Idling the main looper delivers both callbacks before the text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("skipskip", heard.text.toString());
    }

    @Test
    public void paidUserOrForcedOffSeesNoAdverts() throws Exception {
        start();
        // Splash adverts start out enabled, so the later true results come only from the paid and
        // forced flags.
        assertFalse(AdvertShowManager.isSplashAdDisable());
        AdvertShowManager.setPaid(true);
        // the settings say VIP (or paid) users get no adverts: none is loaded, the caller skips
        assertTrue(AdvertShowManager.isSplashAdDisable());
        assertTrue(AdvertShowManager.isAdDisableShow(AdvertUtils.searchFirstAdvertByLocation("mainadmulti")));
        // Each flag is turned off before the other is tried, so the third check depends only on
        // the forced switch.
        AdvertShowManager.setPaid(false);
        AdvertShowManager.setForceDisableAdv(true);
        assertTrue(AdvertShowManager.isSplashAdDisable());
        AdvertShowManager.setForceDisableAdv(false);
    }

    /**
     * Gives the background fetch 300 ms of real time, then runs 500 ms of main-looper time so the
     * response is handled and any dialog is shown. Returns the latest dialog, or null when none
     * was shown.
     */
    private static Dialog checkAgreement(AppCompatActivity activity) throws InterruptedException {
        AgreementUpdateHelper.checkAgreementUpdateAndShowAdvert(activity, "https://a.example/user", "https://a.example/privacy");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementUpdateAcceptStoresTheServerTime() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Removing the key makes this the first check ever made.
        SPStaticUtils.remove("last_agreement_update_time");
        // the first check stores the current agreement's time, with no dialog
        assertNull(checkAgreement(activity));
        assertEquals(SERVER_AGREEMENT_TIME, SPStaticUtils.getInt("last_agreement_update_time"));

        // A stored time of 1 is older than the server's, so the next check shows the update
        // dialog.
        SPStaticUtils.put("last_agreement_update_time", 1);
        Dialog dialog = checkAgreement(activity);
        assertTrue(dialog.isShowing());
        // Accepting stores the server's agreement time in place of the old one.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(SERVER_AGREEMENT_TIME, SPStaticUtils.getInt("last_agreement_update_time"));
    }

    @Test
    @SuppressWarnings("removal")
    public void agreementUpdateRejectExits() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SPStaticUtils.put("last_agreement_update_time", 1);
        Dialog dialog = checkAgreement(activity);
        // A call to System.exit would end the test JVM. A temporary SecurityManager therefore
        // records the exit status and throws instead. checkPermission is overridden empty so every
        // other permission check passes.
        SecurityManager before = System.getSecurityManager();
        AtomicReference<Integer> exit = new AtomicReference<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit.set(status);
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The SecurityException thrown from checkExit travels out of the click and is
            // swallowed here.
            dialog.findViewById(R.id.btn_cancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restoring the manager in finally keeps the replacement from reaching later tests.
            System.setSecurityManager(before);
        }
        // Rejecting exits with status 0, finishes the activity and leaves the stored time
        // unchanged at 1.
        assertEquals(Integer.valueOf(0), exit.get());
        assertTrue(activity.isFinishing());
        assertEquals(1, SPStaticUtils.getInt("last_agreement_update_time"));
    }

    /** The newest version from the update stand-in (the installed one: no update is offered). */
    private static AppUpdateInfo newestVersion() throws InterruptedException {
        AtomicReference<AppBean> bean = new AtomicReference<>();
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("appname", AppConfig.getInstance().getPackageName());
        params.put("channel", AppConfig.getInstance().getChannel());
        // Only onNext is overridden, so a failed request leaves bean null and the test fails at
        // await's timeout.
        FileDownloader.requestAppUpdate(params, new HttpCallback<DataModel<AppBean>>() {
            @Override
            public void onNext(DataModel<AppBean> model) {
                bean.set(model.getData());
            }
        });
        await(() -> bean.get() != null);
        // The bean passes through BeanConverter.toAppBean before AppUpdateInfo.convertFrom reads
        // it.
        AppUpdateInfo info = AppUpdateInfo.convertFrom(app.common.BeanConverter.toAppBean(bean.get()));
        assertFalse(info.isNeedUpdate());
        return info;
    }

    /** UpdateChecker starts the download screen; returns what it hands on (the installer or nothing). */
    private static DownloadActivity download(AppUpdateInfo info) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // startDownload only starts an activity. Robolectric does not launch started activities,
        // so the test takes that intent and builds the DownloadActivity from it itself.
        UpdateChecker.getInstance().startDownload(activity, info);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Either outcome ends the wait: finishing means the download was refused, and a started
        // activity means the installer was handed the file.
        await(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void appUpdateDownloadsChecksMd5AndInstalls() throws Exception {
        DownloadActivity screen = download(newestVersion());
        Intent installer = shadowOf(screen).getNextStartedActivity();
        // The installer intent has the same action and MIME type that tryInstall sets.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void appUpdateWithBadMd5IsRefused() throws Exception {
        AppUpdateInfo info = newestVersion();
        // With an expected MD5 that the file does not match, the screen must finish without
        // starting any installer.
        info.setMd5("00000000000000000000000000000000");
        DownloadActivity screen = download(info);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ipLocationThroughTheStandIn() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<IpAddressLocationInfo> found = new AtomicReference<>();
        // getLocationByIPAddress takes Kotlin function types, so each Java lambda returns
        // Unit.INSTANCE. The error callback ignores the error, which then shows only as an await
        // timeout.
        new ApiUtils(activity.getLifecycle()).getLocationByIPAddress(info -> {
            found.set(info);
            return kotlin.Unit.INSTANCE;
        }, err -> kotlin.Unit.INSTANCE);
        await(() -> found.get() != null);
        assertEquals("深圳市", found.get().getCity());
    }

    @Test
    public void customerChatOpensTheStandInsWebChat() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The chat URL is built on the server's base URL; the test checks the path, the user_id
        // parameter 7 coming first, and the decoded custom_nickname parameter.
        CustomerUtils.contactCustomer(activity, "7", "u", "");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL);
        assertTrue(url, url.startsWith(System.getProperty(StandInServer.PROPERTY) + "/chat-client/index.html?user_id=7&"));
        assertEquals("台风客服", Uri.parse(url).getQueryParameter("custom_nickname"));
    }
}
