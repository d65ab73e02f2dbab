// Stand-in for AnyLayer (per.goweii:anylayer, not served): a layer shown over the screen, with view lookup,
// click and dismiss listeners.
package per.goweii.anylayer;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Layer {
    @Nullable
    <V extends View> V getView(@IdRes int id);

    boolean isShown();

    void show();

    void dismiss();

    interface DataBinder {
        void bindData(@NonNull Layer layer);
    }

    interface OnClickListener {
        void onClick(@NonNull Layer layer, @NonNull View view);
    }

    interface OnDismissListener {
        /** The layer starts to go. */
        void onDismissing(@NonNull Layer layer);

        /** The layer is gone. */
        void onDismissed(@NonNull Layer layer);
    }

    interface OnShowListener {
        void onShowing(@NonNull Layer layer);

        void onShown(@NonNull Layer layer);
    }
}
