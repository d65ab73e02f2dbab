/*
 * Shows items in a vertical grid with vipLevel columns by giving the grid vipLevel × 10000 spans
 * and letting a span-size lookup set each item's width. When the adapter holds fewer items than
 * vipLevel, those items split the row evenly so a short list still fills the width.
 */
package com.minotia.typhoon.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * 描述：VIP等级表格布局管理器<br/>
 * <p>
 */
public class VipLayoutManager extends GridLayoutManager {

    public final int vipLevel;

    public VipLayoutManager(Context context, int vipLevel, RecyclerView.Adapter<?> adapter) {
        super(context, vipLevel * 10000, GridLayoutManager.VERTICAL, false);
        this.vipLevel = vipLevel;
        bindAdapter(adapter);
    }

    public static VipLayoutManager create(Context context, int vipLevel, RecyclerView.Adapter<?> adapter) {
        return new VipLayoutManager(context, vipLevel, adapter);
    }

    public final void bindAdapter(RecyclerView.Adapter<?> targetAdapter) {
        setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (targetAdapter == null) return 1;

                int adaptCount = targetAdapter.getItemCount();
                // With vipLevel 3 the grid has 30000 spans, so 2 items get 15000 each and fill one
                // row, while 0 or 5 items take the else branch at 10000 each, three per row;
                // getSpanCount is read on every call.
                if (adaptCount > 0 && adaptCount < vipLevel)
                    return (int) (getSpanCount() * 1.0F / adaptCount);
                else
                    return getSpanCount() / vipLevel;
            }
        });
    }

    public int getVipLevel(){
        return vipLevel;
    }
}
