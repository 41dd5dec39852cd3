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
        // the first half at the normal length; the player passes now and then, which also takes set pieces,
        // and runs to the left touch-line with the ball until the ball has gone out of play
        Set<Integer> seen = new HashSet<Integer>();
        long end = System.currentTimeMillis() + 420000;
        emu.press(Emu.LEFT);
        for (int i = 1; emu.getInt("Game", "m_masterState") == 5 && System.currentTimeMillis() < end; i++) {
            seen.add(emu.getInt("Game", "m_gameState"));
            if (i % 40 == 0) {
                emu.key(Emu.FIRE);
                if (!restarted(seen)) {
                    emu.press(Emu.LEFT);
                }
            }
            Thread.sleep(50);
        }
        assertTrue("walk-on and kick-off " + seen, seen.contains(2));
        assertTrue("open play", seen.contains(4096));
        assertTrue("a restart: throw-in, goal kick, corner or free kick " + seen, restarted(seen));
        emu.waitMenu(24, 30000);
        int[] stats = (int[]) emu.get("SmallMenuSystem", "gdMatchStats");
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

    private static boolean restarted(Set<Integer> seen) {
        return seen.contains(16384) || seen.contains(32768) || seen.contains(65536) || seen.contains(131072);
    }
}
