/*
 * Checks that choices made in the menus before and during a match reach Game's arrays. It covers
 * the chosen formation and strategy, a player swap, a sending-off cleared between matches, a
 * goalkeeper parry, an injured player's substitute, and shoot-out takers. Each test starts fresh
 * through Emu.start and walks the menus with Emu.choose. It then reads or writes Game and
 * SmallMenuSystem fields by reflection, sometimes calling private Game methods directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class MatchLineUpTest {

    /** In the formation (22) or strategy (23) menu, steps the value with right until it is the one wanted. */
    private static void pick(Emu emu, int value) throws Exception {
        // At most 8 right presses are made. Formations wrap at 7 and strategies at 6 in the test
        // below, so every value comes up before the bound. The left soft key then accepts whatever
        // m_menuWorkData[0] holds.
        for (int i = 0; i < 8 && ((int[]) emu.get("SmallMenuSystem", "m_menuWorkData"))[0] != value; i++) {
            emu.key(Emu.RIGHT);
        }
        emu.key(Emu.LSOFT);
    }

    @Test
    public void theChosenFormationAndStrategyArePlayed() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.choose(0, 0, 5);
        emu.choose(5, 0, 10);
        byte[] league = (byte[]) emu.get("SmallMenuSystem", "gdLeague");
        // Each team's record in gdLeague starts at 42 + 360 × team. For team 3 that is 1122, with
        // the formation at +16 and the strategy at +17.
        int team = 42 + 360 * emu.getInt("SmallMenuSystem", "gdMyTeam");
        // Adding one modulo the count always picks a value different from the saved one, so a pass
        // shows the menu choice reached the match. A saved formation 6 gives 0.
        int formation = (league[team + 16] + 1) % 7;
        int strategy = (league[team + 17] + 1) % 6;
        emu.choose(10, 2, 22);
        pick(emu, formation);
        emu.choose(10, 3, 23);
        pick(emu, strategy);
        emu.kickOffFromHub();
        // theTeams[0] is the user's side. Its indices 1 and 2 must equal the picks.
        int[][] teams = (int[][]) emu.get("Game", "theTeams");
        assertEquals("formation", formation, teams[0][1]);
        assertEquals("strategy", strategy, teams[0][2]);
    }

    @Test
    public void theOpponentKeepsItsOwnOrderWhenTheUserSwapsPlayers() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.choose(0, 0, 5);
        emu.choose(5, 0, 10);
        // Hub item 1 opens menu 20. Choosing item 1 and then item 2 is expected to swap those two
        // players, so their index 36 values become 2 and 1.
        emu.choose(10, 1, 20);
        emu.choose(1);
        emu.choose(2);
        emu.key(Emu.RSOFT);
        emu.kickOffFromHub();
        int[][][] players = (int[][][]) emu.get("Game", "thePlayers");
        assertEquals("user's swap", 2, players[0][1][36]);
        assertEquals("user's swap", 1, players[0][2][36]);
        // Each of the opponent's 11 slots p must still hold p at index 36, which shows the user's
        // swap did not reorder team 1.
        for (int p = 0; p < 11; p++) {
            assertEquals("opponent slot " + p, p, players[1][p][36]);
        }
    }

    @Test
    public void aNewMatchStartsWithTheOpponentsCardsClear() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.kickOff(0);
        // an opponent is sent off, as gameSetFouled marks it
        ((int[][][]) emu.get("Game", "thePlayers"))[1][3][32] = 4;
        // the goalkeeper parries a shot of 5 px a frame that meets him 3 px across and 6 px short: it keeps its speed
        final int[] ball = (int[]) emu.get("Game", "theBall");
        // keeper is the opponent's player 0, and the same array is passed to BounceBall.
        final int[] keeper = ((int[][][]) emu.get("Game", "thePlayers"))[1][0];
        final Method bounce = emu.cls("Game").getDeclaredMethod("BounceBall", int[].class);
        bounce.setAccessible(true);
        final double[] speed = {0};
        // The Runnable goes through the display's serial queue, so it runs on the event thread
        // rather than the test thread.
        Display.getDisplay(emu.midlet).callSerially(new Runnable() { // between two frames of the match
            public void run() {
                // Positions and speeds are 16.16 fixed point, so 3 << 16 is 3 px. The ball is
                // placed 3 px less in x and 6 px less in y than the keeper.
                ball[0] = keeper[0] - (3 << 16);
                ball[1] = keeper[1] - (6 << 16);
                // A velocity of (3, 4) px a frame has length 5, the speed the assert expects back
                // within 0.5.
                ball[3] = 3 << 16;
                ball[4] = 4 << 16;
                try {
                    bounce.invoke(null, keeper);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Dividing the hypot of the fixed-point parts by 65536 gives pixels again: (3 <<
                // 16, 4 << 16) gives 5.0.
                speed[0] = Math.hypot(ball[3], ball[4]) / 65536;
            }
        });
        // The sleep gives the queued Runnable time to run. If it has not run, speed[0] stays 0 and
        // the assert fails.
        Thread.sleep(500);
        assertEquals("speed after the parry", 5, speed[0], 0.5);
        emu.key(Emu.LSOFT);
        // From the pause menu, item 6 and then item 1 of menu 27 lead back to the main menu, so
        // the next kickOff starts a new match.
        emu.choose(25, 6, 27);
        emu.choose(27, 1, 0);
        emu.kickOff(0);
        // Index 32 of the opponent's player 3 was set to 4 above, and the new match must have
        // reset it to 0.
        assertEquals(0, ((int[][][]) emu.get("Game", "thePlayers"))[1][3][32]);
    }

    @Test
    public void aSubstituteForAnInjuredPlayerPlaysAtOnce() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.kickOff(0);
        // Waits up to 30 s for game state 4096, the same state asserted after the substitution.
        for (int i = 0; i < 300 && emu.getInt("Game", "m_gameState") != 4096; i++) {
            Thread.sleep(100);
        }
        // in open play a computer tackle hurts the user's player 5, as the tackle in Game marks it
        int[] player = ((int[][][]) emu.get("Game", "thePlayers"))[0][5];
        Method setState = emu.cls("Game").getDeclaredMethod("Player_SetState", int[].class, int[].class, int.class, int.class, int.class);
        setState.setAccessible(true);
        // State 45 is given to Player_SetState for the user's player 5, with both speed arguments
        // 0. player[32] = 3 then marks him as hurt.
        setState.invoke(null, player, ((int[][]) emu.get("Game", "theTeams"))[0], 0, 0, 45);
        player[32] = 3;
        Thread.sleep(1500); // he lies injured while play goes on
        emu.key(Emu.LSOFT);
        // Pause item 1 opens menu 21. Items 5 and 11 are taken there, and the right soft key goes
        // back to pause menu 25, whose item 0 resumes the match.
        emu.choose(25, 1, 21);
        emu.choose(5);
        emu.choose(11);
        emu.key(Emu.RSOFT);
        emu.waitMenu(25, 10000);
        emu.choose(0);
        emu.waitState(5, 10000);
        assertEquals("on in play", 4096, emu.getInt("Game", "m_gameState"));
        // a held player (player[22] > 0) is never switched to, sent to chase or let touch the ball
        assertTrue("the substitute is free to play: " + player[22], player[22] < 100);
    }

    @Test
    public void shootOutTakersRotateAsTheHudNamesThem() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.choose(0, 0, 5);
        emu.choose(5, 4, 13);
        emu.choose(13, 0, 14);
        emu.choose(14, 0, 35);
        emu.key(Emu.LSOFT);
        // This path waits for master state 9, not 5. The penalty fields are read in that state.
        emu.waitState(9, 60000);
        int checked = 0;
        // Polls every 500 ms, for up to 60 s or until matchPenCount reaches 5. At game state
        // 524288 the player array named by Pentaker[team] must be the very array in
        // playerMain[team], hence assertSame rather than assertEquals.
        for (int i = 0; i < 120 && emu.getInt("Game", "matchPenCount") < 5; i++) {
            if (emu.getInt("Game", "m_gameState") == 524288) {
                int team = emu.getInt("Game", "nPossesion");
                int taker = ((int[]) emu.get("Game", "Pentaker"))[team];
                assertSame("kick " + emu.getInt("Game", "matchPenCount"), ((int[][][]) emu.get("Game", "thePlayers"))[team][taker],
                        ((int[][]) emu.get("Game", "playerMain"))[team]);
                checked++;
                // Only the user's kicks (team 0) need the right soft key held; the computer's are
                // left to run.
                if (team == 0) {
                    emu.hold(Emu.RSOFT, 700);
                }
            }
            Thread.sleep(500);
        }
        assertTrue("kicks seen: " + checked, checked >= 4);
    }
}
