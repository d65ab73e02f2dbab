package app.util;

import android.net.Uri;

public class AssetUris {
    public static Uri assetUri(String assetPath) {
        // assetPath is relative to the assets folder, with no leading slash.
        return Uri.parse("file:///android_asset/" + assetPath);
    }
}
