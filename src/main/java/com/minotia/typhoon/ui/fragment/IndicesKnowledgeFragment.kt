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
import v3.a_2
import peldatro.catalog.c_2

class IndicesKnowledgeFragment : BaseFragment<FragmentIndicesKonwledgeBinding>() {
    private lateinit var dailyIndex: a_2.a_3
    private lateinit var cityLocation: CityLocation
    override fun initData(savedState: Bundle) {

    }

    override fun initListener(view: View) {

    }

    override fun initView(rootView: View) {
        // Both arguments are expected as JSON strings under "indices" and "city". requireArguments
        // throws if the fragment has no arguments.
        val indExStr = requireArguments().getString("indices")
        val cityStr = requireArguments().getString("city")
        val parsedIndex = GsonUtils.fromJson(indExStr, a_2.a_3::class.java)
        dailyIndex = parsedIndex
        cityLocation = GsonUtils.fromJson(cityStr, CityLocation::class.java)
        binding.cToolBar.setCenterText(
            dailyIndex.c().replace("指数", "指南")
        )
        Glide.with(binding.ivIndices)
            .load(WeatherIndexUtils.getWeatherIconRes(dailyIndex.e()))
            .into(binding.ivIndices)
        binding.tvCategory.text = dailyIndex.a()
        binding.tvTip.text = dailyIndex.d()
        binding.tvIndicesKnowledge.text =
            WeatherIndexUtils.getIndexDescription(dailyIndex)
        // This value is provisional; bindCurrentWeather overwrites it if the request succeeds.
        binding.tvDay.text = dailyIndex.b()
        WeatherRepository.getInstance()
            .requestNow(mActivity, cityLocation.location, object : y3.c_2.g {
                override fun a(result: c_2?) {
                    // The callback can arrive after the activity is no longer valid, so the views
                    // are left untouched then.
                    if (isActivityInvalid()) {
                        return
                    }
                    val now = result?.b()
                    // A null result or missing current data leaves only the index content shown.
                    if (now != null) {
                        runDelayed(Runnable { bindCurrentWeather(now) }, 0)
                    }
                }

                // Errors are ignored, so the index-only content stays on screen.
                override fun onError(e: Throwable?) {
                }
            })
    }

    private fun bindCurrentWeather(now: c_2.a_2) {
        // SimpleDateFormat.parse throws if now.d() does not start with yyyy-MM-dd. Any text after
        // the date is dropped, so only the date part is shown.
        binding.tvDay.text = TimeUtils.date2String(
            SimpleDateFormat("yyyy-MM-dd").parse(now.d()),
            "yyyy-MM-dd"
        )
        SpanUtils.with(binding.tvWind).append(now.g()).append(":").setBold()
            .setFontSize(16, true).append(now.h() + "级").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        SpanUtils.with(binding.tvShidu).append("湿度：").setBold()
            .setFontSize(16, true).append(now.b() + "%").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        SpanUtils.with(binding.tvTigan).append("体感温度：").setBold()
            .setFontSize(16, true).append(now.a() + "°C").setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.colorAccent)).create()
        binding.tvWeather.setText(now.f())
        // The raw temperature value is shown with a °C suffix.
        binding.tvTemp.text = now.e() + "°C"
        Glide.with(binding.ivWeather).load(WeatherIconMapper.getIconRes(now.c()))
            .into(binding.ivWeather)
    }
}
