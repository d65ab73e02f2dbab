/*
 * Zoomable image preview that loads the "uri" extra from the launching Intent into a PhotoView
 * with Glide. It shows the "title" extra in the toolbar.
 */
package com.selnovel.common.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.selnovel.library.view.CToolBar;
import com.luck.picture.lib.photoview.PhotoView;

public class ImagePreviewActivity extends MBaseActivity {

    public CToolBar toolBar;
    public PhotoView photoView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolBar = (CToolBar) findViewById(R.id.cToolBar);
        photoView = (PhotoView) findViewById(R.id.photoView);
        String title = getIntent().getStringExtra("title");
        Uri imagUri = getIntent().getParcelableExtra("uri");
        // A missing title becomes an empty string, so the toolbar never receives null.
        toolBar.setCenterText(title == null ? "" : title);
        // Only the uri extra is read here; there is no path or resource fallback. Glide is scoped
        // to photoView, so the request is tied to that view.
        Glide.with(photoView).load(imagUri).into(photoView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
