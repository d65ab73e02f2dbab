/*
 * Runs the pet service's login, account cancellation, sign-out and refresh through
 * PetApiServiceHelper, reporting to a LoginCallback. Third-party login first authorizes through
 * ThirdPartyAuth, stores the converted QQ or WeChat info in PetUserInfoManagerHelper, builds the
 * LoginReq from that stored info, and posts loginPet to the activity's UI thread. loginPet saves
 * the returned PetUserInfo, posts the manager's copy on EventBus with the "user_login_succeed"
 * tag, then hands that copy to the callback. Every callback call requires a non-null callback and
 * an activity that is neither destroyed nor finishing.
 */
package login;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.minotia.model.third.ClientTye;
import com.minotia.utils.RxObserver;
import com.thl.tencentutils.QQUserInfo;
import com.thl.wechatutils.bean.WXUserInfo;

import org.simple.eventbus.EventBus;

import app.common.BeanConverter;
import app.petapi.PetApiServiceHelper;
import app.rx.AutoDisposeHelper;
import app.util.AppLogger;
import app.util2.ResponseTransformers;

public class PetLoginHelper {
    /**
     * Delegates to isActivityAlive; every callback call below goes through this check.
     */
    public static boolean canUseActivity(FragmentActivity activity) {
        return isActivityAlive(activity);
    }

    /**
     * 使用第三方账号登录，授权回调中会通过 activity 的 runOnUiThread 发起登录请求
     * 业务层要注意在使用此方法后，先判断 activity 的状态是否仍旧活跃，再执行其它
     */
    public static void loginWithThirdParty(FragmentActivity activity, ClientTye clientTye, LoginCallback petCallback) {
        // Any client type other than QQ or WeChat makes authThirdParty throw
        // InvalidParameterException before authorization starts.
        ThirdPartyAuth.authThirdParty(activity, clientTye, new ThirdPartyAuth.ThirdPartyAuthCallback() {
            @Override
            public void onQQSuccess(QQUserInfo qqUserInfo, String openid) {
                com.minotia.model.third.QQUserInfo qqUserInfo2 = BeanConverter.toQQUserInfo(qqUserInfo);
                // 登录前、自己先存起来
                PetUserInfoManagerHelper.getInstance().updateUserInfoFromQQLogin(qqUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq petLoginReq = LoginReq.createFromQQUserInfo(PetUserInfoManagerHelper.getInstance().getUserInfo(), qqUserInfo2, openid);

                // Authorization may finish on any thread; the login request is posted to the UI
                // thread, and the activity is checked only when a response arrives.
                activity.runOnUiThread(() -> loginWithQQRequest(activity, petLoginReq, petCallback));
            }

            @Override
            public void onWeChatSuccess(WXUserInfo wxUserInfo) {
                com.minotia.model.third.WXUserInfo wxUserInfo2 = BeanConverter.toWXUserInfo(wxUserInfo);
                // 登录前、自己先存起来
                PetUserInfoManagerHelper.getInstance().updateUserInfoFromWeChatLogin(wxUserInfo2);
                // 用刚才存起来的数据再赋值给登录请求
                LoginReq petLoginReq = LoginReq.createFromWXUserInfo(PetUserInfoManagerHelper.getInstance().getUserInfo(), wxUserInfo2);

                activity.runOnUiThread(() -> loginWithWeChatRequest(activity, petLoginReq, petCallback));
            }

            @Override
            public void onQQFailure(Exception e) {
                // A failed authorization is logged, then the caller is told.
                AuthErrorLogger.logQQLoginError(this, e);
                if (petCallback != null && canUseActivity(activity)) {
                    // No server response exists yet, so -1 stands for the authorization failure,
                    // with the exception's localized message.
                    petCallback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onWeChatFailure(Exception e) {
                // Mirrors the QQ failure path: log first, then tell the caller if it can still
                // receive the error.
                AuthErrorLogger.logWeChatLoginError(this, e);
                if (petCallback != null && canUseActivity(activity)) {
                    petCallback.onError(-1, e.getLocalizedMessage());
                }
            }

            private void loginWithWeChatRequest(FragmentActivity activity, LoginReq loginReq, LoginCallback petCallback) {
                // Third-party logins always pass true for the dialog flag; direct callers of
                // loginPet choose it themselves.
                loginPet(activity, loginReq, true, petCallback);
            }

            private void loginWithQQRequest(FragmentActivity activity, LoginReq loginReq, LoginCallback petCallback) {
                loginPet(activity, loginReq, true, petCallback);
            }
        });
    }

    public static void loginPet(FragmentActivity activity, LoginReq loginReq, boolean isShowDialog, LoginCallback petCallback) {
        // Binding through AutoDisposeHelper ties the request to the activity; isShowDialog is
        // passed straight to RxObserver.
        PetApiServiceHelper.getInstance().login(loginReq)
                .as(AutoDisposeHelper.autoDispose(activity))
                .subscribe(new RxObserver<PetUserInfo>(activity, isShowDialog) {
                    @Override
                    public void showError(int errCode, String msg) {
                        // The base error handling runs before the caller is told.
                        super.showError(errCode, msg);
                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(PetUserInfo userInfo) {
                        // Saved first so that the event and the callback both carry the manager's
                        // post-save user info rather than the raw response.
                        PetUserInfoManagerHelper.getInstance().saveUserInfo(userInfo, true);
                        AppLogger.debug("宠物翻译=========userInfo:userId:" + userInfo.getId() + " isVip:" + userInfo.isVip() + "  nickName:" + userInfo.getNickname() + " avatar:" + userInfo.getAvatar());
                        // 发送登录成功事件
                        EventBus.getDefault().post(PetUserInfoManagerHelper.getInstance().getUserInfo(), "user_login_succeed");

                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onSuccess(PetUserInfoManagerHelper.getInstance().getUserInfo());
                        }
                    }
                });
    }

    public static void logoutAccount(FragmentActivity activity, LoginCallback petCallback) {
        // The cancelAccount chain uses the shared scheduler transformer and RxObserver with the
        // dialog flag true; it is not bound through AutoDisposeHelper.
        PetApiServiceHelper.getInstance().cancelAccount()
                .compose(ResponseTransformers.schedulerTransformer())
                .subscribe(new RxObserver<PetUserInfo>(activity, true) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(PetUserInfo o) {
                        // The toast shows on every success; only the callback depends on the
                        // activity still being alive.
                        ToastUtils.showShort("账号已注销");

                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onSuccess(o);
                        }
                    }
                });
    }

    public static boolean isActivityAlive(FragmentActivity activity) {
        // Short-circuits on null, so a null activity simply reads as not alive; finishing counts
        // as not alive before destruction.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static void signOut(FragmentActivity activity, LoginCallback petCallback) {
        // Same pattern as logoutAccount against logout, without a toast; the raw response goes to
        // the callback.
        PetApiServiceHelper.getInstance().logout()
                .compose(ResponseTransformers.schedulerTransformer())
                .subscribe(new RxObserver<PetUserInfo>(activity, true) {
                    @Override
                    public void showError(int errCode, String msg) {
                        super.showError(errCode, msg);
                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onError(errCode, msg);
                        }
                    }

                    @Override
                    public void handleData(PetUserInfo petUserInfo) {
                        if (petCallback != null && PetLoginHelper.canUseActivity(activity)) {
                            petCallback.onSuccess(petUserInfo);
                        }
                    }
                });
    }

    public static void refreshUserInfo() {
        // No callback or activity is involved, so the result is not reported here.
        PetApiServiceHelper.getInstance().refreshUserInfo();
    }
}
