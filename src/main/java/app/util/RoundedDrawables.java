/*
 * Builds a solid-color rectangle drawable whose four corners are rounded by the given radius,
 * applied as given in pixels.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class RoundedDrawables {
    public static GradientDrawable createSolidRoundDrawable(@ColorInt int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}
