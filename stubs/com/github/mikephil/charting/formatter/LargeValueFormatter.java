package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * shortens large numbers with a suffix and one decimal at most, e.g. 1500 becomes "1.5k" and
 * 2000000 becomes "2m".
 */
public class LargeValueFormatter implements IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        // 999.95 and above would round to "1000", so it moves up to the next suffix.
        while (Math.abs(v) >= 999.95 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(v) + SUFFIX[i];
    }
}
