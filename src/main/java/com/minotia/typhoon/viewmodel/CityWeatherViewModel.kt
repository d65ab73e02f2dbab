/*
 * Publishes the saved cities, with the current location first, and the chosen skin name as
 * LiveData. loadCityWeather reads and reorders the cities on the IO dispatcher, then sets both
 * values back on the main thread. A city picked elsewhere arrives through an event bus listener
 * that is registered at construction and removed in onCleared; the city is saved, and then the
 * list reloads.
 */
package com.minotia.typhoon.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.minotia.typhoon.bean.CityLocation

import location.LocationInfo

import app.common.CacheManager
import app.common.WeatherIndexUtils

import db.DatabaseManager
import event.CityEventBus

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityWeatherViewModel(application: Application) : AndroidViewModel(application) {

    private val _cityLocations = MutableLiveData<List<CityLocation>>()
    val cityLocations: MutableLiveData<List<CityLocation>> get() = _cityLocations
    private val _weather = MutableLiveData<LocationInfo>()
    val weather: MutableLiveData<LocationInfo> get() = _weather


    //皮肤名称，这个可以改变
    private val _skin = MutableLiveData<String>()
    val skin: MutableLiveData<String> get() = _skin

    /**
     * Moves the last entry whose ID or name matches the current location to index 0, so [A, B, C]
     * with C matching becomes [C, A, B]. If nothing matches, it inserts a new entry built from the
     * current location and its default coordinates at the front. It changes and returns the same
     * list.
     */
    private fun placeCurrentLocationFirst(cityLocations: MutableList<CityLocation>): List<CityLocation> {
        val index = cityLocations.indexOfLast {
            return@indexOfLast it.cityID == WeatherIndexUtils.lastLocation || it.cityName == WeatherIndexUtils.currentCityName
        }
        if (index != -1) {
            val currentCityLocation = cityLocations.removeAt(index)
            cityLocations.add(0, currentCityLocation)
        } else {
            val location = CityLocation()
            location.cityID = WeatherIndexUtils.lastLocation
            location.cityName = WeatherIndexUtils.currentCityName
            location.latitude = WeatherIndexUtils.defaultLatitude.toString()
            location.longitude = WeatherIndexUtils.defaultLongitude.toString()
            cityLocations.add(0, location)
        }
        return cityLocations
    }

    fun loadCityWeather() {
        viewModelScope.launch {
            val cityLocations = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().queryAll(CityLocation::class.java)
            }
            val cityLists = withContext(Dispatchers.IO) {
                placeCurrentLocationFirst(cityLocations)
            }
            LogUtils.iTag("Jordan","查询数据成功 当前线程 isMain：${ThreadUtils.isMainThread()}")
            _cityLocations.value = cityLists
            _skin.value = CacheManager.getInstance().skinImageName
        }
    }


    // A city picked in the search screen is saved, then the pager reloads the saved cities.
    private val onCityPicked = CityEventBus.Listener<CityLocation> { city ->
        viewModelScope.launch {
            withContext(Dispatchers.IO) { DatabaseManager.getInstance().save(city) }
            loadCityWeather()
        }
    }

    /**
     * This block must stay below onCityPicked, because initializers run in declaration order and
     * the listener would not be set yet.
     */
    init {
        CityEventBus.getInstance().cityChannel.subscribe(onCityPicked)
    }

    override fun onCleared() {
        CityEventBus.getInstance().cityChannel.unsubscribe(onCityPicked)
    }

    /**
     * The name is cached first, so a later loadCityWeather, which reads the skin back from the
     * cache, publishes the same name.
     */
    fun setSkin(skinName: String) {
        CacheManager.getInstance().skinImageName = skinName
        _skin.value = skinName
    }

}
