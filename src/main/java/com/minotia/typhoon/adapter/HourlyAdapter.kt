/*
 * Binds hourly forecast entries into rows showing a weather text, a temperature with a ℃ suffix, a
 * clock time and an icon. The time comes from the entry's title, an ISO date-time string. It is
 * read with java.time on Android O and later, and by fixed character positions on older versions.
 * A blank title falls back to the current time.
 */
package com.minotia.typhoon.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.WeatherIconMapper
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.databinding.Item24hWeatherBinding
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import peldatro.catalog.ServiceCatalog.ServiceItem

class HourlyAdapter(private val hours: List<ServiceItem>) :
    RecyclerView.Adapter<HourlyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder{
        val binding = Item24hWeatherBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val weather = this.hours[position]

        binding.tvWeather.text= weather.amount
        binding.tvTemp.text = weather.type + "℃"
        binding.tvTime.text =if (weather.title.isNullOrBlank()){
            TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm")
        }else{
            // ZonedDateTime.parse throws if the title lacks a zone or offset. The older path needs
            // at least 16 characters, with HH:mm at positions 11 to 15, as in yyyy-MM-ddTHH:mm.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                ZonedDateTime.parse(weather.title,DateTimeFormatter.ISO_ZONED_DATE_TIME).format(
                    DateTimeFormatter.ofPattern("HH:mm")
                )
            }else{
               // Cut the HH:mm part out of the ISO date-time string
               weather.title.subSequence(11,16)
            }
        }
        Glide.with(binding.ivWeather)
            .load(WeatherIconMapper.getIconRes(weather.level))
            .into(binding.ivWeather)
    }

    override fun getItemCount() = hours.size

    class ViewHolder(val binding: Item24hWeatherBinding) : BaseViewHolder(binding.root)
}
