package com.alsavio.tgoal.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X axis labels of the division charts: bar i is the (i + 1)th division, so 0 reads "1".
 */
public class AxisLabelFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(Math.round(value) + 1);
    }
}
