/*
 * Callback base class: trigger() does nothing until a subclass overrides it.
 */
package com.zenvarix.antwars;

public class Callback2 {
    private int[] values = new int[256];

    public Callback2() {
        super();
    }

    public void trigger() {
    }
}
