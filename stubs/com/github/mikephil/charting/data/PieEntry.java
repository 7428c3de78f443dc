/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data): one pie slice value, with any
 * object attached.
 */
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }
}
