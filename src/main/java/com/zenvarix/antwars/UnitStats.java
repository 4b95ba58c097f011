package com.zenvarix.antwars;

public class UnitStats {
	
	//Stats
	private int attackPower;
	private int defense;
	private int speed;
	private int range, level, cost;
	private int attackLevel;
	private int armorLevel;
	private int rank;

	/**
	 * Defaults a new unit starts with until callers override them through the setters; no setter
	 * checks ranges, so zero or negative values pass through unchanged.
	 */
	public UnitStats() {
		super();
		attackPower = 5;
		defense = 5;
		speed = 4;
		range = 3;
		level = 1;
		cost = 2;
		attackLevel = 1;
		armorLevel = 1;
		rank = 1;
	}
	
	/**
	 * Plain holder: every setter stores the value as given and every getter returns it, with no
	 * derived fields to keep in step.
	 */
	public void setAttackPower(int i) {
		attackPower = i;
	}
	public int getAttackPower() {
		return attackPower;
	}
	
	public void setDefense(int i) {
		defense = i;
	}
	public int getDefense() {
		return defense;
	}	
	
	public void setSpeed(int i) {
		speed = i;
	}
	public int getSpeed() {
		return speed;
	}
	
	public void setRange(int i) {
		range = i;
	}
	public int getRange() {
		return range;
	}
	
	public void setLevel(int i) {
		level = i;
	}
	public int getLevel() {
		return level;
	}	
	
	public void setCost(int i) {
		cost = i;
	}
	public int getCost() {
		return cost;
	}	
	
	public void setAttackLevel(int i) {
		attackLevel = i;
	}
	public int getAttackLevel() {
		return attackLevel;
	}	
	
	public void setArmorLevel(int i) {
		armorLevel = i;
	}
	public int getArmorLevel() {
		return armorLevel;
	}
	
	public int getRank() {
		return rank;
	}
	public void setRank(int i) {
		rank = i;
	}
	
	
}
