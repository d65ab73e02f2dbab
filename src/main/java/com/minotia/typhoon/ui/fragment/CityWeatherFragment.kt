/*
 * Shows one city's weather page. It reads a serialized CityLocation from its arguments and starts
 * six independent WeatherRepository requests, plus one menu request for the health guide. Each
 * result is rendered into its own section as it arrives, in no fixed order. Every weather callback
 * drops its result when isActivityInvalid is true or the data is null, then passes rendering to
 * runDelayed with a zero delay. The 7-day strip is fed by both the daily forecast and the daily
 * air results, so whichever arrives first creates its DailyAdapter and the other reuses it. A view
 * model supplies the background skin image, and one text view opens a typhoon-path web page.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.selnovel.common.web.WebViewActivity
import com.minotia.client.sqm.bean.response.MenuList
import com.minotia.typhoon.MyApplication
import com.minotia.typhoon.adapter.DailyAdapter
import com.minotia.typhoon.adapter.HealthAdapter
import com.minotia.typhoon.adapter.HourlyAdapter
import com.minotia.typhoon.adapter.LifeIndexAdapter
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.FragmentCityWeatherBinding
import com.minotia.typhoon.viewmodel.CityWeatherViewModel
import com.minotia.utils.RxObserver
import com.syberel.advert_helper.adv.CommonAdvertLoadHelper
import com.thl.thl_advertlibrary.utils.AdvertUtils
import app.api.SqmCommonApiService
import app.common.WeatherIconMapper
import app.common.WeatherIndexUtils
import app.common.WeatherRepository
import app.model.DetailBundle
import app.model.ShareBundle
import app.util.AssetUris
import indices.IndexData
import listener.SdkListener
import app.rx.AutoDisposeHelper
import peldatro.catalog.ContentCatalog
import peldatro.catalog.ProductCatalog
import peldatro.catalog.ServiceCatalog

class CityWeatherFragment : BaseFragment<FragmentCityWeatherBinding>() {
    /**
     * The ViewModelProvider is keyed on the application instance rather than on this fragment or
     * its activity, so every CityWeatherFragment gets the same CityWeatherViewModel and sees the
     * same skin value. It is built through factory on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            MyApplication.getInstance(),
            factory
        ).get(CityWeatherViewModel::class.java)
    }

    /**
     * Read lazily from the "city" argument that newInstance stores. A fragment created without
     * arguments fails here through requireArguments on first use, which happens at the start of
     * initData.
     */
    private val cityLocation: CityLocation by lazy {
        requireArguments().getSerializable("city") as CityLocation
    }

    /**
     * Fills each of the three ad containers with a content banner, all using the first advert
     * found for the same location key. The activity is cast to AppCompatActivity, so the fragment
     * must be hosted by one.
     */
    override fun initView(view: View) {
        // 3个广告位
        CommonAdvertLoadHelper.loadContentBanner(activity as AppCompatActivity,binding.advContainer, AdvertUtils.searchFirstAdvertByLocation("neirong1"))
        CommonAdvertLoadHelper.loadContentBanner(activity as AppCompatActivity,binding.advContainer1, AdvertUtils.searchFirstAdvertByLocation("neirong1"))
        // 最后一个
        CommonAdvertLoadHelper.loadContentBanner(activity as AppCompatActivity,binding.advContainer2, AdvertUtils.searchFirstAdvertByLocation("neirong1"))
    }

    override fun initListener(view: View) {
        // Each skin file name emitted by the view model is handed to loadSkin, with this fragment
        // as the observer's lifecycle owner.
        viewModel.skin.observe(
            this
        ) { image -> loadSkin(image) }
        // The click view is passed through but unused by openTyphoonWeb.
        binding.tvTaif.setOnClickListener { openTyphoonWeb(it) }
    }

    /**
     * The six weather requests below share one pattern: fetch for cityLocation.location, ignore
     * the result when the activity is invalid or the data is null, otherwise render it later
     * through runDelayed. Errors are only logged, or ignored for daily air, so a failed section
     * keeps its previous or default content.
     */
    override fun initData(savedInstanceState: Bundle) {
        LogUtils.iTag("DevTag", "cityLocation.cityID~ : " + cityLocation.cityID)
        run {
            WeatherRepository.getInstance().getWeatherNow(
                activity, cityLocation.location,
                object : SdkListener.NowListener {
                    override fun onSuccess(data: ContentCatalog?) {
                        if (isActivityInvalid) {
                            return
                        }
                        if (data == null) {
                            return
                        }
                        // Rendering goes through runDelayed with a zero delay instead of touching
                        // the views directly inside the repository callback.
                        runDelayed(r@{ showNowWeather(data) }, 0)
                    }

                    override fun onError(e: Throwable?) {
                        LogUtils.iTag("DevTag", "getWeatherNow~ onError: " + e?.localizedMessage)
                    }
                })
        }
        run {
            WeatherRepository.getInstance().getWeather7Day(
                activity, cityLocation.location,
                object : SdkListener.SevenDayListener {
                    override fun onSuccess(data: ProductCatalog?) {
                        if (isActivityInvalid) {
                            return
                        }
                        if (data == null) {
                            return
                        }
                        runDelayed(r@{ showDailyWeather(data) }, 0)
                    }

                    override fun onError(e: Throwable?) {
                        LogUtils.iTag("DevTag", "getWeather7Day~ onError: " + e?.localizedMessage)
                    }
                })
        }
        run {
            WeatherRepository.getInstance().getAirDaily(activity, cityLocation.location,
                object : SdkListener.AirDailyCallback {
                    override fun onSuccess(data: ShareBundle?) {
                        if (isActivityInvalid) {
                            return
                        }
                        if (data == null) {
                            return
                        }
                        // Air daily data may arrive before or after the 7-day forecast, and both
                        // render into recycler7day; see showAirDaily and showDailyWeather.
                        runDelayed(r@{ showAirDaily(data) }, 0)
                    }

                    override fun onError(e: Throwable?) {
                    }
                })
        }
        run {
            WeatherRepository.getInstance().getAirNow(activity, cityLocation.location,
                object : SdkListener.AirNowCallback {
                    override fun onSuccess(data: DetailBundle?) {
                        if (isActivityInvalid) {
                            return
                        }
                        if (data == null) {
                            return
                        }
                        runDelayed(r@{ showAirNow(data) }, 0)
                    }

                    override fun onError(e: Throwable?) {
                        LogUtils.iTag("DevTag", "getAirNow~ onError: " + e?.localizedMessage)
                    }
                })
        }
        run {
            WeatherRepository.getInstance()
                .getWeather24Hourly(activity, cityLocation.location,
                    object : SdkListener.HourlyListener {
                        override fun onSuccess(data: ServiceCatalog?) {
                            if (isActivityInvalid) {
                                return
                            }
                            if (data == null) {
                                return
                            }
                            runDelayed(r@{ showHourly(data) }, 0)
                        }

                        override fun onError(e: Throwable?) {
                            LogUtils.iTag(
                                "DevTag",
                                "getWeather24Hourly~ onError: " + e?.localizedMessage
                            )
                        }
                    })
        }
        run {
            WeatherRepository.getInstance()
                .get1DIndices(activity, cityLocation.location, object : SdkListener.LifeIndexListener {
                    override fun onSuccess(data: IndexData?) {
                        if (isActivityInvalid) {
                            return
                        }
                        if (data == null) {
                            return
                        }
                        runDelayed(r@{ showLifeIndex(data) }, 0)
                    }

                    override fun onError(e: Throwable?) {
                        LogUtils.iTag("DevTag", "get1DIndices~ onError: " + e?.localizedMessage)
                    }
                })
        }

        // 健康指导
        SqmCommonApiService.getInstance().menuList
            .doOnSubscribe {
                // Both views are hidden as soon as the request is subscribed, so the section only
                // reappears if showHealthGuide finds menu items.
                binding.recyclerHealthGuide.visibility = View.GONE
                binding.healthGuideTitle.visibility = View.GONE
            }
            .`as`(AutoDisposeHelper.autoDispose(this))
            .subscribe(object : RxObserver<List<MenuList>>(activity, false) {
                // The subscription is disposed through AutoDisposeHelper tied to this fragment, so
                // this runs only while that binding is active.
                override fun handleData(data: List<MenuList>) {
                    showHealthGuide(data)
                }
            })
    }

    /**
     * Uses a horizontal list (orientation 0) and installs a fresh HourlyAdapter on every call
     * instead of updating an existing one.
     */
    private fun showHourly(data: ServiceCatalog) {
        binding.recycler24.setHasFixedSize(true)
        binding.recycler24.setLayoutManager(LinearLayoutManager(activity, 0, false))
        binding.recycler24.setAdapter(HourlyAdapter(data.items))
    }

    private fun showAirDaily(data: ShareBundle) {
        // A null or empty list leaves the strip untouched.
        if (data.items.isNullOrEmpty()) {
            return
        }
        binding.recycler7day.setHasFixedSize(true)
        // The layout manager and adapter are created only if showDailyWeather has not already set
        // them. The adapter starts empty here, and later daily data is supplied through
        // updateDaily.
        if (binding.recycler7day.getLayoutManager() == null) {
            binding.recycler7day.setLayoutManager(LinearLayoutManager(activity, 0, false))
        }
        if (binding.recycler7day.getAdapter() == null) {
            binding.recycler7day.setAdapter(DailyAdapter(ArrayList()))
        }
        val adapter = binding.recycler7day.getAdapter() as DailyAdapter
        adapter.updateAirDaily(data.items)
    }

    /**
     * 展示今天和明天的天气情况，展示 7 天的最高和最低气温
     */
    private fun showDailyWeather(data: ProductCatalog) {
        // An empty or null list leaves every daily view unchanged. Index 0 is treated as today and
        // index 1 as tomorrow.
        val productDailyItems = data.items
        if (productDailyItems.isNullOrEmpty()) {
            return
        }
        // 今日紫外线
        binding.tvUltra.text =
            WeatherIndexUtils.getUvLevel(productDailyItems.get(0).spec)
        // 今天和明天
        binding.weatherToday.bindDay(productDailyItems.get(0))
        binding.weatherTomorrow.bindDay(productDailyItems.get(1))

        binding.tvRichu.text = productDailyItems.get(0).category
        binding.tvRiluo.text = productDailyItems.get(0).brand
        binding.recycler7day.setNestedScrollingEnabled(false)
        val size = productDailyItems.size
        // The strip width is one column of the dp_060_0 dimension per day. For example, with that
        // dimension at 180 px and 7 items, the width is 1260 px.
        val widthPixels = requireContext().getResources()
            .getDimensionPixelSize(R.dimen.dp_060_0) * size
        //宽度设置满
        var layoutParams = binding.recycler7day.getLayoutParams()
        layoutParams.width = widthPixels
        binding.recycler7day.setLayoutParams(layoutParams)
        binding.recycler7day.requestLayout()
        // The temperature chart is given the same width as the strip so that its points span the
        // same columns.
        layoutParams = binding.lineCartViewDouble.getLayoutParams()
        layoutParams.width = widthPixels
        binding.lineCartViewDouble.setLayoutParams(layoutParams)
        binding.lineCartViewDouble.requestLayout()

        binding.recycler7day.setHasFixedSize(true)
        if (binding.recycler7day.getLayoutManager() == null) {
            binding.recycler7day.setLayoutManager(LinearLayoutManager(activity, 0, false))
        }
        // If showAirDaily ran first, an adapter already exists and only receives the daily items
        // through updateDaily.
        if (binding.recycler7day.getAdapter() == null) {
            binding.recycler7day.setAdapter(DailyAdapter(productDailyItems))
        } else {
            val adapter = binding.recycler7day.getAdapter() as DailyAdapter
            adapter.updateDaily(productDailyItems)
        }

        // 展示 7 天的最高和最低气温
        val tempMaxList: MutableList<Int> = ArrayList<Int>()
        val tempMinList: MutableList<Int> = ArrayList<Int>()
        // The chart takes one whole number per day from each item through toInt. For example, 7
        // items give two 7-element arrays.
        for (dailyItem in productDailyItems) {
            tempMaxList.add(dailyItem.originalPrice.toInt())
            tempMinList.add(dailyItem.price.toInt())
        }
        binding.lineCartViewDouble.setTempNight(tempMaxList.toIntArray())
        binding.lineCartViewDouble.setTempDay(tempMinList.toIntArray())
        // invalidate forces the chart to redraw with the new arrays, since only the data changed
        // and not the size.
        binding.lineCartViewDouble.invalidate()
    }

    private fun showAirNow(data: DetailBundle) {
        // If detailExtra is missing, the method returns and nothing is updated.
        val airExtra = data.detailExtra ?: return
        // now 空气质量
        binding.tvAir.text = WeatherIndexUtils.getAqiLevel(airExtra.label)
        // 空气质量指标
        val llAirIndex = binding.llAirIndex
        llAirIndex.tvPm10.text = airExtra.country
        llAirIndex.tvPm25.text = airExtra.state
        llAirIndex.tvNo2.text = airExtra.phone
        llAirIndex.tvCo.text = airExtra.mobile
        llAirIndex.tvO3.text = airExtra.zipCode
        llAirIndex.tvSo2.text = airExtra.fax
        // The bar runs from 0 to 500. For example, a label of 85 fills 85/500 of it, and the text
        // shows the AQI level, a newline, then 85.
        llAirIndex.customProgressBar.setMax(500)
        llAirIndex.customProgressBar.setProgress(airExtra.label.toInt())
        llAirIndex.tvAirNum.text = WeatherIndexUtils
            .getAqiLevel(airExtra.label) + "\n" + airExtra.label.toInt()
    }

    private fun showHealthGuide(data: List<MenuList>?) {
        // A null or empty list returns early, so the section stays hidden from doOnSubscribe. Only
        // the first MenuList is used.
        if (data.isNullOrEmpty()) {
            return
        }
        val menuList = data.get(0)
        binding.recyclerHealthGuide.setLayoutManager(GridLayoutManager(activity, 4))
        binding.recyclerHealthGuide.setAdapter(HealthAdapter(menuList.menuList))
        // The adapter is set even when the inner list is empty. Visibility then depends only on
        // whether that inner list has entries.
        if (menuList.menuList.isNullOrEmpty()) {
            binding.recyclerHealthGuide.visibility = View.GONE
            binding.healthGuideTitle.visibility = View.GONE
        } else {
            binding.recyclerHealthGuide.visibility = View.VISIBLE
            binding.healthGuideTitle.visibility = View.VISIBLE
        }
    }

    private fun showLifeIndex(data: IndexData) {
        // Three columns. A new LifeIndexAdapter, which also receives cityLocation, replaces any
        // earlier one on each call.
        binding.recyclerLifeIndex.setLayoutManager(GridLayoutManager(activity, 3))
        binding.recyclerLifeIndex.setAdapter(LifeIndexAdapter(cityLocation, data.dailyList))
    }

    private fun showNowWeather(data: ContentCatalog) {
        // If featured is missing, the method returns and all now-weather views keep their content.
        val dailyWeatherItem = data.featured ?: return
        binding.tvTemp.text = dailyWeatherItem.summary
        binding.tvWeather.text = dailyWeatherItem.source
        binding.tvShidu.text = dailyWeatherItem.source

        Glide.with(binding.ivWeather)
            .load(WeatherIconMapper.getIconRes(dailyWeatherItem.date))
            .into(binding.ivWeather)

        // The percent sign is appended to body, so 65 shows as "65%".
        binding.tvShidu.text = dailyWeatherItem.body + "%"
        binding.tvWinDir.text = dailyWeatherItem.cover
        // The level text is thumbnail followed by "级", so 3 shows as "3级".
        binding.tvWinLeve.text = dailyWeatherItem.thumbnail + "级"
    }

    /**
     * The image is loaded from the app assets under the skin folder. For example, "a.png" becomes
     * the asset path "skin/a.png".
     */
    private fun loadSkin(image: String) {
        Glide.with(binding.ivSkin)
            .load(AssetUris.assetUri("skin/$image"))
            .into(binding.ivSkin)
    }

    private fun openTyphoonWeb(v: View?) {
        // Repeated taps that isFastClick reports as too quick are ignored, so the web page is not
        // opened twice.
        if (isFastClick()) {
            return
        }
        WebViewActivity.start(
            activity,
            "台风路径",
            "http://typhoon.nmc.cn/web.html"
        )
    }

    companion object {
        /**
         * Stores the location under the "city" key that the cityLocation property reads. Creating
         * the fragment any other way leaves that key missing.
         */
        fun newInstance(location: CityLocation): CityWeatherFragment {
            val args = Bundle()
            args.putSerializable("city", location)
            val fragment = CityWeatherFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
