/*
 * Plays a whole World Cup through the emulator: it unlocks the cheats, starts a new tournament and
 * wins three group rounds, checking the league table after each. It then checks that exactly the
 * top two of each group reached the knockout, restarts the emulator and resumes the tournament in
 * the knockout. Four more wins lead through the closing menus back to the main menu. playAndWin
 * drives one match from the hub, and each step waits for a menu or state before it sends keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldCupTest {

    /** From the hub: its fixture panel, kick-off of that fixture, the "we win" cheat in the pause menu, both halves. */
    static void playAndWin(Emu emu) throws Exception {
        emu.waitMenu(9, 30000);
        int home = emu.getInt("SmallMenuSystem", "gdHomeTeam");
        int away = emu.getInt("SmallMenuSystem", "gdAwayTeam");
        int me = emu.getInt("SmallMenuSystem", "gdMyTeam");
        // The panel must show two different teams, one of them ours.
        assertTrue("the panel shows our fixture: " + home + " v " + away, home != away && (home == me || away == me));
        emu.choose(9, 0, 35);
        emu.key(Emu.LSOFT);
        emu.waitState(5, 60000);
        // Kick-off must not change the fixture the panel showed.
        assertEquals("the panel's fixture is played", home, emu.getInt("SmallMenuSystem", "gdHomeTeam"));
        assertEquals("the panel's fixture is played", away, emu.getInt("SmallMenuSystem", "gdAwayTeam"));
        emu.key(Emu.LSOFT);
        emu.waitMenu(25, 10000);
        emu.keys(Emu.LEFT, Emu.LEFT, Emu.LEFT, Emu.LEFT, Emu.RIGHT, Emu.UP);
        emu.key(Emu.RSOFT);
        // Each half ends at menu 24, and LSOFT moves past it.
        for (int half = 0; half < 2; half++) {
            emu.waitMenu(24, 120000);
            emu.key(Emu.LSOFT);
        }
    }

    @Test
    public void theWorldCupFromTheGroupsToTheTrophyResumedAfterARestart() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.keys(Emu.UNLOCK_CHEATS);
        emu.newWorldCup();
        int me = emu.getInt("SmallMenuSystem", "gdMyTeam");
        short[][] stats = (short[][]) emu.get("SmallMenuSystem", "gdAllLeagueStats");
        for (int round = 1; round <= 3; round++) {
            playAndWin(emu);
            emu.waitMenu(18, 30000);
            assertEquals(round, emu.getInt("SmallMenuSystem", "gdLeagueRound"));
            // Column 4 holds points, so every win adds three: after round 2 we must have 6.
            assertEquals("our points", 3 * round, stats[me][4]);
            // Column 0 counts matches, and each of the 32 teams plays once per round.
            for (int t = 0; t < 32; t++) {
                assertEquals("matches of team " + t, round, stats[t][0]);
            }
            emu.key(Emu.RSOFT);
            emu.waitMenu(9, 30000);
        }
        assertEquals("knockout", 5, emu.getInt("SmallMenuSystem", "gdMatchType"));
        byte[] division = (byte[]) emu.get("SmallMenuSystem", "gdGroupDivision");
        byte[] cup = (byte[]) emu.get("SmallMenuSystem", "gdCupProgression");
        // division lists 8 groups of 4 team indices, and the first 16 cup slots hold the
        // qualifiers.
        for (int group = 0; group < 8; group++) {
            int through = 0;
            int worstThrough = 99;
            int bestOut = -1;
            for (int i = 0; i < 4; i++) {
                int team = division[4 * group + i];
                boolean in = false;
                for (int slot = 0; slot < 16; slot++) {
                    in |= cup[slot] == team;
                }
                if (in) {
                    through++;
                    worstThrough = Math.min(worstThrough, stats[team][4]);
                } else {
                    bestOut = Math.max(bestOut, stats[team][4]);
                }
            }
            assertEquals("two of group " + group, 2, through);
            // Ties are allowed: qualifiers on 9 and 4 points against eliminated teams on 4 and 1
            // pass, since 4 >= 4.
            assertTrue("the best two of group " + group, worstThrough >= bestOut);
        }

        emu = emu.restart();
        emu.waitMenu(0, 30000);
        emu.keys(Emu.UNLOCK_CHEATS);
        emu.choose(0, 0, 5);
        emu.choose(5, 3, 3);
        emu.choose(3, 0, 9);
        assertEquals("resumed in the knockout", 5, emu.getInt("SmallMenuSystem", "gdMatchType"));
        // Four wins take the 16 qualifiers through 8, 4 and 2 to the trophy, and gdCupRound counts
        // them.
        for (int round = 1; round <= 4; round++) {
            playAndWin(emu);
            emu.waitMenu(18, 30000);
            assertEquals(round, emu.getInt("SmallMenuSystem", "gdCupRound"));
            emu.key(Emu.RSOFT);
            emu.waitMenu(9, 30000);
        }
        // After the final, three LSOFT presses lead through menus 15 and 16 back to the main menu.
        emu.key(Emu.LSOFT);
        emu.waitMenu(15, 10000);
        emu.key(Emu.LSOFT);
        emu.waitMenu(16, 10000);
        emu.key(Emu.LSOFT);
        emu.waitMenu(0, 10000);
    }
}
