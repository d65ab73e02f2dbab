/*
 * Gives each RecyclerView item a bottom gap of spacing pixels, and gives the item at adapter
 * position 0 a top gap as well, so there is an equal gap above the first item and below every
 * item.
 */
package com.selnovel.common.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels; 0 until set, which adds no gap.
     */
    public int spacing;

    @Override
    public void getItemOffsets(@NonNull  Rect outRect, @NonNull  View view, @NonNull RecyclerView parent,@NonNull RecyclerView.State state) {
        Logger.debug("SpaceItemDecoration", "outRect :"+outRect.toString()+"    position:"+parent.getChildAdapterPosition(view));
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
