/*
 * Binds a day-by-day forecast list into RecyclerView rows, with day and night icons and texts from
 * each ProductItem and an optional air-quality badge from a second list. The two lists are matched
 * by position only: row n uses dailyList[n] and, if it exists, airDailyList[n]. Callers replace
 * data through updateDaily and updateAirDaily, which can arrive in either order. A row with no air
 * entry yet hides its badge until the air list is filled.
 */
package com.minotia.typhoon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.WeatherIconMapper
import app.common.WeatherIndexUtils
import app.model.ShareBundle.ConfigItem
import app.util.RoundedDrawables
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.databinding.ItemDailyWeatherBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import peldatro.catalog.ProductCatalog.ProductItem

/**
 * dailyList is the very list object the caller passes in, and updateDaily clears and refills it in
 * place, so the caller's reference sees the new contents too.
 */
class DailyAdapter(val dailyList: MutableList<ProductItem>) :
    RecyclerView.Adapter<DailyAdapter.ViewHolder>() {

    private val airDailyList: MutableList<ConfigItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDailyWeatherBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        val item = this.dailyList[position]
        // A blank date is replaced with today's date and written back into the item, so the change
        // stays in dailyList and later binds of this row reuse it.
        if (item.name.isNullOrBlank()) {
            item.name = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        }
        val time = TimeUtils.string2Millis(item.name, "yyyy-MM-dd")


        // The weekday name is always formatted in Simplified Chinese, whatever the device locale.
        val weekDay = SimpleDateFormat("EEEE", Locale.SIMPLIFIED_CHINESE)
        binding.tvWeekDate.text = weekDay.format(Date(time))
        binding.tvDate.text = TimeUtils.millis2String(time, "MM/dd")



        Glide.with(binding.ivIconDay)
            .load(WeatherIconMapper.getIconRes(item.stock))
            .into(binding.ivIconDay)
        Glide.with(binding.ivIconNight)
            .load(WeatherIconMapper.getIconRes(item.image))
            .into(binding.ivIconNight)

        binding.tvTianqiDay.text = item.unit
        binding.tvTianqiNight.text = item.description

        // Air entries are aligned by index, so with 7 days and 5 air entries, rows 5 and 6 get no
        // badge.
        if (position < this.airDailyList.size) {
            val airItem = this.airDailyList[position]
            val aqi = airItem.title
            binding.tvAir.text = WeatherIndexUtils.getAqiLevel(aqi)
            binding.tvAir.background = RoundedDrawables.createSolidRoundDrawable(
                WeatherIndexUtils.getAqiColor(airItem.title), 100
            )
            binding.tvAir.visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the badge's layout space, unlike GONE, and this branch also hides a
            // badge left visible on a recycled view.
            binding.tvAir.visibility = View.INVISIBLE
        }


    }

    override fun getItemCount(): Int {
        return this.dailyList.size
    }

    class ViewHolder(val binding: ItemDailyWeatherBinding) :
        BaseViewHolder(binding.root)

    fun updateDaily(daily: List<ProductItem>) {
        this.dailyList.clear()
        this.dailyList.addAll(daily)
        notifyDataSetChanged()
    }
    fun updateAirDaily(airDaily: List<ConfigItem>) {
        this.airDailyList.clear()
        this.airDailyList.addAll(airDaily)
        // Only rows 0 until the new air list size are redrawn, and day rows whose index is past
        // that size are not refreshed by this call.
        notifyItemRangeChanged(0, this.airDailyList.size)
    }
}
