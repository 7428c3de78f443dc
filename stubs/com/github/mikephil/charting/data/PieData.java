/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data): the data of a pie chart, one
 * data set.
 */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }
}
