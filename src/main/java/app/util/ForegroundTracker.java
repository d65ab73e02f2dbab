/*
 * Tracks whether the app is in the foreground by counting started activities through Application
 * lifecycle callbacks. init creates one shared instance, which registers itself in its
 * constructor. When the count drops to zero the listeners get onBackground, and the next start
 * gets onForeground along with whether that activity is the launcher. inBackground starts false,
 * so the first start after launch fires no onForeground.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public final Application application;

    /**
     * Shared instance set by init; it stays null until init runs.
     */
    public static ForegroundTracker instance;
    public static boolean created = false;
    // set once every started activity has stopped
    public boolean inBackground;
    /**
     * Number of activities between onStart and onStop: A starts (1), B starts (2), A stops (1),
     * then B stops (0), which marks the app as in the background.
     */
    public int startedCount;
    public List<ForegroundListener> listeners;

    public ForegroundTracker(Application app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
        listeners = new ArrayList<>();
    }


    public static void init(Application app) {
        // Only the first call creates the tracker; later calls are ignored, whatever Application
        // they pass.
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker(app);
                    created = true;
                }
            }
        }
    }

    /**
     * Compares the activity's class name with the launcher activity name that ActivityUtils
     * reports.
     */
    public final boolean isLauncherActivity(Activity activity) {
        String launcherActivityName = ActivityUtils.getLauncherActivity();
        String activityName = activity.getClass().getName();
        return activityName.equals(launcherActivityName);

    }



    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Listeners hear only the change out of the background; starts while already in the
        // foreground just raise the count.
        if (inBackground) {
            inBackground = false;
            for (ForegroundListener listener : this.listeners) {
                listener.onForeground(activity, isLauncherActivity(activity));
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            inBackground = true;
            for (ForegroundListener listener : this.listeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public interface ForegroundListener {
        void onForeground(Activity activity, boolean launcherActivity);

        void onBackground(Activity activity);
    }
}
