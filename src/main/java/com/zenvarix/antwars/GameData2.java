/*
 * Serializable save record with the GameData fields plus music and sound volumes, a reward flag,
 * reserve boolean, int and String arrays, a save date and a file number. Food and attack use the
 * same two-slot layout: index 0 is the player and index 1 the enemy. The copy constructor upgrades
 * a GameData by carrying over only level, screen mode, sound and music. After construction the new
 * fields keep Java defaults: volumes 0.0, flag false, file number 0, and null reserve arrays and
 * date.
 */
package com.zenvarix.antwars;

import java.io.Serializable;
import java.util.Date;

/**
 * セーブデータクラス
 */
public class GameData2 implements Serializable {
    /**
     * Separate from GameData's value. Changing it stops files written with this class from being
     * read.
     */
    private static final long serialVersionUID = 8421711943995005444L;

    private int screenMode;
    private int playMode;
    private int[] food;
    private boolean[] attack;
    private int level;
    private boolean winAnimation;
    private boolean sound;
    private boolean music;
    private float volumeMusic;
    private float volumeSound;
    private boolean flagReward;
    /**
     * The reserve arrays are null until their array setters run. Before that the indexed getters
     * and setters throw NullPointerException, and they never grow the array.
     */
    private boolean[] reserveBoolean;
    private int[] reserveInt;
    private String[] reserveString;
    private Date dateSave;
    private int fileNumber;

    public GameData2() {
        reset();
        level = 0;
        winAnimation = false;
        sound = true;
        music = true;
    }

    /**
     * Starts from the default constructor, so play mode, food, attack and win animation are reset
     * rather than copied. A GameData at level 4 with music off becomes level 4 with music off and
     * food 0 and 0.
     */
    public GameData2(GameData data) {
        this();
        level = data.getLevel();
        screenMode = data.getScreenMode();
        sound = data.isSound();
        music = data.isMusic();
    }

    /**
     * Same as GameData.reset: new two-slot arrays set to zero, other fields kept.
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
     * The index must be 0 or 1 unless setFood(int[]) installed a longer array. The sum is an
     * unchecked int addition.
     */
    public void addFood(int i, int index) {
        this.food[index] += i;
    }
    public int getFood(int index) {
        return this.food[index];
    }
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
     * Level 0 displays as "1".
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

    public boolean isFlagReward() {
        return flagReward;
    }

    public void setFlagReward(boolean flagReward) {
        this.flagReward = flagReward;
    }

    /**
     * Returns the stored array itself, so writes through it change this object.
     */
    public boolean[] getReserveBoolean() {
        return reserveBoolean;
    }
    public boolean getReserveBoolean(int i) {
        return reserveBoolean[i];
    }
    public void setReserveBoolean(boolean[] v) {
        this.reserveBoolean = v;
    }
    public void setReserveBoolean(boolean v, int i) {
        this.reserveBoolean[i] = v;
    }

    public int[] getReserveInt() {
        return reserveInt;
    }
    public int getReserveInt(int i) {
        return reserveInt[i];
    }
    public void setReserveInt(int[] v) {
        this.reserveInt = v;
    }
    public void setReserveInt(int v, int i) {
        this.reserveInt[i] = v;
    }

    public String[] getReserveString() {
        return reserveString;
    }
    public String getReserveString(int i) {
        return reserveString[i];
    }
    public void setReserveString(String[] v) {
        this.reserveString = v;
    }
    public void setReserveString(String v, int i) {
        this.reserveString[i] = v;
    }

    /**
     * Volumes are stored as given with no clamping, and a new instance holds 0.0 for both.
     */
    public float getVolumeMusic() {
        return volumeMusic;
    }
    public void setVolumeMusic(float volumeMusic) {
        this.volumeMusic = volumeMusic;
    }
    public float getVolumeSound() {
        return volumeSound;
    }
    public void setVolumeSound(float volumeSound) {
        this.volumeSound = volumeSound;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    /**
     * Null until set, and returns the same Date instance that was stored.
     */
    public Date getDateSave() {
        return dateSave;
    }

    public void setDateSave(Date dateSave) {
        this.dateSave = dateSave;
    }

    /**
     * Always returns false and leaves level unchanged.
     */
    public boolean nextLevel() {
        return false;
    }
}
