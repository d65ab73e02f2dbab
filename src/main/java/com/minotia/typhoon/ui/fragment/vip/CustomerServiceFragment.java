/*
 * Shows a customer-service screen whose single button hands the support QQ number, read from the
 * shared CustomerServiceInfo singleton, to Fhad_DeviceUtil.openQQ. Loading the fragment asks
 * ApiClient to fetch that info. Each tap reads whatever number the singleton holds at that moment.
 */
package com.minotia.typhoon.ui.fragment.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.base.MBaseFragment;
import com.selnovel.library.view.CToolBar;
import com.minotia.client.bean.CustomerServiceInfo;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

import api.ApiClient;

/**
 * @describe 客服聊天
 */
public class CustomerServiceFragment extends MBaseFragment {
    @BindView(R.id.cToolBar)
    CToolBar cToolBar;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.btn_chat)
    Button btnChat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        ApiClient.getInstance().fetchCustomerServiceInfo();
    }

    @Override
    public void initView(@NonNull View view) {

    }

    @Override
    public void initListener(@NonNull View view) {

    }

    @OnClick(R.id.btn_chat)
    public void onViewClicked() {
        // Rapid repeat taps, as judged by the base class's isFastClick, are dropped before any
        // lookup.
        if (isFastClick()) {
            return;
        }
        String mQQNo = CustomerServiceInfo.getInstance().getQq();
        // A null or empty number means none is configured, so a toast asks for one to be set in
        // the back end and nothing is launched.
        if (ObjectUtils.isNotEmpty(mQQNo)) {
            Fhad_DeviceUtil.openQQ(activity, mQQNo);
        } else {
            ToastUtils.showShort("请在后台配置客服QQ！");
        }

    }

}
