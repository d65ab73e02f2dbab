package overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a page's content view in a container that a loading/failed overlay can cover.
 */
public class OverlayManager {
    private static final OverlayManager INSTANCE = new OverlayManager();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The content view must not have a parent yet; it fills the new container.
     */
    public Overlay wrap(View content) {
        FrameLayout container = new FrameLayout(content.getContext());
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp != null) {
            container.setLayoutParams(lp);
        }
        container.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Overlay(container);
    }

    public static class Overlay {
        private final FrameLayout container;
        private Runnable dismissAction;

        Overlay(FrameLayout container) {
            this.container = container;
        }

        /**
         * Run when the user dismisses the overlay (e.g. taps retry after a failure).
         */
        public Overlay setDismissAction(Runnable action) {
            this.dismissAction = action;
            return this;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }
}
