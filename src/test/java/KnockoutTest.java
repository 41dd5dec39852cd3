/*
 * Plays one World Cup knockout tie through the emulator. It unlocks the cheats and starts a new
 * cup, then uses reflection to rewrite the last-16 fixtures and the match type so the user meets a
 * chosen opponent. It shortens the match from the pause menu and reads Game's fields until the tie
 * has gone through extra time into penalties. During the shoot-out it holds the right soft key for
 * each user kick, then checks that the two teams' values at theTeams index 8 differ.
 */
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class KnockoutTest {

    @Test
    public void aLevelKnockoutMatchGoesToExtraTimeAndAShootOut() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.keys(Emu.UNLOCK_CHEATS);
        emu.newWorldCup();
        // the World Cup has reached the last 16: the user's team plays the next team in the first tie
        int me = emu.getInt("SmallMenuSystem", "gdMyTeam");
        byte[] fixtures = (byte[]) emu.get("SmallMenuSystem", "gdCupFixtures");
        // Ties are consecutive pairs of entries. With me = 30, entries 0 and 1 become 30 and 31,
        // and the next pair wraps to 0 and 1 through % 32, so the user's opponent is team me + 1.
        for (int i = 0; i < 16; i++) {
            fixtures[i] = (byte) ((me + i) % 32);
        }
        Field type = emu.cls("SmallMenuSystem").getDeclaredField("gdMatchType");
        type.setAccessible(true);
        type.set(null, 5);
        emu.choose(9, 0, 35);
        emu.key(Emu.LSOFT);
        emu.waitState(5, 60000);
        emu.key(Emu.LSOFT);
        emu.waitMenu(25, 10000);
        emu.keys(Emu.SHORT_MATCH);
        emu.key(Emu.RSOFT);
        boolean extraTime = false;
        long end = System.currentTimeMillis() + 240000;
        // Once matchPeriod has been 1, extraTime stays true. The left soft key is pressed on menu
        // 24 in master state 2 so that play goes on after each break.
        while (!(Boolean) emu.get("Game", "matchInPenalties") && System.currentTimeMillis() < end) {
            extraTime |= emu.getInt("Game", "matchPeriod") == 1;
            if (emu.getInt("SmallMenuSystem", "m_menuCurrent") == 24 && emu.getInt("Game", "m_masterState") == 2) {
                emu.key(Emu.LSOFT);
            }
            Thread.sleep(100);
        }
        assertTrue("extra time", extraTime);
        assertTrue("shoot-out", (Boolean) emu.get("Game", "matchInPenalties"));
        end = System.currentTimeMillis() + 400000;
        // For up to 400 s, while the match state lasts, the user's kicks (nPossesion 0 at game
        // state 524288) are taken by holding the right soft key for 700 ms.
        while (emu.getInt("Game", "m_masterState") == 5 && System.currentTimeMillis() < end) {
            if (emu.getInt("Game", "nPossesion") == 0 && emu.getInt("Game", "m_gameState") == 524288) {
                emu.hold(Emu.RSOFT, 700);
            }
            Thread.sleep(300);
        }
        int[][] teams = (int[][]) emu.get("Game", "theTeams");
        assertNotEquals("the shoot-out has a winner", teams[0][8], teams[1][8]);
        emu.waitMenu(24, 60000);
    }
}
