// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): applies AutoSize's density to given Resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (resources == null) {
            return;
        }
        AutoSize.autoConvertDensity(resources.getDisplayMetrics());
    }
}
