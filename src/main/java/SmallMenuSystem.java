/*
 * Runs the front-end menus of a football game on a MIDP handset. The load sections bring in the
 * menu images, a palette-swapped bitmap font and a per-language menu data blob, and each frame
 * `update` draws the current menu and then acts on the key bitmask. Menus, strings, cycle-string
 * lists and window areas are all found by id in the little-endian tables of m_menuData.
 * Menu_SetMenu switches menu, runs the menu's prepare event and lays out its items, while choosing
 * a link first runs the item action and the menu's leave event so that either can still change the
 * target. All state is static and shared; league and cup progress is simulated by the Fixture_ and
 * CalcResult methods and is saved to and restored from a record store. The load sections must run
 * in ascending order, because later ones use the images, font offsets and buffers that earlier
 * ones create.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Every member is static. The constructor only records the game instance and resets the shared
 * state, so creating a second instance resets the same fields again.
 */
class SmallMenuSystem {
    public static final boolean DEBUG_KUJU = false;
    /**
     * Game instance given to the constructor. Sound, random numbers, match results and master
     * state changes go through it, as well as through static Game members.
     */
    private static Game m_menuGameInst = null;

    /**************************************************************************/
    /* Menu variables                                                         */
    /**************************************************************************/

    // Options for language
    public static boolean m_reloadLanguage = false;
    public static boolean m_forcedLanguage = false;
    /**
     * Indexed by gdLanguage 0 to 4. The same index picks the byte length in m_languageMenuFilesLen
     * that ReadByteArray is asked to read, so the two arrays must stay in step.
     */
    public static String[] m_languageMenuFiles = {"menu_en_.bin", "menu_fr_.bin", "menu_de_.bin", "menu_it_.bin", "menu_es_.bin"};
    public static String[] m_languageNames = {"_en", "_fr", "_de", "_it", "_es"};
    public static String[] m_unityLanguage = {"EN", "FR", "DE", "IT", "ES"};
    public static int[] m_languageMenuFilesLen = {11960, 12900, 12572, 12608, 13332};
    /**
     * Index into m_fontImage that chooses which palette variant of the bitmap font drawString
     * blits. Callers set it before each draw; in the item lists 1 marks the selected item and 0
     * the others.
     */
    public static int m_currentFont = 0;
    public static Image[] m_fontImage = null;
    /**
     * drawString and stringWidth read this layout. The first 256 bytes map a character code to a
     * glyph number, where 255 means no glyph. From offset 256 come six bytes per glyph: width,
     * height, source x, source y, accent x offset and a baseline value. Byte 377, the height field
     * of glyph 20, serves throughout as the base text height.
     */
    public static byte[] m_fontImageOffsets = null;
    public static byte[] m_menuBgData;
    public static byte[] m_menuBgPalette;
    public static byte[] m_menuThingyData = null;
    public static byte[] m_menuThingyPalette = null;
    public static Image m_menuBgImage = null;
	
	// Menu stuff
	public static Image m_menuBgImage3 = null;
    public static Image m_menuBgImage2 = null;
    /**
     * Slots used by the code: 0 is the logo drawn top right, 1 the pitch picture for formations, 2
     * the list arrows, 3 and 4 the plain and highlighted bar ends, 5 the large picture on the end
     * screens, and 6 the small injury icon. Load sections 0 and 5 and the menu prepare events fill
     * them.
     */
    public static Image[] m_menuImages = null;
    public static Image m_stadiumImages = null;
	
	/**
	 * Copies of sound, difficulty, match time and language, taken when the options menu 6 opens so
	 * that leaving it with back can restore them.
	 */
	private static int[] optionsback = null;
    private static Image m_menuScrollImage = null;

    private static Image m_menuLogoImage;
    public static byte[] m_bdOffsets = null;
    private static byte[] m_menuScrollImageOffsets = null;
    /**
     * Menu data blob for the current language. It starts with a directory: an int count, then
     * id/offset pairs. Element 0 holds length-prefixed strings, 1 cycle-string lists, 2 menu
     * records and 4 window area sets. A menu record keeps info count, item count, area set, item
     * window, previous menu and saved selection in bytes 0 to 5, and per-area info counts in bytes
     * 6 to 9. Two soft-key entries sit at 10 and 14, then four-byte info entries from 18, followed
     * by four-byte item entries.
     */
    public static byte[] m_menuData = null;
    /**
     * Per-menu working values, cleared by Menu_SetMenu. They hold the cycle position of each item
     * index, the team choices in the team select menus, or the wrapped line lengths written by
     * menuCalcLineWrap.
     */
    private static int[] m_menuWorkData = null;
    /**
     * Scratch buffer for the numbers and concatenations built by Menu_StrCatNum and Menu_StrCat.
     * Both zero-terminate after the last written byte, so a result plus its terminator must fit in
     * 32 bytes.
     */
    private static byte[] m_menuTempString = null;
    private static byte[] m_menuTempDigits = null;
    /**
     * Shared 300-char scratch used by stringFromBytes, so no converted string can be longer than
     * 300 characters.
     */
    public static char[] m_menuTempChars;
    /**
     * Shared 300-byte scratch that holds the line under construction in menuCalcLineWrap and
     * Menu_DrawTextBlock.
     */
    private static byte[] m_menuTempBytes;
    /**
     * MIDP fonts set on the Graphics and used for a few width measurements. The visible text is
     * blitted from the bitmap font, and the same index also picks the row height in
     * m_menuFontHeights.
     */
    public static Font[] m_menuFonts = null;
	/**
	 * Row heights per font index, derived in load section 6 from byte 377 of the font offsets: one
	 * and a half times that value for index 0, three times it for indexes 1 and 2.
	 */
	private static int[] m_menuFontHeights = null;
    
    // Position information for scrolling menus etc
    private static int m_menuCurrent;
    /**
     * Horizontal scroll in pixels, subtracted from the x of the area named as the scroll area. Key
     * handling moves it by m_menuXScrollAmount and clamps it to 0..m_menuXScrollMax.
     */
    private static int m_menuXScroll = 0;
    private static int m_menuXScrollAmount;
    private static int m_menuXScrollMax = 0;
    private static int m_menuPrevious;
    /**
     * First item drawn in the item window. Carousel menus start it one item before the selection,
     * so the rows are drawn rotating through the list.
     */
    private static int m_menuItemDraw = 0;
    private static int m_menuItemSelect = 0;
    /**
     * First info entry drawn in the menu's scroll area. The up and down keys move it by the area
     * set's scroll step.
     */
    private static int m_menuInfoDraw = 0;
    /**
     * Set to 1 when content overflows its window; Menu_Draw then shows the scroll icons.
     */
    private static int m_menuNeedYScroll = 0;
    /**
     * Bit set passed to drawScrollIcon: 1 for the left arrow, 2 right, 4 up and 8 down.
     */
    private static int m_scrollIconState = 0;

    // Various menu switches etc
    private static int m_menuNextMenu;
    private static boolean m_menuWrap;
    private static boolean m_menuStandard;
    private static boolean m_menuStartGame;
    /**
     * Set by the back actions, items 10 and 17. While it is set, Menu_SetMenu keeps the target's
     * stored previous menu and the leave handlers treat the exit as a cancel. Menu_SetMenu clears
     * it after the prepare event.
     */
    private static boolean m_menuGoingBack = false;
    private static int m_menuItemNum = 0;
    private static int m_menuItemOffset = 0;
    private static int m_menuItemWindow = 0;
    private static int m_menuItemWindowOffset = 0;
    private static int m_menuItemMaxWidth = 0;
    /**
     * Pixel y of each item relative to the window, plus one extra entry after the last item
     * holding the total height. Menu_CalcData fills it, and the selection code reads it to keep
     * the selected item visible.
     */
    private static short[] m_menuItemPositions = null;
    private static int m_menuInfoNum = 0;
    private static int m_menuInfoOffset = 0;
    private static int m_menuTextBlockStart = 0;
    private static int m_menuTextBlockLines = 0;

    /**
     * Number of frames still to be redrawn. Menu_Draw paints only while it is positive and counts
     * it down. Menu_SetMenu sets it to 10, so values above 5 mean the menu has just opened, which
     * Menu_HandleSelect and Menu_DrawOverride check.
     */
    public static int m_menuRefreshCount;

    /**
     * Pixel start of each column of the last format string passed to Menu_CalcStringFormatPos.
     */
    private static int []m_menuFormatPos;
    /**
     * Column templates: each run of characters other than 'x' starts a column, and the widths are
     * measured with the bitmap font.
     */
    private static String m_lineupFormat    =  "xxx8txxxxxxxxxxxxxxxxx88x88x88x88x88x88x88";
    private static String m_leagueFormat    =  "xxxxxxxxxxxx8";
    private static String m_resultFormat    =  "xxxxxxxxxxxxx88x";
    private static String m_mstatFormat     =  "xxxx";
    /**
     * Group of four teams shown in the league table and fixtures, 0 to 7. It indexes
     * gdGroupDivision in steps of four.
     */
    public static int m_currentGroupShowing = 0;
    /**
     * Cup round shown in the knockout table: 0 to 2 for the rounds of 16, 8 and 4 entries, 3 for
     * the final and play-off, 4 for the final placings.
     */
    public static int m_currentRoundShowing = 0;
    /**
     * Row-pair offset by which the cup table is scrolled; each step moves two entries.
     */
    private static byte m_leagueTabYpos;
    private static byte m_fixturesPageShowing = 0;
    private static boolean m_fixturesNeedScroll = false;
  
    public static byte[][] m_menuPlayerNames;
    public static byte[][] m_menuRefInfoNames;
    public static byte[][] m_menuShortTeamNames;
    public static byte[][] m_menuEndPeriodNames;
    
    /**
     * League data for the current league as read from the resource. Header bytes 17, 18 and 19
     * hold the team count, a per-team player count and the scenario count. Six-byte scenario
     * records start at 24, and 360-byte team blocks are read from offset 42.
     */
    public static byte[] gdLeague;
    public static int gdleagueCurrent;
    /**
     * Goals per team and league round, stored at team + 32 * round: three rounds of 32 entries. -1
     * marks an unplayed match.
     */
    private static byte[] gdLeagueGoals;
    /**
     * Cup bracket. Entries 0..15 are the first round, 16..23 the next, 24..27 the semi-finals and
     * 28..31 the final and play-off, then 32..35 the final places with first place at 32. A slot
     * holding -1 is empty, and CalcResult treats ids at or above the team count as byes.
     */
    private static byte[] gdCupProgression;
    /**
     * Goals kept parallel to gdCupProgression; -1 marks an unplayed match.
     */
    private static byte[] gdCupGoals;
    /**
     * Pairs of the current cup round, copied from the bracket by Fixture_CalcFixtures; slots 2k
     * and 2k+1 meet.
     */
    private static byte[] gdCupFixtures;
    /**
     * Number of cup rounds played, 0 to 3 while the cup runs. Fixture_Init sets it to 4 when the
     * user's team is not in the bracket, and the leave events of menus 15 to 17 set it to 5.
     */
    private static byte gdCupRound;
    private static boolean m_gotPlayOff;
    /**
     * Used as the next menu id once the league stage ends (17, 15 or 9 as set by the code). On a
     * cup exit it holds the round in which the team went out.
     */
    private static byte gdLostRound;
    private static byte gdLeagueRound;
    private static byte gdLeagueRmsType;
    private static byte gdCupRmsType;
    private static int gdMatchLeagueTeam;
    private static int gdMatchCupTeam;
    private static byte[] gdLineup;
    private static byte[] gdStdLineUp;
    private static byte[] gdLeagueLineUp;
    private static byte[] gdCupLineUp;
    private static byte m_finalPosition;
    /**
     * The 32 team ids arranged by group: entries 4g to 4g+3 form group g. Fixture generation,
     * table filtering and the cup seeding all index it this way.
     */
    private static byte gdGroupDivision[] = {
            10, 4, 20, 7, 8, 19, 28, 25, 1, 14, 23, 18, 17, 12, 0, 21,
            13, 11, 31, 6, 3, 5, 2, 15, 9, 26, 16, 27, 24, 30, 29, 22};
    private static byte gdFlagNumbers [] = {
            0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7,
            8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15,
            16, 16, 17, 17, 18, 18, 19, 19, 20, 20, 21, 21, 22, 22, 23, 23,
            24, 24, 25, 25, 26, 26, 27, 27, 28, 28, 29, 29, 30, 30, 31, 31};
    
    /**
     * Maps a list position in the team choosers to a team id, one row per language, so teams
     * appear in a per-language order. It is indexed [gdLanguage][position], so gdLanguage must be
     * 0 to 4 wherever it is read.
     */
    private static byte gdLanguageTeamOrder [][] = {
    		// English order
    		{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 
    		 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31},
    		// French order
            { 10, 8, 0, 22, 1, 2, 3, 4, 14, 5, 7, 24, 31, 9, 11, 12, 
             13, 15, 17, 19, 18, 20, 21, 16, 6, 23, 25, 26, 27, 28, 29, 30},
            // German order
            { 0, 1, 2, 3, 4, 10, 7, 14, 8, 9, 11, 12, 13, 15, 5, 17,
             18, 19, 20, 21, 16, 22, 25, 26, 23, 24, 27, 28, 6, 29, 30, 31},
            // Italian Order
            { 0, 22, 1, 2, 3, 16, 14, 4, 5, 7, 9, 10, 11, 15, 8, 12,
             13, 17, 18, 19, 20, 21, 6, 23, 24, 31, 25, 26, 27, 28, 29, 30},
            // Spanish Order
            { 10, 0, 22, 1, 2, 3, 14, 4, 5, 7, 31, 24, 9, 11, 8, 12,
             13, 15, 17, 18, 19, 20, 21, 16, 6, 23, 25, 26, 27, 28, 29, 30}            
    };
    
    /**
     * Stadium per match. League matches use round * 16 + pair index; cup matches use 48 + half the
     * round's bracket offset + pair index. Every value lies in 0 to 11, the same range as the
     * random pick on menu 35.
     */
    private static byte gdCupStadia[] =
    {
            9,3,2,1,4,8,10,7,5,3,0,6,11,2,8,
            9,1,4,10,0,3,11,5,2,6,7,9,10,8,
            1,11,4,0,5,7,6,2,9,3,8,4,10,1,
            11,7,5,6,0,9,8,11,10,6,7,1,5,0,
            4,3,2,1,9,0,11
    };
    
    /**
     * String ids placed as the first info of menu 31 for each help page, indexed by
     * HelpTitleOffset.
     */
    private static int[] m_menuHelpOrder = 
    {
        64, 65, 
        66, 67,
        68, 69,
        70, 71, 
        72, 73,
    };

    /**
     * Title string ids drawn on menu 31 for each help page, using the same index.
     */
    private static int[] m_menuHelpTitleOrder =
    {
        74, 75,
        76, 77,
        78, 79,
        80, 81,
        82, 83,
    };

    private static int gdFormation;
    private static int gdStrategy;
    private static int gdMatchTime;
    /**
     * Game mode, set on menu 5 from the selected item index. The code treats 3 as the league group
     * stage and 5 as the knockout cup, and gives modes 2 and 4 special team-choice rules.
     */
    public static int gdMatchType = 0;
    private static int gdFormStratStore;
    public static int gdSound;
    /**
     * 0, 1 or 2; it sets m_SkillBandingMinimum to 0, 10 or 20.
     */
    public static int gdDifficulty;
    public static int gdScenareoType;
    /**
     * -1 until a language is known. Paths that index gdLanguageTeamOrder or the language file
     * arrays need 0 to 4, while load section 2 reads -1 as English.
     */
    public static int gdLanguage = 0;
    public static boolean m_ForceLanguageReload;
    private static int gdLeagueNumMatches;
    private static int gdLeagueNumRelegationPlaces;
    private static int gdLeagueNumPromotionPlaces;
    private static int gdLeagueNumTeams;
    private static int gdLeagueNumTeamsAS;
    private static int gdCupNumTeams;
    /**
     * Finishing place needed per scenario, resolved by InitLeague from the scenario records.
     * Fixture_WinComp compares the team's rank against it.
     */
    private static byte [] gdLeagueTargetPlace;
    private static byte [] gdLeagueStartPlace;
    public static int gdMyTeam;
    public static int gdHomeTeam;
    public static int gdAwayTeam;
    /**
     * Line-up slot picked first in a two-step swap, or -1 when none is picked.
     */
    private static int gdSelected;
    private static int gdNumSubstitutions;
    /**
     * Line-up slots already used for substitutions during a match, -1 when unused; there are at
     * most three.
     */
    private static byte[] gdSubs;
    /**
     * Match statistics in pairs for the two sides. [0] and [1] are the goals, and [10] and [11]
     * are possession percentages computed from [12] and [13]. The pairs starting at 0 to 10 are
     * shown as rows 56 to 61.
     */
    public static int[] gdMatchStats;
    private static byte[] gdFormationPosNames = null;
    /**
     * Card state per squad number 0..15: 0 none, 1 drawn as a yellow card, 2 and 4 drawn as red
     * and not selectable, 3 shown with the injury icon.
     */
    public static byte[] gdBookings = null;
    private static byte[] tm;
    /**
     * League fixtures as [round][slot]; slots 2k and 2k+1 hold the home and away team ids.
     */
    private static byte[][] gdAllLeagueMatches;
    /**
     * Per team: [0] played, [1] won, [2] drawn, [3] lost, [4] points, as updated by
     * Fixture_StoreResult.
     */
    private static short[][] gdAllLeagueStats;
    private static byte[] m_iconImageData = null;
    private static byte[] m_iconImagePals = null;
    private static Image[] m_iconImage = null;
    private static byte[] m_iconImageOffsets = null;
    private static byte[] m_teamSelectImageData;
    private static byte[] m_teamSelectImagePals;
    private static Image[] m_teamSelectImage;
    private static byte[] m_teamSelectImageOffsets;
    /**
     * Full and three-letter team names per list. Index 0 comes from the international data; index
     * 2 holds a single entry.
     */
    private static String[][] m_listLeagueTeamNames = null;
    private static String[][] m_listLeagueShortTeamNames = null;
	private static byte[][] refereeText;
	/**
	 * Team ids in table order, 1-based with index 0 unused. After Fixture_SortLeagueTable the
	 * readers treat index gdLeagueNumTeams as the leader; after the group stage the top 16 entries
	 * hold the cup seeding.
	 */
	private static int[] m_Fixtures_LeagueOrder;
    /**
     * Fill colours by the position code from the formation, used for the line-up rows and the
     * pitch dots; position codes must stay below 11.
     */
    private static int[] m_menuFormationColours =
    {
        0x668833, 0x995500, 0x995500, 0x995500,
        0x772222, 0x772222, 0x772222,
        0x226677, 0x226677, 0x226677,
        0x553377
    };
    /**
     * Highlight counterparts of m_menuFormationColours, one per position code.
     */
    private static int[] m_menuFormationHLColours =
    {
        0xAB70AC, 0x78A0B1, 0x78A0B1, 0x78A0B1, 
        0xBBB18D, 0xBBB18D, 0xBBB18D,
        0xA79685, 0xA79685, 0xA79685,
        0x85B696
    };

    // Key sequences for each cheat, terminated by -1
    private static int[][] cheatTable = {
        { 4, 4, 1, 2, 8, 4, -1},
        { 4, 4, 4, 4, 8, 4, -1},
        { 1, 1, 1, 1, 2, 4, -1},    
        { 2, 2, 2, 2, 1, 8, -1},
        { 8, 8, 8, 8, 4, 2, -1}, 
 
        { 1, 2, 4, 8,
          1, 2, 8, 4, -1},
    };

    /**
     * How many keys of each cheat sequence have been matched so far.
     */
    private static int[] cheatIndex = new int[6];
    public static boolean[] gameCheatOn = {false, false, false, false, false, false};
    /**
     * Unlocked by the sixth sequence on the main menu. The other sequences toggle their cheat only
     * while this is set.
     */
    public static boolean globalCheatOn = false;
    private static String[] m_listAllDLLeagueNames = null;
    private static String[] m_AvailableLeagueDescription = null;
    private static int m_Download;
    private static int m_menuTimer;    
    private static Image[] gdLeagueTeamImages;
    public static byte[] paldata = null;
    public static byte[] pngdata = null;

    /**
     * Two bytes per character code from 192: the base character drawn under the accent, and the
     * accent number added to the accent glyph block. It is indexed by (code - 192) * 2.
     */
    private static byte[] m_accentLookup = {
            65, 1, 65, 0, 65, 2, 65, 3, 65, 4, 0, 0, 0, 0, 0, 0,
            69, 1, 69, 0, 69, 2, 69, 4, 73, 1, 73, 0, 73, 2, 73, 4,
            0, 0, 78, 3, 79, 1, 79, 0, 79, 2, 79, 3, 79, 4, 0, 0,
            79, 0, 85, 1, 85, 0, 85, 2, 85, 4, 0, 0, 0, 0, 0, 0,
            97, 1, 97, 0, 97, 2, 97, 3, 97, 4, 0, 0, 0, 0, 0, 0,
            101, 1, 101, 0, 101, 2, 101, 4, 105, 1, 105, 0, 105, 2, 105, 4,
            0, 0, 110, 3, 111, 1, 111, 0, 111, 2, 111, 3, 111, 4, 0, 0,
            111, 0, 117, 1, 117, 0, 117, 2, 117, 4};

     /**
      * When set, one pixel of spacing follows each glyph, both in width measurement and in
      * drawing; drawPlayerName clears it while drawing.
      */
     public static boolean drawStringSpaceMode = true;
     /**
      * Moved by two after a match won or lost by more than three goals. m_SkillBandingMinimum
      * follows the difficulty.
      */
     public static int m_SkillBanding = 0;
     public static int m_SkillBandingMinimum = 0;
     
     private static int HelpTitleOffset;
     /**
      * Order in which Menu_DrawFrame draws the eight border pieces.
      */
     private static int []m_FrameDrawOrder = { 1, 6, 4, 3, 2, 7, 0, 5 };
     private static byte[] arrow_order = { 7,0,1,6,-1,2,5,4,3 };
    /**
     * First wrapped line that Menu_DrawTextBlock shows. m_OTB_ScrollMax holds the scroll range
     * that the same method computes.
     */
    private static int m_OTB_ScrollPos = 0;
     private static int m_OTB_ScrollMax;

	/**
	 * Set when the last league round is processed. Leaving the table or fixtures menu then turns
	 * the group standings into the cup draw.
	 */
	private static boolean scenariofinished = false;
     
     /**
      * Column templates for the league and cup tables, read by Menu_CalcStringFormatPos.
      */
     private static String m_LeagueTableFormat = "x0xxx0xxxxxxxxxxxxxxx0xxxx0xxx0xxx0xxx0xx";
     private static String m_CupTableFormat    = "x0xxxxxxxxxxxxxxx0xxxxx";
     
    /**************************************************************************/
    /* Constructor                                                            */
    /**************************************************************************/
    
    /** Sets up menu state and default options. */
    public SmallMenuSystem(Game instance_obj)
    {
        System.gc();
		m_menuGameInst = instance_obj;

		System.gc();
        // Create display objects/etc.
        gdAllLeagueMatches = new byte[3][32];
        // Three league rounds of 32 fixture slots, and six stats for up to 32 teams; ReadRMSData
        // and WriteRMSData transfer exactly these sizes.
        gdAllLeagueStats = new short[32][6];

       // 33 entries, so the 1-based table order can hold 32 teams plus the unused index 0.
       m_Fixtures_LeagueOrder = new int[33];
       
       gdMatchStats = new int[14];
       gdBookings   = new byte[16];
       gdSubs       = new byte[3];
       
       // Each player name takes 17 bytes, for 22 players, so a 16-byte name still has room for the
       // terminating zero that drawPlayerName looks for.
       m_menuPlayerNames    = new byte[22][17];
       m_menuRefInfoNames   = new byte[10][25];
       m_menuShortTeamNames = new byte[2][4];
       m_menuEndPeriodNames = new byte[4][25];
       m_menuFormatPos      = new int[10];
       optionsback          = new int[6];
	   gdCupProgression     = new byte[36];
       gdCupGoals           = new byte[36];
	   gdLeagueGoals        = new byte[96];
	   gdCupFixtures        = new byte[16];
	   gdStdLineUp          = new byte[16];
	   gdLeagueLineUp       = new byte[16];
	   gdCupLineUp          = new byte[16];
       gdLeagueTargetPlace  = new byte[3];
	   gdLeagueStartPlace   = new byte[3];
	   gdLeagueTeamImages   = new Image[3];
	   // Starts at 32. InitLeague replaces it in league mode, and ReadRMSData restores the saved
	   // value.
	   gdLeagueNumTeamsAS = 32;
	   
       // Get the temporary text space

       m_menuTempChars = new char[300];
       m_menuTempBytes = new byte[300];
       System.gc();

       // Create text styles that can be used

       m_menuFonts = new Font[3];
       m_menuFontHeights = new int[3];

       // Small plain, medium bold and large bold MIDP fonts, used for Graphics.setFont and a few
       // width checks.
       m_menuFonts[0] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       m_menuFonts[1] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  Font.SIZE_MEDIUM);
       m_menuFonts[2] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  Font.SIZE_LARGE);

       System.gc();
        
        // Set the default game options

        gdSound = 1;                        
        // Optional application property. On or ON turns sound on and Off or OFF turns it off; any
        // other value keeps the default of 1. A saved setting read later overrides it.
        String value = Game.m_Parent.getAppProperty("Sound-Default");
        if(value != null)
        {        	
            if(value.equals("On") || value.equals("ON"))
            {
            	gdSound = 1;
            }
            else if(value.equals("Off") || value.equals("OFF"))
            {
            	gdSound = 0;
            }
        }        
        // Defaults used before ReadRMSData runs: difficulty 0 and the middle match length.
        gdDifficulty = 0;
        gdMatchTime = 1;
        gdleagueCurrent = 0;
        scenariofinished = false;
        // No language yet; ReadRMSData or a language item sets one.
        gdLanguage = -1;
        // Don't reload the language at start up
        m_ForceLanguageReload = false;

        // Clear line-up and goal information
        
        for(int loop = 0; loop < 16; loop++)
        {
            // Identity line-ups: slot n holds squad number n in the friendly, league and cup
            // line-ups.
            gdStdLineUp[loop] = (byte) loop;
            gdLeagueLineUp[loop] = (byte) loop;
            gdCupLineUp[loop] = (byte) loop;
        }
        for(int loop = 0; loop < 32; loop++)
        {
            gdCupGoals[loop] = -1;
        }
        // All 96 league goal entries start as unplayed.
        for(int loop = 0; loop < 96; loop++)
        {
            gdLeagueGoals[loop] = -1;
        }
        
        // Read RMS data
        
        System.gc();
        // Overwrites the defaults above when a save exists; when there is no store, the defaults
        // stay.
        ReadRMSData();

        System.gc();

        // Set the sound state

        DDLSound.setSoundOnOff(gdSound == 1);
        System.gc();
    }
    
    /** Get a byte array of the contents of a String */
    
    private static byte[] getStringBytes(String text)
    {
        // Keeps only the low eight bits of each char, so the result matches the byte-per-character
        // text of the data files.
        byte[] returnBytes = new byte[text.length()];
        for(int loop = 0; loop < text.length(); loop++)
        {
            returnBytes[loop] = (byte)(text.charAt(loop) & 0xFF);
        }
        
        return returnBytes;
    }

    private static String stringFromBytes(byte [] buffer, int offset, int len)
    {
        // Widens each byte into the shared m_menuTempChars, so len must not exceed 300 and the
        // returned String is the only copy that survives the next call.
        for(int i=0;i<len;i++)
            m_menuTempChars[i] = (char)buffer[offset+i];
        
        return new String(m_menuTempChars, 0, len);
    }
    

    
  	public static int getLanguageId(String lang)
   {
   		// Any non-null code marks the language as forced and requests a reload, even when the code
   		// is not recognised. Only all-lower-case or all-upper-case two-letter codes match;
   		// otherwise the current gdLanguage is returned.
   		if(lang != null)
   		{
   		    m_forcedLanguage = true;
   			m_ForceLanguageReload = true;
   			if((lang.equals("en")) || (lang.equals("EN")))
   			{
   				return 0;
   			}    	
   			else if((lang.equals("fr")) || (lang.equals("FR")))
   			{
   				return 1;
   			}				  
   			else if((lang.equals("de")) || (lang.equals("DE")))
   			{
   				return 2;
   			}				
   			else if((lang.equals("it")) || (lang.equals("IT")))
   			{
   				return 3;
   			}				
   			else if((lang.equals("es")) || (lang.equals("ES")))
   			{
   				return 4;
   			}
   		}
    
    return gdLanguage;
   }
   
   private static void postProcessTeamNames(byte[] teamNames, int language)
   {
	    // Returns at once for a null buffer. An exception part-way through is swallowed and leaves
	    // the names partly replaced.
	    if (null == teamNames)
	    	return;

 	   try
 	   {
 		   // The translation resource holds 16-byte user team names for five languages, then, for
 		   // each of 32 teams, five 19-byte entries (a 16-byte name plus a 3-byte short name). 80
 		   // + 32 * 95 = 3120, the size read here.
 		   byte [] trans = Game.ReadByteArray("/international_translations", 3120);
 		  
 		   int transOfs;
 		   int offset = 42;
 		   int total_lang = 5;
 		   
 		   // Do the user defined name
 		   System.arraycopy(trans, (16*language), teamNames, 1, 16);
 		   
 		   // First team entry for this language: skip the 5 * 16 bytes of user names, then 19
 		   // bytes per earlier language. For example, language 2 starts at 80 + 38 = 118.
 		   transOfs = (16*total_lang)+(19*language);
 		   
 		   int strsize = 16;
 		   int teamsize = 360;
 		   int teams = 32;
 		   
 		   // Do each team in translations
 		   for(int loop = 0; loop<teams; loop++)
 		   {
 			   // The name goes to byte 0 and the short name to byte 27 of the team's 360-byte
 			   // block; the first block starts at 42.
 			   System.arraycopy(trans, transOfs, teamNames, offset+0, strsize);
 		       System.arraycopy(trans, transOfs+strsize, teamNames, offset+27, 3);

 		       offset += teamsize;
 		       // The next team's entry lies 5 languages * 19 bytes = 95 bytes further on.
 		       transOfs += total_lang*(strsize+3);
 		   }
 	   }
 	   catch(Exception e)
 	   {}
   }
   
   /**
    * Reloads team names and league numbers for a league index. The steps run in order: clear the
    * name lists, load the international data, translate the names when the language is not
    * English, build list 0, then load the chosen league and read its header and scenario records.
    * Only index 0 yields data from getData; for other indexes gdLeague stays null and the counts
    * keep their old values.
    */
   public static void InitLeague(int leaguepos)
   {
       int offset;

       // Free the existing league data

       gdLeague = null;
       tm = null;

       System.gc();

	   	// need to clear the teames here

       {
		// -1 makes new, empty list arrays, and 2 fills the single entry of list 2.
		InitTeamNameStrings(null, -1);
		InitTeamNameStrings(null, 2);
       }

		try
		{
			byte[] leaguedata;

			leaguedata = getData(0);

			// Language 0 uses the names as stored; other languages get them overwritten from the
			// translation table.
			if(gdLanguage > 0)
			{
				postProcessTeamNames(leaguedata, gdLanguage);
			}

			InitTeamNameStrings(leaguedata, 0);

		   	// Get the league data for the league requested

			gdLeague = getData(leaguepos);
			if((gdLanguage>0) && (leaguepos == 0))
			{
				postProcessTeamNames(gdLeague, gdLanguage);
			}
					
			
			// Set the number of teams

			if (null != gdLeague) {
					offset = 24;
					// Header byte 17 is the team count. In league mode it also replaces the team
					// count stored for the group stage.
					gdLeagueNumTeams = gdLeague[17] & 0xFF;
					if(gdMatchType == 3)
					{
						gdLeagueNumTeamsAS = gdLeagueNumTeams;
					}
					// Read from the first scenario record at 24: match count at +2, promotion
					// places at +3, relegation places at +4.
					gdLeagueNumMatches = gdLeague[offset+2] & 0xFF;
					gdLeagueNumRelegationPlaces = gdLeague[offset+4] & 0xFF;
					gdLeagueNumPromotionPlaces = gdLeague[offset+3] & 0xFF;
					System.gc();

					offset = 24;
				try
				{
					{
						for(int loop=0; loop<(gdLeague[19]); loop++)
						{
							// Start-place codes of 100 or more count from the bottom: with 32
							// teams, 103 becomes 32 - 3 = 29.
							gdLeagueStartPlace[loop] = (byte)(gdLeague[offset+1] & 0xFF);
							if(gdLeagueStartPlace[loop]>=100)
							{
								gdLeagueStartPlace[loop] = (byte)(gdLeagueNumTeams-(gdLeagueStartPlace[loop] - 100));
							}
							gdLeagueTargetPlace[loop] = (byte)(gdLeague[offset+5] & 0xFF);
							// Target codes of 100 or more are symbolic. 100 means finishing above
							// the relegation places, 101 reaching the promotion places and 102
							// first place; for example, 32 teams with 4 relegation places turn 100
							// into 28.
							if(gdLeagueTargetPlace[loop]>=100)
							{
								gdLeagueTargetPlace[loop] -= 100;
								switch(gdLeagueTargetPlace[loop])
								{
									case 0:
									gdLeagueTargetPlace[loop] = (byte)(gdLeagueNumTeams - gdLeagueNumRelegationPlaces);
									break;
									case 1:
									gdLeagueTargetPlace[loop] = (byte)(gdLeagueNumPromotionPlaces);
									break;

									case 2:
									gdLeagueTargetPlace[loop] = 1;
									break;
								}                    
							}
							offset += 6;
						}
					}
				}              
				catch(Exception e)
				{
				}	
				
				// Team buffer holds at least 16 entries
				if(gdLeagueNumTeams<16)
				{
					// tm gets at least 16 entries because Fixture_Init in cup mode clears max(16,
					// team count) entries of it.
					tm = new byte[16];
				}
				else
				{
					tm = new byte[gdLeagueNumTeams];
				}
			} 
	    	  
		}
		catch(Exception e)
		{
		}
	}

    /**
     * Performs one loading step per call, for the section in Game.m_LoadSection, and returns false
     * after advancing it. Section 8 opens the first menu and returns true without advancing. A
     * Throwable from any section is swallowed and the section still counts as done, so a failed
     * resource leaves its fields null. There is no case 7, so that call only advances the counter.
     */
    public static boolean load(int loadSection) {
        try {
            switch (loadSection) {
                case 0:
                    m_menuBgImage = null;
                    m_menuBgImage2 = null;

                    if (m_menuImages != null) {
                        m_menuImages[0] = null;
                        m_menuImages[2] = null;
                        m_menuImages[3] = null;
                        m_menuImages[4] = null;
                        m_bdOffsets = null;
                        m_menuImages = null;
                    }

                    m_stadiumImages = null;
                    System.gc();
                    // The stadium pictures form a vertical strip, 106 pixels per stadium, which
                    // the stadium override cuts out by clipping.
                    m_stadiumImages = Image.createImage("/stads.png");
                    m_menuBgImage2 = Image.createImage("/bg_b.png");
                    m_menuImages = new Image[7];
                    m_menuImages[0] = Image.createImage("/ml.png");
                    m_menuImages[2] = Image.createImage("/menu_arrows.png");
                    m_bdOffsets = Game.ReadByteArray("/menu_arrows.bin", 8);
                    m_menuThingyData = Game.ReadByteArray("/bar_end.png", 189);
                    m_menuThingyPalette = Game.ReadByteArray("/bar_endpal.bin", 40);
                    // Two palette variants of the bar end are built, plain in slot 3 and
                    // highlighted in slot 4, and the raw data is dropped right after.
                    m_menuImages[3] = Game.PNG_SetPalette(m_menuThingyData, m_menuThingyPalette, 189, 0);
                    m_menuImages[4] = Game.PNG_SetPalette2(m_menuThingyData, m_menuThingyPalette, 189, 1);
                    m_menuThingyData = null;
                    m_menuThingyPalette = null;
                    // Icon sheet and its sprite offsets, four bytes per sprite as
                    // Menu_DrawBackBar's bound check assumes, built in two palettes: plain at 0
                    // and highlighted at 1.
                    m_iconImageOffsets = Game.ReadByteArray("/menu_icons.bin", 80);
                    m_iconImageData = Game.ReadByteArray("/menu_icons.png", 1796);
                    m_iconImagePals = Game.ReadByteArray("/userpal.bin", 52);
                    m_iconImage = new Image[2];
                    m_iconImage[0] = Game.PNG_SetPalette2(m_iconImageData, m_iconImagePals, 1796, 0);
                    m_iconImage[1] = Game.PNG_SetPalette2(m_iconImageData, m_iconImagePals, 1796, 1);
                    m_iconImageData = null;
                    m_iconImagePals = null;
                    break;
                case 1:
                    m_fontImageOffsets = null;
                    m_fontImage = null;
                    System.gc();
                    m_fontImage = new Image[4];
                    pngdata = Game.ReadByteArray("/menu_font.png", 2226);
                    paldata = Game.ReadByteArray("/menu_fontpal.bin", 84);
                    // Only palette 1 is built here. Section 3 builds the others from pngdata and
                    // paldata, so both must stay loaded until then.
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);

                    System.gc();
                    m_fontImageOffsets = Game.ReadByteArray("/menu_font.bin", 868);
                    break;
                case 2:
                    m_menuData = null;
                    System.gc();

                    if (gdBookings != null) {
                        for (int i = 0; i < 11; i++) {
                            // For each of the 11 players of team 0, element 36 serves as the
                            // squad-number index and element 32 as the card value copied into
                            // gdBookings.
                            int bookIndex = Game.thePlayers[0][i][36];
                            gdBookings[bookIndex] = (byte) Game.thePlayers[0][i][32];
                        }
                    }

                    InitLeague(gdleagueCurrent);
                    System.gc();
                    System.gc();


                    // Language -1, meaning not yet chosen, loads the English menu data.
                    int language = (gdLanguage < 0) ? 0 : gdLanguage;

                    m_menuData = Game.ReadByteArray(m_languageMenuFiles[language], m_languageMenuFilesLen[language]);


                    System.gc();

                    RemoveDownloadHelpTextFromGameModes();
                    break;
                // Builds palette variants 0, 1 and 2 of the font, which m_currentFont selects,
                // then frees the raw PNG and palette.
                case 3:
                    m_fontImage[0] = Game.PNG_SetPalette(pngdata, paldata, 2226, 0);
                    m_fontImage[0] = Game.PNG_SetPalette(pngdata, paldata, 2226, 0);
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);
                    m_fontImage[2] = Game.PNG_SetPalette(pngdata, paldata, 2226, 2);
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);

                    paldata = null;
                    pngdata = null;
                    m_currentFont = 0;
                    break;
                case 4:
                    m_menuScrollImage = Image.createImage("/arrows.png");
                    m_menuScrollImageOffsets = Game.ReadByteArray("/arrows.bin", 16);
                    break;

                case 5:
                    m_menuImages[1] = Image.createImage("/sp.png");
                    m_menuImages[6] = Image.createImage("/small_injury.png");

                    // Work buffers sized for 150 entries, so menus must stay within 150 items and
                    // 150 wrapped lines.
                    m_menuItemPositions = new short[150];
                    m_menuWorkData = new int[150];
                    m_menuTempString = new byte[32];
                    m_menuTempDigits = new byte[16];

                    gdFormationPosNames = new byte[15];
                    break;

                case 6:
                    // Row heights from the base text height at byte 377; for example, a value of
                    // 12 gives 18, 36 and 36.
                    m_menuFontHeights[0] = (m_fontImageOffsets[377] * 3) >> 1;
                    m_menuFontHeights[1] = m_fontImageOffsets[377] * 3;
                    m_menuFontHeights[2] = m_fontImageOffsets[377] * 3;
                    break;
                case 8:
                    // Music starts unless the next master state is 3.
                    if (Game.m_masterNextState != 3) {
                        System.out.println("starting music 2!");
                        DDLSound.playMusic(0, true);
                    }

                    Game.m_LoadSection = 0;
                    Game.displayFullLoadbar = true;
                    // Demo builds open menu 1 for the first five launches and menu 2 after that;
                    // other builds open the main menu 0.
                    if (Game.m_demoVersion) {
                        if (Game.m_NumberOfTimesOpened < 5) {
                            SmallMenuSystem.Menu_SetMenu(1, 0);
                            return true;
                        } else {
                            SmallMenuSystem.Menu_SetMenu(2, 0);
                            return true;
                        }
                    }
                    SmallMenuSystem.Menu_SetMenu(0, 0);
                    return true;
            }
        } catch (Throwable th) {
        }

        System.gc();
        // Reached by every section except 8, including sections that threw.
        Game.m_LoadSection++;
        return false;
    }

    /**
     * Drops the menu images, buffers and name lists. The load sections have to run again before
     * the menus are drawn.
     */
    public static void unload() {
        m_menuData = null;
        m_menuBgImage = null;
        m_menuBgImage2 = null;
        m_menuScrollImage = null;
        m_menuScrollImageOffsets = null;
        m_fontImageOffsets = null;

        if (m_menuImages != null) {
            m_menuImages[0] = null;
            m_menuImages[1] = null;
            m_menuImages[2] = null;
            m_menuImages[3] = null;
            m_menuImages[4] = null;
            m_bdOffsets = null;
            m_menuImages[5] = null;
            m_menuImages[6] = null;
            m_menuImages = null;
        }

        m_stadiumImages = null;
        m_menuItemPositions = null;
        m_menuWorkData = null;
        m_menuTempString = null;
        m_menuTempDigits = null;
        gdFormationPosNames = null;
        m_AvailableLeagueDescription = null;

        m_listLeagueTeamNames = null;

        m_listLeagueShortTeamNames = null;

        m_listAllDLLeagueNames = null;
        m_listLeagueShortTeamNames = null;
        System.gc();
    }

    /**
     * Copies cycle string stringIndex of list itemIndex into stringReturn as a length-prefixed
     * string: byte 0 holds the length and the text starts at byte 1. The buffer therefore needs
     * length + 1 bytes.
     */
    private static void Menu_CopyString(int itemIndex, int stringIndex, byte[] stringReturn) {
        int index = Menu_FindCycleString(itemIndex, stringIndex);
        int stringLength = (m_menuData[index + 0] & 255) | ((m_menuData[index + 1] & 255) << 8);
        System.arraycopy(m_menuData, index + 2, stringReturn, 1, stringLength);
        stringReturn[0] = (byte) stringLength;
    }

    /**
     * Little-endian int: bytes 1, 0, 0, 0 give 1. Record store ints use the big-endian RetreiveInt
     * instead.
     */
    private static int Menu_GetInt(int index) {
        return (m_menuData[index] & 255) | ((m_menuData[index + 1] & 255) << 8) | ((m_menuData[index + 2] & 255) << 16) | ((m_menuData[index + 3] & 255) << 24);
    }

    /**
     * Linear search of the directory at the start of the blob: an int count at 0, then eight-byte
     * id/offset entries from 4. Returns -1 when the id is missing, which the callers do not check.
     */
    private static int Menu_FindElement(int elementIndex) {
        int elements = Menu_GetInt(0);
        int index = 4;
        for (int i = 0; i < elements; i++) {
            if (Menu_GetInt(index) == elementIndex) {
                return Menu_GetInt(index + 4);
            }
            index += 8;
        }
        return -1;
    }

    /**
     * An element table starts with an int count followed by one int offset per entry, so entry n
     * sits at index + 4 + 4n. An out-of-range item gives -1.
     */
    public static int Menu_Find(int itemIndex, int elementIndex) {
        int index = Menu_FindElement(elementIndex);
        if (itemIndex < Menu_GetInt(index)) {
            return Menu_GetInt(index + 4 + (itemIndex << 2));
        }
        return -1;
    }

    /**
     * A cycle list is itself a count followed by the offsets of length-prefixed strings, so the
     * lookup repeats one level down.
     */
    public static int Menu_FindCycleString(int itemIndex, int stringIndex) {
        int index = Menu_Find(itemIndex, 1);

        if (stringIndex < Menu_GetInt(index)) {
            return Menu_GetInt(index + 4 + (stringIndex << 2));
        }

        return -1;
    }

    /**
     * Number of strings in a cycle list; left and right on cycle items wrap at this limit.
     */
    private static int Menu_GetCycleNum(int itemIndex) {
        return Menu_GetInt(Menu_Find(itemIndex, 1));
    }

    // Returns the text block's window offset in the low 16 bits and its info item index above, or -1.
    private static int Find_TextBlockWindow(int menu) {
        int textBlock = -1;
        int itemNum = 0;

        // The four per-area counts in bytes 6..9 say how many consecutive info entries belong to
        // each area. An info entry of type 1 is a text block; when there are several, the last one
        // wins.
        for (int y = 0; y < 4; y++) {
            int itemsOnLine = m_menuData[menu + 6 + y] & 0xFF;
            for (int x = 0; x < itemsOnLine; x++) {
                if ((m_menuData[m_menuInfoOffset + (itemNum << 2) + 1] & 0xFF) == 1) {
                    // Area records are 18 bytes long and start at the area set offset + 8, so area
                    // y lies at + 8 + 18y.
                    textBlock = (itemNum << 16) | (Menu_Find(m_menuData[menu + 2] & 0xFF, 4) + 8 + (y * 18));
                }
                itemNum++;
            }
        }
        return textBlock;
    }

    public static void Menu_SetMenu(int menu, int previous) {
        int tempData = Menu_Find(previous, 2);
        // Byte 5 of the menu record keeps the selection of the menu being left.
        m_menuData[tempData + 5] = (byte) m_menuItemSelect;
        tempData = Menu_Find(menu, 2);
        // A forward move records where it came from. A back move keeps the stored link, so a chain
        // of back presses walks the original path.
        if (!m_menuGoingBack) {
            m_menuData[tempData + 4] = (byte) previous;
        }
        m_menuPrevious = m_menuData[tempData + 4];
        m_menuCurrent = menu;
        m_menuItemSelect = 0;
        m_menuTextBlockStart = 0;
        m_menuItemDraw = 0;
        m_menuInfoDraw = 0;
        m_menuXScroll = 0;
        m_menuXScrollMax = 0;
        m_menuXScrollAmount = 88;
        int dataPointer = Menu_Find(menu, 2);
        m_menuInfoNum = m_menuData[dataPointer + 0] & 0xFF;
        m_menuInfoOffset = dataPointer + 18;
        m_menuItemNum = m_menuData[dataPointer + 1] & 0xFF;
        m_menuItemOffset = dataPointer + 18 + (m_menuInfoNum << 2);
        m_menuItemWindow = m_menuData[dataPointer + 3] & 0xFF;
        // Flags byte just before the area set's scroll fields: bit 1 stops the selection from
        // wrapping, and bit 2 switches off the standard item bars.
        int windowOffset = Menu_Find(m_menuData[dataPointer + 2] & 0xFF, 4) + 8;
        m_menuWrap = true;
        m_menuStandard = true;
        if (((m_menuData[windowOffset - 4] & 1) != 0)) {
            m_menuWrap = false;
        }
        if (((m_menuData[windowOffset - 4] & 2) != 0)) {
            m_menuStandard = false;
        }
        // Offset of the item window's own 18-byte area record.
        m_menuItemWindowOffset = windowOffset + (m_menuItemWindow * 18);
        m_menuRefreshCount = 10;

        // Clearing all 150 work values resets the cycle positions before the prepare event sets
        // the ones it needs.
        for (int i = 0; i < 150; i++) {
            m_menuWorkData[i] = 0;
        }

        // The prepare event runs before the layout because it may change m_menuItemNum; menu 6
        // drops an item when the language is forced.
        Menu_Handler(m_menuCurrent, 2);
        Menu_CalcData();
        m_menuGoingBack = false;
        // Most menus with several items draw a carousel that starts one item before the selection;
        // the listed menus draw their list from the top.
        if ((m_menuItemNum > 1)
                && (m_menuCurrent != 20)
                && (m_menuCurrent != 21)
                && (m_menuCurrent != 12)
                && (m_menuCurrent != 13)
                && (m_menuCurrent != 14)
                && (m_menuCurrent != 3)) {
            m_menuItemDraw = m_menuItemNum - 1;
        }

        // Menus other than these lose any scroll arrows left over from the previous menu.
        if ((m_menuCurrent != 31)
                && (m_menuCurrent != 20)
                && (m_menuCurrent != 21)
                && (m_menuCurrent != 18)
                && (m_menuCurrent != 2)) {
            m_scrollIconState = 0;
        }

        if (m_menuCurrent == 35) {
            if (!Game.weatherReady) {
                // A draw from 0..99 above 75 picks weather 1, anything else weather 0. Outside
                // modes 3 and 5 a random stadium 0..11 is chosen, because those modes set the
                // stadium from their fixtures.
                if (Math.abs(Game.getRandom()) % 100 > 75) {
                    Game.nWeatherConditions = 1;
                } else {
                    Game.nWeatherConditions = 0;
                }


                if ((gdMatchType != 5)
                        && (gdMatchType != 3)) {
                    Game.currentStadium = (byte) (Math.abs(Game.getRandom()) % 12);
                }
                // weatherReady stops the draw from repeating when menu 35 is shown again; update
                // clears it when a match starts.
                Game.weatherReady = true;
            }
        }
    }

    /**
     * Lays out the current menu. It wraps the text block if there is one, decides whether vertical
     * scrolling is needed, and records each item's y position and the widest item name.
     */
    private static void Menu_CalcData() {
        m_menuNeedYScroll = 0;
        m_scrollIconState = 0;
        m_menuTextBlockLines = 0;
        m_OTB_ScrollPos = 0;

        int textBlock = Find_TextBlockWindow(Menu_Find(m_menuCurrent, 2));
        int textBlockI = -1;
        int textBlockWindow = -1;
        if (textBlock >= 0) {
            textBlockI = textBlock >> 16;
            textBlockWindow = textBlock & 0xFFFF;
            // Wraps the block's string at the area's width (byte 16) using the area's font (byte
            // 13), which fills m_menuWorkData with line lengths.
            menuCalcLineWrap(m_menuFonts[m_menuData[textBlockWindow + 13]], Menu_Find(m_menuData[m_menuInfoOffset + (textBlockI << 2)] & 0xFF, 0), m_menuData[textBlockWindow + 16] & 0xFF);
            int windowHeight = m_menuData[textBlockWindow + 17] & 0xFF;
            if (windowHeight == 255) {
                windowHeight = 300;
            }
            // Lines that fit: height / (row height + 1) minus one. For example, 300 / 19 - 1 = 14
            // lines with 18-pixel rows.
            int numberShown = (windowHeight / (m_menuFontHeights[m_menuData[textBlockWindow + 13]] + 1)) - 1;
            if (m_menuTextBlockLines > numberShown) {
                m_menuNeedYScroll = 1;
                m_scrollIconState |= 0xc;
            }
        }

        int displayPositionY = 0;
        int maxItemWidth = 0;
        byte fontID = m_menuData[m_menuItemWindowOffset + 13];
        for (int i = 0; i < m_menuItemNum; i++) {
            int itemName = m_menuData[m_menuItemOffset + (i << 2) + 0] & 0xFF;
            int stringPointer = Menu_Find(itemName, 0);
            int stringWidth = Menu_MenuStringWidth(m_menuFonts[fontID], stringPointer);
            if (stringWidth > maxItemWidth) {
                maxItemWidth = stringWidth;
            }
            // Type 4 items take two rows, and every item adds one extra pixel. With 18-pixel rows,
            // a normal item, a type 4 item and another normal item sit at 0, 19 and 56, and the
            // total stored after the last is 75.
            m_menuItemPositions[i] = (short) displayPositionY;
            int menuAction = m_menuData[m_menuItemOffset + (i << 2) + 1] & 0xFF;
            {
                if (menuAction == 4) {
                    displayPositionY += m_menuFontHeights[fontID];
                }
                displayPositionY += m_menuFontHeights[fontID];
            }
            displayPositionY++;
        }

        {
            // Scrolling is needed once the items are taller than the window height + 1.
            int windowH = (m_menuData[m_menuItemWindowOffset + 17] & 0xFF) + 1;
            if (displayPositionY > windowH) {
                m_menuNeedYScroll = 1;
                m_scrollIconState |= 0xc;
            }
        }

        m_menuItemMaxWidth = maxItemWidth;
        m_menuItemPositions[m_menuItemNum] = (short) displayPositionY;
    }


    /**
     * Width in pixels of len bytes of bitmap-font text. Accented codes without a glyph of their
     * own measure as their base letter, unknown characters use glyph 0's width, and space mode
     * adds one pixel per character; for example, two glyphs of widths 5 and 6 give 13.
     */
    public static int stringWidth(byte[] str, int start, int length) {
        int width = 0;
        int i;

        for (i = 0; i < length; i++) {
            int ch = str[i + start] & 0xFF;

            if (ch >= 192 && ch <= 252) {
                // These codes inside the accented range keep their own glyph and are not remapped.
                if (ch != 199 && ch != 231 && ch != 230 && ch != 198 && ch != 161 && ch != 191 && ch != 223) {
                    ch = m_accentLookup[(ch - 192) << 1];
                }
            }

            ch = m_fontImageOffsets[ch] & 0xFF;

            // A character without a glyph falls back to glyph 0's width.
            if (ch == 255) {
                ch = 0;
            }
            width += m_fontImageOffsets[ch * 6 + 256 + 0];

            if (drawStringSpaceMode) {
                width++;
            }
        }

        return width;
    }

	// This version of drawString also slightly attenuates the yPos by 1/2 the
	// height of top aligned text.
	public static void drawString
	(Graphics g, byte str[], int ofs, int len, int xPos, int yPos, int anchor)
	{
		int xOffset;
		yPos += (m_fontImageOffsets[377] >> 1);
		// Anchors handled: TOP|LEFT, BOTTOM|RIGHT, BOTTOM|LEFT and HCENTER|TOP. Any other anchor,
		// including TOP|RIGHT (24), right-aligns the text and drops it by another half height.
		if (anchor != (Graphics.TOP | Graphics.LEFT))
		{
			xOffset = stringWidth(str, ofs, len);
			if (anchor == (Graphics.BOTTOM | Graphics.RIGHT))
			{
				xPos -= xOffset;
				yPos -= (m_fontImageOffsets[377]);
			}
			else if (anchor == (Graphics.BOTTOM | Graphics.LEFT))
			{
				yPos -= (m_fontImageOffsets[377]);
			}
			else if (anchor == (Graphics.HCENTER | Graphics.TOP))
			{
				xPos -= xOffset >> 1;
			}
			else
			{
				yPos += (m_fontImageOffsets[377] >> 1);
				xPos -= xOffset;
			}
		}
		else
		{
			yPos += (m_fontImageOffsets[377] >> 1);
		}

		// In master state 5, text is raised by a quarter of the base height.
		if(Game.m_masterState == 5)
			yPos -= (m_fontImageOffsets[377] >> 2);

		// Glyph count is (bytes - 256) / 6, and the last five glyphs are the accent marks.
		int maxCharCount = m_fontImageOffsets.length;

		for (int k = 0; k < len; ++k)
		{
			int ch = str[k + ofs] & 0xff;

			// Accented characters without a glyph of their own are drawn as an accent over a base character
			if ( ch >= 192 && ch <= 252 &&
				 ch != 199 &&
				 ch != 231 &&
				 ch != 230 &&
				 ch != 198 &&
				 ch != 161 &&
				 ch != 191 &&
				 ch != 223 )
			{
				// Accent glyph number is the glyph count minus five plus the accent number. With
				// the 868-byte offsets, (868 - 256) / 6 - 5 = 97, so accent 2 is glyph 99, whose
				// record starts at byte 256 + 594 = 850.
				int accentOfs = ((maxCharCount - 256) / 6) - 5;
				accentOfs += m_accentLookup[((ch - 192) << 1) + 1];
				accentOfs *= 6;
				accentOfs += 256;
				
				// Draw the accent
				int accentYPos = yPos + 9 - m_fontImageOffsets[accentOfs + 5];
				int accentXPosOfs = m_fontImageOffsets[accentOfs + 4];

				accentXPosOfs += 2;

				++accentYPos;

				// Each glyph is drawn by clipping to its target rectangle and blitting the whole
				// font sheet shifted so the glyph's source position lands there. The clip is left
				// changed, so callers reset it afterwards.
				g.setClip(
					xPos + accentXPosOfs,
					accentYPos,
					m_fontImageOffsets[accentOfs + 0], m_fontImageOffsets[accentOfs + 1]);

				g.drawImage(m_fontImage[m_currentFont], 
					xPos
					+ accentXPosOfs
					- (m_fontImageOffsets[accentOfs + 2] & 0xff),
					accentYPos - (m_fontImageOffsets[accentOfs + 3] & 0xff),
					Graphics.TOP | Graphics.LEFT);

				// Remap to base character
				ch = m_accentLookup[((ch - 192) << 1)];
			}

			int cOfs = (m_fontImageOffsets[ch] & 0xff);
			if (cOfs != 255)
			{
				cOfs *= 6;
				cOfs += 256;

				int tempY = 10 + yPos - (m_fontImageOffsets[cOfs + 5] & 0xff);
				g.setClip
				(
					xPos,
					tempY,
					m_fontImageOffsets[cOfs + 0] & 0xff,
					m_fontImageOffsets[cOfs + 1] & 0xff);

				g.drawImage
				(m_fontImage[m_currentFont], xPos -
					(m_fontImageOffsets[cOfs + 2] & 0xff),
				 tempY - (m_fontImageOffsets[cOfs + 3] & 0xff),
				 Graphics.TOP | Graphics.LEFT);

				xPos += m_fontImageOffsets[cOfs + 0] & 0xff;

				if (drawStringSpaceMode)
				{
					xPos += 1;
				}
			}
			else
			{
				// Characters without a glyph draw nothing and advance by glyph 0's width.
				xPos += m_fontImageOffsets[256] & 0xff;
			}
		}
	}

	/**
	 * Draws len bytes of str at (x, y) with drawString. The loop only copies the text into
	 * m_menuTempBytes up to a zero byte, and nothing is drawn for a zero length.
	 */
	private static
	void Menu_DrawString(Graphics g, byte str[], int ofs, int len, int x, int y, int anchor)
	{
		int maxLen = len;
		int tempOfs = ofs;
		for (int k = 0; k < maxLen; ++k)
		{
			if (str[tempOfs] == 0)
			{
				break;
			}
			m_menuTempBytes[k] = (byte)(str[tempOfs] & 0xff);
			++tempOfs;
		}
		if (maxLen > 0)
		{
			drawString(g, str, ofs, maxLen, x, y, anchor);
		}
	}

	/**
	 * Draws string id strNum from the current menu data.
	 */
	public static
	void Menu_DrawStringID(Graphics g, int strNum, int x, int y, int anchor)
	{
		Menu_DrawMenuString(g, Menu_Find(strNum, 0), x, y, anchor);
	}

	public static
	void Menu_DrawMenuString(Graphics g, int ofs, int x, int y, int anchor)
	{
		// Strings are stored as a two-byte little-endian length followed by the bytes.
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		Menu_DrawString(g, m_menuData, ofs + 2, len, x, y, anchor);
	}

	/**
	 * Measures with the bitmap font; the Font argument plays no part in the width.
	 */
	public static int Menu_StringWidth(Font f, byte str[], int ofs, int len)
	{
		int maxLen = len;
		int tempOfs = ofs;
		for (int k = 0; k < maxLen; ++k)
		{
			if (str[tempOfs] == 0)
			{
				break;
			}
			m_menuTempChars[k] = (char)(str[tempOfs] & 0xff);
			++tempOfs;
		}

		return stringWidth(str, ofs, len);
	}

	private static
	int Menu_MenuStringWidth(Font f, int ofs)
	{
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		return Menu_StringWidth(f, m_menuData, ofs + 2, len);
	}

	/**
	 * Draws a small arrow as columns that shrink by two and step one pixel down each time, moving
	 * in direction dir; for example, w 7 gives columns of 7, 5, 3 and 1.
	 */
	public static
	void Menu_DrawHTriangle(Graphics g, int x, int y, int w, int dir)
	{
		while (w > 0)
		{
			g.drawRect(x, y, 1, w);
			x += dir;
			y += 1;
			w -= 2;
		}
	}

	// Splits the menu string at ofs into lines that fit the given width.
	// Line lengths go to m_menuWorkData, with bit 0x10000 set for lines ended by '\n'.
	private static
	void menuCalcLineWrap(Font f, int ofs, int width)
	{
		// Two pixels of margin come off the width first.
		width -= 2;
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		ofs += 2;
		int lineStart = 0;
		int lastBreak = -1;
		int lineCount = 0;
		boolean newLine = false;
		for (int k = 0; k < len; ++k)
		{
			char ch = (char)(m_menuData[ofs + k] & 0xff);
			// At each space, newline or final character, the width of the line so far is checked.
			// A break that still fits is remembered; one that does not fit forces the line to end
			// at the last remembered break.
			if (k == len - 1 || ch == ' ' || ch == '\n')
			{
				int lineWidth = stringWidth(m_menuTempBytes, 0, k - lineStart);
				if (k == len - 1)
				{
					if (lineWidth >= width)
					{
						newLine = true;
					}
				}
				else if (lineWidth < width)
				{
					lastBreak = k;
				}
				else
				{
					newLine = true;
				}
			}
			if (ch == '\n')
			{
				newLine = true;
			}
			// The line is copied into m_menuTempBytes as it is scanned, so that stringWidth can
			// measure it.
			m_menuTempBytes[k - lineStart] = (byte)ch;
			if (newLine)
			{
				if (lastBreak == -1)
				{
					// no space fits on this line, so cut it where it overflows
					while (stringWidth(m_menuTempBytes, 0, k - lineStart + 1) >= width)
					{
						--k;
					}
					lastBreak = k;
					ch = (char)(m_menuData[ofs + k] & 0xff);
				}
				// A line's length counts the break character it ends on. k is set back to the
				// break, so scanning restarts right after it.
				m_menuWorkData[lineCount] = lastBreak - lineStart + 1;
				if (ch == '\n')
				{
					m_menuWorkData[lineCount] |= 0x10000;
				}
				lineStart = lastBreak + 1;
				k = lastBreak;
				++lineCount;
				lastBreak = -1;
				newLine = false;
			}
		}
		// Any text after the last break becomes the final line.
		if (len - lineStart > 0)
		{
			m_menuWorkData[lineCount] = len - lineStart;
			++lineCount;
		}
		m_menuTextBlockLines = lineCount;
	}

	// Draws the current menu: its areas, info texts and images, the item list and the soft keys.
	private static
	void Menu_Draw(Graphics g)
	{
		int overrideResult = 0;
		// Drawing happens only while m_menuRefreshCount is positive, and each call uses up one
		// refresh, so a static screen stops being redrawn once it has settled.
		if (m_menuRefreshCount > 0)
		{
			--m_menuRefreshCount;
			int menuOfs = Menu_Find(m_menuCurrent, 2);
			g.setClip(0, 0, 352, 416);
			g.setColor(0);
			g.fillRect(0, 0, 352, 416);
			Menu_BgDrawOverride(g, m_menuCurrent);
			// Walks the menu's area set: 18-byte area records from offset + 8, with the scroll
			// area index two bytes before the first record.
			int areaOfs = Menu_Find(m_menuData[menuOfs + 2] & 0xff, 4);
			int areaCount = Menu_GetInt(areaOfs);
			areaOfs += 8;
			byte scrollArea = m_menuData[areaOfs - 2];
			int infoOfs = m_menuInfoOffset;
			int area = 0;
			while (area < areaCount)
			{
				int anchor = m_menuData[areaOfs + 12] & 0xff;
				int font   = m_menuData[areaOfs + 13] & 0xff;
				int areaX  = m_menuData[areaOfs + 14] & 0xff;
				int areaY  = m_menuData[areaOfs + 15] & 0xff;
				int areaW  = m_menuData[areaOfs + 16] & 0xff;
				// Width 127 and height 255 are markers for the full 352-pixel width and a
				// 300-pixel height.
				if (areaW == 127)
				{
					areaW = 352;
				}
				int areaH  = m_menuData[areaOfs + 17] & 0xff;
				if (areaH == 255)
				{
					areaH = 300;
				}
				g.setClip(areaX, areaY, areaW, areaH);
				// A non-negative first int in the area record asks for a rounded black box with an
				// inner fill.
				if (Menu_GetInt(areaOfs + 0) >= 0)
				{
					g.setColor(0);
					g.fillRoundRect(areaX, areaY, areaW, areaH, 5, 5);
					g.setColor(4386);
					g.fillRoundRect(areaX + 2, areaY + 2, areaW - 4, areaH - 4, 5, 5);
				}
				if (m_menuCurrent == 8 || m_menuCurrent == 4 || m_menuCurrent == 7 || m_menuCurrent == 27
					|| m_menuCurrent == 28)
				{
					g.setColor(0);
					g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(),
						g.getClipHeight(), 5, 5);
					g.setColor(4386);
					g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2,
						g.getClipWidth() - 4, g.getClipHeight() - 4, 5, 5);
				}
				m_currentFont = 0;
				g.setColor(Menu_GetInt(areaOfs + 4));
				g.setFont(m_menuFonts[font]);
				int drawX = areaX;
				// Anchors 17 (HCENTER|TOP) and 24 (TOP|RIGHT) move the start x to the centre or
				// the right edge of the area.
				if (anchor == 17)
				{
					drawX += areaW >> 1;
				}
				else if (anchor == 24)
				{
					drawX += areaW;
				}
				else
				{
					drawX++;
				}
				int drawY = areaY + 1;
				// Info entries are consumed in order across the areas: each area takes the next
				// count from bytes 6..9 of the menu record.
				int infoCount = m_menuData[menuOfs + 6 + area] & 0xff;
				if (area == scrollArea)
				{
					drawX -= m_menuXScroll;
				}
				for (int info = 0; info < infoCount; ++info, infoOfs += 4)
				{
					if (drawY + 6 >= areaY + areaH)
					{
						m_menuNeedYScroll = 1;
					}
					// On menu 24, infos that would start below the area are skipped; in the scroll
					// area, infos before m_menuInfoDraw are skipped.
					if ((m_menuCurrent != 24 || drawY + 6 < areaY + areaH) && (area != scrollArea || info >= m_menuInfoDraw))
					{
						int infoType  = m_menuData[infoOfs + 1] & 0xff;
						int infoImage = m_menuData[infoOfs + 2] & 0xff;
						int textOfs = Menu_Find(m_menuData[infoOfs + 0] & 0xff, 0);
						// The menu-specific override draws the info first, and a non-zero result
						// suppresses the default drawing below.
						overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[infoOfs + 3] & 0xff, textOfs,
							drawX, drawY, false);
						if (infoType == 1)
						{
							if (overrideResult == 0)
							{
								// skip the lines already scrolled past
								for (int k = 0; k < m_menuTextBlockStart; ++k)
								{
									textOfs += m_menuWorkData[k] & 0xffff;
								}
								// Rows that fit in the area. When they run out the down arrow
								// stays set, and if the block is at its top the up arrow is
								// cleared.
								int linesLeft = areaH / (m_menuFontHeights[font] + 1) - 1;
								int line = m_menuTextBlockStart;
								while (line < m_menuTextBlockLines)
								{
									m_scrollIconState |= 0xc;
									if (linesLeft == 0)
									{
										if (m_menuTextBlockStart == 0)
										{
											m_scrollIconState &= ~4;
										}
										break;
									}
									if (line == m_menuTextBlockLines - 1)
									{
										m_scrollIconState &= ~8;
									}
									int lineLen = m_menuWorkData[line];
									// Lines ended by a newline leave that character out of the
									// drawn length but still advance past it.
									if ((lineLen & 0x10000) != 0)
									{
										lineLen = (lineLen & 0xffff) - 1;
									}
									Menu_DrawString(g, m_menuData, textOfs + 2, lineLen, drawX + 2, drawY + 1, anchor);
									textOfs += m_menuWorkData[line] & 0xffff;
									drawY += m_menuFontHeights[font] + 1;
									++line;
									--linesLeft;
								}
							}
						}
						else if (infoType == 2)
						{
							if (overrideResult == 0)
							{
								g.drawImage(m_menuImages[infoImage], drawX, drawY, anchor);
							}
						}
						else
						{
							if (overrideResult == 0)
							{
								g.setColor(Menu_GetInt(areaOfs + 4));
								Menu_DrawMenuString(g, textOfs, drawX, drawY, anchor);
							}
							drawY += m_menuFontHeights[font] + 1;
						}
						g.setClip(areaX, areaY, areaW, areaH);
					}
				}
				// Items are drawn in the area marked as the item window, after that area's infos.
				if (area == m_menuItemWindow)
				{
					if (m_menuStandard)
					{
						drawX += 14;
					}
					// Items start at x 184, and each following row moves left by the row height
					// minus four, so the bars form a slanted column.
					int itemX = 176;
					itemX += 8;
					// These menus start the column lower and further left. Menus 22 and 23 start
					// 88 pixels further left, and menu 6 one row lower.
					if (m_menuCurrent == 3 || m_menuCurrent == 12 || m_menuCurrent == 13 || m_menuCurrent == 14)
					{
						drawY += (m_menuFontHeights[0] - 4) << 1;
						itemX -= m_menuFontHeights[0] - 4;
					}
					if (m_menuCurrent == 23 || m_menuCurrent == 22)
					{
						itemX -= 88;
					}
					if (m_menuCurrent == 6)
					{
						drawY += m_menuFontHeights[0];
						itemX -= m_menuFontHeights[0] << 1;
					}
					int itemDraw = m_menuItemDraw;
					// Draws up to m_menuItemNum rows starting at m_menuItemDraw. Indices past the
					// end wrap back by m_menuItemNum, so with 5 items and a start of 4 the rows
					// show items 4, 0, 1, 2, 3.
					while (itemDraw < m_menuItemDraw + m_menuItemNum)
					{
						int itemOfs = m_menuItemOffset + (itemDraw << 2);
						if (itemDraw < 0)
						{
							itemOfs += 4 * (m_menuItemNum + 1);
						}
						if (itemDraw >= m_menuItemNum)
						{
							itemOfs -= 4 * m_menuItemNum;
						}
						int itemType  = m_menuData[itemOfs + 1] & 0xff;
						int itemText  = m_menuData[itemOfs + 0] & 0xff;
						int itemCycle = m_menuData[itemOfs + 2] & 0xff;
						// When the list starts at the first item and reaches its end on an item
						// that is not of type 1, the scroll arrows are dropped, except on menu 18.
						if (m_menuItemDraw == 0 && itemDraw == m_menuItemNum && itemType != 1
							&& m_menuCurrent != 18)
						{
							m_menuNeedYScroll = 0;
							m_scrollIconState = 0;
						}
						int barHeight;
						if (itemType == 4)
						{
							barHeight = m_menuFontHeights[font] * 2;
							if (drawY + barHeight >= areaY + areaH)
							{
								break;
							}
						}
						else
						{
							barHeight = m_menuFontHeights[font] - 4;
						}
						// The selected item is drawn with font palette 1, the others with palette
						// 0.
						if (itemDraw % m_menuItemNum == m_menuItemSelect)
						{
							m_currentFont = 1;
						}
						else
						{
							m_currentFont = 0;
						}
						// The arrow above the list is drawn on the first row only.
						if (itemDraw == m_menuItemDraw && m_menuItemNum > 1 && m_menuCurrent != 20
							&& m_menuCurrent != 21)
						{
							g.setClip(0, 0, 352, 416);
							Game.DrawSprite2(g, m_menuImages[2], m_bdOffsets, 1,
								itemX + ((m_menuFontHeights[font] - 4) << 1),
								drawY - m_bdOffsets[5] - (m_menuFontHeights[font] >> 2), true);
						}
						if (m_menuCurrent != 20 && m_menuCurrent != 21)
						{
							overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[itemOfs + 3] & 0xff, itemText,
								itemX, drawY, itemDraw % m_menuItemNum == m_menuItemSelect);
						}
						else if (itemDraw < m_menuItemNum)
						{
							overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[itemOfs + 3] & 0xff, itemText,
								drawX, drawY, itemDraw % m_menuItemNum == m_menuItemSelect);
						}
						// Icon on the item bar, chosen per menu. 100 lies beyond the 20 sprites of
						// the 80-byte icon offsets, so Menu_DrawBackBar draws no icon for it.
						int iconIndex = 100;
						switch (m_menuCurrent)
						{
							case 0:
								iconIndex = 0 + itemDraw % m_menuItemNum;
								break;
							case 5:
								iconIndex = 4 + itemDraw % m_menuItemNum;
								break;
							case 6:
								switch (m_menuData[itemOfs + 3] & 0xff)
								{
									case 13:
										iconIndex = 14;
										break;
									case 14:
										iconIndex = 17;
										break;
									case 15:
										iconIndex = 13;
										break;
									case 16:
										iconIndex = 16;
										break;
									default:
										break;
								}
								break;
							case 9:
							case 10:
								if (itemDraw % m_menuItemNum > 0)
								{
									iconIndex = 8 + itemDraw % m_menuItemNum;
								}
								else
								{
									iconIndex = 0 + itemDraw % m_menuItemNum;
								}
								break;
							case 25:
							case 26:
								switch (itemText)
								{
									case 36:
										iconIndex = 2;
										break;
									case 39:
										iconIndex = 12;
										break;
									case 44:
										iconIndex = 0;
										break;
									case 54:
										iconIndex = 9;
										break;
									case 63:
										iconIndex = 3;
										break;
									case 80:
										iconIndex = 10;
										break;
									case 81:
										iconIndex = 11;
										break;
									case 96:
										iconIndex = 3;
										break;
									default:
										break;
								}
								break;
							case 30:
								iconIndex = 2;
								break;
							default:
								break;
						}
						int colorOfs;
						// Bar colours: on a standard menu the selected item gets the highlighted
						// icon sheet and the colour at area offset 8, while other items get the
						// plain sheet and the colour at offset 4.
						if (itemDraw % m_menuItemNum == m_menuItemSelect && m_menuStandard && overrideResult == 0)
						{
							g.setColor(9184276);
							Menu_DrawBackBar(g, itemX, drawY, barHeight, m_iconImage[1], m_iconImageOffsets, iconIndex, true);
							colorOfs = 8;
						}
						else if (m_menuCurrent != 20 && m_menuCurrent != 21 && overrideResult == 0)
						{
							Menu_DrawBackBar(g, itemX, drawY, barHeight, m_iconImage[0], m_iconImageOffsets, iconIndex, false);
							colorOfs = 4;
						}
						else
						{
							colorOfs = 4;
						}
						if (overrideResult == 0 && itemType != 9 && itemType != 10)
						{
							g.setColor(Menu_GetInt(areaOfs + colorOfs));
							Menu_DrawStringID(g, itemText, itemX, drawY + 1, anchor);
						}
						// Type 4 items show their current cycle value on a second row, type 9
						// items on the same row; the value index comes from the item's entry in
						// m_menuWorkData.
						if (overrideResult == 0 && (itemType == 4 || itemType == 9))
						{
							if (itemType == 4)
							{
								drawY += m_menuFontHeights[font];
							}
							g.setColor(Menu_GetInt(areaOfs + colorOfs));
							int cycleOfs = Menu_FindCycleString(itemCycle, m_menuWorkData[itemDraw % m_menuItemNum]);
							int cycleWidth = Menu_MenuStringWidth(m_menuFonts[font], cycleOfs);
							int cycleX;
							if (anchor == 17)
							{
								cycleX = 176;
							}
							else
							{
								cycleX = itemX + 4;
							}
							Menu_DrawMenuString(g, cycleOfs, cycleX + 4, drawY, 20);
							g.setClip(0, 0, 352, 416);
							g.setGrayScale(255);
							cycleWidth += 4;
							drawY += 3;
							if (itemDraw % m_menuItemNum == m_menuItemSelect)
							{
								// arrows either side of the selected cycle value
								Menu_DrawHTriangle(g, cycleX - 3, drawY + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
								Menu_DrawHTriangle(g, cycleX + cycleWidth + 2, drawY + (m_fontImageOffsets[377] * 3 >> 2), 7,
									1);
							}
							drawY -= 3;
						}
						g.setClip(areaX, areaY, areaW, areaH);
						if (m_menuCurrent != 20 && m_menuCurrent != 21)
						{
							drawY += m_menuFontHeights[font] + 1 - 4;
						}
						else
						{
							drawY += m_menuFontHeights[font] + 1;
						}
						// Stops when the next row would come within six pixels of the area's
						// bottom.
						if (drawY + 6 >= areaY + areaH)
						{
							itemDraw++;
							itemX -= m_menuFontHeights[font] - 4;
							break;
						}
						itemDraw++;
						itemX -= m_menuFontHeights[font] - 4;
					}
					// Arrow below the list, for menus with several items.
					if (m_menuItemNum > 1 && m_menuCurrent != 20 && m_menuCurrent != 21)
					{
						Game.DrawSprite2(g, m_menuImages[2], m_bdOffsets, 0,
							itemX + ((m_menuFontHeights[font] - 4) << 1), drawY, true);
					}
				}
				area++;
				areaOfs += 18;
			}
			g.setClip(0, 0, 352, 416);
			// Scroll icons. For the cup table (menu 18 in mode 5), up and down follow
			// m_leagueTabYpos within 0..(16 >> round) / 2 - 3.
			if (m_menuNeedYScroll != 0 || m_menuCurrent == 18)
			{
				if (m_menuCurrent == 18 && gdMatchType == 5)
				{
					if (m_leagueTabYpos <= 0)
					{
						m_scrollIconState &= ~4;
					}
					else
					{
						m_scrollIconState |= 4;
					}
					if (m_leagueTabYpos >= ((16 >> m_currentRoundShowing) >> 1) - 3)
					{
						m_scrollIconState &= ~8;
					}
					else
					{
						m_scrollIconState |= 8;
					}
				}
				drawScrollIcon(g, m_scrollIconState);
				g.setClip(0, 0, 352, 416);
			}
			// soft key labels
			g.setColor(255, 255, 255);
			g.setFont(m_menuFonts[0]);
			m_currentFont = 2;
			for (int k = 0; k < 2; ++k)
			{
				// Soft keys are the string ids in bytes 10 and 14 of the menu record. 255 means
				// none, and string 126 is hidden in cup mode. The left key is anchored BOTTOM|LEFT
				// (36) and the right one BOTTOM|RIGHT (40).
				int softKey = m_menuData[menuOfs + 10 + (k << 2)] & 0xff;
				int keyYOfs = m_fontImageOffsets[377] * 3 >> 2;
				if ((softKey != 126 || gdMatchType != 5) && softKey >= 0 && softKey < 255)
				{
					if (k == 0)
					{
						Menu_DrawStringID(g, softKey, 1, 416 - keyYOfs, 36);
					}
					else
					{
						Menu_DrawStringID(g, softKey, 351, 416 - keyYOfs, 40);
					}
				}
			}
		}
	}

		/**
		 * Acts on a soft key. Byte 1 of the entry at softKeyOfs is its type: 8 defers to the
		 * selected item's entry, 3 is a link to the menu in byte 2, and any other non-negative
		 * type runs the action in byte 3 and redraws. Negative types do nothing.
		 */
		private static void Menu_HandleSelect( int menu, int softKeyOfs )
		{
			int ofs = softKeyOfs;
			// A press during the menu's first five refreshes is absorbed; it only cuts the refresh
			// count to 1.
			if( m_menuRefreshCount > 5 ) 
			{
				m_menuRefreshCount = 1;
				return;
			}
			byte type = m_menuData[ softKeyOfs + 1 ];
			if( type >= 0 )
			{
				if( type == 8 )
				{
					ofs = ( m_menuItemOffset + ( m_menuItemSelect << 2 ) );
					type = m_menuData[ ofs + 1 ];
				}
				int action = m_menuData[ ofs + 3 ] & 255;

					// Button is a menu link
					if( type == 3 )
					{
						// In cup mode, links to menu 19 are ignored.
						if( ( m_menuData[ ofs + 2 ] == 19 ) && ( gdMatchType == 5 ) )
						{
							return;
						}
						m_menuNextMenu = m_menuData[ ofs + 2 ];
						// Order matters: the item action and then the leave event may both rewrite
						// m_menuNextMenu before Menu_SetMenu reads it. The item action receives
						// the selected index as its value.
						Menu_ItemHandler( menu, action, 0, m_menuItemSelect );
						Menu_Handler( menu, 3 );
						Menu_SetMenu( m_menuNextMenu, menu );
					}
					// Menu Activator
					else
					{
						Menu_ItemHandler( menu, action, 0, 0 );
						m_menuRefreshCount = 1;
					}
			}
		}

		/**
		 * Handles the key bitmask for one frame: 1 left, 2 right, 4 up, 8 down, 16 or 64 for the
		 * left soft-key entry, and 32 for the right one. It checks the cheats, then per-menu
		 * scrolling, cycle items and menu 14's chooser, and finally the item selection.
		 */
		private static void Menu_HandleJoystick( int pressed )
		{

			int ofs;

			// Cheats!
			if( ( m_menuCurrent == 25 ) || ( m_menuCurrent == 0 ) )
			{
				if( pressed != 0 )
				{
					int cheat = 0;
					while( cheat < 6 )
					{
						// Each sequence advances when the key matches its next entry and restarts
						// on any other key; reaching the -1 terminator completes it.
						if( pressed == cheatTable[ cheat ][ cheatIndex[ cheat ] ] )
						{
							cheatIndex[ cheat ]++;
							if( cheatTable[ cheat ][ cheatIndex[ cheat ] ] < 0 )
							{
								// Sequence 5 counts only on the main menu and switches
								// globalCheatOn on. The other sequences toggle only once that is
								// on, and their progress restarts after toggling.
								if( ( ( cheat == 5 ) && ( m_menuCurrent == 0 ) ) || ( globalCheatOn ) )
								{
									if( cheat == 5 )
									{
										System.out.println( "cheats ON");
										globalCheatOn = true;
										break;
									}

									m_menuGameInst.m_soundInst.stopAllSound();
									m_menuGameInst.m_soundInst.playSound( 1, false );

									cheatIndex[ cheat ] = 0;
									gameCheatOn[ cheat ] = !gameCheatOn[ cheat ];

									// Short match time
									if( gameCheatOn[ 0 ] == true )
									{
										m_menuGameInst.matchTimerMinute = 10;
									}
									// Normal match time
									else
									{
										// Normal game-minute length in milliseconds. Match time 1
										// gives (1*2+3)*60*256 = 76800, / 90 = 853, * 1000 >> 8 =
										// 3332, so 90 game minutes take about five real minutes.
										m_menuGameInst.matchTimerMinute = ( ( ( ( ( ( gdMatchTime << 1 ) + 3 ) * 60 ) * 256 ) / 90 ) * 1000 ) >> 8;
									}

									// Result cheats only apply while cheat 1 is off
									if( gameCheatOn[ 1 ] != true )
									{
										// Us Win
										if( gameCheatOn[ 2 ] == true )
										{
											gameCheatOn[ 2 ] = false;
											// Forces a one-goal lead for the user (or, in the
											// branch below, for the opponent), copies the score
											// into element 8 of both teams and sets the timer to
											// 10.
											gdMatchStats[ 0 ] = ( gdMatchStats[ 1 ] + 1 );
											m_menuGameInst.theTeams[ 0 ][ 8] = gdMatchStats[ 0 ];
											m_menuGameInst.theTeams[ 1 ][ 8 ] = gdMatchStats[ 1 ];
											m_menuGameInst.matchTimerMinute = 10;
										}
										// Them Win
										else if( gameCheatOn[ 3 ] == true )
										{
											gameCheatOn[ 3 ] = false;
											gdMatchStats[ 1 ] = ( gdMatchStats[ 0 ] + 1 );
											m_menuGameInst.theTeams[ 0 ][ 8 ] = gdMatchStats[ 0 ];
											m_menuGameInst.theTeams[ 1 ][ 8 ] = gdMatchStats[ 1 ];
											m_menuGameInst.matchTimerMinute = 10;
										}
										// Skip finals
										else if( gameCheatOn[ 4 ] == true )
										{
											int r;
											gameCheatOn[ 4 ] = false;

											// League Mode
											if( gdMatchType == 3 )
											{
												// League: jumps to the last round and re-sorts the
												// table.
												gdLeagueRound = ( byte )( gdLeagueNumMatches - 1 );
												Fixture_SortLeagueTable();

											}
											// Cup Mode
											else if( gdMatchType == 5 )
											{
												// Cup: simulates rounds, with the user winning 1-0,
												// or 0-1 when listed second in a pair, until two
												// rounds have been played; Menu_CalcRoundResults
												// moves gdCupRound on each time.
												while( gdCupRound < 2 )
												{
													int bpos = 0;

													boolean userIsSecond;
													userIsSecond = false;


													for( r = 0; r < ( gdCupRound + 1 ); r++ )
													{
														bpos += 16 >> r;
													}
													int limit = 16 >> gdCupRound;

													for( int c = 0; c < limit; c += 2 )
													{
														if( gdCupFixtures[ c + 1 ] == gdMyTeam )
														{
															userIsSecond = true;
														}
													}
													if( userIsSecond == true )
													{
														m_menuGameInst.m_matchResults[ 0 ] = 0;
														m_menuGameInst.m_matchResults[ 1 ] = 1;
													}
													else
													{
														m_menuGameInst.m_matchResults[ 0 ] = 1;
														m_menuGameInst.m_matchResults[ 1 ] = 0;
													
													}

													Menu_CalcRoundResults();
													if( userIsSecond == true )
													{
														int prevLimit = 16 >> ( gdCupRound - 1 );
														for( int slot = 0; slot < prevLimit; slot += 2 )
														{
															if( gdCupFixtures[ slot ] == gdMyTeam )
															{
															}
														}
													}
												}
											}

											m_menuGameInst.matchTimerMinute = 10;
										}
									}
								}
							}
						}
						// If stopped hitting these keys reset cheat
						else
						{
							cheatIndex[ cheat ] = 0;
						}
						cheat++;
					}
				}
			}

			Menu_Handler( m_menuCurrent, 5 );

			int menuOfs = Menu_Find( m_menuCurrent, 2 );
			// Bits 16 and 64 press the left soft key, and bit 32 the right one.
			if( ( pressed & 80 ) != 0 )
			{
				Menu_HandleSelect( m_menuCurrent, menuOfs + 10 );
			}
			if( ( pressed & 32 ) != 0 )
			{
				Menu_HandleSelect( m_menuCurrent, menuOfs + 14 );
			}

			// Handle fixtures menu
			if( m_menuCurrent == 19 )
			{
				// Fixtures menu: down turns the page while more rows remain, up goes back, and the
				// up arrow shows while a page after the first is displayed.
				if( ( pressed & 8 ) != 0 )
				{
					if( m_fixturesNeedScroll )
					{
						m_fixturesPageShowing++;
					}
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 4 ) != 0 )
				{
					if( m_fixturesPageShowing > 0 )
					{
						m_fixturesPageShowing--;
					}
					m_menuRefreshCount = 1;
				}
				if( m_fixturesPageShowing > 0 )
				{
					m_scrollIconState |= 4;
				}
				else
				{
					m_scrollIconState &= -5;
				}
			}

			// Handles scrolling the cup league table
			if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
			{
				if( ( pressed & 8 ) != 0 )
				{
					// Cup table scroll limit is (16 >> round) / 2 - 3 row pairs: 5 for the first
					// round of 16 and 1 for the round of 8.
					if( m_leagueTabYpos < ( ( ( 16 >> m_currentRoundShowing ) >> 1 ) - 3 ) )
					{
						m_leagueTabYpos++;
					}
					m_menuInfoDraw = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 4 ) != 0 )
				{
					if( m_leagueTabYpos > 0 )
					{
						m_leagueTabYpos--;
					}
					m_menuInfoDraw = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 2 ) != 0 )
				{
					// Left and right step through rounds 0..4 with wrap and return to the top of
					// the table.
					m_currentRoundShowing++;
					if( m_currentRoundShowing > 4 )
					{
						m_currentRoundShowing = 0;
					}
					m_leagueTabYpos = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 1 ) != 0 )
				{
					m_currentRoundShowing--;
					if( m_currentRoundShowing < 0 )
					{
						m_currentRoundShowing = 4;
					}
					m_leagueTabYpos = 0;
					m_menuRefreshCount = 1;
				}
			}

			// Scroll menu left or right
			if( m_menuXScrollMax > 0 )
			{
				// -4 clears bits 1 and 2, the left and right arrows, before they are set again.
				m_scrollIconState &= -4;

				// Left
				if( ( pressed & 1 ) != 0 )
				{
					// Handle league table horiz scrolling
					if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
					{
						m_menuInfoDraw = 0;
					}
					else
					{
						// Left and right scroll by m_menuXScrollAmount within 0..m_menuXScrollMax;
						// for example, the cup values set on menu 18 would give steps of 190 up to
						// 760.
						m_menuXScroll -= m_menuXScrollAmount;
						if( m_menuXScroll <= 0 )
						{
							m_menuXScroll = 0;
						}
						m_menuRefreshCount = 1;
					}
				}
				// Right
				if( ( pressed & 2 ) != 0 )
				{
					// Handle league table horiz scrolling
					if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
					{
						m_menuInfoDraw = 0;
					}
					else
					{
						m_menuXScroll += m_menuXScrollAmount;
						if( m_menuXScroll > m_menuXScrollMax )
						{
							m_menuXScroll = m_menuXScrollMax;
						}
						m_menuRefreshCount = 1;
					}
				}

				if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
				{
					m_scrollIconState |= 1;
					m_scrollIconState |= 2;
				}
				else 
				{
					if( m_menuXScroll > 0 )
					{
						m_scrollIconState |= 1;
					}
					if( m_menuXScroll < m_menuXScrollMax )
					{
						m_scrollIconState |= 2;
					}
				}
			}

			// Scroll menu up and down
			if( m_menuItemNum <= 1 )
			{
				// Active text
				int textBlockWindow = Find_TextBlockWindow( menuOfs );
				// With at most one item, up and down scroll the content instead: a text block
				// pages by its visible line count, and otherwise the scroll area's info list moves
				// by the area set's step.
				if( textBlockWindow >= 0 )
				{
					textBlockWindow &= 65535;
					int windowHeight = m_menuData[ textBlockWindow + 17 ] & 255;
					if( windowHeight == 255 )
					{
						windowHeight = 300;
					}
					int linesPerPage = ( windowHeight / ( m_menuFontHeights[ m_menuData[ textBlockWindow + 13 ] ] + 1 ) ) - 1;

					// Override_TxtBlock returns 0, so the default paging always applies.
					if( Override_TxtBlock( m_menuCurrent, pressed ) == 0 )
					{
						// Up
						if( ( pressed & 4 ) != 0 )
						{
							if( m_menuTextBlockStart > 0 )
							{
								// Paging moves by a whole page. With 14 visible lines and 30 lines
								// of text, down moves the start from 0 to 14 to 28, and up steps
								// back by 14 while the start is above 0.
								m_menuTextBlockStart -= linesPerPage;
								m_menuRefreshCount = 1;
							}
						}
						// Down
						if( ( pressed & 8 ) != 0 )
						{
							if( m_menuTextBlockStart < ( m_menuTextBlockLines - linesPerPage ) )
							{
								m_menuTextBlockStart += linesPerPage;
								m_menuRefreshCount = 1;
							}
						}
					}
				}
				// Scroll lists
				else
				{
					int maxInfoDraw = 0;
					ofs = Menu_Find( ( m_menuData[ menuOfs + 2 ] & 255 ), 4 );
					int areaCount = Menu_GetInt( ofs );
					ofs += 8;
					// The scroll step and the scroll area index are the two bytes just before the
					// first area record.
					byte scrollStep = m_menuData[ ofs - 3 ];
					byte scrollArea = m_menuData[ ofs - 2 ];

					for( int area = 0; area < areaCount; area++ )
					{
						int font = m_menuData[ ofs + 13 ] & 255;
						int areaH = m_menuData[ ofs + 17 ] & 255;
						if( areaH == 255 )
						{
							areaH = 300;
						}
						int contentH = ( m_menuData[ menuOfs + 6 + area ] & 255 ) * ( m_menuFontHeights[ font ] + 1 );
						if( area == scrollArea )
						{
							// Last useful start is the info rows minus the rows that fit. For
							// example, 20 infos with 18-pixel rows in a 300-pixel area give 20 -
							// 15 = 5.
							maxInfoDraw = ( contentH / ( m_menuFontHeights[ font ] + 1 ) ) - ( areaH / ( m_menuFontHeights[ font ] + 1 ) );
							if( maxInfoDraw < 0 )
							{
								maxInfoDraw = 0;
							}
							m_scrollIconState |= 12;
							// The league and cup tables override the limit with their own values.
							if( ( m_menuCurrent == 18 ) && ( gdMatchType == 3 ) )
							{
								maxInfoDraw = gdLeagueNumTeams - 3;
							}
							if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
							{
								maxInfoDraw = 20;
							}
						}
						ofs += 18;
					}
					if( ( pressed & 4 ) != 0 )
					{	
						// Handle scrolling league table
						if( m_menuCurrent == 18 )
						{
							// Scroll up
							if( gdMatchType == 3 )
							{
								// League table: up and down step through the eight groups, where
								// +7 modulo 8 is one step back.
								m_currentGroupShowing = ( m_currentGroupShowing + 7 ) % 8;
							}
							m_menuInfoDraw = 0;
							m_menuRefreshCount = 1;
						}
						else
						{
							m_menuInfoDraw -= scrollStep;
							m_menuRefreshCount = 1;
						}
					}
					if( ( pressed & 8 ) != 0 )
					{
						// Handle scrolling league table
						if( m_menuCurrent == 18 )
						{
							// Scroll down
							if( gdMatchType == 3 )
							{
								m_currentGroupShowing = ( m_currentGroupShowing + 1 ) % 8;
							}
							m_menuInfoDraw = 0;
							m_menuRefreshCount = 1;
						}
						else
						{
							m_menuInfoDraw += scrollStep;
							m_menuRefreshCount = 1;
						}
					}
					// Clamps to 0..maxInfoDraw and drops any arrow that points past the end; the
					// table menu keeps its own arrows.
					if( m_menuCurrent != 18 )
					{
						if( m_menuInfoDraw >= maxInfoDraw )
						{
							m_menuInfoDraw = maxInfoDraw;
							m_scrollIconState &= -9;
						}
					}
					else
					{
						if( ( gdMatchType == 5 ) && ( m_leagueTabYpos >= ( ( ( 16 >> m_currentRoundShowing ) >> 1 ) - 3 ) ) )
						{
							m_scrollIconState &= -9;
						}
					}
					if( m_menuCurrent != 18 )
					{
						if( m_menuInfoDraw <= 0 )
						{
							m_menuInfoDraw = 0;
							m_scrollIconState &= -5;
						}
					}
					else
					{
						if( gdMatchType == 3 )
						{
							m_scrollIconState |= 8;
							m_scrollIconState |= 4;
						}
					}
				}
			}

			ofs = m_menuItemOffset + ( m_menuItemSelect << 2 );

			// Process Left and right for cycle menu items
			if( ( m_menuData[ ofs + 1 ] & 255 ) == 4 || ( m_menuData[ ofs + 1 ] & 255 ) == 9 )
			{
				// Cycle items (types 4 and 9): left and right step the item's value with wrap over
				// the list's length, then the action receives event 1 or 4 together with the new
				// value.
				int cycleNum = Menu_GetCycleNum( ( m_menuData[ ofs + 2 ] & 255 ) );
				int action = m_menuData[ ofs + 3 ] & 255;
				// Left pressed
				if( ( pressed & 1 ) != 0 )
				{
					m_menuWorkData[ m_menuItemSelect ]--;
					if( m_menuWorkData[ m_menuItemSelect ] < 0 )
					{
						m_menuWorkData[ m_menuItemSelect ] = cycleNum - 1;
					}
					Menu_ItemHandler( m_menuCurrent, action, 1, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 2;
				}
				// Right pressed
				if( ( pressed & 2 ) != 0 )
				{
					m_menuWorkData[ m_menuItemSelect ]++;
					if( m_menuWorkData[ m_menuItemSelect ] >= cycleNum )
					{
						m_menuWorkData[ m_menuItemSelect ] = 0;
					}
					Menu_ItemHandler( m_menuCurrent, action, 4, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 2;
				}
			}

			ofs = m_menuItemOffset + ( m_menuItemSelect << 2 );

			// Pass left and right on to menu link items
			if( ( m_menuData[ ofs + 1 ] & 255 ) == 3 )
			{
				// Link items pass left and right on to their action, together with the item's work
				// value.
				int action = m_menuData[ ofs + 3 ] & 255;
				// Left
				if( ( pressed & 1 ) != 0 )
				{
					Menu_ItemHandler( m_menuCurrent, action, 1, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 1;
				}
				// Right
				if( ( pressed & 2 ) != 0 )
				{
					Menu_ItemHandler( m_menuCurrent, action, 4, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 1;
				}
			}

			// Menu 14 cycles its first work value with up and down
			if( m_menuCurrent == 14 ) 
			{
				// up
				if( ( pressed & 4 ) != 0 )
				{
					m_menuWorkData[ 0 ]--;
					if( m_menuWorkData[ 0 ] < 0 )
					{
						if( gdMatchType == 4 )
						{
							m_menuWorkData[ 0 ] = 2;
						}
						else
						{
							m_menuWorkData[ 0 ] = 1;
						}
					}
				}
				// down
				if( ( pressed & 8 ) != 0 )
				{
					// Values run 0..1, or 0..2 in mode 4, where 2 selects two players in the leave
					// event.
					int maxValue;
					if( gdMatchType == 4 )
					{
						maxValue = 2;
					}
					else
					{
						maxValue = 1;
					}
					m_menuWorkData[ 0 ]++;
					if( m_menuWorkData[ 0 ] > maxValue )
					{
						m_menuWorkData[ 0 ] = 0;
					}
				}
				m_menuRefreshCount = 1;
				// Menu 14 returns before the item selection code, so up and down never move the
				// selection there.
				return;
			}

			// Change which Menu item selected
			if( m_menuItemNum > 1 )
			{
				int downWrap;
				int upWrap;
				// A wrapping menu goes from the first item to the last and back again; without
				// wrap, the selection stops at the first and last items.
				if( m_menuWrap == true )
				{
					upWrap = m_menuItemNum - 1;
					downWrap = 0;
				}
				else 
				{
					upWrap = 0;
					downWrap = m_menuItemNum - 1;
				}

				if( ( pressed & 12 ) != 0 )
				{
					// up
					if( ( pressed & 4 ) != 0 )
					{
						m_menuItemSelect--;
						if( m_menuItemSelect < 0 )
						{
							m_menuItemSelect = upWrap;
						}
						m_menuItemDraw--;
						if( m_menuItemDraw < 0 )
						{
							m_menuItemDraw = upWrap;
						}
					}
					// down
					else
					{
						m_menuItemSelect++;
						if( m_menuItemSelect > ( m_menuItemNum - 1 ) )
						{
							m_menuItemSelect = downWrap;
						}
						m_menuItemDraw++;
						if( m_menuItemDraw > ( m_menuItemNum - 1 ) )
						{
							m_menuItemDraw = downWrap;
						}
					}

					// Carousel menus keep the selection one row after the drawn start. List menus
					// instead restart the drawn list at 0 and advance it until the selected item
					// lies within 416 minus four rows of the first drawn one.
					if( ( ( ( ( ( m_menuCurrent != 12 ) && ( m_menuCurrent != 13 ) ) && ( m_menuCurrent != 3 ) ) && 
						( m_menuCurrent != 20 ) ) && ( m_menuCurrent != 21 ) ) && 
						( m_menuCurrent != 14 ) )
					{
						m_menuItemSelect = ( m_menuItemDraw + 1 );
					}
					else
					{
						// Scroll the drawn list until the selected item fits on screen
						m_menuItemDraw = 0;
						while( ( m_menuItemPositions[ m_menuItemSelect ] - m_menuItemPositions[ m_menuItemDraw ] ) > ( 416 - ( m_menuFontHeights[ 0 ] << 2 ) ) )
						{
							m_menuItemDraw++;
						}
					}
					// Brings the selection back into range after the carousel step; for example,
					// with 5 items a start of 4 gives 5, which becomes 0.
					if( m_menuItemSelect > ( m_menuItemNum - 1 ) )
					{
						m_menuItemSelect -= m_menuItemNum;
					}
					if( m_menuItemSelect < 0 )
					{
						m_menuItemSelect += m_menuItemNum;
					}
					m_menuRefreshCount = 1;
				}
			}

		}

		/**
		 * Per-frame entry point. It draws first and then handles the key, so a key's effect
		 * appears on the next frame's redraw. Afterwards it reloads the menu data when the
		 * language changed, and starts the match when one was requested.
		 */
		public static void update( Graphics g, int key )
		{	
			
			Menu_Draw( g );
			Menu_HandleJoystick( key );

			if( m_ForceLanguageReload == true )
			{
				m_menuData = null;

				try
				{		
					System.gc();			
					// The language reload needs gdLanguage 0..4. If reading fails, the flag stays
					// set and the reload is tried again next frame.
					m_menuData = m_menuGameInst.ReadByteArray( m_languageMenuFiles[ gdLanguage ], m_languageMenuFilesLen[ gdLanguage ] );
					System.gc();

					RemoveDownloadHelpTextFromGameModes();
					// League 0 is reloaded so that its team names are translated for the new
					// language.
					if( gdleagueCurrent == 0 )
					{
						gdLeague = null;					
						System.gc();	
						InitLeague( gdleagueCurrent );
					}
					m_ForceLanguageReload = false;

					// Demo builds show the demo warning menu once, chosen by launch count as in
					// load section 8; otherwise the menus restart at 0.
					if( ( Game.m_demoWarningDisplayed == false ) && ( Game.m_demoVersion == true ) )
					{
						Game.m_demoWarningDisplayed = true;
						
						if( Game.m_NumberOfTimesOpened < 5 )
						{
							Menu_SetMenu( 1, 0 );
						}
						else
						{
							Menu_SetMenu( 2, 0);
						}
						
					}
					else
					{
						Menu_SetMenu( 0, 0 );
					}
				}
				catch( Exception e )
				{
				}
			}

			if( m_menuStartGame == true )
			{
				m_menuGameInst.weatherReady = false;

				Menu_StartGame( true );

				// Clear pressed key
				m_menuGameInst.m_joystick = 0;
				m_menuGameInst.m_goIntoPause = false;
			}
		}

	/**
	 * Writes num into m_menuTempString at string1pos as up to numLen decimal digits, preceded by
	 * '-' when negative and optionally followed by a space, then a zero terminator. Returns the
	 * position of the terminator, and digits beyond numLen are dropped. For example, 42 with
	 * numLen 2 writes '4','2' and returns 2, while 7 writes only '7' and returns 1.
	 */
	private static int Menu_StrCatNum( int num, int string1pos, int numLen, boolean doSpace, boolean digitsStarted ) 
	{
		if( num < 0 )
		{
			m_menuTempString[ string1pos++ ] = 45;
			num = -num;
		}
		for( int i = 0; i < numLen; i++ )
		{
			m_menuTempDigits[ ( numLen - 1 ) - i ] = ( byte )( num % 10 );
			num /= 10;
		}
		for( int c = 0; c < numLen; c++ )
		{
			// Skip leading zeros, but always write the last digit
			if( ( !digitsStarted ) && ( m_menuTempDigits[ c ] <= 0 ) )
			{
				if( c != ( numLen - 1 ) )
				{
					continue;
				}
			}
			m_menuTempString[ string1pos++ ] = ( byte )( m_menuTempDigits[ c ] + 48 );
			digitsStarted = true;	
		}
		if( doSpace == true )
		{
			m_menuTempString[ string1pos++ ] = 32;
		}
		m_menuTempString[ string1pos ] = 0;
		return string1pos;
	}

	/**
	 * Appends a length-prefixed string from string2 at offset and returns the position of the
	 * terminator written after it.
	 */
	private static int Menu_StrCat( byte[] string2, int offset, int string1pos, boolean doSpace)
	{
		int len = string2[ offset + 0 ] & 255 | ( string2[ offset + 1 ] & 255 ) << 8;
		offset += 2;
		for( int c = 0; c < len; c++, string1pos++ )
		{
			m_menuTempString[ string1pos ] = string2[ offset ];
			offset++;
		}
		if( doSpace == true )
		{
			m_menuTempString[ string1pos++ ] = 32;
		}
		m_menuTempString[ string1pos ] = 0;
		return string1pos;
	}

	/**
	 * Opens the post-match menu 24 with its back link set to 0 for the friendly modes or to the
	 * hub 9 for league and cup; mode 4 goes to menu 29 instead. Skill banding then moves with the
	 * goal difference: a 5-1 win adds 2, a 0-4 loss subtracts 2, and 3-0 changes nothing.
	 */
	public static void Menu_FromMatch()
	{
		m_menuGoingBack = false;

		if( ( gdMatchType == 0 ) || ( gdMatchType == 1 ) || ( gdMatchType == 2 ) )
		{
			Menu_SetMenu( 24, 0 );
		}
		// League or cup
		else if( ( gdMatchType == 3 ) || ( gdMatchType == 5 ) )
		{
			Menu_SetMenu( 24, 9 );
		}
		else if( gdMatchType == 4 )
		{
			Menu_SetMenu( 29, 0 );
		}

		int goalDiff = gdMatchStats[ 0 ] - gdMatchStats[ 1 ];

		// We won by more than three
		if( goalDiff > 3 )
		{
			m_SkillBanding += 2;
		}
		// They won by more than three
		else if( goalDiff < -3 )
		{
			m_SkillBanding -= 2;
		}
	}

	/**
	 * Big-endian int: bytes 0, 0, 1, 2 give 258. Pairs with StoreInt.
	 */
	private static int RetreiveInt( byte[] barray, int offset ) 
	{
		return( 
			( ( barray[ offset + 0 ] & 255 ) << 24 ) | 
			( ( barray[ offset + 1 ] & 255 ) << 16 ) | 
			( ( barray[ offset + 2 ] & 255 ) << 8 ) | 
			( ( barray[ offset + 3 ] << 0 ) & 255 )
		);
	}

	/**
	 * Big-endian store; the last byte holds the low eight bits of value.
	 */
	private static void StoreInt( byte[] sarray, int offset, int value )
	{
		sarray[ offset + 0 ] = ( byte )( ( ( value >> 24 ) & 255 ) );
		sarray[ offset + 1 ] = ( byte )( ( ( value >> 16 ) & 255 ) );
		sarray[ offset + 2 ] = ( byte )( ( ( value >> 8 ) & 255 ) );
		sarray[ offset + 3 ] = ( byte )( ( ( ( value >> 0 ) << 24 ) >> 24 ) );
	}

  /**
   * Sets up the match, always with the user's team as side 0. A new match clears cheats, stats,
   * substitutions and cards, sets the timer, starts the match and the master state change, and
   * copies the short names and the period and referee texts. Resuming (false) only reapplies
   * player stats, formation and strategy.
   */
  private static void Menu_StartGame(boolean bNewMatch) {
    int userTeam, otherTeam, userIsAway;

    // slot 0 always holds the user's team, slot 1 the opponent
    if (gdHomeTeam != gdMyTeam) {
      // When the user plays away, userIsAway tells the match which real side slot 0 is.
      userIsAway = 1;
      userTeam = gdAwayTeam;
      otherTeam = gdHomeTeam;
    } else {
      userIsAway = 0;
      userTeam = gdHomeTeam;
      otherTeam = gdAwayTeam;
    }

    if (bNewMatch) {
      for (int i = 0; i < 6; i++) {
        gameCheatOn[i] = false;
      }

      for (int i = 0; i < 14; i++) {
        gdMatchStats[i] = 0;
      }

      for (int i = 0; i < 3; i++) {
        gdSubs[i] = -1;
      }

      for (int i = 0; i < 16; i++) {
        gdBookings[i] = 0;
      }
      // Clears element 32 of each opponent player, the same element that load section 2 copies
      // into gdBookings for team 0.
      for (int i = 0; i < 11; i++) {
        Game.thePlayers[1][i][32] = 0;
      }

      Game.m_playerInjury = false;
      gdNumSubstitutions = 0;
      Game.matchNewHalf = true;
      // match length setting 0, 1, 2 -> 3, 5, 7 real minutes, scaled from 90 game minutes in 8.8 fixed point
      Game.matchTimerMinute = ((gdMatchTime << 1) + 3) * 60 * 256 / 90 * 1000 >> 8;
      Game.startMatch(gdMatchType, userTeam, otherTeam, userIsAway);

      // Short names are three bytes placed after a length byte, which is set to 3.
      System.arraycopy(getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][userTeam]), 0, m_menuShortTeamNames[0], 1,
              3);

      System.arraycopy(getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][otherTeam]), 0, m_menuShortTeamNames[1], 1,
              3);
      m_menuShortTeamNames[1][0] = m_menuShortTeamNames[0][0] = 3;
      // Cycle list 11 supplies four period texts and list 12 ten referee texts, each copied
      // length-prefixed into 25-byte buffers, so those strings must stay at 24 bytes or less.
      for (int i = 0; i < 4; i++)
        Menu_CopyString(11, i, m_menuEndPeriodNames[i]);
      for (int i = 0; i < 10; i++)
        Menu_CopyString(12, i, m_menuRefInfoNames[i]);
      // Mode 4 enters master state 4 with 9 as the next state; other modes go on to state 5.
      if (gdMatchType == 4) {
        Game.m_masterPrevState = 2;
        Game.m_masterNextState = 9;
        Game.setMasterState(4);
      } else {
        Game.m_masterNextState = 5;
        Game.setMasterState(4);
      }
    }

    // Only side 0 passes a line-up, so the user's players are copied in gdLineup order.
    Game.copyPlayerStats(gdLeague, userTeam, gdLineup, 0, true);
    Game.theTeams[0][1] = gdFormation;
    Game.theTeams[0][2] = gdStrategy;
    Game.copyPlayerStats(gdLeague, otherTeam, null, 1, true);

    // Cheat 1 applies once: it sets the low byte of element 34 of every opponent player to 1 and
    // then switches itself off.
    if (gameCheatOn[1]) {
      gameCheatOn[1] = false;

      for (int i = 0; i < 11; i++) {
        Game.thePlayers[1][i][34] &= 0xFFFFFF00;
        Game.thePlayers[1][i][34] |= 1;
      }
    }
    m_menuStartGame = false;
  }

	// event 2 prepares a menu before it is shown, event 3 applies its choices when it is left
	private static void Menu_Handler(int menu, int event)
	{
		switch (event)
		{
			case 2:
				switch (menu)
				{
					case 6:
						int backupIndex = 0;
						// Copies the options both into the work values for the cycle items and
						// into the backup that back restores.
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdSound;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdDifficulty;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdMatchTime;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdLanguage;
						if (m_forcedLanguage)
						{
							// one item fewer when the language is forced
							m_menuItemNum--;
						}
						break;
					case 9:
						// Once every league round has been played, reaching the hub switches to
						// cup mode and shows round 0.
						if (gdLeagueRound >= gdLeagueNumMatches)
						{
							gdMatchType = 5;
							m_currentRoundShowing = 0;
						}
						// the fixture panel shows the next match, worked out as when the hub is left
						Menu_Handler(9, 3);
						break;
					case 18:
						if (gdMatchType == 5)
						{
							// Cup table: four scroll steps of 190 pixels, 760 in total.
							m_menuXScrollMax =  190;
							m_menuXScrollAmount = 190;
							m_menuXScrollMax *= 4;
						}
						else
						{
							// League table: five times the first column's offset minus 332,
							// clamped to 0 below.
							Menu_CalcStringFormatPos(m_menuFonts[0], m_leagueFormat);
							m_menuXScrollMax = m_menuFormatPos[0];
							m_menuXScrollMax *= 5;
							m_menuXScrollMax -= 332;
							// Opens the table on the user's group, which is the team's position in
							// gdGroupDivision divided by four; the loop needs gdMyTeam to appear
							// there.
							int groupIndex = 0;
							while(gdGroupDivision[groupIndex] != gdMyTeam)
								groupIndex++;
							m_currentGroupShowing = groupIndex >> 2;
						}
						m_scrollIconState &= -6;

						if (m_menuXScrollMax < 0)
						{
							m_menuXScrollMax = 0;
						}
						break;
					case 13:
						m_menuWorkData[1] = 1;
						// fall through
					case 12:
						// Team choosers start at list position 0. Menu 13, and modes 2 and 4,
						// start the second choice at 1 so that both teams differ.
						m_menuWorkData[0] = 0;
						for (int i = 0; i < 16; i++)
						{
							gdStdLineUp[i] = (byte)i;
						}
						if (gdMatchType == 2 || gdMatchType == 4)
						{
							m_menuWorkData[1] = 1;
						}
						break;
					// Computes the column positions of the result table.
					case 29:
						Menu_Find(m_menuCurrent, 2);
						Menu_CalcStringFormatPos(m_menuFonts[0], m_resultFormat);
						break;
					case 14:
						try
						{
							m_teamSelectImageOffsets = m_menuGameInst.ReadByteArray("/user.bin", 8);
							m_teamSelectImageData = m_menuGameInst.ReadByteArray("/user.png", 248);
							m_teamSelectImagePals = m_menuGameInst.ReadByteArray("/userpal.bin", 52);
							m_teamSelectImage = new Image[2];
							m_teamSelectImage[0] = m_menuGameInst.PNG_SetPalette2(m_teamSelectImageData, m_teamSelectImagePals, 248, 0);
							m_teamSelectImage[1] = m_menuGameInst.PNG_SetPalette2(m_teamSelectImageData, m_teamSelectImagePals, 248, 1);
							m_teamSelectImageData = null;
							m_teamSelectImagePals = null;
						}
						catch (Exception e)
						{
						}
						break;
					// Menus 15 and 16 load the background and then fall through to load the large
					// picture, as 17 does; a load failure leaves the image null.
					case 15:
					case 16:
						try
						{
							m_menuBgImage3 = Image.createImage("/bg_a.png");
						}
						catch (Exception e)
						{
						}
						// fall through
					case 17:
						try
						{
							m_menuImages[5] = Image.createImage("/wclogo.png");
						}
						catch (Exception e)
						{
						}
						break;
					case 20:
					case 21:
						// Positions default to code 10, then the formation fills in the real ones.
						// The horizontal scroll range is how far the line-up template's width
						// exceeds the 352-pixel screen.
						for (int i = 0; i < 15; i++)
						{
							gdFormationPosNames[i] = 10;
						}
						m_menuGameInst.formationInstGetPositions(gdFormation, gdFormationPosNames);
						gdSelected = -1;
						m_menuXScrollMax = stringWidth(m_lineupFormat.getBytes(), 0, m_lineupFormat.length()) - 352;
						if (m_menuXScrollMax < 0)
						{
							m_menuXScrollMax = 0;
						}
						Menu_CalcStringFormatPos(m_menuFonts[0], m_lineupFormat);
						break;
					case 22:
						gdFormStratStore = gdFormation;
						m_menuWorkData[0] = gdFormation;
						break;
					case 23:
						gdFormStratStore = gdStrategy;
						m_menuWorkData[0] = gdStrategy;
						break;
					case 24:
						// Possession from [12] and [13]: 30 and 20 give 60 and 40 percent. With a
						// total of 0 the old values stay.
						int total = gdMatchStats[12] + gdMatchStats[13];
						if (total > 0)
						{
							gdMatchStats[10] = 100 * gdMatchStats[12] / total;
							gdMatchStats[11] = 100 - gdMatchStats[10];
						}
						break;
					default:
						break;
				}
				break;
			case 3:
				switch (menu)
				{
					// Continuing a saved league: restores its line-up, team and league, re-sorts
					// the table and clears the cards.
					case 3:
						gdLineup = gdLeagueLineUp;
						gdMyTeam = gdMatchLeagueTeam;
						try
						{
							gdleagueCurrent = gdLeagueRmsType;
							InitLeague(gdleagueCurrent);
						}
						catch (Exception e)
						{
						}
						Fixture_SortLeagueTable();
						for (int i = 0; i < 16; i++)
						{
							gdBookings[i] = 0;
						}
						break;
					case 9:
						// Backing out towards the resume menu 3 sends the user to the mode menu 5
						// instead.
						if (m_menuPrevious == 3 && m_menuGoingBack)
						{
							m_menuNextMenu = 5;
							m_menuGoingBack = true;
						}
						// Cup: finds the user's pair in the current fixtures. An opponent id at or
						// above the team count is a bye, so the round is resolved and saved at
						// once, and the search repeats with the next round's fixtures.
						if (gdMatchType == 5)
						{
							int repeat = 1;
							while (repeat != 0)
							{
								repeat = 0;
								for (int fixture = 0; fixture < 16; fixture += 2)
								{
									if (gdMyTeam == gdCupFixtures[fixture])
									{
										gdHomeTeam = gdMyTeam;
										gdAwayTeam = gdCupFixtures[fixture + 1];
										if (gdAwayTeam >= gdLeagueNumTeams)
										{
											repeat = 1;
											Menu_CalcRoundResults();
											WriteRMSData();
										}
										break;
									}
									if (gdMyTeam == gdCupFixtures[fixture + 1])
									{
										gdAwayTeam = gdMyTeam;
										gdHomeTeam = gdCupFixtures[fixture];
										if (gdHomeTeam >= gdLeagueNumTeams)
										{
											repeat = 1;
											Menu_CalcRoundResults();
											WriteRMSData();
										}
										break;
									}
								}
							}
						}
						else if (gdMatchType == 3)
						{
							// League: scans the round's pairs for the user's team and takes home,
							// away and stadium from that pair. The stadium index is round * 16 +
							// pair, so round 1, pair 3 gives 19.
							int matchIndex = 0;
							while (true)
							{
								if (matchIndex >= gdLeagueNumTeams)
								{
									break;
								}
								if (gdMyTeam == gdAllLeagueMatches[gdLeagueRound][matchIndex] || gdMyTeam == gdAllLeagueMatches[gdLeagueRound][matchIndex + 1])
								{
									gdHomeTeam = gdAllLeagueMatches[gdLeagueRound][matchIndex];
									gdAwayTeam = gdAllLeagueMatches[gdLeagueRound][matchIndex + 1];
									m_menuGameInst.currentStadium = gdCupStadia[(gdLeagueRound << 4) + (matchIndex >> 1)];
									break;
								}
								matchIndex += 2;
							}
						}
						break;
					case 6:
						int optionIndex = 0;
						// Confirming applies the work values. A language change requests a reload
						// and decrements the launch count.
						if (!m_menuGoingBack)
						{
							gdSound = m_menuWorkData[optionIndex++];
							gdDifficulty = m_menuWorkData[optionIndex++];
							gdMatchTime = m_menuWorkData[optionIndex++];
							if (gdLanguage != m_menuWorkData[optionIndex])
							{
								gdLanguage = m_menuWorkData[optionIndex];
								m_ForceLanguageReload = true;
								m_menuGameInst.m_NumberOfTimesOpened--;
							}
						}
						else
						{
							// Backing out restores the backup. Only when the sound value was
							// changed is sound reset to the backup, and the music restarted or
							// stopped.
							if (m_menuWorkData[optionIndex] != optionsback[optionIndex] )
							{
								gdSound = optionsback[optionIndex ];
								m_menuGameInst.m_soundInst.setSoundOnOff(gdSound == 1);
								if (m_menuGameInst.m_soundInst.musicAvailable())
								{
									if (gdSound == 1)
									{
										m_menuGameInst.m_soundInst.stopAllSound();
										System.out.println("starting music 3!");
										m_menuGameInst.m_soundInst.playMusic(0, true);
									}
									else
									{
										m_menuGameInst.m_soundInst.stopAllSound();
									}
								}
							}
							optionIndex = optionIndex + 1;
							gdDifficulty = optionsback[optionIndex++];
							gdMatchTime = optionsback[optionIndex++];
						}
						// Difficulty 0, 1 and 2 give minimum banding 0, 10 and 20, and the
						// settings are saved in either case.
						m_SkillBandingMinimum = (gdDifficulty == 0 ? 0 : gdDifficulty == 1 ? 10 : 20);
						WriteRMSData();
						break;
					case 12:
						if (m_menuPrevious == 4 && m_menuGoingBack)
						{
							m_menuNextMenu = 5;
							m_menuGoingBack = true;
							break;
						}
						if (!m_menuGoingBack)
						{
							if (gdMatchType == 3 || gdMatchType == 5)
							{
								if (gdMatchType == 3)
								{
									gdLineup = gdLeagueLineUp;
									for (int i = 0; i < 16; i++)
									{
										gdLineup[i] = (byte)i;
									}
									// The chosen list position becomes a team id through the
									// language order; league mode then starts a new league from
									// scenario 0.
									gdMyTeam = gdMatchLeagueTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
									if (!m_menuGoingBack)
									{
										m_menuNextMenu = 9;
										gdScenareoType = 0;
										Fixture_Init();
									}
									gdLeagueRmsType = 0;
								}
								else
								{
									gdLineup = gdCupLineUp;
									for (int i = 0; i < 16; i++)
									{
										gdLineup[i] = (byte)i;
									}
									
									gdMyTeam = gdMatchCupTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
									gdCupRmsType = 0;
								}
							}
							
							// League 0 is loaded in every case. Cup mode builds its fixtures only
							// after that, because they need the team count.
							gdleagueCurrent = 0;
							InitLeague(gdleagueCurrent);
							
							if (gdMatchType != 3)
							{
								Fixture_Init();
							}
							for (int i = 0; i < 16; i++)
							{
								gdBookings[i] = 0;
							}
						}
						break;
					case 13:
						gdLineup = gdStdLineUp;
						
						// Friendly: both list positions become team ids through the language
						// order.
						gdHomeTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
						gdAwayTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]];
						gdleagueCurrent = 0;
						
						InitLeague(gdleagueCurrent);
						
						for (int i = 0; i < 16; i++)
						{
							gdBookings[i] = 0;
						}
						break;
					case 5:
						// game mode selected
						if (m_menuGoingBack)
							break;
					
						// The selected item's index becomes the mode, so the order of menu 5's
						// items must match the mode numbers.
						gdMatchType = m_menuItemSelect;
						
						// match type 3 = league, 5 = cup
						if (gdMatchType != 3 && gdMatchType != 5)
							m_menuGameInst.weatherReady = false;
						
						// A league that is past round 0, or in its cup stage with the cup still
						// running, goes to the resume menu 3 instead.
						if (!m_menuGoingBack && gdMatchType == 3 && 
							((gdLeagueRound > 0 && gdLeagueRound < 3) || (gdLeagueRound >= 3 && gdCupRound < 4)))
						{
							m_menuGoingBack = false;
							m_menuNextMenu = 3;
							m_menuPrevious = 5;
						}
						break;
					case 14:
						m_teamSelectImageOffsets = null;
						m_teamSelectImage = null;
						// Choice 0 makes the user the home team and 1 the away team; in mode 4 a
						// choice of 2 sets two players, with the user on the home team.
						gdMyTeam = (m_menuWorkData[0] == 0 ? gdHomeTeam : gdAwayTeam);
						if (gdMatchType == 4)
						{
							if (!m_menuGoingBack)
							{
								if (m_menuWorkData[0] == 2)
								{
									m_menuGameInst.penNumPlayers = 2;
									gdMyTeam = gdHomeTeam;
								}
								else
								{
									m_menuGameInst.penNumPlayers = 1;
								}
								m_menuNextMenu = 35;
							}
						}
						break;
					case 15:
					case 16:
					case 17:
						m_menuBgImage3 = null;
						m_menuImages[5] = null;
						System.gc();
						// League round -1 and cup round 5 mark a finished tournament. Menu 15
						// leads to the mode menu 5 unless the user's team holds first place.
						gdLeagueRound = -1;
						gdCupRound = 5;

						if (menu == 15 && gdCupProgression[32] != gdMyTeam)
							m_menuNextMenu = 5;
						break;
					case 18:
					case 19:
						
						// Switching between the table (18) and the fixtures (19) keeps the state.
						if ((menu == 18 && m_menuNextMenu == 19) ||
							(menu == 19 && m_menuNextMenu == 18))
							break;
						
						m_menuXScrollAmount = 88;
						// After the league stage the cup is drawn. The standings are walked from
						// best to worst, and the first two teams found from each group fill
						// entries group * 2 and group * 2 + 1 of the 16 seeds, which then
						// overwrite the top 16 table positions.
						if (scenariofinished && gdMatchType == 3)
						{
							gdMatchType = 5;
							scenariofinished = false;
							byte[] groupTeams = new byte[16];
							int index = 0;
							while (index < 16)
							{
								groupTeams[index] = -1;
								index++;
							}
							index = 0;
							while (index < 32)
							{
								// Index 0 reads position gdLeagueNumTeams, the leader. The inner
								// search needs every id to be present in gdGroupDivision.
								byte team = (byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams - index];
								byte groupPos = 0;
								while (gdGroupDivision[groupPos++] != team) {}
								byte group = (byte)(groupPos - 1 >> 2);
								if (groupTeams[group * 2] == -1)
								{
									groupTeams[group * 2] = gdGroupDivision[groupPos - 1];
								}
								else if (groupTeams[group * 2 + 1] == -1)
								{
									groupTeams[group * 2 + 1] = gdGroupDivision[groupPos - 1];
								}
								index++;
							}
							index = 0;
							while (index < 16)
							{
								m_Fixtures_LeagueOrder[gdLeagueNumTeams - index] = groupTeams[index];
								index++;
							}
							gdLineup = gdCupLineUp;
							for (int i = 0; i < 16; i++)
							{
								gdLineup[i] = (byte)i;
							}
							
							InitLeague(gdleagueCurrent);
							Fixture_Init();
							for (int i = 0; i < 16; i++)
							{
								gdBookings[i] = 0;
							}
							// The gdLostRound value set when the league ended decides the next
							// menu.
							m_menuNextMenu = gdLostRound;
							m_menuPrevious = 0;
						}
						break;
					case 22:
						// Joystick bit 32, the right soft key, cancels and restores the stored
						// value; any other exit applies the chosen one.
						if (!((m_menuGameInst.m_joystick & 32) == 0))
						{
							gdFormation = gdFormStratStore;
						}
						else
						{
							gdFormation = m_menuWorkData[0];
						}
						break;
					case 23:
						if (!((m_menuGameInst.m_joystick & 32) == 0))
						{
							gdStrategy = gdFormStratStore;
						}
						else
						{
							gdStrategy = m_menuWorkData[0];
						}
						break;
					case 24:
						// Master state 6 before this menu means the match was paused, so it is
						// resumed. State 7 means the match ended, so the round is resolved and
						// saved.
						if (m_menuGameInst.m_masterPrevState == 6)
						{
							Menu_StartGame(false);
							
							m_menuGameInst.m_masterPrevState = 3;
							m_menuGameInst.setMasterState(4);
							break;
						}
						if (m_menuGameInst.m_masterPrevState == 7)
						{
							Menu_CalcRoundResults();
							WriteRMSData();
						}

						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}  
  
  
  public static void RemoveDownloadHelpTextFromGameModes()
  {
  }

    /**
     * Runs item action `item` for an event: 0 on select, with the selected index as value; 1 on
     * left and 4 on right, with the item's work value.
     */
    private static void Menu_ItemHandler(int menu, int item, int event, int value)
    {
        if(event == 0)
        {
            // Actions 76..80 pick languages 0..4 and request a reload.
            if(item >= 76 && item <= 80)
            {
                gdLanguage = item - 76;
                m_ForceLanguageReload = true;
            }
            // Help pages: the selected index picks the page, and the first info string of menu 31
            // is replaced inside the menu data.
            if(item >= 65 && item <= 74)
            {
                HelpTitleOffset = value;
                m_menuPrevious = 30;
                int entry = Menu_Find(31, 2);
                FIFAWC.updateVersion(m_menuData);
                m_menuData[entry + 18 + 0] = (byte)m_menuHelpOrder[HelpTitleOffset];
            }
            // After the cup, a final place at 32..34 leads to menu 15 with m_finalPosition 0..2;
            // no place leads to the main menu.
            if(item == 30 && gdMatchType == 5 && gdCupRound == 4)
            {
                int placeSlot = 0;
                for(int i = 32; i < 35; i++)
                    if(gdCupProgression[i] == gdMyTeam)
                        placeSlot = i;

                if(placeSlot != 0)
                    m_menuNextMenu = 15;
                else
                    m_menuNextMenu = 0;
                m_finalPosition = (byte)(placeSlot - 32);
            }
            if(item == 12 || item == 11)
            {
                gdLineup = gdStdLineUp;
                gdleagueCurrent = 0;
                InitLeague(gdleagueCurrent);
                // Random teams are taken from the low eight bits of getRandom modulo the team
                // count; the loop needs at least two teams to end.
                gdHomeTeam = Game.getRandom() & 0xff;
                gdHomeTeam %= gdLeagueNumTeams;
                do
                {
                    gdAwayTeam = Game.getRandom() & 0xff;
                    gdAwayTeam %= gdLeagueNumTeams;
                } while(gdAwayTeam == gdHomeTeam);
                gdMyTeam = gdHomeTeam;
            }
            if(item == 9)
            {
                gdLeagueRound = 0;
                gdCupRound = 0;
            }
            // Line-up rows 35..49 select slots 0..14, and on menu 21 further picks stop after
            // three substitutions.
            if(item >= 35 && item <= 49 && (menu != 21 || gdNumSubstitutions < 3))
            {
                // line-up slot; 0..10 are on the pitch, the rest are substitutes
                int pos = item - 35;
                // Players with card value 2 or 4 cannot be picked.
                if(gdBookings[gdLineup[pos]] != 4 && gdBookings[gdLineup[pos]] != 2)
                    if(gdSelected == pos)
                    {
                        // Picking the same slot again cancels the pick.
                        gdSelected = -1;
                    } else
                    {
                        if(gdSelected == -1)
                        {
                            if(menu != 21 || gdSubs[0] != pos && gdSubs[1] != pos && gdSubs[2] != pos)
                                gdSelected = pos;
                        } else
                        if(pos < 11 || gdSelected < 11)
                        {
                            // Two pitch slots swap places; a pitch slot and a bench slot swap as a
                            // substitution; two bench slots never swap.
                            if(gdSelected < 11 && pos < 11)
                            {
                                byte swapped = gdLineup[pos];
                                gdLineup[pos] = gdLineup[gdSelected];
                                gdLineup[gdSelected] = swapped;
                                gdSelected = -1;
                            } else
                            {
                                int subSlot = -1;
                                if(pos > 10)
                                    subSlot = pos;
                                if(gdSelected > 10)
                                    subSlot = gdSelected;
                                // On menu 21 a bench slot that was already used cannot be reused,
                                // and each substitution records its bench slot in gdSubs.
                                if(menu != 21 || gdSubs[0] != subSlot && gdSubs[1] != subSlot && gdSubs[2] != subSlot)
                                {
                                    if(menu == 21 && subSlot >= 0)
                                    {
                                        gdSubs[gdNumSubstitutions] = (byte)subSlot;
                                        gdNumSubstitutions++;
                                    }
                                    byte swapped = gdLineup[pos];
                                    // When the first-picked player has card value 3, the injury
                                    // flag is cleared.
                                    if(gdBookings[gdLineup[gdSelected]] == 3)
                                    {
                                        Game.m_playerInjury = false;
                                    }
                                    gdLineup[pos] = gdLineup[gdSelected];
                                    gdLineup[gdSelected] = swapped;
                                    gdSelected = -1;
                                }
                            }
                        }
                    }
            }
            if(item == 10)
            {
                m_menuGoingBack = true;
            } else
            if(item == 81)
            {
                m_menuStartGame = true;
            } else
            if(item == 4)
            {
                // Saves, then moves the master state to 10.
                WriteRMSData();
                Game.setMasterState(10);
            } else
            if(item == 3)
            {
                if(Game.m_demoVersion)
                    Game.writeTimesOpened();
            } else
            if(item == 62)
            {
                // Resume: reapplies the teams and returns to master state 4 with 3 as the previous
                // state.
                Menu_StartGame(false);
                Game.m_masterPrevState = 3;
                Game.setMasterState(4);
                m_menuPrevious = 0;
            } else
            if(item == 17)
            {
                m_menuGoingBack = true;
                m_menuNextMenu = m_menuPrevious;
                // In league or cup, going back from the post-match menu opens the table instead,
                // unless the stored back link is menu 0 or 25. The table opens on the user's group
                // and on the round after the current one, or 0 when that is out of range.
                if((gdMatchType == 5 || gdMatchType == 3) && m_menuPrevious != 25 && m_menuPrevious != 0 && m_menuCurrent == 24)
                {
                    m_currentRoundShowing = gdCupRound + 1;
                    if(m_currentRoundShowing > 4 || m_currentRoundShowing < 0)
                        m_currentRoundShowing = 0;
                    int groupIndex;
                    for(groupIndex = 0; gdGroupDivision[groupIndex] != gdMyTeam; groupIndex++);
                    m_currentGroupShowing = groupIndex >> 2;
                    m_menuNextMenu = 18;
                }
            } else
            if(item == 63)
            {
                for(int i = 0; i < 16; i++)
                    gdBookings[i] = 0;

                // Quits the match: clears the cards, marks the previous state as 7, unloads the
                // game and restarts the menu music.
                Game.m_masterPrevState = 7;
                Game.unloadGame(true);
                DDLSound.playMusic(0, true);
                m_menuNextMenu = 0;
            }
        }
        // The code below handles only left and right events.
        if(event != 1 && event != 4)
            return;
        // Formation and strategy cycles write their work value straight through.
        if(item == 50 || item == 52)
            if(item == 50)
                gdFormation = m_menuWorkData[0];
            else
                gdStrategy = m_menuWorkData[0];
        // Sound cycle: turns sound on or off at once. With music available, the menu music starts
        // or stops; otherwise a sound effect plays when sound is switched on.
        if(item == 13)
        {
            DDLSound.setSoundOnOff(m_menuWorkData[0] == 1);
            if(!DDLSound.musicAvailable())
            {
                if(m_menuWorkData[0] == 1)
                {
                    DDLSound.playSound(0, false);
                } else
                {
                    DDLSound.stopAllSound();
                }
            } else
            if(m_menuWorkData[0] == 1)
            {
                System.out.println("starting music 3!");
                DDLSound.playMusic(0, true);
            } else
            {
                DDLSound.stopAllSound();
            }
        }
        // step the team choices back, skipping a clash where both teams must differ
        if(event == 1)
        {
            // The list length comes from list 0, so both choosers range over the teams of the
            // international data.
            if(item == 21)
                do
                {
                    if(--m_menuWorkData[0] < 0)
                        m_menuWorkData[0] = m_listLeagueTeamNames[0].length - 1;
                } while(m_menuWorkData[0] == m_menuWorkData[1] && (gdMatchType == 2 || gdMatchType == 4));
            if(item == 22)
                do
                {
                    if(--m_menuWorkData[1] < 0)
                        m_menuWorkData[1] = m_listLeagueTeamNames[0].length - 1;
                } while(m_menuWorkData[0] == m_menuWorkData[1] && (gdMatchType == 2 || gdMatchType == 4));
        }
        // step the team choices forward, with the same rule
        if(event == 4)
        {
            if(item == 21)
                do
                {
                    if(++m_menuWorkData[0] >= m_listLeagueTeamNames[0].length)
                        m_menuWorkData[0] = 0;
                } while(m_menuWorkData[0] == m_menuWorkData[1] && (gdMatchType == 2 || gdMatchType == 4));
            if(item == 22)
            {
                do
                {
                    if(++m_menuWorkData[1] >= m_listLeagueTeamNames[0].length)
                        m_menuWorkData[1] = 0;
                } while(m_menuWorkData[0] == m_menuWorkData[1] && (gdMatchType == 2 || gdMatchType == 4));
                return;
            }
        }
    }

    /**
     * Paints the menu background. The listed full-screen menus get only the flat colour; the
     * others also get the background image, the title bar and the top-right logo.
     */
    public static void Menu_BgDrawOverride(Graphics g, int layer)
    {
        g.setClip(0, 0, 352, 416);
        g.setColor(7220);
        g.fillRect(0, 0, 352, 416);
        if(m_menuCurrent != 18 && m_menuCurrent != 20 && m_menuCurrent != 21 && m_menuCurrent != 24 && m_menuCurrent != 15 && m_menuCurrent != 16 && m_menuCurrent != 17 && m_menuCurrent != 35 && m_menuCurrent != 19)
        {
            g.drawImage(m_menuBgImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(0);
            g.fillRoundRect(151, 43, 352, 25, 6, 6);
            g.setColor(4386);
            g.fillRoundRect(153, 45, 352, 21, 6, 6);
            g.drawImage(m_menuImages[0], 347, 5, Graphics.TOP | Graphics.RIGHT);
        }
        if(m_menuRefreshCount > 5)
            return;
    }

    /**
     * Draws a box with a filled centre and an eight-piece sprite border. frame holds four bytes
     * per piece, width and height first, and the pieces are drawn in m_FrameDrawOrder. Straight
     * edges repeat their piece along the side and then place one more copy flush with the end, so
     * any length is covered without a gap.
     */
    private static void Menu_DrawFrame(Graphics g, Image img, byte frame[], int x, int y, int width, int height, int col)
    {
        x--;
        g.setClip(x + frame[4], y + frame[17], width - (frame[4] << 1), height - (frame[13] + frame[13]));
        g.setColor(col);
        g.fillRect(x + frame[4], y + frame[17], width - (frame[4] << 1), height - (frame[17] + frame[13]));
        for(int j = 0; j <= 7; j++)
        {
            byte dx = frame[m_FrameDrawOrder[j] * 4 + 0];
            byte dy = frame[m_FrameDrawOrder[j] * 4 + 1];
            switch(m_FrameDrawOrder[j])
            {
            case 0:
                Game.DrawSprite2(g, img, frame, 0, x, (y + height) - dy - 1, true);
                break;

            case 1:
                int py = y + dy;
                int maxy = y + height - dy;
                do
                {
                    Game.DrawSprite2(g, img, frame, 1, x, py, true);
                    py += dy;
                } while(py < maxy);
                Game.DrawSprite2(g, img, frame, 1, x, maxy - dy, true);
                break;

            case 2:
                Game.DrawSprite2(g, img, frame, 2, x, y, true);
                break;

            case 3:
                int px = x + dx;
                int maxx = x + width - dx;
                int py2 = (y + height) - dy - 1;
                do
                {
                    Game.DrawSprite2(g, img, frame, 3, px, py2, true);
                    px += dx;
                } while(px < maxx);
                Game.DrawSprite2(g, img, frame, 3, maxx - dx, py2, true);
                break;

            case 4:
                px = x + dx;
                int maxx2 = x + width - dx;
                do
                {
                    Game.DrawSprite2(g, img, frame, 4, px, y, true);
                    px += dx;
                } while(px + dx < maxx2);
                Game.DrawSprite2(g, img, frame, 4, maxx2 - dx, y, true);
                break;

            case 5:
                Game.DrawSprite2(g, img, frame, 5, x + width - dx, (y + height) - dy - 1, true);
                break;

            case 6:
                py = y + dy;
                int px2 = x + width - dx;
                int maxy2 = y + height - dy;
                do
                {
                    Game.DrawSprite2(g, img, frame, 6, px2, py, true);
                    py += dy;
                } while(py < maxy2);
                Game.DrawSprite2(g, img, frame, 6, px2, maxy2 - dy, true);
                break;

            case 7:
                Game.DrawSprite2(g, img, frame, 7, x + width - dx, y, true);
                break;
            }
        }

    }

    /**
     * Draws an item bar: a 32-pixel-high black strip with an inner fill from 21 pixels left of x,
     * clipped to the screen, then the plain or highlighted bar end at x + 8. An icon is added when
     * index names a sprite in frame (four bytes per sprite). The w argument does not change the
     * drawing.
     */
    public static void Menu_DrawBackBar(Graphics g, int x, int y, int w, Image img, byte frame[], int index, boolean topbar)
    {
        int barHeight = 32;
        g.setClip(0, 0, 352, 416);
        g.setColor(0);
        g.fillRect(x - 23 + 2, y, 704, barHeight - 4);
        g.setColor(4386);
        g.fillRect(x - 23 + 2, y + 2, 704, barHeight - 8);
        x += 8;
        if(topbar)
        {
            g.drawImage(m_menuImages[4], x, y, Graphics.TOP | Graphics.RIGHT);
        } else
        {
            g.drawImage(m_menuImages[3], x, y, Graphics.TOP | Graphics.RIGHT);
        }
        if(img != null && frame != null && index >= 0 && index < frame.length / 4)
        {
            // The icon sits to the left of the bar end, centred on its height.
            Game.DrawSprite2(g, img, frame, index, x - m_menuImages[3].getWidth() + 4, (y + m_menuImages[3].getHeight() / 2) - frame[index * 4 + 1] / 2, true);
        }
    }

    /**
     * Fills a bar across x 27..323 at y, one row high in the current font's row height.
     */
    private static void Menu_DrawSelectBar(Graphics g, int x, int y)
    {
        g.setColor(9184276);
        g.setClip(27, y, 296, m_menuFontHeights[m_currentFont]);
        g.fillRect(27, y, 296, m_menuFontHeights[m_currentFont]);
        g.setColor(0xffffff);
    }

    /**
     * Replaces the first c in s with r. c must occur in s, because indexOf returns -1 otherwise
     * and substring then throws.
     */
    private static String strSubs(String s, char c, String r)
    {
        int i = s.indexOf(c);
        String res = s.substring(0, i);
        res = res + r + s.substring(i + 1);
        return res;
    }

    /**
     * Menu-specific drawing for an info or item whose action id is `item`. Returns 1 when it drew
     * the element, so Menu_Draw skips its default text, and 0 otherwise. dataPos is a string
     * offset for infos and a string id for items.
     */
    private static int Menu_DrawOverride(Graphics g, int menuId, int item, int dataPos, int x, int y, boolean selected)
    {
        int handled = 0;
        // after a few refreshes only the title is drawn again
        if (m_menuRefreshCount > 5 && item != 1)
            return 1;
        switch (item)
        {
        case 1:
            m_currentFont = 1;
            // Help pages take their title from m_menuHelpTitleOrder.
            if (m_menuCurrent == 31)
                dataPos = Menu_Find(m_menuHelpTitleOrder[HelpTitleOffset], 0);
            if (m_menuCurrent == 24)
            {
                g.setClip(0, 0, 352, 416);
                g.drawImage(m_menuImages[0], 347, 5, Graphics.TOP | Graphics.RIGHT);
                g.setColor(0);
                g.fillRoundRect(-10, 13, 317, 31, 5, 5);
                m_currentFont = 1;
                Menu_DrawMenuString(g, dataPos, 5, 13, 20);
            } else if (m_menuCurrent != 9 && m_menuCurrent != 10 && m_menuCurrent != 35)
            {
                Menu_DrawMenuString(g, dataPos, 352, 40, 24);
            }
            handled = 1;
            break;
        case 2:
        {
            int len = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
            // Remaining demo launches out of five. The first '9' in the text is overwritten inside
            // m_menuData itself, so later draws find none. With one launch left, string 138 is
            // shown instead.
            byte remaining = (byte) (5 - Game.m_NumberOfTimesOpened);
            if (remaining != 1)
            {
                // put the number of remaining plays in place of the first '9'
                for (int k = 0; k < len; k++)
                {
                    if (m_menuData[dataPos + 2 + k] == '9')
                    {
                        m_menuData[dataPos + 2 + k] = (byte) (remaining + '0');
                        break;
                    }
                }
            } else
            {
                dataPos = Menu_Find(138, 0);
            }
            int textLen = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
            Menu_DrawTextBlock(g, new String(m_menuData, dataPos + 2, textLen), 44, 208, 264, 150, true, 17, 0);
            return 1;
        }
        case 5:
        {
            // The text is built once per Game.m_calculated, and then the area gets a rounded box.
            // Returning 0 lets the default text draw.
            if (!Game.m_calculated)
            {
                String text;
                if (Game.m_Parent.getAppProperty("DEMO_SMS_PREMIUM") != null
                        && Game.m_Parent.getAppProperty("DEMO_SMS_PREMIUM").toLowerCase().compareTo("yes") == 0)
                {
                    int len = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
                    text = new String(m_menuData, dataPos + 2, len);
                } else
                {
                    int len = m_menuData[Menu_Find(140, 0)] & 0xff
                            | (m_menuData[Menu_Find(140, 0) + 1] & 0xff) << 8;
                    text = new String(m_menuData, Menu_Find(140, 0) + 2, len);
                }
                if (text.indexOf('!') > 0)
                {
                    String sms = strSubs(text, '!', Game.m_Parent.getAppProperty("DEMO_SMS_CODE"));
                    sms = strSubs(sms, '#', Game.m_Parent.getAppProperty("DEMO_SMS_NO"));
                    if (sms.indexOf('%') > 0)
                    {
                        sms = strSubs(sms, '%', Game.m_Parent.getAppProperty("DEMO_SMS_COST"));
                        sms = strSubs(sms, '^', Game.m_Parent.getAppProperty("DEMO_SMS_COUNT"));
                        sms = strSubs(sms, '&', Game.m_Parent.getAppProperty("DEMO_SMS_EACH"));
                    }
                    sms.length();
                }
                Game.m_calculated = true;
                Menu_CalcData();
            }
            g.setColor(4386);
            m_currentFont = 0;
            g.setColor(0);
            g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), 4, 4);
            g.setColor(4386);
            g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2, g.getClipWidth() - 4, g.getClipHeight() - 4, 4, 4);
            handled = 0;
            break;
        }
        case 8:
            m_currentFont = 0;
            Menu_DrawMenuString(g, Menu_FindCycleString(8, 0), x, y, 17);
            handled = 1;
            break;
        case 18:
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 4, m_iconImage[0], m_iconImageOffsets, 12, selected);
            g.setClip(0, 0, 352, 416);
            if (selected)
                m_currentFont = 1;
            else
                m_currentFont = 0;
            // Cycle list 9: entry 0 in cup mode, entry 1 otherwise.
            Menu_DrawMenuString(g, Menu_FindCycleString(9, gdMatchType == 5 ? 0 : 1), x, y, 20);
            handled = 1;
            break;
        case 19:
        {
            m_currentFont = 1;
            int title = 0;
            // The title comes from cycle list 10 by mode, or from entry 5 of list 20 for the
            // league.
            switch (gdMatchType)
            {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                title = Menu_FindCycleString(10, gdMatchType);
                break;
            case 3:
                title = Menu_FindCycleString(20, 5);
                break;
            default:
                break;
            }
            if (m_menuCurrent != 25)
                Menu_DrawMenuString(g, title, 350, 40, 24);
            handled = 1;
            break;
        }
        case 20:
        {
            int clipX = g.getClipX();
            int clipWidth = g.getClipWidth();
            g.setColor(0);
            g.fillRoundRect(clipX, g.getClipY(), clipWidth, g.getClipHeight(), 5, 5);
            g.setColor(4386);
            g.fillRoundRect(clipX + 2, g.getClipY() + 2, clipWidth - 4, g.getClipHeight() - 4, 5, 5);
            m_currentFont = 2;
            byte roundString;
            // Round label from cycle list 20: the cup round index, except that the last round is
            // labelled 7 when the user plays the play-off and 6 for the final. League matches use
            // 5.
            if (gdMatchType == 5)
            {
                if (gdCupRound != 3)
                    roundString = gdCupRound;
                else if (m_gotPlayOff)
                    roundString = 7;
                else
                    roundString = 6;
            } else
            {
                roundString = 5;
            }
            Menu_DrawMenuString(g, Menu_FindCycleString(20, roundString), 176, y + 5, 17);
            // home team, "v", away team
            for (int line = 0; line < 3; line++)
            {
                int len = 0;
                m_currentFont = 1;
                if (line == 0)
                {
                    byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdHomeTeam]);
                    // The name length stops after the first zero or at 16.
                    while (len < 16 && name[len++] != 0) { }
                    drawString(g, name, 0, len, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                } else if (line == 2)
                {
                    byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdAwayTeam]);
                    while (len < 16 && name[len++] != 0) { }
                    drawString(g, name, 0, len, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                } else
                {
                    m_currentFont = 0;
                    Menu_DrawStringID(g, 53, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                }
            }
            handled = 1;
            break;
        }
        case 21:
        case 22:
        {
            x -= 10;
            int len = 0;
            m_currentFont = 0;
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, null, null, 0, selected);
            byte[] name;
            if (item == 21)
                name = getStringBytes(m_listLeagueTeamNames[0][gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]]]);
            else
                name = getStringBytes(m_listLeagueTeamNames[0][gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]]]);
            while (len < 16 && len < name.length && name[len++] != 0) { }
            if (selected)
                m_currentFont = 1;
            else
                m_currentFont = 0;
            x += 8;
            drawString(g, name, 0, len, x + 2, y - 2, 20);
            int nameWidth = stringWidth(name, 0, len);
            int arrowX = x;
            if (selected)
            {
                g.setClip(0, 0, 352, 416);
                g.setColor(16777215);
                Menu_DrawHTriangle(g, arrowX - 3, y + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
                Menu_DrawHTriangle(g, arrowX + nameWidth, y + (m_fontImageOffsets[377] * 3 >> 2), 7, 1);
            }
            x -= 3;
            // Flags come from one image strip with a 24-pixel row per team id. Clipping to 24 rows
            // at y + 2 and drawing the strip at y + 2 - team * 24 shows that team's flag; for
            // example, team 3 draws the strip 72 pixels up.
            if (gdLeagueTeamImages[0] != null)
            {
                if (gdMatchType != 5 && gdMatchType != 3)
                {
                    if (gdMatchType == 4 || gdMatchType == 2)
                    {
                        if (item == 21)
                        {
                            byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
                            g.setClip(0, y + 2, 352, 24);
                            g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                        }
                        if (item == 22)
                        {
                            byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]];
                            g.setClip(0, y + 2, 352, 24);
                            g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                        }
                    }
                } else
                {
                    byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
                    g.setClip(0, y + 2, 352, 24);
                    g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                }
            }
            handled = 1;
            break;
        }
        case 23:
        case 24:
        {
            byte[] name;
            if (item == 23)
                name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdHomeTeam]);
            else
                name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdAwayTeam]);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            int side;
            // With choice 2, both rows use side 1 and the highlighted bar. Otherwise the home row
            // is highlighted for choice 0 and the away row for choice 1.
            if (gdMatchType == 4 && m_menuWorkData[0] == 2)
                side = 1;
            else if (item == 23)
                side = 1 - m_menuWorkData[0];
            else
                side = m_menuWorkData[0];
            if (m_menuWorkData[0] != 2 && (item != 23 || m_menuWorkData[0] != 0)
                    && (item != 24 || m_menuWorkData[0] != 1))
            {
                Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_teamSelectImage[side],
                        m_teamSelectImageOffsets, 1 - side, false);
                m_currentFont = 0;
            } else
            {
                Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_teamSelectImage[side],
                        m_teamSelectImageOffsets, 1 - side, true);
                m_currentFont = 1;
            }
            int len = 0;
            while (len < name.length && len < 16 && name[len++] != 0) { }
            drawString(g, name, 0, len, x, y + 2 - (m_fontImageOffsets[377] * 3 >> 3), 20);
            g.setClip(0, 0, 352, 416);
            handled = 1;
            break;
        }
        case 26:
            g.setClip(0, 0, 352, 416);
            // Cup end screen: the champion sees the full background picture. Other placings see a
            // place text (list 4 entry 1 for second place, entry 2 otherwise) and the team name.
            if (gdCupProgression[32] == gdMyTeam)
            {
                g.setColor(0);
                g.fillRect(0, 0, 352, 416);
                g.drawImage(m_menuBgImage3, 176, 208, Graphics.VCENTER | Graphics.HCENTER);
            } else
            {
                g.setClip(0, 0, 352, 416);
                g.drawImage(m_menuImages[5], 176, 49, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(m_menuImages[0], 350, 2, Graphics.TOP | Graphics.RIGHT);
                g.setColor(0);
                g.fillRoundRect(-10, 13, 317, 31, 5, 5);
                m_currentFont = 1;
                Menu_DrawStringID(g, 1, 5, 14, 20);
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(44, 156, 264, 31, 5, 5);
                if (gdCupProgression[33] == gdMyTeam)
                    Menu_DrawMenuString(g, Menu_FindCycleString(4, 1), 176, 156 + m_menuFontHeights[0] / 2, 17);
                else
                    Menu_DrawMenuString(g, Menu_FindCycleString(4, 2), 176, 156 + m_menuFontHeights[0] / 2, 17);
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(58, 192, 234, 31, 5, 5);
                byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
                m_currentFont = 2;
                int last;
                // Trailing zero bytes are trimmed from the name before drawing.
                for (last = name.length - 1; name[last] == 0; last--) { }
                drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
                m_currentFont = 0;
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(58, 416 - m_menuFontHeights[0] - 31, 234, 31, 5, 5);
                Menu_DrawStringID(g, 0, 176, 416 - m_menuFontHeights[0] - 31 + m_menuFontHeights[0] / 2, 17);
            }
            handled = 1;
            break;
        case 27:
        {
            g.setClip(0, 0, 352, 416);
            g.setColor(7220);
            g.fillRect(0, 0, 352, 416);
            g.drawImage(m_menuImages[0], 350, 2, Graphics.TOP | Graphics.RIGHT);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 317, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 61, 5, 14, 20);
            g.setClip(0, 0, 352, 416);
            // Everything below the title is drawn 41 pixels lower, and the translation is undone
            // at the end.
            g.translate(0, 41);
            g.drawImage(m_menuImages[5], 176, 49, Graphics.TOP | Graphics.HCENTER);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 156, 234, 31, 5, 5);
            Menu_DrawMenuString(g, Menu_FindCycleString(4, 0), 176, 156 + m_menuFontHeights[0] / 2, 17);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 192, 234, 31, 5, 5);
            byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
            m_currentFont = 2;
            int last;
            for (last = name.length - 1; name[last] == 0; last--) { }
            drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
            g.translate(0, -41);
            handled = 1;
            break;
        }
        case 29:
        {
            g.setClip(0, 0, 352, 416);
            g.drawImage(m_menuImages[5], 176, 49, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(m_menuImages[0], 350, 2, Graphics.TOP | Graphics.RIGHT);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 317, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 1, 5, 14, 20);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 156, 234, 31, 5, 5);
            Menu_DrawStringID(g, 60, 176, 156 + m_menuFontHeights[0] / 2, 17);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 192, 234, 31, 5, 5);
            byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
            m_currentFont = 2;
            int last;
            for (last = name.length - 1; name[last] == 0; last--) { }
            drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 416 - m_menuFontHeights[0] - 31, 234, 31, 5, 5);
            Menu_DrawStringID(g, 0, 176, 416 - m_menuFontHeights[0] - 31 + m_menuFontHeights[0] / 2, 17);
            handled = 1;
            break;
        }
        case 32:
            m_currentFont = 2;
            switch (gdMatchType)
            {
            case 3:
                MenuDraw_League(g, x, y);
                break;
            case 5:
                MenuDraw_Cup(g, x, y);
                break;
            default:
                break;
            }
            handled = 1;
            break;
        case 33:
            MenuDraw_Fixtures(g);
            break;
        // Line-up header: the column titles from cycle list 13 scroll with m_menuXScroll, the
        // first two left-aligned and the rest right-aligned, stopping past the screen edge. The
        // first column is then painted again, fixed at x 0.
        case 34:
        {
            int clipHeight = g.getClipHeight();
            m_currentFont = 0;
            g.setColor(0);
            g.fillRect(0, 0, 352, clipHeight);
            g.setColor(4386);
            g.fillRect(0, 0, 352, clipHeight - 1);
            int colX = -m_menuXScroll;
            for (int col = 0; col < 9; col++)
            {
                int anchor;
                if (col > 1)
                    anchor = 24;
                else
                    anchor = 20;
                Menu_DrawMenuString(g, Menu_FindCycleString(13, col), colX + 1, y, anchor);
                colX = -m_menuXScroll + m_menuFormatPos[col];
                if (colX > 352)
                    break;
            }
            // first column stays fixed while the rest scrolls
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRect(0, 0, m_menuFormatPos[0] - 1, clipHeight);
            g.setColor(4386);
            g.fillRect(0, 0, m_menuFormatPos[0] - 3, clipHeight - 1);
            Menu_DrawMenuString(g, Menu_FindCycleString(13, 0), 1, y, 20);
            handled = 1;
            break;
        }
        case 50:
        case 52:
        {
            m_currentFont = 0;
            int cycle;
            int icon;
            if (item == 50)
            {
                cycle = 19;
                icon = 10;
            } else
            {
                cycle = 18;
                icon = 11;
            }
            x += m_menuFontHeights[0];
            g.setClip(0, 0, 352, 416);
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_iconImage[1], m_iconImageOffsets, icon, true);
            x += 8;
            m_currentFont = 1;
            Menu_DrawMenuString(g, Menu_FindCycleString(cycle, m_menuWorkData[0]), x, y, 20);
            // The arrows sit on either side of the value, measured with the bitmap font plus the
            // width of an 'x'.
            int textWidth = Menu_MenuStringWidth(m_menuFonts[2], Menu_FindCycleString(cycle, m_menuWorkData[0]))
                    + m_menuFonts[0].stringWidth("x");
            g.setClip(0, 0, 352, 416);
            g.setColor(16777215);
            Menu_DrawHTriangle(g, x - 5, y + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
            Menu_DrawHTriangle(g, x + textWidth + 1, y + (m_fontImageOffsets[377] * 3 >> 2), 7, 1);
            handled = 1;
            break;
        }
        case 51:
        case 53:
        {
            // Pitch preview: the formation positions come back in theTeams[2] as 16.16 values, and
            // the position codes come back in m_menuTempDigits.
            Game.calcFormationForMenu(gdFormation);
            Game.formationInstGetPositions(gdFormation, m_menuTempDigits);
            int strategy = item == 53 ? m_menuWorkData[0] : gdStrategy;
            int centreX = 176;
            int width = m_menuImages[1].getWidth();
            g.setClip(centreX - (width >> 1), y, width, m_menuImages[1].getHeight());
            g.drawImage(m_menuImages[1], centreX, y, 17);
            x = centreX - width / 2;
            for (int p = 0; p < 11; p++)
            {
                // y is flipped from 160 before scaling.
                int py = 160 - (Game.theTeams[2][9 + p * 2 + 1] >> 16);
                int px = Game.theTeams[2][9 + p * 2] >> 16;
                // the goalkeeper is not moved by the strategy
                if (p != 0)
                {
                    // Strategy moves outfield players only. Below 3 it shifts everyone down by
                    // (strategy - 1) * 12, 3 shifts position codes 9 and above by 12, 4 spreads x
                    // around 48 by 19/16, and 5 narrows it to 3/4. For example, x 80 with strategy
                    // 4 becomes (32 * 19 >> 4) + 48 = 86.
                    if (strategy < 3)
                    {
                        py += (strategy - 1) * 12;
                    } else if (strategy == 3)
                    {
                        if (m_menuTempDigits[p] >= 9)
                            py += 12;
                    } else if (strategy == 4)
                    {
                        px = ((px - 48) * 19 >> 4) + 48;
                    } else if (strategy == 5)
                    {
                        px = ((px - 48) * 3 >> 2) + 48;
                    }
                }
                // Scales pitch units to the picture: y by 420/256 and x by 258/256, so x 86 stays
                // 86.
                int sy = py * 420 >> 8;
                int sx = px * 258 >> 8;
                g.setColor(0);
                g.fillRect(x + sx + 1 + 3, y + sy + 1, 6, 6);
                g.setColor(m_menuFormationColours[m_menuTempDigits[p]]);
                g.fillRect(x + sx + 3, y + sy, 6, 6);
            }
            handled = 1;
            break;
        }
        case 54:
        {
            m_currentFont = 2;
            int halfWidth = m_menuFonts[2].stringWidth(m_mstatFormat) >> 1;
            int opponent;
            if (gdMyTeam == gdHomeTeam)
                opponent = gdAwayTeam;
            else
                opponent = gdHomeTeam;
            byte[] name = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][gdMyTeam]);
            // Header bar y: three times one and a half base heights, less half a row.
            int barY = (m_fontImageOffsets[377] * 3 >> 1) * 3 - (m_menuFontHeights[0] >> 1);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(-10, barY, 176, m_menuFontHeights[0], 5, 5);
            g.fillRoundRect(186, barY, 176, m_menuFontHeights[0], 5, 5);
            y = barY - (m_menuFontHeights[0] >> 2);
            y -= 3;
            m_currentFont = 0;
            drawString(g, name, 0, name.length, x - halfWidth, y, 24);
            byte[] opponentName = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][opponent]);
            drawString(g, opponentName, 0, opponentName.length, x + halfWidth, y, 20);
            break;
        }
        case 55:
            m_currentFont = 1;
            g.setClip(0, 0, 352, 416);
            g.setColor(4386);
            g.fillRect(0, y, 352, m_menuFontHeights[0] + 1);
            break;
        case 75:
        {
            g.setColor(4386);
            m_currentFont = 0;
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            g.setColor(0);
            g.setClip(0, 0, 352, 416);
            g.fillRoundRect(clipX, clipY, clipWidth + 4, clipHeight + 4, 5, 5);
            g.setColor(4386);
            g.fillRoundRect(clipX + 2, clipY + 2, clipWidth, clipHeight, 5, 5);
            break;
        }
        case 82:
        {
            int clipWidth = g.getClipWidth();
            g.setClip(0, 0, 352, 416);
            g.drawImage(m_menuImages[0], 350, 2, Graphics.TOP | Graphics.RIGHT);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 186, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 16, 88, 13 + m_menuFontHeights[0] / 3, 17);
            int top = y;
            g.setClip(0, 0, 352, 416);
            g.setColor(9346217);
            g.fillRoundRect(104, top + m_menuFontHeights[0] - 2, 144, 110, 5, 5);
            // the stadium images are stacked vertically, 106 pixels each
            g.setClip(106, top + m_menuFontHeights[0], 140, 106);
            int imageY = top + m_menuFontHeights[0];
            g.drawImage(m_stadiumImages, 176, imageY - Game.currentStadium * 106, Graphics.TOP | Graphics.HCENTER);
            int textY = top + (106 + m_menuFontHeights[0] * 2);
            m_currentFont = 2;
            // Stadium description from cycle list 2, then its name from list 22 and the weather
            // text from list 1.
            byte[] text = new byte[100];
            Menu_CopyString(2, Game.currentStadium, text);
            Menu_DrawTextBlock(g, new String(text, 1, text[0]), x - clipWidth / 2,
                    textY - m_menuFontHeights[0] / 2, clipWidth, m_menuFontHeights[0] * 5 / 2, false, 17, 0);
            int nameY = textY + m_menuFontHeights[0] * 2;
            int stadiumName = Menu_FindCycleString(22, Game.currentStadium);
            m_currentFont = 1;
            Menu_DrawMenuString(g, stadiumName, 176, nameY, 17);
            int weatherY = nameY + m_menuFontHeights[0] * 2;
            int weather = Menu_FindCycleString(1, Game.nWeatherConditions);
            m_currentFont = 0;
            weatherY -= 5;
            Menu_DrawMenuString(g, weather, 176, weatherY - m_menuFontHeights[0] / 2, 17);
            handled = 1;
            break;
        }
        default:
            break;
        }
        // one row of the line-up
        if (item >= 35 && item <= 49)
        {
            int selectable = 1;
            int row = item - 35;
            g.setClip(0, 0, 352, 416);
            // Rows that would reach the soft-key line are not drawn.
            if (y + m_menuFontHeights[0] > 416 - m_menuFontHeights[0])
                return 1;
            g.setColor(0);
            g.fillRect(x + m_menuFormatPos[0] - 2, y - 1, 1760, m_menuFontHeights[0] + 1);
            if (selected)
                g.setColor(5583616);
            else
                g.setColor(1122867);
            g.fillRect(x + m_menuFormatPos[0] - 2, y, 1760, m_menuFontHeights[0] - 2);
            y++;
            if (row == gdSelected)
            {
                m_currentFont = 1;
                selectable = 0;
            } else
            {
                m_currentFont = 2;
            }
            // Player record: the team block starts at 42 + team * 360, and squad number p sits at
            // + 30 + p * 22. For example, team 2, squad number 5 gives 42 + 720 + 30 + 110 = 902.
            // The name takes 16 bytes, byte 17's low nibble is the position code, and bytes 18..20
            // each hold two stats in their nibbles.
            int player = 42 + gdMyTeam * 360 + gdLineup[row] * 22 + 30;
            Menu_StringWidth(m_menuFonts[0], gdLeague, player, 16);
            Menu_DrawString(g, gdLeague, player, 16, x + m_menuFormatPos[0], y - (m_menuFontHeights[0] >> 1), 20);
            Menu_DrawMenuString(g, Menu_FindCycleString(14, gdLeague[player + 17] & 0xf),
                    x + m_menuFormatPos[1] + 1, y - (m_menuFontHeights[0] >> 1), 24);
            // Each of the three stat bytes fills two columns, high nibble then low nibble, until a
            // column would start beyond the screen.
            for (int stat = 0; stat < 3 && x + m_menuFormatPos[stat * 2 + 1] <= 352; stat++)
            {
                int len = Menu_StrCatNum(gdLeague[player + 18 + stat] >> 4 & 0xf, 0, 2, false, false);
                Menu_DrawString(g, m_menuTempString, 0, len, x + m_menuFormatPos[stat * 2 + 2],
                        y - (m_menuFontHeights[0] >> 1), 24);
                len = Menu_StrCatNum(gdLeague[player + 18 + stat] & 0xf, 0, 2, false, false);
                Menu_DrawString(g, m_menuTempString, 0, len, x + m_menuFormatPos[stat * 2 + 3],
                        y - (m_menuFontHeights[0] >> 1), 24);
            }
            // Cards: yellow for 1, red for 2 and 4 (those rows are not selectable), and the injury
            // icon for 3.
            byte booking = gdBookings[gdLineup[row]];
            if (booking != 0)
            {
                if (booking == 1)
                {
                    g.setColor(16776960);
                } else if (booking == 2 || booking == 4)
                {
                    // sent off players can't be picked
                    g.setColor(16711680);
                    selectable = 0;
                } else if (booking == 3)
                {
                    g.setColor(16777215);
                }
                int cardWidth = (m_menuFontHeights[0] - 2) * 3 >> 2;
                int cardHeight = m_menuFontHeights[0] - 1;
                if (booking == 2 || booking == 4 || booking == 1)
                {
                    g.setClip(x + m_menuFormatPos[1] - cardWidth - m_menuFormatPos[0], y - 1, cardWidth, cardHeight);
                    g.fillRect(x + m_menuFormatPos[1] - cardWidth - m_menuFormatPos[0], y - 1, cardWidth, cardHeight);
                } else if (booking == 3)
                {
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(m_menuImages[6],
                            x + m_menuFormatPos[1] - cardWidth + (cardWidth * 3 >> 3) - m_menuFormatPos[0] - 4, y - 1, 20);
                }
            }
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            // Position column on the left, coloured by position code unless the row is selected.
            g.fillRect(0, y - 2, m_menuFormatPos[0] - 1, m_menuFontHeights[0] + 1);
            g.setColor(m_menuFormationColours[gdFormationPosNames[row]]);
            if (selected)
                g.setColor(5583616);
            g.fillRect(0, y - 1, m_menuFormatPos[0] - 3, m_menuFontHeights[0] - 2);
            Menu_DrawMenuString(g, Menu_FindCycleString(14, gdFormationPosNames[row]), 1,
                    y - (m_menuFontHeights[0] >> 1) + 1, 20);
            if (selected)
            {
                if (m_menuCurrent == 21)
                {
                    // players already substituted can't be picked again
                    if (gdSubs[0] == row || gdSubs[1] == row || gdSubs[2] == row)
                        selectable = 0;
                    // two substitutes can't be swapped with each other
                    if (gdSelected >= 11 && row >= 11)
                        selectable = 0;
                }
                // the menu entry's action char is '-' when the row can be picked, '[' otherwise
                int entry = Menu_Find(m_menuCurrent, 2);
                byte action = (byte) (selectable != 0 ? '-' : '[');
                if (m_menuData[entry + 10] != action)
                {
                    m_menuData[entry + 10] = action;
                    m_menuRefreshCount++;
                }
            }
            return 1;
        }
        // one row of the match statistics
        if (item >= 56 && item <= 61)
        {
            System.out.println("ypos: " + y);
            g.setColor(0);
            g.fillRect(0, y - 1, 352, m_menuFontHeights[1] / 2 + 2);
            m_currentFont = 1;
            g.setColor(2241348);
            g.fillRect(0, y, 175, m_menuFontHeights[1] / 2);
            g.setColor(1122867);
            g.fillRect(177, y, 175, m_menuFontHeights[1] / 2);
            g.setGrayScale(255);
            int halfWidth = m_menuFonts[2].stringWidth(m_mstatFormat) >> 1;
            // Rows 56..61 show the stat pairs 0..10; row 61 shows the possession pair with a
            // percent sign.
            int stat = item - 56 << 1;
            int len = Menu_StrCatNum(gdMatchStats[stat], 0, 3, false, false);
            if (item == 61)
            {
                m_menuTempString[len] = '%';
                len++;
            }
            m_currentFont = 2;
            int textY = y - (m_menuFontHeights[0] >> 2);
            textY -= 3;
            Menu_DrawString(g, m_menuTempString, 0, len, x - halfWidth, textY, 24);
            len = Menu_StrCatNum(gdMatchStats[stat + 1], 0, 3, false, false);
            if (item == 61)
            {
                m_menuTempString[len] = '%';
                len++;
            }
            Menu_DrawString(g, m_menuTempString, 0, len, x + halfWidth, textY, 20);
            return 1;
        }
        // final score, own team first
        if (item == 64)
        {
            int clipX = g.getClipX();
            int clipWidth = g.getClipWidth();
            g.setColor(0);
            g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), 5, 5);
            g.setColor(4386);
            g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2, g.getClipWidth() - 4, g.getClipHeight() - 4, 5, 5);
            for (int side = 0; side < 2; side++)
            {
                int team;
                // The user's team is listed first, so the sides swap when the user plays away.
                if (gdMyTeam == gdAwayTeam)
                {
                    if (side == 1)
                        team = gdHomeTeam;
                    else
                        team = gdAwayTeam;
                } else if (side == 0)
                {
                    team = gdHomeTeam;
                } else
                {
                    team = gdAwayTeam;
                }
                byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][team]);
                int len = 0;
                // The name length stops one past the first zero, or at 16, or at the array length.
                while (name[len++] != 0 && len < 16 && len < name.length) { }
                String teamName = stringFromBytes(name, 0, len);
                String score = " " + gdMatchStats[side];
                if (team == gdMyTeam)
                    m_currentFont = 1;
                else
                    m_currentFont = 0;
                drawString(g, getStringBytes(teamName), 0, teamName.length(), clipX + 10,
                        y + 1 + side * m_menuFontHeights[0], 20);
                m_currentFont = 2;
                drawString(g, getStringBytes(score), 0, score.length(), clipX + clipWidth - 10,
                        y + 1 + side * m_menuFontHeights[0], 24);
            }
            handled = 1;
        }
        return handled;
    }



    /**
     * Draws player name id from m_menuPlayerNames without the one-pixel glyph spacing. i ends one
     * past the terminating zero and that count is passed as the length, so the name needs a zero
     * within its 17 bytes.
     */
    public static void drawPlayerName(Graphics g,int id,int x,int y,int dir)
    {
        int i=0;
        while(m_menuPlayerNames[id][i++]!=0x00){}

        drawStringSpaceMode=false;
        drawString(g,m_menuPlayerNames[id],0,i,x,y,dir);
        drawStringSpaceMode=true;
    }

    /**
     * Draws up to four arrow sprites near the bottom centre, for bits 1 left, 2 right, 4 up and 8
     * down. The sprite offsets hold four bytes per arrow, and bytes 12 and 13, the size of the
     * fourth sprite, set the spacing.
     */
    private static void drawScrollIcon(Graphics g, int type)
    {

        int centreX = 176;
        int screenHeight= 416;

        int iconX ;
        int iconY ;
        int xOffset;

        if((type & 0x01) != 0)
        {
            xOffset = (m_menuScrollImageOffsets[12]+1)>>1;
            iconX   = centreX - (m_menuScrollImageOffsets[0] + (xOffset&0xFFFFFE) + 2 );
            iconY   = screenHeight- (m_menuScrollImageOffsets[13] + (m_menuScrollImageOffsets[1]>>1));
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 0, iconX , iconY, true);
        }
        if((type & 0x02) != 0)
        {
            xOffset = (m_menuScrollImageOffsets[12]+1)>>1;
            iconX = centreX + ((xOffset&0xFFFFFE) + 1);
            iconY = screenHeight- (m_menuScrollImageOffsets[13] + (m_menuScrollImageOffsets[1]>>1));
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 1, iconX , iconY, true);
        }
        if((type & 0x04) != 0)
        {
            iconX = centreX - ((m_menuScrollImageOffsets[12]+1)>>1);
            iconY = screenHeight- (m_menuScrollImageOffsets[13]<<1);
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 2, iconX , iconY, true);
        }
        if((type & 0x08) != 0)
        {
            iconX = centreX - ((m_menuScrollImageOffsets[12]+1)>>1);
            iconY = screenHeight-   m_menuScrollImageOffsets[13];
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 3, iconX , iconY, true);
        }
    }


    /**
     * Returns 0 for every menu, which leaves text paging to the default code.
     */
    private static int Override_TxtBlock(int text,int id)
    {
        return 0;
    }
    /**
     * Word-wraps text into a box of the given width and draws the lines from m_OTB_ScrollPos until
     * the height is filled, aligned by dir (20 left, 24 right, anything else centred). A non-zero
     * `by` first measures the lines to place the block around that y. With border set, it draws a
     * rounded frame over the text and then draws the text again inside it.
     */
    public static void Menu_DrawTextBlock(Graphics g,String text,int x,int y,int width,int height,boolean border,int dir, int by)
    {
        byte[]  txtBytes;
        int pos;
        int scrollPos;
        int tmpX;
        int lx;
        int ly;
        int rewind;
        int line;
        int endLine;
        boolean canShow;
        boolean lastPart;


        scrollPos=m_OTB_ScrollPos;
        txtBytes    =getStringBytes(text);
        int endTxt  =txtBytes.length;
        pos=0;
        line=0;
        endLine=0;
        // Lines before the scroll position are measured but not drawn.
        canShow     =scrollPos!=0?false:true;
        lastPart    =false;
        if(by!=0)
        {
            //first pass only measures the lines to centre the block on 'by'
            ly=by-m_menuFontHeights[0];

            while(pos < endTxt)
            {
                rewind=0;  //on temp lines,reset buffere pos
                lx=0;
                do
                {
                    // Break points are spaces, newlines, hyphens and the last character; rewind
                    // holds the latest one in the current line.
                    if(txtBytes[pos]==' ' || txtBytes[pos]=='\n' || txtBytes[pos]=='-' || pos==endTxt-1)
                    {
                        rewind=lx;
                    }
                    // Characters are added until the line reaches the width or the text ends.
                    m_menuTempBytes[lx]=txtBytes[pos++];
                    lx++;
                    tmpX=stringWidth(m_menuTempBytes,0,lx);
                    if(tmpX < width && pos==endTxt-1)
                    {
                        lastPart=true;
                        continue;
                    }
                }
                while(tmpX < width && pos < endTxt);

                // Each measured line moves the start up by half a row, which centres the block on
                // `by`.
                ly-=m_menuFontHeights[0]/2;
                // Unless the text has ended, the scan steps back to the last break and skips one
                // space, so the next line starts at the following word.
                if(!lastPart && rewind >0)
                {
                    if((lx-rewind) >0)
                    {
                        pos -=(lx-rewind);
                        if(txtBytes[pos]==' ')
                            pos++;
                    }
                }
            }
            pos=0;
            line=0;
            endLine=0;
            canShow=scrollPos==0;
            lastPart=false;
            y=ly;
        }

        ly =y;
        while(pos < endTxt)
        {
            rewind=0;
            lx=0;
            do
            {
                if(txtBytes[pos]==' ' || txtBytes[pos]=='\n' || txtBytes[pos]=='-' || pos==endTxt-1)
                {
                    rewind=lx;
                }
                m_menuTempBytes[lx]=txtBytes[pos++];
                lx++;
                tmpX=stringWidth(m_menuTempBytes,0,lx);
                if(tmpX < width && pos==endTxt-1)
                {
                    lastPart=true;
                    continue;
                }
            }
            while(tmpX < width && pos < endTxt);

            // A line is drawn up to and including its last break character.
            if(canShow)
            {
                if(dir==20 )
                    drawString(g,m_menuTempBytes,0,rewind+1,x,ly,20);
                else if(dir==24)
                    drawString(g,m_menuTempBytes,0,rewind+1,x+width,ly,24);
                else
                    drawString(g,m_menuTempBytes,0,rewind+1,x+width/2,ly,17);
            }

            if(!lastPart && rewind >0)
            {
                if((lx-rewind) >0)
                {
                    pos -=(lx-rewind );
                    if(txtBytes[pos]==' ')
                        pos++;
                }
            }
            if(canShow)
            {
                ly+=m_menuFontHeights[0];
                // Drawing stops once the next row would reach the bottom of the box; endLine
                // records how many lines fitted.
                if((ly+m_menuFontHeights[0])>= y+height)
                {
                    canShow=false;
                    endLine=line+1;
                }
            }
            if(++line==scrollPos)
                canShow=true;
        }
        if(endLine==0)
            endLine=line;


        // Scroll range is the number of lines beyond those shown; a value of 1 or less counts as
        // no scrolling.
        m_OTB_ScrollMax=line+1-(endLine-m_OTB_ScrollPos);
        if(m_OTB_ScrollMax<=1)
        {
            m_OTB_ScrollMax=0;
            m_menuNeedYScroll=0;
        }
        else
            m_menuNeedYScroll=1;

        ly+=5;
        // The first pass already drew the text, and the frame fills cover it. The recursive call
        // without a border redraws it 2 pixels in, with the frame sized from the measured height
        // ly - y.
        if(border)
        {
            g.setClip(0,0,352,416);
            g.setColor(0x000000);
            g.fillRoundRect(x-2,y-3,width+4,(ly-y)+6+(m_menuFontHeights[0]/2),5,5);
            g.setColor(0x001122);
            g.fillRoundRect(x,y+2-3,width,(ly-y)-4+6+(m_menuFontHeights[0]/2),5,5);

            Menu_DrawTextBlock(g,text,x+2,y+2  ,width,height,false,dir,0);
        }
    }
    /**
     * Builds the name lists. -1 resets all three lists; 0 and 1 read full names, short names and
     * the flag strip from a league buffer, and a null buffer clears the list; 2 fills list 2 with
     * one fixed entry.
     */
    private static void InitTeamNameStrings(byte[] buf,int cmp)
    {
        int idx;
        int imagePos;
        int imageLen;
        int count;
        int strLen;
         switch (cmp)
        {
            case -1:
                m_listLeagueTeamNames =new String[3][];
                m_listLeagueShortTeamNames =new String[3][];
                break;
              case 0:
            case 1:

                if(buf!=null)
                {
                    // Team count comes from header byte 17. Names are the first 16 bytes of each
                    // 360-byte block from 42, and short names are three bytes at +27.
                    count    = buf[17];

                    m_listLeagueTeamNames      [cmp] = new String[count];
                    m_listLeagueShortTeamNames [cmp] = new String[count];


                    idx=0;
                    while(idx< 16)
                    {
                        if(buf[++idx]==0x00)break;
                    }


                    for (int i = 0; i < count; ++i)
                    {
                        idx=(1 + 16 + 25) + (i*360);   //team block

                        strLen=16;

                        //full name
                        m_listLeagueTeamNames[cmp][i] = stringFromBytes(buf, idx + 0, strLen);
                        //short name
                        m_listLeagueShortTeamNames[cmp][i] = stringFromBytes(buf, idx+27, 3);
                    }

                    System.gc();
                    //logo img
                    try
                    {
                        gdLeagueTeamImages[cmp]=null;
                        System.gc();

                        // The flag strip follows the team blocks at 24 + scenarios * 6 + teams *
                        // (30 + 22 * players). For example, 3 scenarios and 32 teams of 15 players
                        // give 24 + 18 + 32 * 360 = 11562. A four-byte big-endian length precedes
                        // the PNG.
                        imagePos = 24 + ((buf[17+2]*6) + (buf[17]*(30 + 22*buf[18])));
                        imageLen = (buf[imagePos] & 0xFF) << 24 | (buf[imagePos + 1] & 0xFF) << 16 | (buf[imagePos + 2] & 0xFF) << 8 | (buf[imagePos + 3] & 0xFF);
                        gdLeagueTeamImages[cmp] = Image.createImage(buf, imagePos + 4, imageLen);
                    }
                    catch (Exception e)
                    {
                        gdLeagueTeamImages[cmp] = null;
                    }
                }
                else
                    m_listLeagueTeamNames[cmp] =null;
                break;
              case 2:
                  m_listLeagueTeamNames[2] =new String[1];

                m_listLeagueTeamNames[ 2][0] = "Go";

                return;
        }
    }
    /**
     * Starts a competition for the current mode, then builds the fixtures and saves. League mode
     * clears goals and stats and goes to round 0. Cup mode seeds the bracket from the table order
     * and checks whether the user's team is in it.
     */
    private static void Fixture_Init()
    {
        boolean found;

        found=false;
        switch(gdMatchType)
        {
            case 3:
                //reset all the result bytes to default
                for (byte i=0;i<32*3;++i)
                {
                    gdLeagueGoals[i]=-1; //unplayed
                }
                //also reset the league staistics
                for (byte i=0;i<gdLeagueNumTeams ;++i)
                {
                    for (byte j=0;j<6 ;++j)
                    {
                        gdAllLeagueStats[i][j]=0;
                    }
                }
                //now to finalise this
                gdLeagueRound =0;
                break;
            case 5:
                // set the fixtures to the teams that will be competing in the cup,
                int numTeams=gdLeagueNumTeams<16?16:gdLeagueNumTeams;
                 // tm is cleared to -1 for max(16, team count) entries.
                 for (byte i=0;i<numTeams ;++i)
                {
                    tm[i]=-1; //unused slot
                }
                 for (byte i=0;i<16;i+=2)
                 {
                     // Seeding uses the top 16 table positions, written by the group stage. Pairs
                     // 0..3 take positions N and N-3, N-4 and N-7, and so on, while pairs 4..7
                     // take the rest. So pair 0 is the group 0 winner against the group 1
                     // runner-up, and pair 4 the group 1 winner against the group 0 runner-up.
                     if(i<8)
                     {
                        gdCupProgression[  i]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(i<<1)];
                        gdCupGoals[ i]=-1; //unplayed
                        gdCupProgression[  i+1]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-((i<<1)+3)];
                        gdCupGoals[ i+1]=-1; //unplayed
                     }
                     else
                     {
                        gdCupProgression[  i]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(((i-8)<<1)+2 )];
                        gdCupGoals[ i]=-1; //unplayed
                        gdCupProgression[  i+1]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(((i-8)<<1)+1)];
                        gdCupGoals[ i+1]=-1; //unplayed
                     }
                     if(gdCupProgression[i]==gdMyTeam || gdCupProgression[i+1]==gdMyTeam)
                     {
                        found=true;
                     }
                 }

                 // Not in the bracket: gdCupRound 4 marks the cup as over for the user, and
                 // gdLostRound 17 is the menu shown next. Otherwise 9 returns to the hub.
                 if(!found) //user is out
                 {
                    gdLostRound =17;
                    gdCupRound =4;
                    gdLeagueRound =0;
                 }
                 else
                 {
                    gdLostRound =9; //4*2+1;
                    gdCupRound =0;
                 }
                 // Rounds after the first start empty.
                 for (byte i=16;i<32+4;++i)
                 {
                    gdCupProgression[i]=-1; //no team
                    gdCupGoals[i]=-1; //unplayed
                 }
            break;
            default:
            break;
        }
        Fixture_CalcFixtures();
        WriteRMSData();
    }

    /**
     * Returns 0 while the user's team appears among the entries of the round now due, and 1 once
     * it does not. The entries checked are 16..25 for round 1, 28..31 for round 3, and the
     * placings 32..34 after the final.
     */
    private static int Fixture_LostComp()
    {
        int pos=0;
        int cnt;


        for(int i=0;i<gdCupRound;i++)
        {
            pos+=(16>>i);
        }
        cnt =(16>>gdCupRound)+2;
        if(gdCupRound==3)
        {
           cnt+=2;
        }
        else if(gdCupRound > 3)
        {
           pos+=2;
           cnt=3;
        }
        for(int i=0;i< cnt; i++)
        {
            if(gdCupProgression[pos+i]==gdMyTeam)
            {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Returns 1 when the competition is won and -1 otherwise. League: the team's rank must be at
     * or above the scenario's target place; with 32 teams, the team at order index 31 is second,
     * and target 2 > 32 - 31 counts as won. Cup: only when gdCupRound is 5, decided by whether the
     * user scored more.
     */
    private static int Fixture_WinComp()
    {
        int res;
        int i;

        res=-1;
        switch(gdMatchType)
        {
            case 3:
                i=1;
                Fixture_SortLeagueTable();
                while(m_Fixtures_LeagueOrder[i]!=gdMyTeam)  i++;
                if(gdLeagueTargetPlace[gdScenareoType] >gdLeagueNumTeams-i ) return 1;
                break;
            case 5:
                if(gdCupRound!=5)
                    break;
                i=gdMatchStats[0]>gdMatchStats[1]?1:2;

                if(i==1 ) //my win ??,,
                    res=1;
                break;
            default:
            break;
        }
        return res;
    }

       //  League results table
    private static void Fixture_SortLeagueTable()
    {
        // Two passes of Game.InsertionSort over the N + 1 entries. The first sorts by goals scored
        // (each round's entry + 1, so an unplayed -1 adds 0), the second by points; goals decide
        // between equal points only if the sort keeps equal keys in their order. Readers treat
        // index N as the leader.
        int i;
        // Index 0 of sort and of the order array is the unused slot, and it is included in the
        // sort length.
        int[] sort=new int[gdLeagueNumTeams+1];

        //order by goals first
        for ( i = 0; i < gdLeagueNumTeams; i++)
        {
            m_Fixtures_LeagueOrder[1+i]=i&0xFF;
            sort[1+i]  = 0;
            for (byte j=0; j<3; j++)
                sort[1+i] +=(gdLeagueGoals[i+(j*32)] +1);
        }
        m_menuGameInst.InsertionSort(gdLeagueNumTeams+1,sort,m_Fixtures_LeagueOrder);

        //then by points
        for (i=0; i<gdLeagueNumTeams ;++i)
        {
            sort[1+i] = gdAllLeagueStats[m_Fixtures_LeagueOrder[1+i]][4]&0xFF;
        }
        m_menuGameInst.InsertionSort(gdLeagueNumTeams+1,sort,m_Fixtures_LeagueOrder);

        sort=null;
        System.gc();
    }


    /**
     * Builds fixtures for the mode: all three league rounds for every group, or the current cup
     * round's pairs from the bracket.
     */
    private static void Fixture_CalcFixtures()
   {
        int num;
        int offs;
        byte []index = null;

        switch(gdMatchType)
        {   //calculate the rest of the fixtures
            case 3:
                index = new byte[2];        //team indices
                byte rd, jj;



                for (rd=0; rd<3; ++rd)
                {
                    for (byte i=0; i<gdLeagueNumTeams;++i)
                    {
                        tm[i]=-1; //no team
                    }
                    // Pairs index into gdGroupDivision, and each two values of jj cover one group
                    // of four. For jj 0 and 1: round 0 plays 0-1 and 2-3, round 1 plays 0-2 and
                    // 3-1, and round 2 plays 3-0 and 1-2, so each of the six pairings occurs once.
                    for (jj = 0; jj < (gdLeagueNumTeams >> 1); ++jj) //per round draw team with each other
                    {
                        switch(rd)//home/away
                        {
                            case 0:
                                index[0]=(byte)(jj*2);
                                index[1]=(byte)(jj*2+1);
                                break;
                            case 1:
                                if((jj & 1)==0)
                                {
                                    index[0] =(byte)(jj*2);
                                    index[1] =(byte)(jj*2+2);
                                }
                                else
                                {
                                    index[0] =(byte)(jj*2+1);
                                    index[1] =(byte)(jj*2-1);
                                }
                                break;
                            case 2:
                                if((jj & 1)==0 )
                                {
                                    index[0] =(byte)(jj*2+3);
                                    index[1] =(byte)(jj*2);
                                }
                                else
                                {
                                    index[0] =(byte)(jj*2-1);
                                    index[1] =(byte)(jj*2);
                                }
                                break;
                            default:break;
                        }
                        gdAllLeagueMatches[rd][(jj*2)]= gdGroupDivision[index[0]];
                        gdAllLeagueMatches[rd][(jj*2+1)]= gdGroupDivision[index[1]];
                    }
                }
                //league table restart
                Fixture_SortLeagueTable();
                break;

            case 5:
                 offs=0;
                 //after round 3 num keeps the round count from this loop
                 for (num=0; num<gdCupRound; ++num)
                 {
                    offs +=(16>>num);
                 }
                 // Round 3 holds the final and the play-off, four entries. For later rounds, num
                 // keeps the value left by the loop.
                 if(gdCupRound==3)
                     num=(16>>gdCupRound)+2; /* +2 = sf due */
                 else 
                    if(gdCupRound<=3)
                        num=16>>gdCupRound;

                 //also need to know what state we aint with,,,
                 m_gotPlayOff=false;
                 for (byte i=0;i<num ;++i)
                 {
                    gdCupFixtures[ i]=gdCupProgression[offs+i];

                    // need to know if user has playoff
                    if(gdCupFixtures[i]==gdMyTeam)
                    {
                        // A user in entries 2 or 3 of round 3 plays the play-off.
                        if(gdCupRound==3)
                        {
                            if(i>1)
                                m_gotPlayOff=true;
                        }
                        // The user's stadium is 48 + offset / 2 + pair; for example, round 1
                        // (offset 16) with the user at entry 5 gives 48 + 8 + 2 = 58.
                        if(gdCupRound<=3)
                            m_menuGameInst.currentStadium=gdCupStadia[48+(offs>>1)+(i>>1)];
                    }
                 }
            break;
            default:
            break;
        }
        index=null;
    }

    /**
     * Updates table stats for a result. 0 is a draw, giving each side a draw and 1 point; 1 gives
     * team1 a win and 3 points and team2 a loss; 2 is the reverse. Every result adds a match
     * played to both teams.
     */
    public static void Fixture_StoreResult(byte type, byte team1, byte team2)
    {
        switch(type)
        {
            case 0:
                gdAllLeagueStats[team1][2]+=1;
                gdAllLeagueStats[team1][4]+=1;
                gdAllLeagueStats[team2][2]+=1;
                gdAllLeagueStats[team2][4]+=1;
            break;
            case 1:
                gdAllLeagueStats[team1][1]+=1;
                gdAllLeagueStats[team1][4]+=3;
                gdAllLeagueStats[team2][3]+=1;
                gdAllLeagueStats[team2][4]+=0; //lost
            break;

            case 2:
                gdAllLeagueStats[team1][3]+=1;
                gdAllLeagueStats[team1][4]+=0; //lost
                gdAllLeagueStats[team2][1]+=1;
                gdAllLeagueStats[team2][4]+=3;
            break;
        }

        //update 'played'
        gdAllLeagueStats[team1][0]+=1;
        gdAllLeagueStats[team2][0]+=1;
    }

    /**
     * Resolves every match of the current round. The user's match uses the real score from
     * m_matchResults; the others get a simulated result and score. Returns 1 when the competition
     * ends here, after setting m_menuNextMenu, and 0 when play continues.
     */
    public static int Menu_CalcRoundResults() {
        byte result;
        byte team1;
        byte team2;
        switch (gdMatchType) {
            case 3:
                for (int match = 0; match < gdLeagueNumTeams / 2; match++) {
                    team1 = gdAllLeagueMatches[gdLeagueRound][match << 1];
                    team2 = gdAllLeagueMatches[gdLeagueRound][(match << 1) + 1];
                    result = Fixture_CalcResult(team1, team2);
                    Fixture_StoreResult(result, team1, team2);
                    if (team1 != gdMyTeam && team2 != gdMyTeam) {
                        // Simulated draws score from 1-1 up to 5-5. For a win, the winner gets
                        // 1..5 goals and the loser gets the winner's goals minus a random
                        // remainder, lowered by one if the two are equal: 3 goals with remainder 0
                        // gives 3-2, and remainder 2 gives 3-1.
                        if (result == 0) {
                            gdLeagueGoals[team1 + (32 * gdLeagueRound)] = (byte) ((m_menuGameInst.getRandom() & 255) % 5 + 1);
                            gdLeagueGoals[team2 + (32 * gdLeagueRound)] = gdLeagueGoals[team1 + (32 * gdLeagueRound)];
                        } else if (result == 1) {
                            gdLeagueGoals[team1 + (32 * gdLeagueRound)] = (byte) ((m_menuGameInst.getRandom() & 255) % 5 + 1);
                            gdLeagueGoals[team2 + (32 * gdLeagueRound)] = (byte) (gdLeagueGoals[team1 + (32 * gdLeagueRound)] - (m_menuGameInst.getRandom() & 255) % gdLeagueGoals[team1 + (32 * gdLeagueRound)]);
                            if (gdLeagueGoals[team2 + (32 * gdLeagueRound)] == gdLeagueGoals[team1 + (32 * gdLeagueRound)]) {
                                gdLeagueGoals[team2 + (32 * gdLeagueRound)]--;
                            }
                        } else {
                            gdLeagueGoals[team2 + (32 * gdLeagueRound)] = (byte) ((m_menuGameInst.getRandom() & 255) % 5 + 1);
                            gdLeagueGoals[team1 + (32 * gdLeagueRound)] = (byte) (gdLeagueGoals[team2 + (32 * gdLeagueRound)] - (m_menuGameInst.getRandom() & 255) % gdLeagueGoals[team2 + (32 * gdLeagueRound)]);
                            if (gdLeagueGoals[team1 + (32 * gdLeagueRound)] == gdLeagueGoals[team2 + (32 * gdLeagueRound)]) {
                                gdLeagueGoals[team1 + (32 * gdLeagueRound)]--;
                            }
                        }
                    } else {
                        gdLeagueGoals[team1 + (32 * gdLeagueRound)] = m_menuGameInst.m_matchResults[0];
                        gdLeagueGoals[team2 + (32 * gdLeagueRound)] = m_menuGameInst.m_matchResults[1];
                    }
                }
                Fixture_SortLeagueTable();
                gdLeagueRound = (byte) (gdLeagueRound + 1);
                // After the last round the table opens next (menu 18), and gdLostRound records the
                // menu after that: 15 when the league was won, 17 otherwise.
                if (gdLeagueRound >= gdLeagueNumMatches) {
                    if (Fixture_WinComp() > 0) {
                        gdLostRound = 15;
                    } else {
                        gdLostRound = 17;
                    }
                    m_menuNextMenu = 18;
                    scenariofinished = true;
                    return 1;
                }
                break;
            case 5:
                int spos = 0;
                int bpos = 0;
                // spos is where the current round's entries start and bpos where the next round's
                // start; in round 1, spos is 16 and bpos 24.
                for (int r = 0; r < gdCupRound + 1; r++) {
                    bpos += 16 >> r;
                    if (r < gdCupRound) {
                        spos += 16 >> r;
                    }
                }
                // Matches to play: 16 >> round entries, plus the play-off pair in round 3.
                int bypos1 = 16 >> gdCupRound;
                if (gdCupRound == 3) {
                    bypos1 += 2;
                }
                for (int slot = 0; slot < bypos1; slot += 2) {
                    result = Fixture_CalcResult(gdCupFixtures[slot], gdCupFixtures[slot + 1]);
                    if (gdCupFixtures[slot] != gdMyTeam && gdCupFixtures[slot + 1] != gdMyTeam) {
                        // Simulated scores work as in the league: result 1 gives the first team
                        // the higher score, and any other result gives it to the second team.
                        if (result != 0 && result != 1) {
                            gdCupGoals[spos + slot + 1] = (byte) ((m_menuGameInst.getRandom() & 255) % 5 + 1);
                            gdCupGoals[spos + slot] = (byte) (gdCupGoals[spos + slot + 1] - (m_menuGameInst.getRandom() & 255) % gdCupGoals[spos + slot + 1]);
                            if (gdCupGoals[spos + slot] == gdCupGoals[spos + slot + 1]) {
                                gdCupGoals[spos + slot]--;
                            }
                        } else {
                            gdCupGoals[spos + slot] = (byte) ((m_menuGameInst.getRandom() & 255) % 5 + 1);
                            gdCupGoals[spos + slot + 1] = (byte) (gdCupGoals[spos + slot] - (m_menuGameInst.getRandom() & 255) % gdCupGoals[spos + slot]);
                            if (gdCupGoals[spos + slot + 1] == gdCupGoals[spos + slot]) {
                                gdCupGoals[spos + slot + 1]--;
                            }
                        }
                    } else {
                        gdCupGoals[spos + slot] = m_menuGameInst.m_matchResults[0];
                        gdCupGoals[spos + slot + 1] = m_menuGameInst.m_matchResults[1];
                    }
                    // Winners move on. Rounds 0 and 1 write them in pair order; the semi-finals
                    // also put the losers two entries later for the play-off; the last round
                    // writes winner and loser to the placings. For example, semi-final pair 1
                    // sends its winner to 29 and its loser to 31.
                    if (gdCupRound < 2) {
                        gdCupProgression[bpos + (slot >> 1)] = (result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1];
                    } else if (gdCupRound == 2) {
                        gdCupProgression[bpos + (slot >> 1)] = (result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1];
                        gdCupProgression[bpos + (slot >> 1) + 2] = (result == 0 || result == 1) ? gdCupFixtures[slot + 1] : gdCupFixtures[slot];
                    } else {
                        gdCupProgression[bpos + slot + 2] = (result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1];
                        gdCupProgression[bpos + slot + 3] = (result == 0 || result == 1) ? gdCupFixtures[slot + 1] : gdCupFixtures[slot];
                    }
                }
                gdCupRound = (byte) (gdCupRound + 1);
                // Won: both round counters go back to 0 and menu 15 follows. Out: gdLostRound
                // keeps the round just played and menu 17 follows. Otherwise the next round's
                // fixtures are built.
                if (Fixture_WinComp() > 0) {
                    gdLeagueRound = 0;
                    gdCupRound = 0;
                    m_menuNextMenu = 15;
                    m_menuPrevious = 0;
                    return 1;
                } else if (Fixture_LostComp() > 0) {
                    gdLostRound = (byte) (gdCupRound - 1);
                    gdCupRound = 0;
                    m_menuNextMenu = 17;
                    m_menuPrevious = 0;
                    return 1;
                } else {
                    Fixture_CalcFixtures();
                    break;
                }
            default:
                break;
        }
        return 0;
    }

    // Returns 0 for a draw, 1 when the first team wins and 2 when the second team wins.
    private static byte Fixture_CalcResult(byte team1, byte team2) {
        // League: the user's match comes from the real score, and other matches get a random 0..2.
        // Cup: a bye loses, the user's match gives 2 when the scores are level, and other matches
        // use Menu_CalcResult.
        int result = -1;
        switch (gdMatchType) {
            case 3:
                if (team1 == gdMyTeam || team2 == gdMyTeam) {
                    result = m_menuGameInst.m_matchResults[0] == m_menuGameInst.m_matchResults[1] ? 0 : m_menuGameInst.m_matchResults[0] > m_menuGameInst.m_matchResults[1] ? 1 : 2;
                    break;
                } else {
                    result = (m_menuGameInst.getRandom() & 255) % 3;
                    break;
                }
            case 5:
                if (team1 >= gdLeagueNumTeams) {
                    result = 2;
                    break;
                } else if (team2 >= gdLeagueNumTeams) {
                    result = 1;
                    break;
                } else if (team1 == gdMyTeam || team2 == gdMyTeam) {
                    result = m_menuGameInst.m_matchResults[0] > m_menuGameInst.m_matchResults[1] ? 1 : 2;
                    break;
                } else {
                    result = Menu_CalcResult(team1, team2) == team1 ? 1 : 2;
                    break;
                }
            default:
                break;
        }
        return (byte) result;
    }

    // Simulates a match between two teams from their league stats and returns the winner.
    private static int Menu_CalcResult(int team1, int team2) {
        // Simulates a match from five ratings per team at byte 22 of its block. Each side gets
        // 7..14 tries to move play from stage 2 to stage 5: the rating for the current stage plus
        // 2..9 must reach the other team's rating at the mirrored stage plus 0..7. Reaching stage
        // 5 adds to wins[side] when a random byte exceeds 64; a failed step hands play to the
        // other team.
        int[] wins = new int[2];
        int[][] tmpattack = new int[2][5];
        wins[0] = 0;
        wins[1] = 0;

        int startobv = 24 + (gdLeague[19] * 6);
        int tobvpos1 = startobv + (team1 * 360) + 22;
        int tobvpos2 = startobv + (team2 * 360) + 22;
        for (int cat = 0; cat < 5; cat++) {
            tmpattack[0][cat] = gdLeague[tobvpos1 + cat];
            tmpattack[1][cat] = gdLeague[tobvpos2 + cat];
        }
        int totaltries = 7 + (m_menuGameInst.getRandom() & 7);
        for (int side = 0; side < 2; side++) {
            int team = side;
            int cnum = 2;
            for (int chop = 0; chop < totaltries; chop++) {
                if (tmpattack[team][cnum] + ((m_menuGameInst.getRandom() >> 7) & 7) + 2 >= tmpattack[team ^ 1][4 - cnum] + (m_menuGameInst.getRandom() & 7)) {
                    cnum++;
                    if (cnum == 5) {
                        if (((m_menuGameInst.getRandom() >> 9) & 255) > 64) {
                            wins[side]++;
                            cnum = 2;
                        } else {
                            cnum = 1;
                        }
                        team ^= 1;
                    }
                } else {
                    team ^= 1;
                    cnum = 4 - cnum;
                    if (cnum <= 0) {
                        cnum = 1;
                    }
                }
            }
        }
        // Equal counts are broken by comparing random draws.
        if (wins[0] == wins[1]) {
            if (wins[0] + ((m_menuGameInst.getRandom() >> 7) & 7) > wins[1] + (m_menuGameInst.getRandom() & 7)) {
                wins[0]++;
            } else {
                wins[1]++;
            }
        }
        tmpattack = null;
        System.gc();
        return wins[0] > wins[1] ? team1 : team2;
    }

    /**
     * Draws the fixtures of the shown group round by round, starting at m_fixturesPageShowing.
     * Each round gets a header from list 23 and then four rows of short names and goals, with
     * '---' for unplayed. Drawing stops, and m_fixturesNeedScroll is set, when the next row would
     * reach the soft-key line.
     */
    private static void MenuDraw_Fixtures(Graphics g) {
        m_currentFont = 0;
        int spac = 13;
        m_currentFont = 1;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 347, 5, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0);
        g.fillRoundRect(-10, spac, 317, 31, 5, 5);
        m_currentFont = 1;
        Menu_DrawStringID(g, 126, 5, spac, 20);
        int spac2 = spac + (m_menuFontHeights[0] * 2);
        g.setClip(0, 0, 352, 416);
        int titleWidth = Menu_MenuStringWidth(m_menuFonts[0], Menu_FindCycleString(3, m_currentGroupShowing)) + m_menuFonts[0].stringWidth("xx");
        g.setColor(0);
        g.fillRoundRect(-10, spac2, titleWidth + 4 + 10, 27, 5, 5);
        Menu_DrawMenuString(g, Menu_FindCycleString(3, m_currentGroupShowing), 5, spac2, 20);
        int y = spac2 + 33 + (m_menuFontHeights[0] / 2);
        int groupStart = m_currentGroupShowing * 4;
        int round = m_fixturesPageShowing;
        while (true) {
            if (round < 3) {
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRect(0, y, 352, m_menuFontHeights[0] + 2);
                g.setColor(4386);
                g.fillRect(0, y + 1, 352, m_menuFontHeights[0]);
                m_currentFont = 0;
                Menu_DrawMenuString(g, Menu_FindCycleString(23, round), 5, y - (m_menuFontHeights[0] >> 2), 20);
                g.setClip(0, 0, 352, 416);
                y += m_menuFontHeights[0] + 8;
                if (y + ((m_menuFontHeights[0] + 2) * 4) > 416 - m_menuFontHeights[0]) {
                    m_fixturesNeedScroll = true;
                }
                if (y + ((m_menuFontHeights[0] + 2) * 2) > 416 - m_menuFontHeights[0]) {
                    m_fixturesNeedScroll = true;
                    break;
                }
                for (int slot = 0; slot < 4; slot++) {
                    g.setColor(0);
                    g.fillRect(0, y, 352, m_menuFontHeights[0] + 2);
                    g.setColor(1122867);
                    g.fillRect(0, y + 1, 352, m_menuFontHeights[0]);
                    // The user's team is drawn with palette 1.
                    m_currentFont = gdAllLeagueMatches[round][slot + groupStart] == gdMyTeam ? 1 : 2;
                    int textY = y - (m_menuFontHeights[0] / 4);
                    byte[] teamName = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][gdAllLeagueMatches[round][slot + groupStart]]);
                    drawString(g, teamName, 0, teamName.length, 44, textY, 20);
                    byte[] goalStr;
                    // Goals come from gdLeagueGoals at team + round * 32.
                    if (gdLeagueGoals[gdAllLeagueMatches[round][slot + groupStart] + (round * 32)] != -1) {
                        goalStr = getStringBytes(String.valueOf(gdLeagueGoals[gdAllLeagueMatches[round][slot + groupStart] + (round * 32)]));
                    } else {
                        goalStr = getStringBytes("---");
                    }
                    drawString(g, goalStr, 0, goalStr.length, 308, textY, 24);
                    g.setClip(0, 0, 352, 416);
                    if ((slot & 1) != 0) {
                        y += m_menuFontHeights[0] + 8;
                    } else {
                        y += m_menuFontHeights[0] + 1;
                    }
                    if (y + m_menuFontHeights[0] + 1 > 416 - m_menuFontHeights[0]) {
                        m_fixturesNeedScroll = true;
                        break;
                    }
                }
                if (y + (m_menuFontHeights[0] + 8) > 416 - m_menuFontHeights[0]) {
                    m_fixturesNeedScroll = true;
                    break;
                }
                m_fixturesNeedScroll = false;
                round++;
            } else {
                break;
            }
        }
        if (m_fixturesNeedScroll) {
            m_scrollIconState |= 8;
        } else {
            m_scrollIconState &= -9;
        }
        if (m_fixturesPageShowing > 0) {
            m_scrollIconState |= 4;
        } else {
            m_scrollIconState &= -5;
        }
        drawScrollIcon(g, m_scrollIconState);
    }

    // Loads the saved settings and league/cup state; returns 1 when the record store could be opened.
    private static int ReadRMSData() {
        RecordStore recordStore = null;
        int ret = 0;
        try {
            ret = 0;
            int pos = 0;
            // Layout shared with WriteRMSData: 7 option and league bytes, four big-endian ints, 96
            // fixture bytes, 32 * 6 stats as ints, 2 cup bytes, an int, 35 + 35 + 16 bytes of cup
            // data, 96 league goals, two 16-byte line-ups and the language. That makes 1108 bytes
            // in a 1524-byte record.
            byte[] recData = new byte[1524];
            // The store is opened without being created, so with no save an exception leaves the
            // defaults in place and the method returns 0.
            recordStore = RecordStore.openRecordStore("FIFAWC06StrEFIGS", false);
            RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
            // Only the first record of the enumeration is read; WriteRMSData deletes the store
            // before adding, so it holds a single record.
            recordStore.getRecord(re.nextRecordId(), recData, 0);
            gdSound = recData[pos++] & 255;
            gdDifficulty = recData[pos++] & 255;
            m_SkillBandingMinimum = gdDifficulty == 0 ? 0 : gdDifficulty == 1 ? 10 : 20;
            gdMatchTime = recData[pos++] & 255;
            gdLeagueRound = recData[pos++];
            gdLeagueRmsType = recData[pos++];
            gdScenareoType = recData[pos++] & 255;
            gdLeagueTargetPlace[gdScenareoType] = recData[pos++];
            gdMatchLeagueTeam = RetreiveInt(recData, pos);
            pos += 4;
            gdLeagueNumMatches = RetreiveInt(recData, pos);
            pos += 4;
            gdLeagueNumTeams = RetreiveInt(recData, pos);
            pos += 4;
            gdLeagueNumTeamsAS = RetreiveInt(recData, pos);
            pos += 4;
            for (int x = 0; x < 3; x++) {
                System.arraycopy(recData, pos, gdAllLeagueMatches[x], 0, 32);
                pos += 32;
            }
            for (int team = 0; team < 32; team++) {
                for (int y = 0; y < 6; y++) {
                    gdAllLeagueStats[team][y] = (short) (RetreiveInt(recData, pos) & 65535);
                    pos += 4;
                }
            }
            gdCupRound = recData[pos++];
            gdCupRmsType = recData[pos++];
            gdMatchCupTeam = RetreiveInt(recData, pos);
            pos += 4;
            System.arraycopy(recData, pos, gdCupProgression, 0, 35);
            pos += 35;
            System.arraycopy(recData, pos, gdCupGoals, 0, 35);
            pos += 35;
            System.arraycopy(recData, pos, gdCupFixtures, 0, 16);
            pos += 16;
            System.arraycopy(recData, pos, gdLeagueGoals, 0, 96);
            pos += 96;
            System.arraycopy(recData, pos, gdLeagueLineUp, 0, 16);
            pos += 16;
            System.arraycopy(recData, pos, gdCupLineUp, 0, 16);
            pos += 16;
            gdLanguage = recData[pos] & 255;
            // The table order is rebuilt from the restored goals and stats.
            Fixture_SortLeagueTable();
        } catch (Exception e) {
        }
        if (recordStore == null) {
            return ret;
        }
        try {
            recordStore.closeRecordStore();
            return 1;
        } catch (Exception e2) {
            return 1;
        }
    }

    /**
     * Draws the cup bracket for m_currentRoundShowing. Rows show a team name and goals from
     * gdCupProgression and gdCupGoals, starting at that round's offset plus two entries per scroll
     * step, with row colours alternating per pair. Round 3 adds final and play-off labels, view 4
     * adds the place texts, and the title bar is drawn last.
     */
    private static void MenuDraw_Cup(Graphics g, int draging, int drawType) {
        // Horizontal offset, scaled from the x passed in by 120/256.
        int x = (draging * 120) >> 8;
        int y = 121;
        // offset of the shown round's first entry in gdCupProgression / gdCupGoals
        int roundStart = 0;
        for (int z = 0; z < m_currentRoundShowing; z++) {
            roundStart += 16 >> z;
        }
        // Round 3 shows four entries in two pairs, and view 4 the three placings from offset 30 +
        // 2 = 32.
        int num = 16 >> m_currentRoundShowing;
        int order2O = 0;
        if (m_currentRoundShowing == 3) {
            order2O = 1;
            num = 4;
        }
        if (m_currentRoundShowing == 4) {
            roundStart += 2;
            num = 3;
        }
        Menu_CalcStringFormatPos(m_menuFonts[0], m_CupTableFormat);
        for (int i = 0; i < num; i++) {
            g.setClip(0, 25, 352, 399);
            // A row is drawn only when it lies fully between y 0 and the soft-key line.
            if (y + (((m_menuFontHeights[2] >> 1) + 1) * i) + (order2O * 8) >= 0 && y + (((m_menuFontHeights[2] >> 1) + 1) * i) + (order2O * 8) + ((m_menuFontHeights[2] >> 1) + 1) <= 416 - m_menuFontHeights[0]) {
                g.setColor(0);
                if (m_currentRoundShowing < 3) {
                    if (i + (m_leagueTabYpos << 1) < 16 >> m_currentRoundShowing || (m_currentRoundShowing == 3 && i + (m_leagueTabYpos << 1) < (16 >> m_currentRoundShowing) + 2)) {
                        g.fillRect(0, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 8) - 1, 352, (m_menuFontHeights[2] >> 1) + 1 + 2);
                    }
                    if ((i & 1) == 0) {
                        g.setColor(1122867);
                    } else {
                        g.setColor(2241348);
                    }
                    if (i + (m_leagueTabYpos << 1) < 16 >> m_currentRoundShowing || (m_currentRoundShowing == 3 && i + (m_leagueTabYpos << 1) < (16 >> m_currentRoundShowing) + 2)) {
                        g.fillRect(0, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 8), 352, (m_menuFontHeights[2] >> 1) + 1);
                    }
                } else if (m_currentRoundShowing != 4) {
                    if (i + (m_leagueTabYpos << 1) < 16 >> m_currentRoundShowing || (m_currentRoundShowing == 3 && i + (m_leagueTabYpos << 1) < (16 >> m_currentRoundShowing) + 2)) {
                        g.fillRect(0, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) - 1, 352, (m_menuFontHeights[2] >> 1) + 1 + 2);
                    }
                    if ((i & 1) == 0) {
                        g.setColor(1122867);
                    } else {
                        g.setColor(2241348);
                    }
                    if (i + (m_leagueTabYpos << 1) < 16 >> m_currentRoundShowing || (m_currentRoundShowing == 3 && i + (m_leagueTabYpos << 1) < (16 >> m_currentRoundShowing) + 2)) {
                        g.fillRect(0, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24), 352, (m_menuFontHeights[2] >> 1) + 1);
                    }
                    if ((i & 1) == 0) {
                        g.setColor(0);
                        g.fillRoundRect(-10, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) - ((m_menuFontHeights[2] >> 1) + 1), 186, (m_menuFontHeights[2] >> 1) + 1, 5, 5);
                    }
                } else {
                    g.translate(0, m_menuFontHeights[0] >> 2);
                    g.setColor(0);
                    g.fillRoundRect(-10, y + 17 + ((((m_menuFontHeights[0] + 4) + 1) * (i * 2)) - ((m_menuFontHeights[0] + 4) + 1)), 538, (m_menuFontHeights[2] >> 1) + 1 + 2, 5, 5);
                    g.fillRect(0, y + 17 + ((m_menuFontHeights[0] + 4 + 1) * (i * 2)), 352, (m_menuFontHeights[2] >> 1) + 1 + 2);
                    if (i == 0) {
                        g.setColor(2241348);
                    } else {
                        g.setColor(1122867);
                    }
                    g.fillRect(0, y + 17 + ((m_menuFontHeights[0] + 4 + 1) * (i * 2)) + 1, 352, (m_menuFontHeights[2] >> 1) + 1);
                    g.translate(0, -(m_menuFontHeights[0] >> 2));
                }
                // The user's team uses palette 1.
                if (gdCupProgression[i + (roundStart + (m_leagueTabYpos << 1))] == gdMyTeam) {
                    m_currentFont = 1;
                } else {
                    m_currentFont = 2;
                }
                int extraXOffset = 0;
                int extraYOffset = -3;
                int column = 0;
                while (true) {
                    if (column >= 2 || x + extraXOffset + m_menuFormatPos[column] > 352) {
                        break;
                    }
                    byte[] tmpChar;
                    if (column == 0) {
                        if (gdCupProgression[i + (roundStart + (m_leagueTabYpos << 1))] != -1) {
                            tmpChar = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdCupProgression[i + (roundStart + (m_leagueTabYpos << 1))]]);
                        } else {
                            tmpChar = getStringBytes(" --- ");
                        }
                    } else if (gdCupGoals[i + (roundStart + (m_leagueTabYpos << 1))] != -1) {
                        tmpChar = getStringBytes(String.valueOf(gdCupGoals[i + (roundStart + (m_leagueTabYpos << 1))]));
                    } else if (m_currentRoundShowing != 4) {
                        tmpChar = getStringBytes(" --- ");
                    } else {
                        tmpChar = getStringBytes(" ");
                    }
                    if (m_currentRoundShowing < 3) {
                        if (i + (m_leagueTabYpos << 1) >= 16 >> m_currentRoundShowing && (m_currentRoundShowing != 3 || i + (m_leagueTabYpos << 1) >= (16 >> m_currentRoundShowing) + 2)) {
                            break;
                        }
                        if (column == 0) {
                            drawString(g, tmpChar, 0, tmpChar.length, x + extraXOffset + m_menuFormatPos[column], (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 8) - 3 + extraYOffset, 20);
                        } else {
                            drawString(g, tmpChar, 0, tmpChar.length, 347, (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 8) - 3 + extraYOffset, 24);
                        }
                    } else if (m_currentRoundShowing != 4) {
                        if (i + (m_leagueTabYpos << 1) >= 16 >> m_currentRoundShowing && (m_currentRoundShowing != 3 || i + (m_leagueTabYpos << 1) >= (16 >> m_currentRoundShowing) + 2)) {
                            break;
                        }
                        if (column == 0) {
                            drawString(g, tmpChar, 0, tmpChar.length, x + extraXOffset + m_menuFormatPos[column], (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 24) - 3 + extraYOffset, 20);
                        } else {
                            drawString(g, tmpChar, 0, tmpChar.length, 347, (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 24) - 3 + extraYOffset, 24);
                        }
                    } else {
                        drawString(g, tmpChar, 0, tmpChar.length, 5, y + 17 + ((m_menuFontHeights[0] + 4 + 1) * (i * 2)), 20);
                    }
                    column++;
                }
                if (m_currentRoundShowing == 3) {
                    m_currentFont = 2;
                    if (i == 0) {
                        Menu_DrawMenuString(g, Menu_FindCycleString(20, 6), 5, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) + extraYOffset + extraYOffset - ((m_menuFontHeights[2] >> 1) + 1), 20);
                    } else if (i == 2) {
                        Menu_DrawMenuString(g, Menu_FindCycleString(20, 7), 5, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) + extraYOffset + extraYOffset - ((m_menuFontHeights[2] >> 1) + 1), 20);
                    }
                } else if (m_currentRoundShowing == 4) {
                    m_currentFont = 0;
                    Menu_DrawMenuString(g, Menu_FindCycleString(4, i), 5, (y + 17 + (((m_menuFontHeights[0] + 4) + 1) * (i * 2))) - ((m_menuFontHeights[0] + 4) + 1), 20);
                }
                // order2O adds a gap after each pair.
                if ((i & 1) != 0 || m_currentRoundShowing == 4) {
                    order2O++;
                }
            }
        }
        m_currentFont = 0;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 350, 2, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0);
        g.fillRoundRect(-10, 13, 317, 31, 5, 5);
        m_currentFont = 1;
        if (m_currentRoundShowing != 4) {
            Menu_DrawStringID(g, 59, 5, 13, 20);
            g.setClip(0, 0, 352, 416);
            int titleWidth = Menu_MenuStringWidth(m_menuFonts[0], Menu_FindCycleString(20, m_currentRoundShowing)) + m_menuFonts[0].stringWidth("xx");
            g.setColor(0);
            g.fillRoundRect(-10, 54, titleWidth + 4 + 10, 31, 5, 5);
            Menu_DrawMenuString(g, Menu_FindCycleString(20, m_currentRoundShowing), 5, 54, 20);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRect(0, 91, 352, 27);
            g.setColor(4386);
            g.fillRect(0, 92, 352, 25);
            Menu_DrawMenuString(g, Menu_FindCycleString(5, 0), x + 0 + m_menuFormatPos[0], 90, 20);
            Menu_DrawMenuString(g, Menu_FindCycleString(5, 1), 347, 90, 24);
        } else {
            Menu_DrawMenuString(g, Menu_FindCycleString(20, m_currentRoundShowing), 5, 13, 20);
        }
    }

    /**
     * Draws the table of the shown group. It walks the sorted order from the leader down, keeps
     * the teams of that group, and draws rank within the group, name and five stats in the
     * template's columns, then the header, title and group name.
     */
    private static void MenuDraw_League(Graphics g, int draging, int drawType) {
        byte[] cellText;
        int x = (draging * 120) >> 8;
        int y = 122;
        // Rows scroll up by m_menuInfoDraw row heights.
        int sy = y - (m_menuInfoDraw * ((m_menuFontHeights[2] >> 1) + 1));
        if (m_menuInfoDraw == 0) {
            sy = y;
        }
        Menu_CalcStringFormatPos(m_menuFonts[0], m_LeagueTableFormat);
        int num = 0;
        int extraXOffset = 0;
        for (int i = 0; i < gdLeagueNumTeams; i++) {
            // only teams of the group currently shown are listed
            boolean draw = false;
            for (int j = 0; j < 4; j++) {
                // (N + 1) - (i + 1) walks the order from index N, the leader, downwards.
                if (m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)] == gdGroupDivision[(m_currentGroupShowing * 4) + j]) {
                    draw = true;
                }
            }
            if (draw) {
                g.setClip(0, 25, 352, 399);
                if (sy + (((m_menuFontHeights[2] >> 1) + 1) * num) >= 0 && sy + (((m_menuFontHeights[2] >> 1) + 1) * num) + ((m_menuFontHeights[2] >> 1) + 1) <= 416) {
                    g.setColor(0);
                    g.fillRect(0, ((((m_menuFontHeights[2] >> 1) + 1) * num) + sy) + (m_menuFontHeights[2] >> 1) + 1, 352, (m_menuFontHeights[2] >> 1) + 2);
                    if ((num & 1) == 0) {
                        g.setColor(1122867);
                    } else {
                        g.setColor(2241348);
                    }
                    g.fillRect(0, ((((m_menuFontHeights[2] >> 1) + 1) * num) + sy) + (m_menuFontHeights[2] >> 1) + 1 + 1, 352, m_menuFontHeights[2] >> 1);
                    if (m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)] == gdMyTeam) {
                        m_currentFont = 1;
                    } else {
                        m_currentFont = 2;
                    }
                    int extraYOffset = -3;
                    int col = 0;
                    while (col < 7 && x + extraXOffset + m_menuFormatPos[col] <= 352) {
                        // Column 0 is the rank within the group, column 1 the name, and columns
                        // 2..6 stats 0..4: played, won, drawn, lost and points.
                        if (col == 0) {
                            cellText = getStringBytes(String.valueOf(num + 1));
                        } else if (col == 1) {
                            cellText = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)]]);
                        } else {
                            cellText = getStringBytes(String.valueOf(gdAllLeagueStats[m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)]][col - 2]));
                        }
                        drawString(g, cellText, 0, cellText.length, x + extraXOffset + m_menuFormatPos[col], ((((m_menuFontHeights[2] >> 1) + 1) * num) + sy) + (m_menuFontHeights[2] >> 1) + 1 - 3 + extraYOffset, 20);
                        cellText = null;
                        col++;
                    }
                    num++;
                }
            }
        }
        m_currentFont = 0;
        g.setClip(0, 0, 352, 416);
        g.setColor(0);
        g.fillRect(0, sy + (((m_menuFontHeights[2] >> 1) + 1) * -1), 352, 29);
        g.setColor(4386);
        g.fillRect(0, (sy + (((m_menuFontHeights[2] >> 1) + 1) * -1)) + 2, 352, 25);
        for (int col = 0; col < 7; col++) {
            Menu_DrawMenuString(g, Menu_FindCycleString(6, col), x + extraXOffset + m_menuFormatPos[col], sy + (((m_menuFontHeights[2] >> 1) + 1) * -1) + 1, 20);
        }
        m_currentFont = 1;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 347, 5, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0);
        g.fillRoundRect(-10, 13, 317, 31, 5, 5);
        m_currentFont = 1;
        Menu_DrawMenuString(g, Menu_FindCycleString(9, 1), 5, 13, 20);
        g.setClip(0, 0, 352, 416);
        int titleWidth = Menu_MenuStringWidth(m_menuFonts[0], Menu_FindCycleString(3, m_currentGroupShowing)) + m_menuFonts[0].stringWidth("xx");
        g.setColor(0);
        g.fillRoundRect(-10, 65, titleWidth + 4 + 10, 27, 5, 5);
        Menu_DrawMenuString(g, Menu_FindCycleString(3, m_currentGroupShowing), 5, 65, 20);
    }

    // Stores the pixel offset of every column start (each run of non-'x' characters) in the format string.
    private static void Menu_CalcStringFormatPos(Font pFont, String text) {
        int i = 0;
        boolean inColumn = false;
        for (int x = 0; x < text.length(); x++) {
            if (text.charAt(x) != 'x') {
                if (!inColumn) {
                    // For example, with 'x0xxx0' the columns start at the width of 'x' and at the
                    // width of 'x0xxx', both measured with the bitmap font.
                    m_menuFormatPos[i] = stringWidth(text.getBytes(), 0, x);
                    inColumn = true;
                    i++;
                }
            } else {
                inColumn = false;
            }
        }
    }

    /**
     * Saves settings and competition state. The store is deleted, the layout that ReadRMSData
     * expects is written into a 1524-byte buffer, and a fresh store gets it as its only record.
     * Failures are ignored, so a failed add leaves no save at all.
     */
    static public void WriteRMSData() {
        RecordStore recordStore = null;
        byte[] data;
        int off,
                index,
                index2;

        System.gc();


        data = new byte[1524];
        try {
            RecordStore.deleteRecordStore("FIFAWC06StrEFIGS");
        } catch (Exception e) {
        }
        try {
            off = 0;
            data[off++] = (byte) gdSound;
            data[off++] = (byte) gdDifficulty;
            data[off++] = (byte) gdMatchTime;
            data[off++] = gdLeagueRound;
            data[off++] = gdLeagueRmsType;
            data[off++] = (byte) gdScenareoType;
            data[off++] = gdLeagueTargetPlace[gdScenareoType];
            StoreInt(data, off, gdMatchLeagueTeam);
            off += 4;
            StoreInt(data, off, gdLeagueNumMatches);
            off += 4;
            StoreInt(data, off, gdLeagueNumTeams);
            off += 4;
            StoreInt(data, off, gdLeagueNumTeamsAS);
            off += 4;
            for (index = 0; index < 3; index++) {
                System.arraycopy(gdAllLeagueMatches[index], 0, data, off, 32);
                off += 32;
            }
            for (index = 0; index < 32; index++) {
                for (index2 = 0; index2 < 6; index2++) {
                    StoreInt(data, off, gdAllLeagueStats[index][index2]);
                    off += 4;
                }
            }

            data[off++] = gdCupRound;
            data[off++] = gdCupRmsType;
            StoreInt(data, off, gdMatchCupTeam);
            off += 4;
            System.arraycopy(gdCupProgression, 0, data, off, 35);
            off += 35;
            System.arraycopy(gdCupGoals, 0, data, off, 35);
            off += 35;
            System.arraycopy(gdCupFixtures, 0, data, off, 16);
            off += 16;

            System.arraycopy(gdLeagueGoals, 0, data, off, 96);
            off += 96;

            System.arraycopy(gdLeagueLineUp, 0, data, off, 16);
            off += 16;
            System.arraycopy(gdCupLineUp, 0, data, off, 16);
            off += 16;

            data[off++] = (byte) gdLanguage;


        } catch (Exception objException) {
        }
        try {
            recordStore = RecordStore.openRecordStore("FIFAWC06StrEFIGS", true);
            recordStore.addRecord(data, 0, 1524);
        } catch (Exception e1) {
        }
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Only id 0 returns data, the international league file. Any other id gives null, which
     * InitLeague treats as no league.
     */
    public static byte[] getData(int val) {
        byte[] data = null;
        System.gc();
        switch (val) {
            case 0://international

                data = Game.ReadByteArray("/international", 14148);
                break;
        }
        return data;
    }
}
