/*
 * Draws two 7-point temperature lines, one for day and one for night, on a single shared vertical
 * scale. A value of -1000 marks a missing entry. Each onDraw first places the 7 points in
 * equal-width columns. It then maps both series into the height left after top and bottom label
 * margins, and draws lines, dots and degree labels. Day labels go above the points and night
 * labels below. The setters store the arrays without redrawing, so callers must trigger
 * invalidation themselves.
 */
package com.minotia.typhoon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.lalawangluo.typhoon.R;

public class LineChartViewDouble extends View {
    public Paint linePaint;
    public Paint dotPaint;
    public Paint textPaint;
    /**
     * Centres of the 7 equal columns, shared by both series.
     */
    public float[] xPositions = new float[7];
    public float[] dayYPositions = new float[7];
    public float[] nightYPositions = new float[7];
    /**
     * The arrays must hold at least 7 entries, because every loop runs to 7 and computeYPositions
     * reads index 1.
     */
    public int[] tempDay = new int[7];  // 存储每天的温度
    public int[] tempNight = new int[7];  // 存储每天的温度

    public float dotRadius;
    public float firstDotRadius;
    public float textSize;
    public int dayColor;
    public int nightColor;
    public float density;
    public int viewHeight;
    public float padding;
    public float labelOffset;  // 曲线和标签的间距

    // 构造函数
    public LineChartViewDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        density = getResources().getDisplayMetrics().density;
        // Text size uses scaledDensity, so labels follow the user's font scale, while dots and
        // margins use plain density.
        textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        dotRadius = 3 * density;
        firstDotRadius = 5 * density;
        padding = 3 * density;
        labelOffset = 10 * density;  // 曲线和标签的间距
        dayColor = Color.parseColor("#FFFFCE4F");  // 白天颜色
        nightColor = Color.parseColor("#FF7AD4FF");  // 夜间颜色
        int textColor = getResources().getColor(R.color.black_33);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void computeXPositions() {
        viewHeight = getHeight();
        // Half a column width. A 700px view gives xOffset 50 and centres at 50, 150, and so on up
        // to 650.
        float xOffset = (float) getWidth() * 1f / (xPositions.length * 2);
        for (int i = 0; i < xPositions.length; i++) {
            xPositions[i] = (i * 2 + 1) * xOffset;
        }
    }

    /**
     * Finds the min and max across both series, skipping -1000 entries, and maps each present
     * temperature to a y position within the shared range. A day missing in either series is set
     * to -1000 in both position arrays.
     */
    public final void computeYPositions() {
        // 考虑白天和夜间的温度范围
        int dayMinTemp = tempDay[1];
        int dayMaxTemp = tempDay[1];
        for (int temp : tempDay) {
            if(temp != -1000){
                if (temp < dayMinTemp) dayMinTemp = temp;
                if (temp > dayMaxTemp) dayMaxTemp = temp;
            }
        }

        int nightMinTemp = tempNight[1];
        int nightMaxTemp = tempNight[1];
        for (int temp : tempNight) {
            if(temp != -1000){
                if (temp < nightMinTemp) nightMinTemp = temp;
                if (temp > nightMaxTemp) nightMaxTemp = temp;
            }
        }

        // Day and night share one scale, so their lines can be compared directly.
        int xMinTemp = Math.min(nightMinTemp, dayMinTemp);
        int xMaxTemp = Math.max(dayMaxTemp, nightMaxTemp);

        float tempRange = xMaxTemp - xMinTemp;
        // Reserves padding, text height, label gap and dot radius at both top and bottom. At
        // density 2 that margin is 6+28+20+6=60px, so a 400px view leaves 280px.
        float effectiveHeight = viewHeight - (padding + textSize + labelOffset + dotRadius) * 2;

        // When all present temperatures are equal, the range would be zero, so every present point
        // is centred vertically instead of being divided by zero.
        if (tempRange == 0) {
            for (int i = 0; i < 7; i++) {
                if(this.tempDay[i] != -1000 && this.tempNight[i] != -1000) {
                    dayYPositions[i] = effectiveHeight / 2 + padding + textSize + labelOffset + dotRadius;
                    nightYPositions[i] = effectiveHeight / 2 + padding + textSize + labelOffset + dotRadius;
                }else {
                    dayYPositions[i] = -1000;
                    nightYPositions[i] = -1000;
                }
            }
        } else {
            // Pixels per degree. Continuing the 400px example with temps from 10 to 24, the ratio
            // is 280/14=20; 10° maps to y=340 and 24° to y=60.
            float tempToPixel = effectiveHeight / tempRange;
            for (int i = 0; i < 7; i++) {
                if(this.tempDay[i] != -1000 && this.tempNight[i] != -1000) {
                    dayYPositions[i] = viewHeight - (tempDay[i] - xMinTemp) * tempToPixel - padding - textSize - labelOffset - dotRadius;
                    nightYPositions[i] = viewHeight - (tempNight[i] - xMinTemp) * tempToPixel - padding - textSize - labelOffset - dotRadius;
                }else {
                    dayYPositions[i] = -1000;
                    nightYPositions[i] = -1000;
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        computeXPositions();
        computeYPositions();

        // 绘制白天曲线
        drawSeries(canvas, dayColor, tempDay, dayYPositions, 0);

        // 绘制夜间曲线
        drawSeries(canvas, nightColor, tempNight, nightYPositions, 1);
    }

    public final void drawSeries(Canvas canvas, int color, int[] temperatures, float[] yPositions, int mode) {
        linePaint.setColor(color);
        dotPaint.setColor(color);
        for (int i = 0; i < 7; i++) {
            if (yPositions[i] != -1000f) {
                // A line is drawn only between two adjacent present points, so a missing day
                // breaks the curve; the i < 6 check keeps i+1 in range.
                if (i < 6 && yPositions[i + 1] != -1000f) {
                    linePaint.setAlpha(255);
                    linePaint.setPathEffect(null);
                    canvas.drawLine(xPositions[i], yPositions[i], xPositions[i + 1], yPositions[i + 1], linePaint);
                }

                // The first point gets the larger dot radius.
                if (i == 0) {
                    dotPaint.setAlpha(255);
                    canvas.drawCircle(xPositions[i], yPositions[i], firstDotRadius, dotPaint);
                } else {
                    dotPaint.setAlpha(255);
                    canvas.drawCircle(xPositions[i], yPositions[i], dotRadius, dotPaint);
                }

                textPaint.setAlpha(255);
                drawLabel(canvas, textPaint, i, temperatures, yPositions, mode);
            }
        }
    }

    /**
     * Mode 0 puts the label above the dot, clear of the dot and the gap; mode 1 puts it below,
     * offset by the gap plus the text height, because drawText positions by baseline.
     */
    public final void drawLabel(Canvas canvas, Paint paint, int index, int[] temperatures, float[] yPositions, int mode) {
        switch (mode) {
            case 0:  // 白天温度标签在点的上方
                canvas.drawText(temperatures[index] + "°", xPositions[index], yPositions[index] - dotRadius - labelOffset, paint);
                break;
            case 1:  // 夜间温度标签在点的下方
                canvas.drawText(temperatures[index] + "°", xPositions[index], yPositions[index] + labelOffset + textSize, paint);
                break;
        }
    }

    // 设置温度数据的方法
    public void setTempDay(int[] tempDay) {
        // Stores the caller's array reference and does not invalidate, so the chart changes only
        // on the next draw.
        this.tempDay = tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight;
    }

    public LineChartViewDouble(Context context) {
        super(context);
        initPaints();
    }
}
