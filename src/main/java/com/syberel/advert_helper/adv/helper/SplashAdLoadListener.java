package com.syberel.advert_helper.adv.helper;

/**
 * Outcome of a splash advert load (SplashAdHelper). Java, so that Kotlin callers may pass a
 * nullable message to onFail.
 */
public interface SplashAdLoadListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onFail(String msg);
}
