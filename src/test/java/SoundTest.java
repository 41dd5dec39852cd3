/*
 * Checks the game's sound players, kept in DDLSound.m_soundFx with the menu music at index 3. The
 * music must play on the main menu. All of the first four players must end closed after Exit, and
 * the music must be closed after Emu.stop. Music started without looping must stop by itself, and
 * a kick-off must start sound 0 without starting the menu music again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    private static Player player(Emu emu, int i) throws Exception {
        return ((Player[]) emu.get("DDLSound", "m_soundFx"))[i];
    }

    @Test
    public void exitFromTheMainMenuStopsAndClosesEveryPlayer() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        assertEquals("menu music plays", Player.STARTED, player(emu, 3).getState());
        emu.exit();
        Thread.sleep(1000);
        // Indices 0 to 3 are checked. The one-second sleep gives the exit time to close them.
        for (int i = 0; i < 4; i++) {
            assertEquals("player " + i, Player.CLOSED, player(emu, i).getState());
        }
    }

    @Test
    public void closingTheMidletStopsTheMusic() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        Player music = player(emu, 3);
        assertEquals(Player.STARTED, music.getState());
        emu.stop();
        assertEquals(Player.CLOSED, music.getState());
    }

    @Test
    public void aSoundPlayedOnceAfterLoopingEnds() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        Player music = player(emu, 3);
        assertEquals("the menu music loops", Player.STARTED, music.getState());
        Method play = emu.cls("DDLSound").getMethod("playMusic", int.class, boolean.class);
        play.setAccessible(true);
        // The call plays music 0 with false as its second argument, and the menu player at index 3
        // must then stop by itself.
        play.invoke(null, 0, false);
        Thread.sleep(6000); // music.mid lasts 3.5 s
        assertNotEquals("played once", Player.STARTED, music.getState());
    }

    @Test
    public void theKickOffWhistleStartsAndTheMusicIsNotRestarted() throws Exception {
        Emu emu = Emu.start();
        emu.toMainMenu();
        emu.kickOff(0);
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s until m_prevSound becomes 0.
        while (emu.getInt("DDLSound", "m_prevSound") != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("the whistle was started", 0, emu.getInt("DDLSound", "m_prevSound"));
        assertTrue((Boolean) emu.get("DDLSound", "_succedPlay"));
        Thread.sleep(1500);
        assertNotEquals("menu music restarted in the match", Player.STARTED, player(emu, 3).getState());
    }
}
