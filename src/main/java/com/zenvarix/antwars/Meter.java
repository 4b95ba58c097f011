/*
 * Holds an int value against a fixed maximum of 100, plus an enabled flag that starts true;
 * setValue stores its argument unchecked, so values below 0 or above 100 are kept.
 */
package com.zenvarix.antwars;

public class Meter {

    private int value;
    private int maxValue = 100;
    private boolean enabled = true;

    public Meter() {
    }

    public Meter(int i) {
        this();
        setValue(i);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int i) {
        this.value = i;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
