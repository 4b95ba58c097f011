/*
 * Builds the fixed set of eight ant unit types and hands them out by index. The constructor fills
 * each UnitStats2 entry with a localized name and description from a LocalizedStrings created for
 * the game. It also sets icon keys, size, production time and cost, health, damage and speed.
 * getType returns the stored instance itself, so a change one caller makes to a type is seen by
 * every later caller of the same table.
 */
package com.zenvarix.antwars;

public class AntTypeTable {

    /**
     * Indexed by unit kind: each entry's setKind value equals its array slot, so getType(kind) and
     * the kind stored on a type stay interchangeable as long as that pairing is kept for new
     * entries.
     */
    private UnitStats2[] types = new UnitStats2[8];

    public AntTypeTable(AntWarsGame game) {
        // A separate LocalizedStrings is created here from the game, and only its unit name and
        // description fields are read.
        LocalizedStrings config = new LocalizedStrings(game);
        types[0] = new UnitStats2();
        types[0].setName(config.worker);
        types[0].setDescription(config.workerDesc);
        types[0].setKind(0);
        types[0].setIconName("antWorker");
        types[0].setUpIcon("iconWorker_up");
        types[0].setDownIcon("iconWorker_down");
        // Types 0 to 6 use setSize, while type 7 sets width and height separately with different
        // values (320 and 176).
        types[0].setSize(64);
        types[0].setProductionTime(4);
        types[0].setProductionCost(2);
        types[0].setMaxHealth(10);
        types[0].setDamage(0);
        types[0].setSpeed(1);
        types[1] = new UnitStats2();
        types[1].setName(config.soldier);
        types[1].setDescription(config.soldierDesc);
        types[1].setKind(1);
        types[1].setIconName("antSoldier");
        types[1].setUpIcon("iconSoldier_up");
        types[1].setDownIcon("iconSoldier_down");
        types[1].setSize(64);
        types[1].setProductionTime(2);
        types[1].setProductionCost(3);
        types[1].setMaxHealth(20);
        types[1].setDamage(2);
        types[1].setSpeed(3);
        types[2] = new UnitStats2();
        types[2].setName(config.sniper);
        types[2].setDescription(config.sniperDesc);
        types[2].setKind(2);
        types[2].setIconName("antGun");
        types[2].setUpIcon("iconGun_up");
        types[2].setDownIcon("iconGun_down");
        types[2].setSize(64);
        types[2].setProductionTime(6);
        types[2].setProductionCost(4);
        types[2].setMaxHealth(8);
        types[2].setDamage(4);
        types[2].setSpeed(2);
        types[3] = new UnitStats2();
        types[3].setName(config.giant);
        types[3].setDescription(config.giantDesc);
        types[3].setKind(3);
        types[3].setIconName("antGiant");
        types[3].setUpIcon("iconGiant_up");
        types[3].setDownIcon("iconGiant_down");
        types[3].setSize(128);
        types[3].setProductionTime(6);
        types[3].setProductionCost(9);
        types[3].setMaxHealth(80);
        types[3].setDamage(4);
        types[3].setSpeed(2);
        types[4] = new UnitStats2();
        types[4].setName(config.wing);
        types[4].setDescription(config.wingDesc);
        types[4].setKind(4);
        types[4].setIconName("antWing");
        types[4].setUpIcon("iconWing_up");
        types[4].setDownIcon("iconWing_down");
        types[4].setSize(64);
        types[4].setProductionTime(10);
        types[4].setProductionCost(5);
        types[4].setMaxHealth(10);
        types[4].setDamage(4);
        types[4].setSpeed(4);
        // Only types 4 and 6 call setUnlocked(true); the other six keep whatever unlocked state
        // UnitStats2 starts with.
        types[4].setUnlocked(true);
        types[5] = new UnitStats2();
        types[5].setName(config.bomb);
        types[5].setDescription(config.bombDesc);
        types[5].setKind(5);
        types[5].setIconName("antBom");
        types[5].setUpIcon("iconBom_up");
        types[5].setDownIcon("iconBom_down");
        types[5].setSize(64);
        types[5].setProductionTime(6);
        types[5].setProductionCost(5);
        types[5].setMaxHealth(8);
        types[5].setDamage(2);
        types[5].setSpeed(2);
        types[6] = new UnitStats2();
        types[6].setName(config.heal);
        types[6].setDescription(config.healDesc);
        types[6].setKind(6);
        types[6].setIconName("antHeal");
        types[6].setUpIcon("iconHeal_up");
        types[6].setDownIcon("iconHeal_down");
        types[6].setSize(64);
        types[6].setProductionTime(6);
        types[6].setProductionCost(5);
        types[6].setMaxHealth(8);
        types[6].setDamage(0);
        // Type 6 is the only entry given a heal amount, and its damage is 0, as is the worker's.
        types[6].setHealAmount(3);
        types[6].setSpeed(3);
        types[6].setUnlocked(true);
        types[7] = new UnitStats2();
        // Type 7 takes the same wing name and description strings as type 4 and sets up and down
        // icons but no icon name, unlike the other seven entries.
        types[7].setName(config.wing);
        types[7].setDescription(config.wingDesc);
        types[7].setKind(7);
        types[7].setUpIcon("iconWing_up");
        types[7].setDownIcon("iconWing_down");
        types[7].setWidth(320);
        types[7].setHeight(176);
        types[7].setProductionTime(1);
        types[7].setProductionCost(1);
        // At 300 health and 7 damage, type 7 exceeds every other entry, while its production time
        // and cost of 1 are the lowest in the table.
        types[7].setMaxHealth(300);
        types[7].setDamage(7);
        types[7].setSpeed(1);
    }

    public UnitStats2 getType(int i) {
        // Any index outside 0 to 7 throws ArrayIndexOutOfBoundsException, since no range check is
        // made.
        return types[i];
    }
}
