/*
 * No-argument hook that BattleScreen2 keeps in its option slots and calls through invoke.
 */
package com.zenvarix.antwars;

public interface Callback {
    public void invoke();
}
