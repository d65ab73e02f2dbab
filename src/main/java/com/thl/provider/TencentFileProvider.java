/*
 * Subclasses the AndroidX FileProvider unchanged and derives its authority as the package name
 * plus ".tencent.fileprovider", the value the Tencent SDK instance is created with.
 */
package com.thl.provider;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * description: 腾讯文件提供者
 */
public class TencentFileProvider extends FileProvider {

    /**
     * 获取当前项目中FileProvider组件的authorities属性值
     *
     * @param context 上下文环境
     * @return 当前项目中FileProvider组件的authorities属性值
     */
    public static String getFileProviderAuthority(Context context) {
        String authority = context.getPackageName() + ".tencent.fileprovider";
        return authority;
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
