package com.github.mikephil.charting.formatter;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * turns an axis value into its label.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value);
}
