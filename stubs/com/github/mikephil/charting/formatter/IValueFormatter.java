package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * turns a bar's value into the text written on it.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry);
}
