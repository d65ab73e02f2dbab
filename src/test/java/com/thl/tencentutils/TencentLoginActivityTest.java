/*
 * Runs TencentLoginActivity with the static QQAuthManager.listener as the only channel for
 * results. The test installs a QQAuthListener that stores the user, the openid and any failure in
 * fields, creates the activity, and drains the main looper so the login and profile replies
 * arrive. Without a listener the activity finishes before creating its tencent object.
 * clearListener resets the static field after each test so that a listener from one test cannot
 * receive another test's results.
 */
package com.thl.tencentutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import qqauth.QQAuthListener;
import qqauth.QQAuthManager;

/** The app's QQ login screen against the QQ Connect stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentLoginActivityTest {

    /**
     * Written by the listener callbacks and read only after the looper has idled.
     */
    private QQUserInfo user;
    private String openId;
    private Exception failure;

    @After
    public void clearListener() {
        QQAuthManager.listener = null;
    }

    @Test
    public void signInReportsProfileAndOpenIdAndFinishes() {
        QQAuthManager.listener = new QQAuthListener() {
            @Override
            public void onLoginSuccess(QQUserInfo qqUserInfo, String openid) {
                user = qqUserInfo;
                openId = openid;
            }

            @Override
            public void onFailure(Exception e) {
                failure = e;
            }

            @Override
            public void onShareSuccess(String msg) {
            }
        };
        // Only create is run, so the sign-in starts from onCreate and its replies wait on the main
        // looper until idle.
        ActivityController<TencentLoginActivity> controller = Robolectric.buildActivity(TencentLoginActivity.class).create();
        // login, then the profile request, answer later on the main thread
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(failure);
        // The openid is 32 characters long, and the activity's tencent object holds the same
        // value.
        assertEquals(32, openId.length());
        assertEquals(openId, controller.get().tencent.getOpenId());
        assertTrue(user.getNickname().startsWith("QQ用户"));
        assertEquals(0, user.getRet());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutListenerClosesBeforeSignIn() {
        TencentLoginActivity activity = Robolectric.buildActivity(TencentLoginActivity.class).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // tencent stays null, which shows the activity closed before starting any sign-in.
        assertNull(activity.tencent);
        assertTrue(activity.isFinishing());
    }
}
