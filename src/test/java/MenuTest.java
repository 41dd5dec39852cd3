/*
 * Covers the main menus in the running MIDlet. It checks the language choice and that it persists
 * across a restart, and a language forced through a JAD property. It also checks accept and back
 * in the options, the help pages and their version text, the demo's play limit, and the cheat key
 * sequences. Labels are read from the game's own menu data through Emu.itemLabel and Emu.string,
 * so the assertions compare real translated strings. Emu.restart keeps RMS, which lets saved
 * choices be checked on the next start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {

    @Test
    public void theChosenLanguageLoadsItsMenusAndIsRememberedAtTheNextStart() throws Exception {
        Emu emu = Emu.start();
        // Language item 1 leads straight to main menu 0, whose first item must then read Jouer.
        emu.choose(34, 1, 0);
        assertEquals("Jouer", emu.itemLabel(0));
        emu.exit();
        emu = emu.restart();
        emu.waitMenu(0, 30000);
        assertEquals(1, emu.getInt("SmallMenuSystem", "gdLanguage"));
        assertEquals("Jouer", emu.itemLabel(0));
    }

    @Test
    public void aForcedLanguageSkipsTheLanguageMenuAndHidesTheLanguageOption() throws Exception {
        // With UNITYFORCELANGUAGE set to DE, menu 0 comes up without the language menu 34. The
        // options menu 6 then holds three items.
        Emu emu = Emu.start("UNITYFORCELANGUAGE: DE");
        emu.waitMenu(0, 30000);
        assertEquals("Spielen", emu.itemLabel(0));
        emu.choose(0, 1, 6);
        assertEquals(3, emu.getInt("SmallMenuSystem", "m_menuItemNum"));
    }

    @Test
    public void optionsAreSavedWithAcceptAndRestoredWithBack() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.choose(0, 1, 6);
        emu.key(Emu.LEFT); // sound off
        emu.key(Emu.LSOFT);
        emu.waitMenu(0, 10000);
        assertEquals(0, emu.getInt("SmallMenuSystem", "gdSound"));
        // Player 3 carries the menu music, as SoundTest also checks, so it must not be started
        // once sound is off.
        assertNotEquals("music stopped", Player.STARTED, ((Player[]) emu.get("DDLSound", "m_soundFx"))[3].getState());
        int difficulty = emu.getInt("SmallMenuSystem", "gdDifficulty");
        emu.choose(0, 1, 6);
        // Down moves to the difficulty row and right changes it. The right soft key then leaves
        // without saving, so gdDifficulty must keep its earlier value.
        emu.key(Emu.DOWN);
        emu.key(Emu.RIGHT);
        emu.key(Emu.RSOFT);
        emu.waitMenu(0, 10000);
        assertEquals("back restores", difficulty, emu.getInt("SmallMenuSystem", "gdDifficulty"));
        emu = emu.restart();
        emu.waitMenu(0, 30000);
        assertEquals("saved", 0, emu.getInt("SmallMenuSystem", "gdSound"));
    }

    @Test
    public void helpShowsTheTopicsPageScrollsAndNamesTheVersion() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.choose(0, 2, 30);
        emu.choose(30, 1, 31);
        assertEquals("topic 1 page", emu.string(65), emu.infoText(0));
        int start = emu.getInt("SmallMenuSystem", "m_menuTextBlockStart");
        emu.key(Emu.DOWN);
        assertTrue("scrolled", emu.getInt("SmallMenuSystem", "m_menuTextBlockStart") > start);
        // Searches a 1000-byte window of m_menuData starting at offset 2000. It must contain
        // 1.0.0, the MIDlet-Version that Emu writes into the JAD, and must not contain 0.4.2.
        String data = new String((byte[]) emu.get("SmallMenuSystem", "m_menuData"), 2000, 1000, "ISO-8859-1");
        assertTrue(data.contains("1.0.0"));
        assertFalse(data.contains("0.4.2"));
    }

    @Test
    public void theDemoCountsItsPlaysAndThenOnlyOffersExit() throws Exception {
        Emu emu = Emu.start("DEMO: on");
        emu.choose(34, 0, 1);
        // Each of five starts adds one to m_NumberOfTimesOpened. After starts one to four the game
        // shows menu 1; after the fifth it shows menu 2, which has no items.
        for (int play = 1; play <= 5; play++) {
            emu.key(Emu.LSOFT);
            emu.waitMenu(0, 10000);
            assertEquals(play, emu.getInt("Game", "m_NumberOfTimesOpened"));
            emu.exit();
            emu = emu.restart();
            emu.waitMenu(play < 5 ? 1 : 2, 30000);
        }
        assertEquals("no items", 0, emu.getInt("SmallMenuSystem", "m_menuItemNum"));
        emu.key(Emu.LSOFT);
        emu.waitState(10, 5000);
    }

    @Test
    public void cheatKeysOnTheMainAndPauseMenusShortenTheMatch() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.keys(Emu.UNLOCK_CHEATS);
        assertTrue("cheats on", (Boolean) emu.get("SmallMenuSystem", "globalCheatOn"));
        emu.waitMenu(0, 5000);
        emu.kickOff(0);
        emu.key(Emu.LSOFT);
        emu.waitMenu(25, 10000);
        emu.keys(Emu.SHORT_MATCH);
        // SHORT_MATCH on pause menu 25 must set gameCheatOn[0] and change matchTimerMinute to 10.
        assertTrue(((boolean[]) emu.get("SmallMenuSystem", "gameCheatOn"))[0]);
        assertEquals(10, emu.getInt("Game", "matchTimerMinute"));
    }
}
