/*
 * Drives the app's QQ and WeChat sign-in, WeChat and Alipay payment and QQ sharing from JUnit
 * under Robolectric, and checks what reaches the app's callbacks. Every callback writes into the
 * shared two-slot array got: a success payload goes in slot 0 and an exception in slot 1. Each
 * test then waits with waitFor until the slot it expects is filled. The QQ flows take two steps:
 * the app's glue first starts a Tencent activity, and the test takes that intent from the shadow
 * and builds the activity itself, which is what delivers the result. The @After method clears the
 * static listener and callback that the glue keeps between calls.
 */
package auth;

import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.minotia.client.bean.LoginReq;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.model.third.ClientTye;
import com.thl.tencentutils.QQUserInfo;
import com.thl.tencentutils.TencentLoginActivity;
import com.thl.tencentutils.TencentShareActivity;
import com.thl.wechatutils.bean.WXUserInfo;
import com.thl.wechatutils.bean.WxPayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import app.common.BeanConverter;
import app.pay.AliPayCallback;
import app.pay.AliPayTask;
import common.ShareHelper;
import login.ThirdPartyAuth;
import qqauth.QQAuthListener;
import qqauth.QQAuthManager;
import server.StandInServer;
import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;
import wechat.callback.WechatResultHandler;

/** QQ/WeChat sign-in, WeChat/Alipay payment and sharing through the app's glue and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInPayShareTest {

    /**
     * Slot 0 holds the success value (a LoginReq, WXUserInfo, Boolean or share message) and slot 1
     * the failure exception; JUnit makes a new test instance per method, so each test starts with
     * both null.
     */
    private final Object[] got = new Object[2];

    @After
    public void clear() {
        // Both fields are static, so without this a callback bound to this test instance could
        // still receive results posted during the next test.
        QQAuthManager.listener = null;
        WechatLauncher.callback = null;
    }

    private static FragmentActivity activity() {
        // setup() takes the activity through create, start and resume, so it can start other
        // activities and host fragments.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ThirdPartyAuth.ThirdPartyAuthCallback authCallback() {
        return new ThirdPartyAuth.ThirdPartyAuthCallback() {
            @Override
            public void onQQSuccess(QQUserInfo userInfo, String openid) {
                // Converts the QQ profile into the LoginReq the app would send, starting from an
                // empty SQMUserInfo, so the assertions check the request rather than the raw
                // profile.
                got[0] = LoginReq.createFromQQUserInfo(new SQMUserInfo(), BeanConverter.toQQUserInfo(userInfo), openid);
            }

            @Override
            public void onWeChatSuccess(WXUserInfo userInfo) {
                got[0] = userInfo;
            }

            @Override
            public void onQQFailure(Exception e) {
                got[1] = e;
            }

            @Override
            public void onWeChatFailure(Exception e) {
                got[1] = e;
            }
        };
    }

    private WechatCallback wechatCallback() {
        return new WechatCallback() {
            @Override
            public void onUserInfo(WXUserInfo wxUserInfo) {
                got[0] = wxUserInfo;
            }

            @Override
            public void onError(Exception e) {
                got[1] = e;
            }
        };
    }

    @Test
    public void qqSignInGivesAQQLoginRequest() throws Exception {
        FragmentActivity activity = activity();
        ThirdPartyAuth.authThirdParty(activity, ClientTye.QQ, authCallback());
        Intent qq = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentLoginActivity.class.getName(), qq.getComponent().getClassName());
        // Building the login activity from the captured intent is what produces the QQ result;
        // until then neither slot is set.
        Robolectric.buildActivity(TencentLoginActivity.class, qq).setup();
        // Waiting on either slot lets a failure end the wait as well as a success.
        waitFor(() -> got[0] != null || got[1] != null);

        LoginReq req = (LoginReq) got[0];
        assertTrue(req.isQQLogin());
        assertEquals(32, req.getOpenid().length());
        assertTrue(req.getNickname().startsWith("QQ用户"));
    }

    @Test
    public void weChatSignInWithoutWeChatFails() throws Exception {
        ThirdPartyAuth.authThirdParty(activity(), ClientTye.WeChat, authCallback());
        waitFor(() -> got[1] != null);
        assertEquals("操作失败，请安装微信客户端！", ((Exception) got[1]).getMessage());
    }

    @Test
    public void weChatCodeGivesTokenThenUserInfo() throws Exception {
        // StandInServer must be running before fetchAccessToken, because the assertions depend on
        // its token and user-info answers.
        StandInServer.start();
        // The result is expected through the static WechatLauncher.callback, so it is set before
        // the fetch.
        WechatLauncher.callback = wechatCallback();
        // Exchanges the code alice.1 for a token and then for the user; the test waits only for
        // onUserInfo.
        new WechatResultHandler(activity()).fetchAccessToken("wx0standin", "secret", "alice.1");
        waitFor(() -> got[0] != null);
        WXUserInfo user = (WXUserInfo) got[0];
        assertTrue(user.getOpenid().startsWith("o"));
        assertTrue(user.getNickname().startsWith("微信用户"));
        assertNotNull(user.getUnionid());

        // A used code: the token endpoint's error reaches onError, and no empty user is made.
        got[0] = null;
        // The same code is sent a second time; got[0] was cleared first, so any user produced by
        // this call would show up in slot 0.
        new WechatResultHandler(activity()).fetchAccessToken("wx0standin", "secret", "alice.1");
        waitFor(() -> got[1] != null);
        assertNull(got[0]);
    }

    @Test
    public void weChatPayWithoutWeChatFails() throws Exception {
        // An empty WxPayInfo is passed; the expected outcome is the same install message as for
        // sign-in, delivered through onError.
        WechatLauncher.startPay(activity().getSupportFragmentManager(), new WxPayInfo(), wechatCallback());
        waitFor(() -> got[1] != null);
        assertEquals("操作失败，请安装微信客户端！", ((Exception) got[1]).getMessage());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        new AliPayTask(activity(), new AliPayCallback() {
            @Override
            public void onSuccess() {
                got[0] = true;
            }

            @Override
            public void onFailure(Exception e) {
                got[1] = e;
            }
        }).pay("app_id=1&biz_content=%7B%22out_trade_no%22%3A%22T1%22%7D");
        waitFor(() -> got[0] != null || got[1] != null);
        // The payment must fail with a message carrying the code 6001; a success would leave slot
        // 1 null and make this line throw.
        assertTrue(((Exception) got[1]).getMessage().contains("6001"));
    }

    @Test
    public void qqShareReportsShared() throws Exception {
        FragmentActivity activity = activity();
        // Sharing to QQ starts TencentShareActivity, and the text travels as summary inside the
        // key_share_params bundle.
        ShareHelper.share(activity, ClientTye.QQ, "发现一个好玩的应用");
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("发现一个好玩的应用", share.getBundleExtra("key_share_params").getString("summary"));
        // records what reaches the share's listener (which toasts it)
        QQAuthListener shareListener = QQAuthManager.listener;
        // The share call left its own listener in QQAuthManager.listener; this wrapper records
        // both outcomes and still forwards onShareSuccess to that listener, so the app's own
        // handling runs too.
        QQAuthManager.listener = new QQAuthListener() {
            @Override
            public void onLoginSuccess(QQUserInfo qqUserInfo, String openid) {
            }

            @Override
            public void onFailure(Exception e) {
                got[1] = e;
            }

            @Override
            public void onShareSuccess(String msg) {
                got[0] = msg;
                shareListener.onShareSuccess(msg);
            }
        };
        // Running the share activity from the captured intent delivers the result to the listener
        // set just above, so the wrapper has to be installed before this line.
        Robolectric.buildActivity(TencentShareActivity.class, share).setup();
        waitFor(() -> got[0] != null || got[1] != null);
        assertEquals("qq分享成功！", got[0]);
    }
}
