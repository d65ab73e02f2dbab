// Stand-in for AnyLayer (per.goweii:anylayer, not served): factory of dialog layers.
package per.goweii.anylayer;

import android.content.Context;

import androidx.annotation.NonNull;

import per.goweii.anylayer.dialog.DialogLayer;

public final class AnyLayer {
    private AnyLayer() {
    }

    @NonNull
    public static DialogLayer dialog(@NonNull Context context) {
        return new DialogLayer(context);
    }
}
