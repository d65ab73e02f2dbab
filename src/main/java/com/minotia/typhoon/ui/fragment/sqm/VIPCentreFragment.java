/*
 * Shows the VIP plans together with the current user's status, and lets a logged-in user pay for
 * the checked plan through WeChat or Alipay. initData selects WeChat as the default and loads the
 * plan list into a VipEntityAdapter. initListener wires the buttons and fills the header, which is
 * refreshed again on the update_user_info event. submitPayment needs a checked plan: it disables
 * the pay button, requests an order for the chosen client, passes the result to the matching
 * payment SDK, and re-enables the button in the order observer's onComplete. A successful payment
 * marks the stored user as VIP, posts open_vip_succeed, requests a user refresh and closes the
 * host activity.
 */
package com.minotia.typhoon.ui.fragment.sqm;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.selnovel.common.adapter.BaseQuickCheckAdapter;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.base.app.viewbinding.BaseFragment;
import com.minotia.client.bean.VipInfoEntity;
import com.minotia.client.sqm.bean.request.CreateOrderReq;
import com.minotia.client.sqm.bean.response.OrderInfo;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.typhoon.adapter.VipEntityAdapter;
import com.minotia.typhoon.databinding.FragmentVipCenterBinding;
import com.minotia.utils.RxObserver;
import com.thl.wechatutils.bean.WxPayInfo;

import app.util.AppLogger;
import app.util.ClickThrottle;

import login.SQMLoginHelper;

import app.common.BeanConverter;

import app.api.SqmCommonApiService;

import app.rx.AutoDisposeHelper;

import app.pay.AliPayTask;
import app.pay.AliPayCallback;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class VIPCentreFragment extends BaseFragment<FragmentVipCenterBinding> {

    /**
     * Null until a non-empty plan list has loaded; submitPayment returns silently while it is
     * null, so the pay button does nothing then.
     */
    public VipEntityAdapter vipAdapter;
    // 选中的支付方式
    public PayClient payClient;

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        // Runs before the plan request, so a pay method is set before any plan can be bought.
        selectPayClient(PayClient.WeChat);
        // AutoDispose ties the subscription to this fragment's lifecycle, so a response that
        // arrives after the fragment is gone is dropped.
        SqmCommonApiService.getInstance()
                .getVipInfoList()
                .as(AutoDisposeHelper.autoDispose(VIPCentreFragment.this))
                .subscribe(new RxObserver<List<VipInfoEntity>>(activity, false) {
                    @Override
                    public void handleData(List<VipInfoEntity> entities) {
                        showVipEntities(entities);
                    }
                });
    }

    @Override
    public void initListener(View view) {
        binding.itemWechat.setOnClickListener(this::onViewClicked);
        binding.itemAlipay.setOnClickListener(this::onViewClicked);
        binding.btnPay.setOnClickListener(this::onViewClicked);
        // The header is filled from the stored user at setup, before any update event arrives.
        refreshUserInfoView();
    }

    @Override
    public void initView(View view) {
    }

    /**
     * Runs on the main thread for events posted with the tag update_user_info; the payload is
     * ignored and the header is read again from the user manager.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChangeEvent(IUserInfo userInfo) {
        refreshUserInfoView();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_wechat:
                selectPayClient(PayClient.WeChat);
                break;
            case R.id.item_alipay:
                selectPayClient(PayClient.AliPay);
                break;
            case R.id.btn_pay:
                // Taps that come too soon after the previous one end here, before any login check
                // or order request.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (isUserLoggedIn()) {
                    submitPayment();
                } else {
                    ToastUtils.showShort("请登录后再使用！");
                    // A user who is not logged in is sent to LoginFragment hosted in
                    // GroupActivity, and has to tap pay again after logging in.
                    GroupActivity.start(activity, LoginFragment.class);
                }
                break;
        }
    }

    //　判断用户是否已登录
    public final boolean isUserLoggedIn() {
        return SQMUserInfoManagerHelper.getInstance().getUserInfo().isLogin();
    }

    public final void submitPayment() {
        final BaseQuickCheckAdapter baseQuickCheckAdapter = vipAdapter;

        if (baseQuickCheckAdapter == null) {
            return;
        }

        // getCheckedPosition returns -1 when no plan is checked, which is handled with the same
        // message as a null item below.
        int checkedIndex = baseQuickCheckAdapter.getCheckedPosition();

        if (checkedIndex == -1) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }

        VipInfoEntity vipInfo = (VipInfoEntity) vipAdapter.getItem(checkedIndex);

        if (vipInfo == null) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }

        // Disabled so that no second order can start while this one is in flight; each branch
        // turns it back on in onComplete.
        binding.btnPay.setEnabled(false);

        switch (payClient) {
            case WeChat:
                // The plan id is a string, parsed to long for the request, so a non-numeric id
                // throws NumberFormatException here before any request is sent.
                SqmCommonApiService.getInstance()
                        .createOrderInfo(new CreateOrderReq(Long.parseLong(vipInfo.getId()), payClient))
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<OrderInfo>(activity, true) {
                            @Override
                            public void handleData(OrderInfo orderInfo) {
                                // The order is converted in two steps into the WxPayInfo type that
                                // WechatLauncher accepts.
                                WxPayInfo payInfo = BeanConverter.toWxPayInfo(orderInfo.convert2WxPayInfo());
                                WechatLauncher.startPay(getChildFragmentManager(), payInfo, new WechatCallback() {
                                            @Override
                                            public void onError(Exception e) {
                                                // A failed or cancelled payment is only logged; the
                                                // user is not told, and the screen stays open.
                                                AppLogger.tag(logTag).log("微信支付失败~~~~~~~~~" + e.getLocalizedMessage());
                                            }

                                            @Override
                                            public void onResult(String data) {
                                                AppLogger.tag(logTag).log("微信支付成功~~~~~~~~~result：" + data);
                                                ToastUtils.showShort("支付成功！");
                                                // The cached user is marked VIP and saved at once
                                                // with its existing login flag; then
                                                // open_vip_succeed subscribers receive it and a
                                                // refresh is requested before the host closes.
                                                SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
                                                userInfo.setIsVip(true);
                                                SQMUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, userInfo.isLogin());
                                                EventBus.getDefault().post(userInfo, "open_vip_succeed");

                                                SQMLoginHelper.refreshUserInfo();
                                                finishHostActivity();
                                            }
                                        }
                                );

                            }


                            @Override
                            public void onComplete() {
                                super.onComplete();
                                binding.btnPay.setEnabled(true);
                            }
                        });

                break;
            case AliPay:
                // The Alipay branch calls createOrder, whose result is a string passed unchanged
                // to AliPayTask.pay.
                SqmCommonApiService.getInstance()
                        .createOrder(new CreateOrderReq(Long.parseLong(vipInfo.getId()), payClient))
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<String>(activity, true) {
                            @Override
                            public void handleData(String data) {
                                new AliPayTask(VIPCentreFragment.this.activity, new AliPayCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        String errorMsg = "支付宝支付失败~~~~~~~~~";
                                        AppLogger.tag(logTag).log(errorMsg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        AppLogger.tag(logTag).log("支付宝支付成功~~~~~~~~~data:" + data);
                                        ToastUtils.showShort("支付成功！");

                                        // Same success steps as the WeChat branch: save the user
                                        // as VIP, post open_vip_succeed, request a refresh, then
                                        // close the host.
                                        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
                                        userInfo.setIsVip(true);
                                        SQMUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, userInfo.isLogin());
                                        EventBus.getDefault().post(userInfo, "open_vip_succeed");
                                        SQMLoginHelper.refreshUserInfo();
                                        finishHostActivity();
                                    }
                                }).pay(data);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                binding.btnPay.setEnabled(true);
                            }
                        });

                break;
        }
    }


    /**
     * Builds a new adapter on each load. The first plan marked recommended is checked; if none is
     * checked afterwards, index 0 is. For example, with plans [A, B(recommended), C] B is checked,
     * and with no recommended plan A is.
     */
    public final void showVipEntities(List<VipInfoEntity> vipList) {
        if (ObjectUtils.isNotEmpty(vipList)) {
            binding.btnPay.setEnabled(true);

            vipAdapter = new VipEntityAdapter();
            vipAdapter.updateList(binding.recyclerView, vipList);
            if (ObjectUtils.isNotEmpty(vipList)) {
                // 默认勾选推荐的
                for (int i = 0; i < vipList.size(); i++) {
                    if (vipList.get(i).isRecommend()) {
                        vipList.get(i).setChecked(true);
                        break;
                    }
                }
                if (vipAdapter.hasCheckedItem() == false) {//默认选中第一项
                    vipAdapter.setItemChecked(0,true);
                }
            }
        } else {
            // A null or empty list keeps payment disabled, since there is nothing to buy.
            binding.btnPay.setEnabled(false);
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }

    /**
     * Keeps the selected state of the two pay items in step with payClient. Only AliPay and WeChat
     * change the visual selection, but payClient is assigned for any value, and it decides which
     * order API and SDK submitPayment uses.
     */
    public final void selectPayClient(PayClient client) {
        switch (client) {
            case AliPay:
                binding.itemAlipay.setSelected(true);
                binding.itemWechat.setSelected(false);
                break;
            case WeChat:
                binding.itemAlipay.setSelected(false);
                binding.itemWechat.setSelected(true);
                break;
        }
        payClient = client;
    }

    public final void refreshUserInfoView() {
        IUserInfo userInfo =  SQMUserInfoManagerHelper.getInstance().getUserInfo();
        // Glide shows the default avatar image when the avatar cannot be loaded, for example for a
        // guest user.
        Glide.with(this).load(userInfo.getAvatar()).error(R.mipmap.my_ic_moren).into(binding.ivAvatar);

        // Name and VIP description are shown only to logged-in VIP users; logged-in non-VIP users
        // see the same prompt as guests.
        if (userInfo.isLogin() && userInfo.isVip()) {
            binding.tvUserName.setText(userInfo.getNickName());
            binding.tvDes.setText(userInfo.getVipDes());
        } else {
            binding.tvUserName.setText("暂未开通会员");
            binding.tvDes.setText("现在开通 立享优惠");
        }
    }
}
