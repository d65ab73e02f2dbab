/*
 * Shows VipInfoEntity items in a RecyclerView as checkable price cards, choosing both the layout
 * manager and the card layout from the mode and the item count. updateList loads the data and
 * picks the manager: a vertical LinearLayoutManager in list mode, a VipLayoutManager for three or
 * fewer items, or a one-row horizontal GridLayoutManager otherwise. It then attaches the adapter.
 * onCreateDefViewHolder reads that manager to choose one of four item layouts. convert fills in
 * the prices, title, recommend badge and check state on each card.
 */
package com.minotia.typhoon.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.selnovel.common.adapter.BaseQuickCheckAdapter
import com.minotia.client.bean.VipInfoEntity
import com.minotia.typhoon.decoration.VipGridItemDecoration
import com.minotia.typhoon.layoutmanager.VipLayoutManager
import java.math.BigDecimal
import java.text.DecimalFormat

class VipEntityAdapter(list: ArrayList<VipInfoEntity> = arrayListOf()) : BaseQuickCheckAdapter<VipInfoEntity, BaseViewHolder>(list) {

    var isListMode = false

    private var spacingDecoration: RecyclerView.ItemDecoration? = null

    init {
        setSelectMode(1)
    }

    val isCheckable = true

    fun updateList(recyclerView: RecyclerView, list: List<VipInfoEntity>) {
        setNewData(list)
        recyclerView.itemAnimator = null
        if (isListMode) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        } else {
            // With 3 items the VipLayoutManager is used; with 4 or more, a single-row horizontal
            // grid lays them out sideways.
            if (list.size <= 3) {
                recyclerView.layoutManager = VipLayoutManager.create(recyclerView.context, 3, this@VipEntityAdapter)
            } else {
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1, RecyclerView.HORIZONTAL, false)
            }
        }
        // The previous decoration is removed first so that repeated updateList calls do not stack
        // the spacing.
        spacingDecoration?.let { recyclerView.removeItemDecoration(it) }
        spacingDecoration = VipGridItemDecoration.create(ConvertUtils.dp2px(8f), ConvertUtils.dp2px(5f))
        recyclerView.addItemDecoration(spacingDecoration!!)
        // onCreateDefViewHolder reads recyclerView.layoutManager, so the manager must already be
        // set before view holders are created.
        bindToRecyclerView(recyclerView)
    }

    override fun convert(helper: BaseViewHolder, item: VipInfoEntity) {
        // Prices go through BigDecimal and a two-decimal pattern, so a disPrice of 9.9 renders as
        // ¥9.90.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_price)).append("¥").append(
            DecimalFormat("#0.00").format(BigDecimal(item.disPrice))
        ).create()
        // setStrikethrough applies only to the segment just appended, so each of the three
        // segments is struck through separately.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_original_price)).append("原价:")
            .setStrikethrough()
            .append("¥").setStrikethrough().append(DecimalFormat("#0.00").format(BigDecimal(item.orgPrice))).setStrikethrough().create()
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.setVisible(R.id.iv_recommend, item.isRecommend)
        helper.setChecked(org.litepal.R.id.checkbox, item.isChecked)
        helper.setVisible(org.litepal.R.id.checkbox, isCheckable)
        // The row's selected state mirrors the checked flag, so the card's appearance follows the
        // checkbox.
        helper.itemView.isSelected = item.isChecked
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutRes: Int
        if (recyclerView.layoutManager is VipLayoutManager) {
            val manager = recyclerView.layoutManager as VipLayoutManager
            val vipLevel = manager.vipLevel
            // Item size depends on how many items are shown and on the manager's level
            layoutRes = when (itemCount) {
                1 -> R.layout.item_vip_entity_large
                // For example, 2 items at vipLevel 3 get the middle layout, while 3 items at
                // vipLevel 3 get the small one.
                2 -> when (vipLevel) {
                    1 -> R.layout.item_vip_entity_large
                    else -> R.layout.item_vip_entity_middle
                }
                3 -> when (vipLevel) {
                    1 -> R.layout.item_vip_entity_large
                    2 -> R.layout.item_vip_entity_middle
                    else -> R.layout.item_vip_entity_small
                }
                else -> when (vipLevel) {
                    1 -> R.layout.item_vip_entity_large
                    2 -> R.layout.item_vip_entity_middle
                    3 -> R.layout.item_vip_entity_small
                    else -> R.layout.item_vip_entity_other
                }
            }
        } else {
            // Here a GridLayoutManager is the horizontal one used for more than three items, while
            // list mode falls through to the large card.
            layoutRes = if (recyclerView.layoutManager is GridLayoutManager) {
                R.layout.item_vip_entity_other
            } else {
                R.layout.item_vip_entity_large
            }
        }
        return createBaseViewHolder(parent, layoutRes)
    }

}
