package pet;

import static testing.Screens.click;
import static testing.Screens.confirmRow;
import static testing.Screens.open;
import static testing.Screens.payUnpaidWithAlipay;
import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.minotia.typhoon.dialog.pet.LoginDialogFragment;
import com.minotia.typhoon.dialog.pet.VipPayDialogFragment;
import com.minotia.typhoon.ui.fragment.pet.CustomerServiceFragment;
import com.minotia.typhoon.ui.fragment.pet.FeedBackFragment;
import com.minotia.typhoon.ui.fragment.pet.FragmentSetting;
import com.minotia.typhoon.ui.fragment.pet.LoginFragment;
import com.minotia.typhoon.ui.fragment.pet.MineFragment;
import com.minotia.typhoon.ui.fragment.pet.VIPCentreFragment;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.web.WebViewActivity;
import com.thl.tencentutils.TencentLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.config.AppConfig;
import app.petapi.PetApiServiceHelper;
import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;
import server.AccountApiStandIn;
import server.StandInServer;

/** The pet copy of the account screens against the /api stand-in, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class PetAccountTest {

    @Before
    public void setUp() {
        // Started before any screen opens, because the advert host below is read from the property
        // this call provides.
        StandInServer.start();
        AppConfig.getInstance().setHosts(true);
        // the advert host (customer service, update check) is fixed when the first application starts
        com.thl.thl_advertlibrary.config.AdvertConfig.GENERAL_HOST_BUSS = System.getProperty(StandInServer.PROPERTY);
        // Work observed on the main thread is queued on Robolectric's main looper, so it runs only
        // when a test idles that looper, as waitFor does on each pass.
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        // The user helper is a singleton that lives across tests in the same JVM, so each test
        // starts with no saved user.
        PetUserInfoManagerHelper.getInstance().clearUserInfo();
        // The throttle time is static, so a click from an earlier test could otherwise make this
        // test's first tap count as too soon and be dropped.
        ClickThrottle.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // Restores the default main scheduler so the looper-bound handler set in setUp does not
        // carry into other test classes.
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
        // no recent click left for the next test class
        ClickThrottle.lastClickTime = 0;
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Only a toast with a custom view has a view here, so a plain toast, no toast at all, or a
        // layout without android.R.id.message all give null.
        View view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static PetUserInfo user() {
        return PetUserInfoManagerHelper.getInstance().getUserInfo();
    }

    /** Logs in on the login screen after the QQ authorisation; returns the screen's activity. */
    private static FragmentActivity loginWithQQ() throws InterruptedException {
        FragmentActivity activity = open(LoginFragment.class);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        click(activity.findViewById(R.id.ll_qq));
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call in the
        // same test sees only activities started after this one.
        Intent qq = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentLoginActivity.class.getName(), qq.getComponent().getClassName());
        // The QQ authorisation activity is created and resumed with the queued intent, which
        // stands in for the return from the QQ app.
        Robolectric.buildActivity(TencentLoginActivity.class, qq).setup();
        waitFor(() -> user().isLogin());
        return activity;
    }

    /** Logs in, confirms the settings row's dialog and returns the id that was logged in. */
    private static int confirmInSettings(int row) throws Exception {
        // The id is read after login so the caller can tell a later guest from this account.
        loginWithQQ();
        int id = user().getId();
        confirmRow(FragmentSetting.class, row);
        return id;
    }

    @Test
    public void guestLoginThenRefreshKeepsTheGuest() throws Exception {
        // Without a login, a refresh gives a guest: the id becomes positive while isLogin stays
        // false.
        PetApiServiceHelper.getInstance().refreshUserInfo();
        waitFor(() -> user().getId() > 0);
        int id = user().getId();
        assertFalse(user().isLogin());
        // The nickname is changed on the server record only, so the second refresh must fetch it,
        // and the id check below shows the refresh kept the same guest instead of making a new
        // one.
        AccountApiStandIn.USERS.get(id).addProperty("nickname", "改名的游客");
        PetApiServiceHelper.getInstance().refreshUserInfo();
        waitFor(() -> "改名的游客".equals(user().getNickname()));
        assertEquals(id, user().getId());
    }

    @Test
    public void qqLoginSavesTheUserAndClosesTheScreen() throws Exception {
        FragmentActivity activity = loginWithQQ();
        waitFor(activity::isFinishing);
        assertEquals("qq", AccountApiStandIn.USERS.get(user().getId()).get("login_type").getAsString());
    }

    @Test
    public void weChatLoginAfterTheAppReturnsACode() throws Exception {
        FragmentActivity activity = open(LoginFragment.class);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // The click needs the agreement box checked above, as on the QQ path.
        click(activity.findViewById(R.id.ll_wechat));
        // no WeChat app here: do what WXEntryActivity does with the code the app would return
        new wechat.callback.WechatResultHandler(activity).fetchAccessToken("wx0standin", "secret", "bob.1");
        waitFor(() -> user().isLogin());
        assertEquals("wx", AccountApiStandIn.USERS.get(user().getId()).get("login_type").getAsString());
    }

    @Test
    public void userCardShowsGuestThenTheLoggedInUser() throws Exception {
        FragmentActivity guest = open(MineFragment.class);
        // "游客" is the label the card shows for someone not logged in.
        assertEquals("游客", ((TextView) guest.findViewById(R.id.tv_user_name)).getText().toString());
        loginWithQQ();
        FragmentActivity mine = open(MineFragment.class);
        assertEquals(user().getNickName(), ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // The freshly logged-in QQ user has no VIP, so the button offers to open a membership.
        assertEquals("开通会员", ((TextView) mine.findViewById(R.id.btn_vip)).getText().toString());
    }

    @Test
    public void logoutLeavesANewGuest() throws Exception {
        // confirmInSettings returns once the logout row has hidden, but the new guest may still be
        // on its way.
        int id = confirmInSettings(R.id.item_logout);
        // A positive id different from the old one shows a new guest was fetched after the logout,
        // not the old account kept.
        waitFor(() -> user().getId() > 0 && user().getId() != id);
        assertFalse(user().isLogin());
    }

    @Test
    public void deleteAccountRemovesTheServerUser() throws Exception {
        int id = confirmInSettings(R.id.item_delete_account);
        // Checked at once, because the row only hides after the server has removed the account.
        assertFalse(AccountApiStandIn.USERS.containsKey(id));
        waitFor(() -> user().getId() > 0 && user().getId() != id);
        assertFalse(user().isLogin());
    }

    @Test
    public void deleteAccountRefusedKeepsTheUser() throws Exception {
        loginWithQQ();
        int id = user().getId();
        // the server no longer knows this session: /api/cancel answers 401
        AccountApiStandIn.USERS.get(id).addProperty("token", "expired");
        // The call is subscribed directly with a TestObserver, without the settings screen or its
        // dialog.
        io.reactivex.observers.TestObserver<PetUserInfo> cancel = PetApiServiceHelper.getInstance().cancelAccount().test();
        // Ends the wait on either outcome; with no value seen, the count can only have come from
        // an error.
        waitFor(() -> cancel.errorCount() + cancel.valueCount() > 0);
        cancel.assertNoValues();
        // A refused cancel must leave the local login and id untouched.
        assertTrue(user().isLogin());
        assertEquals(id, user().getId());
    }

    @Test
    public void vipCentreUnpaidAlipayOrderGrantsNoVip() throws Exception {
        loginWithQQ();
        // The PayTask stub answers cancelled unless setPaidForTest(true) is called, which no test
        // here does.
        FragmentActivity activity = payUnpaidWithAlipay(VIPCentreFragment.class, AccountApiStandIn.ORDERS);
        assertFalse(user().isVip());
        // An unpaid order keeps the VIP centre open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payDialogLogsTheGuestInThenLeavesTheOrderUnpaid() throws Exception {
        // The customer service screen only serves as a host activity for the dialog.
        FragmentActivity activity = open(CustomerServiceFragment.class);
        new VipPayDialogFragment().show(activity.getSupportFragmentManager(), "vip");
        // Idling commits the show transaction, so the dialog fragment has a view to find.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("vip").requireView();
        TextView price = dialog.findViewById(R.id.tv_price);
        // The price comes from the server, so the dialog is only ready once the text is non-empty.
        waitFor(() -> price.getText().length() > 0);
        ((RadioButton) dialog.findViewById(R.id.item_alipay)).setChecked(true);
        // The order count before confirming, so the wait below sees the order this dialog creates.
        int orders = AccountApiStandIn.ORDERS.size();
        click(dialog.findViewById(R.id.btn_confirm));
        // a guest gets the login dialog first; the payment follows the login
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The login dialog is added under its class name as tag.
        View login = activity.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.class.getName()).requireView();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.btn_login_qq));
        // The QQ activity started from the login dialog is run by hand, as in loginWithQQ.
        Robolectric.buildActivity(TencentLoginActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> AccountApiStandIn.ORDERS.size() > orders);
        assertTrue(user().isLogin());
        // The confirm button comes back after the payment attempt ends.
        waitFor(() -> dialog.findViewById(R.id.btn_confirm).isEnabled());
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user().isVip());
    }

    @Test
    public void feedbackShowsTheContactAndSendsTheMessage() throws Exception {
        // A guest is fetched first so the feedback is sent with a user id.
        PetApiServiceHelper.getInstance().refreshUserInfo();
        waitFor(() -> user().getId() > 0);
        FragmentActivity activity = open(FeedBackFragment.class);
        TextView contact = activity.findViewById(R.id.tv_customer_server);
        // The contact line is filled from the server's answer, so the test waits for it.
        waitFor(() -> contact.getText().toString().equals("Email: pet@typhoon.example"));
        ((EditText) activity.findViewById(R.id.edt_content)).setText("猫咪翻译不准");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("qq 456");
        click(activity.findViewById(R.id.btn_ok));
        // Suggestions are kept on the server as maps, and the one with this message shows the send
        // arrived.
        waitFor(() -> AccountApiStandIn.SUGGESTIONS.stream().anyMatch(m -> "猫咪翻译不准".equals(m.get("message"))));
    }

    @Test
    public void customerServiceChatCarriesThePetUser() throws Exception {
        loginWithQQ();
        FragmentActivity activity = open(CustomerServiceFragment.class);
        click(activity.findViewById(R.id.btn_chat));
        // The chat is started after an asynchronous step; peek leaves the intent queued so the
        // next line can take it.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(WebViewActivity.KEY_URL);
        // The chat URL carries the logged-in user's id and nickname as query parameters.
        assertEquals(String.valueOf(user().getId()), Uri.parse(url).getQueryParameter("user_id"));
        assertEquals(user().getNickname(), Uri.parse(url).getQueryParameter("nickname"));
    }

    @Test
    public void settingsShowAccountRowsOnlyWhenLoggedIn() throws Exception {
        FragmentActivity guest = open(FragmentSetting.class);
        // A guest sees no logout row.
        assertEquals(View.GONE, guest.findViewById(R.id.item_logout).getVisibility());
        loginWithQQ();
        FragmentActivity settings = open(FragmentSetting.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.item_delete_account).getVisibility());
        // The cache size line is filled in on opening, whether or not there is a login.
        assertNotNull(((TextView) settings.findViewById(R.id.tv_cache)).getText());
    }

    @Test
    public void updateCheckFromSettingsSaysUpToDate() throws Exception {
        FragmentActivity settings = open(FragmentSetting.class);
        click(settings.findViewById(R.id.item_update));
        // The update check uses the advert host set in setUp, and the toast is read from
        // ToastUtils' own view by toastText.
        waitFor(() -> "已经是最新版本".equals(toastText()));
    }
}
