/*
 * Full-screen image preview that reads an image source and a title from the launching Intent. It
 * loads the image with Glide into an AspectRatioImageTarget on the ImageView and shows the title
 * in the toolbar.
 */
package com.selnovel.common.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.selnovel.library.view.CToolBar;

import app.util.AspectRatioImageTarget;

public class BigImagePreviewActivity extends MBaseActivity {

    public CToolBar toolBar;
    public ImageView imageView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_big_image_preview;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolBar = (CToolBar) findViewById(R.id.cToolBar);
        imageView = (ImageView) findViewById(R.id.iv_img);
        Uri imagUri = getIntent().getParcelableExtra("uri");
        String imagPath = getIntent().getStringExtra("path");
        // When the "resourceId" extra is absent, this defaults to 0.
        int resourceId = getIntent().getIntExtra("resourceId", 0);


        // The first source present wins: "uri", then "path", then "resourceId". For example, an
        // intent carrying both path and resourceId loads the path. With no extras at all, resource
        // 0 is requested.
        if (imagUri != null) {
            Glide.with(activity).asBitmap().load(imagUri).into(new AspectRatioImageTarget(imageView));
        } else if (imagPath != null) {
            Glide.with(activity).asBitmap().load(imagPath).into(new AspectRatioImageTarget(imageView));
        } else {
            Glide.with(activity).asBitmap().load(resourceId).into(new AspectRatioImageTarget(imageView));
        }
        // The title is passed through even when null, unlike ImagePreviewActivity, which
        // substitutes an empty string.
        toolBar.setCenterText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
