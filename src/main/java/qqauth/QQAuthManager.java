package qqauth;

import android.app.Activity;
import android.content.Intent;

import com.thl.tencentutils.TencentLoginActivity;

/**
 * Starts a QQ login. The listener stays set for the QQ screens, which report to it.
 */
public class QQAuthManager {

    public static QQAuthListener listener;

    public static void authorize(Activity activity, QQAuthListener listener) {
        QQAuthManager.listener = listener;
        activity.startActivity(new Intent(activity, TencentLoginActivity.class));
    }
}
