/*
 * Lists the user's saved cities, each row showing the city name, a location marker, the cached
 * current weather and, in edit mode, a delete icon. Whenever cities arrive through setNewData or
 * addData, loadWeather fetches the weather for each one. It stores the result in weatherMap under
 * the city ID and redraws the matching row, which convert then fills from the map. Deleting a city
 * removes it from the database first and from the list afterwards.
 */
package com.minotia.typhoon.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.ItemManageCityBinding
import app.common.WeatherIndexUtils
import app.common.WeatherRepository
import db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.SdkListener
import peldatro.catalog.ContentCatalog

/**
 * @Desc : 城市管理适配器
 */
class ManageCityAdapter(val activity: FragmentActivity,
                        val cities: MutableList<CityLocation> = mutableListOf(),
                        var editMode: Boolean = false)
    : BaseQuickAdapter<CityLocation, ManageCityAdapter.Holder>(cities) {
    init {
        setOnItemClickListener(::onItemClick)
        setOnItemChildClickListener(::onItemChildClick)
    }

    /**
     * Holds the last fetched weather per city ID. A missing or null entry makes convert show blank
     * temperature and weather text.
     */
    private val weatherMap = mutableMapOf<String, ContentCatalog.ContentItem?>()

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_del) {
            val city = cities[position]
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    DatabaseManager.getInstance().deleteCity(
                        city
                    )
                }
                // The position is looked up again after the database call because the list may
                // have changed while the delete ran on the IO thread. A city that is already gone
                // is skipped.
                val index = cities.indexOf(city)
                if (index >= 0) {
                    remove(index)
                }
            }
        }
    }

    override fun addData(city: CityLocation) {
        super.addData(city)
        loadWeather(city)
    }

    override fun convert(holder: Holder, item: CityLocation) {
        val binding = holder.binding
        binding.tvCity.text = item.cityName
        // The marker shows when either the ID matches the last location or the name matches the
        // current city, so a city can qualify by name alone.
        if (WeatherIndexUtils.lastLocation == item.cityID ||
            WeatherIndexUtils.currentCityName == item.cityName
        ) {
            binding.ivLocation.visibility = View.VISIBLE
        } else {
            binding.ivLocation.visibility = View.INVISIBLE
        }

        val w = weatherMap[item.cityID]
        if (w != null) {
            // For example, a summary of 25 shows as 25℃.
            binding.tvTemp.text = w.summary + "℃"
            binding.tvWeather.text = w.source
        } else {
            binding.tvTemp.text = ""
            binding.tvWeather.text = ""
        }

        // GONE rather than INVISIBLE, so outside edit mode the delete icon takes up no space.
        binding.ivDel.visibility = if (editMode) View.VISIBLE else View.GONE

        holder.addOnClickListener(R.id.iv_del)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemManageCityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun loadWeather(city: CityLocation) {
        WeatherRepository.getInstance()
            .getWeatherNow(activity, city.location, object : SdkListener.NowListener {
                override fun onError(e: Throwable?) {
                }

                override fun onSuccess(bean: ContentCatalog?) {
                    // A null response, or one without featured data, leaves the row as it is, just
                    // as onError does.
                    val now = bean?.featured ?: return
                    if (activity.isFinishing || activity.isDestroyed) {
                        return
                    }
                    // The cache is written on the UI thread, the same thread that convert reads it
                    // on.
                    ThreadUtils.runOnUiThread {
                        weatherMap[city.cityID] = now
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            val index = withContext(Dispatchers.IO) {
                                // The row is found by city ID when the result arrives, not by its
                                // position at request time, because rows may have been added or
                                // removed in the meantime.
                                cities.indexOfLast {
                                    it.cityID == city.cityID
                                }
                            }
                            if (index >= 0) {
                                notifyItemChanged(index)
                            }
                        }
                    }
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun switchEditMode(b: Boolean) {
        editMode = b
        notifyDataSetChanged()
    }

    /**
     * The incoming rows are copied into cities so the adapter keeps working on the same list
     * object. Weather is then requested once per city.
     */
    override fun setNewData(data: MutableList<CityLocation>?) {
        cities.clear()
        data?.let {
            cities.addAll(data)
        }
        super.setNewData(cities)
        for (c in cities) {
            loadWeather(c)
        }
    }

    class Holder(
        val binding: ItemManageCityBinding,
    ) : BaseViewHolder(binding.root)
}
