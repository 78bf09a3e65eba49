package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * one bar, either a single value or a stack of values (y is then the stack's sum). The icon is
 * accepted but not drawn.
 */
public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float v : vals)
            sum += v;
        return sum;
    }

    /** The stack's values bottom up, or null for a single-value bar. */
    public float[] getYVals() {
        return yVals;
    }
}
