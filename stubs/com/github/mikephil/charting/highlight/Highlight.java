package com.github.mikephil.charting.highlight;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * the type of a selected value's highlight, passed to OnChartValueSelectedListener. The stand-in
 * chart has no selection, so none is ever made.
 */
public class Highlight {
}
