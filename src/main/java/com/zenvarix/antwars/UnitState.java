/*
 * Tracks production of one unit kind: loadFromType copies kind, time and cost from a unit type,
 * and advance accumulates elapsed time toward that production time.
 */
package com.zenvarix.antwars;

public class UnitState {

    private int kind, cost;
    private float maxTime;
    private float time;

    /**
     * Clamps time at maxTime and reports completion, for example with maxTime 4: advance(3) gives
     * 3 and false, advance(2) gives 4 and true, and later calls stay true until setTime resets
     * time.
     */
    public boolean advance(float delta) {
        time += delta;
        if (time >= maxTime) time = maxTime;
        return time >= maxTime;
    }

    /**
     * Copies the type's kind, its production time into maxTime and its production cost.
     */
    public void loadFromType(UnitStats2 type) {
        setKind(type.getKind());
        setMaxTime(type.getProductionTime());
        setCost(type.getProductionCost());
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setMaxTime(float maxTime) {
        this.maxTime = maxTime;
    }

    public float getMaxTime() {
        return maxTime;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }
}
