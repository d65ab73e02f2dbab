// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): scales the display density so that the
// screen width equals the design width given by the manifest meta-data "design_width_in_dp".
// Without that meta-data the density is left as it is.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private static final String KEY_DESIGN_WIDTH = "design_width_in_dp";
    private static int designWidthInDp = -1;
    private static float initDensity;
    private static float initScaledDensity;

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        init(activity.getApplicationContext());
        autoConvertDensity(activity.getResources().getDisplayMetrics());
        autoConvertDensity(activity.getApplicationContext().getResources().getDisplayMetrics());
    }

    static synchronized void init(Context context) {
        if (designWidthInDp != -1 || context == null) {
            return;
        }
        designWidthInDp = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH, 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // no meta-data: no scaling
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        initDensity = system.density;
        initScaledDensity = system.scaledDensity;
    }

    static void autoConvertDensity(DisplayMetrics metrics) {
        if (designWidthInDp <= 0 || metrics == null || metrics.widthPixels <= 0) {
            return;
        }
        // The density always follows the screen width. For example, 1080 px over a design width of
        // 360 gives a density of 3.0 and a densityDpi of 480. AndroidAutoSize can be set to follow
        // the height instead, which this stub never does.
        float density = metrics.widthPixels * 1.0f / designWidthInDp;
        float fontRatio = initDensity > 0 ? initScaledDensity / initDensity : 1f;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = density * fontRatio;
    }
}
