package vip;

import static testing.Screens.click;
import static testing.Screens.confirmRow;
import static testing.Screens.open;
import static testing.Screens.payUnpaidWithAlipay;
import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;
import com.minotia.typhoon.dialog.vip.LoginDialogFragment;
import com.minotia.typhoon.dialog.vip.VipPayDialogFragment;
import com.minotia.typhoon.ui.fragment.vip.CustomerServiceFragment;
import com.minotia.typhoon.ui.fragment.vip.FeedBackFragment;
import com.minotia.typhoon.ui.fragment.vip.FragmentSetting;
import com.minotia.typhoon.ui.fragment.vip.LoginFragment;
import com.minotia.typhoon.ui.fragment.vip.MineFragment;
import com.minotia.typhoon.ui.fragment.vip.PayHistoryFragment;
import com.minotia.typhoon.ui.fragment.vip.VIPCentreFragment;
import com.selnovel.common.base.GroupActivity;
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
import org.robolectric.shadows.ShadowPackageManager;


import app.config.AppConfig;
import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;
import server.StandInServer;
import server.VipApiStandIn;

/** The vip account screens against VipApiStandIn, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class VipAccountTest {

    @Before
    public void setUp() {
        // Started first, before anything can talk to the server.
        StandInServer.start();
        AppConfig.getInstance().setHosts(true);
        // Main-thread work then runs only when a test idles Robolectric's looper, as waitFor does.
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        // The singleton helper keeps its user across tests, so each test begins logged out.
        ComplexVipUserInfoManagerHelper.getInstance().clearUserInfo();
        // the QQ stand-in signs in the same account each time: start it without orders or VIP
        VipApiStandIn.USERS.clear();
        // Without this, orders from an earlier test would belong to the same account and could
        // satisfy the count checks.
        VipApiStandIn.ORDERS.clear();
        ClickThrottle.lastClickTime = 0;
        // ButterKnife's debounce flag is static and re-set by a post that a finished screen may
        // drop, so a stale false would swallow this test's first click.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        // Keeps the looper-bound main scheduler from reaching other test classes.
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
        // the click throttle is shared: leave no recent click to the next test class
        ClickThrottle.lastClickTime = 0;
    }

    private static ComplexVipUserInfo user() {
        return ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
    }

    /** Runs the QQ sign-in that the click started and waits for the vip login. */
    private static void finishQQ(FragmentActivity activity) throws InterruptedException {
        // Takes the QQ intent off the shadow's queue, so the caller must have just clicked a QQ
        // login view.
        Intent qq = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentLoginActivity.class.getName(), qq.getComponent().getClassName());
        Robolectric.buildActivity(TencentLoginActivity.class, qq).setup();
        waitFor(() -> user().isLogin());
    }

    /** Logs in on the login screen with QQ; returns the screen. */
    private static FragmentActivity login() throws InterruptedException {
        FragmentActivity activity = open(LoginFragment.class);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // The click needs the agreement box checked above.
        click(activity.findViewById(R.id.ll_qq));
        finishQQ(activity);
        return activity;
    }

    /** Orders the year plan with Alipay in the VIP centre; returns the server's order. */
    private static JsonObject orderInVipCentre() throws InterruptedException {
        // the Alipay stand-in answers unpaid: the button comes back, no VIP is granted
        FragmentActivity activity = payUnpaidWithAlipay(VIPCentreFragment.class, VipApiStandIn.ORDERS);
        // An unpaid order leaves the VIP centre open.
        assertFalse(activity.isFinishing());
        return newestOrder();
    }

    private static JsonObject newestOrder() {
        // Keeps only the current user's orders and takes the greatest trade_no compared as
        // strings; get throws NoSuchElementException when this user has no order yet.
        return VipApiStandIn.ORDERS.values().stream()
                .filter(o -> o.get("user_id").getAsInt() == user().getUser_id())
                .max((a, b) -> a.get("trade_no").getAsString().compareTo(b.get("trade_no").getAsString())).get();
    }

    /** Logs in, confirms a settings row's dialog, waits for the rows to hide; returns the user id. */
    private static int confirmInSettings(int row) throws Exception {
        login();
        // The id is read before the settings step so it can be checked after logout or deletion.
        int id = user().getUser_id();
        confirmRow(FragmentSetting.class, row);
        return id;
    }

    @Test
    public void qqLoginOnTheLoginScreenSavesTheUserAndCloses() throws Exception {
        FragmentActivity activity = login();
        assertTrue(VipApiStandIn.USERS.containsKey(user().getUser_id()));
        assertEquals("qq", VipApiStandIn.USERS.get(user().getUser_id()).get("login_type").getAsString());
        // After a successful login the login screen closes itself.
        waitFor(activity::isFinishing);
    }

    @Test
    public void mineCardShowsGuestThenTheUser() throws Exception {
        FragmentActivity guest = open(MineFragment.class);
        assertEquals("游客", ((TextView) guest.findViewById(R.id.tv_user_name)).getText().toString());
        // The logout item on the card is hidden for a guest and shown after login.
        assertEquals(View.GONE, guest.findViewById(R.id.item_logout).getVisibility());
        login();
        FragmentActivity mine = open(MineFragment.class);
        assertEquals(user().getNickName(), ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // The new account has no VIP, since setUp emptied the server's users.
        assertEquals("开通会员", ((TextView) mine.findViewById(R.id.btn_vip)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_logout).getVisibility());
    }

    @Test
    public void logoutForgetsTheLogin() throws Exception {
        // confirmRow returns once the logout row hides.
        int id = confirmInSettings(R.id.item_logout);
        assertFalse(user().isLogin());
        // Logout also drops the stored token, not just the login flag.
        assertNull(user().getToken());
        // logging out keeps the account on the server
        assertTrue(VipApiStandIn.USERS.containsKey(id));
    }

    @Test
    public void deleteAccountRemovesTheServerUser() throws Exception {
        // The row hides only after the delete call, so the server user is already gone here.
        int id = confirmInSettings(R.id.item_delete_account);
        assertFalse(VipApiStandIn.USERS.containsKey(id));
        assertFalse(user().isLogin());
    }

    @Test
    public void vipCentreAlipayOrderStaysUnpaid() throws Exception {
        login();
        JsonObject order = orderInVipCentre();
        assertEquals("ali", order.get("pay_type").getAsString());
        assertEquals("1", order.get("status").getAsString());
        // The Alipay stub answers cancelled, so no VIP is granted.
        assertFalse(user().isVip());
    }

    @Test
    public void payDialogAsksForLoginThenOrdersWithWeChatUnpaid() throws Exception {
        FragmentActivity activity = open(CustomerServiceFragment.class);
        new VipPayDialogFragment().show(activity.getSupportFragmentManager(), "vip");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("vip").requireView();
        TextView price = dialog.findViewById(R.id.tv_price);
        // The price is fetched from the server, so the dialog is ready once the text is non-empty.
        waitFor(() -> price.getText().length() > 0);
        // The order count before confirming, so the wait below sees the new order.
        int orders = VipApiStandIn.ORDERS.size();
        click(dialog.findViewById(R.id.btn_confirm));
        // Idling lets the login dialog fragment attach, as a guest is asked to log in before
        // paying.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View login = activity.getSupportFragmentManager()
                .findFragmentByTag(LoginDialogFragment.class.getName()).requireView();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.btn_login_qq));
        finishQQ(activity);
        // after the login the dialog goes on to pay: a WeChat order, which the stand-in leaves unpaid
        waitFor(() -> VipApiStandIn.ORDERS.size() > orders);
        // No pay method is picked in this test, so the "wx" order shows which method the dialog
        // uses when none is chosen.
        assertEquals("wx", newestOrder().get("pay_type").getAsString());
        // The sleep and idle give a late payment answer time to reach the main thread before VIP
        // is checked.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user().isVip());
    }

    @Test
    public void payHistoryListsOnlyPaidOrders() throws Exception {
        login();
        JsonObject paid = orderInVipCentre();
        // Marks the first order paid on the server; the second order below stays unpaid, so the
        // history should show exactly one row.
        VipApiStandIn.markPaid(paid.get("trade_no").getAsString());
        orderInVipCentre();
        FragmentActivity activity = open(PayHistoryFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter is filled from the server answer, so the test waits for its data.
        waitFor(() -> adapter.getData().size() == 1);
        // Robolectric does not lay views out, so the list has no child rows to read until it is
        // measured and laid out by hand.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(row, row.contains(paid.get("trade_no").getAsString()) && row.contains("已付款"));
    }

    @Test
    public void feedbackIsSentAndClosingTheSuccessDialogClosesTheScreen() throws Exception {
        FragmentActivity activity = open(FeedBackFragment.class);
        TextView contact = activity.findViewById(R.id.tv_customer_server);
        waitFor(() -> contact.getText().toString().equals("Email: vip@typhoon.example"));
        ((EditText) activity.findViewById(R.id.edt_content)).setText(" 会员页打不开 ");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000000");
        // FEEDBACK is a list, so the index before sending points at the entry this send adds.
        int sent = VipApiStandIn.FEEDBACK.size();
        click(activity.findViewById(R.id.btn_ok));
        waitFor(() -> VipApiStandIn.FEEDBACK.size() > sent);
        // The content was typed with spaces on both sides, and " 会员页打不开 " arrives as "会员页打不开", so
        // the message is trimmed before sending.
        assertEquals("会员页打不开", VipApiStandIn.FEEDBACK.get(sent).get("message"));
        assertEquals("13800000000", VipApiStandIn.FEEDBACK.get(sent).get("contact"));
        // the success dialog, not the progress dialog that may still be up
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel) != null);
        // Closing the success dialog finishes the feedback screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel));
        waitFor(activity::isFinishing);
    }

    @Test
    public void customerServiceOpensAQQChatWithTheServerNumber() throws Exception {
        FragmentActivity activity = open(CustomerServiceFragment.class);
        // The QQ number comes from the server, so the test waits until the shared info object
        // holds "10003".
        waitFor(() -> "10003".equals(CustomerServiceInfo.getInstance().getQq()));
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        // Robolectric's package manager knows no QQ app, so an activity and a filter for VIEW
        // intents with the mqqwpa scheme are added so the chat intent resolves.
        ShadowPackageManager pm = Shadows.shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqwpa");
        pm.addIntentFilterForActivity(qq, filter);
        click(activity.findViewById(R.id.btn_chat));
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chat URI carries the server's number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10003", chat.getDataString());
    }
}
