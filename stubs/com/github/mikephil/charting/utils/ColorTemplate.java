package com.github.mikephil.charting.utils;

/**
 * Part of the chart stand-in for MPAndroidChart (replaces com.github.PhilJay:MPAndroidChart):
 * the colour palette for stack slots, the library's four material colours.
 */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            0xFF2ECC71, // green
            0xFFF1C40F, // yellow
            0xFFE74C3C, // red
            0xFF3498DB  // blue
    };
}
