/*
 * Shows the VIP purchase screen: it loads VIP packages from the server, lets the user choose
 * WeChat or Alipay, and starts a payment for the checked package. initData picks WeChat as the
 * default channel and requests the package configs, then maps them into VipInfoEntity items for
 * showVipList. initListener wires the clicks and draws the user header. A pay tap passes a click
 * throttle and a login check before pay() creates an order on the chosen channel. A successful
 * payment updates the shared user-info singleton, posts an "open_vip_succeed" event and reloads
 * the account. An "update_user_info" event redraws the header.
 */
package com.minotia.typhoon.ui.fragment.vip;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.base.app.viewbinding.BaseFragment;
import com.minotia.client.bean.VipInfoEntity;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.vip.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.typhoon.adapter.VipEntityAdapter;
import com.minotia.typhoon.databinding.FragmentVipCenterBinding;
import com.minotia.utils.RxObserver;
import com.thl.wechatutils.bean.WxPayInfo;

import app.util.AppLogger;
import app.util.ClickThrottle;

import app.common.BeanConverter;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import app.pay.AliPayCallback;
import app.pay.AliPayTask;

import login.AccountLoginHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

import api.ApiClient;

import app.rx.AutoDisposeHelper;

public class VIPCentreFragment extends BaseFragment<FragmentVipCenterBinding> {
    /**
     * Channel used by pay(); written only through selectPayClient, which initData calls with
     * WeChat, so it is set before the pay switch reads it.
     */
    public PayClient payClient;
    /**
     * Stays null until the package list arrives; pay() returns silently while it is null, so early
     * taps do nothing.
     */
    public VipEntityAdapter vipAdapter;

    /**
     * Reads login state from the shared user-info singleton rather than from fragment state, so it
     * reflects logins made on other screens.
     */
    public final boolean isLoggedIn(){
        return ComplexVipUserInfoManagerHelper.getInstance().getUserInfo().isLogin();
    }

    /**
     * Checks that a package is selected, then locks the pay button and creates an order on the
     * channel in payClient. Each order observer hands its response to the matching payment SDK.
     */
    public final void pay() {
        if (vipAdapter == null) return;
        int checkedIndex = vipAdapter.getCheckedPosition();
        // The adapter returns -1 when no row is checked; the toast asks the user to pick a
        // package.
        if (checkedIndex == -1) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }
        VipInfoEntity checkedVip = vipAdapter.getItem(checkedIndex);
        if (checkedVip == null) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }

        // Blocks a second order while this request is in flight; each branch's onComplete turns
        // the button back on.
        binding.btnPay.setEnabled(false);

        switch (payClient) {
            case WeChat:
                ApiClient.getInstance().createWxPayOrder(checkedVip.getId())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<WxPayBean>(getActivity(), true) {
                            @Override
                            public void handleData(WxPayBean data) {
                                // The server's WeChat bean is converted twice, first by its own
                                // convert2WxPayInfo and then by BeanConverter, into the info type
                                // WechatLauncher accepts.
                                WxPayInfo wxPayInfo = BeanConverter.toWxPayInfo(data.convert2WxPayInfo());
                                Log.d("Morgan","微信支付订单："+ GsonUtils.toJson(wxPayInfo) + " 服务器返回 WxPayBean:" + GsonUtils.toJson(data));

                                // Uses the child fragment manager to host the WeChat launch; the
                                // outcome arrives later through the callback, after the order
                                // request has already completed.
                                WechatLauncher.startPay(getChildFragmentManager(),
                                        wxPayInfo, new WechatCallback() {
                                            @Override
                                            public void onError(Exception e) {
                                                // A failed payment is only logged; no user info is
                                                // changed.
                                                AppLogger.tag(VIPCentreFragment.this.logTag).log("微信支付失败~~~~~~~~~" + e.getLocalizedMessage());
                                            }

                                            @Override
                                            public void onResult(String result) {
                                                AppLogger.tag(VIPCentreFragment.this.logTag).log("微信支付成功~~~~~~~~~result："+result);
                                                ToastUtils.showShort("支付成功！");
                                                // 刷新VIP状态
                                                ComplexVipUserInfo userInfoUI = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
                                                // The local copy is set to status 2 and saved, then
                                                // posted under "open_vip_succeed" for other
                                                // subscribers, and finally the account is reloaded
                                                // through AccountLoginHelper.
                                                userInfoUI.setStatus(2);
                                                ComplexVipUserInfoManagerHelper.getInstance().updateUserInfo(userInfoUI, true);
                                                EventBus.getDefault().post(userInfoUI,"open_vip_succeed");
                                                AccountLoginHelper.refreshUserInfo();
                                            }
                                        });
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Runs when the order request completes, so the button comes back
                                // as soon as the order exists, not when the user finishes paying.
                                binding.btnPay.setEnabled(true);
                            }
                        });
                break;
            case AliPay:
                ApiClient.getInstance().createAliPayOrder(checkedVip.getId())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<Res_ali>(getActivity(), true) {
                            @Override
                            public void handleData(Res_ali data) {
                                // The Alipay order response carries a link that AliPayTask opens;
                                // its callbacks mirror the WeChat ones.
                                new AliPayTask(getActivity(), new AliPayCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        AppLogger.tag(VIPCentreFragment.this.logTag).log("支付宝支付失败~~~~~~~~~");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        AppLogger.tag(VIPCentreFragment.this.logTag).log("支付宝支付成功~~~~~~~~~data:"+data);
                                        ToastUtils.showShort("支付成功！");
                                        // 刷新VIP状态
                                        ComplexVipUserInfo userInfoUI = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
                                        // Same success handling as the WeChat branch: set status 2
                                        // locally, save, post "open_vip_succeed", then reload the
                                        // account.
                                        userInfoUI.setStatus(2);
                                        ComplexVipUserInfoManagerHelper.getInstance().updateUserInfo(userInfoUI, true);
                                        EventBus.getDefault().post(userInfoUI,"open_vip_succeed");
                                        AccountLoginHelper.refreshUserInfo();
                                    }
                                }).pay(data.getLink());
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Re-enables the button once the Alipay order request completes,
                                // independent of the payment result.
                                binding.btnPay.setEnabled(true);
                            }
                        });
                break;
        }
    }

    /**
     * 显示VIP套餐列表
     */
    public final void showVipList(List<VipInfoEntity> entities) {
        // A null or empty list disables pay and shows a "no VIP packages configured" toast.
        if (ObjectUtils.isNotEmpty(entities)) {
            binding.btnPay.setEnabled(true);
            // A new adapter is built on each call, so any earlier selection is discarded.
            vipAdapter = new VipEntityAdapter();
            vipAdapter.updateList(binding.recyclerView, entities);
            if (ObjectUtils.isNotEmpty(entities)) {
                // 默认选中推荐的一项：
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).isRecommend()) {
                        entities.get(i).setChecked(true);
                        break;
                    }
                }

                // Fallback when no entity is recommended. For example, with three packages and
                // none recommended, row 0 is checked.
                if (!vipAdapter.hasChecked()) {
                    vipAdapter.setChecked(0, true);
                }
            }
        } else {
            binding.btnPay.setEnabled(false);
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }

    /**
     * Toggles the two channel rows so exactly one of them shows as selected, then stores the
     * channel for pay().
     */
    public final void selectPayClient(PayClient client) {
        switch (client) {
            case WeChat:
                binding.itemAlipay.setSelected(false);
                binding.itemWechat.setSelected(true);
                break;
            case AliPay:
                binding.itemAlipay.setSelected(true);
                binding.itemWechat.setSelected(false);
                break;
        }
        payClient = client;
    }

    /**
     * Fills the header from the shared user info; Glide falls back to the default avatar when
     * loading fails.
     */
    public final void refreshUserInfoView() {
        IUserInfo userInfo = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();

        Glide.with(this)
                .load(userInfo.getAvatar())
                .error(R.mipmap.my_ic_moren)
                .into(binding.ivAvatar);

        // Guests and logged-in non-VIP users both see the promotional text instead of their
        // nickname and VIP description.
        if (!userInfo.isLogin() || !userInfo.isVip()) {
            binding.tvUserName.setText("暂未开通会员");
            binding.tvDes.setText("现在开通 立享优惠");
        } else {
            binding.tvUserName.setText(userInfo.getNickName());
            binding.tvDes.setText(userInfo.getVipDes());
        }
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        // Sets the default channel before the configs load, so payClient is non-null for any later
        // pay tap.
        selectPayClient(PayClient.WeChat);

        // Each server config is mapped in order to a VipInfoEntity before the list reaches
        // showVipList on the observer.
        ApiClient.getInstance().getVipConfigs()
                .map(new Function<List<Res_vipConfig>, List<VipInfoEntity>>() {
                    @Override
                    public List<VipInfoEntity> apply(List<Res_vipConfig> res_vipConfigs) throws Exception {
                        List<VipInfoEntity> entities = new ArrayList<>();
                        for (Res_vipConfig config : res_vipConfigs) {
                            VipInfoEntity vipInfoEntity = config.convert2VipEntity();
                            entities.add(vipInfoEntity);
                        }
                        return entities;
                    }
                })
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<List<VipInfoEntity>>(activity, false) {
                    @Override
                    public void handleData(List<VipInfoEntity> entities) {
                        showVipList(entities);
                    }
                });
    }

    @Override
    public void initListener(View view) {
        binding.itemWechat.setOnClickListener(this::onViewClicked);
        binding.itemAlipay.setOnClickListener(this::onViewClicked);
        // All three clickable views share onViewClicked, which dispatches by view id.
        binding.btnPay.setOnClickListener(this::onViewClicked);

        // The header is drawn once here; later changes arrive through onUserInfoChangeEvent.
        refreshUserInfoView();
    }

    @Override public void initView(View view) { }

    /**
     * Any post tagged "update_user_info" redraws the header on the main thread; the event's own
     * payload is ignored and the singleton is reread.
     */
    @Subscriber(tag = "update_user_info", mode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(IUserInfo userInfo) {
        refreshUserInfoView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_pay:
                // Drops rapid repeat taps before the login check so that at most one order starts.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // A logged-out user gets a "please log in" toast and is sent to the login screen
                // instead of paying.
                if (isLoggedIn()){
                    pay();
                }else {
                    ToastUtils.showShort("请登录后再使用！");
                    GroupActivity.start(activity, LoginFragment.class);
                }
                break;
            case R.id.item_wechat:
                selectPayClient(PayClient.WeChat);
                break;
            case R.id.item_alipay:
                selectPayClient(PayClient.AliPay);
                break;
        }
    }
}
