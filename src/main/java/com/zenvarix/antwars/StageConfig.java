/*
 * Holds one battle stage's settings: background, music, position, AI stats, a limit, and two-slot
 * arrays indexed by side for counts, spawn limits, placements and units. It also keeps growable
 * lists of extra placements and extra units. The constructor sets defaults that stage definitions
 * overwrite through the setters. copy and clone rely on Object.clone, so a copy gets its own
 * scalar fields but shares every array, list and referenced object with the original.
 */
package com.zenvarix.antwars;

import java.util.ArrayList;

public class StageConfig implements Cloneable {
    @Override
    public Object clone()  throws CloneNotSupportedException {
        return copy();
    }

    private String background;
    private UnitStats stats;
    private float x;
    private float y;
    /**
     * Allocated at field initialisation, so the array already exists when the constructor's first
     * setCount runs.
     */
    private int[] counts = new int[2];
    private int[] spawnLimits;
    private Meter[] placements;
    private UnitStats2[] units;
    private ArrayList<Meter> placementList;
    private ArrayList<UnitStats2> unitList;
    private int limit;
    private String bgm;

    public StageConfig() {
        // side must be 0 or 1. Any other index throws ArrayIndexOutOfBoundsException in all the
        // indexed setters and getters.
        setCount(1, 0);
        setCount(1, 1);
        // Must be allocated before setSpawnLimit is called, because the setter writes into the
        // existing array and would fail on null.
        spawnLimits = new int[2];
        setSpawnLimit(2, 0);
        setSpawnLimit(2, 1);
        placements = new Meter[2];
        // Each side defaults to a Meter built with its own side index.
        setPlacement(new Meter(0), 0);
        setPlacement(new Meter(1), 1);
        // Unit slots stay null unless a stage calls setUnit.
        units = new UnitStats2[2];
        placementList = new ArrayList<Meter>();
        unitList = new ArrayList<UnitStats2>();
        setLimit(3);
        setBgm("battle01.mp3");
    }

    public StageConfig copy() {
        try {
            // The copy is shallow: changing getSpawnLimits() or getUnitList() on a copy also
            // changes the original.
            return (StageConfig)super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public void setStats(UnitStats stats) {
        this.stats = stats;
    }

    public UnitStats getStats() {
        return stats;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setCount(int count, int side) {
        this.counts[side] = count;
    }

    public int getCount(int side) {
        return this.counts[side];
    }

    public void setSpawnLimit(int limit, int side) {
        this.spawnLimits[side] = limit;
    }

    /**
     * Returns the live array, so callers can change the limits directly through it.
     */
    public int[] getSpawnLimits() {
        return this.spawnLimits;
    }

    public void setPlacement(Meter place, int side) {
        this.placements[side] = place;
    }

    public Meter[] getPlacements() {
        return this.placements;
    }

    public void addPlacement(Meter place) {
        this.placementList.add(place);
    }

    public ArrayList<Meter> getPlacementList() {
        return this.placementList;
    }

    public void setUnit(UnitStats2 unit, int side) {
        this.units[side] = unit;
    }

    public UnitStats2[] getUnits() {
        return this.units;
    }

    public void addUnit(UnitStats2 unit) {
        this.unitList.add(unit);
    }

    public ArrayList<UnitStats2> getUnitList() {
        return this.unitList;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }
}
