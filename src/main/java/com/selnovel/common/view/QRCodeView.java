/*
 * Shows a bitmap inside a white card with rounded corners. The constructor reads the corner radius
 * and the inset from XML attributes, then adds one ImageView that fills the card minus that inset
 * on every side. The card measures itself square from the width spec. Callers set the picture
 * through setInnerBitmap or the exposed ImageView.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.selnovel.common.R;

public class QRCodeView extends CardView {

    public QRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, truncated to
        // 15; 28dp at density 2.625 gives 73.5 + 0.5 = 74.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int padding;
    public int radius;
    public int cardBackgroundColor=Color.WHITE;

    public ImageView imageView;

    public final void addImageView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inset comes from margins on the image, not from card padding, which initAttributes
        // sets to zero. padding must therefore be read before this runs, as initAttributes does.
        layoutParams.setMargins(padding, padding, padding, padding);
        addView(imageView, layoutParams);
        requestLayout();
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView, 0, 0);
        radius = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_radius, dpToPx(context, 10));
        padding = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_padding, dpToPx(context, 28));
        typedArray.recycle();
        setPadding(0,0,0,0);
        // cardBackgroundColor is still its field default here, so the card is always white at
        // construction.
        setCardBackgroundColor(cardBackgroundColor);
        setRadius(radius);
        addImageView(getContext());
    }

    public ImageView getQRImageView(){
        return this.imageView;
    }


    // Measures as a square using the width spec for both dimensions
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }



    public void setInnerBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

}
