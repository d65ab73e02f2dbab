/*
 * Runs a VIP purchase dialog showing the user's avatar and status, the first plan fetched from the
 * server, a WeChat/Alipay choice and a confirm button. onActivityCreated requests plans, wires
 * listeners and fills the user header, and bindConfigs stores the plan in vipConfig, which pay()
 * requires. Confirm goes through checkLogin, which for a guest opens LoginDialogFragment and, on
 * success, refreshes the header and clicks confirm again, so one tap carries the user through
 * login into payment. pay() creates a server order for payClient, launches the matching payment
 * flow and, on success, updates the cached user, posts an event and closes.
 */
package com.minotia.typhoon.dialog.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.lalawangluo.typhoon.R;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.selnovel.common.base.BaseDialogFragment;
import com.selnovel.library.view.CToolBar;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.vip.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.utils.RxObserver;
import com.thl.wechatutils.bean.WxPayInfo;

import app.common.BeanConverter;
import app.util.AppLogger;
import app.util.ClickThrottle;

import login.AccountLoginHelper;
import login.LoginCallback;

import java.text.MessageFormat;
import java.util.List;

import app.pay.AliPayCallback;
import app.pay.AliPayTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import api.ApiClient;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

import app.rx.AutoDisposeHelper;

public class VipPayDialogFragment extends BaseDialogFragment {

    @BindView(R.id.cToolBar)
    CToolBar cToolBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;

    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    @BindView(R.id.ll_radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ll_user)
    ViewGroup llUser;

    /**
     * The plan to buy. It stays null until bindConfigs receives a non-empty list, and pay() does
     * nothing while it is null.
     */
    public Res_vipConfig vipConfig;

    /**
     * The payment channel. It starts as WeChat and changes only when the radio group reports one
     * of the two known item ids.
     */
    public PayClient payClient = PayClient.WeChat;

    public static PayCallback getPayCallback() {
        return null;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_open_vip_pet;
    }

    /**
     * 检查是否登录，未登录则显示登录面板
     * 登录后，要重新获取用户信息，显示到界面上
     * 有的界面，登录后，需要执行其他操作（如点击某个按钮），可以通过afterLoginHasAction明确是否登录后，执行动作
     *
     * @param afterLoginHasAction 登录后，是否传递点击事件
     * @return true 已经登录
     */
    public final boolean checkLogin(boolean afterLoginHasAction) {
        if (!ComplexVipUserInfoManagerHelper.getInstance().getUserInfo().isLogin()) {
            //未登录
            LoginDialogFragment.showDialog(getActivity(), new LoginCallback() {
                @Override
                public void onSuccess(IUserInfo user) {
                    ToastUtils.showShort("登录成功");

                    //重新刷新用户信息
                    refreshUser();
                    getPayCallback();
                    if (afterLoginHasAction) {
                        // performClick re-enters onConfirmClicked, where checkLogin now returns
                        // true, so pay() runs for the plan already loaded.
                        btnConfirm.performClick();
                    }
                }

                @Override
                public void onError(final int code, final String msg) {
                    getPayCallback();
                }
            });
            // Returns false at once because the login result arrives later through the callback,
            // so callers must not go ahead with the action themselves.
            return false;
        }
        //用户已经登录
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The plan request is tied to this fragment's lifecycle through AutoDispose, so a response
        // that arrives after the dialog is destroyed is disposed of instead of being written into
        // released views.
        super.onActivityCreated(savedInstanceState);
        //加载套餐
        ApiClient.getInstance().getVipConfigs()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<List<Res_vipConfig>>(getActivity(), false) {
                    @Override
                    public void showError(final int code, final String msg) {
                        super.showError(code, msg);
                    }

                    @Override
                    public void handleData(@NonNull final List<Res_vipConfig> vipConfigs) {
                        bindConfigs(vipConfigs);
                    }
                });

        //左上角返回按钮
        cToolBar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                dismiss();
            }
        });
        // Tapping the user header starts login for a guest only. Passing false means nothing is
        // clicked after login, since only the header needs refreshing.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                //检查登录
                if (!ComplexVipUserInfoManagerHelper.getInstance().getUserInfo().isLogin()) {
                    checkLogin(false);
                }
            }
        });
        //点击确定
        btnConfirm.setOnClickListener(this::onConfirmClicked);
        //选项更改
        mRadioGroup.setOnCheckedChangeListener(this::onPayClientChanged);

        // Fills the header right away from cached user info, while the plan area fills later when
        // the request returns.
        refreshUser();
    }

    /**
     * The throttle drops a tap that comes too soon after another. Login is checked with true so
     * that a guest who logs in goes on to payment without tapping again.
     */
    private void onConfirmClicked(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        //拦截未登录了
        boolean isLogin = checkLogin(true);
        if (isLogin) {
            pay();
        }
    }

    private void onPayClientChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.item_wechat) {
            payClient = PayClient.WeChat;
        } else if (checkedId == R.id.item_alipay) {
            payClient = PayClient.AliPay;
        }
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Re-reads the cached user whenever an event tagged update_user_info is posted. It is
     * delivered on the main thread because refreshUser touches views.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChangeEvent(IUserInfo userInfo) {
        refreshUser();
    }

    /**
     * Reads the shared user store on every call rather than taking a value, so each caller sees
     * the latest cached state. Glide shows a default picture if the avatar fails to load.
     */
    public final void refreshUser() {
        ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper
                .getInstance().getUserInfo();
        Glide.with(ivAvatar).load(userInfo.getAvatar()).error(R.mipmap.my_ic_moren).into(ivAvatar);

        // Guests get fixed labels, and tapping the header then starts login.
        if (!userInfo.isLogin()) {
            tvUserName.setText("游客");
            tvDes.setText("点击登录");
        } else {
            tvUserName.setText(userInfo.getNickName());
            tvDes.setText(userInfo.getVipDes());

            // The VIP icon is set as the end drawable and explicitly cleared otherwise, because
            // the TextView keeps whatever drawable an earlier refresh set.
            if (userInfo.isVip()) {
                //设置图标
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.my_ic_vip, 0);
            } else {
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public final void pay() {
        if (vipConfig == null) {
            return;
        }
        // Confirm is disabled while an order is being created so that repeated taps cannot open
        // several orders. Each order observer re-enables it in onComplete.
        btnConfirm.setEnabled(false);
        switch (payClient) {
            case WeChat:
                ApiClient.getInstance().createWxPayOrder(vipConfig.getConfig_id())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<WxPayBean>(getActivity(), true) {
                            @Override
                            public void handleData(final WxPayBean payBean) {
                                // The server bean is converted to the payment info the WeChat
                                // launcher takes. The payment screen is then hosted through this
                                // dialog's child fragment manager.
                                WxPayInfo wxPayInfo = BeanConverter.toWxPayInfo(payBean.convert2WxPayInfo());
                                Log.d("PayDebug", "微信支付订单：" + GsonUtils.toJson(wxPayInfo) + " 服务器返回 WxPayBean:" + GsonUtils.toJson(payBean));
                                WechatLauncher.startPay(VipPayDialogFragment.this.getChildFragmentManager(), wxPayInfo, new WechatCallback() {
                                    @Override
                                    public void onResult(final String result) {
                                        AppLogger.tag("VipPayDialogFragment").log("微信支付成功~~~~~~~~~result：" + result);
                                        ToastUtils.showShort("支付成功！");

                                        //更新用户信息
                                        final ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper
                                                .getInstance().getUserInfo();
                                        // Sets the cached user's status to 2 and saves it before
                                        // posting, so subscribers to open_vip_succeed receive the
                                        // updated object. AccountLoginHelper is then asked to
                                        // refresh the user info before the dialog closes.
                                        userInfo.setStatus(2);

                                        ComplexVipUserInfoManagerHelper.getInstance().updateUserInfo(userInfo, true);
                                        EventBus.getDefault().post(userInfo, "open_vip_succeed");

                                        AccountLoginHelper.refreshUserInfo();
                                        getPayCallback();
                                        VipPayDialogFragment.this.dismiss();
                                    }

                                    @Override
                                    public void onError(final Exception e) {
                                        AppLogger.tag("VipPayDialogFragment").log("微信支付失败~~~~~~~~~" + e.getLocalizedMessage());
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Runs when the order request finishes, which is independent of
                                // when the payment screen reports its result.
                                btnConfirm.setEnabled(true);
                            }
                        });
                break;
            case AliPay:
                ApiClient.getInstance().createAliPayOrder(vipConfig.getConfig_id())
                        .as(AutoDisposeHelper.autoDispose(this))
                        .subscribe(new RxObserver<Res_ali>(getActivity(), true) {
                            @Override
                            public void handleData(final Res_ali res_ali) {
                                // Alipay is driven by the link in the order response. The callback
                                // repeats the WeChat success steps, and a failure is only logged.
                                AliPayTask aliPayTask = new AliPayTask(VipPayDialogFragment.this.getActivity(), new AliPayCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        AppLogger.tag("VipPayDialogFragment").log("支付宝支付失败~~~~~~~~~");
                                        getPayCallback();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        AppLogger.tag("VipPayDialogFragment").log("支付宝支付成功~~~~~~~~~data:" + String.valueOf(res_ali));
                                        ToastUtils.showShort("支付成功！");

                                        //更新用户信息
                                        final ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper
                                                .getInstance().getUserInfo();
                                        userInfo.setStatus(2);
                                        ComplexVipUserInfoManagerHelper.getInstance().updateUserInfo(userInfo, true);
                                        EventBus.getDefault().post(userInfo, "open_vip_succeed");

                                        AccountLoginHelper.refreshUserInfo();

                                        getPayCallback();
                                        VipPayDialogFragment.this.dismiss();
                                    }
                                });
                                aliPayTask.pay(res_ali.getLink());
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                btnConfirm.setEnabled(true);
                            }
                        });
                break;
        }
    }

    public final void bindConfigs(List<Res_vipConfig> vipConfigs) {
        // A null or empty list shows a toast and leaves vipConfig unset, so confirm then does
        // nothing. Otherwise only the first plan is used, and the rest are ignored.
        if (ObjectUtils.isNotEmpty(vipConfigs)) {
            //仅展示第一个
            vipConfig = vipConfigs.get(0);
            tvTitle.setText(vipConfig.getTitle());
            tvSubTitle.setText(vipConfig.getSub_title());
            // If the price is a number, MessageFormat formats it with the default locale, so
            // 1234.5 would show as 1,234.5 in an English locale.
            tvPrice.setText(MessageFormat.format("{0}", vipConfig.getPrice()));

        } else {
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }


    public interface PayCallback {
    }
}
