/*
 * On Android 9 and later, gives WebView its own data directory, named after the process, in every
 * process except the one named like the package. It must run before any WebView is created in that
 * process.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;

public class WebViewSetup {
    public static void setDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
