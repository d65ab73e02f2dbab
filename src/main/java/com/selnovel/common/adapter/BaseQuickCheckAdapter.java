package com.selnovel.common.adapter;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * BaseQuickAdapter whose rows can be checked by tapping them. Items that implement Checkable keep
 * their own state; for other items the adapter remembers the checked positions.
 * Mode 0 ignores taps, 1 keeps at most one row checked, any other mode toggles each row.
 */
public abstract class BaseQuickCheckAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public static final int CHECK_MODE_NONE = 0;
    public static final int CHECK_MODE_SINGLE = 1;

    public int checkMode = CHECK_MODE_NONE;
    public final Set<Integer> checkedPositions = new HashSet<>();
    @Nullable
    public OnItemClickListener itemClickListener;

    public BaseQuickCheckAdapter(@Nullable List<T> data) {
        super(data);
        // The tap first updates the check state, then reaches the caller's listener.
        super.setOnItemClickListener((adapter, view, position) -> onItemTap(view, position));
    }

    public void setCheckMode(int mode) {
        this.checkMode = mode;
    }

    public void setSelectMode(int mode) {
        setCheckMode(mode);
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onItemTap(View view, int position) {
        if (checkMode != CHECK_MODE_NONE) {
            setChecked(position, checkMode == CHECK_MODE_SINGLE || !isChecked(position));
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        checkedPositions.clear();
        super.setNewData(data);
    }

    public boolean isChecked(int position) {
        T item = getItem(position);
        if (item instanceof Checkable) {
            return ((Checkable) item).isChecked();
        }
        return checkedPositions.contains(position);
    }

    /**
     * In single mode checking a row unchecks every other row.
     */
    public void setChecked(int position, boolean checked) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        if (checked && checkMode == CHECK_MODE_SINGLE) {
            for (int i = 0; i < getData().size(); i++) {
                if (i != position) {
                    putChecked(i, false);
                }
            }
        }
        putChecked(position, checked);
        refreshCheckState();
    }

    public void setItemChecked(int position, boolean checked) {
        setChecked(position, checked);
    }

    public void selectItem(int position, boolean checked) {
        setChecked(position, checked);
    }

    public void putChecked(int position, boolean checked) {
        T item = getItem(position);
        if (item instanceof Checkable) {
            ((Checkable) item).setChecked(checked);
        } else if (checked) {
            checkedPositions.add(position);
        } else {
            checkedPositions.remove(position);
        }
    }

    /**
     * First checked position, or -1.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (isChecked(i)) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasCheckedItem() {
        return getCheckedPosition() != -1;
    }

    public boolean hasChecked() {
        return hasCheckedItem();
    }

    /**
     * Rebinds the rows so they show the current check state.
     */
    public void refreshCheckState() {
        notifyDataSetChanged();
    }
}
