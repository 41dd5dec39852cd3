/*
 * Calls SmallMenuSystem's World Cup routines directly by reflection inside one emulator run,
 * started once by newWorldCup. Each test fills the league or cup arrays with known values, then
 * checks the table order, a group round's results, or knockout progress. The tests share that
 * run's static fields, and nothing resets what an earlier test wrote. So each test sets
 * gdMatchType and the other fields it relies on before calling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/** The World Cup rules, run through the game's own SmallMenuSystem in the running MIDlet. */
public class WorldCupRulesTest {

    private static Emu emu;

    @BeforeClass
    public static void newWorldCup() throws Exception {
        emu = Emu.start();
        emu.toMainMenu();
        emu.newWorldCup();
    }

    /**
     * Invokes a static no-argument method of SmallMenuSystem. Int results come back boxed and are
     * compared as Integer.
     */
    private static Object call(String method) throws Exception {
        Method m = emu.cls("SmallMenuSystem").getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(null);
    }

    private static void set(String field, Object value) throws Exception {
        java.lang.reflect.Field f = emu.cls("SmallMenuSystem").getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void theTableRanksByPointsThenGoals() throws Exception {
        short[][] stats = (short[][]) emu.get("SmallMenuSystem", "gdAllLeagueStats");
        byte[] goals = (byte[]) emu.get("SmallMenuSystem", "gdLeagueGoals");
        for (int t = 0; t < 32; t++) {
            // Points cycle 0 to 3, and goals are cleared in all three 32-entry blocks, so only the
            // values set next decide the top of the table.
            stats[t][4] = (short) (t % 4);
            goals[t] = goals[t + 32] = goals[t + 64] = 0;
        }
        stats[5][4] = 9;
        goals[6] = 4;
        stats[6][4] = 7;
        stats[7][4] = 7;
        call("Fixture_SortLeagueTable");
        int[] order = (int[]) emu.get("SmallMenuSystem", "m_Fixtures_LeagueOrder");
        // The order array ends with the leader at index 32. Team 5 has 9 points, then team 6 is
        // ahead of team 7 on 7 points through its 4 goals.
        assertEquals("most points first", 5, order[32]);
        assertEquals("level on points: more goals", 6, order[31]);
        assertEquals(7, order[30]);
        // Points must not fall from index 1 to index 32; index 0 is not checked.
        for (int i = 2; i <= 32; i++) {
            assertTrue(stats[order[i - 1]][4] <= stats[order[i]][4]);
        }
        // the group stage's end: the user's team is through when it finishes in the top 16 of the table
        set("gdMatchType", 3);
        set("gdMyTeam", 5);
        assertEquals("top: through", 1, call("Fixture_WinComp"));
        set("gdMyTeam", 0);
        assertEquals("in the bottom 16: out", -1, call("Fixture_WinComp"));
    }

    @Test
    public void aGroupRoundGivesEveryTeamAResultAndThePoints() throws Exception {
        set("gdMatchType", 3);
        call("Fixture_Init");
        byte[][] matches = (byte[][]) emu.get("SmallMenuSystem", "gdAllLeagueMatches");
        int me = emu.getInt("SmallMenuSystem", "gdMyTeam");
        int at = 0;
        // Fixtures are home/away pairs, so the scan steps by two until it finds the user's pair.
        // It assumes the user plays in round 0.
        while (matches[0][at] != me && matches[0][at + 1] != me) {
            at += 2;
        }
        byte[] result = (byte[]) emu.get("Game", "m_matchResults");
        // The user's match ends 2–1 to the home side, which must give it 3 points and the away
        // side 0.
        result[0] = 2; // home 2
        result[1] = 1; // away 1
        assertEquals(0, call("Menu_CalcRoundResults"));
        short[][] stats = (short[][]) emu.get("SmallMenuSystem", "gdAllLeagueStats");
        byte[] goals = (byte[]) emu.get("SmallMenuSystem", "gdLeagueGoals");
        assertEquals("home won", 3, stats[matches[0][at]][4]);
        assertEquals("away lost", 0, stats[matches[0][at + 1]][4]);
        assertEquals(2, goals[matches[0][at]]);
        assertEquals(1, goals[matches[0][at + 1]]);
        int points = 0;
        for (int t = 0; t < 32; t++) {
            assertEquals("played", 1, stats[t][0]);
            assertNotEquals("result for team " + t, -1, goals[t]);
            points += stats[t][4];
        }
        // Each of the 16 matches adds 3 points for a win or 2 for a draw, so the total lies from
        // 32 to 48.
        assertTrue("3 a win, 1 each a draw", points >= 32 && points <= 48);
        assertEquals(1, emu.getInt("SmallMenuSystem", "gdLeagueRound"));
    }

    @Test
    public void knockoutWinnersGoThroughAndALossEndsTheCup() throws Exception {
        set("gdMatchType", 5);
        set("gdCupRound", (byte) 0);
        byte[] cup = (byte[]) emu.get("SmallMenuSystem", "gdCupProgression");
        byte[] fixtures = (byte[]) emu.get("SmallMenuSystem", "gdCupFixtures");
        // Cup slots 0 to 15 hold teams 0, 2, …, 30, and slots 16 to 34 are -1 until winners fill
        // them. Neighbours meet, so next-round slot s gets team 4s or 4s + 2.
        for (int i = 0; i < 35; i++) {
            cup[i] = (byte) (i < 16 ? 2 * i : -1);
        }
        for (int i = 0; i < 16; i++) {
            fixtures[i] = cup[i];
        }
        set("gdMyTeam", 0);
        byte[] result = (byte[]) emu.get("Game", "m_matchResults");
        // The user, team 0, is first in pair 0, so a 1–0 win must put 0 in cup[16].
        result[0] = 1;
        result[1] = 0;
        assertEquals(0, call("Menu_CalcRoundResults"));
        assertEquals(1, emu.getInt("SmallMenuSystem", "gdCupRound"));
        for (int slot = 0; slot < 8; slot++) {
            int winner = cup[16 + slot];
            assertTrue("winner of pair " + slot, winner == 4 * slot || winner == 4 * slot + 2);
        }
        assertEquals("the user won", 0, cup[16]);
        result[0] = 0;
        result[1] = 1;
        // A 0–1 loss must make Menu_CalcRoundResults return 1 and set the next menu to 17.
        assertEquals(1, call("Menu_CalcRoundResults"));
        assertEquals("out: eliminated screen", 17, emu.getInt("SmallMenuSystem", "m_menuNextMenu"));
    }
}
