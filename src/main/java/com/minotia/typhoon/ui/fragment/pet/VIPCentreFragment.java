/*
 * Runs the VIP purchase screen: it loads VIP plans from the pet API, shows them in a
 * `VipEntityAdapter`, lets the user pick WeChat or Alipay, and starts a payment for the checked
 * plan. `initData` selects WeChat, then fetches the configs; a `map` step converts them and hands
 * them to `showVipItems`. `initListener` wires the clicks and draws the user header. A pay click
 * is throttled and checked for login before `startPayment` runs. On payment success the cached
 * user info gets status 2, is saved, and is posted under "open_vip_succeed", after which a server
 * refresh is requested. "update_user_info" events redraw the header, and `payClient` and
 * `vipAdapter` carry the user's choices between these steps.
 */
package com.minotia.typhoon.ui.fragment.pet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.pay.AliPayCallback;
import app.pay.AliPayTask;
import app.common.BeanConverter;
import app.petapi.PetApiServiceHelper;
import app.util.AppLogger;
import rx.AutoDisposeHelper;
import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.base.app.viewbinding.BaseFragment;
import com.minotia.client.bean.VipInfoEntity;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.typhoon.adapter.VipEntityAdapter;
import com.minotia.typhoon.databinding.FragmentVipCenterBinding;
import com.minotia.utils.RxObserver;
import com.thl.wechatutils.bean.WxPayInfo;

import login.PetLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

/**
 * VIP中心
 */
public class VIPCentreFragment extends BaseFragment<FragmentVipCenterBinding> {

    /**
     * Written only by `selectPayClient`, which `initData` calls with WeChat before anything else.
     * It must be non-null when `startPayment` runs, because a Java switch on a null enum throws.
     */
    public PayClient payClient;
    /**
     * Stays null until `showVipItems` receives a non-empty list; while it is null, `startPayment`
     * returns without any message.
     */
    public VipEntityAdapter vipAdapter;

    /**
     * Reads the login flag from the shared user-info singleton; `onViewClicked` uses it to choose
     * between paying and opening the login screen.
     */
    public final boolean isLoggedIn() {
        return PetUserInfoManagerHelper.getInstance().getUserInfo().isLogin();
    }

    /**
     * Needs a checked plan and a chosen client, then creates an order on the server for the
     * selected provider and launches that provider's payment flow with the returned data.
     */
    public final void startPayment() {
        if (vipAdapter == null) {
            return;
        }
        // -1 means no plan is checked; that case, like a null item, ends with the same "choose a
        // plan" toast.
        int checkedPosition = vipAdapter.getCheckedPosition();
        if (checkedPosition == -1) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }
        VipInfoEntity item = vipAdapter.getItem(checkedPosition);
        if (item == null) {
            ToastUtils.showShort("请选择购买的VIP套餐");
            return;
        }

        // Disabled so repeated taps cannot create several orders. It is re-enabled in `onComplete`
        // of the order request, which ends before the payment app reports its result.
        binding.btnPay.setEnabled(false);
        switch (payClient) {
            case AliPay:
                // The order is created for the plan id. `autoDispose(this)` ties the subscription
                // to the fragment's lifecycle, so a late response is not delivered after the
                // fragment goes away.
                PetApiServiceHelper.getInstance()
                        .createAliPay(item.getId())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<Res_ali>(getActivity(), true) {
                            @Override
                            public void handleData(final Res_ali data) {
                                // The `link` from the server response is the only order data
                                // passed to `AliPayTask`.
                                AliPayTask aliPayTask = new AliPayTask(getActivity(), new AliPayCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // A failure is only logged; the user sees no message, and
                                        // the button was already re-enabled by `onComplete`.
                                        AppLogger.tag(logTag).log("支付宝支付失败~~~~~~~~~");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        AppLogger.tag(logTag).log("支付宝支付成功~~~~~~~~~" + "data:" + data);
                                        ToastUtils.showShort("支付成功！");

                                        //更新用户信息
                                        PetUserInfo currUserInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
                                        // The cached object is changed and saved before the event
                                        // is posted, so subscribers to "open_vip_succeed" get the
                                        // updated instance. `refreshUserInfo` then asks the server
                                        // for the authoritative data.
                                        currUserInfo.setStatus(2);
                                        PetUserInfoManagerHelper.getInstance().updateUserInfo(currUserInfo, true);

                                        //开通VIP成功后，刷新UserInfo
                                        EventBus.getDefault().post(currUserInfo, "open_vip_succeed");
                                        PetLoginHelper.refreshUserInfo();
                                    }
                                });
                                aliPayTask.pay(data.getLink());
                            }

                            @Override
                            public void onComplete() {
                                // Re-enables pay once the order request has finished, not when the
                                // payment ends.
                                super.onComplete();
                                binding.btnPay.setEnabled(true);
                            }
                        });
                break;
            case WeChat:
                PetApiServiceHelper.getInstance()
                        .createWxPay(item.getId())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<WxPayBean>(getActivity(), true) {
                            @Override
                            public void handleData(WxPayBean data) {
                                // The server bean is converted twice: first by the bean's own
                                // `convert2WxPayInfo`, then by `BeanConverter`, into the type
                                // `WechatLauncher` accepts.
                                WxPayInfo wxPayInfo = BeanConverter.toWxPayInfo(data.convert2WxPayInfo());
                                Log.d("Ansel", "微信支付订单：" + GsonUtils.toJson(wxPayInfo) + " 服务器返回 WxPayBean:" + GsonUtils.toJson(data));
                                // Uses the child fragment manager, so the launcher's helper is
                                // scoped to this fragment; the result arrives in `onResult` or
                                // `onError` below.
                                WechatLauncher.startPay(getChildFragmentManager(), wxPayInfo, new WechatCallback() {
                                    @Override
                                    public void onError(Exception e) {
                                        AppLogger.tag(logTag).log("微信支付失败~~~~~~~~~" + e.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onResult(String result) {
                                        AppLogger.tag(logTag).log("微信支付成功~~~~~~~~~result：" + result);
                                        ToastUtils.showShort("支付成功！");

                                        //更新用户信息
                                        PetUserInfo currUserInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
                                        // Same success handling as the Alipay branch: change the
                                        // status, save, post "open_vip_succeed", then refresh from
                                        // the server.
                                        currUserInfo.setStatus(2);
                                        PetUserInfoManagerHelper.getInstance().updateUserInfo(currUserInfo, true);

                                        //开通VIP成功后，刷新UserInfo
                                        EventBus.getDefault().post(currUserInfo, "open_vip_succeed");
                                        PetLoginHelper.refreshUserInfo();
                                    }
                                });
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
     * A null or empty list disables paying and tells the user no plans are configured. Otherwise
     * it builds a new adapter, pre-checks a plan, and enables the pay button.
     */
    public final void showVipItems(List<VipInfoEntity> mTmpList) {
        if (ObjectUtils.isNotEmpty(mTmpList)) {
            binding.btnPay.setEnabled(true);
            vipAdapter = new VipEntityAdapter();
            vipAdapter.updateList(binding.recyclerView, mTmpList);
            // This repeats the check from the enclosing `if`, so it is always true here.
            if (ObjectUtils.isNotEmpty(mTmpList)) {
                for (int i = 0; i < mTmpList.size(); i++) {
                    // Only the first recommended plan is checked; the `break` stops at it. For
                    // example, with plans [A, B(recommend), C(recommend)] only B is set checked.
                    if (mTmpList.get(i).isRecommend()) {
                        mTmpList.get(i).setChecked(true);
                        break;
                    }
                }

                // Outside list mode the adapter is told to select position 0, whether or not a
                // recommended plan was found above.
                if (!vipAdapter.isListMode()) {
                    vipAdapter.selectItem(0, true);
                }
            }
        } else {
            binding.btnPay.setEnabled(false);
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }

    /**
     * Highlights the matching row, unhighlights the other, then stores the client that
     * `startPayment` will switch on.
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

    /**
     * Loads the avatar with `my_ic_moren` as the error fallback. The nickname and VIP description
     * show only when the user is both logged in and VIP; every other case shows the promotional
     * text.
     */
    public final void refreshUserHeader() {
        //更新用户信息
        final IUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        Glide.with(this).load(userInfo.getAvatar())
                .error(R.mipmap.my_ic_moren)
                .into(binding.ivAvatar);

        if (userInfo.isLogin() && userInfo.isVip()) {
            binding.tvUserName.setText(userInfo.getNickName());
            binding.tvDes.setText(userInfo.getVipDes());
        } else {
            binding.tvUserName.setText("暂未开通会员");
            binding.tvDes.setText("现在开通 立享优惠");
        }
    }

    /**
     * Sets WeChat as the default client first, so `payClient` is never null before the plan list
     * arrives.
     */
    @Override
    public void initData(@NonNull Bundle data) {
        //默认微信支付
        selectPayClient(PayClient.WeChat);

        //请求网络会员套餐信息
        PetApiServiceHelper.getInstance()
                .fetchVipConfigs()
                .map(list -> {
                    // Each `Res_vipConfig` becomes one `VipInfoEntity` in the same order. An empty
                    // response yields an empty list, which `showVipItems` reports as no plans
                    // configured.
                    List<VipInfoEntity> mTmpList = new ArrayList<>();
                    for (Res_vipConfig res_vipConfig : list) {
                        mTmpList.add(res_vipConfig.convert2VipEntity());
                    }
                    return mTmpList;
                })
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<List<VipInfoEntity>>(activity, false) {
                    @Override
                    public void handleData(List<VipInfoEntity> data) {
                        showVipItems(data);
                    }
                });
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {
        binding.itemWechat.setOnClickListener(this::onViewClicked);
        binding.itemAlipay.setOnClickListener(this::onViewClicked);
        binding.btnPay.setOnClickListener(this::onViewClicked);
        // Called here so the header is filled from the cached user info before any
        // "update_user_info" event arrives.
        refreshUserHeader();
    }

    /**
     * Delivered on the main thread for the "update_user_info" tag, so the view updates in
     * `refreshUserHeader` are made from the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChangeEvent(IUserInfo userInfo) {
        refreshUserHeader();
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
                // Only the pay button is throttled; switching the payment client stays instant.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (isLoggedIn()) {
                    //用户已登录，立即去支付
                    startPayment();
                } else {
                    //未登录，先去登录
                    ToastUtils.showShort("请登录后再使用！");
                    // Opens `LoginFragment` hosted in `GroupActivity`; the user has to tap pay
                    // again after logging in.
                    GroupActivity.start(activity, LoginFragment.class);
                }
                break;
        }
    }
}
