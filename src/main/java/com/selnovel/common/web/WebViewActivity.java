/*
 * Opens a page in a WebView under a toolbar, set up entirely from the intent built by start:
 * title, URL, whether the window resizes for the keyboard and whether file inputs open the system
 * picker. onCreate reads those extras, wires the toolbar back button to onBackPressed and installs
 * PageClient and ChromeClient, inner classes that update the shared progressBar and toolbar. A
 * file pick is a two-step exchange: ChromeClient stores the page's callback in filePathCallback
 * and launches the picker, then onActivityResult answers that callback and clears it. onDestroy
 * tears the WebView down and nulls it, which onBackPressed checks for.
 */
package com.selnovel.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selnovel.common.R;
import com.selnovel.library.view.CToolBar;
import com.syberel.advert_helper.adv.web.WebSettingsUtils;

/**
 * Shows one web page under a title bar. Back steps through the page history before closing.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_ADJUST_RESIZE = "adjust_resize";
    public static final String KEY_FILE_CHOOSER = "file_chooser";
    /**
     * Request code tying the picker launched in onShowFileChooser to its answer in
     * onActivityResult.
     */
    public static final int REQUEST_CHOOSE_FILE = 0x701;

    public CToolBar toolbar;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Pending answer for the page's file input; it is non-null only between launching the picker
     * and receiving its result, and at most one is kept at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public static void start(Context context, String title, String url) {
        start(context, title, url, false, false);
    }

    /**
     * @param adjustResize the window shrinks above the soft keyboard (pages with an input box,
     *                     such as the customer service chat)
     * @param fileChooser  the page's file inputs open the system picker
     */
    public static void start(Context context, String title, String url, boolean adjustResize, boolean fileChooser) {
        // A null context or an empty URL starts nothing and raises no error.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_ADJUST_RESIZE, adjustResize);
        intent.putExtra(KEY_FILE_CHOOSER, fileChooser);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_ADJUST_RESIZE, false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        toolbar = findViewById(R.id.cToolBar);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        toolbar.setShowBack(true);
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setCenterText(title);
        }
        toolbar.setOnCToolBarClickListener(new CToolBar.OnCToolBarClickListener() {
            @Override
            public void onLeftBackClick() {
                onBackPressed();
            }
        });

        WebSettingsUtils.initWebViewConfig(webView);
        WebSettingsUtils.initWebSettings(webView.getSettings());
        webView.setWebViewClient(new PageClient());
        // Picker support is fixed at creation from the extra; when it is false, the page's file
        // inputs get no chooser.
        webView.setWebChromeClient(new ChromeClient(intent.getBooleanExtra(KEY_FILE_CHOOSER, false)));
        webView.loadUrl(intent.getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // webView is null after onDestroy; until then each back press pops one page of history
        // before the activity finishes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE && filePathCallback != null) {
            // A cancelled pick answers null, which lets the page choose again.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so a later result with the same request code does not answer a callback that
            // was already used.
            filePathCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // Detaching the chrome client drops the view's reference to it, and through it to this
            // activity, which the inner class holds.
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public class PageClient extends WebViewClient {
        /**
         * http(s) pages stay in this view; other schemes (tel:, weixin:, ...) go to the app that
         * handles them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only these two prefixes stay in the WebView; returning false lets it load the URL
            // itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // If no app handles the scheme, startActivity throws; the error is only logged, and
            // the load is still cancelled by returning true.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    public class ChromeClient extends WebChromeClient {
        public final boolean fileChooser;

        public ChromeClient(boolean fileChooser) {
            this.fileChooser = fileChooser;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Hides the bar at 100 as well as in onPageFinished, whichever reports first.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        /**
         * Without a title in the intent the page's own title is shown.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The extra is read again on each title, so a page never replaces a title given by the
            // caller.
            if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(title)) {
                toolbar.setCenterText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (!fileChooser) {
                return false;
            }
            // A picker request still pending is answered with null before it is replaced, so the
            // page is not left waiting.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            try {
                startActivityForResult(params.createIntent(), REQUEST_CHOOSE_FILE);
            } catch (Exception e) {
                // If no activity can handle the picker intent, the callback is dropped and false
                // tells the WebView no chooser is shown.
                filePathCallback = null;
                return false;
            }
            return true;
        }
    }
}
