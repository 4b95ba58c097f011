package com.zenvarix.antwars;

import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Decides each frame which unit the owner spawns in the selected lane, paying from that lane's
 * collected amount, and releases queued spawns one at a time.
 */
public class AntSpawner{
    private ArrayList<UnitState> pendingSpawns;//pending means to add it to the gamescreen
    private UnitStats rules;
    private ArrayList<Ant> units;
    private ArrayList<Nest> lanes;
    private int selectedLane;
    protected AntTypeTable unitCatalog;
    private int owner;
    private UnitState nextSpawn;
    LinkedList<Integer> spawnPool;
    private GameData2 gameData;

    private int level;
    int lightCount;
    int heavyCount;

    public AntSpawner(AntWarsGame game, UnitStats rules, ArrayList<Ant> units, ArrayList<Nest> lanes, int owner, int level, GameData2 gameData){
        this.rules = rules;
        this.units = units;
        this.lanes = lanes;
        pendingSpawns = new ArrayList<UnitState>();
        nextSpawn = null;
        unitCatalog = new AntTypeTable(game);
        this.owner = owner;
        this.level = level;
        this.gameData = gameData;
    }

    public int getSelectedLane() {
        return selectedLane;
    }

    public void setSelectedLane(int lane) {
        selectedLane = lane;
    }

    /**
     * Order matters: the lane is activated first, spawns wait while the selected lane is dead or
     * crowded, then counts are refreshed, then at most one unit is queued.
     */
    public void update(float deltaTime){
        //check if the heavy units reach the attack threshold, then move
        if(heavyCount >= rules.getAttackThreshold()){
            int lanesCount = lanes.size();

            //x position of the first living lane that is not the owner's
            float closestXCoordinate = 0;
            for(int l = 0; l < lanesCount; l++){
                if(lanes.get(l).getType() != getOwner() && lanes.get(l).isAlive()){
                    closestXCoordinate = lanes.get(l).getX(Align.center);
                    break;
                }
            }

            int closestLane = -1;
            float distanceToClosestXCoordinate = 0;
            for(int l = 0; l < lanesCount; l++){
                if(lanes.get(l).getType() == getOwner() && lanes.get(l).isAlive()){
                    if(closestLane == -1 || distanceToClosestXCoordinate > Math.abs(closestXCoordinate - lanes.get(l).getX(Align.center))){
                        distanceToClosestXCoordinate = Math.abs(closestXCoordinate - lanes.get(l).getX(Align.center));
                        closestLane = l;
                    }
                }
            }

            if(closestLane != -1) {
                lanes.get(closestLane).setActive(true);
            }
        }

        if(!lanes.get(selectedLane).isAlive())return;

        if(lanes.get(selectedLane).isCrowded())return;
        if(pendingSpawns.size() > 0) {
            // Only the head of the queue advances, so queued units come out one after another.
            if (pendingSpawns.get(0).advance(deltaTime)) {//if its time to add to the game screen
                onUnitSpawned(pendingSpawns.remove(0).getKind());// removes it from the spawn queue and reports it
            }
        }

        lightCount = 0;
        heavyCount = 0;
        for(int i = 0, size = units.size(); i < size; i++){//count light and heavy units of the selected lane
            if(selectedLane == units.get(i).getIndex()){
                // Units of kind 0 count as light; all others count as heavy.
                if(units.get(i).getType().getKind() == 0){
                    lightCount++;
                }else{
                    heavyCount++;
                }
            }
        }
        for(int i = 0, size = pendingSpawns.size(); i < size; i++){//check this as well
            // Queued units of kind 0 are counted as light so the light cap is not exceeded before
            // they appear.
            if(pendingSpawns.get(i).getKind() == 0){
                lightCount++;
            }
        }

        // Type 0 has priority: while under the light cap and affordable, it is queued and the rest
        // of the frame is skipped.
        if(lightCount < rules.getWorkerLimit() && lanes.get(selectedLane).getCollected() >= unitCatalog.getType(0).getProductionCost()) {
            UnitStats2 attackerType = unitCatalog.getType(0);
            UnitState attacker = new UnitState();
            attacker.loadFromType(attackerType);
            pendingSpawns.add(attacker);

            lanes.get(selectedLane).spend(attackerType.getProductionCost());
            return;//end the roll
        }

        // The chosen unit waits until the lane can pay its speed value; the choice is kept, not
        // rerolled, until then.
        if(nextSpawn != null && lanes.get(selectedLane).getCollected() >= nextSpawn.getCost()){
            pendingSpawns.add(nextSpawn);//add the current spawn
            lanes.get(selectedLane).spend(nextSpawn.getCost());
            nextSpawn = null;
        }
        chooseNextSpawn();
    }

    /**
     * Builds a weighted pool where type n appears as many times as its weight, for every n below
     * level. With level 3 and weights 4, 2 and 1 for types 0 to 2, the pool has 7 entries and
     * type 0 is picked with chance 4/7.
     */
    private void chooseNextSpawn() {
        if (nextSpawn != null) return;

        spawnPool = new LinkedList<Integer>();
        if (level > 0) {
            for (int i = 0, size = rules.getWorkerWeight(); i < size; i++) {
                spawnPool.add(0);
            }
        }
        if (level > 1) {
            for (int i = 0, size = rules.getSoldierWeight(); i < size; i++) {
                spawnPool.add(1);
            }
        }
        if (level > 2) {
            for (int i = 0, size = rules.getSniperWeight(); i < size; i++) {
                spawnPool.add(2);
            }
        }
        if (level > 3) {
            for (int i = 0, size = rules.getGiantWeight(); i < size; i++) {
                spawnPool.add(3);
            }
        }
        if (level > 4) {
            for (int i = 0, size = rules.getWingWeight(); i < size; i++) {
                spawnPool.add(4);
            }
        }
        if (level > 5) {
            for (int i = 0, size = rules.getBombWeight(); i < size; i++) {
                spawnPool.add(5);
            }
        }
        if (level > 6) {
            for (int i = 0, size = rules.getHealerWeight(); i < size; i++) {
                spawnPool.add(6);
            }
        }

        // Happens at level 0 or when all weights are 0; nextSpawn stays null and the roll repeats
        // next frame.
        if (spawnPool.isEmpty()) return;

        UnitStats2 nextType = unitCatalog.getType(spawnPool.get((int) (Math.random() * spawnPool.size())));
        UnitState nextUnit = new UnitState();
        nextUnit.loadFromType(nextType);
        nextSpawn = nextUnit;
    }

    public int getOwner(){
        return owner;
    }

    /**
     * Empty hook called with the kind of each released unit.
     */
    protected void onUnitSpawned(int antType){
    }
}
