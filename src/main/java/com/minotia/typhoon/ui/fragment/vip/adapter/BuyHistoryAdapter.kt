/*
 * Renders each purchase record as one multi-line text block in a single TextView, with labeled
 * lines for title, order time, trade number and status.
 */
package com.minotia.typhoon.ui.fragment.vip.adapter

import cn.lalawangluo.typhoon.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.client.vip.bean.response.PayHistory

class BuyHistoryAdapter : BaseQuickAdapter<PayHistory, BaseViewHolder>(R.layout.item_vip_buy_history) {

    override fun convert(helper: BaseViewHolder, item: PayHistory?) {
        item?.let {
            // Status "1" maps to the pending-payment label, "2" to the paid label, and any other
            // value, null included, to "unknown".
            val msg =
                "标题：${it.title}\n" +
                    "下单时间：${it.order_time}\n" +
                    "订单号：${it.trade_no}\n" +
                    "状态：${
                        when (it.status) {
                            "1" -> "待付款"
                            "2" -> "已付款"
                            else -> "unknown"
                        }
                    }"
            helper.setText(R.id.tv_msg, msg)
        }
    }
}
