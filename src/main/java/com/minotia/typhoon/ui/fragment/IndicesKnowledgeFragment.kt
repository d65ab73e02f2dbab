/*
 * Shows a guide page for one weather index of one city. Both arrive as JSON strings under the
 * "indices" and "city" arguments. initView parses them, fills the index fields, then asks
 * WeatherRepository for the city's current weather. A reply with a featured item is passed to
 * bindCurrentWeather, which overwrites the day label and fills the wind, humidity, feels-like,
 * condition, temperature and icon views, while an error leaves only the index content.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.FragmentIndicesKonwledgeBinding
import app.common.WeatherIconMapper
import app.common.WeatherIndexUtils
import app.common.WeatherRepository
import java.text.SimpleDateFormat
import indices.IndexData
import listener.SdkListener
import peldatro.catalog.ContentCatalog

class IndicesKnowledgeFragment : BaseFragment<FragmentIndicesKonwledgeBinding>() {
    /**
     * Both lateinit fields are assigned in initView before anything reads them.
     */
    private lateinit var dailyIndex: IndexData.IndexItem
    private lateinit var cityLocation: CityLocation
    override fun initData(savedState: Bundle) {

    }

    override fun initListener(view: View) {

    }

    override fun initView(rootView: View) {
        // requireArguments throws if the fragment was created without arguments.
        val indExStr = requireArguments().getString("indices")
        val cityStr = requireArguments().getString("city")
        val parsedIndex = GsonUtils.fromJson(indExStr, IndexData.IndexItem::class.java)
        dailyIndex = parsedIndex
        cityLocation = GsonUtils.fromJson(cityStr, CityLocation::class.java)
        // The toolbar title is the index name with 指数 replaced by 指南.
        binding.cToolBar.setCenterText(
            dailyIndex.name.replace("指数", "指南")
        )
        Glide.with(binding.ivIndices)
            .load(WeatherIndexUtils.getWeatherIconRes(dailyIndex.type))
            .into(binding.ivIndices)
        binding.tvCategory.text = dailyIndex.category
        binding.tvTip.text = dailyIndex.description
        binding.tvIndicesKnowledge.text =
            WeatherIndexUtils.getIndexDescription(dailyIndex)
        binding.tvDay.text = dailyIndex.date
        WeatherRepository.getInstance()
            .getWeatherNow(mActivity, cityLocation.location, object : SdkListener.NowListener {
                override fun onSuccess(result: ContentCatalog?) {
                    // Skips binding when the activity is no longer valid, since the reply may
                    // arrive after the screen has gone.
                    if (isActivityInvalid()) {
                        return
                    }
                    val now = result?.featured
                    // A null result or a missing featured item leaves the index date and fields as
                    // set above.
                    if (now != null) {
                        runDelayed(Runnable { bindCurrentWeather(now) }, 0)
                    }
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    private fun bindCurrentWeather(now: ContentCatalog.ContentItem) {
        // The author field is read as yyyy-MM-dd. parse uses only the leading match, so trailing
        // time text is dropped, and a value that does not match throws ParseException.
        binding.tvDay.text = TimeUtils.date2String(
            SimpleDateFormat("yyyy-MM-dd").parse(now.author),
            "yyyy-MM-dd"
        )
        SpanUtils.with(binding.tvWind).append(now.cover).append(":").setBold()
            .setFontSize(16, true).append(now.thumbnail + "级").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        // Each styling call applies to the text appended just before it, so the label is bold at
        // 16sp and the value is 14sp in the accent color.
        SpanUtils.with(binding.tvShidu).append("湿度：").setBold()
            .setFontSize(16, true).append(now.body + "%").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        SpanUtils.with(binding.tvTigan).append("体感温度：").setBold()
            .setFontSize(16, true).append(now.headline + "°C").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        binding.tvWeather.setText(now.source)
        binding.tvTemp.text = now.summary + "°C"
        // The weather icon is looked up from the item's date field.
        Glide.with(binding.ivWeather).load(WeatherIconMapper.getIconRes(now.date))
            .into(binding.ivWeather)
    }
}
