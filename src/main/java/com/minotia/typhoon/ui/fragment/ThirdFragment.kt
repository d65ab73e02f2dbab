/*
 * Hosts a map view with two click-driven modes: one drops any number of draggable pins, the other
 * allows exactly two pins and shows the straight-line distance between them. initListener wires
 * three buttons to the mode and layer handlers. Map clicks flow through onMapClick to addMarkerAt
 * and updateDistance, and drags re-enter updateDistance and refresh the pin text. The markers list
 * and the map's overlays are cleared together on every mode switch, and both mode flags are set as
 * a pair each time. Until the user agreement is accepted, a banner offers the agreement dialog,
 * and accepting it relaunches the host activity.
 */
package com.minotia.typhoon.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.ScaleAnimation
import com.blankj.utilcode.util.ToastUtils
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.databinding.FragmentThirdBinding
import com.minotia.typhoon.ui.activity.MainActivity
import com.syberel.advert_helper.adv.AgreementStyle
import com.syberel.advert_helper.adv.UserAgreementDialog
import com.thl.thl_advertlibrary.utils.UserAgreementHelper
import app.common.DialogHelper
import per.goweii.anylayer.Layer

class ThirdFragment : BaseFragment<FragmentThirdBinding>(),
    AMap.OnMapClickListener, AMap.OnMarkerDragListener {
    /**
     * Both flags start false, so before either mode button is pressed, map clicks still add pins
     * without limit and no distance is computed.
     */
    private var isLocationMode = false
    private var isDistanceMode = false
    /**
     * Lazy, so the binding is read on first access rather than at construction, when no view
     * exists yet.
     */
    private val map by lazy {
        binding.mapView.map
    }
    /**
     * Holds the approval text for the current layer; applyMapVersion copies it into tvMapVersion,
     * so each change here must be followed by that call to become visible.
     */
    private var mapVersion = ""
    override fun initView(view: View) {
        // 初始化地图
        with(map) {
            showBuildings(false)
            showMapText(true)
        }
        with(map.uiSettings) {
            // 设置logo位置
            logoPosition = 0
            // 隐藏定位按钮
            isMyLocationButtonEnabled = false
            // 允许手势缩放
            isZoomGesturesEnabled = true
            // 允许手势滚动
            isScrollGesturesEnabled = true
            // 设置缩放按钮位置
            zoomPosition = 1
        }
        with(map) {
            mapType = AMap.MAP_TYPE_NORMAL
            setOnMapClickListener(this@ThirdFragment)
            setOnMarkerDragListener(this@ThirdFragment)
        }
        // 设置定位
        // 自定义定位蓝点样式
        val myLocationStyle = MyLocationStyle().apply {
            // LOCATION_TYPE_LOCATE places the location dot once at the fix and moves the camera
            // there, without following later fixes.
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            showMyLocation(true)
        }
        with(map) {
            setMyLocationStyle(myLocationStyle)
            setMyLocationEnabled(true)
        }
        // 移动中心和缩放
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(39.9, 116.4), // 默认位置
                3f  // 缩放等级:3-18
            )
        )
        // The normal layer is active at start, so the content approval number is the matching
        // text; the layer dialog swaps it per type.
        mapVersion = map.mapContentApprovalNumber
        applyMapVersion()
        showAgreementIfNeeded()
    }

    private fun showAgreementIfNeeded() {
        // When the agreement is already accepted, the banner is hidden and no click listener is
        // attached.
        if (!UserAgreementHelper.isAcceptedUserAgreement(activity)) {
            binding.llAgreement.visibility = View.VISIBLE
            binding.tvAgreement.setOnClickListener {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                // Each callback reports the privacy state to both the location client and the map
                // SDK, always as a pair of calls.
                UserAgreementDialog.showUserAgreementDialog(
                    activity,
                    AgreementStyle.STYLE_01,
                    "http://www.agreement.example/fcfebd3b-08f5-45be-822a-288944409aca.html",
                    "http://www.agreement.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html",
                    object : UserAgreementDialog.OnAgreementListener {
                        override fun onShowUserAgreement() {
                            // 必须添加显示
                            AMapLocationClient.updatePrivacyShow(
                                activity, true, true
                            )
                            MapsInitializer.updatePrivacyShow(
                                activity, true, true
                            )
                        }

                        // On acceptance, the host is replaced by a fresh MainActivity with
                        // default_pos 2, and overridePendingTransition is called after both
                        // startActivity and finishHostActivity so neither transition animates.
                        override fun onUserAcceptAgreement() {
                            // 必须添加回调
                            AMapLocationClient.updatePrivacyAgree(
                                activity,
                                true
                            )
                            MapsInitializer.updatePrivacyAgree(activity, true)
                            // 隐藏整个 LinearLayout
                            binding.llAgreement.visibility = View.GONE
                            // 重启所在的activity
                            startActivity(Intent(activity, MainActivity::class.java).apply {
                                putExtra("default_pos", 2) // 设置目标页面索引
                            })
                            activity.overridePendingTransition(0, 0) // 取消动画
                            // 关闭当前宿主 Activity
                            finishHostActivity()
                            activity.overridePendingTransition(0, 0)
                        }

                        // Rejection only records the refusal; the banner stays visible, so the
                        // dialog can be opened again.
                        override fun onUserRejectAgreement() {
                            // 必须添加回调
                            AMapLocationClient.updatePrivacyAgree(
                                activity,
                                false
                            )
                            MapsInitializer.updatePrivacyAgree(activity, false)
                        }
                    })
            }
        } else {
            binding.llAgreement.visibility = View.GONE
        }
    }

    /**
     * Wipes the map and the list together, so markers never holds pins that map.clear has removed;
     * the tip row shows, but the distance text stays hidden until a second pin is placed.
     */
    private fun onDistanceClick(thisFragment: ThirdFragment, view: View?) {
        isLocationMode = false
        isDistanceMode = true
        clearMarkers()
        // 清空标记点列表
        thisFragment.markers.clear()
        binding.llTips.visibility = View.VISIBLE
        binding.tvTips.visibility = View.VISIBLE
        binding.tvDistance.visibility = View.GONE
    }

    /**
     * Also starts from an empty map and hides the whole tip row, so a distance left from distance
     * mode does not linger.
     */
    private fun onLatLngClick(thisFragment: ThirdFragment, view: View?) {
        isLocationMode = true
        isDistanceMode = false
        clearMarkers()
        // 清空标记点列表
        thisFragment.markers.clear()
        binding.llTips.visibility = View.GONE
    }

    private fun onMapLayerClick(thisFragment: ThirdFragment, view: View?) {
        DialogHelper.showMapLayerDialog(activity,
            object : DialogHelper.DialogCallback<Int> {
                override fun onItemClick(position: Int?, anyLayer: Layer) {
                    // Buildings and traffic are reset to off first, so only option 4 ends with
                    // them on.
                    map.showBuildings(false)
                    map.isTrafficEnabled = false
                    // 设置地图类型
                    when (position) {
                        1 -> { // 地图
                            map.mapType = AMap.MAP_TYPE_NORMAL
                            mapVersion = map.mapContentApprovalNumber
                        }

                        2 -> { // 卫星
                            map.mapType = AMap.MAP_TYPE_SATELLITE
                            mapVersion = map.satelliteImageApprovalNumber
                        }

                        3 -> { // 夜间
                            map.mapType = AMap.MAP_TYPE_NIGHT
                            mapVersion = map.mapContentApprovalNumber
                        }

                        4 -> {
                            map.mapType = AMap.MAP_TYPE_NORMAL
                            map.showBuildings(true)
                            map.isTrafficEnabled = true
                            // Option 4 keeps the normal type but labels it with the terrain
                            // approval number.
                            mapVersion = map.terrainApprovalNumber
                        }
                    }
                    applyMapVersion()
                }
            })
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initListener(view: View) {
        binding.apply {
            // Each handler receives this fragment as thisFragment, so the list it clears is the
            // same markers list that onMapClick fills.
            tvCeju.setOnClickListener { onDistanceClick(this@ThirdFragment, it) }
            tvJinwei.setOnClickListener { onLatLngClick(this@ThirdFragment, it) }
            tvTuceng.setOnClickListener { onMapLayerClick(this@ThirdFragment, it) }
        }
    }

    private val markers = mutableListOf<Marker>()
    /**
     * A null point is ignored. In distance mode a third click is refused with a toast: clicks at A
     * and B add two pins and show their distance, and a click at C only shows the toast until a
     * mode button clears the pins.
     */
    override fun onMapClick(latLng: LatLng?) {
        latLng?.let {
            if (isDistanceMode && markers.size == 2) {
                ToastUtils.showShort("当前已添加两个标记点位")
                return
            }
            // 添加标记点
            val marker = addMarkerAt(it)
            markers.add(marker)
            // 如果是测距模式且已有两个点，计算距离
            if (isDistanceMode && markers.size == 2) {
                updateDistance()
            }
        }
    }

    /**
     * 在指定位置添加一个可拖动的标记点。
     *
     * 标记点的信息片段显示纬度和经度，标记通过动画效果出现，并显示信息窗口。
     *
     * @param position 标记点在地图上的位置坐标。
     * @return 返回创建并添加到地图上的标记对象。
     */
    // 在指定位置添加标记点
    private fun addMarkerAt(position: LatLng): Marker {
        // Hue 120 selects the green default pin. The snippet labels a positive latitude 北纬 and any
        // other 南纬, and likewise 东经 or 西经 for longitude. So 39.9, 116.4 gives 北纬:39.9 with
        // 东经:116.4 on a second line, and a value of exactly 0 gets the second label.
        val markerOptions = MarkerOptions()
            .icon(BitmapDescriptorFactory.defaultMarker(120f))
            .position(position)
            .draggable(true)
            .snippet(
                (if (position.latitude > 0) "北纬" else "南纬") + ":" + position.latitude + "\n" + (if (position.longitude > 0) "东经" else "西经") + ":" + position.longitude
            )
        // The pin is added, scaled in and has its info window opened, so the snippet appears
        // straight away.
        return map.addMarker(markerOptions).also { marker ->
            // 添加简单的出现动画
            animateMarker(marker)
            marker.showInfoWindow() // 显示信息窗口
        }
    }

    /**
     * 更新两个标记点之间的距离，并在地图上显示距离信息。
     * 当处于距离模式且存在两个标记点时，计算并展示这两点间的直线距离。
     */
    // 计算并更新两个标记点之间的距离
    private fun updateDistance() {
        // This guard lets onMarkerDrag call here in any mode; outside distance mode or without
        // exactly two pins, nothing changes.
        if (!isDistanceMode || markers.size != 2) return


        // calculateLineDistance returns metres as a float, which is interpolated unformatted, so
        // the text can carry many decimal places.
        val distance = AMapUtils.calculateLineDistance(
            markers[0].position,
            markers[1].position
        )
        "两点之间的距离为:$distance M".apply {
            binding.tvDistance.text = this
            binding.llTips.visibility = View.VISIBLE
            binding.tvTips.visibility = View.VISIBLE
            binding.tvDistance.visibility = View.VISIBLE
        }
    }

    private fun clearMarkers() {
        // 清除地图上的所有标记点
        map.clear()
    }

    override fun onMarkerDrag(marker: Marker?) {
        // The distance is recalculated from the markers' current positions on each drag step, and
        // the dragged pin's snippet is rebuilt with the same labelling rule as addMarkerAt.
        updateDistance()
        marker?.let {
            val position1 = it.position
            it.snippet = (
                (if (position1.latitude > 0) "北纬" else "南纬") + ":" + position1.latitude + "\n" + (if (position1.longitude > 0) "东经" else "西经") + ":" + position1.longitude
            )
        }
    }

    override fun onMarkerDragEnd(marker: Marker?) {
    }

    override fun onMarkerDragStart(marker: Marker?) {
    }

    // 标记点出现动画
    private fun animateMarker(marker: Marker) {
        // Scales both axes from 0 to full size over one second at constant speed.
        val animation = ScaleAnimation(0f, 1f, 0f, 1f)
        animation.setDuration(1000L)
        animation.setInterpolator(LinearInterpolator())
        marker.setAnimation(animation)
        marker.startAnimation()
    }

    private fun applyMapVersion() {
        binding.tvMapVersion.text = mapVersion
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // 必须调用mapView的生命周期方法, before initView (run by super) uses the map
        binding.mapView.onCreate(savedInstanceState)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle event is forwarded to mapView after the fragment's own handling; the map
        // view relies on these calls to pause, resume and release its resources.
        binding.mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }
}
