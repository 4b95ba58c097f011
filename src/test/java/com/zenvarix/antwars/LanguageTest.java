/*
 * Checks the language chooser and the language the game then starts in. LanguageActivity lists its
 * choices; picking one starts AndroidLauncher and finishes the chooser. A GameDriver started
 * afterwards must then show its texts in that language, and a fresh chooser must show that choice
 * again. The other tests build LocalizedStrings for each language offered, follow the device
 * locale for the auto choice, fall back to English for a stored index outside the list, and cover
 * the chooser's start button and its exit dialog.
 */
package com.zenvarix.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J3 LanguageActivity and J4 the game's texts in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Reads the rows as items of the ListView's adapter, in list order.
     */
    private static List<String> rows(LanguageActivity activity) {
        ListView list = activity.findViewById(R.id.myListView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) rows.add((String) list.getItemAtPosition(i));
        return rows;
    }

    @Test
    public void choosingALanguageBringsTheGameUpInIt() {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        List<String> rows = rows(languages);
        // auto comes first, then a fixed order of thirteen rows in all; any change to the list or
        // its order must change this expectation.
        assertEquals(List.of("auto", "Deutsch", "English", "Español", "Français", "Italiano", "日本語", "한국어",
                "Português", "Русский", "Tiếng Việt", "简体中文", "繁體中文"), rows);
        // Before any choice is stored, the crrent view shows auto.
        assertEquals("auto", ((TextView) languages.findViewById(R.id.crrent)).getText().toString());

        ListView list = languages.findViewById(R.id.myListView);
        // One click on the Russian row both starts AndroidLauncher and finishes the chooser.
        shadowOf(list).performItemClick(rows.indexOf("Русский"));
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(languages.isFinishing());

        GameDriver driver = new GameDriver();
        // The game started next reads the stored choice, so the default locale becomes Russian and
        // the title and menu labels follow.
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertTrue(driver.texts().containsAll(List.of("Старт", "Продолжить", "Меню")));
        driver.tap("Меню");
        assertTrue(driver.texts().containsAll(List.of("Авторы", "Язык", "Назад")));

        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // A new chooser reads the stored choice back into crrent.
        assertEquals("Русский", ((TextView) again.findViewById(R.id.crrent)).getText().toString());
    }

    @Test
    public void everyLanguageOfferedHasItsTexts() {
        new GameDriver();
        // Each entry gives language, country and the expected Continue text; only Chinese uses a
        // country, TW, to select the traditional-script set.
        String[][] expected = {{"de", "", "Fortsetzen"}, {"es", "", "Continuar"}, {"fr", "", "Continuer"},
                {"it", "", "Continua"}, {"ja", "", "つづきから"}, {"ko", "", "이어하기"}, {"pt", "", "Continuar"},
                {"ru", "", "Продолжить"}, {"vi", "", "Tiếp tục"}, {"zh", "", "继续"}, {"zh", "TW", "繼續"}};
        for (String[] language : expected) {
            LocalizedStrings strings = new LocalizedStrings(language[0], language[1]);
            assertEquals(language[2], strings.continueText);
            // Every language uses the same font file name.
            assertEquals("wqy-microhei.ttc", strings.font);
            // formatRewardDesc must replace its {0} placeholder with the number passed in, here
            // 20.
            assertFalse(strings.formatRewardDesc("20").contains("{0}"));
            assertTrue(strings.formatRewardDesc("20").contains("20"));
        }
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void theAutoChoiceFollowsTheDevicesLocale() {
        GameDriver driver = new GameDriver();
        assertTrue(driver.texts().containsAll(List.of("スタート", "つづきから", "メニュー")));
    }

    @Test
    public void aStoredChoiceOutsideTheListLeavesTheBaseTexts() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(
                org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("lan", 0))) {
            // The choice is stored in the file lan as an int; 99 lies past the thirteen rows, so
            // the game keeps its English texts.
            out.writeInt(99);
        }
        GameDriver driver = new GameDriver();
        assertTrue(driver.texts().containsAll(List.of("Start", "Continue", "Menu")));
    }

    @Test
    public void itsButtonStartsTheGameAndBackAsksFirst() {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        languages.onBackPressed();
        AlertDialog exit = languages.exitDialog;
        // The dialog's show is posted to the main looper, so the looper is idled before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        // The negative button closes the dialog and leaves the chooser running.
        assertFalse(languages.isFinishing());
        languages.findViewById(R.id.button).performClick();
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(languages.isFinishing());

        LanguageActivity other = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        other.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // On a second chooser, the positive button finishes it.
        other.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
