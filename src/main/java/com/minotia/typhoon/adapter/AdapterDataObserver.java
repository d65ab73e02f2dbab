/*
 * Funnels every RecyclerView adapter notification (a full change, or a ranged change, insert,
 * remove or move) into the one abstract onDataSetChanged. Positions and counts are dropped, so a
 * subclass always recomputes from the whole adapter.
 */
package com.minotia.typhoon.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears every change of an adapter's data as one call.
 */
public abstract class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    public abstract void onDataSetChanged();

    @Override
    public void onChanged() {
        onDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onDataSetChanged();
    }
}
