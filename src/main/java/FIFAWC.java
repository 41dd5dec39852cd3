/*
 * MIDlet entry point. The constructor publishes itself in the static INSTANCE and creates the
 * Game, which startApp then makes the current display and starts. pauseApp sets the game's
 * timer-reset flag and forces a menu redraw. destroyApp stops and closes the sound players.
 * updateVersion patches a fixed five-byte version string inside a JAD byte buffer with the running
 * MIDlet's version.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FIFAWC extends MIDlet {
    
    public static FIFAWC INSTANCE = null;
    public Game m_game;
    
    /**
     * Needs the constructor to have run first, since it reads the property through INSTANCE.
     */
    public static void updateVersion(byte[] jadFileBytes) {
        
        byte[] destStringBytes = {(byte)'0', (byte)'.', (byte)'4', (byte)'.', (byte)'2'};  // String to search for
        byte[] useStringBytes = {(byte)'9', (byte)'.', (byte)'1', (byte)'.', (byte)'1'};   // Contents of string to use if the property is missing
        String propertyKey = "MIDlet-Version";  // Key for property to read
        
        // When the property is missing, the five default bytes are used instead.
        String propertyVal = INSTANCE.getAppProperty(propertyKey);
        if (propertyVal != null) {
            useStringBytes = new byte[propertyVal.length()];
            for (int i=0; i<useStringBytes.length; i++) {
                useStringBytes[i] = (byte)propertyVal.charAt(i);
            }
        }
        
        // Only starting offsets 2000 to 2999 are tried, so the buffer must reach at least four
        // bytes past the last start checked.
        int min = 2000;
        int max = 3000;

        // Scan for the sequence of bytes for the specific version string
        for (int index=min; index < max; index++) {
            if (jadFileBytes[index] == destStringBytes[0]) {
                int destStringIndex = 1;
                boolean foundStr = true;
                for (int j=index+1; destStringIndex < destStringBytes.length; j++) {
                    if (jadFileBytes[j] != destStringBytes[destStringIndex]) {
                        foundStr = false;
                        // Together with the loop's own increment, this resumes the scan at the
                        // byte that failed to match.
                        index += destStringIndex - 1;
                        break;
                    }
                    destStringIndex++;
                }
                
                if (foundStr) {
                    // If we got here then we have found the correct match, so replace it with the string to-use
                    int replaceIndex = index;
                    for(int k=0; k<destStringBytes.length; k++) {
                        // Exactly five bytes are written: a longer version is cut off, and a
                        // shorter one is padded with spaces, so "1.0" becomes "1.0" followed by
                        // two spaces.
                        jadFileBytes[replaceIndex] = k < useStringBytes.length ? useStringBytes[k] : (byte)' ';
                        replaceIndex++;
                    }
                    return;
                }
            }
        }
    }

    public FIFAWC() {
        INSTANCE = this;
        m_game = new Game(this);
    }

    public void startApp() {
        if (m_game != null) {
            Display.getDisplay(this).setCurrent(m_game);
            m_game.start();
        }
    }

    public void pauseApp() {
        m_game.BeenInPausePleaseResetTimerFlag = true;
        if (m_game != null) {
            // Only in master states 5 and 9 is the game told to go into pause.
            if (m_game.m_masterState==5 || m_game.m_masterState==9) {
                m_game.m_goIntoPause = true;
                m_game.BeenInPausePleaseResetTimerFlag = true;
            }
            if (m_game.m_menuSystem != null) {
                m_game.m_menuSystem.m_menuRefreshCount = 10; // Refresh/redraw menu
            }
        }
        
        m_game.m_inPaint = false; // Just to make sure it's false...
    }

    public void destroyApp(boolean unconditional) {
        if (m_game != null) {
            if (m_game.m_soundInst != null) {
                m_game.m_soundInst.stopAndClose();
            }
        }
    }
}
