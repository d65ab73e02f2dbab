/*
 * Sends a WeChat authorization request with snsapi_userinfo scope from an invisible dialog, once
 * the base class has created wxApi. If WeChat is not installed, it reports an error through
 * WechatLauncher.callback and schedules a dismiss.
 */
package com.thl.wechatutils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import wechat.callback.WechatLauncher;

/**
 * ================================================
 * Description：微信授权登录
 * <p>
 * ================================================
 */
public class WechatLoginFragment extends BaseWechatFragment {

    public static final String TAG = "WechatLoginFragment";

    public static WechatLoginFragment showLogin(FragmentManager manager) {
        Bundle args = new Bundle();
        WechatLoginFragment fragment = new WechatLoginFragment();
        fragment.setArguments(args);
        // Shows the dialog under TAG. The arguments bundle stays empty because login needs no
        // input.
        fragment.show(manager, TAG);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        // wxApi is null when the base class found no callback. In that case no request is sent.
        if (wxApi != null) {
            if (!wxApi.isWXAppInstalled()) {
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback
                            .onError(new Exception("操作失败，请安装微信客户端！"));
                }
                scheduleDismiss();
                return;
            }
            wxApi.sendReq(req);
        }
    }
}
