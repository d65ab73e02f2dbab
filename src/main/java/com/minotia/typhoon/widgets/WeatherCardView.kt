/*
 * Shows one day's weather in a card. It inflates a layout into this LinearLayout and fills it from
 * a ProductCatalog.ProductItem whose fields carry the date, temperature range and weather codes.
 */
package com.minotia.typhoon.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.minotia.typhoon.databinding.LayoutHomeWeatherDayBinding

import app.common.WeatherIconMapper

import peldatro.catalog.ProductCatalog

class WeatherCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * With attachToParent set to true, the inflated views become direct children of this card.
     */
    val binding = LayoutHomeWeatherDayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bindDay(
        catalog: ProductCatalog.ProductItem,
    ) {
        binding.apply {
            // The current time is formatted as yyyy-MM-dd and compared with the item's name; any
            // other name gets the second label.
            tvFlag.text =
                if (TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd") == catalog.getName()) {
                    "今日"
                } else {
                    "明日"
                }
            tvDay.text = catalog.getName()
            // Joins the two values as low~high, e.g. 18 and 26 give 18~26℃.
            tvTemp.text = catalog.getOriginalPrice().toString() + "~" + catalog.getPrice().toString() + "℃"
            tvWeather.text = if (TimeUtils.isAm()) catalog.getUnit() else catalog.getDescription()
            // Uses the same TimeUtils.isAm() check as the text above, so the icon and weather text
            // come from matching fields.
            val colorInt = if (TimeUtils.isAm()) catalog.getStock() else catalog.getImage()
            Glide.with(ivWeather)
                .load(WeatherIconMapper.getIconRes(colorInt))
                .into(ivWeather)
        }
    }
}
