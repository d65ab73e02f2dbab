/*
 * Shows the VIP purchase dialog. It loads the VIP plans from the server and displays the first
 * one, shows the current user's avatar and status, and lets the user choose WeChat or Alipay and
 * pay. Confirm passes a click throttle and a login check. If the user is logged out, a
 * LoginDialogFragment opens, and after success the confirm button is clicked again in code to
 * resume the payment. pay disables the button and requests an order for the selected plan, which
 * is handed to the matching payment launcher; the button is re-enabled when that request
 * completes. On payment success the local user record is updated, saved, posted on the event bus
 * and refreshed before the dialog closes.
 */
package com.minotia.typhoon.dialog.pet;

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
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.PayClient;
import com.minotia.utils.RxObserver;
import com.thl.wechatutils.bean.WxPayInfo;

import app.common.BeanConverter;
import app.petapi.PetApiServiceHelper;
import app.util.AppLogger;
import app.util.ClickThrottle;

import login.LoginCallback;
import login.PetLoginHelper;

import app.pay.AliPayCallback;
import app.pay.AliPayTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

import rx.AutoDisposeHelper;

import java.text.MessageFormat;
import java.util.List;

public class VipPayDialogFragment extends BaseDialogFragment {
    @BindView(R.id.cToolBar)
    CToolBar cToolBar;
    @BindView(R.id.ll_user)
    ViewGroup llUser;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_radioGroup)
    RadioGroup mRadioGroup;
    @BindView(com.syberel.advert_helper.R.id.btn_confirm)
    SuperButton btnConfirm;

    /**
     * The payment channel used until the radio group reports a change.
     */
    public PayClient payClient = PayClient.WeChat;
    /**
     * Set only by showVipConfig. It stays null until plans arrive, and also when the list is
     * empty, in which case pay returns without doing anything.
     */
    public Res_vipConfig selectedConfig;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_open_vip_pet;
    }

    public static PayCallback emptyCallback() {
        return null;
    }

    public interface PayCallback {
    }

    /**
     * Returns the current login state at once. When logged out, it also opens the login dialog.
     * That dialog's success refreshes the header and, if performPay is true, replays the confirm
     * click. The return value is false in that case, so callers must stop and leave the payment to
     * the replayed click.
     */
    public final boolean checkLogin(boolean performPay) {
        boolean isLogin = PetUserInfoManagerHelper.getInstance().getUserInfo().isLogin();
        if (!isLogin) {
            LoginDialogFragment.show(getActivity(), new LoginCallback() {
                @Override
                public void onSuccess(IUserInfo user) {
                    ToastUtils.showShort("登录成功");
                    refreshUserView();
                    emptyCallback();
                    if (performPay)
                        btnConfirm.performClick();
                }

                @Override
                public void onError(int code, String msg) {
                    emptyCallback();
                }
            });
        }
        return isLogin;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Plans are requested each time the hosting activity is created; the subscription is tied
        // to this fragment through AutoDisposeHelper.
        PetApiServiceHelper.getInstance()
                .fetchVipConfigs()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<List<Res_vipConfig>>(getActivity(), false) {
                    @Override
                    public void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                    }

                    @Override
                    public void handleData(@NonNull List<Res_vipConfig> data) {
                        showVipConfig(data);
                    }
                });
        cToolBar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                dismiss();
            }
        });
        // Tapping the user header only opens login when logged out, and passes performPay false,
        // so no payment follows the login.
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                boolean isLogin = PetUserInfoManagerHelper.getInstance().getUserInfo().isLogin();
                if (!isLogin)
                    checkLogin(false);
            }
        });
        // Method references route confirm clicks and radio changes to the private handlers below.
        btnConfirm.setOnClickListener(this::onConfirmClick);
        mRadioGroup.setOnCheckedChangeListener(this::onPayClientChanged);
        // Fills the header at once from the stored user info, before any plan or login response
        // arrives.
        refreshUserView();
    }

    /**
     * The avatar falls back to a default image when loading fails. Logged-out users see a guest
     * label and a prompt to log in. Logged-in users see their nickname and VIP description. The
     * VIP icon at the end of the name appears only when isVip is true, and it is cleared otherwise
     * in case an earlier refresh set it.
     */
    public final void refreshUserView() {
        PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        Glide.with(ivAvatar).load(userInfo.getAvatar())
                .error(R.mipmap.my_ic_moren)
                .into(ivAvatar);
        boolean isLogin = userInfo.isLogin();
        if (!isLogin) {
            tvUserName.setText("游客");
            tvDes.setText("点击登录");
        } else {
            tvUserName.setText(userInfo.getNickName());
            tvDes.setText(userInfo.getVipDes());
            if (userInfo.isVip()) {
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.my_ic_vip, 0);
            } else {
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Runs on the main thread for events tagged update_user_info, so the header follows user
     * changes made elsewhere in the app.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    public void onUserInfoChangeEvent(IUserInfo userInfo) {
        refreshUserView();
    }

    /**
     * The throttle comes first, so a burst of taps cannot open several login dialogs or create
     * several orders. A failed login check ends here, and payment resumes through the replayed
     * click.
     */
    private void onConfirmClick(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (!checkLogin(true)) {
            return;
        }
        pay();
    }

    private void onPayClientChanged(RadioGroup group, int checkedId) {
        // IDs other than the two payment items leave the previous choice unchanged.
        if (checkedId == R.id.item_wechat) {
            payClient = PayClient.WeChat;
        } else if (checkedId == R.id.item_alipay) {
            payClient = PayClient.AliPay;
        }
    }

    public final void pay() {
        // With no plan selected there is nothing to buy, and the button stays enabled.
        if (selectedConfig == null)
            return;
        // Disabled before the order request to block duplicate orders; each pay method re-enables
        // it in onComplete of that request.
        btnConfirm.setEnabled(false);
        switch (payClient) {
            case WeChat:
                pay2WeChat();
                break;
            case AliPay:
                pay2AliPay();
                break;
            default:
                break;
        }
    }

    private void pay2AliPay() {
        PetApiServiceHelper.getInstance()
                .createAliPay(selectedConfig.getConfig_id())
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Res_ali>(getActivity(), true) {

                    @Override
                    public void handleData(Res_ali data) {
                        // The server's order response carries a link that AliPayTask pays with.
                        // The outcome arrives through this callback, separate from the order
                        // request whose onComplete is below.
                        new AliPayTask(VipPayDialogFragment.this.getActivity(), new AliPayCallback() {
                            @Override
                            public void onFailure(Exception exception) {
                                AppLogger.tag("VipPayDialogFragment").log("支付宝支付失败~~~~~~~~~");
                                emptyCallback();
                            }

                            @Override
                            public void onSuccess() {
                                AppLogger.tag("VipPayDialogFragment").log("支付宝支付成功~~~~~~~~~data:" + data);
                                ToastUtils.showShort("支付成功！");
                                // The local user record is changed and saved before the event is
                                // posted, so subscribers read the new status; refreshUserInfo then
                                // reloads the profile.
                                PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
                                userInfo.setStatus(2);
                                PetUserInfoManagerHelper.getInstance().updateUserInfo(userInfo, true);
                                EventBus.getDefault().post(userInfo, "open_vip_succeed");
                                PetLoginHelper.refreshUserInfo();
                                emptyCallback();
                                // Closing only after success lets the user retry from the same
                                // dialog after a failure.
                                VipPayDialogFragment.this.dismiss();
                            }
                        }).pay(data.getLink());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        VipPayDialogFragment.this.btnConfirm.setEnabled(true);
                    }
                });
    }

    private void pay2WeChat() {
        PetApiServiceHelper.getInstance()
                .createWxPay(selectedConfig.getConfig_id())
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<WxPayBean>(getActivity(), true) {

                    @Override
                    public void handleData(WxPayBean data) {
                        // The server bean is converted twice, first by its own method and then by
                        // BeanConverter, into the WxPayInfo type the launcher takes.
                        WxPayInfo wxPayInfo = BeanConverter.toWxPayInfo(data.convert2WxPayInfo());
                        Log.d("Jordan", "微信支付订单：" + GsonUtils.toJson(wxPayInfo) + " 服务器返回 WxPayBean:" + GsonUtils.toJson(data));
                        WechatLauncher.startPay(VipPayDialogFragment.this.getChildFragmentManager(), wxPayInfo, new WechatCallback() {
                            @Override
                            public void onError(Exception exception) {
                                AppLogger.tag("VipPayDialogFragment").log("微信支付失败~~~~~~~~~" + exception.getLocalizedMessage());
                            }

                            @Override
                            public void onResult(String result) {
                                AppLogger.tag("VipPayDialogFragment").log("微信支付成功~~~~~~~~~result：" + result);
                                ToastUtils.showShort("支付成功！");
                                // Same success sequence as the Alipay path: update, save, post on
                                // open_vip_succeed, reload, then dismiss.
                                PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
                                userInfo.setStatus(2);
                                PetUserInfoManagerHelper.getInstance().updateUserInfo(userInfo, true);
                                EventBus.getDefault().post(userInfo, "open_vip_succeed");
                                PetLoginHelper.refreshUserInfo();
                                emptyCallback();
                                VipPayDialogFragment.this.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the order request finishes, which re-enables confirm for a
                        // further attempt.
                        super.onComplete();
                        VipPayDialogFragment.this.btnConfirm.setEnabled(true);
                    }
                });
    }

    /**
     * Only the first plan is used. With three plans returned, plans[0] is shown and bought and the
     * rest are ignored. MessageFormat applies locale number formatting when the price is a number,
     * so 1299 shows as 1,299 in an English locale.
     */
    public final void showVipConfig(List<Res_vipConfig> data) {
        if (ObjectUtils.isNotEmpty(data)) {
            selectedConfig = data.get(0);
            tvTitle.setText(selectedConfig.getTitle());
            tvSubTitle.setText(selectedConfig.getSub_title());
            tvPrice.setText(MessageFormat.format("{0}", selectedConfig.getPrice()));
        } else {
            // An empty or null list only shows a toast; selectedConfig keeps its previous value,
            // which is null on first load.
            ToastUtils.showShort("暂未配置VIP套餐信息！");
        }
    }
}
