/*
 * Shows city search results, one row per CityItem, with the row text built from the country,
 * province and name. Rows are bound through Holder's view binding, and the registered item click
 * handler does nothing.
 */
package com.minotia.typhoon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.databinding.ItemSearchCityBinding
import geo.CityResponse

/**
 * @Desc : 城市搜索适配器
 */
class SearchCityAdapter(val items: MutableList<CityResponse.CityItem> = mutableListOf())
    : BaseQuickAdapter<CityResponse.CityItem, SearchCityAdapter.Holder>(items) {
    init {
        setOnItemClickListener(::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun convert(holder: Holder, item: CityResponse.CityItem) {
        // The fields are joined by single spaces: country A, province B and name C give "A B C".
        holder.binding.tvName.text = item.country + " " + item.province + " " + item.name
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemSearchCityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class Holder(val binding: ItemSearchCityBinding)
        : BaseViewHolder(binding.root)
}
