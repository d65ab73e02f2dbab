/*
 * Main tabbed screen that builds the tab list, runs the weather location flow and keeps advert web
 * tabs in step with the signed-in user. initData sets up the bottom bar, registers for event bus
 * posts and refreshes user and service data. initView gets a weather view model shared through the
 * application, posts a location to it, then selects the tab requested by the intent. Location is
 * resolved through a permission request, the device location and a city lookup; any failure falls
 * back to the cached or default location, and a success is saved under "current_location". Back
 * presses first step back through the current web tab's history.
 */
package com.minotia.typhoon.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lalawangluo.typhoon.R;
import cn.sqcat.h5lib.web.TabLazyLoadH5Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.carlos.library.location.utils.XLocationManager;
import com.carlos.permissionhelper.PermissionHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.typhoon.MyApplication;
import com.minotia.typhoon.ui.fragment.FirstFragment;
import com.minotia.typhoon.ui.fragment.FourFragment;
import com.minotia.typhoon.ui.fragment.H5Fragment;
import com.minotia.typhoon.ui.fragment.SettingsFragment;
import com.minotia.typhoon.viewmodel.CityWeatherViewModel;
import com.syberel.advert_helper.adv.BaseMainActivity;
import com.syberel.advert_helper.adv.PageItem;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import location.LocationInfo;

import common.AppInitHelper;
import app.common.WeatherIndexUtils;
import app.common.WeatherRepository;

import app.util.WebViewSetup;

import app.api.SqmCommonApiService;

import peldatro.service.PeldaTroApiServiceHelper;

import state.Status;

import geo.CityResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import listener.SdkListener;

public class MainActivity extends BaseMainActivity{
    /**
     * Built once by getPageItems, and its order is the tab order, so any tab index, including
     * default_pos and currentTabIndex, counts the inserted advert tabs.
     */
    public List<PageItem> pageItems;
    public CityWeatherViewModel weatherViewModel;

    /**
     * Set on every page change and used by onBackPressed to index getFragments(), which relies on
     * that list being in tab order.
     */
    public int currentTabIndex;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs before super.initData so the suffix is set before the base class sets up its pages.
        WebViewSetup.setDataDirectorySuffix(this);
        super.initData(savedInstanceState);
        //设置支持的模式
        mBottomNavigationBar.setMode(3);
        mBottomNavigationBar.getTabContainer().setBackgroundResource(R.drawable.home_bottom_bar_bg);
        // Called after the mode and background are set, because the bar applies its settings when
        // it is initialised.
        mBottomNavigationBar.initialise();

        // Any failure here is printed and swallowed so the screen still opens, but the calls after
        // the one that threw are skipped.
        // onUserInfoChange receives the "update_user_info" posts, also those of the refreshes below.
        EventBus.getDefault().register(this);
        try{
            SqmCommonApiService.getInstance().refresh();
            PeldaTroApiServiceHelper.getInstance().refreshUserInfo();
            AppInitHelper.getInstance().init(this,false);

            SqmCommonApiService.getInstance().refreshCustomerService();

            //初始化友盟信息
            if (UserAgreementHelper.isAcceptedUserAgreement(this)&&!UMConfigure.isInit) {
                //日志开关可根据自己app情况而定
                UMConfigure.setLogEnabled(false);
                //预初始化
                UMConfigure.preInit(getApplicationContext(), null, null);
                //应用初始化
                UMConfigure.init(getApplicationContext(), null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
                //设置会话保存间隔时间
                MobclickAgent.setSessionContinueMillis(40 * 1000);//40秒
                //开启无界面页面统计
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The view model is scoped to the application object instead of this activity, so every
        // caller asking that owner gets the same instance and sees the locations posted here.
        weatherViewModel =  new ViewModelProvider(MyApplication.getInstance()
                ,ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CityWeatherViewModel.class);
        //加载当前缓存的城市定位信息
        loadCurrentLocation();

        //延迟到下一个消息周期执行
        view.post(() -> {
            //选择需要显示的项目
            selectTabFromIntent();
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void selectTabFromIntent() {
        // -1 means no tab was requested, and the current tab is kept.
        int defaultPos = getIntent().getIntExtra("default_pos",-1);
        if(defaultPos!=-1){
            selectedTab(defaultPos);
        }
    }

    @Override
    public void onCurrentPageSelected(int position) {
        // Every tab switch re-applies dark status bar text.
        currentTabIndex = position;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCenterTabSelected(PageItem item) {
        ToastUtils.showShort("点击中心");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChange(IUserInfo userInfo) {
        // Runs on the main thread for "update_user_info" posts, including those triggered by the
        // refresh calls in initData.
        String newUserId = userInfo.getUserID();
        //取出所有fragment
        List<Fragment> fragments = getFragments();
        // An empty ID or "0" leaves the tabs unchanged, and only web tabs whose ID differs are
        // updated, so repeated posts of the same user do nothing.
        if(ObjectUtils.isNotEmpty(fragments)&&ObjectUtils.isNotEmpty(newUserId)&&!"0".equalsIgnoreCase(newUserId)){
            for (Fragment fragment : fragments) {
                if(fragment instanceof TabLazyLoadH5Fragment){
                    TabLazyLoadH5Fragment tf = (TabLazyLoadH5Fragment) fragment;
                    if(!StringUtils.equals(tf.getUserId(),newUserId)){
                        tf.updateUserId(newUserId);
                    }
                }
            }

        }
    }

    public final void loadCurrentLocation(){
        // With no saved JSON, the weather loads for the coordinates and city currently held in
        // WeatherIndexUtils; with saved JSON, those static fields are overwritten from it first,
        // so later readers see the cached city.
        String locationStr = SPStaticUtils.getString("current_location","");
        if(TextUtils.isEmpty(locationStr)){
            //加载默认位置的天气
            LocationInfo defaultLocationInfo = new LocationInfo(WeatherIndexUtils.defaultLatitude
                    ,WeatherIndexUtils.defaultLongitude);
            defaultLocationInfo.setLastLocation(WeatherIndexUtils.lastLocation);
            defaultLocationInfo.setCurrentCityName(WeatherIndexUtils.currentCityName);
            // postValue hands the location to the main thread asynchronously, and if two posts
            // land before it runs, only the last one is delivered.
            weatherViewModel.getWeather().postValue(defaultLocationInfo);
        }else{
            LocationInfo locationInfo = GsonUtils.fromJson(locationStr,LocationInfo.class);
            WeatherIndexUtils.lastLocation = locationInfo.getLastLocation();
            WeatherIndexUtils.currentCityName = locationInfo.getCurrentCityName();
            WeatherIndexUtils.defaultLongitude = locationInfo.getLongitude();
            WeatherIndexUtils.defaultLatitude = locationInfo.getLatitude();
            weatherViewModel.getWeather().postValue(locationInfo);
        }
    }

    @Override
    @NonNull
    public String getUserAgreementUrl() {
        return "http://www.weatherapp.example/fcfebd3b-08f5-45be-822a-288944409aca.html";
    }

    @Override
    @NonNull
    public String getPrivacyPolicyUrl() {
        return "http://www.weatherapp.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html";
    }

    @NonNull
    @Override
    public List<PageItem> getPageItems() {
        // Built only on the first call: four fixed tabs, then the advert tabs inserted among them.
        if(pageItems==null){
            pageItems = new ArrayList<>();
            pageItems.add(new PageItem(new H5Fragment()
                    , R.mipmap.home_tab_tiqi_selected, R.mipmap.home_tab_tiqi,""));
            pageItems.add(new PageItem(new FirstFragment()
                    , R.mipmap.home_tab_tiqi_selected, R.mipmap.home_tab_tiqi,""));
            pageItems.add(new PageItem(new FourFragment()
                    , R.mipmap.home_tab_rili_selected, R.mipmap.home_tab_rili,""));
            pageItems.add(new PageItem(new SettingsFragment()
                    , R.mipmap.home_tab_sezi_selected, R.mipmap.home_tab_sezi,""));
            //加载广告位
            loadAdvertTabs();
        }
        return pageItems;
    }

    public final void loadAdvertTabs() {
        //加载广告位
        List<AdvertModel> advertList = AdvertUtils.searchAdvertByLocation("apptab");
        if(advertList != null && advertList.size() > 0){
            for (AdvertModel advertModel : advertList) {
                // The user ID is read once when the tab is created; later changes reach the tab
                // through onUserInfoChange.
                TabLazyLoadH5Fragment h5Fragment = TabLazyLoadH5Fragment.newInstance(advertModel.getAdvert_param_1()
                        ,advertModel.getAdvert_param_3(),"getUserInfoFromAndroid"
                        , SQMUserInfoManagerHelper.getInstance().getUserInfo().getUserID());
                // With the four fixed tabs, the first advert goes to index 3 and the next to index
                // 4, so adverts keep their list order and always sit just before the last tab.
                int tabPos = pageItems.size()>=2?pageItems.size()-1:0;//添加到倒数第二的位置上
                pageItems.add(tabPos, new PageItem(h5Fragment,advertModel.getAdvert_param_4()
                        ,advertModel.getAdvert_param_0(), R.drawable.picture_icon_data_error,R.drawable.picture_icon_data_error
                        ,advertModel.getAdvert_title()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        //判断当前tab 是否为H5 fragment 优先让当前的页面跟随H5 fragment的页面来回切换
        List<Fragment> fragments = getFragments();
        // Back first steps through the current web tab's history, and the default back action runs
        // only when that history is empty or the tab is not a web tab.
        Fragment currentFragment = fragments.get(currentTabIndex);
        if(currentFragment instanceof TabLazyLoadH5Fragment){
            TabLazyLoadH5Fragment tl = (TabLazyLoadH5Fragment) currentFragment;
            WebView webView = tl.getWebView();
            if(webView.canGoBack()){
                webView.goBack();
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * 请求地理位置权限
     */
    public void requestLocationPermission() {
        // The dialog cannot be dismissed without a choice: a grant starts locating, and a denial
        // reloads the cached or default location.
        PermissionHelper.getInstance()
                .setPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), "位置权限说明<br>为了能提供当前位置所在城市天气信息,请授予位置权限！")
                .setCancelable(false)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestLocation();
                    }

                    @Override
                    public void onDenied() {
                        //失败 加载缓存的位置
                        loadCurrentLocation();
                    }
                }).request();
    }

    public final void requestLocation() {
        XLocationManager.getInstance().startLocation(this, new XLocationManager.OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                //成功
                String location = locationInfo.getLongitude()+","+locationInfo.getLatitude();
                WeatherRepository.getInstance().fetchCityByLocation(activity,location,new SdkListener.ErrorListener() {
                    @Override
                    public void onSuccess(CityResponse result) {
                        // The lookup result is handled on the UI thread, so the static fields and
                        // the view model are updated there.
                        ThreadUtils.runOnUiThread(() -> {
                            //成功 查询成功
                            if(result.getStatus()== Status.OK
                                    &&ObjectUtils.isNotEmpty(result.getCityList())){
                                // Only the first city returned is used: its coordinates become the
                                // new defaults, while the posted locationInfo keeps the device's
                                // coordinates and takes only the city's name and ID.
                                CityResponse.CityItem cityItem = result.getCityList().get(0);
                                WeatherIndexUtils.defaultLatitude = Double.parseDouble(cityItem.getLatitude());
                                WeatherIndexUtils.defaultLongitude = Double.parseDouble(cityItem.getLongitude());
                                WeatherIndexUtils.lastLocation = cityItem.getCityId();
                                WeatherIndexUtils.currentCityName = cityItem.getCityName();

                                locationInfo.setCurrentCityName(cityItem.getCityName());
                                locationInfo.setLastLocation(cityItem.getCityId());

                                weatherViewModel.getWeather().postValue(locationInfo);

                                //保存当前地址到本地
                                SPStaticUtils.put("current_location",GsonUtils.toJson(locationInfo));
                            }else{
                                //查询失败
                                loadCurrentLocation();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable error) {
                        ThreadUtils.runOnUiThread(() -> {
                            //失败 加载缓存的位置
                            loadCurrentLocation();
                        });
                    }
                });

            }

            @Override
            public void onLocationFailed(int code, String message) {
                //失败
                loadCurrentLocation();
            }
        });
    }
}
