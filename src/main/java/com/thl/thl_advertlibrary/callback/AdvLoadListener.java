package com.thl.thl_advertlibrary.callback;

/**
 * Told how an advert load ends: onFinish when it is done (shown and closed, skipped, or failed),
 * onAdShow when it is on screen.
 */
public interface AdvLoadListener {
    void onFinish();

    default void onAdShow() {
    }
}
