package sdk;

import android.content.Context;

/**
 * Application context of the weather API clients; set by the first ApiClient.
 */
public class AppContextHolder {
    public static Context context;
}
