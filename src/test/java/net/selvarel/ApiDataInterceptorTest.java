/*
 * Tests the app's request interceptors against the local StandInServer, whose
 * AccountApiStandIn.lastEncrypted flag records whether the latest request arrived encrypted. setUp
 * makes RxAndroid's main-thread scheduler run on the calling thread so that blockingFirst returns
 * without a looper, then starts the server and points AppConfig at it; tearDown resets those
 * scheduler hooks. AppConfig.logEnabled picks between the encrypted and the plain scheme. The pet
 * client takes the flag when first built, while the name-server client's second call follows a
 * flag changed after its first. A direct OkHttp client built through
 * ApiRequestInterceptor.selectInterceptor shows one path going out plain while another is
 * encrypted.
 */
package net.selvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.minotia.client.peldatro.bean.response.PeldaTroUserInfo;
import com.minotia.client.peldatro.bean.user.PeldaTroUserInfoManagerHelper;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import app.petapi.PetApiServiceHelper;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import peldatro.service.PeldaTroApiServiceHelper;
import server.AccountApiStandIn;
import server.StandInServer;

/** The APIDATA request scheme (encrypted form field or plain noAes parameters) through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiDataInterceptorTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Both the init-time and the runtime main-thread hooks are replaced, since
        // observeOn(mainThread) may resolve through either; trampoline runs the work on the test
        // thread.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        StandInServer.start();
        // setHosts(true) selects the hosts the running server answers on, as the later use of
        // AppConfig.serviceHost shows.
        AppConfig.init("cn.lalawangluo.typhoon", "1.0", 1, "test", true);
        AppConfig.getInstance().setHosts(true);
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void petEncryptedExceptFeedback() {
        // the pet client picks its interceptor when first built
        AppConfig.logEnabled = true;
        // Starts from no stored user, so the guest returned here is the user that the later calls
        // act for.
        PetUserInfoManagerHelper.getInstance().clearUserInfo();
        PetUserInfo guest = PetApiServiceHelper.getInstance().guestLogin().blockingFirst();
        assertTrue(AccountApiStandIn.lastEncrypted);
        assertTrue(guest.getId() > 0);
        assertFalse(guest.isLogin());
        // fetchUserInfo acts for the stored guest, so it returns the same id.
        assertEquals(guest.getId(), PetApiServiceHelper.getInstance().fetchUserInfo().blockingFirst().getId());

        // feedback is marked "ENCRYPTION: NO": plain parameters beside the multipart body
        PetApiServiceHelper.getInstance().submitFeedback("qq 1", "地图打不开", null).blockingFirst();
        assertFalse(AccountApiStandIn.lastEncrypted);
        // SUGGESTIONS keeps each suggestion the server received; the last one is this feedback,
        // with user_id taken from the logged-in guest.
        java.util.Map<String, String> last = AccountApiStandIn.SUGGESTIONS.get(AccountApiStandIn.SUGGESTIONS.size() - 1);
        assertEquals("地图打不开", last.get("message"));
        assertEquals(String.valueOf(guest.getId()), last.get("user_id"));
    }

    @Test
    public void vipPlatformSkipsEncryptionForSuggestionOnly() throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(app.api2.ApiRequestInterceptor.selectInterceptor(true, app.crypto.CipherKeyProvider.getKey()))
                .build();
        // An empty body with no media type, since getConfig takes its input from the query string.
        okhttp3.RequestBody empty = okhttp3.RequestBody.create(new byte[0], null);
        String body = client.newCall(new okhttp3.Request.Builder()
                .url(AppConfig.serviceHost + "/api/getConfig?type=contact").post(empty).build()).execute().body().string();
        assertTrue(AccountApiStandIn.lastEncrypted);
        // The reply also comes back encrypted and is decrypted with the same key before the
        // contact field is checked.
        String reply = new String(new app.crypto.BytesEncryptor(app.crypto.CipherKeyProvider.getKey()).decrypt(body), "UTF-8");
        assertTrue(reply, reply.contains("\"qq\":\"10002\""));

        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("message", "建议").build();
        client.newCall(new okhttp3.Request.Builder().url(AppConfig.serviceHost + "/api/suggestion").post(form).build()).execute();
        // The suggestion path goes out plain through the same interceptor.
        assertFalse(AccountApiStandIn.lastEncrypted);
    }

    @Test
    public void nameServerPlainThenEncrypted() {
        PeldaTroUserInfoManagerHelper.getInstance().clearUserInfo();
        AppConfig.logEnabled = false;
        // With logEnabled false the login goes out as plain parameters, and its token is stored
        // for later calls.
        PeldaTroUserInfo guest = PeldaTroApiServiceHelper.getInstance().loginAsGuest().blockingFirst();
        assertFalse(AccountApiStandIn.lastEncrypted);
        assertTrue(guest.getId() > 0);
        assertEquals(guest.getToken(), PeldaTroUserInfoManagerHelper.getInstance().getUserInfo().getToken());

        // Turning the flag on between calls switches this client to the encrypted form for the
        // next request.
        AppConfig.logEnabled = true;
        PeldaTroUserInfo fetched = PeldaTroApiServiceHelper.getInstance().fetchUserInfo().blockingFirst();
        assertTrue(AccountApiStandIn.lastEncrypted);
        assertEquals(guest.getId(), fetched.getId());
    }
}
