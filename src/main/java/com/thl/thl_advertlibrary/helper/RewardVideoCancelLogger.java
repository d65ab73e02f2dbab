/*
 * Writes one debug log line when the user cancels a reward video, marking that viewing as not
 * counted.
 */
package com.thl.thl_advertlibrary.helper;

import android.util.Log;

/**
 * 激励视频逻辑
 */
public final class RewardVideoCancelLogger {
    /**
     * 处理用户取消事件
     */
    public static void onRewardVideoCancelled(TTAdRewardVideoHelper.TTAdVideoListener listener){
        Log.d("激励视频","用户取消，视频观看无效");
    }
}
