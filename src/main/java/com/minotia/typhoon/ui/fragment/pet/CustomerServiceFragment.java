/*
 * Shows a customer-service screen whose one action opens a support chat for the current pet user.
 * initData asks PetApiServiceHelper to refresh customer-service data, but this class reads no
 * result from it. The chat button passes the user's id, nickname and avatar to
 * CustomerUtils.contactCustomer.
 */
package com.minotia.typhoon.ui.fragment.pet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.selnovel.common.base.MBaseFragment;
import com.selnovel.library.view.CToolBar;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.syberel.advert_helper.adv.utils.CustomerUtils;

import app.petapi.PetApiServiceHelper;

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
        PetApiServiceHelper.getInstance().refreshCustomerService();
    }


    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener(View rootView) {

    }


    @OnClick(R.id.btn_chat)
    public void onViewClicked() {
        // isFastClick() adds a second guard on top of the binder's debouncing listener; a click it
        // rejects does nothing at all.
        if (isFastClick()) {
            return;
        }
        // The pet user (getUserInfo() gives an empty profile rather than null when none is stored).
        PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        // String.valueOf turns the numeric id into text, e.g. an id of 1024 is sent as "1024".
        CustomerUtils.contactCustomer(activity, String.valueOf(userInfo.getId()), userInfo.getNickname(), userInfo.getAvatar());
    }
}
