/*
 * Robolectric tests that start the game through GameDriver, reach the world map and check what it
 * shows and what its buttons do. Each test reads or replaces the current screen's and the
 * activity's private fields through ReflectionHelpers, so they depend on those field names staying
 * as they are. The tests move time on with driver.run, which lets queued work such as ads,
 * animations and dialogs complete before the asserts. The interstitial test seeds the shared
 * MathUtils.random so that the map's random draw comes out as the test needs.
 */
package com.zenvarix.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The world map: J9 to J15. */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {

    /**
     * Taps Start on a fresh game; the first test shows that this lands on the map at Level 1.
     */
    private static GameDriver openMap() {
        GameDriver driver = new GameDriver();
        driver.tap("Start");
        return driver;
    }

    /**
     * Reads the current screen's private MusicPlayer and then its Music, so it only works while
     * the current screen has a field named music.
     */
    private static Music music(GameDriver driver) {
        MusicPlayer player = ReflectionHelpers.getField(driver.game().getScreen(), "music");
        return ReflectionHelpers.getField(player, "music");
    }

    @Test
    public void mapShowsTheLevelTheAntOnItsStageAndPlaysMusic() {
        GameDriver driver = openMap();
        assertTrue(driver.texts().contains("Level 1"));
        AnimatedSprite ant = driver.actors(AnimatedSprite.class).get(0);
        Image map = (Image) ant.getParent().getChildren().first();
        // Divides the drawn width by the drawable's natural width, which turns stage coordinates
        // given in map-image pixels into stage units; an image drawn 960 wide from a 480 wide
        // texture gives 2.
        float scale = map.getWidth() / map.getDrawable().getMinWidth();
        StageConfig first = new StageList(driver.game()).getStage(0);
        // The ant is placed so that its point (32, 22) lies on the scaled stage point: x + 32 and
        // y + 32 - 10.
        assertEquals(first.getX() * scale, ant.getX() + 32, 0.01f);
        assertEquals(first.getY() * scale, ant.getY() + 32 - 10, 0.01f);
        assertTrue(music(driver).isPlaying());
    }

    @Test
    public void afterAWinTheAntWalksFromThePreviousStage() {
        GameDriver driver = new GameDriver();
        GameData2 data = driver.game().gameData;
        data.setLevel(1);
        data.setWinAnimation(true);
        data.setScreenMode(3);
        driver.game().showStartScreen(data);
        // One short run builds the screen, so the start x is read before the walk moves the ant.
        driver.run(0.1f);
        AnimatedSprite ant = driver.actors(AnimatedSprite.class).get(0);
        float start = ant.getX();
        // Within 1.5 s the ant must have moved and the win flag must be cleared, so the animation
        // has to finish in that time.
        driver.run(1.5f);
        assertTrue("the ant walked", ant.getX() != start);
        assertFalse(data.isWinAnimation());
    }

    @Test
    public void goOpensTheBattleOfTheCurrentStage() {
        GameDriver driver = openMap();
        driver.tap("Go");
        assertTrue(driver.game().getScreen() instanceof BattleScreen);
    }

    /** A seed under which the map's coin for the interstitial, random(9), comes up as wanted. */
    private static long seedFor(boolean interstitial, int rateInterstitial) {
        // Returns the first seed from 1 upward whose first nextInt(10) is below rateInterstitial
        // exactly when interstitial is true; with a rate of 5, a first draw of 0 to 4 means show.
        // There is no end to the loop if no seed can match, such as a rate of 0 with true.
        for (long seed = 1; ; seed++) {
            if ((rateInterstitial > new RandomXS128(seed).nextInt(10)) == interstitial) return seed;
        }
    }

    private static void returnToMap(GameDriver driver, int level, boolean coin) {
        GameData2 data = driver.game().gameData;
        data.setLevel(level);
        data.setScreenMode(3);
        // MathUtils.random is a RandomXS128, so seeding it the same way gives the same first draw
        // as seedFor tested.
        MathUtils.random.setSeed(seedFor(coin, new LocalizedStrings("en", "").rateInterstitial));
        driver.game().switchScreen(data);
        // Half a second lets the map open and show any ad or dialog before the caller checks.
        driver.run(0.5f);
    }

    @Test
    public void returningToTheMapShowsTheInterstitialOrPastHalfwayTheRateDialog() {
        GameDriver driver = openMap();
        InterstitialAd interstitial = ReflectionHelpers.getField(driver.activity, "interstitialAd");
        // At level 1 the interstitial shows even though the coin says no.
        returnToMap(driver, 1, false);
        assertEquals(1, interstitial.getShowCount());
        returnToMap(driver, 3, true);
        assertEquals(2, interstitial.getShowCount());

        // Sets the install date six days back (518,400,000 ms) and four launches in the rate
        // library's preferences, so that in the next two returns only the level differs.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000)
                .putInt("android_rate_launch_times", 4).commit();
        returnToMap(driver, 3, false);
        assertNull("no rate dialog before half of the stages", ShadowAlertDialog.getLatestAlertDialog());
        returnToMap(driver, 9, false);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        // Neither of the last two returns, both with the coin at no, showed an interstitial.
        assertEquals(2, interstitial.getShowCount());
    }

    @Test
    public void saveWritesTheSlotAndLoadOpensIt() {
        GameDriver driver = openMap();
        driver.tap("Save");
        // All eight slots start empty.
        assertEquals(8, Collections.frequency(driver.texts(), "No file"));
        driver.tap(driver.label("No file"));
        assertTrue(Gdx.files.local("MW01.SAV").exists());
        String slot = driver.texts().stream().filter(t -> t.startsWith("Level 1\n")).findFirst().orElse(null);
        assertNotNull(slot);
        // A filled slot shows the level, then on a new line the save time as yyyy/MM/dd HH:mm:ss.
        assertTrue(slot.matches("Level 1\n\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        driver.tap("Back");

        // Changing the level first means that seeing Level 1 after the load proves the save was
        // read back.
        driver.game().gameData.setLevel(5);
        driver.tap("Load");
        driver.tap(slot);
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        assertTrue(driver.texts().contains("Level 1"));
    }

    @Test
    public void aSaveThatCannotBeWrittenIsNotShownAsSaved() {
        GameDriver driver = openMap();
        final int[] played = {0};
        // Swaps the screen's sound for one that only counts plays, so the test sees whether a save
        // was confirmed.
        ReflectionHelpers.setField(driver.game().getScreen(), "sound", new SoundEffect("cursor.wav", driver.game().gameData) {
            @Override
            public void play() {
                played[0]++;
            }
        });
        // A directory now stands at the save path, so writing that file fails.
        Gdx.files.local("MW01.SAV").mkdirs();
        driver.tap("Save");
        driver.tap(driver.label("No file"));
        assertEquals(8, Collections.frequency(driver.texts(), "No file"));
        assertEquals(0, played[0]);
        // The second empty slot can be written, so its save plays the sound once.
        driver.tap(driver.actors(Label.class).stream().filter(l -> l.getText().toString().equals("No file")).skip(1).findFirst().get());
        assertEquals(1, played[0]);
    }

    @Test
    public void infoShowsAPanelForEachAntKindOfTheStage() {
        GameDriver driver = openMap();
        driver.tap("Info");
        // The first stage has two ant kinds, one panel each.
        assertEquals(2, driver.actors(UnitInfoPanel.class).size());
        String all = String.join("\n", driver.texts());
        assertTrue(all.contains("Worker\n\nAtk: 0\nMov: 1\nHP: 10\n\nProduction time: 4s\nProduction cost: 2"));
        assertTrue(all.contains("Gathers food"));
        assertTrue(all.contains("Soldier\n\nAtk: 2\nMov: 3\nHP: 20"));
    }

    private static boolean chosen(GameDriver driver, String text) {
        TextButton button = (TextButton) driver.label(text).getParent();
        // A button counts as chosen when its font colour is opaque pure blue.
        return button.getStyle().fontColor.equals(new Color(0f, 0f, 1f, 1f));
    }

    @Test
    public void configTurnsMusicAndSoundOffAtOnce() {
        GameDriver driver = openMap();
        driver.tap("Config");
        assertTrue(chosen(driver, "Music on"));
        driver.tap("Music off");
        assertFalse(driver.game().gameData.isMusic());
        // The music stops on the tap, with no frame run in between.
        assertFalse(music(driver).isPlaying());
        assertTrue(chosen(driver, "Music off"));
        driver.tap("Sound off");
        assertFalse(driver.game().gameData.isSound());
        assertTrue(chosen(driver, "Sound off"));
        driver.tap("Music on");
        assertTrue(music(driver).isPlaying());
    }

    @Test
    public void rewardAdGivesTwentyMoreFoodInTheNextBattle() {
        GameDriver driver = openMap();
        driver.tap("Reward");
        assertTrue(driver.texts().contains("Watch a video to get 20 more food in the next battle?"));
        driver.tap("Yes");
        // The run lets the rewarded ad's queued load and show take effect before the flag is read.
        driver.run(0.2f);
        assertTrue(driver.game().gameData.isFlagReward());
        assertFalse(driver.texts().contains("Reward"));
        driver.tap("Go");
        // the stage's 2, the reward's 20 and the nest's first 4
        assertEquals(26, driver.game().gameData.getFoodPlayer());
    }

    @Test
    public void rewardAndRemoveAdsShowLoadingUntilTheAdIsLoaded() {
        GameDriver driver = openMap();
        // Clearing the activity's second reward flag makes the ad look unloaded; Config and then
        // Back rebuild the map so it reads the flag again.
        boolean[] flags = ReflectionHelpers.getField(driver.activity, "rewardFlags");
        flags[1] = false;
        driver.tap("Config");
        driver.tap("Back");
        assertFalse(driver.texts().contains("Reward"));
        assertTrue(driver.texts().contains("Loading..."));
        driver.tap("Config");
        assertTrue(driver.texts().contains("Loading..."));
        assertFalse(driver.texts().contains("Remove ads"));
    }
}
