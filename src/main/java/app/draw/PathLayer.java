/*
 * Declares a layer that reports whether it is active, exposes its Paint, and rebuilds or returns a
 * Path from two integer arguments.
 */
package app.draw;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PathLayer {

    boolean isActive();

    Paint getPaint();

    void updatePath(int x, int y);

    @NonNull
    Path getPath(int x, int y);

    @Nullable
    Path getCurrentPath();
}
