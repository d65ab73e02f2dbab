/*
 * Receives WeChat payment responses. onCreate creates the handler, then an unregistered IWXAPI,
 * then lets handleIntent parse the launching intent. onNewIntent repeats that parsing for a later
 * intent. Each onResp wraps the BaseResp in a Message for WechatResultHandler, which is cleared in
 * onDestroy. Unlike the login activity, this one never finishes itself when handleIntent fails.
 */
package com.thl.wechatutils.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thl.tencentutils.R;

import wechat.callback.WechatResultHandler;

/**
 * @description 微信支付回调信息
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public final String tag = getClass().getCanonicalName();

    public IWXAPI wxApi;
    public WechatResultHandler handler;

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before handleIntent, because onResp can be called during it.
        handler = new WechatResultHandler(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WxAppId));
        wxApi.handleIntent(getIntent(), this);
        Log.d(tag, "onCreate:" + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy:" + System.currentTimeMillis());
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        // Reuses the wxApi from onCreate, so a second payment result reaches onResp without
        // recreating the activity.
        wxApi.handleIntent(intent, this);
        Log.d(tag, "onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //do nothing
    }

    @Override
    public void onResp(BaseResp resp) {
        //do 微信支付
        Log.d(tag, "onResp");
        // The response is only posted here, and WechatResultHandler processes it later.
        if (handler != null) {
            Message message = new Message();
            message.obj = resp;
            handler.sendMessage(message);
        }
    }
}
