/*
 * Runs login, account cancellation, sign-out and refresh for the SQM service through
 * SqmCommonApiService, reporting to a LoginCallback. Third-party login authorizes through
 * ThirdPartyAuth, stores the converted user info in SQMUserInfoManagerHelper, builds the LoginReq
 * from that stored info, and posts loginSQM to the UI thread. A successful login saves the
 * response, posts the manager's user info on EventBus with the "user_login_succeed" tag and passes
 * it to the callback. Cancellation and sign-out subscribe directly with the dialog flag false, and
 * every callback call is guarded by a null and liveness check.
 */
package login;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.third.ClientTye;
import com.minotia.utils.RxObserver;
import com.thl.tencentutils.QQUserInfo;
import com.thl.wechatutils.bean.WXUserInfo;

import org.simple.eventbus.EventBus;

import app.api.SqmCommonApiService;
import app.common.BeanConverter;
import app.rx.AutoDisposeHelper;
import app.util.AppLogger;

public class SQMLoginHelper {
    /**
     * Delegates to isActivityAlive; used before every callback call in this class.
     */
    public static boolean canUseActivity(FragmentActivity activity) {
        return isActivityAlive(activity);
    }

    /**
     * 使用第三方账号登录，授权回调中会通过 activity 的 runOnUiThread 发起登录请求
     * 业务层要注意在使用此方法后，先判断 activity 的状态是否仍旧活跃，再执行其它
     */
    public static void loginWithThirdParty(FragmentActivity activity, ClientTye clientTye, LoginCallback sqmCallback) {
        // authThirdParty throws InvalidParameterException synchronously for any client type other
        // than QQ or WeChat.
        ThirdPartyAuth.authThirdParty(activity, clientTye, new ThirdPartyAuth.ThirdPartyAuthCallback() {
            @Override
            public void onQQSuccess(QQUserInfo qqUserInfo, String openid) {
                com.minotia.model.third.QQUserInfo qqUserInfo2 = BeanConverter.toQQUserInfo(qqUserInfo);
                // 登录前、自己先存起来
                SQMUserInfoManagerHelper.getInstance().updateUserInfoFromQQLogin(qqUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq sqmLoginReq = LoginReq.createFromQQUserInfo(SQMUserInfoManagerHelper.getInstance().getUserInfo(), qqUserInfo2, openid);

                // The request is started on the UI thread; the activity is checked later, when a
                // response or error arrives.
                activity.runOnUiThread(() -> loginWithQQRequest(activity, sqmLoginReq, sqmCallback));
            }

            @Override
            public void onWeChatSuccess(WXUserInfo wxUserInfo) {
                com.minotia.model.third.WXUserInfo wxUserInfo2 = BeanConverter.toWXUserInfo(wxUserInfo);
                // 登录前、自己先存起来
                SQMUserInfoManagerHelper.getInstance().updateUserInfoFromWeChatLogin(wxUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq sqmLoginReq = LoginReq.createFromWXUserInfo(SQMUserInfoManagerHelper.getInstance().getUserInfo(), wxUserInfo2);

                activity.runOnUiThread(() -> loginWithWeChatRequest(activity, sqmLoginReq, sqmCallback));
            }

            @Override
            public void onQQFailure(Exception e) {
                // A failed authorization is logged, then the caller is told.
                AuthErrorLogger.logQQLoginError(this, e);
                if (sqmCallback != null && canUseActivity(activity)) {
                    // Authorization errors have no server code, so -1 is used with the exception's
                    // localized message.
                    sqmCallback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onWeChatFailure(Exception e) {
                // Same order as the QQ failure: log the WeChat failure, then report it if the
                // caller can receive it.
                AuthErrorLogger.logWeChatLoginError(this, e);
                if (sqmCallback != null && canUseActivity(activity)) {
                    sqmCallback.onError(-1, e.getLocalizedMessage());
                }
            }

            private void loginWithWeChatRequest(FragmentActivity activity, LoginReq sqmLoginReq, LoginCallback sqmCallback) {
                // Both wrappers pass true for the dialog flag, so third-party logins always
                // request it.
                loginSQM(activity, sqmLoginReq, true, sqmCallback);
            }

            private void loginWithQQRequest(FragmentActivity activity, LoginReq sqmLoginReq, LoginCallback sqmCallback) {
                loginSQM(activity, sqmLoginReq, true, sqmCallback);
            }
        });
    }

    public static void loginSQM(FragmentActivity activity, LoginReq sqmLoginReq, boolean isShowDialog, LoginCallback sqmCallback) {
        // Bound to the activity through AutoDisposeHelper; isShowDialog goes to RxObserver as
        // given.
        SqmCommonApiService.getInstance().login(sqmLoginReq)
                .as(AutoDisposeHelper.autoDispose(activity))
                .subscribe(new RxObserver<SQMUserInfo>(activity, isShowDialog) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (sqmCallback != null && SQMLoginHelper.canUseActivity(activity)) {
                            sqmCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(SQMUserInfo userInfo) {
                        // Saving precedes the event and the callback so that both see the
                        // manager's saved user info.
                        SQMUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, true);
                        AppLogger.debug("成都通用=========userInfo:userId:" + userInfo.getId() + " isVip:" + userInfo.isVip() + "  nickName:" + userInfo.getNickname() + " avatar:" + userInfo.getAvatar());
                        // 发送登录成功事件
                        EventBus.getDefault().post(SQMUserInfoManagerHelper.getInstance().getUserInfo(), "user_login_succeed");

                        if (sqmCallback != null && SQMLoginHelper.canUseActivity(activity)) {
                            sqmCallback.onSuccess(SQMUserInfoManagerHelper.getInstance().getUserInfo());
                        }
                    }
                });
    }

    public static void logoutAccount(FragmentActivity activity, LoginCallback sqmCallback) {
        // Unlike login, this subscribes with no transformer and no AutoDisposeHelper binding, and
        // RxObserver gets the dialog flag false.
        SqmCommonApiService.getInstance().cancelUser()
                .subscribe(new RxObserver<SQMUserInfo>(activity, false) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (sqmCallback != null && canUseActivity(activity)) {
                            sqmCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(SQMUserInfo o) {
                        // The toast appears on every success; the activity check applies only to
                        // the callback.
                        ToastUtils.showShort("账号已注销");

                        if (sqmCallback != null && SQMLoginHelper.canUseActivity(activity)) {
                            sqmCallback.onSuccess(o);
                        }
                    }
                });
    }

    public static boolean isActivityAlive(FragmentActivity activity) {
        // Null is tested first, so a null activity reads as not alive; a finishing activity is
        // already treated as not alive.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static void signOut(FragmentActivity activity, LoginCallback sqmCallback) {
        // Same direct subscription as logoutAccount against quit, with no toast; the response
        // object itself goes to the callback.
        SqmCommonApiService.getInstance().quit()
                .subscribe(new RxObserver<SQMUserInfo>(activity, false) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (sqmCallback != null && SQMLoginHelper.canUseActivity(activity)) {
                            sqmCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(SQMUserInfo sqmUserInfo) {
                        if (sqmCallback != null && SQMLoginHelper.canUseActivity(activity)) {
                            sqmCallback.onSuccess(sqmUserInfo);
                        }
                    }
                });
    }

    public static void refreshUserInfo() {
        // Called without an activity or callback, so its outcome is not reported here.
        SqmCommonApiService.getInstance().refresh();
    }
}
