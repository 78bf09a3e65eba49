package com.github.mikephil.charting.utils;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * the colour palette for stack slots, eight distinct material colours.
 */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, // blue
            0xFF4CAF50, // green
            0xFFFFC107, // amber
            0xFFF44336, // red
            0xFF9C27B0, // purple
            0xFF00BCD4, // cyan
            0xFFFF9800, // orange
            0xFF795548  // brown
    };
}
