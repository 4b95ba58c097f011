/*
 * Starts the game with no saved data and runs seven seconds of game time, one second per step.
 * After each step it checks whether any Ant has passed x = 40. It then prints the labels shown and
 * checks that the title, hosted by BattleScreen2, shows its four texts and that an ant walked out.
 */
package com.zenvarix.antwars;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J5: the app starts on the title screen. `mvn test -Dtest=StartTest` prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void titleScreenShowsItsTextsAndAnAntWalksOut() {
        GameDriver driver = new GameDriver();
        boolean antOut = false;
        for (int second = 0; second < 7; second++) {
            driver.run(1);
            for (Ant ant : driver.actors(Ant.class)) {
                // The ant only needs to pass x = 40 at one of the seven samples.
                antOut |= ant.getX() > 40;
            }
        }

        List<String> texts = driver.texts();
        System.out.println("The screen shows: " + texts);
        assertTrue(driver.game().getScreen() instanceof BattleScreen2);
        assertTrue(texts.containsAll(List.of("Ant Wars", "Start", "Continue", "Menu")));
        assertTrue("an ant walks out of the colony", antOut);
    }
}
