/*
 * Builds the normal and pressed backgrounds of a view from RoundTextView XML attributes, and can
 * mask the view's drawing to rounded corners. The constructor reads every attribute once.
 * applyBackground then turns the attributes into GradientDrawables, wrapped either in a
 * RippleDrawable or in a StateListDrawable with a pressed variant, and may replace a TextView's
 * text colors. Clipping needs beginLayer before the content is drawn and clipToRound after it,
 * because clipToRound masks and restores the layer that beginLayer saved. In both the drawables
 * and the mask, any per-corner radius above zero overrides the single cornerRadius.
 */
package ui.round;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.R;

/**
 * All fields are public and mutable; a change takes effect only on the next applyBackground or
 * clipToRound call.
 */
public class RoundViewHelper {

    public Context context;
    public View view;

    /**
     * Each of these two instances is restyled on every applyBackground call rather than recreated.
     */
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressDrawable = new GradientDrawable();

    public boolean radiusHalfHeight;
    public boolean widthHeightEqual;

    public int backgroundColor;
    public int pressBackgroundColor;

    public int cornerRadius;
    public int cornerRadiusTopLeft;
    public int cornerRadiusTopRight;
    public int cornerRadiusBottomLeft;
    public int cornerRadiusBottomRight;

    /**
     * Scratch array of four x/y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left; clipToRound and applyDrawable both rewrite it before use.
     */
    public float[] cornerRadii = new float[8];

    public int strokeWidth;
    public int strokeColor;
    public int pressStrokeColor;
    /**
     * In each press color, Integer.MAX_VALUE means the attribute was absent.
     */
    public int pressTextColor;

    public boolean rippleEnable;
    /**
     * initAttributes overwrites this value, and its default for the attribute is true.
     */
    public boolean drawOutParent = false;

    public RoundViewHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        initAttributes(context, attrs);
    }

    public int dpToPx(float dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5F);
    }

    /**
     * Masks the layer opened by {@link #beginLayer(Canvas)} to the rounded shape and restores the canvas.
     */
    public void clipToRound(Canvas canvas) {
        // Any non-zero corner selects per-corner mode; corners left at 0 then stay square instead
        // of taking cornerRadius.
        if (
                cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0 ||
                        cornerRadiusBottomRight > 0 || cornerRadiusBottomLeft > 0
                ) {
            cornerRadii[0] = cornerRadiusTopLeft;
            cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadiusTopRight;
            cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadiusBottomRight;
            cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadiusBottomLeft;
            cornerRadii[7] = cornerRadiusBottomLeft;
        } else {
            cornerRadii[0] = cornerRadius;
            cornerRadii[1] = cornerRadius;
            cornerRadii[2] = cornerRadius;
            cornerRadii[3] = cornerRadius;
            cornerRadii[4] = cornerRadius;
            cornerRadii[5] = cornerRadius;
            cornerRadii[6] = cornerRadius;
            cornerRadii[7] = cornerRadius;
        }

        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), cornerRadii, Path.Direction.CW);

        if (clipPaint == null) {
            clipPaint = new Paint();
            clipPaint.setColor(0xffffffff);
            clipPaint.setAntiAlias(true);
            clipPaint.setStyle(Paint.Style.FILL);
            // DST_IN keeps the layer's drawn pixels only where the opaque path covers them, so
            // everything outside the rounded shape turns transparent; anti-aliasing softens the
            // curves.
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        canvas.drawPath(clipPath, clipPaint);
        // Pops the layer saved by beginLayer and composites it onto the canvas; without a matching
        // beginLayer, this would restore some other saved state.
        canvas.restore();
    }

    public Path clipPath;
    public Paint clipPaint;

    public void beginLayer(Canvas canvas) {
        // An offscreen layer makes the DST_IN mask in clipToRound affect only this view's own
        // drawing, not whatever lies behind it.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final ColorStateList createPressColorList(int normalColor, int pressedColor) {
        // ColorStateList takes the first matching state set, so pressed, focused or activated get
        // the pressed color, and the final empty set matches every other state.
        int[] colors = new int[]{pressedColor, pressedColor, pressedColor, normalColor};
        int[][] states = new int[][]{
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {android.R.attr.state_activated},
                {}
        };
        return new ColorStateList(states, colors);
    }

    public boolean isDrawOutParent() {
        return drawOutParent;
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);

        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0x00000000);
        // Integer.MAX_VALUE marks an unset color; applyBackground then falls back to the normal
        // color or skips the pressed variant.
        pressBackgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);

        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);

        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);

        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0x00000000);
        pressStrokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        pressTextColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        radiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        cornerRadiusTopLeft = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTopRight = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBottomLeft = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBottomRight = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        rippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);
        drawOutParent = ta.getBoolean(R.styleable.RoundTextView_rv_isDrawOutParent, true);

        // The TypedArray is recycled once all values are read; nothing reads from it afterwards.
        ta.recycle();
    }

    public void applyBackground() {
        StateListDrawable sld = new StateListDrawable();

        if (rippleEnable) {
            applyDrawable(normalDrawable, backgroundColor, strokeColor);
            // With a null mask layer, the ripple is bounded by the normal drawable.
            RippleDrawable selector = new RippleDrawable(createPressColorList(backgroundColor, pressBackgroundColor), normalDrawable, null);
            view.setBackground(selector);
        } else {
            applyDrawable(normalDrawable, backgroundColor, strokeColor);
            sld.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

            // A pressed drawable is added only if a pressed background or pressed stroke color was
            // given, and the missing one falls back to its normal value; e.g. setting only
            // rv_strokePressColor gives the normal background with the pressed stroke.
            if (pressBackgroundColor != Integer.MAX_VALUE || pressStrokeColor != Integer.MAX_VALUE) {
                applyDrawable(pressDrawable,
                        pressBackgroundColor == Integer.MAX_VALUE ? backgroundColor : pressBackgroundColor,
                        pressStrokeColor == Integer.MAX_VALUE ? strokeColor : pressStrokeColor);
                sld.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            }

            view.setBackground(sld);
        }

        if (view instanceof TextView && pressTextColor != Integer.MAX_VALUE) {

            // The view's current default text color becomes the not-pressed color, so any other
            // state colors it had are replaced by this two-entry list.
            ColorStateList textColorStateList = ((TextView) view).getTextColors();

            ColorStateList textColorStateListNew = new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}}, new int[]{
                    textColorStateList.getDefaultColor(),
                    pressTextColor
            }
            );

            ((TextView) view).setTextColor(textColorStateListNew);
        }
    }

    /**
     * Converts to pixels and rebuilds the background at once; per-corner radii above zero still
     * take precedence.
     */
    public void setCornerRadiusDp(int cornerRadiusDp) {
        this.cornerRadius = dpToPx(cornerRadiusDp);
        applyBackground();
    }

    public final void applyDrawable(GradientDrawable drawable, int backgroundColor, int strokeColor) {
        drawable.setColor(backgroundColor);

        if (
                cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0 ||
                        cornerRadiusBottomRight > 0 || cornerRadiusBottomLeft > 0
                ) {
            cornerRadii[0] = cornerRadiusTopLeft;
            cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadiusTopRight;
            cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadiusBottomRight;
            cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadiusBottomLeft;
            cornerRadii[7] = cornerRadiusBottomLeft;
            drawable.setCornerRadii(cornerRadii);
        } else {
            // With every per-corner radius at 0, the single radius rounds all corners, and a value
            // of 0 gives square corners.
            drawable.setCornerRadius(cornerRadius);
        }

        drawable.setStroke(strokeWidth, strokeColor);
    }

}
