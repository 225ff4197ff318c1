/*
 * A single DecimalFormat serves both the axis interface and the per-bar value interface, so tick
 * labels and bar labels are formatted alike.
 */
package com.alsavio.tgoal.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Bar values and the value axis: whole numbers without decimals, others with one, so 850 reads
 * "850" and 6.54 reads "6.5".
 */
public class BarValueFormatter implements IAxisValueFormatter, IValueFormatter {

    /**
     * The pattern keeps at least one integer digit and at most one fraction digit, and drops a
     * trailing zero, so 3.0 reads "3"; separators follow the default locale.
     */
    private final DecimalFormat format = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }
}
