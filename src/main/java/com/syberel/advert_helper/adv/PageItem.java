/*
 * Holds the settings for one page: its Fragment, a name, an active and an inactive icon, and an
 * active and an inactive color. Icons arrive either as Drawables or as URL strings paired with
 * resource ids. Every constructor that takes resource ids resolves them to Drawables through the
 * application context from Utils.getApp() and then chains down to the six-argument Drawable
 * constructor. The URL constructor stands apart and fills a separate group of fields. Setters
 * overwrite fields without any checks.
 */
package com.syberel.advert_helper.adv;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;

public class PageItem {

    private Fragment fragment;
    private Drawable activeIcon;
    private Drawable inactiveIcon;
    private String activeIconUrl;
    private String inactiveIconUrl;
    /**
     * These two ids are assigned only by the URL constructor or their setters, so they stay 0 for
     * every Drawable-based construction.
     */
    private int activeErrorIconRes;
    private int inactiveErrorIconRes;
    private String name;
    /**
     * Packed ARGB ints; constructors without color arguments leave both at 0, which as a color int
     * is fully transparent.
     */
    @ColorInt
    private int activeColor;
    @ColorInt
    private int inActiveColor;

    /**
     * Passes null as the inactive icon, so getInactiveIcon returns null for items built this way;
     * Utils must already hold the application for getApp() to resolve the drawable.
     */
    public PageItem(Fragment fragment, @DrawableRes int activeIcon, String name) {
        this(fragment, ContextCompat.getDrawable(Utils.getApp(), activeIcon), null, name);
    }

    /**
     * Both ids are looked up through ContextCompat.getDrawable, which throws
     * Resources.NotFoundException for an id that does not exist.
     */
    public PageItem(Fragment fragment, @DrawableRes int activeIcon,
                    @DrawableRes int inactiveIcon, String name) {

        this(fragment, ContextCompat.getDrawable(Utils.getApp(), activeIcon),
                ContextCompat.getDrawable(Utils.getApp(), inactiveIcon), name);
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getActiveErrorIconRes() {
        return activeErrorIconRes;
    }

    public Drawable getActiveIcon() {
        return activeIcon;
    }

    public String getActiveIconUrl() {
        return activeIconUrl;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getInActiveColor() {
        return inActiveColor;
    }

    public int getInactiveErrorIconRes() {
        return inactiveErrorIconRes;
    }

    public Drawable getInactiveIcon() {
        return inactiveIcon;
    }

    public String getInactiveIconUrl() {
        return inactiveIconUrl;
    }

    public String getName() {
        return name;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
    }

    public void setActiveErrorIconRes(int activeErrorIconRes) {
        this.activeErrorIconRes = activeErrorIconRes;
    }

    public void setActiveIcon(Drawable activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setActiveIconUrl(String activeIconUrl) {
        this.activeIconUrl = activeIconUrl;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setInActiveColor(int inActiveColor) {
        this.inActiveColor = inActiveColor;
    }

    public void setInactiveErrorIconRes(int inactiveErrorIconRes) {
        this.inactiveErrorIconRes = inactiveErrorIconRes;
    }

    public void setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
    }

    public void setInactiveIconUrl(String inactiveIconUrl) {
        this.inactiveIconUrl = inactiveIconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PageItem(Fragment fragment,
                    Drawable activeIcon, Drawable inactiveIcon,
                    String name) {
        // Chains with both colors set to 0.
        this(fragment, activeIcon, inactiveIcon, name, 0, 0);
    }

    public PageItem(Fragment fragment,
                    @DrawableRes int activeIcon, @DrawableRes int inactiveIcon,
                    String name, @ColorInt int activeColor, @ColorInt int inActiveColor) {
        // Resolves both resource ids, then chains to the Drawable constructor below with the given
        // colors.
        this(fragment, ContextCompat.getDrawable(Utils.getApp(), activeIcon),
                ContextCompat.getDrawable(Utils.getApp(), inactiveIcon), name, activeColor, inActiveColor);
    }

    public PageItem(Fragment fragment,
                    Drawable activeIcon, Drawable inactiveIcon,
                    String name, @ColorInt int activeColor, @ColorInt int inActiveColor) {
        // The URL fields stay null and the error ids stay 0 here, since only the URL constructor
        // sets them.
        this.fragment = fragment;
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.name = name;
        this.activeColor = activeColor;
        this.inActiveColor = inActiveColor;
    }

    public PageItem(Fragment fragment,
                    String activeIconUrl, String inactiveIconUrl,
                    int activeErrorIconRes, int inactiveErrorIconRes,
                    String name) {
        // Icons are left as null Drawables and colors as 0; callers of this form get their icon
        // data from the URL getters.
        this.fragment = fragment;
        this.activeIconUrl = activeIconUrl;
        this.inactiveIconUrl = inactiveIconUrl;
        this.activeErrorIconRes = activeErrorIconRes;
        this.inactiveErrorIconRes = inactiveErrorIconRes;
        this.name = name;
    }
}
