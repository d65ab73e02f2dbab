/*
 * Tests BaseQuickCheckAdapter's checked-row tracking through a small TextAdapter that shows each
 * item as a TextView holding String.valueOf(item). Plain strings keep their checked state in the
 * adapter. VipInfoEntity items carry it on themselves, and the adapter reads and writes that flag.
 * The last test binds the adapter to a measured and laid-out RecyclerView so that a real row click
 * runs the adapter's check logic before the item click listener.
 */
package com.selnovel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotia.client.bean.VipInfoEntity;
import com.selnovel.common.adapter.BaseQuickCheckAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickCheckAdapterTest {

    /**
     * Generic, so the same adapter can hold strings or VipInfoEntity, with the library's plain
     * BaseViewHolder as the holder type.
     */
    static class TextAdapter<T> extends BaseQuickCheckAdapter<T, BaseViewHolder> {
        TextAdapter(List<T> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Fixed 100x40 rows, so a 400-pixel-tall list lays out all three rows and
            // getChildAt(1) is the second item.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
            return new BaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            ((TextView) helper.itemView).setText(String.valueOf(item));
        }
    }

    @Test
    public void singleModeKeepsOneCheckedPosition() {
        TextAdapter<String> adapter = new TextAdapter<>(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // In mode 1 a second setChecked moves the check rather than adding one, as the assertions
        // below show.
        adapter.setCheckMode(1);
        // -1 means no position is checked yet.
        assertEquals(-1, adapter.getCheckedPosition());
        adapter.setChecked(0, true);
        adapter.setChecked(2, true);
        assertFalse(adapter.isChecked(0));
        assertTrue(adapter.isChecked(2));
        assertEquals(2, adapter.getCheckedPosition());
        // Replacing the data clears the checked position, so an old index cannot point at a new
        // item.
        adapter.setNewData(new ArrayList<>(Arrays.asList("d", "e")));
        assertFalse(adapter.hasCheckedItem());
    }

    @Test
    public void checkableItemsCarryTheirOwnState() {
        List<VipInfoEntity> plans = new ArrayList<>();
        for (int i = 0; i < 3; i++) plans.add(new VipInfoEntity());
        TextAdapter<VipInfoEntity> adapter = new TextAdapter<>(plans);
        // setSelectMode rather than setCheckMode; here the adapter reads state from the items, so
        // setting the flag on plans.get(1) directly shows up as position 1.
        adapter.setSelectMode(1);
        plans.get(1).setChecked(true);
        assertTrue(adapter.hasCheckedItem());
        assertEquals(1, adapter.getCheckedPosition());
        // setItemChecked writes to the entities themselves, and checking item 0 clears item 1.
        adapter.setItemChecked(0, true);
        assertTrue(plans.get(0).isChecked());
        assertFalse(plans.get(1).isChecked());
    }

    @Test
    public void tapChecksTheRowThenCallsTheListener() {
        TextAdapter<String> adapter = new TextAdapter<>(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setCheckMode(1);
        adapter.setChecked(0, true);
        // A one-element array lets the lambda write the tapped position.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((a, v, position) -> tapped[0] = position);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        adapter.bindToRecyclerView(list);
        // Measuring and laying out creates the row views; without it getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);

        // Clicking the second row moves the check from 0 to 1 and still reaches the listener with
        // position 1.
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        assertEquals(1, adapter.getCheckedPosition());
        assertFalse(adapter.isChecked(0));
    }
}
