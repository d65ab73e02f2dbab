/*
 * Spreads spacing around every RecyclerView item by giving each side half the requested gap, so
 * two neighbouring items together leave the full gap between them.
 */
package com.minotia.typhoon.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VipGridItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;

    public VipGridItemDecoration(int horizontal, int vertical) {
        // Halved once here: with horizontal 20, each item gets 10 left and 10 right, so adjacent
        // items end up 20 apart while the outer edges get 10.
        horizontalSpacing = horizontal / 2;
        verticalSpacing = vertical / 2;
    }

    public static VipGridItemDecoration create(int horizontal, int vertical) {
        return new VipGridItemDecoration(horizontal, vertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets regardless of its position or span.
        outRect.left = outRect.right = horizontalSpacing;
        outRect.top = outRect.bottom = verticalSpacing;
    }
}
