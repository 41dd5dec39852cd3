import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.microemu.EmulatorContext;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: starts the built MIDlet jar in MicroEmulator's headless host (as org.microemu.app.Headless does),
 * presses the default device's keys and reads what the game shows.
 */
public class Emu {
    /**
     * Negative key codes as handed straight to DisplayAccess.keyPressed; LSOFT and RSOFT are the
     * two soft keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;
    /** The main menu's key sequence that unlocks the cheats (SmallMenuSystem.cheatTable[5]). */
    public static final int[] UNLOCK_CHEATS = {LEFT, RIGHT, UP, DOWN, LEFT, RIGHT, DOWN, UP};
    /** On the pause menu, with cheats unlocked: the short match time. */
    public static final int[] SHORT_MATCH = {UP, UP, LEFT, RIGHT, DOWN, UP};

    /**
     * The nanoTime suffix gives each test JVM its own home, so separate runs never share saved
     * data.
     */
    static final File HOME = new File(System.getProperty("java.io.tmpdir"), "fifawc-home-" + System.nanoTime());

    static {
        // MicroEmulator keeps file RMS under user.home/.microemulator: one fresh home for each test JVM
        System.setProperty("user.home", HOME.getPath());
    }

    public MIDlet midlet;
    public ClassLoader loader;
    private EmulatorContext context;
    private final String[] jadProperties;

    /** A first start on a phone with no saved data; jadProperties are "Key: value" lines for the JAD. */
    public static Emu start(String... jadProperties) throws Exception {
        // Only the last Emu started is tracked; it is stopped before its RMS directory is emptied.
        if (current != null) {
            current.stop();
        }
        // Deleting .microemulator is what makes this a first start; restart() skips this step and
        // so keeps RMS.
        deleteAll(new File(HOME, ".microemulator"));
        Emu emu = new Emu(jadProperties);
        emu.launch();
        return emu;
    }

    private static Emu current;

    private Emu(String[] jadProperties) {
        this.jadProperties = jadProperties;
    }

    /** Ends this run (as the phone would close it) and starts the MIDlet again, keeping RMS. */
    public Emu restart() throws Exception {
        stop();
        Emu emu = new Emu(jadProperties);
        emu.launch();
        return emu;
    }

    public void stop() throws Exception {
        // A MIDlet that has already ended itself, as after Exit, has no context, and then stop()
        // does nothing.
        if (midlet != null && MIDletBridge.getMIDletContext(midlet) != null) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
            // Game.stop is called on FIFAWC.INSTANCE.m_game through the MIDlet's loader, besides
            // destroyApp.
            Method stop = cls("Game").getMethod("stop");
            stop.setAccessible(true);
            stop.invoke(get("FIFAWC", "INSTANCE", "m_game"));
            if (MIDletBridge.getMIDletContext(midlet) != null) {
                MIDletBridge.destroyMIDletContext(MIDletBridge.getMIDletContext(midlet));
            }
            // Gives the ended run a moment before the next launch or assertion.
            Thread.sleep(300);
        }
    }

    private void launch() throws Exception {
        // The default path is relative to the working directory; it is made absolute because it
        // goes into the JAD as a file URI.
        File jar = new File(System.getProperty("fifawc.jar", "target/fifawc.jar")).getAbsoluteFile();
        File jad = File.createTempFile("fifawc", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        // MIDlet-1 names FIFAWC as the MIDlet class; the caller's properties are appended after
        // these lines.
        w.write("MIDlet-1: FIFA World Cup, , FIFAWC\nMIDlet-Name: FIFA World Cup\nMIDlet-Vendor: FIFAWC\n"
                + "MIDlet-Version: 1.0.0\nMIDlet-Jar-URL: " + jar.toURI() + "\n");
        for (String p : jadProperties) {
            w.write(p + "\n");
        }
        w.close();
        // Only the objects that Headless builds are used, read from its private fields; its own
        // start-up is not run.
        Headless host = new Headless();
        Common emulator = (Common) field(host, "emulator");
        context = (EmulatorContext) field(host, "context");
        List<String> args = new ArrayList<String>();
        args.add("--rms");
        args.add("file");
        // The 352 x 416 size is the screen size that StartTest checks.
        args.add("--resizableDevice");
        args.add("352");
        args.add("416");
        args.add(jad.getPath());
        emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        emulator.initMIDlet(true);
        // Read right after initMIDlet. cls() uses the MIDlet's loader, so reflection sees the
        // running game's classes and statics.
        midlet = MIDletBridge.getCurrentMIDlet();
        current = this;
        loader = midlet.getClass().getClassLoader();
    }

    /** Presses and releases a key, then lets the game run a few frames. */
    public void key(int code) throws Exception {
        // 150 ms down plus the 250 ms that hold waits afterwards: every key takes at least 400 ms.
        hold(code, 150);
    }

    /** Holds a key down for a while (the match builds shot power while the shoot key is held). */
    public void hold(int code, long millis) throws Exception {
        display().keyPressed(code);
        Thread.sleep(millis);
        if (MIDletBridge.getMIDletContext(midlet) != null) { // the key may have ended the MIDlet
            display().keyReleased(code);
        }
        Thread.sleep(250);
    }

    /** Presses a key and leaves it down until the next key. */
    public void press(int code) throws Exception {
        display().keyPressed(code);
    }

    /** Lets go of the key held. */
    public void release() throws Exception {
        // Released with code 0, not a named key; press and release assume only one key is held at
        // a time.
        display().keyReleased(0);
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public void keys(int... codes) throws Exception {
        for (int c : codes) {
            key(c);
        }
    }

    /** In the menu shown, moves the highlight down to item and takes it with the left soft key. */
    public void choose(int item) throws Exception {
        // At most 20 DOWN presses. If the item is never reached, LSOFT still takes whatever is
        // highlighted, and the caller's next wait fails.
        for (int i = 0; i < 20 && getInt("SmallMenuSystem", "m_menuItemSelect") != item; i++) {
            key(DOWN);
        }
        key(LSOFT);
    }

    /** Goes from a menu to the menu that its item leads to. */
    public void choose(int menu, int item, int next) throws Exception {
        // Both waits allow 30 s, before the item is taken and for the menu it leads to.
        waitMenu(menu, 30000);
        choose(item);
        waitMenu(next, 30000);
    }

    /** First start: the language menu, English, the main menu. */
    public void toMainMenu() throws Exception {
        choose(34, 0, 0);
    }

    /** From the main menu: Exit, confirmed; the game saves and ends. */
    public void exit() throws Exception {
        choose(0, 3, 7);
        choose(1);
        waitState(10, 5000);
    }

    /** From the main menu: Play, the game mode, the pre-match hub, kick-off; waits for the match. */
    public void kickOff(int mode) throws Exception {
        choose(0, 0, 5);
        choose(5, mode, 10);
        kickOffFromHub();
    }

    /** From the pre-match hub: kick-off; waits for the match. */
    public void kickOffFromHub() throws Exception {
        choose(10, 0, 35);
        key(LSOFT);
        // Up to 60 s for master state 5, the match.
        waitState(5, 60000);
    }

    /** From the main menu: Play, World Cup, a new cup; waits for the World Cup hub. */
    public void newWorldCup() throws Exception {
        choose(0, 0, 5);
        choose(5, 3, 12);
        key(LSOFT);
        waitMenu(9, 10000);
    }

    /** The label of an item of the menu shown, as the game finds it in its menu data. */
    public String itemLabel(int item) throws Exception {
        byte[] data = (byte[]) get("SmallMenuSystem", "m_menuData");
        // Each item's string id is the byte at menu + 18 + 4 * data[menu] + 4 * item: with
        // data[menu] = 2 and item 1, that is menu + 30.
        int menu = find(getInt("SmallMenuSystem", "m_menuCurrent"), 2);
        return string(data[menu + 18 + 4 * (data[menu] & 255) + 4 * item] & 255);
    }

    /** The text of an info line of the menu shown. */
    public String infoText(int info) throws Exception {
        byte[] data = (byte[]) get("SmallMenuSystem", "m_menuData");
        return string(data[find(getInt("SmallMenuSystem", "m_menuCurrent"), 2) + 18 + 4 * info] & 255);
    }

    /** String id of the game's menu data, found through SmallMenuSystem.Menu_Find. */
    public String string(int id) throws Exception {
        byte[] data = (byte[]) get("SmallMenuSystem", "m_menuData");
        int at = find(id, 0);
        // A string starts with a 16-bit little-endian length: bytes 5, 0 give 5 ISO-8859-1 bytes
        // from at + 2.
        return new String(data, at + 2, (data[at] & 255) | (data[at + 1] & 255) << 8, "ISO-8859-1");
    }

    private int find(int index, int element) throws Exception {
        Method menuFind = cls("SmallMenuSystem").getMethod("Menu_Find", int.class, int.class);
        menuFind.setAccessible(true);
        return (Integer) menuFind.invoke(null, index, element);
    }

    /**
     * initialize = true runs the class's static init in the MIDlet's loader if it has not run yet.
     */
    public Class<?> cls(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    /** A static field of a game class, followed through instance fields: get("Game", "m_masterState"). */
    public Object get(String className, String... path) throws Exception {
        // The walk starts from null, so the first name must be a static field; each later name is
        // read from the value before it.
        Object o = null;
        Class<?> c = cls(className);
        for (String name : path) {
            Field f = findField(c, name);
            f.setAccessible(true);
            o = f.get(o);
            // The runtime class is used, so fields of the actual subclass are found; after a null,
            // the next name ends in NoSuchFieldException.
            c = o == null ? null : o.getClass();
        }
        return o;
    }

    public int getInt(String className, String... path) throws Exception {
        // Works for any boxed number (byte, short, int); a boolean field throws
        // ClassCastException.
        return ((Number) get(className, path)).intValue();
    }

    /** Waits until the game shows menu id, failing after the timeout. */
    public void waitMenu(int menu, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        // m_menuCurrent alone is not enough: the master state must also be 2, 3 or 6.
        while (!(isMenuState(getInt("Game", "m_masterState")) && getInt("SmallMenuSystem", "m_menuCurrent") == menu)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("menu " + menu + " not shown; master state " + getInt("Game", "m_masterState")
                        + ", menu " + getInt("SmallMenuSystem", "m_menuCurrent"));
            }
            Thread.sleep(100);
        }
        // The menu gets 700 ms after it appears before keys are sent to it.
        Thread.sleep(700);
    }

    private static boolean isMenuState(int masterState) {
        return masterState == 2 || masterState == 3 || masterState == 6;
    }

    /** Waits until Game's master state is the one given. */
    public void waitState(int masterState, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (getInt("Game", "m_masterState") != masterState) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("master state " + masterState + " not reached: " + getInt("Game", "m_masterState"));
            }
            Thread.sleep(100);
        }
    }

    /** What the phone's screen shows now. */
    public BufferedImage screen() {
        return (BufferedImage) ((J2SEMutableImage) context.getDisplayComponent().getDisplayImage()).getImage();
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        // Walks up the superclasses, because getDeclaredField sees only the class's own fields.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = findField(o.getClass(), name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void deleteAll(File f) {
        // listFiles is null for a plain file or a missing directory, which ends the recursion;
        // failed deletes are ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
