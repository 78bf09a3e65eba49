/*
 * onDraw rebuilds the whole picture from the stored BarData and axis settings each time, so
 * setData and notifyDataSetChanged only need to invalidate. Unlike the library, this chart stores
 * the legend, the description and the right axis but never draws them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Chart stand-in for MPAndroidChart's BarChart (replaces com.github.PhilJay:MPAndroidChart).
 * A plain View that keeps the BarData and the axis, legend and description settings it is given,
 * and draws each entry's stack as plain rectangles, with the x labels from the x axis formatter
 * and the values from the data's value formatter. No zoom, touch or animation.
 */
public class BarChart extends View {

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private int maxVisibleValueCount = 100;
    /**
     * These flags are stored and never read, unlike in the library, where they turn on pinch zoom,
     * a grid background and bar shadows.
     */
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBarEnabled;
    private boolean fitBars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Values are written on the bars only while there are no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? textSize * 3 : 0), right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textSize * 1.5f, bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        if (right <= left || bottom <= top)
            return;

        // Data range; a fixed axis minimum or maximum wins over it.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0;
        int entries = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
                entries++;
            }
        }
        if (entries == 0)
            return;
        float half = data.getBarWidth() / 2;
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : xMin - half;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : xMax + half;
        // The y axis starts at 0 unless a minimum is set, and yMax never falls below 0, so
        // negative bars flatten at the bottom, whereas the library fits the axis to negative data.
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : 0;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : yMax * (1 + axisLeft.getSpaceTop() / 100);
        float xRange = xMax > xMin ? xMax - xMin : 1, yRange = yMax > yMin ? yMax - yMin : 1;
        float xScale = (right - left) / xRange, yScale = (bottom - top) / yRange;

        paint.setTextSize(textSize);
        IAxisValueFormatter yFormatter = axisLeft.getValueFormatter();
        if (axisLeft.isEnabled()) {
            // labelCount steps from the bottom to the top of the y range, with grid lines if set.
            int steps = Math.max(1, axisLeft.getLabelCount() - 1);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int j = 0; j <= steps; j++) {
                float value = yMin + yRange * j / steps, y = bottom - (value - yMin) * yScale;
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(yFormatter != null ? yFormatter.getFormattedValue(value) : String.valueOf(value),
                        left - textSize / 3, y + textSize / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(0xFFDDDDDD);
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        IAxisValueFormatter xFormatter = xAxis.getValueFormatter();
        boolean drawValues = data.getValueFormatter() != null && entries <= maxVisibleValueCount;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - xMin) * xScale;
                float[] stack = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0;
                for (int k = 0; k < stack.length; k++) {
                    paint.setColor(set.getColor(k));
                    float y0 = bottom - (base - yMin) * yScale;
                    base += stack[k];
                    float y1 = bottom - (base - yMin) * yScale;
                    canvas.drawRect(cx - half * xScale, Math.max(top, Math.min(y0, y1)),
                            cx + half * xScale, Math.min(bottom, Math.max(y0, y1)), paint);
                }
                float barTop = bottom - (e.getY() - yMin) * yScale;
                if (drawValues) {
                    paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                    paint.setColor(drawValueAboveBar ? axisLeft.getTextColor() : data.getValueTextColor());
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY(), e), cx,
                            drawValueAboveBar ? barTop - textSize / 3 : barTop + textSize, paint);
                }
                // Each entry gets one label at its own x, unlike the library, which labels steps
                // along the axis.
                if (xAxis.isEnabled() && xFormatter != null) {
                    paint.setTextSize(textSize);
                    paint.setColor(xAxis.getTextColor());
                    canvas.drawText(xFormatter.getFormattedValue(e.getX()), cx,
                            xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - textSize / 2 : bottom + textSize * 1.2f, paint);
                }
            }
        }
    }
}
