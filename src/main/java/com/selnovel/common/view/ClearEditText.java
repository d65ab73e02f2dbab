/*
 * An edit text that draws a clear icon in a square at its right end while text is present and
 * empties the text when a touch is released inside that square. The constructor first applies text
 * size, color and background from styled attributes, then initView reads the icon, scale and
 * enable flag. If clearing is enabled, initView also registers a watcher that toggles showClear.
 * onMeasure stores the view size and derives iconOffset, which onDraw and onTouchEvent both use to
 * find the same icon rectangle, so a measure pass must happen before the icon can be drawn or hit.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.selnovel.common.R;

/**
 * 清除按钮组件
 */
public class ClearEditText extends AppCompatEditText {
    public int viewWidth;//view宽度
    public int viewHeight;//view高度

    public Bitmap clearIcon;//清空按钮图标的bitmap
    /**
     * Fraction of the view height that the icon's side spans; a value of 0 from attributes is
     * replaced with 0.5 in initView.
     */
    public float iconScale;//清空按钮图标大小比例 占整个view的比例
    /**
     * Inset of the icon from each edge of the rightmost height-by-height square, set in onMeasure
     * as (1 - iconScale) * viewHeight / 2.
     */
    public float iconOffset;//清空按钮图标偏移值
    /**
     * Set only by the text watcher, so it stays false when clearEnabled is off and neither drawing
     * nor touch clearing happens.
     */
    public boolean showClear;
    public Paint paint;
    public boolean clearEnabled = true;
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] STYLE_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background};


    public ClearEditText(Context context, AttributeSet atts) {
        super(context, atts);
        // ClearEditTextStyle fills in what the layout leaves out; the layout's own values win.
        TypedArray style = context.obtainStyledAttributes(atts, STYLE_ATTRS, 0, R.style.ClearEditTextStyle);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it twice; the current size is the fallback.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getDimension(0, getTextSize()));
        // The color is replaced only when the attribute resolves, so otherwise the inherited color
        // is kept.
        if (style.getColorStateList(1) != null) setTextColor(style.getColorStateList(1));
        // getDrawable returns null when neither the layout nor the style gives a background, and
        // that leaves the view with no background.
        setBackground(style.getDrawable(2));
        style.recycle();

        initView(context, atts);
    }


    public final void initView(Context context, AttributeSet attrs) {
        int iconResId = 0;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.XClearEditText);
            try {
                iconResId = typedArray.getResourceId(R.styleable.XClearEditText_clearIcon, 0);
                iconScale = typedArray.getFloat(R.styleable.XClearEditText_scaleSize, 0);
                clearEnabled = typedArray.getBoolean(R.styleable.XClearEditText_isClear, true);
            } finally {
                typedArray.recycle();
            }
        }

        // Without a clearIcon attribute, the library's ic_close image is used.
        if (iconResId != 0) {
            clearIcon = BitmapFactory.decodeResource(getResources(), iconResId);
        } else {
            clearIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_close);
        }

        // A missing or zero scaleSize falls back to half the view height.
        if (iconScale == 0) {
            iconScale = 0.5f;
        }
        paint = new Paint();

        // With isClear false no watcher is added, so showClear never turns true and both the icon
        // and its touch area stay inactive.
        if (clearEnabled) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputed on every change, so clearing the text hides the icon on the next
                    // draw.
                    showClear = !TextUtils.isEmpty(s);
                    invalidate();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }


    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClear) {
            Rect src = new Rect(0, 0, clearIcon.getWidth(), clearIcon.getHeight());
            // Example: viewWidth 300, viewHeight 100 and iconScale 0.5 give iconOffset 25 and dest
            // (225, 25, 275, 75), a 50-pixel square centred in the rightmost 100 by 100 block.
            RectF dest = new RectF(viewWidth - viewHeight + iconOffset, iconOffset, viewWidth - iconOffset, viewHeight - iconOffset);
            canvas.drawBitmap(clearIcon, src, dest, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY takes the given size, AT_MOST caps it at 100 px and UNSPECIFIED uses 100 px;
        // super.onMeasure is not called, so these values alone decide the size.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Get the height measureSpec
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(100, widthSpecSize);
        } else {
            width = 100;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(100, heightSpecSize);
        } else {
            height = 100;
        }

        viewWidth = width;
        viewHeight = height;
        // Example: height 80 with scale 0.5 gives (1 - 0.5) * 80 / 2 = 20 px of inset on each side
        // of a 40-pixel icon.
        iconOffset = (1 - iconScale) * viewHeight / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Tests the same rectangle onDraw uses, but from getWidth and getHeight and with
            // strict bounds, so a release exactly on the edge does not clear.
            if (showClear && event.getX() > getWidth() - getHeight() + iconOffset && event.getX() < getWidth() - iconOffset
                    && event.getY() > iconOffset && event.getY() < getHeight() - iconOffset) {
                setText("");
            }
        }

        // The event is always passed on, so cursor placement and focus still follow a tap on the
        // icon.
        return super.onTouchEvent(event);
    }

}
