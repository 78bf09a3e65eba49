package com.raldera.healthmonitor.libs.mpchart_custom;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * Values written on the bars: at most one decimal, e.g. 1 stays "1" and 2.26 becomes "2.3".
 */
public class MyValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("#,##0.#");

    @Override
    public String getFormattedValue(float value, Entry entry) {
        return mFormat.format(value);
    }
}
