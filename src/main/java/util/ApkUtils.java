/*
 * Checks a downloaded APK against an expected MD5, hands a file to the system package installer,
 * and opens the app's store page in a market app. verifyMd5 is the path-based entry into
 * verifyFileMd5. tryInstall and installFromMarket catch failures of startActivity: the first
 * reports them by its return value, the second logs them.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import apache.rio.kluas_update.provider.DownLoadFileProvider;

/**
 * APK helpers of the update: MD5 check of a downloaded file, the system installer, and the app
 * market.
 */
public class ApkUtils {

    /**
     * Returns false instead of throwing for a null or non-regular file, an empty expected hash, a
     * read error or a missing MD5 provider.
     */
    public static boolean verifyFileMd5(File file, String md5) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(md5)) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is streamed in 8 KB chunks, so a large APK is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits (0x0A gives "0a"), so the 16-byte
                // digest gives 32 characters; the comparison ignores case and trims spaces around
                // the expected value.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static boolean verifyMd5(String path, String md5) {
        return path != null && verifyFileMd5(new File(path), md5);
    }

    /**
     * @return true when the installer was started
     */
    public static boolean tryInstall(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, DownLoadFileProvider.getProviderAuthority(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the app's page in the first installed market of the comma-separated package list,
     * else in any market.
     */
    public static void installFromMarket(Activity activity, String marketPackages) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPackages)) {
            for (String market : marketPackages.split(",")) {
                String pkg = market.trim();
                // The first listed package with a launch intent, that is one that is installed,
                // gets the intent; if none matches, no package is set and the system picks any app
                // that handles market links.
                if (!pkg.isEmpty() && activity.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
                    intent.setPackage(pkg);
                    break;
                }
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
