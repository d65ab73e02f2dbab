// Stand-in for the bottom-navigation-bar fork (com.ashokvarma.bottomnavigation; the served 2.2.0 lacks
// the fork's icon URLs and error icons): one tab's icons, title and colours.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class BottomNavigationItem {
    private Drawable icon;
    private int iconResource;
    private Drawable inactiveIcon;
    private String title;
    private int activeColor;
    private int inActiveColor;
    private String activeIconUrl;
    private String inactiveIconUrl;
    private int activeErrorIcon;
    private int inactiveErrorIcon;

    public BottomNavigationItem(@DrawableRes int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public BottomNavigationItem(String title, Drawable icon) {
        this(icon, title);
    }

    /** Icon of the selected state (replaces the one given to the constructor). */
    public BottomNavigationItem setActiveIcon(Drawable activeIcon) {
        if (activeIcon != null) {
            this.icon = activeIcon;
        }
        return this;
    }

    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    /** Colour of this tab when selected; 0 uses the bar's. */
    public BottomNavigationItem setActiveColor(@ColorInt int color) {
        this.activeColor = color;
        return this;
    }

    /** Colour of this tab when not selected; 0 uses the bar's. */
    public BottomNavigationItem setInActiveColor(@ColorInt int color) {
        this.inActiveColor = color;
        return this;
    }

    /** Icon URL for the selected state, loaded through the bar's ImageLoader (wins over the drawable). */
    public BottomNavigationItem setActiveIconUrl(String url) {
        this.activeIconUrl = url;
        return this;
    }

    public BottomNavigationItem setInactiveIconUrl(String url) {
        this.inactiveIconUrl = url;
        return this;
    }

    /** Shown when the selected-state URL fails to load. */
    public BottomNavigationItem setActiveErrorIcon(@DrawableRes int res) {
        this.activeErrorIcon = res;
        return this;
    }

    public BottomNavigationItem setInactiveErrorIcon(@DrawableRes int res) {
        this.inactiveErrorIcon = res;
        return this;
    }

    public String getTitle() {
        return title;
    }

    Drawable getIcon(Context context) {
        if (icon == null && iconResource != 0) {
            icon = ContextCompat.getDrawable(context, iconResource);
        }
        return icon;
    }

    Drawable getInactiveIcon() {
        return inactiveIcon;
    }

    int getActiveColor() {
        return activeColor;
    }

    int getInActiveColor() {
        return inActiveColor;
    }

    String getActiveIconUrl() {
        return activeIconUrl;
    }

    String getInactiveIconUrl() {
        return inactiveIconUrl;
    }

    int getActiveErrorIcon() {
        return activeErrorIcon;
    }

    int getInactiveErrorIcon() {
        return inactiveErrorIcon;
    }
}
