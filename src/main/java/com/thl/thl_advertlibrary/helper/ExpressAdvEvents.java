/*
 * Holds three static handlers for express-ad events; each takes the express-ad helper's listener
 * but has an empty body, so calling one changes nothing.
 */
package com.thl.thl_advertlibrary.helper;

/**
 * 广告事件处理
 */
public final class ExpressAdvEvents {

    public static void handleExpressAdvEventA(NewTTExpressAdvHelper.TTExpressAdvListener listener){

    }

    public static void handleExpressAdvEventB(NewTTExpressAdvHelper.TTExpressAdvListener listener){

    }

    public static void handleExpressAdvEventC(NewTTExpressAdvHelper.TTExpressAdvListener listener){

    }
}
