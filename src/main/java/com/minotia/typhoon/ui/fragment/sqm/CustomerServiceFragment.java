/*
 * Shows the customer service page. `initData` asks `SqmCommonApiService` to refresh the customer
 * service data, and the chat button opens QQ with the number held by the `CustomerServiceInfo`
 * singleton. Views and the click handler are attached through ButterKnife `@BindView` and
 * `@OnClick`.
 */
package com.minotia.typhoon.ui.fragment.sqm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.selnovel.common.base.MBaseFragment;
import com.selnovel.library.view.CToolBar;
import com.minotia.client.bean.CustomerServiceInfo;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

import app.api.SqmCommonApiService;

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
    public void initData(@NonNull Bundle data) {
        SqmCommonApiService.getInstance().refreshCustomerService();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener(View view) {
    }

    @OnClick(R.id.btn_chat)
    public void onViewClicked() {
        if (isFastClick()) return;
        // Read at click time, so it uses whatever the refresh in `initData` has stored by then.
        String qqNum = CustomerServiceInfo.getInstance().getQq();
        if (ObjectUtils.isNotEmpty(qqNum)) {
            Fhad_DeviceUtil.openQQ(activity, qqNum);
        } else {
            // A missing QQ number produces a toast instead of an attempt to open QQ.
            ToastUtils.showShort("请在后台配置客服QQ！");
        }
    }
}
