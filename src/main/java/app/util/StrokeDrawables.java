/*
 * Builds a rounded drawable with a single fill color and an outline of the given width and color;
 * radius and width are in pixels.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;

public class StrokeDrawables {
    public static GradientDrawable createStrokeDrawable(int radius, int color, int strokeColor, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return gradientDrawable;
    }
}
