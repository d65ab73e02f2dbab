package model;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.syberel.advert_helper.adv.PageItem;

/**
 * The selnovel main screen's tab model: the advert helper's PageItem under the names that screen
 * reads.
 */
public class PageItem2 extends PageItem {

    public PageItem2(Fragment fragment, Drawable activeIcon, Drawable inactiveIcon,
                     String title, @ColorInt int activeColor, @ColorInt int inactiveColor) {
        super(fragment, activeIcon, inactiveIcon, title, activeColor, inactiveColor);
    }

    public String getTitle() {
        return getName();
    }

    /**
     * The tab's own icon is its active one.
     */
    public Drawable getIcon() {
        return getActiveIcon();
    }

    public int getInactiveColor() {
        return getInActiveColor();
    }

    /**
     * Shown while (or instead of) loading an icon URL.
     */
    public int getPlaceholderIcon() {
        return getInactiveErrorIconRes();
    }
}
