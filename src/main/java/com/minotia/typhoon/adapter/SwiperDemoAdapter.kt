/*
 * Shows reminders as swipeable rows where only one row can be open at a time, because starting to
 * open a row closes every other one. Tapping a row's surface closes the open rows. The delete icon
 * asks for confirmation before removing the reminder from the list and then from the database.
 * Callers fill reminders directly, and the row count follows its size.
 */
package com.minotia.typhoon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.lalawangluo.typhoon.R
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.minotia.typhoon.bean.Reminder
import com.minotia.typhoon.databinding.ItemSwiperDemoBinding
import app.common.DialogHelper
import db.DatabaseManager
import per.goweii.anylayer.Layer
import app.util.ClickThrottle
import util.findActivity

class SwiperDemoAdapter : RecyclerSwipeAdapter<SwiperDemoAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemSwiperDemoBinding) : RecyclerView.ViewHolder(binding.root)

    val reminders = mutableListOf<Reminder>()

    override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipe_layout

    override fun getItemCount(): Int = reminders.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.ivDel.setOnClickListener {
            confirmDelete(holder, this, it)
        }
        holder.binding.surfaceLayer.setOnClickListener {
            onSurfaceClick(this, it)
        }
        // Hands the row to the swipe item manager by position, so its open or closed state follows
        // the position when views are recycled.
        mItemManger.bindView(holder.itemView, holder.bindingAdapterPosition)
        holder.binding.swipeLayout.setClickToClose(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            ItemSwiperDemoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        holder.binding.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(swipeLayout: SwipeLayout) {
                // Enforces the rule that only one row is open.
                this@SwiperDemoAdapter.closeAllExcept(swipeLayout)
            }

            override fun onOpen(swipeLayout: SwipeLayout) {
            }

            override fun onUpdate(swipeLayout: SwipeLayout, leftOffset: Int, topOffset: Int) {
            }

            override fun onHandRelease(swipeLayout: SwipeLayout, xvel: Float, yvel: Float) {
            }

            override fun onStartClose(swipeLayout: SwipeLayout) {
            }

            override fun onClose(swipeLayout: SwipeLayout) {
            }
        })
        return holder
    }

    companion object {
        private fun onSurfaceClick(adapter: SwiperDemoAdapter, view: View) {
            // Rapid repeated taps are ignored.
            if (ClickThrottle.isFastClick()){
                return
            }
            // A first open-item entry of -1 is taken to mean that no row is open, so nothing is
            // closed.
            if (adapter.mItemManger.getOpenItems().get(0) as Int? == -1) {
                return
            }
            adapter.mItemManger.closeAllItems()
        }

        private fun confirmDelete(
            holder: ViewHolder, adapter: SwiperDemoAdapter, view: View
        ) {
            DialogHelper.showOkCancelDialog(
                holder.itemView.findActivity(), 0, "", "是否确认删除?",
                "取消", "确认", false, false, object : DialogHelper.DialogCallback<String> {
                    override fun onRightClick(s: String, anyLayer: Layer) {
                        // The position is read when the user confirms, not when the dialog opened,
                        // so it reflects any rows removed in between. The list, the view and the
                        // database are updated in that order.
                        val r = adapter.reminders.removeAt(holder.bindingAdapterPosition)
                        adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                        DatabaseManager.getInstance().deleteReminder(r)
                    }
                })
        }
    }
}
