/*
 * Shows a VIP purchase dialog. It loads the plan list, displays the first plan's title and price,
 * and on confirm creates an order and runs WeChat or Alipay payment. Confirm clicks pass through a
 * fast-click throttle and a login check; if the user is not logged in, a login dialog opens, and a
 * successful login clicks confirm again. vipInfo and payClient hold the chosen plan and payment
 * method across these steps. A successful payment marks the stored user as VIP, saves it, posts an
 * "open_vip_succeed" event, refreshes the user info and closes the dialog.
 */
package com.minotia.typhoon.dialog.sqm;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.base.BaseDialogFragment;
import com.minotia.client.bean.VipInfoEntity;
import com.minotia.client.sqm.bean.request.CreateOrderReq;
import com.minotia.client.sqm.bean.response.OrderInfo;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.utils.RxObserver;
import com.syberel.advert_helper.R;
import com.thl.wechatutils.bean.WxPayInfo;

import app.api.SqmCommonApiService;
import app.common.BeanConverter;
import app.rx.AutoDisposeHelper;
import app.util.AppLogger;
import app.util.ClickThrottle;

import login.LoginCallback;
import login.SQMLoginHelper;

import app.pay.AliPayCallback;
import app.pay.AliPayTask;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

import java.text.MessageFormat;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class VipPayDialogFragment extends BaseDialogFragment {
    /**
     * The plain R in this file is advert_helper's, so the app's own ids and layout are written
     * fully qualified.
     */
    @BindView(cn.lalawangluo.typhoon.R.id.tv_title)
    TextView tvTitle;

    @BindView(cn.lalawangluo.typhoon.R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    @BindView(cn.lalawangluo.typhoon.R.id.ll_radioGroup)
    RadioGroup mRadioGroup;

    /**
     * Starts as WeChat and changes only when a recognised radio item is checked. submitOrder reads
     * it to pick the order request and the payment path.
     */
    public PayClient payClient = PayClient.WeChat;
    /**
     * Stays null until bindVipInfo receives a non-empty list. While it is null, submitOrder does
     * nothing.
     */
    public VipInfoEntity vipInfo;

    public interface VipPayCallback {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return cn.lalawangluo.typhoon.R.layout.dialog_open_vip;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the plan list once the activity exists. AutoDispose ties the subscription to
        // this fragment's lifecycle, so it is disposed along with the fragment.
        SqmCommonApiService.getInstance().getVipInfoList()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<List<VipInfoEntity>>(getActivity(), false) {
                    @Override
                    public void handleData(List<VipInfoEntity> vipInfoEntities) {
                        bindVipInfo(vipInfoEntities);
                    }
                });

        // The listeners are set here because the binding class binds these views but attaches no
        // listeners.
        btnConfirm.setOnClickListener(this::onConfirmClick);

        mRadioGroup.setOnCheckedChangeListener(this::onPayClientChanged);
    }

    public static VipPayCallback getPayCallback() {
        return null;
    }

    /**
     * The throttle check runs first, so a quick second tap neither opens a second login dialog nor
     * starts a second order.
     */
    private void onConfirmClick(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (checkLogin()) {
            submitOrder();
        }
    }

    private void onPayClientChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the WeChat and Alipay items leaves payClient as it was.
        if (checkedId == cn.lalawangluo.typhoon.R.id.item_wechat) {
            payClient = PayClient.WeChat;
        } else if (checkedId == cn.lalawangluo.typhoon.R.id.item_alipay) {
            payClient = PayClient.AliPay;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChangeEvent(IUserInfo userInfo) {

    }

    /**
     * Returns true when the stored user is logged in. Otherwise it opens the login dialog and
     * returns false, so this click does not submit an order.
     */
    public final boolean checkLogin() {
        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
        if (!userInfo.isLogin()) {
            LoginDialogFragment.showLoginDialog(getActivity(), new LoginCallback() {
                @Override
                public void onSuccess(IUserInfo userInfo) {
                    ToastUtils.showShort("登录成功");

                    // 登录后重新触发支付
                    getPayCallback();
                    // Clicking confirm again re-runs onConfirmClick, which now passes checkLogin
                    // and submits the order.
                    btnConfirm.performClick();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.showShort("登录失败，请稍后再试！");
                    getPayCallback();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Disables confirm so that no second order can start. Each branch turns it back on in
     * onComplete of its order request, which does not wait for the payment result.
     */
    public final void submitOrder() {
        if (vipInfo == null)
            return;
        btnConfirm.setEnabled(false);
        switch (payClient) {
            case WeChat:
                // The plan id is a string parsed to a long, so "12" becomes 12L. A non-numeric id
                // makes Long.parseLong throw NumberFormatException.
                SqmCommonApiService.getInstance().createOrderInfo(new CreateOrderReq(Long.parseLong(vipInfo.getId()), payClient))
                        .as(AutoDisposeHelper.autoDispose(VipPayDialogFragment.this))
                        .subscribe(new RxObserver<OrderInfo>(getActivity(), true) {
                            @Override
                            public void handleData(OrderInfo data) {
                                // The server's order data is converted into the WxPayInfo that
                                // WechatLauncher needs, and payment starts through the child
                                // fragment manager.
                                WxPayInfo wxPayInfo = BeanConverter.toWxPayInfo(data.convert2WxPayInfo());
                                WechatLauncher.startPay(VipPayDialogFragment.this.getChildFragmentManager(), wxPayInfo, new WechatCallback() {

                                    // A WeChat payment error is only logged. The dialog stays open
                                    // and no VIP state changes.
                                    @Override
                                    public void onError(Exception e) {
                                        AppLogger.tag("VipPayDialogFragment")
                                                .log("微信支付失败~~~~~~~~~" + e.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onResult(String data) {
                                        AppLogger.tag("VipPayDialogFragment")
                                                .log("微信支付成功~~~~~~~~~result：" + data);
                                        ToastUtils.showShort("支付成功！");
                                        // The local user is flagged VIP and saved before the event
                                        // is posted, so subscribers to "open_vip_succeed" receive
                                        // the updated flag.
                                        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
                                        userInfo.setIsVip(true);
                                        SQMUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, true);
                                        EventBus.getDefault().post(userInfo, "open_vip_succeed");

                                        SQMLoginHelper.refreshUserInfo();
                                        getPayCallback();
                                        VipPayDialogFragment.this.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                btnConfirm.setEnabled(true);
                            }
                        });
                break;
            case AliPay:
                // For Alipay the order request returns a string, which is passed unchanged to
                // AliPayTask.pay.
                SqmCommonApiService.getInstance().createOrder(new CreateOrderReq(Long.parseLong(vipInfo.getId()), payClient))
                        .as(AutoDisposeHelper.autoDispose(VipPayDialogFragment.this))
                        .subscribe(new RxObserver<String>(getActivity(), true) {
                            @Override
                            public void handleData(String orderInfo) {
                                AliPayTask aliPayTask = new AliPayTask(VipPayDialogFragment.this.getActivity(), new AliPayCallback() {
                                    // An Alipay failure is only logged, and the dialog stays open.
                                    @Override
                                    public void onFailure(Exception e) {
                                        AppLogger.tag("VipPayDialogFragment")
                                                .log("支付宝支付失败~~~~~~~~~");

                                        getPayCallback();
                                    }

                                    // Follows the same success steps as the WeChat path: flag the
                                    // user, save, post the event, refresh and dismiss.
                                    @Override
                                    public void onSuccess() {
                                        AppLogger.tag("VipPayDialogFragment")
                                                .log("支付宝支付成功~~~~~~~~~data:" + orderInfo);
                                        ToastUtils.showShort("支付成功！");
                                        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
                                        userInfo.setIsVip(true);
                                        SQMUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, true);
                                        EventBus.getDefault().post(userInfo, "open_vip_succeed");

                                        SQMLoginHelper.refreshUserInfo();
                                        getPayCallback();
                                        VipPayDialogFragment.this.dismiss();
                                    }
                                });
                                aliPayTask.pay(orderInfo);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                btnConfirm.setEnabled(true);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Only the first plan in the list is shown and bought; for a list of three plans, the second
     * and third are ignored. The price uses MessageFormat, so "{0}元" with the value 30 gives
     * "30元". A numeric value of 1000 gets locale grouping, as in "1,000元".
     */
    public final void bindVipInfo(List<VipInfoEntity> vipInfoEntities) {
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(vipInfoEntities)) {
            vipInfo = vipInfoEntities.get(0);

            tvTitle.setText(vipInfo.getTitle());
            tvPrice.setText(MessageFormat.format("{0}元", vipInfo.getDisPrice()));
        } else {
            // An empty or null list leaves vipInfo null, so confirm never submits an order.
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }
}
