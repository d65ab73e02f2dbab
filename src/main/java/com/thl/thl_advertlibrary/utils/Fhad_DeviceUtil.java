package com.thl.thl_advertlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Device helpers: opens a QQ chat with a given number.
 */
public class Fhad_DeviceUtil {

    /**
     * Opens the QQ chat with qqNum, or shows a toast when no QQ client can take the intent.
     */
    public static void openQQ(Activity activity, String qqNum) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showShort("请先安装QQ客户端");
            return;
        }
        activity.startActivity(intent);
    }
}
