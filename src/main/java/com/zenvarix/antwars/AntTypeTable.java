package com.zenvarix.antwars;

/**
 * Table of eight unit types, filled once per construction; index 0..7 selects the type, and
 * getType does no bounds check, so any other index throws.
 */
public class AntTypeTable {

    private UnitStats2[] types = new UnitStats2[8];

    public AntTypeTable(AntWarsGame game) {
        // Names and descriptions come from the localized strings, so the table must be rebuilt
        // after a language change to pick up new text.
        LocalizedStrings config = new LocalizedStrings(game);
        types[0] = new UnitStats2();
        types[0].setName(config.worker);
        types[0].setDescription(config.workerDesc);
        types[0].setFoodCost(0);
        types[0].setIconName("antWorker");
        types[0].setLabel("iconWorker_up");
        types[0].setSound("iconWorker_down");
        // Types 0 to 6 use resetCapacity, while type 7 sets capacity and max capacity separately
        // with different values (320 and 176).
        types[0].resetCapacity(64);
        types[0].setArmor(4);
        types[0].setHealth(2);
        types[0].setPrice(10);
        types[0].setRange(0);
        types[0].setSpeed(1);
        types[1] = new UnitStats2();
        types[1].setName(config.soldier);
        types[1].setDescription(config.soldierDesc);
        types[1].setFoodCost(1);
        types[1].setIconName("antSoldier");
        types[1].setLabel("iconSoldier_up");
        types[1].setSound("iconSoldier_down");
        types[1].resetCapacity(64);
        types[1].setArmor(2);
        types[1].setHealth(3);
        types[1].setPrice(20);
        types[1].setRange(2);
        types[1].setSpeed(3);
        types[2] = new UnitStats2();
        types[2].setName(config.sniper);
        types[2].setDescription(config.sniperDesc);
        types[2].setFoodCost(2);
        types[2].setIconName("antGun");
        types[2].setLabel("iconGun_up");
        types[2].setSound("iconGun_down");
        types[2].resetCapacity(64);
        types[2].setArmor(6);
        types[2].setHealth(4);
        types[2].setPrice(8);
        types[2].setRange(4);
        types[2].setSpeed(2);
        types[3] = new UnitStats2();
        types[3].setName(config.giant);
        types[3].setDescription(config.giantDesc);
        types[3].setFoodCost(3);
        types[3].setIconName("antGiant");
        types[3].setLabel("iconGiant_up");
        types[3].setSound("iconGiant_down");
        types[3].resetCapacity(128);
        types[3].setArmor(6);
        types[3].setHealth(9);
        types[3].setPrice(80);
        types[3].setRange(4);
        types[3].setSpeed(2);
        types[4] = new UnitStats2();
        types[4].setName(config.wing);
        types[4].setDescription(config.wingDesc);
        types[4].setFoodCost(4);
        types[4].setIconName("antWing");
        types[4].setLabel("iconWing_up");
        types[4].setSound("iconWing_down");
        types[4].resetCapacity(64);
        types[4].setArmor(10);
        types[4].setHealth(5);
        types[4].setPrice(10);
        types[4].setRange(4);
        types[4].setSpeed(4);
        // Only types 4 and 6 call setUnlocked(true); the others keep whatever default UnitStats2
        // gives.
        types[4].setUnlocked(true);
        types[5] = new UnitStats2();
        types[5].setName(config.bomb);
        types[5].setDescription(config.bombDesc);
        types[5].setFoodCost(5);
        types[5].setIconName("antBom");
        types[5].setLabel("iconBom_up");
        types[5].setSound("iconBom_down");
        types[5].resetCapacity(64);
        types[5].setArmor(6);
        types[5].setHealth(5);
        types[5].setPrice(8);
        types[5].setRange(2);
        types[5].setSpeed(2);
        types[6] = new UnitStats2();
        types[6].setName(config.heal);
        types[6].setDescription(config.healDesc);
        types[6].setFoodCost(6);
        types[6].setIconName("antHeal");
        types[6].setLabel("iconHeal_up");
        types[6].setSound("iconHeal_down");
        types[6].resetCapacity(64);
        types[6].setArmor(6);
        types[6].setHealth(5);
        types[6].setPrice(8);
        types[6].setRange(0);
        // Type 6 is the only entry that sets attack explicitly.
        types[6].setAttack(3);
        types[6].setSpeed(3);
        types[6].setUnlocked(true);
        types[7] = new UnitStats2();
        // Type 7 reuses the wing name, description, label and sound of type 4 but sets no icon
        // name.
        types[7].setName(config.wing);
        types[7].setDescription(config.wingDesc);
        types[7].setFoodCost(7);
        types[7].setLabel("iconWing_up");
        types[7].setSound("iconWing_down");
        types[7].setCapacity(320);
        types[7].setMaxCapacity(176);
        types[7].setArmor(1);
        types[7].setHealth(1);
        types[7].setPrice(300);
        types[7].setRange(7);
        types[7].setSpeed(1);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for i outside 0..7.
     */
    public UnitStats2 getType(int i) {
        return types[i];
    }
}
