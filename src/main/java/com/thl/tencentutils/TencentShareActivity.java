/*
 * Shares to QQ with a Bundle the caller put under the intent extra "key_share_params", then
 * reports to QQAuthManager.listener and finishes. The base class creates tencent; if it finished
 * for a missing listener, tencent is null and no share starts. Each of the four SDK callbacks maps
 * to onShareSuccess or onFailure, skips the report when the listener is null, and calls finish.
 */
package com.thl.tencentutils;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.UiError;

import qqauth.QQAuthManager;

public class TencentShareActivity extends BaseTencentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tencent != null) {
            Intent intent = getIntent();
            // A missing extra gives null here, which is passed to shareToQQ unchanged.
            Bundle bundle = intent.getBundleExtra("key_share_params");
            tencent.shareToQQ(this, bundle, this);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (QQAuthManager.listener != null) {
            QQAuthManager.listener.onFailure(new Exception("qq分享取消！"));
        }
        this.finish();
    }

    @Override
    public void onComplete(Object o) {
        super.onComplete(o);
        if (QQAuthManager.listener != null) {
            QQAuthManager.listener.onShareSuccess("qq分享成功！");
        }
        this.finish();
    }

    @Override
    public void onError(UiError uiError) {
        super.onError(uiError);
        if (QQAuthManager.listener != null) {
            QQAuthManager.listener.onFailure(new Exception("qq分享失败，错误码：" + uiError.errorCode + "," + uiError.errorMessage));
        }
        this.finish();
    }

    @Override
    public void onWarning(int i) {
        super.onWarning(i);
        if (QQAuthManager.listener != null) {
            if (i == -19) {
                QQAuthManager.listener.onFailure(new Exception("onWarning: 请授权QQ访问分享的文件的读取权限!"));
            } else {
                QQAuthManager.listener.onFailure(new Exception("onWarning:" + i));
            }
        }
        this.finish();
    }
}
