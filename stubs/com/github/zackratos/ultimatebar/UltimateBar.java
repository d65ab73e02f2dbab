// Stand-in for UltimateBar (com.github.zackratos:ultimatebar, not served): makes the window draw behind
// the status bar (immersionBar), with the status bar drawable or transparent, dark or light icons,
// and the same for the navigation bar when applyNavigation is set.
package com.github.zackratos.ultimatebar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class UltimateBar {
    public static final Companion Companion = new Companion();

    private final FragmentActivity activity;
    private final boolean statusDark;
    private final Drawable statusDrawable;
    private final boolean applyNavigation;
    private final boolean navigationDark;
    private final Drawable navigationDrawable;

    private UltimateBar(Builder b) {
        activity = b.activity;
        statusDark = b.statusDark;
        statusDrawable = b.statusDrawable;
        applyNavigation = b.applyNavigation;
        navigationDark = b.navigationDark;
        navigationDrawable = b.navigationDrawable;
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(FragmentActivity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private boolean applyNavigation;
        private boolean navigationDark;
        private Drawable navigationDrawable;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean dark) {
            statusDark = dark;
            return this;
        }

        /** Drawable behind the status bar; null leaves it transparent. */
        public Builder statusDrawable2(Drawable drawable) {
            statusDrawable = drawable;
            return this;
        }

        public Builder applyNavigation(boolean apply) {
            applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            navigationDark = dark;
            return this;
        }

        public Builder navigationDrawable2(Drawable drawable) {
            navigationDrawable = drawable;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    /** Content is laid out under the status bar (and navigation bar when applied). */
    public void immersionBar() {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorOf(statusDrawable));
        if (applyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (navigationDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(colorOf(navigationDrawable));
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Only a ColorDrawable's colour reaches the bar here. Any other drawable leaves the bar
     * transparent, while the library shows the drawable itself.
     */
    private static int colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT;
    }
}
