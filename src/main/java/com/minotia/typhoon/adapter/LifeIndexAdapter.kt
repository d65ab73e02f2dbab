/*
 * Lists life index entries for one city, each with a name, a description and an icon chosen from
 * the entry's type. Tapping an entry opens IndicesKnowledgeFragment inside GroupActivity. The
 * adapter holds the city, so the click handler can pass both the tapped entry and the city to the
 * next screen.
 */
package com.minotia.typhoon.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.WeatherIndexUtils
import app.util.ClickThrottle
import util.findActivity
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.selnovel.common.base.GroupActivity
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.ItemLifeIndexBinding
import com.minotia.typhoon.ui.fragment.IndicesKnowledgeFragment
import indices.IndexData

class LifeIndexAdapter( val cityLocation: CityLocation,private val indexItems: List<IndexData.IndexItem>) :
    RecyclerView.Adapter<LifeIndexAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = ItemLifeIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }


    companion object{
        /**
         * Both objects reach the new screen as JSON strings under the keys indices and city, so
         * the receiving fragment has to read those keys and parse the same types. Repeated fast
         * taps are dropped by ClickThrottle.
         */
        fun onItemClick(item: IndexData.IndexItem,adapter: LifeIndexAdapter, holder: LifeIndexAdapter.ViewHolder, view: View) {
            if (ClickThrottle.isFastClick()) return
            val bundle = Bundle()
            bundle.putString("indices", GsonUtils.toJson(item))
            bundle.putString("city", GsonUtils.toJson(adapter.cityLocation))
            GroupActivity.startWithBundle(
                holder.itemView.findActivity(),
                IndicesKnowledgeFragment::class.java,
                bundle
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = indexItems[position]
        val binding = holder.binding
        binding.tvName.text = item.name
        binding.tvDes.text = item.description
        Glide.with(binding.ivIcon)
            .load(WeatherIndexUtils.getWeatherIconRes( item.type) )
            .into(binding.ivIcon)
        // Rebinding resets the listener, so a recycled row opens the entry it now shows.
        holder.itemView.setOnClickListener {
            onItemClick(item, this, holder, it)
        }

    }

    override fun getItemCount() = indexItems.size

    class ViewHolder(val binding: ItemLifeIndexBinding) : BaseViewHolder(binding.root)
}
