/*
 * Implements PathLayer by copying the Path from a pluggable PathProvider into one reused Path,
 * drawn with a black anti-aliased fill Paint. The layer is active only while a provider is set and
 * reports itself available. getPath and getCurrentPath both return the stored copy, so they show
 * whatever the last updatePath call produced.
 */
package app.draw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

public class PathRenderer implements PathLayer {

    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PathProvider provider = null;

    public PathRenderer() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    public boolean isActive() {
        return provider != null && provider.isAvailable();
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public void updatePath(int bandVal, int outVal) {
        // Resets first, so a missing provider or a null result leaves an empty path instead of the
        // previous geometry.
        path.reset();
        Path current = fetchPath(bandVal, outVal);
        if (current != null) {
            path.set(current);
        }
    }

    @Override
    public Path getPath(int bandVal, int outVal) {
        return path;
    }

    @Nullable
    @Override
    public Path getCurrentPath() {
        return path;
    }

    @Nullable
    public final Path fetchPath(int bandVal, int outVal) {
        return provider != null ? provider.getPath(bandVal, outVal) : null;
    }

    public void setProvider(PathProvider pathProvider) {
        provider = pathProvider;
    }

    public interface PathProvider {

        boolean isAvailable();

        Path getPath(int bandVal, int outVal);
    }
}
