/*
 * Base activity for the Tencent SDK screens: onCreate stops at once when the shared QQAuthManager
 * listener is unset, otherwise it builds the Tencent instance from the app id resource and the
 * file provider authority. Subclasses call super.onCreate first and then use the public tencent
 * field, which stays null if this activity finished early. Results from SDK screens are routed
 * through onActivityResultData back to this activity's own IUiListener callbacks, which here only
 * log.
 */
package com.thl.tencentutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.thl.provider.TencentFileProvider;

import qqauth.QQAuthManager;

public class BaseTencentActivity extends Activity implements IUiListener {
    public Tencent tencent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no listener no result could be reported, so the activity closes before any SDK
        // instance exists.
        if (QQAuthManager.listener == null) {
            Toast.makeText(getApplicationContext(), "请设置回调监听方法", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        final String authority = TencentFileProvider.getFileProviderAuthority(this);
        tencent = Tencent.createInstance(getString(R.string.TencentAppId), getApplicationContext(), authority);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("==============", "BaseTencentActivity-onActivityResult");
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object o) {
        Log.d("==============", "onComplete");
    }

    @Override
    public void onCancel() {
        Log.d("==============", "onCancel");
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("==============", "onError");
    }

    @Override
    public void onWarning(int i) {
        Log.d("==============", "onWarning:" + i);
    }
}
