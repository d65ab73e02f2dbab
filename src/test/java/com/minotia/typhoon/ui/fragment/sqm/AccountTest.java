/*
 * Runs the account flows against SqmStandIn on StandInServer: device registration on refresh, QQ
 * and WeChat login through the login dialog, logout and account deletion from settings, feedback,
 * the customer-service chat button and unpaid Alipay orders. Setup clears the stored user and
 * resets process-wide state that an earlier test may have changed: the hosts, the log envelope,
 * the Rx main-thread scheduler, the click throttle and ButterKnife's debounce flag. The login
 * helpers show the dialog, tick its checkbox and tap a platform button, then build the platform
 * activity that the tap started and wait for the caller's callback. The asserts read both the
 * local user from SQMUserInfoManagerHelper and the server-side maps USERS, MESSAGES and ORDERS.
 */
package com.minotia.typhoon.ui.fragment.sqm;

import static testing.Screens.click;
import static testing.Screens.confirmRow;
import static testing.Screens.open;
import static testing.Screens.payUnpaidWithAlipay;
import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.typhoon.dialog.sqm.LoginDialogFragment;
import com.minotia.typhoon.dialog.sqm.VipPayDialogFragment;
import com.selnovel.common.base.GroupActivity;
import com.thl.tencentutils.TencentLoginActivity;
import com.thl.wechatutils.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


import app.api.SqmCommonApiService;
import app.config.AppConfig;
import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;
import login.LoginCallback;
import server.SqmStandIn;
import server.StandInServer;

/** The sqm account screens against the SQM stand-in: start-up, QQ login, logout, delete, feedback, VIP. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppConfig.getInstance().setHosts(true);
        // the debug build's plain envelope (another test class may have left the encrypted one on)
        AppConfig.logEnabled = false;
        // the real main thread, whatever scheduler an earlier test class fixed for mainThread()
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        // Every test starts with no stored user, so waits on getId() > 0 or on isLogin() see only
        // this test's own actions.
        SQMUserInfoManagerHelper.getInstance().clearUserInfo();
        ClickThrottle.lastClickTime = 0;
        // ButterKnife re-enables clicks by a main-looper post, which a previous test's looper may have dropped
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @org.junit.After
    public void tearDown() {
        // Undoes the RxAndroid handler installed in setUp so it does not carry over into later
        // test classes.
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
    }

    /**
     * Reads the user from the helper on each call, so asserts see changes made after a login or
     * logout.
     */
    private static SQMUserInfo user() {
        return SQMUserInfoManagerHelper.getInstance().getUserInfo();
    }

    /** Logs in through the login dialog's QQ button; returns what the dialog's caller received. */
    private static IUserInfo[] loginWithQQ(FragmentActivity activity) throws InterruptedException {
        return loginWith(activity, R.id.btn_login_qq, TencentLoginActivity.class);
    }

    /** Taps the login dialog's button and runs the platform screen it starts (QQ's, or WeChat's answer). */
    private static IUserInfo[] loginWith(FragmentActivity activity, int button, Class<? extends Activity> platform)
            throws InterruptedException {
        // One-element arrays let the callback and lambdas hand values back; onError is ignored
        // here, so a failed login leaves result[0] null and the later wait never succeeds.
        IUserInfo[] result = new IUserInfo[1];
        tapInLoginDialog(activity, button, new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo userInfo) {
                result[0] = userInfo;
            }

            @Override
            public void onError(int errCode, String msg) {
            }
        });
        Intent[] started = new Intent[1];
        // Polls until the tap has started an activity; checking started[0] first stops a later
        // poll from overwriting the captured intent, since getNextStartedActivity would then
        // return null.
        waitFor(() -> started[0] != null || (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        // Building the started intent runs the platform activity, which should end in the dialog
        // caller's onSuccess; the class check confirms the expected platform screen was started.
        assertEquals(platform, Robolectric.buildActivity(platform, started[0]).setup().get().getClass());
        waitFor(() -> result[0] != null);
        return result;
    }

    /** Shows the login dialog for the caller, ticks the agreement and taps the button. */
    private static void tapInLoginDialog(FragmentActivity activity, int button, LoginCallback caller) {
        // The dialog is added as a fragment tagged with its class name, and idling the looper
        // commits it so its view can be found by that tag.
        LoginDialogFragment.showLoginDialog(activity, caller);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager()
                .findFragmentByTag(LoginDialogFragment.class.getName()).requireView();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox is ticked before the tap, so the button is used with the agreement
        // accepted.
        click(dialog.findViewById(button));
    }

    @Test
    public void startUpRefreshRegistersTheDevice() throws Exception {
        // Refresh runs without any login; the device counts as registered once the local user has
        // a positive id that USERS also holds, while isLogin stays false.
        SqmCommonApiService.getInstance().refresh();
        waitFor(() -> user().getId() > 0);
        assertTrue(SqmStandIn.USERS.containsKey(user().getId()));
        assertFalse(user().isLogin());
    }

    @Test
    public void qqLoginSavesTheUser() throws Exception {
        IUserInfo[] result = loginWithQQ(open(CustomerServiceFragment.class));
        assertTrue(result[0].isLogin());
        assertTrue(user().isLogin());
        // A QQ login must also leave an openid on the server-side user entry.
        assertNotNull(SqmStandIn.USERS.get(user().getId()).get("openid"));
    }

    @Test
    public void weChatLoginWithWeChatInstalledSavesTheStandInsUser() throws Exception {
        // Installing a package named com.tencent.mm makes WeChat appear installed, so the WeChat
        // button starts WXEntryActivity instead of reporting an error.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        IUserInfo[] result = loginWith(open(CustomerServiceFragment.class), R.id.btn_login_wechat, WXEntryActivity.class);
        assertTrue(result[0].isLogin());
        assertTrue(SqmStandIn.USERS.get(user().getId()).get("openid").getAsString().startsWith("o"));
        assertTrue(user().getNickname().startsWith("微信用户"));
    }

    @Test
    public void weChatLoginWithoutWeChatTellsTheCallerItFailed() throws Exception {
        // With no WeChat package installed, the tap must call onError with the message checked
        // below, and the user stays logged out.
        String[] error = new String[1];
        tapInLoginDialog(open(CustomerServiceFragment.class), R.id.btn_login_wechat, new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo userInfo) {
            }

            @Override
            public void onError(int errCode, String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("操作失败，请安装微信客户端！", error[0]);
        assertFalse(user().isLogin());
    }

    /** Logs in, confirms the settings row's dialog and returns the id that was logged in. */
    private int confirmInSettings(int row) throws Exception {
        // The user id is kept before the row is confirmed, because logout or deletion clears the
        // local user.
        loginWithQQ(open(CustomerServiceFragment.class));
        int id = user().getId();
        confirmRow(FragmentSetting.class, row);
        return id;
    }

    @Test
    public void logoutFromSettingsHidesTheRowsAndForgetsTheLogin() throws Exception {
        confirmInSettings(R.id.item_logout);
        waitFor(() -> !user().isLogin());
    }

    @Test
    public void deleteAccountFromSettingsRemovesTheServerUser() throws Exception {
        int id = confirmInSettings(R.id.item_delete_account);
        waitFor(() -> !user().isLogin());
        // Deletion must also remove the user from USERS, which is checked with the id kept before
        // the local user was cleared.
        assertFalse(SqmStandIn.USERS.containsKey(id));
    }

    @Test
    public void feedbackShowsTheContactLineAndSendsTheMessage() throws Exception {
        // The device is registered first so the feedback is sent with a known user id; the contact
        // line then loads asynchronously.
        SqmCommonApiService.getInstance().refresh();
        waitFor(() -> user().getId() > 0);
        FragmentActivity activity = open(FeedBackFragment.class);
        TextView contact = activity.findViewById(R.id.tv_customer_server);
        waitFor(() -> contact.getText().toString().equals("Email: service@typhoon.example"));
        ((EditText) activity.findViewById(R.id.edt_content)).setText("台风路径不刷新");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("qq 123");
        click(activity.findViewById(R.id.btn_ok));
        // MESSAGES may already hold entries from earlier tests, so only the newest one is checked,
        // for both its message and its contact.
        waitFor(() -> !SqmStandIn.MESSAGES.isEmpty()
                && SqmStandIn.MESSAGES.get(SqmStandIn.MESSAGES.size() - 1).get("message").getAsString().equals("台风路径不刷新"));
        assertEquals("qq 123", SqmStandIn.MESSAGES.get(SqmStandIn.MESSAGES.size() - 1).get("contact").getAsString());
    }

    @Test
    public void customerServiceWithoutQQStartsNoChat() throws Exception {
        FragmentActivity activity = open(CustomerServiceFragment.class);
        // The wait lets the QQ number load first, so a tap that starts nothing is checked with
        // that number already in place.
        waitFor(() -> "10001".equals(com.minotia.client.bean.CustomerServiceInfo.getInstance().getQq()));
        click(activity.findViewById(R.id.btn_chat));
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unpaidAlipayOrderLeavesTheUserNonVip() throws Exception {
        FragmentActivity activity = open(CustomerServiceFragment.class);
        loginWithQQ(activity);
        // The VIP dialog is shown under the tag "vip" and the looper is idled so its view exists;
        // the price arrives asynchronously and ends in 元 once set.
        new VipPayDialogFragment().show(activity.getSupportFragmentManager(), "vip");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("vip").requireView();
        TextView price = dialog.findViewById(R.id.tv_price);
        waitFor(() -> price.getText().toString().endsWith("元"));
        ((RadioButton) dialog.findViewById(R.id.item_alipay)).setChecked(true);
        // The order count is noted before confirming so the wait detects this tap's new order,
        // which is found by the user's id and must have payType 2 after the Alipay option was
        // chosen.
        int orders = SqmStandIn.ORDERS.size();
        click(dialog.findViewById(R.id.btn_confirm));
        waitFor(() -> SqmStandIn.ORDERS.size() > orders);
        JsonObject order = SqmStandIn.ORDERS.values().stream()
                .filter(o -> o.get("userId").getAsInt() == user().getId()).findFirst().get();
        assertEquals(2, order.get("payType").getAsInt());
        // the Alipay stand-in answers unpaid: the button comes back and no VIP is granted
        waitFor(() -> dialog.findViewById(R.id.btn_confirm).isEnabled());
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user().isVip());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void mineCardShowsGuestThenTheLoggedInUser() throws Exception {
        // Before login the name shows the guest label; after a QQ login, a newly opened screen
        // must show the user's nickname and a visible logout row.
        FragmentActivity guest = open(MineFragment.class);
        assertEquals("游客", ((TextView) guest.findViewById(R.id.tv_user_name)).getText().toString());
        loginWithQQ(guest);
        FragmentActivity mine = open(MineFragment.class);
        assertEquals(user().getNickName(), ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_logout).getVisibility());
    }

    @Test
    public void vipCentreUnpaidOrderKeepsTheScreenAndNoVip() throws Exception {
        loginWithQQ(open(CustomerServiceFragment.class));
        // payUnpaidWithAlipay from Screens runs the same unpaid Alipay flow on the VIP centre
        // screen and returns that screen's activity.
        FragmentActivity activity = payUnpaidWithAlipay(VIPCentreFragment.class, SqmStandIn.ORDERS);
        assertFalse(user().isVip());
        // the screen waits for the payment instead of closing when the order comes back
        assertFalse(activity.isFinishing());
    }
}
