/*
 * Receives WeChat login and share responses. onCreate builds and registers an IWXAPI with WxAppId,
 * then handleIntent parses the launching intent and can call onResp. onResp wraps the BaseResp in
 * a Message for WechatResultHandler. If handleIntent returns false, the activity finishes at once.
 */
package com.thl.wechatutils.wxapi;

import android.app.Activity;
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
 * @description 微信登录分享回调信息Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Canonical class name, used only as the log tag.
     */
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
        int appIdRes = R.string.WxAppId;
        wxApi = WXAPIFactory.createWXAPI(this, getString(appIdRes), true);
        wxApi.registerApp(getString(appIdRes));
        // The handler is created before handleIntent, because onResp can run inside that call and
        // needs it.
        handler = new WechatResultHandler(this);
        try {
            // A false result means the intent held no WeChat data, so there is nothing to wait
            // for.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(tag, "onCreate:" + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy:" + System.currentTimeMillis());
        // Drops pending result messages so none are processed after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //do nothing
    }

    @Override
    public void onResp(BaseResp resp) {
        //do 微信登录/微信分享
        Log.d(tag, "onResp");
        // onResp only posts the response, and WechatResultHandler does the actual processing on
        // its thread.
        if (handler != null) {
            Message message = new Message();
            message.obj = resp;
            handler.sendMessage(message);
        }
    }
}
