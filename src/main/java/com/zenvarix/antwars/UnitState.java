package com.zenvarix.antwars;

/**
 * Per-unit timer state; time counts up toward maxTime and is clamped there.
 */
public class UnitState {

    private int hp, speed;
    private float maxTime;
    private float time;

    /**
     * Adds delta, clamps at maxTime and reports true once reached; e.g. maxTime 4, time 3.5, delta
     * 1 gives time 4 and true.
     */
    public boolean advance(float delta) {
        time += delta;
        if (time >= maxTime) time = maxTime;
        return time >= maxTime;
    }

    /**
     * Copies foodCost into hp, armor into maxTime and health into speed, in that mapping.
     */
    public void loadFromType(UnitStats2 type) {
        setHp(type.getFoodCost());
        setMaxTime(type.getArmor());
        setSpeed(type.getHealth());
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getHp() {
        return hp;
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

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }
}
