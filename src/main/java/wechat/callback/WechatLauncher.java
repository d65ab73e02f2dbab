/*
 * Starts a WeChat pay or login screen after storing the caller's callback in one static slot,
 * which the result handler reads later.
 */
package wechat.callback;

import androidx.fragment.app.FragmentManager;

import com.thl.wechatutils.WechatLoginFragment;
import com.thl.wechatutils.WechatPayFragment;
import com.thl.wechatutils.bean.WxPayInfo;

public class WechatLauncher {

    /**
     * Every flow shares this slot, so starting a new flow replaces the callback of any flow still
     * in progress.
     */
    public static WechatCallback callback;

    public static void startPay(FragmentManager fragmentManager, WxPayInfo wxPayInfo, WechatCallback callback) {
        // A null callback makes the call do nothing, and no screen is shown.
        if (callback == null) {
            return;
        }
        WechatLauncher.callback = callback;
        WechatPayFragment.showPay(fragmentManager, wxPayInfo);
    }

    public static void startLogin(FragmentManager fragmentManager, WechatCallback callback) {
        if (callback == null) {
            return;
        }
        WechatLauncher.callback = callback;
        WechatLoginFragment.showLogin(fragmentManager);
    }

}
