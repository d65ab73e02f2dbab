/*
 * Runs one permission request against the activity on top: if every permission is already held the
 * callback hears onGranted at once; otherwise an explanation dialog may come first, then the
 * platform request, and the result reaches onGranted or onDenied. Settings are chained onto a
 * fresh instance before request(), and every path ends in the callback, so it must be set. A
 * preferences flag keyed by the permission list decides whether the dialog shows again.
 */
package com.carlos.permissionhelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.Html;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions from the top activity: an explanation dialog first (its text is
 * HTML), then the platform's permission request; the callback hears granted or denied.
 */
public class PermissionHelper {

    /**
     * Copied in setPermissions so later edits to the caller's list don't reach this request; an
     * empty list counts as all granted.
     */
    private List<String> permissions = new ArrayList<>();
    private String explanation;
    private boolean cancelable = true;
    private boolean showRationaleEveryTime;
    private boolean exitOnDenied;
    private String deniedTip;
    private PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** A new request each call. */
    public static PermissionHelper getInstance() {
        return new PermissionHelper();
    }

    public PermissionHelper setPermissions(List<String> permissions, String explanation) {
        this.permissions = new ArrayList<>(permissions);
        this.explanation = explanation;
        return this;
    }

    public PermissionHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PermissionHelper setShowRationaleEveryTime(boolean showRationaleEveryTime) {
        this.showRationaleEveryTime = showRationaleEveryTime;
        return this;
    }

    public PermissionHelper setExitOnDenied(boolean exitOnDenied) {
        this.exitOnDenied = exitOnDenied;
        return this;
    }

    public PermissionHelper setDeniedTip(String deniedTip) {
        this.deniedTip = deniedTip;
        return this;
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // With no activity on top the request is reported as denied, and there is nothing to
        // finish.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            denied(null);
            return;
        }
        if (allGranted(activity)) {
            callback.onGranted();
            return;
        }
        // Built from the list's toString, so order matters: a list of a then b gives
        // permission_rationale_[a, b], a different flag from b then a.
        String shownKey = "permission_rationale_" + permissions;
        if (!showRationaleEveryTime && SPStaticUtils.getBoolean(shownKey)) {
            ask(activity);
            return;
        }
        // Marked before the dialog is shown, so a cancelled dialog still counts as shown.
        SPStaticUtils.put(shownKey, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(explanation == null ? "" : explanation))
                .setCancelable(cancelable)
                .setPositiveButton("去授权", (dialog, which) -> ask(activity))
                .setNegativeButton("取消", (dialog, which) -> denied(activity));
        // Cancelling by back or by touching outside counts as a denial.
        if (cancelable) {
            builder.setOnCancelListener(dialog -> denied(activity));
        }
        builder.show();
    }

    private boolean allGranted(Activity activity) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void ask(Activity activity) {
        // The result registry exists only on ComponentActivity; any other activity is reported as
        // denied.
        if (!(activity instanceof ComponentActivity)) {
            denied(activity);
            return;
        }
        // A one-element array lets the result lambda reach its own launcher. Registering on the
        // registry directly with a nanoTime key avoids the lifecycle check that
        // registerForActivityResult makes after the activity has started.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_helper_" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregistered on the first result. The map is ignored and the grants are
                    // checked again, so a partial grant counts as denied.
                    launcher[0].unregister();
                    if (allGranted(activity)) {
                        callback.onGranted();
                    } else {
                        denied(activity);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private void denied(Activity activity) {
        if (deniedTip != null) {
            ToastUtils.showShort(deniedTip);
        }
        callback.onDenied();
        if (exitOnDenied && activity != null) {
            activity.finish();
        }
    }
}
