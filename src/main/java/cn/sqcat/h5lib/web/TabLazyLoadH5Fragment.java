/*
 * Shows a URL in a WebView tab that loads only when first visible and then passes the user id to a
 * page JavaScript function. onResume and onHiddenChanged call lazyLoad, which loads once per
 * created view. The WebViewClient's onPageFinished and updateUserId both call sendUserId, which
 * runs only after the page has finished, so an id set earlier is delivered then. Each new view
 * resets the load flags, and onDestroyView destroys the WebView.
 */
package cn.sqcat.h5lib.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page shown as a main-screen tab (advert tabs). The page is loaded only when the tab is
 * first shown; once loaded, the page's JavaScript function named jsMethod is called with the
 * user id, again whenever the id changes.
 */
public class TabLazyLoadH5Fragment extends Fragment {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_JS_METHOD = "js_method";
    private static final String KEY_USER_ID = "user_id";

    private WebView webView;
    private String userId;
    private boolean isLoaded;
    private boolean isPageFinished;

    public static TabLazyLoadH5Fragment newInstance(String url, String title, String jsMethod, String userId) {
        TabLazyLoadH5Fragment fragment = new TabLazyLoadH5Fragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_JS_METHOD, jsMethod);
        args.putString(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The arguments are read only when no id is held, so an id set through updateUserId
        // survives view re-creation.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString(KEY_USER_ID);
        }
        // A new WebView is made for every view, so the flags start over and the page loads again.
        isLoaded = false;
        isPageFinished = false;
        webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isPageFinished = true;
                sendUserId();
            }
        });
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab that is hidden on resume waits for onHiddenChanged(false).
        if (!isHidden()) lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) lazyLoad();
    }

    private void lazyLoad() {
        if (isLoaded || webView == null || getArguments() == null) return;
        String url = getArguments().getString(KEY_URL);
        if (TextUtils.isEmpty(url)) return;
        // Set before loading, so later resumes or show events do nothing for this view.
        isLoaded = true;
        webView.loadUrl(url);
    }

    private void sendUserId() {
        String jsMethod = getArguments() == null ? null : getArguments().getString(KEY_JS_METHOD);
        // Before the page finishes, an update only stores the id; onPageFinished sends it later.
        if (webView == null || !isPageFinished || TextUtils.isEmpty(jsMethod)) return;
        // Single quotes are removed so the id cannot end the quoted argument: "a'b" becomes "ab".
        // A null id is sent as ''.
        String id = userId == null ? "" : userId.replace("'", "");
        webView.evaluateJavascript("javascript:" + jsMethod + "('" + id + "')", null);
    }

    public String getTitle() {
        return getArguments() == null ? null : getArguments().getString(KEY_TITLE);
    }

    public String getUserId() {
        return userId;
    }

    public void updateUserId(String userId) {
        this.userId = userId;
        sendUserId();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Cleared so that later lazyLoad and sendUserId calls return early.
            webView = null;
        }
        super.onDestroyView();
    }
}
