/*
 * Runs account login, account cancellation, sign-out and a user info refresh against ApiClient,
 * and reports results through a LoginCallback. Third-party login has two stages. First,
 * ThirdPartyAuth gets QQ or WeChat user info, which is stored in the
 * ComplexVipUserInfoManagerHelper singleton and read back to build the LoginReq. Second, the
 * request is posted to the activity's UI thread. On login success the returned info is saved,
 * posted on EventBus under the "user_login_succeed" tag, and the manager's copy is passed to the
 * callback. Each callback call is skipped when the callback is null or the activity is null,
 * destroyed or finishing.
 */
package login;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;
import com.minotia.model.third.ClientTye;
import com.minotia.utils.RxObserver;
import com.thl.tencentutils.QQUserInfo;
import com.thl.wechatutils.bean.WXUserInfo;

import org.simple.eventbus.EventBus;

import app.common.BeanConverter;
import app.rx.AutoDisposeHelper;
import app.util.AppLogger;
import app.util2.ResponseTransformers;
import api.ApiClient;

/**
 * @Description 综合账号登录服务之一
 */
public class AccountLoginHelper {
    /**
     * Alias of isActivityAlive, used as the guard before every callback call in this class.
     */
    public static boolean canUseActivity(FragmentActivity activity) {
        return isActivityAlive(activity);
    }

    // 微信登录、QQ登录除了请求不同、属于逻辑一样
    public static void loginWithRequest(
            FragmentActivity activity,
            LoginReq loginReq,
            boolean isShowDialog,
            LoginCallback callback
    ) {
        // The subscription is bound to the activity through AutoDisposeHelper, and isShowDialog
        // goes to RxObserver unchanged; both third-party paths arrive here with it set to true.
        ApiClient.getInstance().login(loginReq)
                .as(AutoDisposeHelper.autoDispose(activity))
                .subscribe(new RxObserver<ComplexVipUserInfo>(activity, isShowDialog) {
                    @Override
                    public void showError(int errCode, String msg) {
                        // The base handling runs first; the caller then gets the server's code and
                        // message only if it can still receive them.
                        super.showError(errCode, msg);
                        if (callback != null && canUseActivity(activity)) {
                            callback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(ComplexVipUserInfo userInfo) {
                        // Saving comes before the event and the callback, so both hand out what
                        // the manager returns after saving rather than the response object itself.
                        ComplexVipUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, true);
                        AppLogger.debug("会员综合平台=========userInfo:userId:" + userInfo.getUser_id() + " isVip:" + userInfo.isVip() + "  nickName:" + userInfo.getNickname() + " avatar:" + userInfo.getAvatar());
                        // 发送登录成功事件
                        EventBus.getDefault().post(ComplexVipUserInfoManagerHelper.getInstance().getUserInfo(), "user_login_succeed");

                        if (callback != null && canUseActivity(activity)) {
                            callback.onSuccess(ComplexVipUserInfoManagerHelper.getInstance().getUserInfo());
                        }
                    }
                });
    }

    /**
     * 使用第三方账号登录，授权回调中会通过 activity 的 runOnUiThread 发起登录请求
     * 业务层要注意在使用此方法后，先判断 activity 的状态是否仍旧活跃，再执行其它
     */
    public static void loginWithThirdParty(FragmentActivity activity, ClientTye clientTye, LoginCallback callback) {
        // authThirdParty throws InvalidParameterException at once for any client type other than
        // QQ or WeChat, before any of these callbacks can run.
        ThirdPartyAuth.authThirdParty(activity, clientTye, new ThirdPartyAuth.ThirdPartyAuthCallback() {
            @Override
            public void onQQSuccess(QQUserInfo qqUserInfo, String openid) {
                // Converts the SDK bean into the model type that the manager and the LoginReq
                // factory take.
                com.minotia.model.third.QQUserInfo qqUserInfo2 = BeanConverter.toQQUserInfo(qqUserInfo);
                // 登录前、自己先存起来
                ComplexVipUserInfoManagerHelper.getInstance().updateUserInfoFromQQLogin(qqUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq loginReq = LoginReq.createFromQQUserInfo(ComplexVipUserInfoManagerHelper.getInstance().getUserInfo(), qqUserInfo2, openid);

                // The network login starts on the UI thread whatever thread delivered the
                // authorization; the activity's state is not checked here, only in the response
                // handlers.
                activity.runOnUiThread(() -> loginWithQQRequest(activity, loginReq, callback));
            }

            @Override
            public void onWeChatSuccess(WXUserInfo wxUserInfo) {
                com.minotia.model.third.WXUserInfo wxUserInfo2 = BeanConverter.toWXUserInfo(wxUserInfo);
                // 登录前、自己先存起来
                ComplexVipUserInfoManagerHelper.getInstance().updateUserInfoFromWeChatLogin(wxUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq loginReq = LoginReq.createFromWXUserInfo(ComplexVipUserInfoManagerHelper.getInstance().getUserInfo(), wxUserInfo2);

                activity.runOnUiThread(() -> loginWithWeChatRequest(activity, loginReq, callback));
            }

            @Override
            public void onQQFailure(Exception e) {
                // A failed authorization is logged, then the caller is told.
                AuthErrorLogger.logQQLoginError(this, e);
                // Authorization failures carry no server code, so -1 is reported together with the
                // exception's localized message.
                if (callback != null && canUseActivity(activity)) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onWeChatFailure(Exception e) {
                // Same log-then-report order as the QQ failure, with the WeChat log message.
                AuthErrorLogger.logWeChatLoginError(this, e);
                if (callback != null && canUseActivity(activity)) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            // Both wrappers always pass true for the dialog flag; they differ only in which
            // success path calls them.
            private void loginWithWeChatRequest(FragmentActivity activity, LoginReq loginReq, LoginCallback callback) {
                loginWithRequest(activity, loginReq, true, callback);
            }

            private void loginWithQQRequest(FragmentActivity activity, LoginReq loginReq, LoginCallback callback) {
                loginWithRequest(activity, loginReq, true, callback);
            }
        });
    }

    public static void logoutAccount(FragmentActivity activity, LoginCallback callback) {
        // Unlike login, this chain applies ResponseTransformers.schedulerTransformer() and is not
        // bound through AutoDisposeHelper; RxObserver gets the dialog flag true.
        ApiClient.getInstance().logout()
                .compose(ResponseTransformers.schedulerTransformer())
                .subscribe(new RxObserver<ComplexVipUserInfo>(activity, true) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (callback != null && canUseActivity(activity)) {
                            callback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(ComplexVipUserInfo o) {
                        // The toast is shown on any success, even if the activity has gone; only
                        // the callback is guarded.
                        ToastUtils.showShort("账号已注销");

                        if (callback != null && canUseActivity(activity)) {
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    // 活着、功能才能继续
    public static boolean isActivityAlive(FragmentActivity activity) {
        // The null test comes first, so isDestroyed and isFinishing are never called on null; a
        // finishing activity counts as not alive even before it is destroyed.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * The 退出登录 button: forgets the stored user, then calls back.
     */
    public static void signOut(FragmentActivity activity, LoginCallback callback) {
        // Same chain as logoutAccount but against signOut, with no toast; the response object
        // itself, not the manager's copy, goes to the callback.
        ApiClient.getInstance().signOut()
                .compose(ResponseTransformers.schedulerTransformer())
                .subscribe(new RxObserver<ComplexVipUserInfo>(activity, true) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (callback != null && canUseActivity(activity)) {
                            callback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(ComplexVipUserInfo complexVipUserInfo) {
                        if (callback != null && canUseActivity(activity)) {
                            callback.onSuccess(complexVipUserInfo);
                        }
                    }
                });
    }

    /**
     * Delegates with no activity and no callback, so nothing here reports the outcome.
     */
    public static void refreshUserInfo() {
        ApiClient.getInstance().refreshUserInfo();
    }
}
