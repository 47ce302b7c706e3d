/*
 * Plain fields; CircleIndicator draws each band from minValue to maxValue in its color.
 */
package com.lannera.reports.plugin.circleIndicator;

/**
 * One band of the BMI scale and its colour.
 */
public class BmiRange {

    public float minValue;
    public float maxValue;
    public String label;
    public int color;
}
