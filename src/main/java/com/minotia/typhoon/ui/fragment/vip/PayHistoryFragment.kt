/*
 * Shows the user's purchase history as a list that keeps only orders whose status is "2". initView
 * builds the adapter and the list, so it must run before initData, whose callback writes into that
 * adapter. initData fetches the orders, filters them on the Rx stream and hands the result to the
 * adapter. A result with no matching orders shows the placeholder view instead of rows.
 */
package com.minotia.typhoon.ui.fragment.vip

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.lalawangluo.typhoon.R

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ObjectUtils
import com.selnovel.common.adapter.decoration.SpaceItemDecoration
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.selnovel.common.view.EmptyView
import com.minotia.client.vip.bean.response.PayHistory
import com.minotia.typhoon.databinding.FragmentBuyHistoryBinding
import com.minotia.typhoon.ui.fragment.vip.adapter.BuyHistoryAdapter
import com.minotia.utils.RxObserver

import io.reactivex.Observable

import app.util.RecyclerViews

import api.ApiClient

import com.uber.autodispose.ObservableSubscribeProxy
import app.rx.AutoDisposeHelper

class PayHistoryFragment : BaseFragment<FragmentBuyHistoryBinding>() {
    private lateinit var historyAdapter: BuyHistoryAdapter


    override fun initView(rootView: View) {
        historyAdapter = BuyHistoryAdapter()
        RecyclerViews.setupLinearList(binding.recyclerView, historyAdapter)
        // Declares that the list's own size does not depend on its rows, so data changes need not
        // remeasure it.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(16f)))
        historyAdapter.setEmptyView(
            EmptyView.createWithTextColor(
                activity,
                "你还没有购买记录~",
                R.mipmap.icon_empty,
                ContextCompat.getColor(activity, R.color.black_33)
            )
        )
    }


    override fun initListener(view: View) {}


    override fun initData(savedState: Bundle) {
        ApiClient.getInstance().queryPayHistory()
            .flatMap { payHistories: MutableList<PayHistory?> ->
                Observable.fromIterable<PayHistory>(
                    payHistories
                )
            }
            .filter { p: PayHistory -> ObjectUtils.equals(p.status, "2") }
            .toList()
            .toObservable()
            .`as`<ObservableSubscribeProxy<MutableList<PayHistory>>>(
                AutoDisposeHelper.autoDispose(
                    this
                )
            )
            .subscribe(object : RxObserver<MutableList<PayHistory>>(activity, false) {
                override fun handleData(data: MutableList<PayHistory>) {
                    // Replaces the whole list with the filtered orders; an empty list leaves the
                    // empty view from initView showing.
                    historyAdapter.setNewData(data)
                }

                override fun showError(errorCode: Int, errorMessage: String?) {
                    // a missing result is not shown as an error
                    if ("item is null" == errorMessage) {
                        return
                    }
                    super.showError(errorCode, errorMessage)
                }
            })
    }
}
