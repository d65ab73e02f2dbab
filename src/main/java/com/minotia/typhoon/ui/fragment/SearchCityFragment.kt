/*
 * Lets the user choose a city by its current location, from a grid of hot cities or by keyword
 * search. For each choice it posts a CityLocation on the city event channel and then closes the
 * host activity. initData loads the hot cities. initListener asks for location permission and
 * wires the location label, the toolbar text watcher and the search button. Location callbacks
 * write either an address or a placeholder into tvLocation. Network callbacks return at once if
 * the activity is invalid, and pass their lists to the views through zero-delay postDelayed calls.
 */
package com.minotia.typhoon.ui.fragment

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.carlos.library.location.utils.XLocationManager
import com.carlos.permissionhelper.PermissionHelper
import com.selnovel.common.adapter.decoration.GridDividerDecoration
import com.selnovel.common.adapter.decoration.SpaceItemDecoration
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.selnovel.common.view.EmptyView
import com.selnovel.library.view.CToolBar
import com.minotia.typhoon.adapter.SearchCityAdapter
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.FragmenSearchCityBinding
import com.minotia.typhoon.databinding.ItemHotCityBinding
import event.CityEventBus
import location.LocationInfo
import geo.CityResponse
import listener.SdkListener
import state.Status
import app.common.WeatherIndexUtils
import app.common.WeatherRepository

class SearchCityFragment : BaseFragment<FragmenSearchCityBinding>() {

    /**
     * Created lazily and shared in two ways: initView sets up its empty view and item clicks, and
     * showSearchList and clearSearchList replace its data.
     */
    val searchAdapter by lazy { SearchCityAdapter() }

    // Hides the visible search results instead of leaving the screen
    override fun handleBackPressed(): Boolean {
            if (binding.recyclerSearch.isShown()) {
                binding.recyclerSearch.visibility = View.INVISIBLE
                return true
            }
            return false
        }

    override fun initData(savedState: Bundle) {
        loadHotCities()
    }

    override fun initListener(view: View) {
        with(binding) {
            //定位
            requestLocationPermission()

            //重新定位
            tvReLocation.setOnClickListener(View.OnClickListener {
                requestLocationPermission()
            })

            //最近的定位结果
            tvLocation.setOnClickListener(View.OnClickListener {
                val s = tvLocation.text?.toString()
                // These placeholder strings must match the ones set by requestLocationPermission
                // and startLocatingAndShow exactly. If they differ, a tap would search for the
                // placeholder text itself.
                if (s.isNullOrBlank() || s == "定位中..." || s == "定位失败") {
                    return@OnClickListener
                }
                WeatherRepository.getInstance().searchCity(mActivity, s, object : SdkListener.ErrorListener {
                    override fun onSuccess(geoBean: CityResponse) {
                        // The code acts only when the status is OK and at least one city came
                        // back. It always takes the first match, so searching an address that
                        // returns three cities picks cityList[0].
                        if (geoBean.status == Status.OK && ObjectUtils.isNotEmpty(geoBean.cityList)) {
                            val cityItem: CityResponse.CityItem = geoBean.cityList.get(0)
                            // The WeatherIndexUtils fields are set first because the LocationInfo
                            // below is built from them.
                            WeatherIndexUtils.defaultLatitude = cityItem.latitude.toDouble()
                            WeatherIndexUtils.defaultLongitude = cityItem.longitude.toDouble()
                            WeatherIndexUtils.lastLocation = cityItem.cityId
                            WeatherIndexUtils.currentCityName = cityItem.cityName
                            val location = LocationInfo(
                                WeatherIndexUtils.defaultLatitude,
                                WeatherIndexUtils.defaultLongitude
                            )
                            location.setCurrentCityName(WeatherIndexUtils.currentCityName)
                            location.setLastLocation(WeatherIndexUtils.lastLocation)
                            // The choice is saved as JSON under "current_location" so that it
                            // outlasts this screen.
                            SPStaticUtils.put(
                                "current_location",
                                GsonUtils.toJson(location)
                            )
                            CityEventBus.getInstance().getCityChannel().post(CityLocation.from(cityItem))
                            finishHostActivity()
                        }
                    }

                    // Errors are ignored, so tvLocation keeps its text and the screen stays open.
                    override fun onError(throwable: Throwable) {
                    }
                })
            })

            //点击工具栏搜索框
            cToolBar.setOnCToolBarClickListener(object : CToolBar.SimpleCToolBarClickListener() {
                override fun onLeftBackClick() {
                    super.onLeftBackClick()
                }

                // Left empty; typing in the search box is handled by the text watcher added below.
                override fun onSearchLayoutClick() {
                }
            })
            // Every text change runs a search with the trimmed text, including when the field has
            // just been emptied.
            cToolBar.search_layout.editText.addTextChangedListener(SearchTextWatcher(binding,this@SearchCityFragment))

            //搜索
            tvSearch.setOnClickListener(View.OnClickListener {
                val searchKey = cToolBar.search_layout.editText.text.trim().toString()
                searchCity(searchKey)
            })
            // The click handler returns early on blank text or a placeholder. So this only
            // searches if tvLocation already holds an address.
            tvLocation.performClick()
        }
    }

    /**
     * The list is hidden while the request runs. Both showSearchList and clearSearchList make it
     * visible again. The clear path is taken on errors and when the result or its city list is
     * null.
     */
    fun searchCity(keyWord: String?) {
        binding.recyclerSearch.visibility = View.INVISIBLE
        WeatherRepository.getInstance().searchCity(mActivity, keyWord, object : SdkListener.ErrorListener {
            override fun onSuccess(result: CityResponse?) {
                // Returns without touching the binding once the hosting activity is no longer
                // valid.
                if (isActivityInvalid) return

                val cities = result?.cityList
                if (result != null && cities != null) {
                    postDelayed(Runnable { showSearchList(cities) }, 0L)
                } else {
                    postDelayed(Runnable { clearSearchList() }, 0L)
                }
            }

            override fun onError(throwable: Throwable?) {
                postDelayed(Runnable { clearSearchList() }, 0L)
            }
        })
    }

    override fun initView(rootView: View) {

        with(binding) {
            // The adapter shows this view when it has no items, for example after clearSearchList
            // passes null.
            searchAdapter.setEmptyView(
                EmptyView.create(
                    mActivity,
                    "没有匹配的城市",
                    R.mipmap.img_eupicsi
                )
            )
            recyclerSearch.setLayoutManager(LinearLayoutManager(mActivity))
            recyclerSearch.setAdapter(searchAdapter)
            recyclerSearch.addItemDecoration(
                SpaceItemDecoration.create(
                    SizeUtils.dp2px(2f)
                )
            )
            // A tapped result takes the same exit as a hot-city tap: post the city, then close the
            // host.
            searchAdapter.setOnItemClickListener { adapter, view, position ->
                val cityItem: CityResponse.CityItem = adapter.getItem(position) as CityResponse.CityItem
                CityEventBus.getInstance().getCityChannel().post(CityLocation.from(cityItem))
                finishHostActivity()
            }
        }

    }

    /**
     * Runs only after permission is granted. A null location or a null address shows the failure
     * text.
     */
    fun startLocatingAndShow() {
        XLocationManager.getInstance().startLocation(this, object : XLocationManager.OnLocationListener {
            override fun onLocationSuccess(location: LocationInfo?) {
                val address = location?.address ?: "定位失败"
                binding.tvLocation.text = address
            }

            override fun onLocationFailed(errorCode: Int, errorMsg: String?) {
                binding.tvLocation.text = "定位失败"
            }
        })
    }


    /**
     * Runs once from initData. A null result, a null list or an error leaves the hot grid empty,
     * and only the error is logged.
     */
    fun loadHotCities() {

        WeatherRepository.getInstance().getHotCities(
            mActivity,
            object : SdkListener.ErrorListener {
                override fun onSuccess(result: CityResponse?) {
                    if (isActivityInvalid) return
                    if (result == null) return

                    // The elvis return skips the grid setup when the response has no city list.
                    val cities: List<CityResponse.CityItem> = result.cityList ?: return
                    postDelayed(Runnable { setUpHotCity(cities) }, 0L)
                }

                override fun onError(throwable: Throwable?) {
                    LogUtils.iTag(
                        "TyphoonDev",
                        "热门城市搜索失败,msg:" + throwable?.getLocalizedMessage()
                    )
                }
            }
        )
    }

    /**
     * Holds the item binding so onBindViewHolder can reach tvName directly.
     */
    class HotCityHolder(val binding: ItemHotCityBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called at startup and from the re-locate button. A grant shows the in-progress text and
     * starts locating; a denial shows the failure text.
     */
    fun requestLocationPermission() {

        //检查权限
        PermissionHelper.getInstance()
            .setPermissions(
                arrayListOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                "位置权限说明<br>定位当前城市需要获取设备位置权限"
            )
            .setShowRationaleEveryTime(true)
            .setExitOnDenied(true)
            .setDeniedTip("您已拒绝位置权限，如需使用请手动首页")
            .setCallback(object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    binding.tvLocation.text = "定位中..."
                    startLocatingAndShow()
                }

                override fun onDenied() {
                    binding.tvLocation.text = "定位失败"
                }
            })
            .request()//开始申请权限
    }

    /**
     * Lays cities out three per row, so seven cities fill rows of 3, 3 and 1.
     */
    fun setUpHotCity(cities: List<CityResponse.CityItem>) {
        binding.recyclerHot.layoutManager = GridLayoutManager(mActivity, 3)
        binding.recyclerHot.addItemDecoration(
            GridDividerDecoration.create(
                SizeUtils.dp2px(2.0f),
                ColorUtils.getColor(R.color.line_color), 1
            )
        )
        // The anonymous adapter captures the list, and each position indexes straight into it.
        binding.recyclerHot.adapter = object : RecyclerView.Adapter<HotCityHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): HotCityHolder {
                val holder =
                    HotCityHolder(ItemHotCityBinding.inflate(LayoutInflater.from(mActivity), parent, false))
                return holder
            }

            override fun onBindViewHolder(holder: HotCityHolder, position: Int) {
                holder.binding.tvName.text = cities[position].cityName
                // The city is looked up when the item is tapped, using the position captured at
                // bind time.
                holder.itemView.setOnClickListener(View.OnClickListener {
                    val item: CityResponse.CityItem = cities[position]
                    CityEventBus.getInstance().getCityChannel().post(CityLocation.from(item))
                    finishHostActivity()
                })
            }

            override fun getItemCount(): Int {
                return cities.size
            }

        }
    }

    fun clearSearchList() {
        // Made visible even with null data, so the adapter's empty view can appear.
        binding.recyclerSearch.visibility = View.VISIBLE
        searchAdapter.setNewData(null)
    }

    fun showSearchList(cities: List<CityResponse.CityItem>) {
        binding.recyclerSearch.visibility = View.VISIBLE
        searchAdapter.setNewData(cities)
    }

    /**
     * Holds references to the binding and the fragment so each edit can call searchCity.
     */
    class SearchTextWatcher(
        private val binding: FragmenSearchCityBinding,
        private val fragment: SearchCityFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Reads the edit text's own contents rather than the Editable argument, trimming it
            // the same way the search button does.
            val searchKey = binding.cToolBar.search_layout.editText.text.trim().toString()
            fragment.searchCity(searchKey)
        }

    }
}
