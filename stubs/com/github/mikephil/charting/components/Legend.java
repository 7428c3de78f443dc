/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components): the chart legend. The
 * stand-in PieChart draws no legend; only the enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
