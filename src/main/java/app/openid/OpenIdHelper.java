/*
 * Checks OpenID support by fetching the application context through a reflective call to
 * ActivityThread.currentApplication and then asking OpenIdManager. It also fetches the id through
 * that same manager.
 */
package app.openid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class OpenIdHelper {
    /**
     * Holds the reflective method handle after the first isSupported call so later calls reuse it.
     */
    public static Method currentApplicationMethod = null;

    public static final boolean isSupported() {
        Context application = null;
        try {
            if (currentApplicationMethod == null) {
                Class cls = Class.forName("android.app.ActivityThread");
                currentApplicationMethod = cls.getMethod("currentApplication");
                currentApplicationMethod.setAccessible(true);
            }
            application = (Context) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
        }

        // Any reflection failure leaves the context null, which yields false.
        if (application == null) {
            return false;
        } else {
            OpenIdManager openidManager = OpenIdManager.getInstance();
            return openidManager.isSupported(application,false);
        }
    }

    public static String getOpenId(Context context) {
        OpenIdManager helper = OpenIdManager.getInstance();
        // The application context is passed rather than the caller's context.
        return helper.getId(context.getApplicationContext(), helper.idType);
    }
}
