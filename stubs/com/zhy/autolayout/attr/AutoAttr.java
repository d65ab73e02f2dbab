// Stand-in for AutoLayout (com.zhy:autolayout, not served): one size attribute of a view given in design
// pixels; apply() scales it from the design size (manifest meta-data "design_width" / "design_height")
// to the screen and hands the result to execute(). Without the meta-data the value is used as is.
package com.zhy.autolayout.attr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class AutoAttr {
    protected final int pxVal;
    /** Attributes (by attrVal bit) scaled by the screen width. */
    protected final int baseWidth;
    /** Attributes (by attrVal bit) scaled by the screen height. */
    protected final int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /** This attribute's bit. */
    protected abstract int attrVal();

    /** Whether this attribute follows the width when neither base names it. */
    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);

    public void apply(View view) {
        boolean byWidth;
        if ((baseWidth & attrVal()) != 0) {
            byWidth = true;
        } else if ((baseHeight & attrVal()) != 0) {
            byWidth = false;
        } else {
            byWidth = defaultBaseWidth();
        }
        execute(view, scale(view.getContext(), pxVal, byWidth));
    }

    private static int scale(Context context, int px, boolean byWidth) {
        int design = designSize(context, byWidth ? "design_width" : "design_height");
        if (design <= 0) {
            return px;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screen = byWidth ? dm.widthPixels : dm.heightPixels;
        int val = (int) ((long) px * screen / design);
        return val == 0 && px > 0 ? 1 : val;
    }

    private static int designSize(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
