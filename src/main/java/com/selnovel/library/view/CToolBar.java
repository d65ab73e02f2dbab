/*
 * Builds a fixed-height title bar entirely in code. The constructor creates the left, centre,
 * right and search children as overlapping FrameLayout layers, then reads the ctb_ styled
 * attributes to fill them and to show or hide each one. The children are public fields, so callers
 * may change them after construction. Clicks on the back text, right icon and search box all go
 * through one listener field, read at tap time, and Back falls back to finishHost.
 */
package com.selnovel.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnovel.common.R;

/**
 * Title bar of the selnovel screens: a back button with optional text on the left, a centred
 * title, a right text and a right icon, and an optional search box. Taps go to an
 * {@link OnCToolBarClickListener}; without one, Back finishes the hosting activity.
 * Children declared in XML are laid over the bar.
 */
public class CToolBar extends FrameLayout {

    /**
     * Public so screens can set text, drawables and click handlers on the parts directly; each is
     * assigned once in the constructor and never replaced.
     */
    public TextView left_tv;
    public TextView center_tv;
    public TextView right_tv1;
    public ImageView right_iv1;
    public SearchLayout search_layout;

    /**
     * Null until setOnCToolBarClickListener; each click lambda reads it when tapped, so a listener
     * set after construction still takes effect.
     */
    private OnCToolBarClickListener listener;

    public CToolBar(Context context) {
        this(context, null);
    }

    public CToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48 dp in pixels, e.g. 144 at density 3.0; every row child uses it as its height, and the
        // minimum height keeps the bar that tall even when all children are hidden.
        int barHeight = dp(48);
        setMinimumHeight(barHeight);
        // A background given in XML is already applied by the super constructor, so white is only
        // a fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int textColor = ContextCompat.getColor(context, R.color.black_33);

        left_tv = new TextView(context);
        left_tv.setGravity(Gravity.CENTER_VERTICAL);
        left_tv.setPadding(dp(12), 0, dp(12), 0);
        left_tv.setTextColor(textColor);
        left_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A relative start drawable, so the back arrow sits on the right in right-to-left layouts;
        // with no ctb_leftText the view shows only the arrow.
        left_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ctb_ic_back, 0, 0, 0);
        left_tv.setCompoundDrawablePadding(dp(2));
        left_tv.setOnClickListener(v -> onLeftBack());
        addView(left_tv, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        center_tv = new TextView(context);
        center_tv.setGravity(Gravity.CENTER);
        center_tv.setMaxLines(1);
        center_tv.setEllipsize(TextUtils.TruncateAt.END);
        center_tv.setTextColor(textColor);
        center_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        center_tv.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER);
        // Equal 72 dp margins on both sides keep the centred title clear of the back and right
        // parts; with one line and end ellipsis, a long title is cut rather than overlapping them.
        centerParams.leftMargin = centerParams.rightMargin = dp(72);
        addView(center_tv, centerParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right_tv1 = new TextView(context);
        right_tv1.setGravity(Gravity.CENTER_VERTICAL);
        right_tv1.setPadding(dp(12), 0, dp(12), 0);
        right_tv1.setTextColor(textColor);
        right_tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.addView(right_tv1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        right_iv1 = new ImageView(context);
        right_iv1.setPadding(dp(12), dp(12), dp(12), dp(12));
        right_iv1.setOnClickListener(v -> {
            if (listener != null) listener.onRightIV1Click();
        });
        right.addView(right_iv1, new LinearLayout.LayoutParams(barHeight, barHeight));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        search_layout = new SearchLayout(context);
        search_layout.setOnClickListener(v -> {
            if (listener != null) listener.onSearchLayoutClick();
        });
        // Stretched across the bar and vertically centred, starting 48 dp from the left edge;
        // added last, it draws above the other built children.
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(34), Gravity.CENTER_VERTICAL);
        searchParams.leftMargin = dp(48);
        searchParams.rightMargin = dp(12);
        addView(search_layout, searchParams);

        // Read only after every child exists, because the setters below write into them; with
        // attrs null, as from the one-argument constructor, each getter returns its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CToolBar);
        setCenterText(a.getString(R.styleable.CToolBar_ctb_centerText));
        left_tv.setText(a.getString(R.styleable.CToolBar_ctb_leftText));
        String rightText = a.getString(R.styleable.CToolBar_ctb_rightText);
        right_tv1.setText(rightText);
        right_tv1.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        Drawable rightIcon = a.getDrawable(R.styleable.CToolBar_ctb_rightIcon1);
        right_iv1.setImageDrawable(rightIcon);
        right_iv1.setVisibility(rightIcon == null ? GONE : VISIBLE);
        setShowBack(a.getBoolean(R.styleable.CToolBar_ctb_showBack, false));
        search_layout.setVisibility(a.getBoolean(R.styleable.CToolBar_ctb_showSearch, false) ? VISIBLE : GONE);
        search_layout.editText.setHint(a.getString(R.styleable.CToolBar_ctb_searchHint));
        a.recycle();
    }

    public void setShowBack(boolean showBack) {
        left_tv.setVisibility(showBack ? VISIBLE : GONE);
    }

    public TextView getLeft_tv() {
        return left_tv;
    }

    public void setCenterText(CharSequence text) {
        center_tv.setText(text);
    }

    /**
     * Replaces any earlier listener; a SimpleCToolBarClickListener also gets its back-reference
     * here, which its default Back needs in order to find the activity.
     */
    public void setOnCToolBarClickListener(OnCToolBarClickListener listener) {
        this.listener = listener;
        if (listener instanceof SimpleCToolBarClickListener) {
            ((SimpleCToolBarClickListener) listener).toolBar = this;
        }
    }

    /**
     * A listener that leaves onLeftBackClick at its empty default makes Back do nothing; only
     * having no listener at all finishes the host.
     */
    private void onLeftBack() {
        if (listener != null) {
            listener.onLeftBackClick();
        } else {
            finishHost(this);
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; if the chain ends at something
     * else, such as the application context, nothing is finished. Package-private so
     * SimpleCToolBarClickListener can share it.
     */
    static void finishHost(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 12 dp at density 2.625 is 31.5,
     * giving 32.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Taps on the bar. Each has a do-nothing default, so a caller overrides only what it needs. */
    public interface OnCToolBarClickListener {
        default void onLeftBackClick() {
        }

        default void onRightIV1Click() {
        }

        default void onSearchLayoutClick() {
        }
    }

    /** A listener whose Back finishes the hosting activity unless overridden. */
    public abstract static class SimpleCToolBarClickListener implements OnCToolBarClickListener {
        CToolBar toolBar;

        @Override
        public void onLeftBackClick() {
            if (toolBar != null) {
                finishHost(toolBar);
            }
        }
    }

    /** The search box of the bar: a rounded field holding {@link #editText}. */
    public static class SearchLayout extends LinearLayout {
        public final EditText editText;

        public SearchLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.ctb_search_bg);
            editText = new EditText(context);
            // Clearing the background removes the field's own underline, leaving the rounded box
            // drawable as the only frame.
            editText.setBackground(null);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setMaxLines(1);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Truncated rather than rounded, unlike CToolBar.dp: at density 2.625 this gives 31
            // pixels, not 32.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            editText.setPadding(pad, 0, pad, 0);
            addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
