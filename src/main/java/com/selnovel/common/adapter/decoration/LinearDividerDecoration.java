/*
 * Reserves a gap after every item of a LinearLayoutManager list except the last, and paints a bar
 * of dividerPaint at each attached child's trailing edge. getItemOffsets decides the space from
 * the adapter's item count, and onDraw paints in child coordinates without checking which item is
 * last.
 */
package com.selnovel.common.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * There is no constructor, so dividerSize and orientation start at 0 and dividerPaint at null
     * until a caller assigns them; orientation 0 equals LinearLayoutManager.HORIZONTAL.
     */
    public int dividerSize;
    public Paint dividerPaint;
    public int orientation;

    public final boolean isLastItem(int childCount, int index) {
        // With 5 items, only index 4 makes 5 == 4 + 1 true.
        return childCount == index + 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the trailing side is offset, the bottom for vertical lists and the right otherwise;
        // leading sides stay 0.
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (isLastItem(childCount, itemPosition)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            if (isLastItem(childCount, itemPosition)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        canvas.save();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // A bar is drawn below (VERTICAL) or to the right (otherwise) of every attached child,
            // including the last child.
            View view = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int width = parent.getWidth();
                canvas.drawRect(0, view.getBottom(), width, view.getBottom() + dividerSize, dividerPaint);
            } else {
                int height = parent.getHeight();
                canvas.drawRect(view.getRight(), 0, view.getRight() + dividerSize, height, dividerPaint);
            }
        }
        canvas.restore();
    }
}
