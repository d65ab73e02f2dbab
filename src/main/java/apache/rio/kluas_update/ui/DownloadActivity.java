/*
 * Shows a pending update and gets its APK in place. The version and description come from intent
 * extras. A cached APK is reused if its MD5 matches; otherwise the file is downloaded with live
 * progress and verified against the MD5. A verified file is handed to ApkUtils.tryInstall. A
 * download error, a failed check or a failed install launch closes the screen. The back key is
 * disabled, so those paths and the return from the installer are the usual ways out. No
 * permissions are declared, so initData runs straight from onCreate.
 */
package apache.rio.kluas_update.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apache.rio.kluas_update.R;
import apache.rio.kluas_update.base.BaseActivity;

import callback.DownloadListener2;
import network.FileDownloader;
import util.ApkUtils;

import java.io.File;

public class DownloadActivity extends BaseActivity {
    public static final String TAG = "DownloadActivity";
    public TextView progressText;
    public TextView notifyText;
    public TextView versionText;
    public TextView descText;
    public ProgressBar progressBar;
    /**
     * Filled from the AppUrl and md5 extras in initData; both stay null when the intent carries no
     * extras.
     */
    public String appUrl;
    public String md5;


    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /**
     * Set once tryInstall succeeds, so that onResume can close the screen when the user comes back
     * from the installer.
     */
    public boolean installPending = false;
    public Context activityContext;


    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        notifyText = findViewById(R.id.it_notify);
        progressText = findViewById(R.id.it_progress);
        versionText = findViewById(R.id.it_verison);
        descText = findViewById(R.id.it_dec);

        progressBar = findViewById(R.id.it_progressbar);
        // Kept as the context for cache directories and install calls made from inside the
        // download callbacks.
        activityContext = this;


        // 初始化视图
        notifyText.setText("正在检查应用更新...");
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The bar stays hidden until the first progress callback makes it visible.
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without extras the text views keep their layout defaults, but prepareDownload still
        // runs.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String version = bundle.getString("Version");
            String desc = bundle.getString("Description");
            appUrl = bundle.getString("AppUrl");
            md5 = bundle.getString("md5");

            
            versionText.setText("版本号："+version);
            // Each '|' becomes a line break, so "Fix A|Fix B" is shown on two lines.
            descText.setText(desc.replace("|","\n"));

        }
        prepareDownload();
    }

    @Override
    public void initListener() {

    }


    /**
     * 准备下载
     */
    public final void prepareDownload() {

        String dir;
        // 可以换你想要保存文件的路径
        if (activityContext.getExternalCacheDir() == null) {
            dir = activityContext.getCacheDir().getPath();
        } else {
            dir = activityContext.getExternalCacheDir().getPath();
        }
        // The URL's last segment, including its slash, is appended to the directory. For example,
        // a URL ending in /v2.apk with dir ".../cache" gives ".../cache/v2.apk".
        String filePath = dir + appUrl.substring(appUrl.lastIndexOf("/"));
        File apkFile = new File(filePath);
        Log.d(TAG, " file path :" + filePath);
        Log.d(TAG, " file dir :" + dir);
        Log.d(TAG, " file md5 :" + md5);

        // A cached file is reused only if its MD5 matches; any other existing file is deleted
        // before a fresh download.
        if (apkFile.exists() && ApkUtils.verifyFileMd5(apkFile, md5)) {
            Log.d(TAG, "go tryInstallAPk");
            installApk(filePath);
            return;
        }

        if (apkFile.exists()) {
            apkFile.delete();
        }
        // Receives the directory, not the file path; onSuccess reports the path the downloader
        // actually wrote.
        startDownload(dir);
    }

    public final void startDownload(String downFile) {
        FileDownloader.download(appUrl, downFile, new DownloadListener2() {

            // Takes a percentage from 0 to 100, shows it as text such as "42%", and reveals the
            // bar.
            private void updateProgress(int progressValue) {
                progressText.setText(progressValue + "%");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progressValue);
            }

            @Override
            public void onProgress(int progress) {
                //                百分数 0-100
                if (!isFinishing() && !isDestroyed()) {
                    // runOnUiThread posts the view change to the main thread, whichever thread the
                    // listener is called on.
                    runOnUiThread(() -> updateProgress(progress));
                }
            }

            //文件下载失败回调
            @Override
            public void onError(String message) {
                // The guard drops late callbacks once the activity is closing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    Log.e(TAG, "download error :" + message);
                    Log.d(TAG, "download error,url :" + appUrl);
                    finish();
                }
            }

            @Override
            public void onSuccess(String filePath) {
                // The downloaded file is checked against the expected MD5 before installing; on a
                // mismatch the screen closes without installing.
                if (!isFinishing() && !isDestroyed()) {
                    Log.d(TAG, "download success !");
                    progressText.setText("下载完成!");
                    // MD5校验
                    if (ApkUtils.verifyMd5(filePath, md5)) {
                        // 安装APK
                        installApk(filePath);
                    } else {
                        // 校验失败，关闭页面
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // Resuming after the installer was launched closes this screen, and the flag is cleared
        // afterwards.
        if (installPending) {
            finish();
            installPending = false;
        }
    }

    public final void installApk(String path) {
        // A false result logs the failure and closes the screen; a true result waits for onResume
        // to close it.
        if (!ApkUtils.tryInstall(activityContext, path)) {
            Log.e(TAG, "install failed !");
            finish();
        } else {
            installPending = true;
        }
    }

}
