/*
 * Receives results of WeChat login, pay and share flows; only onError must be implemented, and the
 * other hooks do nothing by default.
 */
package wechat.callback;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.thl.wechatutils.bean.WXUserInfo;

public abstract class WechatCallback {

    public void onUserInfo(WXUserInfo wxUserInfo) {

    }

    public abstract void onError(Exception e);

    public void onResult(String result) {

    }

    public void onApiReady(IWXAPI api) {

    }

}
