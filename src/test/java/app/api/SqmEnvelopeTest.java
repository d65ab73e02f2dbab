/*
 * Robolectric tests of SqmCommonApiService against the local server, run once with plain request
 * bodies and once with encrypted ones. setUp makes both RxAndroid main-thread scheduler hooks a
 * trampoline so that blockingFirst completes on the test thread. It then starts the server,
 * initialises AppConfig with the hosts pointed at that server, and clears any stored user.
 * startFlow runs app start, customer service, menus, cloud image and leave-message in turn, and
 * checks both the returned beans and what the client stores.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.sqm.bean.response.CloudImage;
import com.minotia.client.sqm.bean.response.MenuList;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.config.AppConfig;
import app.util2.ApiException;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import server.SqmStandIn;
import server.StandInServer;

/** The SQM client against the stand-in server, in the plain and the encrypted envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqmEnvelopeTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Both the initial and the regular main-thread handler are replaced, since Rx chains may
        // read either one.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = StandInServer.start();
        AppConfig.init("cn.lalawangluo.typhoon", "1.0", 1, "test", true);
        AppConfig.getInstance().setHosts(true);
        // setHosts(true) must pick the URL of the local server as the tool host, or every later
        // call would leave the test machine.
        assertEquals(url, AppConfig.toolHost);
        // Clearing the stored user keeps one test's login out of the next.
        SQMUserInfoManagerHelper.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Resetting the Rx plugins keeps the trampoline hooks from reaching other test classes.
        RxAndroidPlugins.reset();
    }

    private void startFlow(boolean encrypted) {
        // The tests switch encryption through AppConfig.logEnabled, and SqmStandIn.lastEncrypted
        // must match the value set here for the last request.
        AppConfig.logEnabled = encrypted;
        SQMUserInfo user = SqmCommonApiService.getInstance().requestAppStart().blockingFirst();
        assertEquals(encrypted, SqmStandIn.lastEncrypted);
        assertTrue(user.getId() > 0);
        assertEquals(user.getId(), SQMUserInfoManagerHelper.getInstance().getUserInfo().getId());
        assertFalse(SQMUserInfoManagerHelper.getInstance().getUserInfo().getToken().isEmpty());

        CustomerServiceInfo info = SqmCommonApiService.getInstance().getCustomerServiceInfo().blockingFirst();
        assertEquals("10001", info.getQq());
        assertEquals("10001", CustomerServiceInfo.getInstance().getQq());

        List<MenuList> menus = SqmCommonApiService.getInstance().getMenuList().blockingFirst();
        assertEquals(1, menus.size());

        CloudImage image = SqmCommonApiService.getInstance().getSatelliteCloudImage("1").blockingFirst();
        assertEquals("FY4B", image.getTypeName());
        // The image URL is expected to point at the tool host.
        assertTrue(image.getImgUrl().startsWith(AppConfig.toolHost));

        // a reply without data still reaches the subscriber
        assertTrue(SqmCommonApiService.getInstance().leaveMessage("qq 1", "云图不显示").blockingFirst().isEmpty());
        // The server keeps every received message in MESSAGES; the last entry's "message" field
        // holds the text just sent.
        assertEquals("云图不显示", SqmStandIn.MESSAGES.get(SqmStandIn.MESSAGES.size() - 1).get("message").getAsString());
    }

    @Test
    public void plainEnvelopeRoundTrip() {
        startFlow(false);
    }

    @Test
    public void encryptedEnvelopeRoundTrip() {
        startFlow(true);
    }

    @Test
    public void staleTokenIsAnApiError() {
        AppConfig.logEnabled = true;
        SqmCommonApiService.getInstance().requestAppStart().blockingFirst();
        SQMUserInfo user = SQMUserInfoManagerHelper.getInstance().getUserInfo();
        // A token the server does not know is saved as the current user's before quit is called.
        user.setToken("stale");
        SQMUserInfoManagerHelper.getInstance().saveUserInfo(user, true);
        try {
            SqmCommonApiService.getInstance().quit().blockingFirst();
            fail();
        } catch (ApiException e) {
            // blockingFirst throws the ApiException unchanged, carrying the server's token error
            // code.
            assertEquals(SqmStandIn.CODE_TOKEN, e.getCode());
        }
        // the stored user stays until the server confirms the logout
        assertEquals(user.getId(), SQMUserInfoManagerHelper.getInstance().getUserInfo().getId());
    }
}
