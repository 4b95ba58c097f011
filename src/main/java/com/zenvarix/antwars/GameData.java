/*
 * Serializable save record holding screen and play modes, the player's and enemy's food counts and
 * attack flags, the current level, and the win-animation, sound and music settings. Index 0 of the
 * food and attack arrays is the player and index 1 is the enemy. The player and enemy methods
 * forward to the indexed ones. A new instance starts at level 0 with sound and music on.
 */
package com.zenvarix.antwars;

import java.io.Serializable;

/**
 * セーブデータクラス
 */
public class GameData implements Serializable {
    /**
     * Fixed so that saved files keep deserializing. Changing it makes ObjectInputStream reject
     * existing saves.
     */
    private static final long serialVersionUID = 4855341153998124272L;
    private int screenMode;
    private int playMode;
    private int[] food;
    private boolean[] attack;
    private int level;
    private boolean winAnimation;
    private boolean sound;
    private boolean music;

    public GameData() {
        reset();
        level = 0;
        winAnimation = false;
        sound = true;
        music = true;
    }

    /**
     * Replaces both arrays with new two-slot ones and zeroes them, leaving level and settings
     * untouched. Any array set earlier through setFood(int[]) is dropped.
     */
    public void reset() {
        food = new int[2];
        attack = new boolean[2];
        setFoodPlayer(0);
        setFoodEnemy(0);
        setAttackPlayer(false);
        setAttackEnemy(false);
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }
    public int getScreenMode() {
        return screenMode;
    }
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
    public int getPlayMode() {
        return playMode;
    }
    public void setFoodPlayer(int i) {
        setFood(i, 0);
    }
    public void addFoodPlayer(int i) {
        addFood(i, 0);
    }
    public int getFoodPlayer() {
        return getFood(0);
    }
    public void setFoodEnemy(int i) {
        setFood(i, 1);
    }
    public void addFoodEnemy(int i) {
        addFood(i, 1);
    }
    public int getFoodEnemy() {
        return getFood(1);
    }
    public void setFood(int i, int index) {
        this.food[index] = i;
    }
    /**
     * There are no checks: an index other than 0 or 1 throws ArrayIndexOutOfBoundsException, and
     * large sums wrap around as int arithmetic.
     */
    public void addFood(int i, int index) {
        this.food[index] += i;
    }
    public int getFood(int index) {
        return this.food[index];
    }
    /**
     * Stores the caller's array itself, so later changes by the caller show here, and its length
     * replaces the two-slot layout.
     */
    public void setFood(int[] food) {
        this.food = food;
    }
    public void setAttackPlayer(boolean attack) {
        this.setAttack(attack, 0);
    }
    public boolean isAttackModePlayer() {
        return this.isAttackMode(0);
    }
    public void setAttackEnemy(boolean attack) {
        this.setAttack(attack, 1);
    }
    public boolean isAttackModeEnemy() {
        return this.isAttackMode(1);
    }
    public void setAttack(boolean attack, int index) {
        this.attack[index] = attack;
    }
    public boolean isAttackMode(int index) {
        return this.attack[index];
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public int getLevel() {
        return this.level;
    }
    /**
     * Level is zero-based, so level 0 displays as "1".
     */
    public String getLevelStr() {
        return String.valueOf(this.level + 1);
    }

    public void setWinAnimation(boolean winAnimation) {
        this.winAnimation = winAnimation;
    }
    public boolean isWinAnimation() {
        return winAnimation;
    }

    public boolean isSound() {
        return sound;
    }
    public void setSound(boolean sound) {
        this.sound = sound;
    }
    public boolean isMusic() {
        return music;
    }
    public void setMusic(boolean music) {
        this.music = music;
    }

    /**
     * Always returns false and leaves level unchanged.
     */
    public boolean nextLevel() {
        return false;
    }
}
