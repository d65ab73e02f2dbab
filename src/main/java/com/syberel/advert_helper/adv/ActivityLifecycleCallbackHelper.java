package com.syberel.advert_helper.adv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.AdvertShowManager;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

/**
 * Hot start: when the app comes back to the foreground after a while in the background, shows the
 * "open" advert over the current screen (FullAdActivity), except on the filtered activities
 * such as the launcher, which shows its own.
 */
public class ActivityLifecycleCallbackHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Shorter stays in the background bring no advert.
     */
    private static final long MIN_BACKGROUND_MILLIS = 30 * 1000L;

    private int startedCount;
    private long backgroundSince;

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        boolean fromBackground = startedCount == 0 && backgroundSince > 0;
        startedCount++;
        if (!fromBackground) return;
        long away = System.currentTimeMillis() - backgroundSince;
        backgroundSince = 0;
        if (away < MIN_BACKGROUND_MILLIS
                || activity instanceof FullAdActivity
                || AdvertConfig.isFilterActivity(activity)
                || !UserAgreementHelper.isAcceptedUserAgreement(activity)
                || AdvertShowManager.isSplashAdDisable()
                || AdvertUtils.searchFirstAdvertByLocation("open") == null) {
            return;
        }
        FullAdActivity.start(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            backgroundSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
