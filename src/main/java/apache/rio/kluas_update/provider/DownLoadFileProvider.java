/*
 * Provides a file provider whose authority is the package name from AppBuildConfig plus
 * ".update.provider". When the system creates it, it keeps the application context in a static
 * field for code elsewhere to use.
 */
package apache.rio.kluas_update.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.content.FileProvider;

import com.thl.thl_advertlibrary.config.AppBuildConfig;

public class DownLoadFileProvider extends FileProvider {


    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static String getProviderAuthority() {
        return AppBuildConfig.getInstance().getPackageName()+".update.provider";
    }

    @Override
    public boolean onCreate() {
        // Uses the application context rather than the provider's own context, so the static field
        // holds the long-lived app context.
        appContext = getContext().getApplicationContext();
        return super.onCreate();
    }
}
