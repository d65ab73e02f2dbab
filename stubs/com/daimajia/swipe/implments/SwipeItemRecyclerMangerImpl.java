// Stand-in for AndroidSwipeLayout (not usable as served): keeps which rows of a RecyclerView are open.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This stub has no single or multiple mode, so opening one row never closes the others; the
 * library's default single mode keeps at most one row open.
 */
public class SwipeItemRecyclerMangerImpl {
    public static final int INVALID_POSITION = -1;

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Hooks the row's SwipeLayout (id from getSwipeLayoutResourceId) to this manager. */
    public void bindView(View view, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = view.getId() == resId ? (SwipeLayout) view : (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null) {
            return;
        }
        Object tag = swipeLayout.getTag(resId);
        Tracker tracker;
        if (tag instanceof Tracker) {
            tracker = (Tracker) tag;
        } else {
            tracker = new Tracker();
            swipeLayout.addSwipeListener(tracker);
            swipeLayout.setTag(resId, tracker);
            shownLayouts.add(swipeLayout);
        }
        tracker.position = position;
        if (openPositions.contains(position)) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
    }

    /** Open positions, or [-1] when none is open. */
    public List<Integer> getOpenItems() {
        List<Integer> list = new ArrayList<>(openPositions);
        if (list.isEmpty()) {
            list.add(INVALID_POSITION);
        }
        return list;
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout l : shownLayouts) {
            l.close();
        }
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout l : shownLayouts) {
            if (l != layout) {
                l.close();
            }
        }
    }

    public void openItem(int position) {
        openPositions.add(position);
        adapter.notifyItemChanged(position);
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        adapter.notifyItemChanged(position);
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    private final class Tracker implements SwipeLayout.SwipeListener {
        int position = INVALID_POSITION;

        @Override
        public void onStartOpen(SwipeLayout l) {
        }

        @Override
        public void onOpen(SwipeLayout l) {
            openPositions.add(position);
        }

        @Override
        public void onStartClose(SwipeLayout l) {
        }

        @Override
        public void onClose(SwipeLayout l) {
            openPositions.remove(position);
        }

        @Override
        public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
        }
    }
}
