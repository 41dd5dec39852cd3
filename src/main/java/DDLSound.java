import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * All state is static and shared. One array holds sound effects at indices 0 to m_numSound-1, with
 * music stored after them.
 */
class DDLSound {

    private static MIDlet m_Parent;
    private static boolean m_SoundOn;
    private static int m_numSound;
    private static int m_numMusic;
    private static int m_prevSound;
    private static boolean m_SoundLoaded;
    private static int m_loopSet;	// a bit for each player whose loop count is set to loop

    public static String stopException;
    
    private static Player[] m_soundFx;
    
    public static boolean _afterInter = false;
    public static boolean _succedPlay = true;
    
    
    final static int VOLUME_LEVEL = 60;	// volume level


    /**
     * Resets the shared static counts, so creating another instance hides sounds loaded earlier
     * even though their players stay in the array.
     */
    public DDLSound(MIDlet m_Parent) {
        this.m_Parent = m_Parent;
        m_prevSound = -1;
        m_numSound = 0;
        m_numMusic = 0;
        m_SoundOn = true;
        m_SoundLoaded = false;
    }

    public static void setSoundOnOff(boolean on) {
        m_SoundOn = on;
    }
    
    public static boolean soundIsEnabled(){
        return m_SoundOn;
    }

    /**
     * Load sound data and prepare it for playing
     * Function does not return error if problem loading music found
     * @param soundNames array containing names of the sound files
     * @param nSound number of sound files
     * @param musicNames array containing names of the music files
     * @param nMusic number of music files
     */
    public static void loadSound(String[] soundNames, int nSound,
            String[] musicNames, int nMusic) {
    	
		try {
			// create array of Player objects for all files

			m_soundFx = new Player[nSound + nMusic];
			for (int i = 0; i < nSound; i++) {
				// If any sound fails here, the outer catch skips the count updates, so nothing
				// becomes playable, yet players created so far stay in the array.
				m_soundFx[i] = Manager.createPlayer("".getClass().getResourceAsStream("/" + soundNames[i] + ".wav"), "audio/x-wav");
			}

			// load music
			try {
				for (int i = 0; i < nMusic; i++) {
					m_soundFx[nSound + i] = Manager.createPlayer(m_Parent.getClass().getResourceAsStream("/" + musicNames[i] +".mid"), "audio/midi");
				}
			} catch (Exception e) {
				// set number of midi entries to 0
				nMusic = 0;
			}
			
			m_numSound = nSound;
			m_numMusic = nMusic;
		} catch (Exception e) {
			// No sound
		}

        // Set even when loading failed, so this only means loading was attempted.
        m_SoundLoaded = true;

    }

    public static boolean musicAvailable() {
        if (m_numMusic > 0) {
            return true;
        }
        return false;
    }

    /**
     * loop is not used.
     */
    public static boolean isSoundEffectAvailable(int num, boolean loop) {
        boolean ret = false;
        if ((num >= 0) && (num < m_numSound)) {
            //sound available
            ret = true;
        }
        return ret;
    }

    public static void playSound(int num, boolean loop) {
        if ((num >= 0) && (num < m_numSound)) {
            playIt(num, loop);
        }
    }

    public static void playMusic(int num, boolean loop) {
        if ((num >= 0) && (num < m_numMusic)) {
            playIt(num + m_numSound, loop);
        }
    }

    public static boolean isLoaded() {
        return m_SoundLoaded;
    }
    
    public static void stopAndClose() {
        stopAllSound();
        // Requires loadSound to have run first, because the array is null before that.
        for (int i = 0; i < m_soundFx.length; i++) {
            if (m_soundFx[i] != null)	// a player whose loading failed is not counted, but those before it are open
                m_soundFx[i].close();
        }
    }

    public static void stopAllSound() {
    	try
        {
	        // Only the last started player is tracked. If stop throws, m_prevSound is kept so the
	        // next call tries again.
	        if (m_prevSound >= 0) {
	        	m_soundFx[m_prevSound].stop();
	        }
	        m_prevSound = -1;
        }
        catch(Exception e)
        {
        }
    }

    private static void playIt(int num, boolean loop) {
        // Sound switched off counts as a successful play.
        if (!m_SoundOn) {
            _succedPlay = true;
            return;
        }
        
        // Check player for sound/music exists
        if (m_soundFx[num] == null)
        {
            return;
        }
        
        // Only one player sounds at a time. Stopping first also allows setLoopCount below, since a
        // started player rejects it.
        stopAllSound();
        
        try{
        	m_soundFx[num].realize();
        	m_soundFx[num].prefetch();
        
        	if (loop)
        	{
        		m_soundFx[num].setLoopCount(-1);
        		m_loopSet |= 1 << num;
        	}
        	else if ((m_loopSet & (1 << num)) != 0)
        	{
        		// the loop count stays with the player: back to one play
        		m_soundFx[num].setLoopCount(1);
        		m_loopSet &= ~(1 << num);
        	}
        	
        	// set the volume
        	VolumeControl vc = (VolumeControl)m_soundFx[num].getControl("VolumeControl");
        	if (vc != null)
        		vc.setLevel(VOLUME_LEVEL);
        	
        	// jump to start and play
        	m_soundFx[num].setMediaTime(0L);
        	m_soundFx[num].start();
        	// Recorded only once start succeeded. On failure m_prevSound stays -1 from
        	// stopAllSound.
        	m_prevSound = num;
        	_succedPlay = true;
        } catch (Exception ex) {
        	_succedPlay = false;
        }
    }
  
	public void playerUpdate(Player player, String event, Object eventData)
	{
	    if (event == PlayerListener.ERROR) {
			// error condition
		}
	}
    
}
