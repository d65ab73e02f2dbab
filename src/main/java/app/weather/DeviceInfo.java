package app.weather;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent with the weather API authorize call.
 */
public class DeviceInfo {

    /** No IMEI is read (it needs a privileged permission); callers fall back to brand + Android ID. */
    public static String getImei(Context context) {
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** Model and Android release, e.g. "Pixel 5,13". */
    public static String getOtherInfo(Context context) {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
