/*
 * Builds a fixed list of 17 stages, indices 0 to 16, once at construction. Each stage is a
 * StageConfig whose constructor defaults are overridden with its own AI stats, position,
 * background, counts and spawn limits. Later stages also set music, a limit, extra placements or
 * hidden units. Side 0 is the player and side 1 the enemy throughout. getStage returns null for an
 * index past the end, so callers must check the result.
 */
package com.zenvarix.antwars;

import java.util.ArrayList;

public class StageList {
    private ArrayList<StageConfig> stages;

    public StageList(AntWarsGame game) {
        stages = new ArrayList<StageConfig>();
        // Only used to fetch unit type 7, which stages 8 and 16 take.
        AntTypeTable types = new AntTypeTable(game);
        // These index the two-slot arrays in StageConfig; 0 and 1 are the only valid sides.
        final int SIDE_PLAYER = 0;
        final int SIDE_ENEMY = 1;
        {
            // 0
            StageConfig config = new StageConfig();
            // Stage 0 gives the AI only a worker weight of 4, with every other weight at 0. Spawn
            // limits keep the constructor default of 2 per side, and counts are 2 for the player
            // and 1 for the enemy.
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(4);
            stats.setSoldierWeight(0);
            stats.setSniperWeight(0);
            stats.setGiantWeight(0);
            stats.setWingWeight(0);
            stats.setBombWeight(0);
            config.setStats(stats);
            config.setPosition(160, 420);
            config.setBackground("haikei00.png");
            config.setCount(2, SIDE_PLAYER);
            config.setCount(1, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 1
            StageConfig config = new StageConfig();
            // Stage 1 sets no stat at all, so the AI runs on whatever values UnitStats starts
            // with, and spawn limits double to 4 per side.
            config.setStats(new UnitStats());
            config.setPosition(250, 340);
            config.setBackground("haikei00.png");
            config.setCount(2, SIDE_PLAYER);
            config.setCount(2, SIDE_ENEMY);
            config.setSpawnLimit(4, SIDE_PLAYER);
            config.setSpawnLimit(4, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 2
            StageConfig config = new StageConfig();
            // Stage 2 sets a nonzero weight for every unit kind set here (4, 4, 3, 2, 1, 1 from
            // worker through bomb). It doubles spawn limits again to 8 per side and uses the
            // haikei01 background.
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(4);
            stats.setSoldierWeight(4);
            stats.setSniperWeight(3);
            stats.setGiantWeight(2);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(330, 320);
            config.setBackground("haikei01.png");
            config.setCount(3, SIDE_PLAYER);
            config.setCount(3, SIDE_ENEMY);
            config.setSpawnLimit(8, SIDE_PLAYER);
            config.setSpawnLimit(8, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 3
            StageConfig config = new StageConfig();
            // Stage 3 keeps stage 2's weights except the worker weight, which drops from 4 to 1.
            // Counts rise to 4 and spawn limits to 12 per side.
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(1);
            stats.setSoldierWeight(4);
            stats.setSniperWeight(3);
            stats.setGiantWeight(2);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(350, 220);
            config.setBackground("haikei00.png");
            config.setCount(4, SIDE_PLAYER);
            config.setCount(4, SIDE_ENEMY);
            config.setSpawnLimit(12, SIDE_PLAYER);
            config.setSpawnLimit(12, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 4
            StageConfig config = new StageConfig();
            // Stage 4 makes the giant weight the highest here at 4, with counts of 5 and spawn
            // limits of 16 per side on the haikei05 background.
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(3);
            stats.setSoldierWeight(3);
            stats.setSniperWeight(2);
            stats.setGiantWeight(4);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(400, 170);
            config.setBackground("haikei05.png");
            config.setCount(5, SIDE_PLAYER);
            config.setCount(5, SIDE_ENEMY);
            config.setSpawnLimit(16, SIDE_PLAYER);
            config.setSpawnLimit(16, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 5
            StageConfig config = new StageConfig();
            // Stages 5 and 6 repeat stage 4's weights with counts of 6 per side and spawn limits
            // of 16. They differ from each other only in position: (430, 210) against (480, 210).
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(3);
            stats.setSoldierWeight(3);
            stats.setSniperWeight(2);
            stats.setGiantWeight(4);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(430, 210);
            config.setBackground("haikei00.png");
            config.setCount(6, SIDE_PLAYER);
            config.setCount(6, SIDE_ENEMY);
            config.setSpawnLimit(16, SIDE_PLAYER);
            config.setSpawnLimit(16, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 6
            StageConfig config = new StageConfig();
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(3);
            stats.setSoldierWeight(3);
            stats.setSniperWeight(2);
            stats.setGiantWeight(4);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(480, 210);
            config.setBackground("haikei00.png");
            config.setCount(6, SIDE_PLAYER);
            config.setCount(6, SIDE_ENEMY);
            config.setSpawnLimit(16, SIDE_PLAYER);
            config.setSpawnLimit(16, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 7
            StageConfig config = new StageConfig();
            // Stage 7 zeroes every weight except wing, which is 1.
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(0);
            stats.setSoldierWeight(0);
            stats.setSniperWeight(0);
            stats.setGiantWeight(0);
            stats.setWingWeight(1);
            stats.setBombWeight(0);
            config.setStats(stats);
            config.setPosition(520, 230);
            config.setBackground("haikei00.png");
            config.setCount(6, SIDE_PLAYER);
            config.setCount(6, SIDE_ENEMY);
            config.setSpawnLimit(16, SIDE_PLAYER);
            config.setSpawnLimit(16, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 8
            StageConfig config = new StageConfig();
            // Stage 8 switches to battle03.mp3 and sets an attack threshold of 1 and a worker
            // limit of 0, with all weights at 0. The enemy count is 7 against the player's 6, and
            // the enemy's default Meter is disabled.
            config.setBgm("battle03.mp3");
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(1);
            stats.setWorkerLimit(0);
            stats.setWorkerWeight(0);
            stats.setSoldierWeight(0);
            stats.setSniperWeight(0);
            stats.setGiantWeight(0);
            stats.setWingWeight(0);
            stats.setBombWeight(0);
            config.setStats(stats);
            config.setPosition(550, 240);
            config.setBackground("haikei00.png");
            config.setCount(6, SIDE_PLAYER);
            config.setCount(7, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            Meter meter = new Meter(SIDE_ENEMY);
            meter.setEnabled(false);
            config.setPlacement(meter, SIDE_ENEMY);
            // The enemy unit slot receives type 7 from the table, obtained through copy() and then
            // marked hidden.
            UnitStats2 unit = types.getType(7).copy();
            unit.setHidden(true);
            config.setUnit(unit, SIDE_ENEMY);
            stages.add(config);
        }

        {
            // 9
            StageConfig config = new StageConfig();
            // Stage 9 starts the run of stages with a limit of 6 and battle02.mp3. Only the worker
            // (4) and soldier (1) weights are set, so the other weights keep their UnitStats
            // starting values.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(4);
            stats.setSoldierWeight(1);
            config.setStats(stats);
            config.setPosition(500, 260);
            config.setBackground("haikei00.png");
            config.setCount(6, SIDE_PLAYER);
            config.setCount(2, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            // Adds an enemy placement to the extra list, alongside the default enemy Meter in slot
            // 1. Stages 9 to 15 each do this once.
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 10
            StageConfig config = new StageConfig();
            // Stage 10 adds a sniper weight of 3 to stage 9's weights. The player count rises to
            // 7, the enemy count to 3, and the background is haikei01.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(4);
            stats.setSoldierWeight(1);
            stats.setSniperWeight(3);
            config.setStats(stats);
            config.setPosition(520, 300);
            config.setBackground("haikei01.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(3, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 11
            StageConfig config = new StageConfig();
            // Stage 11 adds a giant weight of 3 and raises the enemy count to 4.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(4);
            stats.setSoldierWeight(1);
            stats.setSniperWeight(3);
            stats.setGiantWeight(3);
            config.setStats(stats);
            config.setPosition(550, 340);
            config.setBackground("haikei01.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(4, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 12
            StageConfig config = new StageConfig();
            // Stage 12 sets weights 3, 3, 2, 4 and 1 from worker through wing, leaves bomb unset,
            // and sets the enemy count to 5.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(3);
            stats.setSoldierWeight(3);
            stats.setSniperWeight(2);
            stats.setGiantWeight(4);
            stats.setWingWeight(1);
            config.setStats(stats);
            config.setPosition(560, 400);
            config.setBackground("haikei00.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(5, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 13
            StageConfig config = new StageConfig();
            // Stage 13 uses the same six weights as stage 3, with an enemy count of 6.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(1);
            stats.setSoldierWeight(4);
            stats.setSniperWeight(3);
            stats.setGiantWeight(2);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            config.setStats(stats);
            config.setPosition(590, 440);
            config.setBackground("haikei00.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(6, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 14
            StageConfig config = new StageConfig();
            // Stage 14 is the first to set a healer weight, at 1, and sets both counts to 7.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(1);
            stats.setSoldierWeight(4);
            stats.setSniperWeight(3);
            stats.setGiantWeight(2);
            stats.setWingWeight(1);
            stats.setBombWeight(1);
            stats.setHealerWeight(1);
            config.setStats(stats);
            config.setPosition(575, 460);
            config.setBackground("haikei00.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(7, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 15
            StageConfig config = new StageConfig();
            // Stage 15 repeats stage 7's pattern, with wing at 1 as the only nonzero weight, and
            // also sets the healer weight to 0.
            config.setBgm("battle02.mp3");
            config.setLimit(6);
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(5);
            stats.setWorkerLimit(5);
            stats.setWorkerWeight(0);
            stats.setSoldierWeight(0);
            stats.setSniperWeight(0);
            stats.setGiantWeight(0);
            stats.setWingWeight(1);
            stats.setBombWeight(0);
            stats.setHealerWeight(0);
            config.setStats(stats);
            config.setPosition(560, 480);
            config.setBackground("haikei00.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(7, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            config.addPlacement(new Meter(SIDE_ENEMY));
            stages.add(config);
        }

        {
            // 16
            StageConfig config = new StageConfig();
            // Stage 16 repeats stage 8's setup with a limit of 6, counts of 7 each, a healer
            // weight of 0, and a second hidden type-7 unit.
            config.setLimit(6);
            config.setBgm("battle03.mp3");
            UnitStats stats = new UnitStats();
            stats.setAttackThreshold(1);
            stats.setWorkerLimit(0);
            stats.setWorkerWeight(0);
            stats.setSoldierWeight(0);
            stats.setSniperWeight(0);
            stats.setGiantWeight(0);
            stats.setWingWeight(0);
            stats.setBombWeight(0);
            stats.setHealerWeight(0);
            config.setStats(stats);
            config.setPosition(580, 510);
            config.setBackground("haikei00.png");
            config.setCount(7, SIDE_PLAYER);
            config.setCount(7, SIDE_ENEMY);
            config.setSpawnLimit(20, SIDE_PLAYER);
            config.setSpawnLimit(20, SIDE_ENEMY);
            Meter meter = new Meter(SIDE_ENEMY);
            meter.setEnabled(false);
            config.setPlacement(meter, SIDE_ENEMY);
            UnitStats2 unit = types.getType(7).copy();
            unit.setHidden(true);
            config.setUnit(unit, SIDE_ENEMY);
            // A separate copy() call builds the second unit, which goes into the growable unit
            // list rather than a side slot.
            UnitStats2 unit2 = types.getType(7).copy();
            unit2.setHidden(true);
            config.addUnit(unit2);
            stages.add(config);
        }
    }

    /**
     * Returns null when id is at or past the end, for example 17. Only the upper bound is checked,
     * so id must not be negative.
     */
    public StageConfig getStage(int id) {
        StageConfig stage = null;
        if (stages.size() > id) {
            stage = stages.get(id);
        }
        return stage;
    }

    /**
     * Returns the live list, so changes made through it are seen by getStage.
     */
    public ArrayList<StageConfig> getStages() {
        return this.stages;
    }
}
