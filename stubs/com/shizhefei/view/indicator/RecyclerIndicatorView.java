// Stand-in for ViewPagerIndicator (com.shizhefei, not served): an Indicator shown as a horizontal
// RecyclerView; tapping an item selects it, marks it selected and calls the OnItemSelectedListener.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerIndicatorView extends RecyclerView implements Indicator {
    private IndicatorAdapter indicatorAdapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private int preSelectItem = -1;
    private final Indicator.DataSetObserver observer = () -> {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    };

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (indicatorAdapter != null) {
            indicatorAdapter.unRegistDataSetObserver(observer);
        }
        indicatorAdapter = adapter;
        if (adapter != null) {
            adapter.registDataSetObserver(observer);
            if (currentItem >= adapter.getCount()) {
                currentItem = 0;
            }
        }
        super.setAdapter(adapter == null ? null : new Items());
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return indicatorAdapter;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectedListener;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = indicatorAdapter == null ? 0 : indicatorAdapter.getCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item != currentItem) {
            preSelectItem = currentItem;
            currentItem = item;
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        if (anim) {
            smoothScrollToPosition(item);
        } else {
            scrollToPosition(item);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public int getPreSelectItem() {
        return preSelectItem;
    }

    /** The item's view while it is laid out, else null. */
    @Override
    public View getItemView(int item) {
        LayoutManager lm = getLayoutManager();
        View holderView = lm == null ? null : lm.findViewByPosition(item);
        if (holderView instanceof ViewGroup && ((ViewGroup) holderView).getChildCount() > 0) {
            return ((ViewGroup) holderView).getChildAt(0);
        }
        return holderView;
    }

    private void onItemClicked(int position) {
        if (position == NO_POSITION) {
            return;
        }
        int pre = currentItem;
        setCurrentItem(position, true);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getItemView(position), position, pre);
        }
    }

    private static final class Holder extends ViewHolder {
        final FrameLayout frame;

        Holder(FrameLayout frame) {
            super(frame);
            this.frame = frame;
        }
    }

    private final class Items extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Holder holder = new Holder(frame);
            frame.setOnClickListener(v -> onItemClicked(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            View old = holder.frame.getChildCount() > 0 ? holder.frame.getChildAt(0) : null;
            View view = indicatorAdapter.getView(position, old, holder.frame);
            if (view != old) {
                holder.frame.removeAllViews();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                holder.frame.addView(view);
            }
            view.setSelected(position == currentItem);
        }

        @Override
        public int getItemCount() {
            return indicatorAdapter == null ? 0 : indicatorAdapter.getCount();
        }
    }
}
