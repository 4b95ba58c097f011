/*
 * Plays battles through GameDriver, which hosts AndroidLauncher under Robolectric. battle() writes
 * the stage index and screen mode into the game's shared GameData2, opens the start screen and
 * taps Go. Each test then taps spawn buttons or labels, advances game time with run, and reads the
 * result from actors on the stage, from label texts and from the same GameData2. The helpers split
 * ants and visible nests by side, with 0 used as the player's side and 1 as the enemy's. Two
 * reflection helpers count the atlas textures and meshes held in libGDX's static registries, so
 * one test can check that leaving a battle returns both counts to what the map had.
 */
package com.zenvarix.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** The battle: J16 to J21. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

    /** Opens the battle of a stage (0-based) the way the map's Go does. */
    private static GameDriver battle(int level) {
        GameDriver driver = new GameDriver();
        // gameData is the game's live object, so the level set here is the one the next screen
        // reads.
        GameData2 data = driver.game().gameData;
        data.setLevel(level);
        data.setScreenMode(3);
        driver.game().showStartScreen(data);
        // 0.2 s of frames lets the screen that shows Go build its labels; tap("Go") throws an
        // AssertionError listing the texts on screen when the label is not there yet.
        driver.run(0.2f);
        driver.tap("Go");
        return driver;
    }

    /**
     * Keeps every Ant on the stage whose team matches, in scene-graph order.
     */
    private static List<Ant> ants(GameDriver driver, int team) {
        List<Ant> ants = new ArrayList<Ant>();
        for (Ant ant : driver.actors(Ant.class)) {
            if (ant.getTeam() == team) ants.add(ant);
        }
        return ants;
    }

    /**
     * Nests are matched by getType, not by a team field, and invisible nests are left out, so
     * get(0) is the first nest still shown.
     */
    private static List<Nest> nests(GameDriver driver, int team) {
        List<Nest> nests = new ArrayList<Nest>();
        for (Nest nest : driver.actors(Nest.class)) {
            if (nest.getType() == team && nest.isVisible()) nests.add(nest);
        }
        return nests;
    }

    private static CounterButton spawnButton(GameDriver driver, int kind) {
        for (CounterButton button : driver.actors(CounterButton.class)) {
            // A spawn button is identified by getIndex equal to the ant kind it makes; a missing
            // kind fails the test with its number instead of returning null.
            if (button.getIndex() == kind) return button;
        }
        throw new AssertionError("no spawn button " + kind);
    }

    @Test
    public void aSpawnTapPaysQueuesAndTheAntComesOutOfThePlayersNest() {
        GameDriver driver = battle(1);
        GameData2 data = driver.game().gameData;
        // At stage index 1 the labels read 2 for kind 0 and 3 for kind 1; the later food sums rely
        // on these costs.
        assertEquals("2", spawnButton(driver, 0).countLabel.getText().toString());
        assertEquals("3", spawnButton(driver, 1).countLabel.getText().toString());
        int food = data.getFoodPlayer();
        driver.tap(spawnButton(driver, 0));
        // The tap takes exactly the label's 2 food and queues one TimedButton, while no ant exists
        // yet.
        assertEquals(food - 2, data.getFoodPlayer());
        assertEquals(1, driver.actors(TimedButton.class).size());
        assertEquals(0, ants(driver, 0).size());
        // 4.5 s is long enough for the queued button to run out and release its ant.
        driver.run(4.5f);
        assertEquals(0, driver.actors(TimedButton.class).size());
        List<Ant> out = ants(driver, 0);
        assertEquals(1, out.size());
        assertEquals(0, out.get(0).getType().getKind());
        // The x difference is signed, so an ant anywhere left of the nest passes, as does one up
        // to 100 px to its right.
        assertTrue("out of the player's nest", out.get(0).getX() - nests(driver, 0).get(0).getX() < 100);
    }

    @Test
    public void tooLittleFoodDoesNothingAndTheCrossRefundsAQueuedAnt() {
        GameDriver driver = battle(1);
        GameData2 data = driver.game().gameData;
        // With 2 food and a cost of 3, the tap must neither charge nor queue anything.
        data.setFoodPlayer(2);
        driver.tap(spawnButton(driver, 1));
        assertEquals(2, data.getFoodPlayer());
        assertEquals(0, driver.actors(TimedButton.class).size());

        // 5 food minus the cost of 3 leaves 2.
        data.setFoodPlayer(5);
        driver.tap(spawnButton(driver, 1));
        assertEquals(2, data.getFoodPlayer());
        TimedButton queued = driver.actors(TimedButton.class).get(0);
        // Local y grows upward in scene2d, so this point lies 5 px inside the button's top-right
        // corner. A tap there cancels the queue entry and refunds 3 food, giving 2 + 3 = 5.
        driver.tap(queued, queued.getWidth() - 5, queued.getHeight() - 5);
        assertEquals(5, data.getFoodPlayer());
        assertEquals(0, driver.actors(TimedButton.class).size());
        // Five seconds is longer than the 4.5 s spawn wait above, so a refunded ant would have
        // appeared by now had it stayed queued.
        driver.run(5);
        assertEquals(0, ants(driver, 0).size());
    }

    @Test
    public void theQuestionMarkShowsTheKindsInfo() {
        GameDriver driver = battle(1);
        // Tapping the question-mark label of kind 1 opens one UnitInfoPanel.
        driver.tap(spawnButton(driver, 1).helpLabel);
        assertEquals(1, driver.actors(UnitInfoPanel.class).size());
        // The texts are joined with newlines, so the check also fixes the order: the name, one
        // empty label, then the attack line.
        assertTrue(String.join("\n", driver.texts()).contains("Soldier\n\nAtk: 2"));
    }

    @Test
    public void theBattleRuns() {
        GameDriver driver = battle(1);
        GameData2 data = driver.game().gameData;
        Nest enemy = nests(driver, 1).get(0);
        // 20 food pays for one worker (2) and two soldiers (3 each) at stage 1's costs, leaving
        // 12.
        data.setFoodPlayer(20);
        driver.tap(spawnButton(driver, 0));
        driver.tap(spawnButton(driver, 1));
        driver.tap(spawnButton(driver, 1));
        driver.tap("Attack");
        // The food is sampled after spending, so the gain checked below comes only from the next
        // 31 s.
        int food = data.getFoodPlayer();
        driver.run(31);
        // Either side of this check is enough: an enemy ant on the stage, or enemy nest health
        // below 100.
        assertTrue("the enemy nest sends its ants", ants(driver, 1).size() > 0 || enemy.getHealth() < 100);
        // At least 5 more food than after the purchases, e.g. 12 rising to 17 or more.
        assertTrue("the worker and the nest bring food", data.getFoodPlayer() >= food + 4 + 1);
        String hud = String.join("\n", driver.texts());
        // The HUD is compared with live values, Food:<n> then Ants:<count>/40, so the label must
        // already be refreshed on this frame.
        assertTrue(hud, hud.contains("Food:" + data.getFoodPlayer() + "\nAnts:" + ants(driver, 0).size() + "/40"));
        assertTrue(hud, hud.contains("\n Worker:1"));
        driver.run(60);
        boolean fought = enemy.getHealth() < 100 || nests(driver, 0).get(0).getHealth() < 100;
        // After 60 more seconds, damage to either nest or to any ant still present counts as a
        // fight.
        for (Ant ant : driver.actors(Ant.class)) fought |= ant.getHealth() < ant.getMaxHealth();
        assertTrue("ants fought", fought);
    }

    @Test
    public void eachKindDoesItsWork() {
        // Stage index 10 offers the kinds spawned below; 100 food covers them all.
        GameDriver driver = battle(10);
        GameData2 data = driver.game().gameData;
        data.setFoodPlayer(100);
        for (int kind : new int[]{2, 5, 4, 6, 1}) {
            driver.tap(spawnButton(driver, kind));
        }
        // 31 s lets every queued ant come out before Attack sends them.
        driver.run(31);
        driver.tap("Attack");
        for (Ant ant : ants(driver, 0)) {
            // Kind 1 is the Soldier, as the info test shows; 10 damage gives the healers something
            // to restore.
            if (ant.getType().getKind() == 1) ant.takeDamage(10);
        }
        Map<Ant, Integer> health = new HashMap<Ant, Integer>();
        boolean rose = false, shot = false, bombed = false, healed = false;
        // Runs at most 60 one-second steps and stops early once all four behaviours have been
        // seen.
        for (int second = 0; second < 60 && !(rose && shot && bombed && healed); second++) {
            // Health is sampled before each second, so an ant that appears during that second has
            // no entry and cannot count as healed.
            for (Ant ant : ants(driver, 0)) health.put(ant, ant.getHealth());
            driver.run(1);
            for (Ant ant : ants(driver, 0)) {
                int kind = ant.getType().getKind();
                // A winged or healer ant counts as risen once its y reaches 300.
                rose |= (kind == 4 || kind == 6) && ant.getY() >= 300;
                healed |= health.containsKey(ant) && ant.getHealth() > health.get(ant);
            }
            for (Projectile projectile : driver.actors(Projectile.class)) {
                // An ExplosiveProjectile is found by the Projectile search as well, so the
                // exact-class test keeps bombs from counting as sniper shots.
                shot |= projectile.getClass() == Projectile.class;
                bombed |= projectile instanceof ExplosiveProjectile;
            }
        }
        assertTrue("winged and healer ants rise", rose);
        assertTrue("snipers shoot", shot);
        assertTrue("bombers throw bombs", bombed);
        assertTrue("healers heal", healed);
    }

    @Test
    public void attackActivatesThePlayersNestsAndDefenceHoldsThem() {
        GameDriver driver = battle(1);
        Nest own = nests(driver, 0).get(0);
        driver.tap("Attack");
        // Attack sets the player's nest active and Defence clears it again; the same Nest object
        // is checked both times.
        assertTrue(own.isActive());
        driver.tap("Defence");
        assertFalse(own.isActive());
    }

    @Test
    public void retreatLosesTheStageAndReturnsToTheMapAtTheSameStage() {
        GameDriver driver = battle(2);
        driver.tap("Retreat");
        // Retreat ends the stage at once with the fail text.
        assertTrue(driver.texts().contains("Stage fail"));
        driver.run(10.5f);
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        // The level index stays 2, and the map shows it 1-based as Level 3.
        assertEquals(2, driver.game().gameData.getLevel());
        assertTrue(driver.texts().contains("Level 3"));
    }

    /** The app's textures loaded from the battle's atlas image. */
    private static int atlases() {
        // managedTextures is a private static map of textures per Application; each texture whose
        // data prints as the battle atlas path is counted.
        Map<Application, Array<Texture>> all = ReflectionHelpers.getStaticField(Texture.class, "managedTextures");
        int count = 0;
        for (Texture texture : all.get(Gdx.app)) {
            if (texture.getTextureData().toString().equals("img/antwars.png")) count++;
        }
        return count;
    }

    /** The app's meshes: one per stage's batch and per shape renderer. */
    private static int meshes() {
        Map<Application, Array<Mesh>> all = ReflectionHelpers.getStaticField(Mesh.class, "meshes");
        // Counts the meshes registered for this app; the Javadoc ties one to each stage batch and
        // to each shape renderer.
        return all.get(Gdx.app).size;
    }

    @Test
    public void aBattleAndItsMapsFreeTheirAtlasAndStage() {
        GameDriver driver = new GameDriver();
        driver.game().gameData.setLevel(2);
        driver.tap("Start");
        // The baseline is taken on the map screen, before Go builds the battle.
        int atlases = atlases();
        int meshes = meshes();
        driver.tap("Go");
        driver.tap("Retreat");
        driver.run(10.5f);
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        // Equal counts after returning to the map mean the battle freed its atlas texture and its
        // meshes.
        assertEquals(atlases, atlases());
        assertEquals(meshes, meshes());
    }

    @Test
    public void aFallenPlayerNestLosesTheStage() {
        GameDriver driver = battle(2);
        // 100 damage brings the player's nest down, and within 0.2 s the stage is lost.
        nests(driver, 0).get(0).takeDamage(100);
        driver.run(0.2f);
        assertTrue(driver.texts().contains("Stage fail"));
    }

    @Test
    public void winningUnlocksTheNextStageAndATapGoesOnToTheMap() {
        GameDriver driver = battle(2);
        for (Nest nest : nests(driver, 1)) nest.takeDamage(100);
        driver.run(0.2f);
        assertTrue(driver.texts().contains("Stage clear"));
        // Winning at index 2 moves the stored level to 3 before any tap.
        assertEquals(3, driver.game().gameData.getLevel());
        // A tap at the root's (240, 400) dismisses the clear message; the map then shows index 3
        // as Level 4.
        driver.tap(driver.stage().getRoot(), 240, 400);
        driver.run(0.2f);
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        assertTrue(driver.texts().contains("Level 4"));
    }

    @Test
    public void aHiddenSpiderMustFallToo() {
        GameDriver driver = battle(8);
        for (Nest nest : nests(driver, 1)) nest.takeDamage(100);
        driver.run(0.5f);
        // At stage index 8, downing every enemy nest is not enough while an enemy ant with
        // hasSpecial still lives.
        assertFalse(driver.texts().contains("Stage clear"));
        for (Ant ant : ants(driver, 1)) {
            if (ant.hasSpecial()) ant.takeDamage(1000);
        }
        driver.run(0.2f);
        assertTrue(driver.texts().contains("Stage clear"));
    }

    @Test
    public void theLastStageWonShowsGameClearAndThenTheTitle() {
        GameDriver driver = battle(16);
        for (Nest nest : nests(driver, 1)) nest.takeDamage(100);
        // Stage index 16 is cleared by downing every enemy nest and giving every enemy ant 1000
        // damage.
        for (Ant ant : ants(driver, 1)) ant.takeDamage(1000);
        driver.run(10.5f);
        // Ten and a half seconds later the screen is WorldMapScreen rather than WorldMapScreen2;
        // its private stage field is read by reflection to find the Game clear label.
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen);
        Stage stage = ReflectionHelpers.getField(driver.game().getScreen(), "stage");
        boolean shown = false;
        for (Label label : new GameDriver.Finder(stage).actors(Label.class)) shown |= label.getText().toString().equals("Game clear");
        assertTrue(shown);
        driver.run(10.5f);
        // A further 10.5 s returns to BattleScreen2, the same screen type StartTest sees hosting
        // the title.
        assertTrue(driver.game().getScreen() instanceof BattleScreen2);
    }

    @Test
    public void onAScreenSmallerThanTheMapTheGameClearMapStillShows() {
        GameDriver driver = battle(16);
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) Gdx.gl, 320, 480);
        // The surface has just been changed to 320 by 480. The first Image on the game-clear map
        // must keep a scale of exactly 1, since the delta is 0.
        for (Nest nest : nests(driver, 1)) nest.takeDamage(100);
        for (Ant ant : ants(driver, 1)) ant.takeDamage(1000);
        driver.run(10.5f);
        Stage stage = ReflectionHelpers.getField(driver.game().getScreen(), "stage");
        assertEquals(1f, new GameDriver.Finder(stage).actors(Image.class).get(0).getScaleX(), 0f);
    }

    @Test
    public void theTutorialWaitsForTheSpawnTapsItAsksFor() {
        GameDriver driver = battle(0);
        LocalizedStrings strings = new LocalizedStrings("en", "");
        // The Retreat label sits inside a SkinnedButton, whose touchable state the tutorial
        // switches.
        SkinnedButton retreat = (SkinnedButton) driver.label("Retreat").getParent();
        assertTrue(driver.texts().contains(strings.tutorial00));
        // Taps at the root's (240, 600) move through the text-only tutorial steps.
        driver.tap(driver.stage().getRoot(), 240, 600);
        assertTrue(driver.texts().contains(strings.tutorial01));
        driver.tap(driver.stage().getRoot(), 240, 600);
        assertTrue(driver.texts().contains(strings.tutorial02));
        driver.tap(driver.stage().getRoot(), 240, 600);
        // Step 2 ignores plain taps and moves on only once the worker button is tapped.
        assertTrue("step 2 waits for the worker tap", driver.texts().contains(strings.tutorial02));
        driver.tap(spawnButton(driver, 0));
        assertTrue(driver.texts().contains(strings.tutorial03));
        driver.run(4.5f);
        assertTrue(driver.texts().contains(strings.tutorial04));
        driver.tap(driver.stage().getRoot(), 240, 600);
        // From step 4, three taps reach step 7, which waits for a soldier spawn; 10 food covers
        // it.
        driver.tap(driver.stage().getRoot(), 240, 600);
        driver.tap(driver.stage().getRoot(), 240, 600);
        assertTrue(driver.texts().contains(strings.tutorial07));
        driver.game().gameData.setFoodPlayer(10);
        driver.tap(spawnButton(driver, 1));
        assertTrue(driver.texts().contains(strings.tutorial08));
        driver.run(2.5f);
        assertTrue(driver.texts().contains(strings.tutorial09));
        for (int step = 10; step <= 12; step++) {
            driver.tap(driver.stage().getRoot(), 240, 600);
            assertTrue(driver.texts().contains(step == 10 ? strings.tutorial10 : step == 11 ? strings.tutorial11 : strings.tutorial12));
            // Retreat stays disabled through steps 10, 11 and 12 and is enabled again only by the
            // tap after step 12.
            assertEquals(Touchable.disabled, retreat.getTouchable());
        }
        driver.tap(driver.stage().getRoot(), 240, 600);
        assertEquals(Touchable.enabled, retreat.getTouchable());
    }
}
