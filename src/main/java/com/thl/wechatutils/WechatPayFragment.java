/*
 * Sends a WeChat payment request from an invisible dialog. showPay stores the WxPayInfo in the
 * fragment arguments, and onViewCreated reads it back, copies its fields into a PayReq and sends
 * it through the wxApi built by the base class. A missing WeChat app or a rejected send is
 * reported through WechatLauncher.callback.onError, followed by a scheduled dismiss.
 */
package com.thl.wechatutils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.thl.wechatutils.bean.WxPayInfo;

import wechat.callback.WechatLauncher;

/**
 * ================================================
 * Description：微信支付
 * <p>
 * ================================================
 */
public class WechatPayFragment extends BaseWechatFragment {

    public static final String TAG = "WechatPayFragment";
    public WxPayInfo payInfo;

    public static WechatPayFragment showPay(FragmentManager manager, WxPayInfo payInfo) {
        Bundle args = new Bundle();
        // Stored as a Serializable argument under key_payInfo, the same key read in onViewCreated.
        args.putSerializable("key_payInfo", payInfo);
        WechatPayFragment fragment = new WechatPayFragment();
        fragment.setArguments(args);
        fragment.show(manager, TAG);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read only after super.onViewCreated, so it is set even when the base class bails out.
        payInfo = (WxPayInfo) getArguments().getSerializable("key_payInfo");
        if (wxApi != null) {
            if (!wxApi.isWXAppInstalled()) {
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback
                            .onError(new Exception("操作失败，请安装微信客户端！"));
                }
                scheduleDismiss();
                return;
            }
            PayReq req = new PayReq();
            // Each PayReq field is copied one-to-one from the WxPayInfo with the same meaning.
            req.appId = payInfo.appId;
            req.partnerId = payInfo.partnerId;
            req.prepayId = payInfo.prepayId;
            req.packageValue = payInfo.packageValue;
            req.nonceStr = payInfo.nonceStr;
            req.timeStamp = payInfo.timeStamp;
            req.sign = payInfo.sign;
            boolean result = wxApi.sendReq(req);
            // A false result means WeChat did not accept the request, so the error is reported and
            // the dialog closes. On true the fragment does nothing more here.
            if (!result) {
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback
                            .onError(new Exception("支付请求失败！"));
                }
                scheduleDismiss();
            }
        }
    }

}
