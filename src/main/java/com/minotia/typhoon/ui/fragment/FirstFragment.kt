/*
 * Shows one weather page per saved city in a ViewPager2 and keeps a city-name header in step with
 * the visible page. The shared CityWeatherViewModel pushes the city list, and each push rebuilds
 * weatherFragments and cityLocations in the same order. The adapter reads weatherFragments
 * directly, so both lists must be replaced before it is reattached. Opening city management sets
 * needsRefresh, and onResume turns that flag into one reload.
 */
package com.minotia.typhoon.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.LogUtils
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.MyApplication
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.FragmentFirstBinding
import com.minotia.typhoon.ui.activity.MainActivity
import com.minotia.typhoon.viewmodel.CityWeatherViewModel
import app.common.WeatherIndexUtils

class FirstFragment : BaseFragment<FragmentFirstBinding>() {
    private val weatherFragments = ArrayList<CityWeatherFragment>()
    private val cityLocations = ArrayList<CityLocation>()
    private var needsRefresh = false

    /**
     * Obtained with the application object as owner, so the view model outlives this fragment and
     * is shared with other code using the same owner and factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            MyApplication.getInstance(),
            factory
        )[CityWeatherViewModel::class.java]
    }

    override fun initData(savedState: Bundle) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener(view: View) {
        viewModel.cityLocations.observe(this) { locations ->
            LogUtils.i("Jordan", "更新城市列表....")
            val fragments = ArrayList<CityWeatherFragment>(locations.size).apply {
                for (loc in locations) {
                    add(CityWeatherFragment.newInstance(loc))
                }
            }
            cityLocations.clear()
            cityLocations.addAll(locations)
            weatherFragments.clear()
            weatherFragments.addAll(fragments)
            // Assigning the adapter again makes ViewPager2 rebuild all pages in place of
            // notifyDataSetChanged, so it must follow the list swap above.
            binding.viewPager.viewPager2.adapter = binding.viewPager.adapter
            LogUtils.i("Jordan", "更新UI....")
            if (locations.isNotEmpty()) {
                binding.tvCityName.text = locations[0].cityName
            }
        }
        // 观察天气数据
        viewModel.weather.observe(this) {
            LogUtils.i("Jordan", "初始化城市....")
            // Each weather emission triggers another city-weather load.
            viewModel.loadCityWeather()
        }
    }

    override fun initView(rootView: View) {
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return weatherFragments[position]
            }

            override fun getItemCount(): Int {
                return weatherFragments.size
            }

            override fun getItemId(position: Int): Long {
                // Ids come from object identity, so a newly created fragment for the same city
                // gets a new id and its page is built fresh rather than restored.
                return System.identityHashCode(weatherFragments[position]).toLong()
            }

            // Must agree with getItemId: an id counts as present only while that exact fragment
            // instance is in the list.
            override fun containsItem(itemId: Long): Boolean {
                return weatherFragments.any { System.identityHashCode(it).toLong() == itemId }
            }
        }
        binding.viewPager.setAdapter(adapter)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtils.i("Jordan", "onPageSelected....position:$position")
                // Position indexes cityLocations, which relies on it having the same length and
                // order as weatherFragments.
                val cityLocation = cityLocations[position]
                binding.tvCityName.text = cityLocation.cityName ?: ""
                // The location icon marks a city whose id equals the last located id or whose name
                // equals the current city name.
                if (cityLocation.cityID == WeatherIndexUtils.lastLocation || WeatherIndexUtils.currentCityName == cityLocation.cityName) {
                    binding.tvCityName.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_dinwei, 0
                    )
                } else {
                    binding.tvCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // INVISIBLE rather than GONE keeps the header's space when the name is empty or
                // null.
                binding.tvCityName.visibility =
                    if (TextUtils.isEmpty(cityLocation.cityName)) View.INVISIBLE else View.VISIBLE
            }
        })
        // 定位按钮点击
        binding.tvCityName.setOnClickListener {
            // Clicks are ignored whenever isFastClick() returns true.
            if(isFastClick()){return@setOnClickListener}
            (mActivity as MainActivity).requestLocationPermission()
        }
        //选择皮肤
        binding.ivChangeSkin.setOnClickListener {
            if(isFastClick()){return@setOnClickListener}
            GroupActivity.start(mActivity, SkinFragment::class.java)
        }

        binding.ivAddCity.setOnClickListener {
            if(isFastClick()){return@setOnClickListener}
            GroupActivity.start(mActivity, ManageCityFragment::class.java)
            // Set after starting city management so the reload happens in onResume when this
            // fragment comes back.
            needsRefresh = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            viewModel.loadCityWeather()
            // Reset after the reload, so later resumes without a new visit to city management load
            // nothing.
            needsRefresh = false
        }
    }
}
