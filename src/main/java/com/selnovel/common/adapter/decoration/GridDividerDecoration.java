/*
 * Adds spacing around each cell of a GridLayoutManager list and paints bars between cells.
 * getItemOffsets asks the four edge tests which sides of an item lie on the grid's border, giving
 * those sides the full spacing and inner sides half, so two neighbouring halves make one full gap.
 * The edge tests read position and span data from the layout manager, but pick their rule by this
 * object's own orientation field rather than the layout manager's. onDraw paints horizontal and
 * vertical bars with the shared paint, stepping by the size of the first attached child.
 */
package com.selnovel.common.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels; inner sides get spacing / 2 with integer division (so 9 gives 4), and border
     * sides get the whole value.
     */
    public int spacing;
    public int color;
    /**
     * Compared with GridLayoutManager.VERTICAL; any other value makes every edge test use its
     * horizontal rule.
     */
    public int orientation;
    /**
     * Built once from the constructor's color, so assigning the color field later does not
     * recolour the bars.
     */
    public Paint paint;

    public GridDividerDecoration(int spacing, int color, int orientation) {
        this.spacing = spacing;
        this.color = color;
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.color);
    }

    public static GridDividerDecoration create(int spacing, int color, int orientation) {
        return new GridDividerDecoration(spacing, color, orientation);
    }


    /**
     * 是否是左边缘
     * 当orientation为VERTICAL时 ，当位置是列数的整数倍时，就是左边缘
     * 当orientation为HORIZONTAL时 ，当位置小于列数时，就是左边缘
     */
    public final boolean isLeftEdge(GridLayoutManager gridLayoutManager, int childCount, int itemPosition) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanCount = gridLayoutManager.getSpanCount();
        //这里grid只考虑了每项占一格的情况，使用setSpanSize的情况未做判断
        if (orientation == GridLayoutManager.VERTICAL) {
            // With spanCount 3, positions 0, 3 and 6 each start a row.
            return itemPosition % spanCount == 0;
        }
        // Horizontal: the first spanCount positions, 0 to 2 for spanCount 3, fill the first
        // column.
        return itemPosition < spanCount;
    }

    /**
     * 是否是顶部
     * 当orientation为VERTICAL时 ，当位置小于列数时，就是顶部
     * 当orientation为HORIZONTAL时 ，当位置是列数的整数倍时，就是顶部
     */
    public final boolean isTopEdge(GridLayoutManager gridLayoutManager, int childCount, int itemPosition) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanCount = gridLayoutManager.getSpanCount();
        if (orientation == GridLayoutManager.VERTICAL) {
            return itemPosition < spanCount;
        }
        return itemPosition % spanCount == 0;
    }

    /**
     * 是否是右边缘
     * 当orientation为VERTICAL时 ，当执行到行尾时，就是右边缘
     * 当orientation为HORIZONTAL时 ，当处于最后一列时，就是右边缘
     */
    public final boolean isRightEdge(GridLayoutManager gridLayoutManager, int childCount, int itemPosition) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanCount = gridLayoutManager.getSpanCount();
        int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(itemPosition);
        if (orientation == GridLayoutManager.VERTICAL) {
            // Example: spanCount 3 and span size 1 everywhere; position 5 has spanIndex 2, and 2 +
            // 1 == 3, so it ends its row.
            return spanIndex + spanSize == spanCount;
        }
        // Compares this item's column with the column of the last item. With 10 items and
        // spanCount 3, only position 9 is in the last column, so positions 6 to 8 are not the
        // edge.
        return itemPosition / spanCount == (childCount - 1) / spanCount;
    }

    /**
     * 是否是底部边缘
     * 当orientation为VERTICAL时 ，当处于最后一行时，就是底部边缘
     * 当orientation为HORIZONTAL时 ，当执行到列尾时，就是底部边缘
     */
    public final boolean isBottomEdge(GridLayoutManager gridLayoutManager, int childCount, int itemPosition) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanCount = gridLayoutManager.getSpanCount();
        int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(itemPosition);
        if (orientation == GridLayoutManager.VERTICAL) {
            // With 10 items and spanCount 3, (10 - 1) / 3 is 3 and only position 9 gives 9 / 3 =
            // 3, so positions 6 to 8 are not bottom.
            return itemPosition / spanCount == (childCount - 1) / spanCount;
        }
        return spanIndex + spanSize == spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        // childCount is the adapter's total item count rather than the attached children, so the
        // last row or column is found even while it is off screen.
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With spacing 10 every side starts at 5.
        int left = spacing / 2, top = spacing / 2, right = spacing / 2, bottom = spacing / 2;
        //边缘不存在半格
        if (isLeftEdge(gridLayoutManager, childCount, itemPosition)) {
            left = spacing;
        } else if (isRightEdge(gridLayoutManager, childCount, itemPosition)) {
            right = spacing;
        }

        // The vertical pair follows the same pattern: an item on the top edge never gets the full
        // bottom gap.
        if (isTopEdge(gridLayoutManager, childCount, itemPosition)) {
            top = spacing;
        } else if (isBottomEdge(gridLayoutManager, childCount, itemPosition)) {
            bottom = spacing;
        }
        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();

        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Attached children only, so the number of horizontal bars follows what is on screen
        // rather than the adapter size.
        int childCount = parent.getChildCount();

        if (childCount == 0) {
            c.restore();
            return;
        }
        // Every cell is taken to share the first child's width and height when stepping from bar
        // to bar.
        View view = parent.getChildAt(0);
        int spanCount = gridLayoutManager.getSpanCount();
        int childHeight = view.getHeight();
        int childWidth = view.getWidth();
        // For example, 7 children and spanCount 3 give ceil(7 / 3) = 3 rows; with the first and
        // closing bars, row + 1 = 4 horizontal bars are drawn.
        int row = (int) Math.ceil(childCount * 1f / spanCount);
        // The first bar starts one spacing above the first child's top. Each bar is 1.5 × spacing
        // tall, and the next bar starts spacing + childHeight lower.
        int startTop = view.getTop() - spacing;
        c.drawRect(0, startTop, parent.getWidth(), startTop + spacing * 1.5f, paint);
        startTop += (spacing + childHeight);
        for (int i = 1; i < row; i++) {
            //Paint per line
            c.drawRect(0, startTop, parent.getWidth(), startTop + spacing * 1.5f, paint);
            startTop += (spacing + childHeight);
        }
        //draw bottom line
        c.drawRect(0, startTop, parent.getWidth(), startTop + spacing * 1.5f, paint);


        // Vertical bars follow the same pattern, spanCount + 1 of them, starting one spacing left
        // of the first child.
        int startLeft = view.getLeft() - spacing;
        c.drawRect(startLeft, 0, startLeft + spacing * 1.5f, parent.getHeight(), paint);
        startLeft += (spacing + childWidth);
        for (int i = 1; i < spanCount; i++) {
            //Paint per line
            c.drawRect(startLeft, 0, startLeft + spacing * 1.5f, parent.getHeight(), paint);
            startLeft += (spacing + childWidth);
        }
        //draw right line
        c.drawRect(startLeft, 0, startLeft + spacing * 1.5f, parent.getHeight(), paint);


        // Pairs with the save at the top; the empty case above also restores before returning, so
        // saves and restores stay balanced.
        c.restore();
    }
}
