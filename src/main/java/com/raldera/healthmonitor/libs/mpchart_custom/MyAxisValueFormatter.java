package com.raldera.healthmonitor.libs.mpchart_custom;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Left-axis labels of the app's bar charts: whole numbers with thousands grouping, e.g. 1500
 * becomes "1,500".
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("#,##0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
