package common;

import androidx.fragment.app.FragmentActivity;

import app.common.UpdateChecker;

/**
 * Start-up work of the main screen: the app update check.
 */
public class AppInitHelper {

    private static final AppInitHelper INSTANCE = new AppInitHelper();

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    private AppInitHelper() {
    }

    /**
     * @param showToast whether "already the newest version" and errors are told to the user; the
     *                  start-up check is silent
     */
    public void init(FragmentActivity activity, boolean showToast) {
        UpdateChecker.getInstance().checkUpdate(activity, showToast);
    }
}
