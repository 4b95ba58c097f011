package com.zenvarix.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/** The title screen's buttons: J6 Start, J7 Continue and J8 Menu. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {

    @Test
    public void startOpensTheWorldMapThroughIntroScreen() {
        GameDriver driver = new GameDriver();
        driver.tap("Start");
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        assertTrue(driver.texts().contains("Level 1"));
    }

    @Test
    public void continueListsEightSlotsAndLoadsASavedOne() {
        GameDriver driver = new GameDriver();
        GameData2 saved = new GameData2();
        // Level index 4 appears in its slot as Level 5.
        saved.setLevel(4);
        saved.setScreenMode(3);
        SaveLoadMenu.writeSave(saved, "MW03.SAV");

        driver.tap("Continue");
        // Eight slots with one filled leave seven showing No file.
        assertEquals(7, Collections.frequency(driver.texts(), "No file"));
        driver.tap(driver.label("No file"));
        // A tap on an empty slot keeps the title screen.
        assertTrue("an empty slot does nothing", driver.game().getScreen() instanceof BattleScreen2);

        String slot = null;
        for (String text : driver.texts()) {
            // A filled slot's label starts with its level line, followed by a newline and more
            // lines.
            if (text.startsWith("Level 5\n")) slot = text;
        }
        assertNotNull(slot);
        driver.tap(slot);
        assertTrue(driver.game().getScreen() instanceof WorldMapScreen2);
        assertTrue(driver.texts().contains("Level 5"));
    }

    @Test
    public void aSaveInTheOlderFormatLoadsThroughTheFallback() throws Exception {
        GameDriver driver = new GameDriver();
        GameData old = new GameData();
        old.setLevel(2);
        old.setScreenMode(3);
        // Gdx.files.local is where readSave looks, so the file written here is found under the
        // same name.
        File file = Gdx.files.local("MW01.SAV").file();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeFloat(1.0f);
            out.writeObject("2019/01/01");
            // The older layout is a float, a string and then a GameData object; readSave must
            // still return a GameData2 with the same level and screen mode.
            out.writeObject(old);
        }

        GameData2 loaded = SaveLoadMenu.readSave("MW01.SAV");
        assertEquals(2, loaded.getLevel());
        assertEquals(3, loaded.getScreenMode());
    }

    @Test
    public void menuShowsCopyrightAndPrivacyTextsAndATapReturns() {
        GameDriver driver = new GameDriver();
        driver.tap("Menu");
        // The default test locale is outside the consent region, so the menu has no GDPR entry.
        assertFalse("GDPR is offered only in the consent region", driver.texts().contains("GDPR"));
        driver.tap("Copyright");
        assertTrue(driver.texts().get(driver.texts().size() - 1).contains("Made with libGDX"));
        // A tap at the root's (240, 400) closes the text panel and returns to the menu.
        driver.tap(driver.stage().getRoot(), 240, 400);
        driver.tap("Privacy policy");
        assertTrue(String.join("", driver.texts()).contains("collects no personal information"));
        driver.tap(driver.stage().getRoot(), 240, 400);
        driver.tap("Back");
        assertTrue(driver.texts().contains("Start"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void gdprReopensTheConsentFormInTheConsentRegion() {
        GameDriver driver = new GameDriver();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // In de-rDE the consent form appears at start; it is accepted first so the menu can be
        // used.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(0.5f);
        LocalizedStrings german = new LocalizedStrings("de", "DE");
        // The German labels come from LocalizedStrings so the taps match what the screen shows.
        driver.tap(german.menu);
        driver.tap(german.gdpr);
        // GDPR must open a new form, not the one answered at start.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void languageOpensLanguageActivityAndClosesTheGame() {
        GameDriver driver = new GameDriver();
        driver.tap("Menu");
        driver.tap("Language");
        Intent next = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // Language starts LanguageActivity and finishes the game's activity.
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void removeAdsShowsLoadingUntilTheAdIsLoaded() {
        GameDriver driver = new GameDriver();
        boolean[] flags = ReflectionHelpers.getField(driver.activity, "rewardFlags");
        // With rewardFlags[1] off, the menu shows Loading... in place of Remove ads, and tapping
        // it changes nothing.
        flags[1] = false;
        driver.tap("Menu");
        assertFalse(driver.texts().contains("Remove ads"));
        driver.tap("Loading...");
        assertTrue("the loading label does nothing", driver.texts().contains("Loading..."));
    }

    @Test
    public void removeAdsShowsTheRewardedAdAndTheRewardSavesTheDate() {
        GameDriver driver = new GameDriver();
        driver.tap("Menu");
        driver.tap("Remove ads");
        // Yes shows the rewarded ad. Half a second later the thank-you text is up and save.dat
        // exists, the file whose date suppresses ads at the next start.
        driver.tap("Yes");
        driver.run(0.5f);
        assertTrue(driver.texts().contains("Thank you! Ads are removed from the next start of the game."));
        assertTrue(new File(driver.activity.getFilesDir(), "save.dat").exists());
        // 5.5 s after the thanks, the title's Start is shown again.
        driver.run(5.5f);
        assertTrue(driver.texts().contains("Start"));
    }
}
