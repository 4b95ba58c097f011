package com.zenvarix.antwars;

public class UnitStats {
	
	//Spawn rules: the worker cap, the heavy count that sends a lane out, and the weight of each kind
	private int workerLimit;
	private int attackThreshold;
	private int workerWeight;
	private int soldierWeight, sniperWeight, giantWeight;
	private int wingWeight;
	private int bombWeight;
	private int healerWeight;

	/**
	 * Defaults a stage starts with until callers override them through the setters; no setter
	 * checks ranges, so zero or negative values pass through unchanged.
	 */
	public UnitStats() {
		super();
		workerLimit = 5;
		attackThreshold = 5;
		workerWeight = 4;
		soldierWeight = 3;
		sniperWeight = 1;
		giantWeight = 2;
		wingWeight = 1;
		bombWeight = 1;
		healerWeight = 1;
	}
	
	/**
	 * Plain holder: every setter stores the value as given and every getter returns it, with no
	 * derived fields to keep in step.
	 */
	public void setWorkerLimit(int i) {
		workerLimit = i;
	}
	public int getWorkerLimit() {
		return workerLimit;
	}
	
	public void setAttackThreshold(int i) {
		attackThreshold = i;
	}
	public int getAttackThreshold() {
		return attackThreshold;
	}	
	
	public void setWorkerWeight(int i) {
		workerWeight = i;
	}
	public int getWorkerWeight() {
		return workerWeight;
	}
	
	public void setSoldierWeight(int i) {
		soldierWeight = i;
	}
	public int getSoldierWeight() {
		return soldierWeight;
	}
	
	public void setSniperWeight(int i) {
		sniperWeight = i;
	}
	public int getSniperWeight() {
		return sniperWeight;
	}	
	
	public void setGiantWeight(int i) {
		giantWeight = i;
	}
	public int getGiantWeight() {
		return giantWeight;
	}	
	
	public void setWingWeight(int i) {
		wingWeight = i;
	}
	public int getWingWeight() {
		return wingWeight;
	}	
	
	public void setBombWeight(int i) {
		bombWeight = i;
	}
	public int getBombWeight() {
		return bombWeight;
	}
	
	public int getHealerWeight() {
		return healerWeight;
	}
	public void setHealerWeight(int i) {
		healerWeight = i;
	}
	
	
}
