/*
 * Share variant. It sends no request itself. When WeChat is installed, it passes the registered
 * wxApi to WechatLauncher.callback.onApiReady, so the caller can build and send the share. A
 * missing app is reported through onError and followed by a dismiss.
 */
package com.thl.wechatutils;

import android.os.Bundle;
import android.view.View;

import wechat.callback.WechatLauncher;

/**
 * ================================================
 * Description：微信分享
 * <p>
 * ================================================
 */
public class WechatShareFragment extends BaseWechatFragment {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (wxApi != null) {
            if (!wxApi.isWXAppInstalled()) {
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback
                            .onError(new Exception("操作失败，请安装微信客户端！"));
                }
                scheduleDismiss();
                return;
            }
            // This second null check is redundant after the base class check, but it is harmless.
            if (WechatLauncher.callback != null)
                WechatLauncher.callback.onApiReady(wxApi);
        }
    }
}
