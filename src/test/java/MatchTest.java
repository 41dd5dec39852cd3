import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MatchTest {

    @Test
    public void aFriendlyFromKickOffToFullTime() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.keys(Emu.UNLOCK_CHEATS);
        emu.choose(0, 0, 5);
        emu.choose(5, 2, 13);
        emu.choose(13, 0, 14);
        emu.choose(14, 0, 10);
        emu.kickOffFromHub();
        // the first half at the normal length; the player passes now and then, which also takes his set pieces,
        // and runs to the left touch-line with the ball until the computer has a set piece, then to the right one;
        // no key is pressed while the computer takes a throw-in, corner or free kick, which it does in a few seconds
        Set<Integer> seen = new HashSet<Integer>();
        int computerSetPieces = 0;
        boolean taking = false;
        long end = System.currentTimeMillis() + 420000;
        emu.press(Emu.LEFT);
        // i counts 50 ms polls; every 40th poll, not during a computer set piece, the user fires
        // and presses the direction again.
        for (int i = 1; emu.getInt("Game", "m_masterState") == 5 && System.currentTimeMillis() < end; i++) {
            int state = emu.getInt("Game", "m_gameState");
            seen.add(state);
            if ((state == 16384 || state == 65536 || state == 131072) && emu.getInt("Game", "nPossesion") == 1) {
                // taking latches, so each computer set piece is counted, checked and released only
                // once.
                if (!taking) {
                    taking = true;
                    computerSetPieces++;
                    emu.release();
                    int[] ball = (int[]) emu.get("Game", "theBall");
                    int[] taker = ((int[][]) emu.get("Game", "playerMain"))[1];
                    // Fixed-point x distance shifted down to pixels: the taker must be within 48
                    // px of the ball across.
                    assertTrue("the near player takes the set piece " + state, Math.abs(taker[0] - ball[0]) >> 16 < 48);
                }
                // the frames drawn since the referee's call, which go on while the set piece is not taken
                assertTrue("the computer takes its set piece " + state, emu.getInt("Game", "refereeTimer") < 300);
            } else {
                taking = false;
                if (i % 40 == 0) {
                    emu.key(Emu.FIRE);
                    // After the second computer set piece no direction is pressed again.
                    if (computerSetPieces < 2) {
                        emu.press(computerSetPieces == 0 ? Emu.LEFT : Emu.RIGHT);
                    }
                }
            }
            Thread.sleep(50);
        }
        assertTrue("walk-on and kick-off " + seen, seen.contains(2));
        assertTrue("open play", seen.contains(4096));
        assertTrue("a computer throw-in, corner or free kick " + seen, computerSetPieces > 0);
        emu.waitMenu(24, 30000);
        int[] stats = (int[]) emu.get("SmallMenuSystem", "gdMatchStats");
        // Indices 2 and 3 of the match stats together must be above zero.
        assertTrue("shots counted", stats[2] + stats[3] > 0);
        emu.key(Emu.LSOFT);
        emu.waitState(5, 60000);
        // the second half cut short with the cheat from the pause menu
        emu.key(Emu.LSOFT);
        emu.waitMenu(25, 10000);
        emu.keys(Emu.SHORT_MATCH);
        emu.key(Emu.RSOFT);
        emu.waitMenu(24, 60000);
        emu.key(Emu.LSOFT);
        emu.waitMenu(0, 30000);
    }
}
