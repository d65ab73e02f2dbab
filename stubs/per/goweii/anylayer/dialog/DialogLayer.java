// Stand-in for AnyLayer (per.goweii:anylayer, not served): a dialog layer. Its content view is placed by
// gravity over a full-window (optionally dimmed) background in an android.app.Dialog; a tap on the
// background or Back dismisses it when cancelable; bindData runs once the content exists, before
// it shows; onClick / onClickToDismiss wire the given child ids.
package per.goweii.anylayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class DialogLayer implements Layer {
    private static final int DIM_DEFAULT = 0x99000000;

    private final Context context;
    private int contentLayout;
    private View contentView;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();
    private Dialog dialog;
    private FrameLayout root;

    public DialogLayer(@NonNull Context context) {
        this.context = context;
    }

    public DialogLayer contentView(@LayoutRes int layoutId) {
        this.contentLayout = layoutId;
        return this;
    }

    public DialogLayer contentView(@NonNull View view) {
        this.contentView = view;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        this.backgroundColor = DIM_DEFAULT;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer bindData(@NonNull DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    public DialogLayer onDismissListener(@NonNull OnDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public DialogLayer onShowListener(@NonNull OnShowListener listener) {
        showListeners.add(listener);
        return this;
    }

    /** Clicks on these child views call the listener. */
    public DialogLayer onClick(@NonNull OnClickListener listener, @IdRes int... viewIds) {
        for (int id : viewIds) {
            clickListeners.put(id, listener);
        }
        return this;
    }

    /** Clicks on these child views dismiss the layer. */
    public DialogLayer onClickToDismiss(@IdRes int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    /** Clicks on these child views call the listener (if any), then dismiss the layer. */
    public DialogLayer onClickToDismiss(@Nullable final OnClickListener listener, @IdRes int... viewIds) {
        OnClickListener dismissing = (layer, view) -> {
            if (listener != null) {
                listener.onClick(layer, view);
            }
            dismiss();
        };
        for (int id : viewIds) {
            clickListeners.put(id, dismissing);
        }
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    @Override
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void show() {
        if (isShown()) {
            return;
        }
        root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(contentLayout, root, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams flp = lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FrameLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
        flp.gravity = gravity;
        root.addView(contentView, flp);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        contentView.setClickable(true);
        for (int i = 0; i < clickListeners.size(); i++) {
            final OnClickListener listener = clickListeners.valueAt(i);
            View view = contentView.findViewById(clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(DialogLayer.this, v));
            }
        }
        for (DataBinder binder : dataBinders) {
            binder.bindData(this);
        }
        // The layer gets its own android.app.Dialog window here; AnyLayer's dialog layer adds its
        // view to the Activity's decor view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelableOnClickKeyBack);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
        dialog.setOnCancelListener(d -> {
            for (OnDismissListener l : new ArrayList<>(dismissListeners)) {
                l.onDismissing(DialogLayer.this);
            }
        });
        dialog.setOnDismissListener(d -> {
            for (OnDismissListener l : new ArrayList<>(dismissListeners)) {
                l.onDismissed(DialogLayer.this);
            }
        });
        for (OnShowListener l : showListeners) {
            l.onShowing(this);
        }
        dialog.show();
        // onShown runs straight after dialog.show() because no enter animation is played; AnyLayer
        // animates the layer in and calls onShown once that animation ends.
        for (OnShowListener l : showListeners) {
            l.onShown(this);
        }
    }

    @Override
    public void dismiss() {
        if (!isShown()) {
            return;
        }
        for (OnDismissListener l : new ArrayList<>(dismissListeners)) {
            l.onDismissing(this);
        }
        // The Dialog closes at once with no exit animation, and onDismissed comes from the
        // Dialog's dismiss listener; AnyLayer animates the layer out before it is gone.
        dialog.dismiss();
    }
}
