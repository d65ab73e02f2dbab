/*
 * Draws a 270-degree gauge arc with a background track and a progress arc over it. XML attributes
 * supply stroke width, max, colours and the starting progress. onDraw reads the current size,
 * rotates the canvas 135 degrees about the centre and draws both arcs in the same rectangle. The
 * open quarter therefore sits at the bottom, and progress grows clockwise from the lower left.
 */
package com.minotia.typhoon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.minotia.typhoon.R;

public class DashBoardProgressBar extends View {

    public final Paint paint = new Paint();
    public final RectF arcRect = new RectF();

    public int viewWidth;
    public int viewHeight;
    public int centerX = 0, centerY = 0;

    /**
     * Replaced in initAttributes by the XML value, which defaults to 10dp; at density 2 that is
     * 20px.
     */
    public int strokeWidth = 5;
    public int max = 100, progress;
    public int backgroundColor, progressColor;

    public DashBoardProgressBar(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    /**
     * 初始化属性值
     *
     * @param context      上下文环境
     * @param attributeSet 属性集
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DashBoardProgressBar);
        // Default stroke is 10dp scaled by screen density, so a density of 3 gives 30px.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.DashBoardProgressBar_dbStrokeWidth, (int) (10 * context.getResources().getDisplayMetrics().density));
        max = typedArray.getInteger(R.styleable.DashBoardProgressBar_dbMax, 100);
        backgroundColor = typedArray.getColor(R.styleable.DashBoardProgressBar_dbBackgroundColor, Color.parseColor("#EEEEEE"));
        progressColor = typedArray.getColor(R.styleable.DashBoardProgressBar_dbProgressColor, ContextCompat.getColor(context, cn.lalawangluo.typhoon.R.color.colorAccent));
        progress = typedArray.getInteger(R.styleable.DashBoardProgressBar_dbProgress, 0);
        typedArray.recycle();
        // 初始化画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Round caps make both arc ends rounded, so a small progress value still shows as a short
        // rounded dash.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    public final void drawBackground(Canvas canvas) {
        paint.setColor(backgroundColor);
        // The rectangle is inset by strokeWidth on every side so the thick stroke stays inside the
        // view; a 200px view with stroke 10 gets bounds 10 to 190.
        arcRect.set(centerX - viewWidth * 1.0f / 2 + strokeWidth, centerY - viewHeight * 1.0f / 2 + strokeWidth,
                centerX + viewWidth * 1.0f / 2 - strokeWidth, centerY + viewHeight * 1.0f / 2 - strokeWidth);
        canvas.drawArc(arcRect, 0, 270, false, paint);
    }

    public final void drawProgress(Canvas canvas) {
        paint.setColor(progressColor);
        arcRect.set(centerX - viewWidth * 1.0f / 2 + strokeWidth, centerY - viewHeight * 1.0f / 2 + strokeWidth,
                centerX + viewWidth * 1.0f / 2 - strokeWidth, centerY + viewHeight * 1.0f / 2 - strokeWidth);
        // Sweep is progress/max of 270 degrees; progress 50 with max 100 sweeps 135 degrees.
        canvas.drawArc(arcRect, 0, progress * 1.0f / max * 270, false, paint);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values above max are clamped to max; values below zero are not clamped.
        this.progress = progress > max ? max : progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // Rotating 135 degrees moves angle 0 from three o'clock to the lower left, so the
        // 270-degree sweep ends at the lower right.
        canvas.rotate(135, centerX, centerY);
        drawBackground(canvas);
        drawProgress(canvas);
    }
}
