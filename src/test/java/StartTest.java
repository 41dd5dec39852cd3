/*
 * Starts the MIDlet and checks its first seconds. It expects master state 0 and game state 0, a
 * 352 × 416 screen as set by --resizableDevice in Emu, a non-black centre pixel, and a game state
 * of at least 1 after 3.5 s.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class StartTest {

    @Test
    public void midletStartsAndShowsTheLogoScreens() throws Exception {
        Emu emu = Emu.start();
        Thread.sleep(1000);
        assertEquals("logo state", 0, emu.getInt("Game", "m_masterState"));
        assertEquals("first logo", 0, emu.getInt("Game", "m_gameState"));
        BufferedImage screen = emu.screen();
        assertEquals(352, screen.getWidth());
        assertEquals(416, screen.getHeight());
        assertNotEquals("the logo is drawn", 0, screen.getRGB(176, 208) & 0xffffff);
        Thread.sleep(2500);
        assertTrue("second logo", emu.getInt("Game", "m_gameState") >= 1);
    }
}
