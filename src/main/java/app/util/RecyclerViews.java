/*
 * Gives a RecyclerView a LinearLayoutManager with the chosen orientation and direction, then sets
 * its adapter; setupLinearList is the vertical, non-reversed case.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViews {
     public static void setupList(RecyclerView target, int orientation, boolean reverseLayout, RecyclerView.Adapter adapter) {
        target.setLayoutManager(new LinearLayoutManager(target.getContext(), orientation, reverseLayout));
        target.setAdapter(adapter);
    }

    public static void setupLinearList(RecyclerView target, @NonNull RecyclerView.Adapter adapter) {
        setupList(target, RecyclerView.VERTICAL, false, adapter);
    }
}
