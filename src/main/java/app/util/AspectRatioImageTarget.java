/*
 * Glide target that shows a bitmap and then sets its ImageView's height so the image keeps its
 * aspect ratio at the view's current width.
 */
package app.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 保持长宽比缩放
 */
public class AspectRatioImageTarget extends ImageViewTarget<Bitmap> {

    public ImageView imgView;

    public AspectRatioImageTarget(@NonNull ImageView view) {
        super(view);
        this.imgView = view;
    }

    @Override
    public void setResource(Bitmap resource) {
        // Null or recycled bitmaps are ignored, leaving both the image and the layout unchanged.
        if (resource == null) {
            return;
        }
        if (resource.isRecycled()) {
            return;
        }
        view.setImageBitmap(resource);

        int imgWidth = resource.getWidth();
        int imgHeight = resource.getHeight();
        // The 0.1 factors cancel, so height is imgHeight*viewWidth/imgWidth: a 200x100 bitmap in a
        // 400 px wide view gives 200. A view not yet laid out has width 0, which yields a height
        // of 0.
        int px100 = this.imgView.getWidth();
        // height that keeps the bitmap's aspect ratio at the view's current width
        int height = (int) (imgHeight * ((float) (px100 * 0.1) / (float) (imgWidth * 0.1)));
        ViewGroup.LayoutParams para = imgView.getLayoutParams();
        para.height = height;
        imgView.setLayoutParams(para);
    }
}
