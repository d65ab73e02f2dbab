/*
 * Declares seven callbacks that report a splash ad's load, render, show, click and close events.
 */
package com.syberel.advert_helper.adv.callback;

/**
 * desc : 开屏广告监听接口
 */
public interface SplashAdListener {

    void onSplashLoadSuccess();

    void onSplashLoadFail();

    void onSplashRenderSuccess();

    void onSplashRenderFail();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdClose();
}
