// Stand-in for the bottom-navigation-bar fork (com.ashokvarma.bottomnavigation; the served 2.2.0 lacks
// getTabContainer, the ImageLoader and URL icons): a row of equal tabs (icon over title) in a tab
// container; selecting a tab recolours it, swaps its icon and tells the OnTabSelectedListener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends FrameLayout {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;
    public static final int MODE_FIXED_NO_TITLE = 3;
    public static final int MODE_SHIFTING_NO_TITLE = 4;
    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public static class SimpleOnTabSelectedListener implements OnTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
        }
    }

    /** Loads a tab icon from a URL into the view, showing errorIcon on failure. */
    public interface ImageLoader {
        void loadImage(ImageView imageView, String url, int errorIcon);
    }

    private final LinearLayout tabContainer;
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private ImageLoader imageLoader;
    private int mode = MODE_DEFAULT;
    /**
     * Stored but never read, so the bar stays barBackgroundColor, unlike the library's ripple
     * style, which spreads the selected tab's colour over the bar.
     */
    private int backgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int activeColor;
    private int inActiveColor;
    private int barBackgroundColor;
    private int selectedPosition = -1;
    private int firstSelectedPosition;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue tv = new TypedValue();
        activeColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) ? tv.data : 0xFF3F51B5;
        inActiveColor = 0xFF9E9E9E;
        barBackgroundColor = 0xFFFFFFFF;
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar removeItem(BottomNavigationItem item) {
        items.remove(item);
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setActiveColor(@ColorRes int activeColor) {
        this.activeColor = ContextCompat.getColor(getContext(), activeColor);
        return this;
    }

    public BottomNavigationBar setInActiveColor(@ColorRes int inActiveColor) {
        this.inActiveColor = ContextCompat.getColor(getContext(), inActiveColor);
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(@ColorRes int backgroundColor) {
        this.barBackgroundColor = ContextCompat.getColor(getContext(), backgroundColor);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomNavigationBar setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The row that holds the tabs. */
    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    /** Builds the tabs from the added items; the first selected position is selected silently. */
    public void initialise() {
        setBackgroundColor(barBackgroundColor);
        tabContainer.removeAllViews();
        tabs.clear();
        // Mode only decides whether titles show, and the stub has no shifting layout or selection
        // animation, unlike the library, whose shifting mode widens the selected tab and shows
        // only its title.
        boolean showTitle = mode != MODE_FIXED_NO_TITLE && mode != MODE_SHIFTING_NO_TITLE;
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = showTitle ? dp(24) : dp(30);
            tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setMaxLines(1);
            title.setText(item.getTitle());
            title.setVisibility(showTitle && !TextUtils.isEmpty(item.getTitle()) ? VISIBLE : GONE);
            tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position, true));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            paint(i, false);
        }
        int first = items.isEmpty() ? -1 : Math.max(0, Math.min(firstSelectedPosition, items.size() - 1));
        selectedPosition = -1;
        if (first >= 0) {
            selectTab(first, false);
        }
    }

    public void clearAll() {
        tabContainer.removeAllViews();
        tabs.clear();
        items.clear();
        selectedPosition = -1;
    }

    public void selectTab(int newPosition) {
        selectTab(newPosition, true);
    }

    /** Selects a tab; with callListener the listener hears unselected / selected, or reselected. */
    public void selectTab(int newPosition, boolean callListener) {
        if (newPosition < 0 || newPosition >= tabs.size()) {
            return;
        }
        int oldPosition = selectedPosition;
        if (oldPosition != newPosition) {
            if (oldPosition >= 0 && oldPosition < tabs.size()) {
                paint(oldPosition, false);
            }
            paint(newPosition, true);
            selectedPosition = newPosition;
        }
        if (callListener && listener != null) {
            if (oldPosition == newPosition) {
                listener.onTabReselected(newPosition);
            } else {
                listener.onTabSelected(newPosition);
                if (oldPosition != -1) {
                    listener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    private void paint(int position, boolean selected) {
        BottomNavigationItem item = items.get(position);
        LinearLayout tab = (LinearLayout) tabs.get(position);
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        int color = selected
                ? (item.getActiveColor() != 0 ? item.getActiveColor() : activeColor)
                : (item.getInActiveColor() != 0 ? item.getInActiveColor() : inActiveColor);
        title.setTextColor(color);
        tab.setSelected(selected);
        String url = selected ? item.getActiveIconUrl() : item.getInactiveIconUrl();
        ImageViewCompat.setImageTintList(icon, null);
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.loadImage(icon, url, selected ? item.getActiveErrorIcon() : item.getInactiveErrorIcon());
            return;
        }
        Drawable active = item.getIcon(getContext());
        Drawable inactive = item.getInactiveIcon();
        if (!selected && inactive != null) {
            icon.setImageDrawable(inactive);
        } else {
            icon.setImageDrawable(active);
            if (inactive == null) {
                // one icon for both states: the state shows by its tint
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
            }
        }
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getInActiveColor() {
        return inActiveColor;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }
}
