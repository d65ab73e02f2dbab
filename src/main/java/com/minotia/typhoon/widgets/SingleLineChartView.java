/*
 * Draws a 24-slot temperature line chart: onDraw spreads x positions evenly across the width, maps
 * temperatures to y pixels on one scale shared by the day and night arrays, then draws lines, dots
 * and value labels for the day series. A value of -1000 marks a gap. It is left out of the
 * min/max, its y is set to -1000, and drawSeries skips its dot, its label and any segment touching
 * it. setData stores the same array as both series and requests a redraw. Every loop indexes slots
 * 0 to 23, so the arrays must hold at least 24 values.
 */
package com.minotia.typhoon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ObjectUtils;

public class SingleLineChartView extends View {
    /**
     * Pixels per dp, used to turn the dp sizes below into pixels.
     */
    public float density;
    public float textSize;

    // region 样式变量
    public int dayColor;
    public int nightColor;
    public float padding;
    public float textOffset;
    public float dotRadius;
    public float firstDotRadius;

    // region 画笔
    public Paint linePaint;
    public Paint dotPaint;
    public Paint textPaint;

    // region 数据点坐标（像素）
    public float[] xPositions = new float[24];
    public float[] dayYPositions = new float[24];
    public float[] nightYPositions = new float[24];

    // region 数据变量
    public int[] tempDay = new int[24];
    public int[] tempNight = new int[24];
    public int viewHeight;


    public SingleLineChartView(Context context) {
        super(context);
        init();
    }

    public SingleLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        density = getResources().getDisplayMetrics().density;
        // Uses scaledDensity so labels follow the user's font scale; the size also counts toward
        // the vertical margin in computeYPositions.
        textSize = 14f * getResources().getDisplayMetrics().scaledDensity;

        dotRadius = 3f * density;
        firstDotRadius = 5f * density;
        padding = 3f * density;
        textOffset = 10f * density;

        // Day, night and label colors all read the same resource, so both series and their labels
        // share one color.
        dayColor = getResources().getColor(R.color.black_33);
        nightColor = getResources().getColor(R.color.black_33);
        int axisColor = getResources().getColor(R.color.black_33);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f * density);
        linePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(axisColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    public final void layoutPoints() {
        // 宽度、高度
        viewHeight = getHeight();
        float innerWidth = getWidth();
        // Splits the width into 24 equal slots and puts each point at a slot's center: with width
        // 480, xStep is 10, x[0] is 10 and x[23] is 470.
        float xStep = innerWidth * 1f / (xPositions.length * 2);
        for (int i = 0; i < xPositions.length; i++) {
            xPositions[i] = xStep * (2 * i + 1);
        }

    }

    public final void computeYPositions() {
        // 找出日间min/max
        int dayMin = Integer.MAX_VALUE;
        int dayMax = Integer.MIN_VALUE;
        for (int temp : tempDay) {
            // -1000 is the gap marker and must not affect the scale.
            if (temp != -1000) {
                if (temp < dayMin) {
                    dayMin = temp;
                }
                if (temp > dayMax) {
                    dayMax = temp;
                }
            }
        }

        // 找出夜间min/max
        int nightMin = Integer.MAX_VALUE;
        int nightMax = Integer.MIN_VALUE;
        for (int temp : tempNight) {
            if (temp != -1000) {
                if (temp < nightMin) {
                    nightMin = temp;
                }
                if (temp > nightMax) {
                    nightMax = temp;
                }
            }
        }

        // 综合全局min/max
        int overallMin = Math.min(nightMin, dayMin);
        int overallMax = Math.max(dayMax, nightMax);
        float range = overallMax - overallMin;

        // 预留上下边距
        float verticalPadding = padding + textSize + textOffset + dotRadius;
        float usableHeight = viewHeight - 2 * verticalPadding;

        // y = height - ((temp - overallMin) / range) * usableHeight - padding
        if (range == 0) {
            for (int i = 0; i < 24; i++) {
                // A slot is dropped from both series when either series has a gap there.
                if(tempDay[i]==-1000||tempNight[i]==-1000){
                    this.dayYPositions[i] = -1000;
                    this.nightYPositions[i] = -1000;
                    continue;
                }
                // 避免除以0，放在中间
                float y = verticalPadding + usableHeight / 2f;
                dayYPositions[i] = y;
                nightYPositions[i] = y;
            }
            return;
        }

        float scale = usableHeight / range;

        for (int i = 0; i < 24; i++) {
            if(tempDay[i]==-1000||tempNight[i]==-1000){
                this.dayYPositions[i] = -1000;
                this.nightYPositions[i] = -1000;
                continue;
            }

            // Larger temperatures get smaller y (higher on screen). Example: height 300,
            // verticalPadding 40 gives usableHeight 220; with min 10 and max 32, scale is 10, so
            // 10 maps to y 260 and 32 maps to y 40.
            dayYPositions[i] = viewHeight - (tempDay[i] - overallMin) * scale - verticalPadding;
            nightYPositions[i] = viewHeight - (tempNight[i] - overallMin) * scale - verticalPadding;

        }


    }

    /**
     * Per slot, draws the segment to the next slot when both exist, then the dot, then the label.
     */
    public final void drawSeries(Canvas canvas, int color, int[] values, float[] yPositions, int labelType) {
        linePaint.setColor(color);
        dotPaint.setColor(color);
        for (int i = 0; i < 24; i++) {
            if(yPositions[i]==-1000){
                continue;
            }
            // The i < 23 check keeps i + 1 inside the 24 slots; a gap in the next slot breaks the
            // line.
            if (i < 23 && yPositions[i + 1] != -1000) {
                linePaint.setAlpha(255);
                linePaint.setPathEffect(null);
                canvas.drawLine(xPositions[i], yPositions[i], xPositions[i + 1], yPositions[i + 1], linePaint);
            }

            // The first point gets the larger radius to mark where the series starts.
            if (i == 0) {
                dotPaint.setAlpha(255);
                canvas.drawCircle(xPositions[i], yPositions[i], firstDotRadius, dotPaint);
            } else {
                dotPaint.setAlpha(255);
                canvas.drawCircle(xPositions[i], yPositions[i], dotRadius, dotPaint);
            }

            // label
            textPaint.setAlpha(255);
            drawLabel(canvas, textPaint, i, values, yPositions, labelType);
        }
    }

    /**
     * Text is center-aligned on the point's x. Type 0 puts the baseline above the dot; type 1 puts
     * it below, adding textSize because text extends upward from its baseline. Any other type
     * draws nothing.
     */
    public final void drawLabel(Canvas canvas, Paint paint, int index, int[] labels, float[] yPositions, int labelType) {
        if (labelType == 0) {
            // 上方标签
            canvas.drawText("" + labels[index], xPositions[index], yPositions[index] - dotRadius - textOffset, paint);
        } else if (labelType == 1) {
            // 下方标签
            canvas.drawText("" + labels[index], xPositions[index], yPositions[index] + textOffset + textSize, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before computeYPositions, which reads the viewHeight set here; both run on
        // every draw, so size and data changes are picked up.
        layoutPoints();
        computeYPositions();

        // 日间线条
        drawSeries(canvas, dayColor, tempDay, dayYPositions, 0);
    }

    public void setData(int[] temps) {
        // When ObjectUtils.isEmpty(temps) is true, the current data stays and no redraw is requested.
        if (ObjectUtils.isEmpty(temps)) {
            return;
        }
        // Both fields hold the caller's array itself, so later writes to it show on the next draw.
        setTempDay(temps);
        setTempNight(temps);
        invalidate();
    }

    public void setTempDay(int[] tempDay) {
        this.tempDay = tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight;
    }

}
