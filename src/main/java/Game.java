/*
 * Runs a football match on a MIDP canvas, along with the logo sequence, the loading screens and
 * the hand-off to SmallMenuSystem for menus. A thread started by start() repaints about ten times
 * a second, and paint() acts on m_masterState: logos, menu or match loading (one section per
 * frame), menus, or the match, where each frame calls gameUpdate() for ball physics, player
 * states, AI and set pieces and then gameDraw() to scroll an isometric tiled pitch, depth-sort
 * sprites, record an action-replay ring and draw the HUD. All state is static and shared: teams
 * and players are int arrays with fixed slots, positions are 16.16 fixed point on a 96 by 160
 * pitch, and angles use 256 steps read from tables that loadGame must build before any match code
 * runs. Key events only set m_joystick bits, which the next frame consumes.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Canvas that is also the Runnable for its own frame loop; every field is static, so a second
 * instance would share all of this state with the first.
 */
class Game extends Canvas implements Runnable {

    public static final boolean DEBUG_KUJU = false;

    /**
     * Owning MIDlet, used for resource streams, application properties and notifyDestroyed().
     */
    public static MIDlet m_Parent;
    /**
     * Set at the end of the constructor; paint() draws nothing before that.
     */
    private static boolean m_readyToPaint;
    /**
     * Frame-loop thread; run() keeps looping only while this still refers to the running thread,
     * which is how stop() ends it.
     */
    private static Thread m_gameThread;

    /**
     * Maps a 0..3 running phase to the sequence 0, 1, 2, 1; gameDraw indexes it with the animation
     * counter [8]>>2 when it packs a replay record.
     */
    private static int[] runpingpong = new int[]{0, 1, 2, 1};

    /**
     * Indexed by the low byte of a key code and yields m_joystick bits: 1, 2, 4 and 8 are
     * directions (combined for the diagonal number keys), 16 is pass, 32 is shoot and 64 is pause,
     * as tested by aimPenalty, gameUpdate and paint().
     */
    private static byte[] m_keyMap;

    /**
     * Current input mask, replaced on each key press and cleared on release and by many game steps
     * once an input has been used, so one press triggers one action.
     */
    public static int m_joystick;
    /**
     * Two-byte scratch shared by the little-endian short readers.
     */
    private static byte[] m_tempDataBuff;

    /**
     * Menu system that also owns the fonts, names and strings the match HUD draws.
     */
    public static SmallMenuSystem m_menuSystem;
    public static int m_LastTime;
    /**
     * Listed in the order passed to DDLSound.loadSound together with their counts.
     */
    private static String[] m_soundFiles = {"whistle1", "whistle2", "crowd"};
    private static String[] m_musicFiles = {"music"};
    public static DDLSound m_soundInst;

    /**
     * Set by the pause key, hideNotify and showNotify; run() turns it into a switch to the
     * in-match menu while a match is running.
     */
    public static boolean m_goIntoPause = false;

	/**
	 * Index of the next loading section; the game and menu loaders advance it one step per frame
	 * and drawLoadingText draws it as a fraction of 8.
	 */
	public static int m_LoadSection = 0;
    /**
     * Frame countdown for timed game states; during the logo sequence it holds the millisecond
     * time at which the current image appeared.
     */
    private static int m_gameTimer;
    /**
     * Match sub-state as one-hot values so masks can test several at once: 0x1000 open play,
     * 0x2000 keeper restart, 0x4000 side-line restart, 0x8000 goal kick, 0x10000 corner, 0x20000
     * free kick, 0x40000 penalty, 0x80000 and 0x100000 shoot-out kick and its wait. Values below
     * 0x1000 are timed pauses driven from gameDraw; during the logo sequence it counts the images
     * shown.
     */
    private static int m_gameState;
    /**
     * Frames to show the loading screen before the first load section runs; setMasterState sets it
     * to 20.
     */
    private static int m_gameLoadTimer;

    /**
     * Top-level mode for paint(): 0 logos, 1 menu loading, 2, 3 and 6 menus, 4 match loading, 5
     * match, 9 a match that is in a shoot-out, 10 quit.
     */
    public static int m_masterState;
    /**
     * Mode the loaders switch to once their last section is done.
     */
    public static int m_masterNextState;
    /**
     * Mode that led into loading; loadGameUpdate uses it to decide whether the shared match tables
     * must be rebuilt.
     */
    public static int m_masterPrevState;
    /**
     * Game state and team state to apply once a booking banner has been shown; set by
     * gameSetFouled and consumed in gameDraw.
     */
    private static int m_gameNextState;
    private static int m_gameNextTState;
    /**
     * Final scores as bytes, the player's own team first, written on entering master state 7.
     */
    public static byte[] m_matchResults;


    /**
     * Random index into m_hintTab, picked each time a loading screen starts.
     */
    public static byte hintToDisplay;
    /**
     * Menu string ids of the loading hints, looked up with Menu_Find.
     */
    public static int[] m_hintTab = {13, 12, 11, 10, 9, 8, 7, 6, 5, 4,
            3};
    public static byte currentStadium;
    /**
     * Slots 0 and 1 hold logo images, 2 and 3 the two menu background images; all are released
     * once the logos are done.
     */
    private static Image[] m_logoImages;
    /**
     * Counts frames while a player with card count 2 is on screen; for the first 60 it keeps the
     * booking pause running.
     */
    private static int m_RedCardedTimer;

	/**
	 * Lets a button press skip the walk to side-line, corner and free-kick positions; set when
	 * such a restart is arranged and cleared once positions are forced.
	 */
	private static boolean buttonThroughAvailable = false;


    /**
     * Pitch tile map of 144 by 36 entries, the raw pitch PNG bytes and palette file used for
     * weather recolouring, and the resulting tile sheet.
     */
    private static short[] map;
    private static byte[] tileData;
    private static byte[] tilePals;
    private static Image tiles;

    private static Image m_InjuryImage;

    /**
     * Cycles 0..15; the injury icon is shown in the upper half of the cycle.
     */
    private static byte m_injuryTimer;

    /**
     * Player sheets for team 0, team 1 and both keepers, each recoloured from one PNG by
     * PNG_SetPlayerPalette.
     */
    private static Image plr1Image;
    private static Image plr2Image;
    /**
     * Six shorts per animation frame: cell size, sheet offset and hot spot, as read by
     * DrawSprite3.
     */
    private static short[] plrImageOffset;
    private static Image goalieImage;

    /**
     * Four colour bytes per team at team*4, copied from the menu data; loadGame picks strip
     * colours from them.
     */
    private static byte[] teamCols;

    public static Image actionReplay_Spr;
    public static byte actionReplaySprFrame;
    public static Image goalRef_Spr;
    public static Image winnerRef_Spr;
    public static Image extraTime_Spr;
    /**
     * Cycles 0..63; the extra-time label is drawn while it is 32 or more.
     */
    public static byte m_etTimer;

    /**
     * Aim marker drawn over the goal while a human takes a penalty.
     */
    private static Image m_goalTargetSpr;

    private static Image goalImage;
    private static Image ball_spr;

    private static Image marker_spr;

    private static Image menuCheckImage;
    /**
     * Offset tables for DrawSprite2: four bytes per sprite giving width, height and sheet
     * position.
     */
    private static byte[] goalOffsets;
    private static byte[] markerImageOffset;
    private static byte[] arrow_offsets;
    private static byte[] menuCheckImageOffsets;

    /**
     * True during a shoot-out; changes the camera, who may pick up the ball, how kicks are
     * recorded and which HUD is drawn.
     */
    private static boolean matchInPenalties;
    /**
     * -1 until the keeper first reads a shoot-out kick; then a random 0..7 that sends him toward x
     * 56 (0..2), toward x 40 (3..5) or keeps his own x (6, 7), reset to -1 after each kick.
     */
    private static int m_goalieActionInPenalties = -1;
    /**
     * Shoot-out kicks started so far; its parity picks the kicking team.
     */
    private static int matchPenCount;
    /**
     * 1 means team 1's shoot-out kicks are aimed by the computer, 2 lets the keys charge and aim
     * them too.
     */
    public static int penNumPlayers;

    /**
     * Two-int scratch for a target x, y used by the set-piece positioning helpers.
     */
    private static int[] tempStore;

    /**
     * Four bytes per player state: frame group, a [16] value, the follow-on state and flag bits,
     * read by Player_SetState.
     */
    private static byte[] playerStateTable;
    private static byte[] playerDiveFrames = {30, 0, 5, 30, 2, 4, 31, 1, 4, 31, 3, 5};
    /**
     * Projected screen y of the four goal pieces, used only to place them in the depth sort.
     */
    private static int[] goalYPositions = {432, 464, 112, 136};

    /**
     * Projected positions of the pitch corners; for example corner (0, 0) projects to (128, 352)
     * and corner (96, 160) to (2176, 224) under the projection used in gameDraw.
     */
    private static int[] cornerflagpositionsX = {128, 898, 1406, 2176};
    private static int[] cornerflagpositionsY = {352, 544, 32, 224};
    private static Image cornerflag_Spr;
    /**
     * Incremented for each flag drawn; (frame>>1)&3 picks one of four 11-pixel-wide animation
     * frames.
     */
    private static byte cornerflagAnimFrame;
    /**
     * Asks gameUpdate to re-pick the human-controlled defender on the next frame without a button
     * press.
     */
    private static boolean gameForceHumanPlayerSelect;

    /**
     * Penalty aim set by aimPenalty or randomly for the computer: X runs -30..30 across, Y 0..55
     * upward; Player_Shoot turns them into angle and lift.
     */
    private static int PenaltyXAim;
    private static int PenaltyYAim;

    /**
     * Index of each team's current penalty taker; both start at 10 and step down, skipping
     * sent-off players.
     */
    private static int[] Pentaker = {10, 10};

    /**
     * Ten shoot-out slots: -1 not taken, 1 scored, 0 missed; even slots are team 0 and odd slots
     * team 1, and after ten kicks each new pair shifts the history left by two.
     */
    private static byte[] penresults = new byte[10];
    /**
     * Screen x, y of the four goal pieces in projected pitch pixels, read at (code-23)*2.
     */
    private static short[] goalPitchPos = {426, 392, 424, 390, 1733, 56, 1731, 55};


    /**
     * Ball record: [0..2] x, y and height in 16.16, [3..5] velocity, [6..8] saved restart
     * position, [9] and [10] formation grid cell, [11] 1 while held, [12] 1 while a pass travels,
     * [13] team whose keeper acts, [14] keeper deflection flag, [15] depth-sort bias, [16] roll
     * frame, [17] and [18] dribble offset ahead of the holder.
     */
    private static int[] theBall;
    /**
     * Player number of the last toucher; 0 means a goalkeeper, which stops a half from ending and
     * changes which side Ball_InGoal credits.
     */
    private static byte m_goalieTouchedBall;
    /**
     * Ball position at the start of the frame, used to derive the roll direction when drawing.
     */
    private static int oldballx;
    private static int oldbally;
    /**
     * One of eight directions, choosing the row of the ball sprite sheet.
     */
    private static int ballRollDirection;

    /**
     * Per team, the player record that currently matters most: the holder, the receiver of a pass,
     * or the player chasing or tackling.
     */
    private static int[][] playerMain;


    /**
     * Rows 0 and 1 are the teams and row 2 a scratch team for menu previews. Slots: [0] team
     * index, [1] formation, [2] tactic, [4] team state, [5] players counted ready, [6] end flag
     * (0: own goal at y 160, 1: own goal at y 0), [8] goals, [9..30] target x, y pairs for players
     * 0..10.
     */
    public static int[][] theTeams;
    /**
     * [team][player][37] records; player 0 is the keeper. [0], [1] position and [2] height, [3],
     * [4] velocity, [6] frames left on a run, [7] this player's moveBitArray bit, [10] state, [11]
     * state to take when it ends, [12] player number, [14] 1 while holding the ball, [22] state
     * timer, [24] attacking y direction +1 or -1, [25] facing as direction*4, [32] card and injury
     * count (4 removes him), [34] four packed ability bytes, [35] 32768 over the run-speed byte.
     */
    public static int[][][] thePlayers;

    /**
     * Formation lookup tables with 24 rows by ball x cell and 32 rows by ball y cell; each row
     * holds 44 bytes, four columns per player for the team and possession combinations, filled by
     * CreateGrid.
     */
    private static byte[][] formationX;
    private static byte[][] formationY;

    /**
     * Per team, how many players stand in each 8 by 8 unit cell (16 columns by 24 rows);
     * comfortGridIdxs remembers each player's cell so it can be decremented when he moves.
     */
    private static byte[][] comfortGrid;
    private static int[][] comfortGridIdxs;

    /**
     * Opponents near the ball: radials counts those within 12 units in 8 buckets, radialsPass
     * those within 30 units in 32 direction sectors; the Idxs arrays remember each player's bucket
     * so last frame's count can be undone.
     */
    private static int[] radialPlayerIdxs;
    private static byte[] radials;
    private static int[] radialPassPlayerIdxs;
    private static byte[] radialsPass;

	/** Game specific variables needed by mutiple functions. */
	private static int nPossesion = 0;
    /**
     * Lets the human switch or be switched to another player; cleared when the human team wins the
     * ball and set again on kicks and releases.
     */
    private static boolean canChangePlayer;
    /**
     * Per ball grid column and row, bit masks of routes treated as blocked near the pitch edges;
     * gameUpdate ORs the two into radialNear.
     */
    private static byte[] radialLineX;
    private static byte[] radialLineY;
    /**
     * Depth buckets of 4 screen pixels; each holds -1 or a sprite code (player<<1|team for 0..21,
     * 22 ball, 23..26 goals, 35..38 flags) and is emptied as gameDraw draws it.
     */
    private static byte[] spriteSortTable;

    /**
     * 0 is the normal pitch; other values select a pitch palette, and value 1 changes bounce,
     * friction, tackle timers and some speeds.
     */
    public static byte nWeatherConditions;
    public static boolean weatherReady;

    /**
     * Ring of 8000 shorts, 4 per record: Offset is the next write position, Start and End bound
     * the replay being shown.
     */
    private static short[] actionReplayBuffer;
    private static int actionReplayOffset;
    private static int actionReplayStart;
    private static int actionReplayEnd;

    /**
     * 0 no replay, 1 start a replay on the next frame, 2 playing.
     */
    private static byte actionReplayFlag;

    /**
     * 30-byte scratch for formation role codes and HUD text.
     */
    public static byte[] tempDataBuff;


    /**
     * Receiver chosen for a kick-off or keeper restart pass, held between the choosing state and
     * the passing state.
     */
    private static int recievePlayer;
    /**
     * Team 0's current short and long pass, cross and through-ball targets, shown by markers and
     * used when the pass button is released.
     */
    private static int shortPassTarget;
    private static int longPassTarget;
    private static int crosstoPlayer;
    private static boolean throughballavailable;
    private static boolean shortPassTargetAheadOfPlayer;


    /**
     * Outfield player 1..10 whose formation target is refreshed this frame; one number per frame
     * for both teams.
     */
    private static int updatePlayer;
    public static boolean m_playerInjury;

    /**
     * Screen-edge arrows for off-screen pass targets and the controlled player; Dir is the edge (0
     * bottom, 1 left, 2 right, 3 top) or -1 for none.
     */
    private static int markerlongPassXpos;
    private static int markerlongPassYpos;
    private static int markerlongPassDir;
    private static int markershortPassXpos;
    private static int markershortPassYpos;
    private static int markershortPassDir;
    private static int markerHumanControlPlayerXpos;
    private static int markerHumanControlPlayerYpos;
    private static int markerHumanControlPlayerDir;
    /**
     * One bit per player, set while he moves; the bit is (10-n)*2+team, so player 10 of team 0 is
     * bit 0, matching the order in which the movement and drawing loops walk the players.
     */
    private static int moveBitArray;


    /**
     * After a kick the kicker's bit is stored in gameCollectID and he cannot take the ball back
     * until gameCollectTimer runs out.
     */
    private static int gameCollectTimer;
    private static int gameCollectID;
    /**
     * Frames before a pass press makes HumanSelectPlayer rebuild its candidate list; -1 forces a
     * rebuild.
     */
    private static int selectHumanDefenceTimer;

    /**
     * Camera position in projected pixels; scrollPosX of 1<<30 means snap straight to the next
     * target.
     */
    private static int scrollPosX;
    private static int scrollPosZ;
    /**
     * 16.16 camera lead added to the focus point.
     */
    private static int scrollOffsetX;
    private static int scrollOffsetY;
    /**
     * Frames during which the same direction is ignored after a sharp turn, or the pass key after
     * a kick-off skip.
     */
    private static int controlWait;
    private static int controlDir;
    /**
     * Team 0 player marked as controlled this frame, -1 if none.
     */
    private static int markerPlr;

    /**
     * Out-of-play code held during the 30-frame pause before Ball_OutOfPlay runs.
     */
    private static int touchLineStore;

    /**
     * Player and team of a sent-off player, who is walked off and then given count 4.
     */
    private static int sentOffPlayer;
    private static int sentOffTeam;

    /**
     * Open only in open play and the shoot-out; no one picks up the ball during other states.
     */
    private static boolean canCollectBall;
    private static boolean canShoot;
    private static boolean canPass;

    /**
     * Sum of radialConcernLevels for every opponent close to the ball; pushes the computer
     * dribbler toward turning.
     */
    private static int radialConcern;
    private static byte[] radialConcernLevels = {50, 50, 30, 10, 10, 10, 30, 50};
    /**
     * Seed of getRandom's linear congruential generator.
     */
    private static long randseed = -739132197L;

    /**
     * Recorded ball-in-play flag: once 1, leaving the grid counts as out of play.
     */
    private static int gameDoneSetup;

    /**
     * 1 once the ball is inside the pitch during open play; only then does leaving the grid
     * trigger Ball_OverTouchLine.
     */
    private static int gameBallInPlay;

    /**
     * Global index [33] of the last player involved, used for the name on the referee banner.
     */
    private static int nLastTouchPlayer;
    /**
     * Number [12] of the last toucher, copied to nScoredPlayerNum when a goal is scored.
     */
    private static int nLastTouchPlayerNum;
    private static int nScoredPlayerNum;

    /**
     * Minutes played in the current half, derived from matchTimerCount and matchTimerMinute.
     */
    private static int matchTimer;
    /**
     * Millisecond base of the match clock; rebasing it each frame freezes the clock.
     */
    private static int matchTimerCount;
    public static int matchTimerMinute;
    /**
     * 0 normal time, 1 extra time; counts up after each second half.
     */
    private static int matchPeriod;
    private static int matchHalf;
    private static int matchType;
    private static int matchHomeTeam;
    /**
     * Countdown used when a score change should be shown.
     */
    private static int matchShowScore;


    /**
     * Tells setMasterState(5 or 9) to reset everything for a fresh half instead of only re-forming
     * the teams.
     */
    public static boolean matchNewHalf;
    /**
     * True while the teams walk out; the camera then stays on player 10 of the kicking side.
     */
    public static boolean matchOntoPitch;

    /**
     * Meters run 7..70 in steps of 7 while a button is held; 7 means idle.
     */
    public static int shotPower;
    public static int passPower;

    private static boolean shootingSettingPower;
    private static boolean shootingTriggered;
    private static boolean passingSettingPower;
    private static boolean passingTriggered;
    /**
     * True while the referee banner is on screen; set-piece takers wait while it is.
     */
    private static boolean refereeOn;
    private static int refereeTimer;
    /**
     * Player chosen to receive a set piece (-1 none) and frames since the set piece began.
     */
    private static int setPeiceTarget;
    private static int setPeiceTimer;

    private static int goalieJumpHeight;

    private static byte goalieDiveDirection;
    private static boolean showScores;

    /**
     * This frame's copy of theBall[11] == 0, updated as possession changes during the frame.
     */
    private static boolean ballfree;

    /**
     * Animate the pass guide dots: the counter 0..3 advances every 2 frames.
     */
    private static int crossImageCounter;
    private static int crossImageTimer;

    /**
     * HUD backgrounds built once by tiling HUD sprites, so each frame draws them with one call.
     */
    private static Image m_HUDScoreImageBG;
    private static Image m_HUDPowerfillImageBG;
    private static Image m_HUDPlayerNameBG;
    private static Image m_HUDScoreImage;
    private static Image m_HUDPowerfillImage;
    private static byte[] m_HUDScoreImageOffsets;
    /**
     * Tells gameUpdate to rebase the match clock after the canvas was hidden.
     */
    public static boolean BeenInPausePleaseResetTimerFlag;

    /**
     * Forces the loading bar to full during the last load section.
     */
    public static boolean displayFullLoadbar = false;
    /**
     * 256-entry sine table in 16.16 where index 64 is 1.0, and the octant table used by atanRout;
     * both built in load section 5.
     */
    private static int[] sintab;
    private static byte[] atantab;
    /**
     * Maps the four direction bits of m_joystick to one of eight directions 0..7, used as angle
     * dir<<5.
     */
    private static byte[] humanControl = {0, 5, 1, 0, 7, 6, 0, 0, 3, 4, 2, 0, 0, 0, 0, 0};
    /**
     * Set from the DEMO application property; demo builds count launches in the record store.
     */
    public static boolean m_demoVersion;
    public static boolean m_calculated = false;
    public static boolean m_demoWarningDisplayed = true;

    /**
     * Demo launch counter stored in the DEMO record store, capped at 5.
     */
    public static int m_NumberOfTimesOpened;
    /**
     * Strip colours as 0xRRGGBB ints, indexed by the colour bytes in teamCols.
     */
    private static int[] TeamColorIndex = {0, 15856373, 1315607, 15790285, 15790208, 15920957, 15789888, 15851318,
            15385923, 13412399, 15839278, 15782537, 15968593, 14581563, 14904367, 12930071, 14503488, 12859689, 9836332,
            15612977, 14428714, 12393527, 11868983, 14299464, 11545667, 9835048, 10229582, 15133421, 16700892, 16626108,
            16017543, 12148888, 7619979, 6702216, 14207941, 12889234, 12884368, 11044210, 11095639, 10502218, 9910593,
            10414789, 6339716, 104873, 3837832, 34454, 9540412, 3846184, 4620345, 3372885, 14410746, 10529456, 10529456,
            11325950, 4873310, 8552585, 1315607, 11325950, 11325950, 1668548, 3955897, 5588138, 3359914, 2245785,
            2244761};
    /**
     * Group per colour; loadGame switches a team to another strip colour when both main colours
     * fall in the same group.
     */
    private static int[] TeamColorIndexTypes = {0, 4, 3, 4, 5, 5, 5, 5, 5, 5, 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 4, 4, 0, 0, 0, 0, 0, 4, 8, 8, 8, 0, 0, 0, 1, 1, 2, 2, 2, 8, 1, 1, 1, 4, 4, 4, 9, 4, 4, 3, 9, 9, 2,
            2, 2, 2, 2, 2};
    /**
     * Point found by the last successful intersection() call.
     */
    public static int IntersectionRoutineX;
    public static int IntersectionRoutineY;

    /**
     * State of the cached tiled background: sheet, map, size in tiles and last drawn position.
     */
    private static short[] tiledBgMap;
    private static Image tiledBgChars;
    private static Image tiledBgImg;
    private static Graphics tiledBgGraphics;
    private static int tiledBgWidth;
    private static int tiledBgHeight;
    private static int tiledBgLastX;
    private static int tiledBgLastY;
    /**
     * Human defender cycling: slot 0 is a sentinel, slots 1 onward hold candidate ids and squared
     * distances, nearest first.
     */
    private static int cyclePlayerSelectIndex;
    private static int cyclePlayerSelectMaxIndex;
    private static int[] cyclePlayerSelectArray = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static int[] cyclePlayerSelectIDs = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static int m_counter;
	/**
	 * Guards paint() against running a second frame inside itself.
	 */
	public static boolean m_inPaint = false;
	
	/******************************************************************************************************/
	/* Formations and setup code */
	/******************************************************************************************************/

	/* Various tactical information about each team */
	static public byte[]	formations = null;
    /**
     * Scratch rows reused by CreateGrid for line depths and per-row depth offsets.
     */
    private static int[] midY = {0, 0, 0, 0};
    private static int[] offsetY = {0, 0, 0, 0, 0};


    /**
     * Builds the fixed tables, loads sounds, logo images and formations, stirs the random
     * generator and enters the logo state; m_readyToPaint is set last so paint() ignores any
     * earlier call.
     */
    public Game(MIDlet mMIDlet) {

        System.gc();
        setFullScreenMode(true);

        // Demo builds are flagged by the DEMO application property
        String appProperty = mMIDlet.getAppProperty("DEMO");
        m_demoVersion = appProperty != null && appProperty.toLowerCase().equals("on");
        if (m_demoVersion) {
            // Only demo builds read the launch counter.
            readTimesOpened();
        }

        Game.m_Parent = mMIDlet;
        m_LoadSection = 0;
        m_keyMap = new byte[256];
        m_tempDataBuff = new byte[4];
        m_matchResults = new byte[2];
        teamCols = new byte[8];
        m_LastTime = 0;
        m_RedCardedTimer = 0;

        Game.m_soundInst = new DDLSound(Game.m_Parent);
        System.out.println("loading sound");
        DDLSound.loadSound(m_soundFiles, 3, m_musicFiles, 1);
        System.out.println("loadED sound");

        // Rows 0 and 1 are the two teams and row 2 the scratch team used by calcFormationForMenu;
        // each player record has 37 slots.
        theTeams = new int[3][32];
        thePlayers = new int[2][11][37];
        showScores = true;

        m_menuSystem = new SmallMenuSystem(this);

        int i;
        // Clear Key Map

        for (i = 0; i < 256; i++) {
            m_keyMap[i] = 0;
        }
        // Digits 2, 8, 4 and 6 give single direction bits and 5 passes; the corner digits give
        // combined bits for diagonals: 1 is 4|1, 3 is 4|2, 7 is 8|1 and 9 is 8|2.
        m_keyMap[50] = 4;    //2
        m_keyMap[56] = 8;    //8
        m_keyMap[52] = 1;    //4
        m_keyMap[54] = 2;    //6
        m_keyMap[53] = 16;    //5
        m_keyMap[49] = 5;    //1
        m_keyMap[51] = 6;    //3
        m_keyMap[55] = 9;    //7
        m_keyMap[57] = 10;    //9
        m_counter = 0;

        // Special
        m_keyMap[35] = 16;    //# hash
        // Hash passes like 5, and star shoots.
        m_keyMap[42] = 32;    //* star

        // Negative device key codes, taken as their low byte
        m_keyMap[253] = 1;
        m_keyMap[252] = 2;
        m_keyMap[255] = 4;
        m_keyMap[254] = 8;
        m_keyMap[251] = 16;
        // 64 is the pause bit tested by paint().
        m_keyMap[250] = 64;
        m_keyMap[249] = 32;

        // Init logo
        try {
            m_logoImages = new Image[5];
            // Only slots 0 and 1 come from logo files; slot 2 gets bg_a and slot 3 bg_b, with
            // garbage collection between the large images. Any failure is ignored and leaves null
            // slots.
            for (i = 0; i < 3; i++) {
                if (i != 2) {
                    m_logoImages[i] = Image.createImage("/logo" + i + ".png");
                } else {
                    System.gc();
                    m_logoImages[i] = Image.createImage("/bg_a.png");
                    System.gc();
                    m_logoImages[i + 1] = Image.createImage("/bg_b.png");
                }
            }
        } catch (Exception e) {
        }

        crossImageTimer = 4;

        gameForceHumanPlayerSelect = false;

        // Loads the formation table that CreateGrid and the kick-off placement read.
        InitFormation();

        tempDataBuff = new byte[30];

        System.gc();

        ballRollDirection = 0;

        // Advances the generator 0..255 times by the clock's low byte so each run plays
        // differently.
        for (int x = (int) System.currentTimeMillis() & 0xff; x > 0; x--) {
            getRandom();
        }

        // State 0 records the start time of the first logo.
        setMasterState(0);
        m_readyToPaint = true;
        BeenInPausePleaseResetTimerFlag = false;
    }

    /**
     * Creates the loop thread only when none exists; showNotify calls this after hideNotify
     * cleared it.
     */
    public synchronized void start() {
        if (m_gameThread == null) {
            m_gameThread = new Thread(this);
            m_gameThread.start();
        }
    }

    /**
     * Clearing the reference ends run()'s loop after its current frame; the thread is not
     * interrupted.
     */
    public synchronized void stop() {
        m_gameThread = null;
    }

    /**
     * Linear congruential generator on a 64-bit seed; the result is seed>>16 cut to an int, so
     * callers mask it (&255, &3) for small ranges, e.g. (getRandom()&255) < 200 is a 200 in 256
     * chance.
     */
    public static int getRandom() {
        randseed = ((1103515245L * randseed) + 12345L);
        return (int) (randseed >> 16);
    }


    /**
     * Reads exactly length bytes of a resource, looping because read may return fewer; it stops
     * early at end of stream, leaving the rest zero. Any failure, including a missing resource
     * whose stream is null, returns null.
     */
    public static byte[] ReadByteArray(String fname, int length) {
        InputStream is;
        byte[] f;
        int bytesread = 0;
        int partialbytesread = 0;
        int bytesleft = length;
        try {
            is = m_Parent.getClass().getResourceAsStream(fname);
            f = new byte[length];
            while ((bytesleft > 0) && ((partialbytesread = is.read(f, bytesread, bytesleft)) >= 0)) {
                bytesleft -= partialbytesread;
                bytesread += partialbytesread;
            }
            is.close();
            return f;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Fills data with length/2 little-endian shorts from a resource; errors are swallowed, leaving
     * data partly filled.
     */
    public static void ReadShortArrayInto(String fname, int length, short[] data) {
        InputStream is;
        int loopy;
        int bytesread = 0;
        int partialbytesread = 0;
        int bytesleft = 2;
        try {
            is = m_Parent.getClass().getResourceAsStream(fname);

            for (loopy = 0; loopy < (length >> 1); loopy++) {
                bytesread = 0;
                bytesleft = 2;
                // Keeps reading until both bytes of one short arrive or the stream ends.
                do {
                    partialbytesread = is.read(m_tempDataBuff, bytesread, bytesleft);
                    if (partialbytesread > 0) {
                        bytesleft -= partialbytesread;
                        bytesread += partialbytesread;
                    }
                } while ((bytesleft > 0) && (partialbytesread != -1));
                // Low byte first: bytes 0x34, 0x12 give 0x1234.
                data[loopy] = (short) ((m_tempDataBuff[0] & 0xff) | ((m_tempDataBuff[1] & 0xff) << 8));
            }
            is.close();
        } catch (Exception e) {
        }

    }


    /**
     * Same reader as ReadShortArrayInto but allocates the array; length is in bytes, so 1440 gives
     * 720 shorts. Returns null on failure.
     */
    public static short[] ReadShortArray(String fname, int length) {
        InputStream is;
        short[] f;
        int bytesread = 0;
        int partialbytesread = 0;
        int bytesleft = 2;
        int loopy;
        try {
            is = m_Parent.getClass().getResourceAsStream(fname);
            f = new short[(length >> 1)];

            for (loopy = 0; loopy < (length >> 1); loopy++) {
                bytesread = 0;
                bytesleft = 2;
                do {
                    partialbytesread = is.read(m_tempDataBuff, bytesread, bytesleft);
                    if (partialbytesread > 0) {
                        bytesleft -= partialbytesread;
                        bytesread += partialbytesread;
                    }
                } while ((bytesleft > 0) && (partialbytesread != -1));
                f[loopy] = (short) ((m_tempDataBuff[0] & 0xff) | ((m_tempDataBuff[1] & 0xff) << 8));
            }
            is.close();
            return f;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * PNG CRC-32 with polynomial 0xEDB88320 over indata[st-4 .. end-1], which is a chunk's 4-byte
     * type plus its data when st is the data start. The inner loop is the bitwise form of the
     * usual table lookup.
     */
    private static int PNG_CalcCRC(byte[] indata, int st, int end) {
        int b, k;
        int crc = 0xFFFFFFFF;
        st -= 4;
        end -= st;
        for (int n = 0; n < end; n++) {
            b = (crc ^ indata[n + st]) & 0xFF;
            for (k = 0; k < 8; k++) {
                if ((b & 0x01) != 0) {
                    b = (b >>> 1) ^ 0xedb88320;
                } else {
                    b = b >>> 1;
                }
            }
            crc = b ^ (crc >>> 8);
        }
        return (crc ^ 0xFFFFFFFF);
    }

    public static Image PNG_SetPalette2(byte[] buffer, byte[] palette, int length, int paletteIndex) {
        int chnkloc, chunksize;

        chnkloc = ((palette[0] & 0xFF)) |
                ((palette[1] & 0xFF) << 8) |
                ((palette[2] & 0xFF) << 16) |
                ((palette[3] & 0xFF) << 24);

        chunksize = ((palette[4] & 0xFF)) |
                ((palette[5] & 0xFF) << 8) |
                ((palette[6] & 0xFF) << 16) |
                ((palette[7] & 0xFF) << 24);
        System.arraycopy(palette, 8 + (chunksize * paletteIndex), buffer, chnkloc, chunksize);
        return Image.createImage(buffer, 0, length);
    }

    public static Image PNG_SetPlayerPalette(byte[] indata, int inlen, int col1, int col2) {
        int chunksize;

        chunksize = ((indata[33] & 0xff) << 24) | ((indata[34] & 0xff) << 16) | ((indata[35] & 0xff) << 8) | ((indata[36] & 0xff) << 0);

        for (int y3 = 0; y3 < 3; y3++) {
            for (int y = 0; y < 3; y++) {
                int cr2 = ((col2 >> (16 - (y << 3))) & 0xff) - (y3 * (50 - (10 * y3)));
                if (cr2 < 0) {
                    cr2 = 0;
                }
                indata[41 + (3 + (y3 * 3)) + y] = (byte) (cr2 & 0xff);

                int cr1 = ((col1 >> (16 - (y << 3))) & 0xff) - (y3 * (50 - (10 * y3)));
                if (cr1 < 0) {
                    cr1 = 0;
                }
                indata[41 + (12 + (y3 * 3)) + y] = (byte) (cr1 & 0xff);
            }
        }

        int crc = PNG_CalcCRC(indata, 41, 41 + chunksize);
        indata[41 + chunksize + 0] = (byte) ((crc >> 24) & 0xff);
        indata[41 + chunksize + 1] = (byte) ((crc >> 16) & 0xff);
        indata[41 + chunksize + 2] = (byte) ((crc >> 8) & 0xff);
        indata[41 + chunksize + 3] = (byte) ((crc >> 0) & 0xff);
        try {
            return (Image.createImage(indata, 0, inlen));
        } catch (Exception e) {
            return null;
        }
    }

    public static void numberToString(int number, byte[] objectText) {
        int temp;
        int first = number / 6000;
        int second = number % 6000;
        objectText[0] = (byte) ((first & 0xf) + '0');
        objectText[7] = 0;
        for (int i = 6; i >= 1; i--) {
            if (i == 4) {
                objectText[i] = '.';
            } else if (i == 1) {
                objectText[i] = ':';
            } else {
                temp = (second % 10);
                objectText[i] = (byte) ('0' + temp);
                second = (second / 10);
            }
        }
    }


    private static void BuildAtanTab(byte[] bits, int startValue, int offset, int increment) {
        int dec = 7, res = startValue, pos = 16, i;
        for (i = 0; i < 64; i++) {
            atantab[i + offset] = (byte) res;
            if ((bits[pos] & (1 << dec)) != 0) {
                res = res + increment;
            }
            dec--;
            if (dec < 0) {
                dec = 7;
                pos++;
            }
        }
    }

    private static void ReadSinTab() {
        int k, i, j = 0, ix = 0;
        byte[] sinfile = ReadByteArray("/sin.bin", 128);


        sintab = new int[256];

        for (k = 0; k < 2; k++) {
            i = 2;
            ix = 0;
            for (j = 0; j < 128; j++) {
                int v;
                if (j == 64) {
                    v = (1 << 16);
                    i = -i;
                } else
                    v = (sinfile[ix] & 0xff) | ((sinfile[ix + 1] & 0xff) << 8);

                if (k == 1) {
                    v = -v;
                }
                sintab[j + (128 * k)] = v;
                ix += i;
            }
        }
        sinfile = null;
        System.gc();
    }

    public static boolean intersection(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

        int dem, numa, ratio;
        dem = ((y4 - y3) * (x2 - x1)) - ((x4 - x3) * (y2 - y1));

        if (dem == 0) {
            return false;
        }

        numa = ((x4 - x3) * (y1 - y3)) - ((y4 - y3) * (x1 - x3));
        ratio = (numa << 8) / dem;
        IntersectionRoutineX = x1 + ((ratio * (x2 - x1)) >> 8);
        IntersectionRoutineY = y1 + ((ratio * (y2 - y1)) >> 8);

        return true;
    }

    private static void tiledBackgroundCreate(Image chars, short[] _map, int width, int height) {
        tiledBgChars = chars;
        tiledBgMap = _map;
        tiledBgWidth = width;
        tiledBgHeight = height;

        tiledBgLastX = Integer.MAX_VALUE;
        tiledBgLastY = Integer.MAX_VALUE;
        tiledBgImg = Image.createImage(368, 432);
        tiledBgGraphics = tiledBgImg.getGraphics();
    }

    private static void tiledBackgroundDelete() {
        tiledBgChars = null;
        tiledBgMap = null;
        tiledBgGraphics = null;
        tiledBgImg = null;
    }

	// The background is cached in a 368x432 wrap-around image; when scrolling by at most
	// one tile only the newly exposed tile column/row is redrawn, otherwise everything is.
	private static void tiledBackgroundDraw( int cx , int cy , Graphics g )
		{
		if( cx >= ( tiledBgWidth << 4 ) - 352 )
			cx = ( tiledBgWidth << 4 ) - 352 - 1;
		if( cx < 0 )
			cx = 0;
		if( cy >= ( tiledBgHeight << 4 ) - 416 )
			cy = ( tiledBgHeight << 4 ) - 416 - 1;
		if( cy < 0 )
			cy = 0;

		int tileX = cx;
		int tileY = cy;

		Graphics gameScreenBg = tiledBgGraphics;

		int realTx = tileX % 368;
		int realTy = tileY % 432;

		int distX = tileX - tiledBgLastX;
		int distY = tileY - tiledBgLastY;
		if( distX < 0 )
			distX = -distX;
		if( distY < 0 )
			distY = -distY;
		if( distX <= 16 && distY <= 16 )
			{
			if( ( tileX >> 4 ) != ( tiledBgLastX >> 4 ) )
				{
				int rtx = realTx >> 4 << 4;
				int rty = realTy & 0xfffffff0;

				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 );

				if( tileX > tiledBgLastX )
					{
					rtx += 352;
					if( rtx >= 368 )
						rtx -= 368;
					tile += 22;
					}

				for( int y = 0 , tmpTile = tile ; y < 27 ; y++ , tmpTile += tiledBgWidth )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rty += 16;
					if( rty >= 432 )
						rty = 0;
					}
				}

			if( ( tileY >> 4 ) != ( tiledBgLastY >> 4 ) )
				{
				int rtx = realTx >> 4 << 4;
				int rty = realTy & 0xfffffff0;

				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 );

				if( tileY > tiledBgLastY )
					{
					rty += 416;
					if( rty >= 432 )
						rty -= 432;
					tile += 26 * tiledBgWidth;
					}

				for( int x = 0 , tmpTile = tile ; x < 23 ; x++ , tmpTile++ )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rtx += 16;
					if( rtx >= 368 )
						rtx = 0;
					}
				}
			}
		else
			{
			int rtx = realTx >> 4 << 4;
			int rty = realTy & 0xfffffff0;

			for( int x = 0 ; x < 23 ; x++ )
				{
				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 ) + x;

				for( int y = 0 , tmpTile = tile ; y < 27 ; y++ , tmpTile += tiledBgWidth )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rty += 16;
					if( rty >= 432 )
						rty = 0;
					}

				rtx += 16;
				if( rtx >= 368 )
					rtx = 0;
				}
			}

		g.drawImage( tiledBgImg , -realTx , -realTy , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx + 368 , -realTy , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx , -realTy + 432 , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx + 368 , -realTy + 432 , Graphics.TOP | Graphics.LEFT );

		tiledBgLastX = tileX;
		tiledBgLastY = tileY;
		}

	private static int sqrtRout( int n )
		{
		if( n <= 0 )
			return 1;
		int m = n;
		while( true )
			{
			final int g = m;
			m = g + n / g >> 1;

			if( m >= g || m <= 0 )
				return m; // Stop once the estimate no longer decreases or leaves the positive range
			}
		}

	private static int atanRout( int x , int y )
		{
		int i = 0;
		if( x < 0 )
			{
			i |= 0x100;
			x = -x;
			}
		if( y < 0 )
			{
			i |= 0x80;
			y = -y;
			}
		if( x == y )
			return atantab[ 512 + ( i >> 6 ) ] & 255;
		if( y < x )
			{
			i |= 0x40;
			int h = x;
			x = y;
			y = h;
			}
		if( y == 0 )
			return atantab[ i ] & 255;
		return atantab[ ( x << 6 ) / y + i ] & 255;
		}

	private static void drawScores( Graphics g , int x , int y )
		{
		int first, second;

		if( matchInPenalties || m_masterState == 9 )
			{
			first = 0;
			second = 1;
			}
		else
			{
			first = matchHomeTeam;
			second = matchHomeTeam ^ 1;
			}

		int s1 = theTeams[ first ][ 8 ];
		int s2 = theTeams[ second ][ 8 ];

		for( int i = 0 ; i < 13 ; i++ )
			tempDataBuff[ i ] = ' ';

		for( int i = 0 ; i < 3 ; i++ )
			{
			tempDataBuff[ i ] = m_menuSystem.m_menuShortTeamNames[ first ][ i + 1 ];
			tempDataBuff[ i + 10 ] = m_menuSystem.m_menuShortTeamNames[ second ][ i + 1 ];
			}

		tempDataBuff[ 5 ] = ( byte ) ( '0' + ( s1 % 10 ) );
		if( s1 >= 10 )
			tempDataBuff[ 4 ] = ( byte ) ( '0' + ( s1 / 10 ) );

		tempDataBuff[ 6 ] = '-';

		int i = 7;

		if( s2 >= 10 )
			{
			tempDataBuff[ 7 ] = ( byte ) ( '0' + ( s2 / 10 ) );
			i = 8;
			}
		else
			{
			if( matchInPenalties || m_masterState == 9 )
				i = 8;
			}

		tempDataBuff[ i ] = ( byte ) ( '0' + ( s2 % 10 ) );

		tempDataBuff[ 13 + i ] = 0;

		if( matchInPenalties || m_masterState == 9 )
			{
			m_menuSystem.drawString( g , tempDataBuff , 0 , 3 , 5 , y - 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 10 , 3 , 5 , m_menuSystem.m_fontImageOffsets[ 376 + 1 ] + y + 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 4 , 2 , 30 , y - 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 7 , 2 , 30 , m_menuSystem.m_fontImageOffsets[ 376 + 1 ] + y + 3 , Graphics.TOP | Graphics.LEFT );

			y += 4;
			int h = 15;
			for( i = 9 ; i >= 0 ; --i )
				{
				int checkImageNum = penresults[ 9 - i ];

				if( checkImageNum == -1 )
					{
					checkImageNum = 0;
					}
				else if( checkImageNum == 1 )
					{
					checkImageNum = 2;
					}
				else if( checkImageNum == 0 )
					{
					checkImageNum = 1;
					}

				DrawSprite2( g , menuCheckImage , menuCheckImageOffsets , checkImageNum , x + 105 - 2 - ( ( i >> 1 ) + 1 ) * ( menuCheckImageOffsets[ 0 ] + 1 ) , y + 2 + 2 + ( ( i & 1 ) ^ 1 ) * h , true );
				}
			}
		else
			{
			m_menuSystem.drawString( g , tempDataBuff , 0 , 13 , x , y , Graphics.TOP | Graphics.LEFT );
			}
		}

	private static void Team_Init( int[] team , int teamNum , int kickOff )
		{
		team[ 0 ] = teamNum;

		team[ 6 ] = kickOff;
		team[ 4 ] = 0;
		team[ 3 ] = 0;

		formationInstCreate( team , formationX , formationY );
		formationInstGetPositions( team[ 1 ] , tempDataBuff );
		// Initialise all the players

		for( int j = 0 ; j < 11 ; j++ )
			{
			if( thePlayers[ teamNum ][ j ][ 32 ] != 3 )
				Player_Init( thePlayers[ teamNum ][ j ] , team , j );
			else
				Player_SetState( thePlayers[ teamNum ][ j ] , theTeams[ teamNum ] , 0 , 0 , 45 );
			thePlayers[ teamNum ][ j ][ 15 ] = tempDataBuff[ j ];
			}
		}

	private static void Team_ReInit( int[] team , int teamNum )
		{
		boolean anyPlayerActive = false;

		formationInstCreate( team , formationX , formationY );
		formationInstGetPositions( team[ 1 ] , tempDataBuff );

		// Initialise all the players
		for( int j = 0 ; j < 11 ; j++ )
			{
			thePlayers[ teamNum ][ j ][ 15 ] = tempDataBuff[ j ];
			if( thePlayers[ teamNum ][ j ][ 10 ] != 3 )
				{
				anyPlayerActive = true;
				}
			}

		// If every player is standing (state 3) during a corner, place a player
		// beside the ball and send him back into play.
		if( !anyPlayerActive && team[ 4 ] == 9 )
			{
			if( nPossesion == teamNum )
				{
				int j = Team_FindPlayer( teamNum , 5 );

				int newX;

				if( theBall[ 0 ] < 3145728 )
					newX = theBall[ 0 ] - 131072;
				else
					newX = theBall[ 0 ] + 196608;

				Player_SetPosition( thePlayers[ teamNum ][ j ] , newX , theBall[ 1 ] );
				Player_SetState( thePlayers[ teamNum ][ j ] , team , 0 , 0 , 23 );
				}
			}
		}

	private static int Team_FindPlayer( int nTeamNum , int nPlayerNum )
		{
		int nSideRole;

		if( ( theBall[ 0 ] < 3145728 && theTeams[ nTeamNum ][ 6 ] == 1 ) || ( theBall[ 0 ] > 3145728 && theTeams[ nTeamNum ][ 6 ] == 0 ) )
			nSideRole = nPlayerNum + 1;
		else
			nSideRole = nPlayerNum - 1;

		int replaceWith = -1;
		int replaceWithStd = -1;
		for( int n = 0 ; n < 11 ; n++ )
			{
			if( thePlayers[ nTeamNum ][ n ][ 32 ] < 3 )
				{
				if( thePlayers[ nTeamNum ][ n ][ 15 ] == nSideRole )
					{
					replaceWith = n;
					}

				if( thePlayers[ nTeamNum ][ n ][ 15 ] == nPlayerNum )
					{
					replaceWithStd = n;
					}
				}
			}

		if( replaceWith == -1 )
			replaceWith = replaceWithStd;
		if( replaceWith == -1 )
			replaceWith = 9;
		return replaceWith;
		}

	private static void Team_SetExclusionRunPos( int[][] players , int[] team , boolean bForceImmediate )
		{
		boolean bKGPlaced = false;
		boolean placedOne = false;

		boolean penaltyRuns = false;

		if( team[ 4 ] == 12 )
			penaltyRuns = true;

		int teamNum = team[ 0 ];
		int oppo = ( nPossesion << 1 ) + teamNum;

		byte[] arraySrc = formationX[ theBall[ 9 ] ];
		byte[] arraySrcY = formationY[ theBall[ 10 ] ];

			{
			for( int n = 0 ; n < 11 ; ++n )
				{
				tempStore[ 0 ] = arraySrc[ oppo + ( n << 2 ) ] & 0xFF;
				tempStore[ 0 ] <<= 16;
				tempStore[ 1 ] = arraySrcY[ oppo + ( n << 2 ) ] & 0xFF;
				tempStore[ 1 ] <<= 16;

				if( n != 0 && ( nPossesion != teamNum || penaltyRuns == true ) )
					gameAdjustExclusionZone( tempStore , penaltyRuns ? 1 : 0 );

				if( bForceImmediate )
					{
					int runType = players[ n ][ 10 ];
					if( runType != 13 && runType != 12 && runType != 27 && runType != 26 && runType != 32 && runType != 23 && runType != 22 && runType != 33
							&& runType != 28 && players[ n ][ 32 ] != 3 && players[ n ][ 32 ] != 2 && players[ n ][ 32 ] != 4 )
						{
						Player_SetPosition( players[ n ] , tempStore[ 0 ] , tempStore[ 1 ] );
						Player_SetState( players[ n ] , team , 0 , 0 , 3 );
						placedOne = true;
						}
					else if( runType == 22 || runType == 12 || runType == 26 || runType == 32 || runType == 28 )
						{
						Player_SetPosition( players[ n ] , players[ n ][ 0 ] + players[ n ][ 6 ] * players[ n ][ 3 ] , players[ n ][ 1 ] + players[ n ][ 6 ] * players[ n ][ 4 ] );
						Player_SetState( players[ n ] , team , 0 , 0 , players[ n ][ 11 ] );
						placedOne = true;
						}
					if( players[ n ][ 10 ] == 23 )
						{
						bKGPlaced = true;
						}
					}
				else
					{
					Player_SetState( players[ n ] , team , tempStore[ 0 ] , tempStore[ 1 ] , 4 );
					}
				}
			}

		// If nobody is already returning to the ball during a corner, place a player
		// beside the ball and send him back into play.
		if( bForceImmediate && !bKGPlaced && team[ 4 ] == 9 )
			{
			if( nPossesion == teamNum )
				{
				int j = Team_FindPlayer( teamNum , 5 );

				int newX;

				if( theBall[ 0 ] < 3145728 )
					newX = theBall[ 0 ] - 131072;
				else
					newX = theBall[ 0 ] + 196608;

				if( placedOne )
					{
					Player_SetPosition( players[ j ] , newX , theBall[ 1 ] );
					Player_SetState( players[ j ] , team , 0 , 0 , 23 );
					}
				}
			}
		}

	private static void Team_SetState( int[] team , int state , boolean resetFocus )
		{
		int teamNum = team[ 0 ];
		int[][] players = thePlayers[ teamNum ];

		team[ 4 ] = state;

		// Number of players out of play
		int num = 0;
		for( int n = 0 ; n < 11 ; n++ )
			{
			if( players[ n ][ 32 ] < 3 )
				continue;
			num++;
			}

		team[ 5 ] = num;

		switch( state )
			{

			case 0:
			{
			ResetPassingTargets();
			formationInstGetTunnelStartPositions( team );
			for( int n = 0 ; n < 11 ; n++ )
				{
				if( players[ n ][ 32 ] >= 3 )
					continue;
				Player_SetState( players[ n ] , team , 0 , 0 , 0 );
				Player_SetPosition( players[ n ] , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] );
				}
			formationInstGetTunnelDestPositions( team );

			for( int n = 0 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 3 )
					continue;
				Player_RunTo( players[ n ] , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , n );
				}

			formationInstGetKickOffPositions( team , nPossesion , true , false );
			playerMain[ teamNum ] = players[ 10 ];
			}
			break;

			case 1:
			{
			formationInstGetKickOffPositions( team , nPossesion , true , false );

			for( int n = 0 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 4 )
					continue;

				Player_SetState( players[ n ] , team , 0 , 0 , 1 );
				}

			playerMain[ teamNum ] = players[ 10 ];
			}
			break;

			case 2:
			{
			ResetPassingTargets();
			for( int n = 0 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}

			if( nPossesion == teamNum )
				{
				Player_SetState( players[ 9 ] , team , 0 , 0 , 7 );
				Player_SetState( players[ 10 ] , team , 0 , 0 , 2 );
				players[ 10 ][ 27 ] = 9;
				players[ 10 ][ 26 ] = 9;
				players[ 9 ][ 27 ] = -1;
				players[ 9 ][ 26 ] = -1;
				if( nPossesion == 0 )
					{
					longPassTarget = 9;
					shortPassTarget = 9;
					}
				}

			playerMain[ teamNum ] = players[ 10 ];
			}
			break;

			case 3:
			{
			// The scorer and players 5-10 head either to the scorer's spot
			// or to a random spot at the edge of the pitch.
			int nYRise = 0;
			int nG = getRandom() & 255;

			if( nG > 128 )
				{
				nYRise = ( ( players[ nScoredPlayerNum ][ 0 ] ) >> 16 );
				nG = ( ( players[ nScoredPlayerNum ][ 1 ] ) >> 16 );
				}
			else
				{
				nYRise = 48;

				nYRise = ( nG * nYRise ) >> 8;

				if( ( players[ nScoredPlayerNum ][ 0 ] ) < 3145728 )
					nYRise++;
				else
					nYRise = 95 - nYRise;

				nG = 1;
				if( team[ 6 ] == 1 )
					nG = 160 - nG;
				}

			nYRise <<= 16;
			nG <<= 16;

			Player_SetState( players[ nScoredPlayerNum ] , team , nYRise , nG , 4 );

			players[ nScoredPlayerNum ][ 6 ] -= nScoredPlayerNum;

			for( int n = 5 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 4 )
					continue;
				Player_SetState( players[ n ] , team , nYRise , nG , 4 );
				players[ n ][ 6 ] -= n;
				}
			}
			break;

			case 4:
			{
			for( int n = ( ( resetFocus ) ? 0 : 1 ) ; n < 11 ; n++ )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}
			}
			break;

			case 5:
			{
			formationInstGetTunnelDestPositions( team );
			for( int n = 0 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 21 );

				players[ n ][ 11 ] = 21;
				}
			formationInstGetTunnelStartPositions( team );
			}
			break;

			case 7:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion == teamNum )
				{
				int runTo = 12;
				int j = Team_FindPlayer( teamNum , 5 );
				int offset = 131072;
				if( theBall[ 0 ] < 48 )
					offset = 65536;

				setPeiceTimer = 0;

				Player_SetState( players[ j ] , team , theBall[ 0 ] + offset , theBall[ 1 ] , runTo );
				playerMain[ teamNum ] = players[ j ];
				}
			}
			break;

			case 8:
			{
			formationInstGetKickOffPositions( team , nPossesion , false , false );

			for( int n = 1 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 4 );
				}

			// allocate a player to run for da ball
			int j = 0;
			if( nPossesion == teamNum )
				{
				setPeiceTimer = 0;
				int ybud = ( players[ j ][ 24 ] << 2 ) << 16;
				int cy = theBall[ 1 ] - ybud;
				Player_SetState( players[ j ] , team , theBall[ 0 ] , cy , 14 );
				playerMain[ teamNum ] = players[ j ];
				// the other player stands by...
				playerMain[ 1 - teamNum ] = players[ 10 ];
				gameForceHumanPlayerSelect = true;
				}
			}
			break;

			case 9:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion == teamNum )
				{
				int runTo = 22;
				int j = Team_FindPlayer( teamNum , 5 );

				setPeiceTimer = 0;

				int newX;
				if( theBall[ 0 ] < 3145728 )
					newX = theBall[ 0 ] - 131072;
				else
					newX = theBall[ 0 ] + 196608;

				Player_SetState( players[ j ] , team , newX , theBall[ 1 ] , runTo );
				playerMain[ teamNum ] = players[ j ];
				}
			}
			break;

			case 10:
			{
			formationInstGetKickOffPositions( team , nPossesion , false , false );

			for( int n = 1 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 4 );
				}

			if( nPossesion == teamNum && resetFocus )
				{
				int cy = 10;
				if( team[ 6 ] == 0 )
					cy = 160 - cy;

				setPeiceTimer = 0;
				Player_SetState( players[ 0 ] , team , 3145728 , cy << 16 , 24 );
				playerMain[ teamNum ] = players[ 0 ];
				}
			}
			break;

			case 11:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion != teamNum )
				{
				buildWall( teamNum );
				break;
				}

			int j = Team_FindPlayer( teamNum , 5 );
			setPeiceTimer = 0;
			Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] - ( players[ j ][ 23 ] << 16 ) , 26 );
			playerMain[ teamNum ] = players[ j ];
			}
			break;

			case 12:
			{
			Team_SetExclusionRunPos( players , team , false );
			if( nPossesion == teamNum )
				{
				int j = Team_FindPlayer( teamNum , 9 );
				int offset = -131072;
				if( team[ 6 ] == 0 )
					offset = -offset;

				Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] + offset , 28 );
				playerMain[ teamNum ] = players[ j ];
				}
			}
			break;

			case 13:
			{
			for( int n = 10 ; n >= 0 ; --n )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}
			if( sentOffTeam == teamNum )
				Player_SetState( players[ sentOffPlayer ] , team , -( 20 << 16 ) , ( 80 << 16 ) , 4 );
			}
			break;

			case 14:
			{
			Team_SetPenaltiesRunPos( players , team );
			if( nPossesion == teamNum )
				{
				int j = Pentaker[ teamNum ];

				// re-initialise the penalty taker 'j'
				Player_Init( players[ j ] , team , j );

				players[ j ][ 0 ] = 3145728;
				players[ j ][ 1 ] = 7864320;

				Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] - 3 , 28 );
				playerMain[ teamNum ] = players[ j ];
				}
			}
			break;

			default:
				break;
			}
		}

    private static void Player_Init(int[] nStats, int[] nTeam, int nPlayer) {
        for (int i = 0; i < 32; i++) {
            nStats[i] = 0;
        }
        nStats[12] = nPlayer;
        nStats[18] = nTeam[6];
        // one movement bit per player, interleaved by team
        nStats[7] = 1 << ((10 - nPlayer) * 2) + nTeam[0];
        if (nStats[18] == 1) {
            nStats[24] = 1;
        } else {
            nStats[24] = -1;
        }
    }

    private static void ResetPassingTargets() {
        shootingSettingPower = false;
        passingSettingPower = false;
        throughballavailable = false;
        shortPassTargetAheadOfPlayer = false;
        longPassTarget = -1;
        shortPassTarget = -1;
        crosstoPlayer = -1;
        shotPower = 7;
        shootingSettingPower = false;
        passingSettingPower = false;
        passPower = 7;
        passingTriggered = false;
        shootingTriggered = false;
    }

    private static void Team_SetKickOffPos(int[] nTeam) {
        formationInstGetKickOffPositions(nTeam, nPossesion, true, false);
        int k = nTeam[0];
        for (int i = 0; i < 11; i++) {
            if (thePlayers[k][i][32] < 4) {
                Player_SetPosition(thePlayers[k][i], nTeam[9 + (i * 2) + 0], nTeam[9 + (i * 2) + 1]);
                Player_SetState(thePlayers[k][i], nTeam, 0, 0, 3);
            }
        }
        nTeam[5] = 11;
    }

    private static void Player_SetState(int[] nStats, int[] nTeam, int nArg2, int nArg3, int nState) {
        int i;
        if (nStats[32] == 4) {
            return;
        }
        int nLastState = nStats[10];
        if (nTeam[0] == 0 && (nState == 18 || nState == 19)) {
            nState = 10;
        }
        if (nState == -1) {
            nState = 3;
        }
        if (nStats[10] == 45) {
            Player_SetPosition(nStats, -196608, 4587520);
            return;
        }
        int i2 = nState * 4;
        int nPlayer = nStats[12];
        nStats[10] = nState;
        nStats[17] = playerStateTable[i2 + 0] & 255;
        nStats[16] = playerStateTable[i2 + 1];
        nStats[11] = playerStateTable[i2 + 2];
        nStats[22] = 0;
        nStats[8] = 0;
        int nFlags = playerStateTable[i2 + 3];
        if (nState == 14) {
            nFlags |= 32;
        }
        if ((nFlags & 1) != 0) {
            Player_RunTo(nStats, nArg2, nArg3, nPlayer);
        }
        if ((nFlags & 2) != 0) {
            moveBitArray &= nStats[7] ^ -1;
        }
        if ((nFlags & 4) != 0) {
            nTeam[5] = nTeam[5] + 1;
        }
        if ((nFlags & 8) != 0) {
            if (nStats[0] < 3145728) {
                nStats[25] = 8;
            } else {
                nStats[25] = 24;
            }
        }
        if ((nFlags & 16) != 0) {
            if (nStats[18] == 0) {
                nStats[25] = 16;
            } else {
                nStats[25] = 0;
            }
        }
        if ((nFlags & 32) != 0) {
            nStats[22] = 18 - (((1 - SmallMenuSystem.gdDifficulty) * 18) >> 2);
            if (nState == 30 && nWeatherConditions == 1) {
                nStats[22] = nStats[22] + (((1 - SmallMenuSystem.gdDifficulty) * 18) >> 2);
            }
        }
        if ((nFlags & 64) != 0) {
            nStats[21] = matchTimer;
        }
        if (nState == 3) {
            int nDX = (theBall[0] - nStats[0]) >> 16;
            int nDY = (theBall[1] - nStats[1]) >> 16;
            if ((nDX * nDX) + (nDY * nDY) < 9) {
                if (nStats[18] == 0) {
                    i2 = 4;
                } else {
                    i2 = 0;
                }
            } else {
                int nAngle = (atanRout(nDX, nDY) + 16) & 224;
                i2 = (nAngle <= 64 || nAngle > 192) ? 0 : 4;
            }
            nStats[25] = i2 << 2;
            moveBitArray &= nStats[7] ^ -1;
        } else if (nState == 1) {
            Player_RunTo(nStats, nTeam[9 + (nPlayer * 2) + 0], nTeam[9 + (nPlayer * 2) + 1], nTeam[0]);
        } else if (nState == 21) {
            Player_RunTo(nStats, nTeam[9 + (nPlayer * 2) + 0], nTeam[9 + (nPlayer * 2) + 1], nTeam[0]);
        } else if (nState == 16) {
            Player_RunTo(nStats, theBall[0], theBall[1], nTeam[0]);
        } else if (nState == 7) {
            nStats[21] = 9;
        } else if (nState == 8) {
            nStats[21] = 0;
            nStats[30] = 0;
            nStats[6] = 10000;
            nStats[27] = -1;
            nStats[26] = -1;
            nStats[28] = -1;
            nStats[14] = 1;
            shotPower = 7;
            shootingTriggered = false;
            passPower = 7;
            passingTriggered = false;
            passingSettingPower = false;
            shootingSettingPower = false;
            throughballavailable = false;
            shortPassTargetAheadOfPlayer = false;
            if (nTeam[0] == 0) {
                if (nLastState == 3 || nLastState == 7 || nLastState == 10) {
                    nStats[17] = 104;
                    moveBitArray &= nStats[7] ^ -1;
                    m_joystick &= 16 ^ -1;
                }
            } else {
                nStats[31] = 0;
                nStats[4] = (nStats[34] & 255) * nStats[24] << 9;
                moveBitArray |= nStats[7];
            }
            nStats[25] = ((atanRout(nStats[3], nStats[4]) + 16) & 224) >> 5;
            nStats[25] = nStats[25] << 2;
            theBall[17] = sintab[nStats[25] << 3] * 3;
            theBall[18] = sintab[((nStats[25] << 3) + 64) & 255] * 3;
        } else if (nState == 10) {
            if (nTeam[0] == 0) {
                nStats[6] = 10000;
                if ((moveBitArray & nStats[7]) != 0) {
                    return;
                }
                m_joystick &= 16 ^ -1;
                nStats[17] = 104;
                nStats[3] = 0;
                nStats[4] = 0;
                if (nStats[18] == 0) {
                    nStats[25] = 16;
                } else {
                    nStats[25] = 0;
                }
            } else {
                int[] nEnemy = playerMain[nTeam[0] ^ 1];
                if ((moveBitArray & nEnemy[7]) != 0) {
                    i = (nEnemy[3] << 4) + nEnemy[0];
                    i2 = (nEnemy[4] << 4) + nEnemy[1];
                } else {
                    i = nEnemy[0];
                    i2 = nEnemy[1];
                }
                nStats[20] = nEnemy[25];
                Player_RunTo(nStats, i, i2, nTeam[0]);
            }
        } else if (nState != 39 && nState != 40) {
            if (nState != 18 && nState != 19 && nState != 35) {
                if (nState == 30) {
                    moveBitArray |= nStats[7];
                    i2 = nStats[25] << 3;
                    nStats[3] = (((sintab[i2] * (nStats[34] & 255)) * 3) / 2) >> 8;
                    nStats[4] = (((sintab[(i2 + 64) & 255] * (nStats[34] & 255)) * 3) / 2) >> 8;
                    nStats[6] = 13;
                    if (nWeatherConditions == 1) {
                        nStats[3] = (nStats[3] * 3) / 2;
                        nStats[4] = (nStats[4] * 3) / 2;
                    }
                } else if (nState == 13) {
                    theBall[11] = 1;
                    theBall[0] = nStats[0];
                    theBall[1] = nStats[1];
                    theBall[2] = 294912;
                    nStats[14] = 1;
                } else if (nState == 34) {
                    // run at one and a half times the normal speed, then restore it
                    i = nStats[34];
                    nStats[34] = ((nStats[34] & 255) * 3) >> 1;
                    nStats[35] = 32768 / nStats[34];
                    Player_RunTo(nStats, nArg2, nArg3, nStats[12]);
                    nStats[34] = i;
                    nStats[35] = 32768 / (i & 255);
                } else if (nState == 4 && nStats[12] == 0 && (nArg3 < 0 || nArg3 >= 10485760)) {
                    if (nArg3 < 0) {
                        Player_RunTo(nStats, nArg2, 100, nPlayer);
                    } else {
                        Player_RunTo(nStats, nArg2, 10420224, nPlayer);
                    }
                }
            } else {
                if (nState != 18 && nState != 35) {
                    int[] nEnemy = playerMain[nTeam[0] ^ 1];
                    if ((moveBitArray & nEnemy[7]) != 0) {
                        i = (nEnemy[3] << 4) + nEnemy[0];
                        i2 = (nEnemy[4] << 4) + nEnemy[1];
                    } else {
                        i = nEnemy[0];
                        i2 = nEnemy[1];
                    }
                } else if (theBall[11] == 0) {
                    i = (theBall[3] << 2) + theBall[0];
                    i2 = (theBall[4] << 2) + theBall[1];
                } else {
                    i = theBall[0];
                    i2 = theBall[1];
                }
                Player_RunTo(nStats, i, i2, nTeam[0]);
                nStats[6] = 100;
                nStats[20] = 40000;
                nStats[21] = 8;
            }
        } else {
            // run at double the normal speed, then restore it
            i = nStats[34];
            nStats[34] = (nStats[34] & 255) << 1;
            nStats[35] = 32768 / nStats[34];
            Player_RunTo(nStats, nArg2, nArg3, nStats[12]);
            nStats[34] = i;
            nStats[35] = 32768 / (i & 255);
        }
        if (nState == 45) {
            nStats[22] = Integer.MIN_VALUE;
        }
    }

    private static void Player_SetPosition(int[] nStats, int nX, int nY) {
        nStats[0] = nX;
        nStats[1] = nY;
    }

    private static void Player_RunTo(int[] nStats, int nX, int nY, int i) {
        if (nStats[32] <= 4) {
            int nDX = (nX - nStats[0]) >> 16;
            int nDY = (nY - nStats[1]) >> 16;
            int nDist = sqrtRout((nDX * nDX) + (nDY * nDY));
            int nAngle = atanRout(nDX, nDY);
            nStats[6] = (nDist * nStats[35]) >> 8;
            nStats[3] = (sintab[nAngle] * (nStats[34] & 255)) >> 7;
            nStats[4] = (sintab[(nAngle + 64) & 255] * (nStats[34] & 255)) >> 7;
            nStats[8] = (getRandom() & 3) << 2;
            nStats[25] = ((nAngle + 16) & 224) >> 3;
            moveBitArray = nStats[7] | moveBitArray;
        }
    }

    private static void Player_LockOnBall(int[] nStats, int nX, int nY, int i) {
        int nDX = (nX - nStats[0]) >> 16;
        int nDY = (nY - nStats[1]) >> 16;
        int nDist = sqrtRout((nDX * nDX) + (nDY * nDY));
        int nAngle = atanRout(nDX, nDY);
        int nResult = (((nAngle + 16) & 224) >> 3) - nStats[25];
        if (((nResult + 8) & 31) <= 16) {
            nStats[6] = (nDist * nStats[35]) >> 8;
            nStats[3] = (sintab[nAngle] * (nStats[34] & 255)) >> 7;
            nStats[4] = (sintab[(nAngle + 64) & 255] * (nStats[34] & 255)) >> 7;
            nStats[25] = ((nAngle + 16) & 224) >> 3;
        }
    }

    private static void Player_Kick(int[] nStats, int nAngle, int nSpeed, boolean bShot) {
        theBall[3] = (sintab[nAngle] * nSpeed) >> 7;
        theBall[4] = (sintab[(nAngle + 64) & 255] * nSpeed) >> 7;
        theBall[5] = 0;
        gameCollectTimer = 5;
        gameCollectID = nStats[7];
        nStats[14] = 0;
        canChangePlayer = true;
        if (nStats[2] > 40) {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, nStats[11]);
        } else if (bShot) {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, 38);
        } else {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, 44);
        }
        theBall[11] = 0;
        ResetPassingTargets();
    }

    private static boolean Player_Shoot(int[] nStats, int nTeamNum, int nAimOffset, boolean bVolley) {
        int nTemp = shotPower;
        shotPower = 7;
        shootingTriggered = false;
        boolean bIsPenalty = (m_gameState & 786432) != 0;
        boolean bIsLongShot = !bIsPenalty && !bVolley && (nTeamNum != 1 || (getRandom() & 63) < 20) && nTemp > 35;
        boolean bOutOfPlay;
        int nDist;
        int nAngle;
        if (bIsPenalty) {
            int nBase = 0;
            if (!matchInPenalties) {
                nBase = 128 * (1 - nStats[18]);
            }
            if (PenaltyXAim > 0 && PenaltyXAim < 55) {
                PenaltyXAim = (PenaltyXAim * 3) >> 1;
            }
            if ((theBall[1] >> 16) < 80) {
                nAngle = (nBase - PenaltyXAim) & 255;
            } else {
                nAngle = (nBase + PenaltyXAim) & 255;
            }
            bOutOfPlay = false;
            nDist = 0;
        } else {
            int nDX = 48 - (nStats[0] >> 16);
            int nAimDX;
            if (nDX > 0) {
                nAimDX = nDX + nAimOffset;
            } else {
                nAimDX = nDX - nAimOffset;
            }
            int nDY;
            if (nStats[18] == 0) {
                nDY = -(nStats[1] >> 16);
            } else {
                nDY = 160 - (nStats[1] >> 16);
            }
            nDist = sqrtRout((nDY * nDY) + (nAimDX * nAimDX));
            bOutOfPlay = nDY < -100 || nDY > 100;
            nAngle = atanRout(nAimDX, nDY);
            int nResult = nAngle - (nStats[25] << 3);
            if (nResult < 0) {
                nResult = -nResult;
            }
            if (nResult > 128) {
                nResult = 256 - nResult;
            }
            if ((!bVolley && nResult > 64) || bOutOfPlay) {
                nAngle = nStats[25] << 3;
            }
        }
        if (bOutOfPlay) {
            nTemp = 0;
        } else {
            SmallMenuSystem.gdMatchStats[2 + nTeamNum]++;
        }
        if (bIsPenalty) {
            Player_Kick(nStats, nAngle, ((((nStats[34] >> 16) & 255) * ((nTemp << 16) / 70)) >> 15) + 1, true);
        } else if (bOutOfPlay) {
            Player_Kick(nStats, nAngle, ((nStats[34] >> 16) & 255) >> 1, true);
        } else {
            Player_Kick(nStats, nAngle, (nStats[34] >> 16) & 255, true);
        }
        if (theBall[2] < 131072) {
            theBall[5] = 69632;
        }
        if (bVolley) {
            theBall[2] = 458752;
            theBall[0] = nStats[0];
            theBall[1] = nStats[1];
        }
        if (bIsPenalty) {
            if (PenaltyYAim != 0) {
                theBall[5] = 40960 + ((PenaltyYAim * 54016) / 30) + (nTemp << 8);
            } else {
                theBall[5] = nTemp << 8;
            }
            if ((getRandom() & 255) > 180 && nTemp > 52) {
                theBall[5] = theBall[5] + (8192 + nTemp << 3);
            }
        } else if (bIsLongShot || bOutOfPlay) {
            theBall[5] = ((((nDist << 14) / ((nDist << 6) >> 4)) + 768) * 12288) >> 9;
            if (bOutOfPlay) {
                theBall[5] = (theBall[5] * 3) >> 1;
            }
            theBall[5] = theBall[5] + (theBall[5] >> 4);
        }
        theBall[12] = 0;
        return true;
    }

    private static boolean Player_Pass_Through_Ball(int[] nStats, int nTeamNum, int[] nReceiver) {
        int nGoalLineY;
        int nFromX = nStats[0];
        int nFromY = nStats[1];
        int nToX = nReceiver[0];
        int nToY = nReceiver[1];
        int nLead = sqrtRout(6400 - (((theBall[1] >> 16) - 80) * ((theBall[1] >> 16) - 80))) >> 2;
        if (nStats[18] == 0) {
            nGoalLineY = 0;
        } else {
            nGoalLineY = 160;
        }
        int nGoalAngle = atanRout(48 - (nReceiver[0] >> 16), nGoalLineY - (nReceiver[1] >> 16));
        int nLeadX = nLead * sintab[nGoalAngle];
        int nLeadY = nLead * sintab[(nGoalAngle + 64) & 255];
        int nAngle = atanRout(((nToX - nFromX) + nLeadX) >> 16, ((nToY - nFromY) + nLeadY) >> 16);
        int nDX = sintab[nAngle & 255];
        int nDY = sintab[(nAngle + 64) & 255];
        int nDist = ((((nToX - nFromX) + nLeadX) >> 16) * nDX) + (((nToY - nFromY) + nLeadY) >> 16) * nDY;
        Player_SetState(nReceiver, theTeams[nTeamNum], (((nDist >> 16) + 2) * nDX) + nFromX, (((nDist >> 16) + 2) * nDY) + nFromY, 34);
        int nTime = nReceiver[6];
        if (nTime < 5) {
            nTime = 5;
        }
        nReceiver[21] = 50;
        int nPower = ((nDist / (nTime << 16) * 8 + 15) & 255) + (((((nDist >> 1) * (nDist >> 17)) * 3) >> 1) >> 16);
        int nMaxPower = (((nStats[34] >> 16) & 255) * 7) >> 2;
        if (nPower > nMaxPower) {
            nPower = nMaxPower;
        }
        if (nPower < 150) {
            nPower = 150;
        }
        Player_Kick(nStats, nAngle, nPower * 5 / 4, false);
        theBall[12] = 1;
        return true;
    }

    private static void Player_Pass(int[] nStats, int nTeamNum, int nKickPower, int nTarget) {
        boolean bLobThrough = nKickPower < 0;
        if (!bLobThrough) {
            nKickPower = (nKickPower * 3) >> 1;
        }
        passPower = 7;
        throughballavailable = false;
        passingSettingPower = false;
        passingTriggered = false;
        if (nPossesion == 1) {
            selectHumanDefenceTimer = -1;
        }
        int[] nReceiver = thePlayers[nTeamNum][nTarget];
        int nOffsetY;
        if (bLobThrough) {
            nOffsetY = 0;
        } else {
            nOffsetY = (nReceiver[18] << 1) << 16;
        }
        int nDX = ((nReceiver[0] - theBall[0]) >> 16);
        int nDY = ((nReceiver[1] + nOffsetY - theBall[1]) >> 16);
        int nAngle = atanRout(nDX, nDY);
        int nPower = 0;
        int nDist = 0;
        if ((nDX * nDX) + (nDY * nDY) > 400 || bLobThrough) {
            nDist = sqrtRout((nDX * nDX) + (nDY * nDY));
            if (bLobThrough) {
                nKickPower = (nDist << 6) >> 4;
                if (nKickPower < 4) {
                    nKickPower = 4;
                }
                if (nKickPower > 100) {
                    nKickPower = 100;
                }
            }
            int nTime = (nDist << 14) / nKickPower;
            if (bLobThrough) {
                nTime += 768;
                nKickPower <<= 1;
            }
            nPower = (nTime * 12288) >> 9;
        }
        Player_Kick(nStats, nAngle, nKickPower, false);
        theBall[5] = nPower;
        Player_SetState(nReceiver, theTeams[nTeamNum], 0, 0, 7);
        if (bLobThrough) {
            nReceiver[21] = 72;
            nReceiver[22] = 72;
        }
        theBall[12] = 1;
    }

    public static void copyPlayerStats(byte[] menuData, int nPlayerNum, byte[] menuOffset, int team, boolean AdjustSkill) {
        int nSkill;
        int data_index = 42 + (nPlayerNum * 360);
        theTeams[team][1] = menuData[data_index + 16] & 255;
        theTeams[team][2] = menuData[data_index + 17] & 255;
        teamCols[(team * 4) + 0] = menuData[data_index + 18];
        teamCols[(team * 4) + 1] = menuData[data_index + 19];
        teamCols[(team * 4) + 2] = menuData[data_index + 20];
        teamCols[(team * 4) + 3] = menuData[data_index + 21];
        if (team == 0) {
            nSkill = (SmallMenuSystem.gdDifficulty - 1) * 12;
            if (SmallMenuSystem.gdDifficulty == 2) {
                nSkill += 8;
            }
            if (SmallMenuSystem.gdMatchType == 5) {
                nSkill += SmallMenuSystem.m_SkillBanding;
            } else if (SmallMenuSystem.gdMatchType == 3) {
                nSkill += SmallMenuSystem.m_SkillBanding;
            }
        } else {
            if (AdjustSkill) {
                int goalDiff = theTeams[1][8] - theTeams[0][8];
                theTeams[1][2] = theTeams[1][2] + goalDiff;
                if (theTeams[1][2] < 0) {
                    theTeams[1][2] = 0;
                }
                if (theTeams[1][2] > 10) {
                    theTeams[1][2] = 10;
                }
            }
            nSkill = 0;
            if (SmallMenuSystem.gdMatchType == 5) {
                nSkill = -SmallMenuSystem.m_SkillBanding;
            } else if (SmallMenuSystem.gdMatchType == 3) {
                nSkill = -SmallMenuSystem.m_SkillBanding;
            }
        }
        if (team == 0 && SmallMenuSystem.gdDifficulty == 0) {
            nSkill <<= 1;
        }
        if (nWeatherConditions == 1) {
            nSkill += 4;
        }
        data_index += 30;
        for (int nPlayer = 0; nPlayer < 11; nPlayer++) {
            int[] player = thePlayers[team][nPlayer];
            int nSquadSlot;
            if (menuOffset == null) {
                nSquadSlot = nPlayer;
            } else {
                nSquadSlot = menuOffset[nPlayer];
            }
            int playerData = data_index + (nSquadSlot * 22);
            if (team == 0) {
                player[32] = SmallMenuSystem.gdBookings[nSquadSlot];
                if (player[32] == 3) {
                    m_playerInjury = true;
                } else if (player[10] == 45) {
                    player[10] = 3;
                    player[17] = 104;
                    player[22] = 0;
                    m_playerInjury = false;
                }
            }
            player[36] = nSquadSlot;
            System.arraycopy(menuData, playerData, SmallMenuSystem.m_menuPlayerNames[(team * 11) + nPlayer], 0, 16);
            // goalkeeper gets a lower base value
            int nBase;
            if (nPlayer == 0) {
                nBase = 100;
            } else {
                nBase = 128;
            }
            player[33] = (team * 11) + nPlayer;
            int stat24 = menuData[playerData + 18] >> 4 & 15;
            int stat16 = 170 - nSkill + ((menuData[playerData + 18] & 15) << 7) / 10;
            int stat8 = 64 + ((menuData[playerData + 20] >> 4 & 15) << 7) / 10;
            int stat0 = nBase - nSkill + ((menuData[playerData + 19] & 15) << 5) / 10 >> 1;
            if (team == 1 && SmallMenuSystem.gameCheatOn[1]) {
                stat0 = 1;
            }
            if (team == 1 && nPlayer > 0 && SmallMenuSystem.gdMatchType == 0) {
                stat0 = 25;
            }
            player[35] = 32768 / stat0;
            if (stat16 > 254) {
                stat16 = 254;
            }
            if (stat24 > 254) {
                stat24 = 254;
            }
            if (stat8 > 254) {
                stat8 = 254;
            }
            if (stat0 > 254) {
                stat0 = 254;
            }
            // four byte-sized stats packed into one int
            player[34] = (stat24 << 24) | (stat16 << 16) | (stat8 << 8) | stat0;
        }
    }

    public static void startMatch(int nMatchType, int nTeamA, int nTeamB, int nHomeTeam) {
        matchType = nMatchType;
        matchHalf = 0;
        matchPeriod = 0;
        matchHomeTeam = nHomeTeam;
        matchInPenalties = false;

        theTeams[0][8] = 0;
        theTeams[1][8] = 0;
    }

    public static Image PNG_SetPalette(byte[] ImgData, byte[] PalData, int length, int pIndex) {
        int nSize = (PalData[4] & 255) | ((PalData[5] & 255) << 8);
        System.arraycopy(PalData, (pIndex * nSize) + 8, ImgData, (PalData[0] & 255) | ((PalData[1] & 255) << 8), nSize);
        return Image.createImage(ImgData, 0, length);
    }

    public static void calcFormationForMenu(int nFormation) {
        theTeams[2][1] = nFormation;
        theTeams[2][6] = 0;
        formationInstGetKickOffPositions(theTeams[2], 0, false, true);
    }

    private static void preLoadLoadTextFix() {
        try {
            unloadGame(m_masterNextState != 3 && m_masterNextState != 8);
            SmallMenuSystem.m_menuData = ReadByteArray(SmallMenuSystem.m_languageMenuFiles[SmallMenuSystem.gdLanguage], SmallMenuSystem.m_languageMenuFilesLen[SmallMenuSystem.gdLanguage]);
            SmallMenuSystem.RemoveDownloadHelpTextFromGameModes();
            SmallMenuSystem.m_menuBgImage2 = Image.createImage("/bg_b.png");
            SmallMenuSystem.m_menuImages = new Image[7];
            SmallMenuSystem.m_menuImages[0] = Image.createImage("/ml.png");
            SmallMenuSystem.m_fontImageOffsets = null;
            SmallMenuSystem.m_fontImage = null;
            System.gc();
            SmallMenuSystem.m_fontImage = new Image[4];
            SmallMenuSystem.pngdata = ReadByteArray("/menu_font.png", 2226);
            SmallMenuSystem.paldata = ReadByteArray("/menu_fontpal.bin", 84);
            SmallMenuSystem.m_fontImage[1] = PNG_SetPalette(SmallMenuSystem.pngdata, SmallMenuSystem.paldata, 2226, 1);
            System.gc();
            SmallMenuSystem.m_fontImageOffsets = ReadByteArray("/menu_font.bin", 868);
        } catch (Exception e) {
        }
    }

    public static void setMasterState(int nState) {
        m_joystick = 0;
        m_masterState = nState;
        switch (nState) {
            case 0:
                m_gameTimer = (int) System.currentTimeMillis();
                m_gameState = 0;
                break;
            case 1:
                preLoadLoadTextFix();
            case 4:
                // hint 0 is only allowed for match type 3
                while ((hintToDisplay = (byte) (Math.abs(getRandom()) % 11)) == 0) {
                    if (SmallMenuSystem.gdMatchType == 3) {
                        break;
                    }
                }
                DDLSound.stopAllSound();
                m_gameLoadTimer = 20;
                m_goIntoPause = false;
                break;
            case 3:
                if (matchType == 4) {
                    SmallMenuSystem.Menu_SetMenu(26, 0);
                    break;
                }
                SmallMenuSystem.Menu_SetMenu(25, 0);
                break;
            case 5:
            case 9:
                matchShowScore = 68;
                if (matchNewHalf) {
                    moveBitArray = 0;
                    for (int n = 0; n < 19; n++) {
                        theBall[n] = 0;
                    }
                    theBall[0] = 3145728;
                    theBall[1] = 5242880;
                    matchTimer = 0;
                    nPossesion = matchHalf ^ matchHomeTeam;
                    int defending = nPossesion ^ 1;
                    Team_Init(theTeams[0], 0, defending);
                    Team_Init(theTeams[1], 1, defending ^ 1);
                    Team_SetState(theTeams[0], 0, true);
                    Team_SetState(theTeams[1], 0, true);
                    canShoot = true;
                    canPass = true;
                    if (nState == 9) {
                        m_gameTimer = 0;
                        matchPenCount = 0;
                        for (int n = 0; n < 10; n++) {
                            penresults[n] = -1;
                        }
                        Pentaker[1] = 10;
                        Pentaker[0] = 10;
                        matchInPenalties = true;
                        m_goalieActionInPenalties = -1;
                        m_gameState = 2048;
                    } else {
                        penNumPlayers = 1;
                        m_gameState = 2;
                        canCollectBall = false;
                    }
                    scrollPosX = 1073741824;
                    scrollPosZ = 0;
                    selectHumanDefenceTimer = -1;
                    gameCollectTimer = 1000;
                    gameCollectID = -1;
                    setPeiceTarget = -1;
                    setPeiceTimer = 0;
                    actionReplayOffset = 0;
                    actionReplayFlag = 0;
                    updatePlayer = 1;
                    radialConcern = 0;
                    for (int n = 0; n < 11; n++) {
                        comfortGridIdxs[0][n] = -1;
                        comfortGridIdxs[1][n] = -1;
                        radialPassPlayerIdxs[n] = -1;
                        radialPlayerIdxs[n] = -1;
                    }
                    for (int n = 0; n < 8; n++) {
                        radials[n] = 0;
                    }
                    for (int n = 0; n < 32; n++) {
                        radialsPass[n] = 0;
                    }
                    for (int n = 0; n < 384; n++) {
                        comfortGrid[0][n] = 0;
                        comfortGrid[1][n] = 0;
                    }
                    matchNewHalf = false;
                    matchOntoPitch = true;
                } else {
                    Team_ReInit(theTeams[0], 0);
                    Team_ReInit(theTeams[1], 1);
                }
                matchTimerCount = (int) System.currentTimeMillis() - matchTimer * matchTimerMinute;
                break;
            case 6:
                m_masterPrevState = 6;
                m_masterNextState = 8;
                if (matchHalf == 1) {
                    matchPeriod++;
                }
                matchHalf ^= 1;
                matchNewHalf = true;
                setMasterState(1);
                break;
            case 7: {
                int myTeam;
                if (SmallMenuSystem.gdMyTeam == SmallMenuSystem.gdHomeTeam) {
                    myTeam = 0;
                } else {
                    myTeam = 1;
                }
                m_matchResults[0] = (byte) SmallMenuSystem.gdMatchStats[myTeam];
                m_matchResults[1] = (byte) SmallMenuSystem.gdMatchStats[myTeam ^ 1];
                m_masterNextState = 2;
                m_masterPrevState = 7;
                setMasterState(1);
                break;
            }
            case 8:
                SmallMenuSystem.Menu_SetMenu(24, 0);
                m_masterState = 2;
                break;
            default:
                break;
        }
    }

    private static void Ball_OverTouchLine(int outPlay) {
        int nGoal;
        int penIdx;
        gameBallInPlay = 0;
        gameSetNoPossesion();
        ResetPassingTargets();
        int ballX = theBall[0] - 3145728;
        if (outPlay != 1 && ballX > -524288 && ballX < 589824 && theBall[2] < 327680) {
            Ball_InGoal(outPlay);
            nGoal = 1;
        } else {
            touchLineStore = outPlay;
            System.arraycopy(theBall, 0, theBall, 6, 3);
            m_gameTimer = 30;
            m_gameState = 32;
            Team_SetState(theTeams[0], 4, false);
            Team_SetState(theTeams[1], 4, false);
            nGoal = 0;
            if (!matchInPenalties) {
                DDLSound.playSound(0, false);
            }
        }
        if (matchInPenalties) {
            m_goalieActionInPenalties = -1;
            if (matchPenCount > 10) {
                penIdx = 8 + ((matchPenCount - 1) & 1);
            } else {
                penIdx = matchPenCount - 1;
            }
            if (penresults[penIdx] == -1) {
                penresults[penIdx] = (byte) nGoal;
                DDLSound.playSound(0, false);
            }
        }
    }

    private static void Ball_InGoal(int outPlay) {
        int side;
        int newpos;
        int sposs = nPossesion;
        if (m_goalieTouchedBall == 0) {
            sposs ^= 1;
        }
        if (outPlay == 2) {
            theBall[1] = theBall[1] - 147456;
            side = 1;
        } else {
            theBall[1] = theBall[1] + 147456;
            side = 0;
        }
        newpos = side ^ theTeams[0][6];
        nPossesion = newpos;
        theBall[5] = 0;
        theBall[4] = 0;
        theBall[3] = 0;
        DDLSound.playSound(2, false);
        SmallMenuSystem.gdMatchStats[newpos ^ 1] = SmallMenuSystem.gdMatchStats[newpos ^ 1] + 1;
        if (sposs != newpos) {
            SmallMenuSystem.gdMatchStats[4 + (newpos ^ 1)] = SmallMenuSystem.gdMatchStats[4 + (newpos ^ 1)] + 1;
            if (SmallMenuSystem.gdMatchStats[4 + (newpos ^ 1)] > SmallMenuSystem.gdMatchStats[2 + (newpos ^ 1)]) {
                SmallMenuSystem.gdMatchStats[2 + (newpos ^ 1)] = SmallMenuSystem.gdMatchStats[2 + (newpos ^ 1)] + 1;
            }
        }
        theTeams[newpos ^ 1][8] = theTeams[newpos ^ 1][8] + 1;
        nScoredPlayerNum = nLastTouchPlayerNum;
        if (matchInPenalties) {
            m_goalieActionInPenalties = -1;
            m_gameTimer = 36;
            m_gameState = 2048;
        } else {
            matchShowScore = 68;
            int scorerState;
            if (sposs == newpos) {
                m_gameState = 128;
                scorerState = 4;
                m_gameTimer = 36;
            } else {
                m_gameState = 64;
                scorerState = 3;
                m_gameTimer = 54;
            }
            Team_SetState(theTeams[newpos ^ 1], scorerState, false);
            Team_SetState(theTeams[newpos], 4, false);
        }
    }

	/******************************************************************************
		Ball_OutOfPlay: This function is called when the ball goes out of play
		and sets up the restart (outPlay 1: side-line, otherwise an end-line,
		2 choosing the far end).
 *****************************************************************************/
        private static void Ball_OutOfPlay(int outPlay)
        {
            theBall[4] = theBall[5] = theBall[3] = 0;
            if(!matchInPenalties) System.arraycopy(theBall, 6, theBall, 0, 3);

            int oldPos = nPossesion;
            if( outPlay == 1 )
            {
                if(matchInPenalties)
                {
                    m_goalieActionInPenalties = -1;
                    m_gameTimer = 18;
                    m_gameState = 0x800;
                }
                else
                {
                    nPossesion = oldPos ^ 1;                    // Opposite team into possesion
                    Team_SetState(theTeams[0], 7, false);               // No walls
                    Team_SetState(theTeams[1], 7, false);
                    m_gameState = 0x4000;

                    if(theBall[8] > 0x30000)                      // Limit restored ball height
                        theBall[2] = 0x30000;
                }
            }
            else // End-line out
            {
                int arrayIndex, GX, GY, boxX, boxY;
                if( outPlay == 2 ) arrayIndex = 1;			// Choose dex to compare with nPossesion
                else               arrayIndex = 0;
                arrayIndex = arrayIndex ^ theTeams[0][6];

                nPossesion = arrayIndex;
                int offCentre = (theBall[0]>>16) - 48;
                if( arrayIndex == oldPos )
                {
                    m_soundInst.playSound(0, false);
                    nPossesion = arrayIndex ^ 1;
                    if( offCentre < 0 ) GX = 0;
                    else                GX = 95;              // Nearest corner
                    GY	   = 159;
                    boxX = 12;
                    boxY = 28;
                }
                else									// Prepare for goal kick
                {
                    boxX = 12;
                    boxY = 16;
                    GX = 48;
                    GY = 153;
                }
				
                if( outPlay == 2 )								// Mirror for the far end
				{
					GY = 160 - GY;
					boxY = 32 - boxY;
                }
				
				if(matchInPenalties)
				{
					m_goalieActionInPenalties = -1;
					m_gameTimer = 18;
					m_gameState = 0x800;
				}
				else // Corner or goal kick
				{
					theBall[0] = (GX<<16);
					theBall[1] = (GY<<16);
					theBall[2] = 0;
					theBall[9] = boxX;
					theBall[10] = boxY;
					if( arrayIndex == oldPos )						// Corner kick
					{
						SmallMenuSystem.gdMatchStats[6+(arrayIndex^1)]++;

						Team_SetState(theTeams[0], 9, false);
						Team_SetState(theTeams[1], 9, false);
						m_gameState = 0x10000;
					}
					else                             				// Goal kick
					{
						Team_SetState(theTeams[0], 8, false);
						Team_SetState(theTeams[1], 8, false);
						m_gameState = 0x8000;
					}
				}
            }
        }

/*****************************************************************************
	buildWall: This function is called to place players 7-10 of a team in a wall.
 *****************************************************************************/
        private static void buildWall( int nTeamNum )
        {
            int post0, post1;               // Post x's, nearest to the ball first
            int pY;

            if( theBall[0] < (48<<16) ) { post0 = 48 - 7; post1 = 48 + 7; }
            else { post0 = 48 + 7; post1 = 48 - 7; }

            if( theTeams[nTeamNum][6] == 0 ) pY = 160 - (theBall[1]>>16);
			else                         pY = (theBall[1]>>16);         // Distance of ball to goal-line

            int dX0 = post0 - (theBall[0]>>16);                // Distances to the posts
            int dX1 = post1 - (theBall[0]>>16);
            int dist0 = dX0*dX0 + pY*pY;
            int dist1 = dX1*dX1 + pY*pY;

            if( (pY > 10) && (dist0 < 4096) && (dist1 < 4096) )
            {
                dist0 = sqrtRout(dist0);
                dist1 = sqrtRout(dist1);

                if( (dist0 > 0) && (dist1 > 0) )
                {
                    if( theTeams[nTeamNum][6] == 1 ) pY = -pY;

                    int nX0 = dX0*10/dist0;              // Points 10 units from the ball towards each post
                    int nY0 = pY*10/dist0;
                    int nX1 = dX1*10/dist1;
                    int nY1 = pY*10/dist1;
                    int lineX = nX1 - nX0;
                    int lineY = nY1 - nY0;

                    int len = sqrtRout(lineX*lineX + lineY*lineY);

                    if( len > 0 )
                    {
                        int stepX = ((lineX*3)<<16)/len;     // Spacing between wall players, in FP
                        int stepY = ((lineY*3)<<16)/len;

						int pX = (nX0<<16) + theBall[0];					// 1st position
						int pYPos = (nY0<<16) + theBall[1];

                        for(int n=0; n<4; n++)
                        {
                            Player_SetState(thePlayers[nTeamNum][n+7],
                                theTeams[nTeamNum],pX,pYPos,32);		// Wall state
                            pX += stepX;							// Move down the line
                            pYPos += stepY;
                        }
                    }
                }
            }
        }


/**********************************************************************************
		gameAdjustExclusionZone: Moves a player's target out of the zone of radius 24
		around the ball, keeping it on the pitch.

		Arguments: plr - Player struct; the target in [0...1] is modified
		           moveType - 1 keeps the target between y 30 and 130
 **********************************************************************************/

        private static void gameAdjustExclusionZone(int plr[], int moveType)
        {
	    int pX, pY;		// Target position (FP)
	    int relX, relY;	// Target relative to the ball
	    int pA;		// Angle ball<->player
	    int step;		// Angle step while searching

	step = 4<<4;

	pX = plr[0];
	pY = plr[1];

	if (moveType==1)
	{
		if ((theBall[1]>>16)<80)
		{
			if (pY<30*65536) pY=30*65536;
		}else{
			if (pY > 130*65536) pY=130*65536;
		}
	}else{
		if ( (theBall[0]>>16)> 48 ) step=-step;	// Dont avoid ball by
		if ( (theBall[1]>>16)> 80 ) step=-step;	// spinning off pitch
	}

	relX	= (pX-theBall[0])>>16;	// So ball at (0,0)
	relY	= (pY-theBall[1])>>16;	// and player is rel to ball

	if ((relX*relX + relY*relY)<(24*24))	// Player penetrated safety zone
	{
		pA = atanRout( relX, relY );		// Measure angle ball<->player
		while (true)
		{
			pX = theBall[0]+(sintab[pA]*24);
			pY = theBall[1]+(sintab[(pA+64)&255]*24);
			if ( (pX > (4<<16)) && (pX < (96<<16)) && (pY > (8<<16)) && (pY < (160<<16)) ) break;
			pA += step;
			if (pA >= 256) pA -= 256;
			if (pA < 0) pA += 256;
		}
	}

	plr[0] = pX;		// Store this new tagret
	plr[1] = pY;
        }


/****************************************************************************************
 * gameSetFouled: Prepares the game for a free-kick or a penalty after a foul,
 * 			  and may book the offending player.
 ****************************************************************************************/

private static void gameSetFouled(int nPossesion, int thePlayer[], int victim[])
{
	int nGameState, GX, GY;
		
	ResetPassingTargets();
	SmallMenuSystem.gdMatchStats[8+(nPossesion^1)]++;

	gameSetNoPossesion();
	Game.nPossesion = nPossesion;
	GX = (theBall[0]>>16)-48;
	GY = (theBall[1]>>16);
	if( theTeams[nPossesion][6] == 1 ) GY = 160 - GY;

	if (m_menuSystem.gdLanguage==0)
		m_soundInst.playSound(0, false);
	else
		m_soundInst.playSound(0, false);

	theBall[2] = 0;
	theBall[5] = theBall[4] = theBall[3] = 0;					// Conservation of energy (no z)
	if( GY <= 26 && GX >= -25 && GX <= 25 )		// Penalty
	{
		m_gameTimer = 18;
		theBall[0] = 47*65536;
		if( theTeams[nPossesion][6] == 0 )	theBall[1] = 17*65536;
		else								theBall[1] = 145*65536;	// Penalty spot

		theBall[6] = theBall[0];
		theBall[7] = theBall[1];
		PenaltyXAim = PenaltyYAim = 0;
		theBall[2] = 0;
		nGameState = 0x400;
		GY = 12;
	}
	else			// Free kick
	{
		nGameState = 0x20000;
		GY = 11;
	}

	if( (((getRandom())&0xff) < 200) && ((thePlayer[12] < 9) || (thePlayer[32] == 0)) )
	{
		m_gameTimer = 36;
		m_RedCardedTimer = 0;
		theBall[6] = theBall[0];									// Save position of current free-kick
		theBall[7] = theBall[1];
		nLastTouchPlayer = thePlayer[33];
		thePlayer[32]++;											// Card count
		if( thePlayer[32] == 3 ) thePlayer[32] = 4;
		m_gameNextState = nGameState;
		m_gameNextTState = GY;
		if( (thePlayer[32] != 4) && (thePlayer[32] != 2) )// Yellow card
		{
			nGameState = 0x100;
			GY = 4;
		}
		else								// Red card
		{
			sentOffPlayer = thePlayer[12]; 						// to be escorted off field
			sentOffTeam   = nPossesion^1;
			nGameState = 0x200;
			GY = 13;
		}
	}

	m_gameState = nGameState;
	theBall[9] = (((theBall[0]>>16)*192)/96)>>3;
	theBall[10] = (((theBall[1]>>16)<<8)/160)>>3;
	Team_SetState(theTeams[0], GY, false);
	Team_SetState(theTeams[1], GY, false);
}

/**************************************************
	BounceBall: This is a helper routine to deflect
	the ball off the given player.
***************************************************/

	public static void BounceBall( int nPlayer[] )
	{
		int velX = theBall[3]>>8;
		int velY = theBall[4]>>8;
		int ballAng = atanRout(velX,velY);
		int ballSin = sintab[ballAng&255];
		int ballCos = sintab[(ballAng+64)&255];
		int speed = sqrtRout((velX>>8)*(velX>>8) + (velY>>8)*(velY>>8));

		int relX = (nPlayer[0] - theBall[0])>>8;
		int relY = (nPlayer[1] - theBall[1])>>8;
		int plrAng = atanRout(relX,relY);
		int plrSin = sintab[plrAng];
		int plrCos = sintab[(plrAng+64)&255];

		int dot = ((((plrSin>>4)*(ballSin>>4))>>8) + (((plrCos>>4)*(ballCos>>4))>>8))>>7;
		int dirX = dot*(plrSin>>8) - ballSin;
		int dirY = dot*(plrCos>>8) - ballCos;

		theBall[3] = dirX * speed;
		theBall[4] = dirY * speed;
		theBall[5] += 1<<16;
	}

/*********************************************************************************************
	gameSetPossesion: Gives the ball to the given player of team pli.
	Returns true when the player does not simply take possesion.
 **********************************************************************************************/

        private static boolean gameSetPossesion(int[] plr, int pli)
        {
            // If The Player is sent off do not allow posession
            if ( plr[32] == 4)
                return true;

            if(plr[12] == 0) // Special goal-stop case
            {
                if( theBall[14] == 1 )
                {
                    theBall[14] = 0;
                    return true;
                }

                int v = theBall[3] >> 8, u = theBall[4] >> 8;	// Project vellocity
                v = v*v + u*u;

                if( (((getRandom()>>8)&255) <= 16) )
                {
                    theBall[14] = 1;
                    return true;
                }

                if( ((getRandom()&255) < 210) && v > 200000 )
                {
                    nPossesion = pli;
                    m_goalieTouchedBall = 0;
                    int choice = getRandom()&3;
                    theBall[14] = 1;

                    switch( choice )
                    {
                        case 0:
                        case 1:
                        BounceBall(plr);  break;
                        case 2:
                        theBall[3] = -1 * theBall[3];
                        theBall[4] = -1 * theBall[4];
                        break;
                        case 3:                             /* Goalie misses ball, continue play */
                        theBall[14] = 0;
                        break;
                        default:
                        break;
                    }

                    theBall[5] += 0x1000;

                    if( theBall[14] == 1 ) return true;
                }
            }
            else
            {
                theBall[14] = 0;
                if( (((plr[22] > 0)&&(plr[10]!=(7)))) ) return true;
            }

            if( pli == 1 )
            {
                int IMP;
                IMP = thePlayers[0][0][1] - plr[1];
                IMP = ((IMP>>8)*(IMP>>8))>>16;
                if( IMP < 20 )
                {
                    plr[2] = 128;
                }
            }

            boolean wasToce = (((plr[12] != 0)&&(plr[2] != 0)) && (theBall[2] > 98304));

            theBall[14] = 0;
            nLastTouchPlayer = plr[33];
            nLastTouchPlayerNum = plr[12];						// Save for possible owngoal
            m_goalieTouchedBall = (byte)nLastTouchPlayerNum;
            gameCollectID = -1;

            nPossesion = pli;
            theBall[11] = 1;
            theBall[12] = 0;
            theBall[3] = 0;
            theBall[4] = 0;
            theBall[5] = 0;
            plr[14] = 1;			// Trigger possesion mode

            playerMain[nPossesion] = plr;
            ResetPassingTargets();

            if( (nPossesion ==0) && !wasToce )
            {
                canChangePlayer = false;
            }

            // Ball taken high by an outfield player: shoot straight away
            if(wasToce)
            {
                Player_Shoot(plr,pli,5,true);			// Go for goal
                plr[11] = 3;
                return true;
            }
            theBall[2] = 0;

            if(plr[12] == 0) // if a true goalie
            {
                if( (m_gameState&0x100800) != 0 )
                {
                    theBall[0] = plr[0];
                    theBall[1] = plr[1]-(3<<16);

                    if( (plr[10] >= 39) && (plr[10] <= 42) )
                    {
                        if (m_menuSystem.gdLanguage==0) { }
                    }
                }
                else
                {
                    int pstN = 16;

                    if( theTeams[nPossesion][6] == 1 ) pstN = 32 - pstN;

                    theBall[9] = 12;						// Hardcoded values in goalie case
                    theBall[10] = pstN;
                    wasToce = ((plr[10]<39)||(plr[10]>42));
                    Team_SetState(theTeams[0], 10, wasToce );
                    Team_SetState(theTeams[1], 10, wasToce );
                    m_gameState = (1<<13);							// GoalKick state

                    if( !wasToce )
                    {
                        if (m_menuSystem.gdLanguage==0) { }
                    }
                }
            }
            else
            {
                if(plr[16] != 1)
                    Player_SetState(plr, theTeams[nPossesion], 0, 0, 8);	/* take possesion */
            }

            return false;
        }


/**************************************************************************************************
  gameSetNoPossesion: Releases the ball from the player holding it, if any.
  **************************************************************************************************/
		
        private static void gameSetNoPossesion()
        {

            int nPLTeam = nPossesion;

            if(theBall[11] == 1)
            {
                 canChangePlayer = true;	// Allow easy rebound tacklers

                 theBall[3] = theBall[4] = theBall[5] = 0;

                 theBall[11] = 0;
                 playerMain[nPLTeam][14] = 0;

                 gameCollectTimer = 5;
                 gameCollectID = playerMain[ nPLTeam ][7];
            }
        }

        public static void DrawSprite2(Graphics g, Image img, byte plane[], int sprite_num, int x, int y, boolean singleplanecolour)
        {
            int planeptr = sprite_num*(singleplanecolour ? 8/2 : 12/2);
            if (!singleplanecolour)
            {
                x -= (plane[planeptr + 4] & 0xff);
                y -= (plane[planeptr + 5] & 0xff);
            }
            g.setClip(x, y, (plane[planeptr + 0] & 0xff), (plane[planeptr + 1] & 0xff));
            g.drawImage(img, x-(plane[planeptr + 2] & 0xff), y-(plane[planeptr + 3] & 0xff), Graphics.TOP|Graphics.LEFT);
        }

        private static void DrawSprite3(Graphics g, Image img, short plane[], int sprite_num, int x, int y, boolean singleplanecolour)
        {
            int planeptr = sprite_num*(singleplanecolour ? 8/2 : 12/2);
            if (!singleplanecolour)
            {
                x -= plane[planeptr + 4];
                y -= plane[planeptr + 5];
            }
            g.setClip(x, y, plane[planeptr + 0], plane[planeptr + 1]);
            g.drawImage(img, x-plane[planeptr + 2], y-plane[planeptr + 3], Graphics.TOP|Graphics.LEFT);
        }

/**************************************************************************************************
 * HumanSelectPlayer: Collects the human team's players near the ball, sorted by distance.
 **************************************************************************************************/
	private static void HumanSelectPlayer( )
	{
		int nRef;
		int nPls,nPlr;

			// Set timeout amount
		    cyclePlayerSelectIndex = 1;
		    selectHumanDefenceTimer = 27;

		nPls = 1;
		// High distance in slot 0
	    cyclePlayerSelectArray[0] = 500;

	    nPlr = theBall[0]>>16;
	    nRef = (theBall[1]>>16) - 15*thePlayers[0][0][24];

	// Selectable: not sent off, free, distance^2 < 1600
	    for(int nQuery=1; nQuery<11; nQuery++)
	    {
			int nQPlayer[] = thePlayers[0][nQuery];
			if( (nQPlayer[32] != (4)) && (nQPlayer[22] == 0) )
			{
				int dist = ((nQPlayer[0]>>16) - nPlr)*((nQPlayer[0]>>16) - nPlr)
					+ ((nQPlayer[1]>>16) - nRef)*((nQPlayer[1]>>16) - nRef);
				if( dist < 1600 )
				{
					cyclePlayerSelectIDs[ nPls ] = nQuery;		// Possible control here
					cyclePlayerSelectArray[ nPls ] = dist;
					nPls++;
				}
			}
	    }
	    cyclePlayerSelectMaxIndex = nPls;

	    if( nPls == 1 ) return;

	// Sort array
	    InsertionSort( nPls, cyclePlayerSelectArray, cyclePlayerSelectIDs );

	    if( cyclePlayerSelectMaxIndex > 4 ) cyclePlayerSelectMaxIndex = 4;
	}

/**************************************************
 * InsertionSort: Sorts componentArray[1..max-1] ascending,
 *					moving the slot array elements along with it.
 **************************************************/

public static void InsertionSort( int max, int componentArray[], int slot[] )
	{
	        for( int insertno = 2; insertno < max; insertno++ )
	        {
	          int key = componentArray[ insertno ];
	          int keySlot = slot[ insertno ];
	          int j;

	          for( j = insertno-1; (j>0) && (componentArray[ j ] > key); j-- )
	          {
	            componentArray[ j+1 ] = componentArray[ j ];
	            slot[ j+1 ] = slot[ j ];
	          }

	          componentArray[ j+1 ] = key;
	          slot[ j+1 ] = keySlot;
	        }
	}

/***************************************************************************
// CalcSetPeiceTarget:
// Chooses the target player for a set peice, or moves it in a direction request.
***************************************************************************/

	private static void CalcSetPeiceTarget(int team, int nTaker, int dir )
	{
		int nPlr,nRef;
		setPeiceTimer++;

		if( setPeiceTimer < 18 )
		{
			setPeiceTarget = -1;
			return;
		}

		if( setPeiceTimer == 18 )
		{
			nRef = thePlayers[team][nTaker][0];
			if( (team == 1) && ((((getRandom())&0xff)) > 64) ) nRef = 48<<16;
			nPlr = thePlayers[team][nTaker][1];
			int best = 0;
			int bestDist = Integer.MAX_VALUE;
	
			for(int nQuery2=1; nQuery2<11; nQuery2++)
			{
				if( (nQuery2 != nTaker) && (thePlayers[team][nQuery2][32] < 3) )	//  snt off
				{
					int dx = (thePlayers[team][nQuery2][0] - nRef)>>16;
					int dy = (thePlayers[team][nQuery2][1] - nPlr)>>16;
					int dist = dx*dx + dy*dy;
					if(dist < bestDist)
					{
						bestDist = dist;
						best = nQuery2;
					}
				}
			}
			setPeiceTarget = best;
			return;
		}

		if( ((dir&0xf) != 0) && (team != 1) )
		{
			int oTarg = setPeiceTarget;
			nRef = thePlayers[team][oTarg][0]>>16;
			nPlr = thePlayers[team][oTarg][1]>>16;
	
			int divX = 1;
			int divY = 1;
			int changeAB = 0;
	
			if( dir == 1 ) divX = -4;
			if( dir == 2 ) divX = 4;
			if( dir == 4 ) { divY = 4; changeAB = 1; }
			if( dir == 8 ) { divY = -4; changeAB = 1; }

			int best = -1;
			int bestDist = Integer.MAX_VALUE;
			for(int nQuery2=1; nQuery2<11; nQuery2++)
			{
				if( (nQuery2 != nTaker) && (nQuery2 != oTarg) && (thePlayers[team][nQuery2][32] < 3) )
				{
					int dx = ((thePlayers[team][nQuery2][0]>>16) - nRef)/divX;
					int dy = ((thePlayers[team][nQuery2][1]>>16) - nPlr)/divY;
					int temp3;
					if(changeAB == 0)
						temp3 = dx;
					else
						temp3 = dy;
					if(temp3 > 0)			// Only players in the requested direction
					{
						int dist = dx*dx + dy*dy;
						if(dist < bestDist)
						{
							best = nQuery2;
							bestDist = dist;
						}
					}
				}
			}
			if(best != -1) setPeiceTarget = best;
			return;
		}
	}
/***********************************************************
// GetSetPeiceTaker:
// Returns the player chosen to receive a set peice, or -1
// while none is chosen yet.
***********************************************************/

	private static int GetSetPeiceTaker( int plr[], int team, int a )
	{
		int	nTarget = -1;

		if(!refereeOn)
		{
			if( team == 0 )						/// Player takes set-peice
			{
				markerPlr = plr[12];

				CalcSetPeiceTarget(0, markerPlr, m_joystick );

				if((m_joystick&0x10)!=0) nTarget = setPeiceTarget;
				m_joystick = 0;
			}
			else						/// Computer takes set peice
			{
				CalcSetPeiceTarget(1, plr[12], 0 );
				if( theTeams[0][5]+theTeams[1][5] >= a )
					nTarget = setPeiceTarget;
			}
		}
		return nTarget;
	}

/**********************************************************************************
// SetChaseOrChallenge:
// Wraps up the sequential code to either chase for possesion or challenge for it
// Does not change which team has possesion
// ARGS:
//	int teamN		- obv.
//	int playerID		- if -1 then do nothing else swap for teamN
//	int chaseOrCl		- state to set
**********************************************************************************/

    private static void SetChaseOrChallenge(int teamN, int playerID, int chaseOrCl)
    {
        if(playerID != -1)
        {
            if(playerMain[teamN][12] != playerID)
            {
                 if(playerMain[teamN][22] == 0)
                 Player_SetState(playerMain[teamN], theTeams[teamN], 0, 0, 3);

                playerMain[teamN] = thePlayers[teamN][playerID];
            }
            int theState = playerMain[teamN][10];
            if(!((theState == 10)||(theState==11)||(theState==18)||(theState==19)||(theState==30)||(theState==7)||(theState==38)||(theState==44)))
                Player_SetState(playerMain[teamN], theTeams[teamN], 0, 0, chaseOrCl);
        }
    }
    private static void HumanDirectionalControl(final int[] player, final boolean kick) {
        if ((m_joystick & 0xF) == 0) {
            return;
        }

        if (controlWait > 0 && controlDir == (m_joystick & 0xF)) {
            return;
        }

        int dir = humanControl[m_joystick & 0xF];
        int facing = player[25] >> 2;

        if ((moveBitArray & player[7]) != 0) {
            int adj = dir - facing;
            if (dir == 1 && facing == 7) {
                adj = 2;
            }
            if (dir == 7 && facing == 1) {
                adj = -2;
            }
            if (dir == 0 && facing == 6) {
                adj = 2;
            }
            if (dir == 6 && facing == 0) {
                adj = -2;
            }
            int absAdj = adj;
            if (absAdj < 0) {
                absAdj = -absAdj;
            }
            // a sharp turn only turns one step towards the requested direction
            if (absAdj == 2) {
                dir = ((facing + ((adj > 0) ? 1 : -1)) & 7);
                controlWait = 3;
                controlDir = (m_joystick & 0xF);
            }
        }

        player[6] = 10000;
        if ((moveBitArray & player[7]) != 0 && dir == facing) {
            return;
        }

        player[17] = 40;
        moveBitArray |= player[7];
        player[25] = (dir << 5) >> 3;
        player[3] = (sintab[(dir << 5)] * (player[34] & 0xFF)) >> 7;
        player[4] = (sintab[(dir << 5) + 64 & 255] * (player[34] & 0xFF)) >> 7;

        if (!kick) {
            return;
        }

        int ballLead;
        if ((moveBitArray & player[7]) == 0) {
            ballLead = 2;
        } else {
            ballLead = 3;
        }

        theBall[17] = sintab[(dir << 5)] * ballLead;
        theBall[18] = sintab[(dir << 5) + 64 & 255] * ballLead;

    }

    private static void UpdateBall() {
        if (theBall[11] == 0) {
            int decel;
            int oldY = theBall[1] >> 16;
            int oldAlt = theBall[2];

            theBall[5] = theBall[5] - 12288;
            theBall[0] = theBall[0] + theBall[3];
            theBall[1] = theBall[1] + theBall[4];
            theBall[2] = theBall[2] + theBall[5];

            if (theBall[2] <= 0) {
                theBall[2] = 0;

                if (nWeatherConditions == 0) {
                    theBall[5] = -((theBall[5] * 10) >> 4);
                } else {
                    theBall[5] = -((theBall[5] * 8) >> 4);
                }
            }

            // rolling friction depends on the weather
            if (theBall[2] == 0) {
                if (nWeatherConditions == 0) {
                    decel = 60;
                } else {
                    decel = 58;
                }

                theBall[3] = (theBall[3] * decel) >> 6;
                theBall[4] = (theBall[4] * decel) >> 6;
            }

            int 
adjX = theBall[0] - 3145728,
adjY = theBall[1] >> 16;

            if ((theBall[1] > 0 || theBall[1] < -327680) && (theBall[1] < 10485760 || theBall[1] > 10813440) || adjX < -589824 || adjX > 589824 || oldAlt < 327680 || theBall[2] >= 327680) {
                if ((adjY >= 0 || oldY < 0) && (adjY < 160 || oldY >= 160) || theBall[2] >= 327680) {
                } else if (adjX <= -524288 && adjX > -589824 || adjX < 655360 && adjX >= 589824) {
                    if (adjY >= 0) {
                        theBall[1] = 10420224;
                    } else {
                        theBall[1] = 0;
                    }
                    theBall[3] = (theBall[3] * 3) >> 2;
                    theBall[4] = -((theBall[4] * 3) >> 2);
                }
            } else {
                theBall[2] = 327680;
                theBall[5] = -((theBall[5] * 3) >> 2);
            }
        }

        if (theBall[1] > 5242880) {
            theBall[13] = theTeams[0][6];
        } else {
            theBall[13] = theTeams[0][6] ^ 1;
        }
    }

    private static void aimPenalty() {
        if ((m_joystick & 1) == 1) {
            PenaltyXAim -= 3;
        }

        if ((m_joystick & 2) == 2) {
            PenaltyXAim += 3;
        }

        if (PenaltyXAim < -30) {
            PenaltyXAim = -30;
        }

        if (PenaltyXAim > 30) {
            PenaltyXAim = 30;
        }

        if ((m_joystick & 4) != 0) {
            PenaltyYAim += 5;
        }

        if ((m_joystick & 8) != 0) {
            PenaltyYAim -= 5;
        }

        if (PenaltyYAim < 0) {
            PenaltyYAim = 0;
        }

        if (PenaltyYAim > 55) {
            PenaltyYAim = 55;
        }
    }

    private static void AIMain(int lookForPass, int ang, int prCompl2) {
        int closestPr = -1;
        int closestF = -1;
        int closestG = -1;
        int distD = 40000;
        int distE = 40000;
        int distF = 40000;
        int distG = 40000;
        int ballX = theBall[0];
        int ballY = theBall[1];
        int maxScoreA = 0;
        int maxScoreB = 0;

        if (lookForPass >= 0) {
            playerMain[nPossesion][27] = -1;
            playerMain[nPossesion][26] = -1;
        }

        for (int j = 10; j >= 1; j--) {
            for (int i = 0; i < 2; i++) {
                int[] player = thePlayers[i][j];

                if (player[32] >= 3) {
                    continue;
                }

                if (player[10] == 33 && m_gameState == 4096) {
                    Player_SetState(player, theTeams[i], 0, 0, 3);
                }

                int px = player[0];
                int py = player[1];

                int comfyCount = comfortGridIdxs[i][j];

                if (comfyCount >= 0) {
                    comfortGrid[i][comfyCount]--;
                }

                if (px < 0 || py < 0) {
                    comfyCount = -1;
                } else {
                    comfyCount = (py >> 19) * 16 + (px >> 19);

                    if (comfyCount >= 384) {
                        comfyCount = 383;
                    }

                    comfortGrid[i][comfyCount]++;
                }

                comfortGridIdxs[i][j] = comfyCount;
                int playerDx = (px - ballX) >> 16;
                int playerDy = (py - ballY) >> 16;
                int dist = playerDx * playerDx + playerDy * playerDy;

                if (i == nPossesion) {
                    if (lookForPass >= 0) {
                        if (playerMain[i][12] == j) {
                            continue;
                        }

                        int someY;
                        if (player[18] == 0) {
                            someY = (player[1] >> 16);
                        } else {
                            someY = 160 - (player[1] >> 16);
                        }

                        if (someY < 35) {
                            int atBack = (player[0] >> 16) - 48;
                            if (atBack < 0) {
                                atBack = -atBack;
                            }

                            if (atBack < 35) {
                                if (dist > 1000) {
                                    playerMain[i][28] = j;
                                } else {
                                    playerMain[i][27] = j;
                                }
                            }
                        }

                        int score = 10;
                        if (playerDy * player[24] > 0) {
                            score += 100;
                        }

                        int atanRes = atanRout(playerDx, playerDy);
                        int atanDif = atanRes - ang;

                        if (atanDif < 0) {
                            atanDif = -atanDif;
                        }

                        if (atanDif > 128) {
                            atanDif = 256 - atanDif;
                        }

                        if (atanDif <= 64) {
                            atanRes = ((atanRes + 4) >> 3) & 31;
                            score = 128 - atanDif;

                            if (i == 0) {
                                if (radialsPass[atanRes & 31] == 0) {
                                    if (radialsPass[(atanRes + 1) & 31] == 0) {
                                        if (radialsPass[(atanRes - 1) & 31] == 0) {
                                            score += 20;
                                        }
                                    }
                                }

                                if (dist < 1600) {
                                    if (score > maxScoreB) {
                                        maxScoreB = score;
                                        playerMain[i][27] = j;
                                        shortPassTargetAheadOfPlayer = (atanDif <= 64);
                                    }
                                } else {
                                    if (score <= maxScoreA) {
                                        continue;
                                    }

                                    if (player[0] > 0 && player[1] > 0) {
                                        maxScoreA = score;
                                        playerMain[i][26] = j;
                                    }
                                }
                            } else {
                                int someX;
                                someX = ((player[0] >> 16) - 4) >> 3;
                                someY = ((player[1] >> 16) - 4) >> 3;
                                if (someX < 0 || someY < 0) {
                                    continue;
                                }

                                comfyCount = someY * 16 + someX;

                                if ((4 - (comfortGrid[i ^ 1][comfyCount] + comfortGrid[i ^ 1][comfyCount + 1] + comfortGrid[i ^ 1][comfyCount + 16] + comfortGrid[i ^ 1][comfyCount + 17])) << 6 > prCompl2 && radialsPass[atanRes & 31] == 0 && radialsPass[(atanRes + 1) & 31] == 0 && radialsPass[(atanRes - 1) & 31] == 0) {
                                    if (atanRes < 2500) {
                                        if (score > maxScoreB) {
                                            maxScoreB = score;
                                            playerMain[i][27] = j;
                                        }
                                    } else {
                                        if (score <= maxScoreA) {
                                            continue;
                                        }

                                        maxScoreA = score;
                                        playerMain[i][26] = j;
                                    }
                                }
                            }
                        }
                    } else if (j != 0 && player[22] == 0) {
                        if (dist < distG) {
                            distG = dist;
                            closestG = j;
                        }
                    }
                } else {
                    if (dist < distE) {
                        distE = dist;
                    }

                    if (j != 0 && player[22] == 0) {
                        if (playerDy * player[24] < 0) {
                            if (dist < distD) {
                                distD = dist;
                                closestPr = j;
                            }
                        } else {
                            if (dist < distF) {
                                distF = dist;
                                closestF = j;
                            }
                        }
                    }

                    comfyCount = radialPlayerIdxs[j];

                    if (comfyCount >= 0) {
                        radialPlayerIdxs[j] = -1;
                        radialConcern -= radialConcernLevels[comfyCount];
                        radials[comfyCount]--;
                    }

                    comfyCount = radialPassPlayerIdxs[j];

                    if (comfyCount >= 0) {
                        radialPassPlayerIdxs[j] = -1;
                        radialsPass[comfyCount]--;
                    }

                    if (dist >= 900) {
                        continue;
                    }

                    comfyCount = ((atanRout(playerDx, playerDy) + 4) >> 3) & 31;
                    radialsPass[comfyCount]++;
                    radialPassPlayerIdxs[j] = comfyCount;

                    if (dist >= 144) {
                        continue;
                    }

                    comfyCount = ((playerDx + 2) >> 2) & 7;
                    radialConcern += radialConcernLevels[comfyCount];
                    radials[comfyCount]++;
                    radialPlayerIdxs[j] = comfyCount;
                }
            }
        }

        if (m_gameState == 4096) {
            if (ballfree == true) {
                prCompl2 = 18;

                if (distD < distF) {
                    lookForPass = closestPr;
                } else {
                    lookForPass = closestF;
                }

                if (theBall[12] == 0 && canChangePlayer == false) {
                    SetChaseOrChallenge(nPossesion, closestG, prCompl2);
                }
            } else {
                if (playerMain[nPossesion][18] == 0) {
                    prCompl2 = playerMain[nPossesion][1] >> 16;
                } else {
                    prCompl2 = 160 - (playerMain[nPossesion][1] >> 16);
                }

                lookForPass = -1;
                if (prCompl2 < 40) {
                    lookForPass = closestPr;
                    prCompl2 = 10;
                }

                if (lookForPass == -1) {
                    if (distF < distD >> 2) {
                        lookForPass = closestF;
                        prCompl2 = 19;
                    } else {
                        lookForPass = closestPr;
                        prCompl2 = 10;
                    }
                }
            }

            if (nPossesion == 0) {
                SetChaseOrChallenge(nPossesion ^ 1, lookForPass, prCompl2);
            }
        }

        playerMain[nPossesion][19] = distE;
    }
    private static void movePlayersAndCollideWithBall() {
        int bx = theBall[0];
        int by = theBall[1];
        int playerBit = moveBitArray;

        for (int j = 10; j >= 0; j--) {
            for (int i = 0; i < 2; i++) {
                int[] player = thePlayers[i][j];
                if (player[32] < 4 && m_gameState != 2) {
                    int px = player[0] >> 16;
                    int py = player[1] >> 16;
                    if (px < -50 || px > 146 || py < -50 || py > 210) {
                        playerBit >>= 1;
                        continue;
                    }
                }

                if (player[10] == 45) {
                    player[22] = 1 << 30;
                }

                if (player[22] > 0 && --player[22] <= 0) {
                    Player_SetState(player, theTeams[i], 0, 0, player[11]);
                }

                if ((playerBit & 1) != 0) {
                    int NX = player[0] += player[3];
                    int NY = player[1] += player[4];

                    if (NX >> 16 < -1 || NX >> 16 > 97 || NY >> 16 < -1 || NY >> 16 > 161) {
                        if (player[10] != 0 && player[10] != 12 && player[10] != 22 && player[10] != 26 && player[12] != 0) {
                            player[3] = 0;
                            player[4] = 0;
                            Player_SetState(player, theTeams[i], 0, 0, 3);
                        } else {
                            player[0] = NX;
                            player[1] = NY;
                        }
                    } else {
                        player[0] = NX;
                        player[1] = NY;
                    }
                }

                if (player[5] != 0 || player[2] != 0) {
                    player[2] += player[5];

                    if (player[2] < 0) {
                        player[2] = 0;
                        player[5] = 0;
                    }

                    player[5] -= player[12] != 0 ? 4 : 8;
                }


                if (player[10] == 8) {
                    theBall[0] = player[0] + (theBall[17] >> 1);
                    theBall[1] = player[1] + (theBall[18] >> 1);
                    theBall[2] = 0;
                }

                if (ballfree) {
                    int playerX = player[0] - bx;
                    int playerY = player[1] - by;
                    int limitx;

                    if (player[10] == 30 || player[10] >= 39 && player[10] <= 42) {
                        limitx = 1280;
                    } else {
                        limitx = 1024;
                    }

                    int limity;
                    if (player[12] == 0) {
                        limity = 250 - (100 - SmallMenuSystem.gdDifficulty * 50);
                    } else {
                        limity = 350;
                    }

                    if (matchInPenalties == true) {
                        limity = 350;

                        if (player[12] == 0 && (player[10] == 4 || player[10] == 3 || player[10] == 46)) {
                            limity = 200;
                            limitx = 512;
                        } else if (player[12] != 0) {
                            limity = -500;
                        }
                    }

                    limitx <<= 8;
                    limity <<= 8;

                    if (playerX >= -limitx && playerX <= limitx && playerY >= -limity && playerY < limity) {
                        int lookingBallHeight = player[2] + 393216 & 0x3fffffff;
                        int playerKickHeight = 0;

                        if (j != 0) {
                            lookingBallHeight = (sintab[player[2]] << 1) + 196608;
                            playerKickHeight = 0;
                        }

                        if (canCollectBall && player[7] != gameCollectID && theBall[2] <= lookingBallHeight
                                && (player[22] == 0 || player[10] == 7 || player[12] == 0)) {
                            if (player[12] == 0) {
                                if (theBall[2] >= playerKickHeight) {
                                    if (player[10] != 39 && player[10] != 40 && player[10] != 41 && player[10] != 42) {
                                        Player_SetState(player, theTeams[i], 0, 0, 3);
                                    }

                                    if (nPossesion != i) {
                                        SmallMenuSystem.gdMatchStats[4 + (i ^ 1)]++;
                                    }

                                    player[20] = 0;

                                    if (j != 0 && (m_gameState & 0x100800) != 0) {
                                        break;
                                    }

                                    boolean stillFree = ballfree = gameSetPossesion(player, i);
                                    if (stillFree == false && (m_gameState & 0x100800) != 0) {
                                        theBall[5] = 0;

                                        theBall[4] = 0;

                                        theBall[3] = 0;
                                    }

                                    if ((m_gameState & 0x100800) != 0 && !stillFree && m_gameState != 0x20) {
                                        Ball_OverTouchLine(1);
                                    }
                                }
                            } else {
                                ballfree = gameSetPossesion(player, i);
                            }
                        }
                    }
                }

                if (player[17] == 0x20) {
                    if (player[8] >= 6) {
                        Player_SetState(player, theTeams[i & 0x1], 0, 0, player[11]);
                    }
                } else if (player[17] == 0x20 && player[8] > 6) {
                    moveBitArray &= ~player[7];
                    Player_SetState(player, theTeams[i & 0x1], 0, 0, player[11]);
                }

                playerBit >>= 1;
            }
        }
    }

    private static void gameUpdate() {
        oldballx = theBall[0];
        oldbally = theBall[1];
        if (controlWait > 0) {
            controlWait--;
        }
        markerPlr = -1;
        ballfree = theBall[11] == 0;
        UpdateBall();
        if (m_gameState != 4096 && m_gameState != 8192 || BeenInPausePleaseResetTimerFlag) {
            matchTimerCount = ((int) System.currentTimeMillis()) - (matchTimer * matchTimerMinute);
            BeenInPausePleaseResetTimerFlag = false;
        }
        if (m_gameState >= 4096) {
            if ((m_gameState & 212992) != 0) {
                if (m_joystick == 0 || !buttonThroughAvailable) {
                    if (SmallMenuSystem.gdMatchType == 0) {
                        Team_SetExclusionRunPos(thePlayers[0], theTeams[0], true);
                        Team_SetExclusionRunPos(thePlayers[1], theTeams[1], true);
                        buttonThroughAvailable = false;
                    }
                } else {
                    Team_SetExclusionRunPos(thePlayers[0], theTeams[0], true);
                    Team_SetExclusionRunPos(thePlayers[1], theTeams[1], true);
                    buttonThroughAvailable = false;
                }
            }
            if ((m_gameState & 786432) != 0) {
                aimPenalty();
            }
            if (gameCollectTimer-- <= 0) {
                gameCollectTimer = 1000;
                gameCollectID = -1;
            }
            int fieldx = 0;
            int fieldy = 0;
            if ((m_gameState & 106496) != 0) {
                fieldx = theBall[9];
                fieldy = theBall[10];
            } else {
                fieldx = ((theBall[0] >> 16) * 192) / 96;
                fieldx >>= 3;
                fieldy = ((theBall[1] >> 16) << 8) / 160;
                fieldy >>= 3;
            }
            int gameBallTouchline = 0;
            if (fieldx < 0) {
                fieldx = 0;
                gameBallTouchline = 1;
            }
            if (fieldx > 23) {
                fieldx = 23;
                gameBallTouchline = 1;
            }
            if (fieldy < 0) {
                fieldy = 0;
                gameBallTouchline = 2;
            }
            if (fieldy > 31) {
                fieldy = 31;
                gameBallTouchline = 3;
            }
            if (gameBallInPlay == 1) {
                if (gameBallTouchline != 0) {
                    Ball_OverTouchLine(gameBallTouchline);
                }
            } else if (gameBallTouchline == 0 && m_gameState == 4096) {
                gameBallInPlay = 1;
            }
            int radialNear = radialLineX[fieldx] | radialLineY[fieldy];
            byte[] formx = formationX[fieldx];
            byte[] formy = formationY[fieldy];
            int fieldpos = (fieldy << 8) + fieldx;
            if ((m_gameState & 499712) == 0 && !matchInPenalties) {
                int puidx = (updatePlayer << 2) + (nPossesion << 1);
                for (int team = 0; team < 2; team++) {
                    int[] player = thePlayers[team][updatePlayer];
                    if (player[16] == 0 && player[9] != fieldpos) {
                        player[9] = fieldpos;
                        Player_SetState(player, theTeams[team], (formx[puidx] & 255) << 16, (formy[puidx] & 255) << 16, 4);
                    }
                    puidx++;
                }
                updatePlayer++;
                if (updatePlayer > 10) {
                    updatePlayer = 1;
                }
            }
            if ((m_gameState & 1193984) != 0) {
                updateCurrentGoalie();
            }
            selectHumanDefenceTimer--;
            if ((nPossesion != 0 || canChangePlayer) && (m_gameState & 40960) == 0 && ((m_joystick & 16) != 0 || gameForceHumanPlayerSelect)) {
                if (selectHumanDefenceTimer < 0 || gameForceHumanPlayerSelect) {
                    HumanSelectPlayer();
                }
                if (m_gameState == 4096) {
                    SetChaseOrChallenge(0, cyclePlayerSelectIDs[cyclePlayerSelectIndex], 18);
                    cyclePlayerSelectIndex++;
                    if (cyclePlayerSelectIndex > cyclePlayerSelectMaxIndex) {
                        cyclePlayerSelectIndex = 1;
                    }
                    m_joystick &= -17;
                }
                if (playerMain[0][10] != 7 && nPossesion != 0 && !canChangePlayer) {
                    m_joystick &= -17;
                }
                gameForceHumanPlayerSelect = false;
            }
            int field_mask = -1;
            int field_rotation = 0;
            int rotation_limit = 1000;
            for (int team2 = 0; team2 < 2; team2++) {
                int newState = -1;
                int[] player2 = playerMain[team2];
                switch (player2[10]) {
                    case 2:
                        Player_Pass(player2, team2, 128, player2[27]);
                        playerMain[team2] = thePlayers[team2][player2[27]];
                        player2[11] = 3;
                        player2[21] = 8;
                        if (team2 == 1) {
                            selectHumanDefenceTimer = -1;
                            gameForceHumanPlayerSelect = true;
                            break;
                        } else {
                            break;
                        }
                    case 7:
                    case 34:
                    case 35:
                        if (player2[14] == 1) {
                            newState = 8;
                            player2[21] = 0;
                            break;
                        } else if (!ballfree) {
                            newState = 3;
                            player2[21] = 0;
                            break;
                        } else {
                            if (--player2[21] < 0) {
                                theBall[12] = 0;
                                newState = 18;
                                player2[21] = 0;
                                break;
                            } else {
                                if (team2 == 0) {
                                    canChangePlayer = false;
                                    markerPlr = player2[12];
                                    if ((m_joystick & 16) != 0) {
                                        player2[2] = 128;
                                        m_joystick = 0;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    case 8:
                        theBall[11] = 1;
                        if (team2 == 0) {
                            if ((m_joystick & 32) != 0 && canShoot) {
                                shootingSettingPower = true;
                                shotPower += 7;
                                if (shotPower > 70) {
                                    shotPower = 70;
                                }
                            } else if (shotPower > 7) {
                                shootingTriggered = true;
                            }
                            if ((m_joystick & 16) != 0 && canPass) {
                                passingSettingPower = true;
                                passPower += 7;
                                if (passPower > 70) {
                                    passPower = 70;
                                }
                            } else if (passPower > 7) {
                                passingTriggered = true;
                            }
                            if (!shootingSettingPower && !passingSettingPower) {
                                crosstoPlayer = -1;
                                longPassTarget = -1;
                                shortPassTarget = -1;
                                throughballavailable = false;
                            }
                            markerPlr = player2[12];
                            HumanDirectionalControl(player2, true);
                            player2[30] = player2[30] + 1;
                            field_mask = player2[12];
                            rotation_limit = 0;
                            if (!passingSettingPower && !shootingSettingPower) {
                                int xpos = (player2[0] >> 16) - 48;
                                int ypos = player2[1] >> 16;
                                if (theTeams[team2][6] == 1) {
                                    ypos = 160 - ypos;
                                }
                                if (ypos < 60 && (xpos < -30 || xpos > 30) && player2[28] != -1) {
                                    longPassTarget = player2[28];
                                    crosstoPlayer = longPassTarget;
                                    shortPassTarget = -1;
                                } else {
                                    shortPassTarget = player2[27];
                                    longPassTarget = player2[26];
                                }
                                if ((ypos < 60 && (xpos >= -30 && xpos <= 30)) || (ypos > 60 && ypos < 80)) {
                                    if (shortPassTarget != -1 && shortPassTargetAheadOfPlayer) {
                                        throughballavailable = true;
                                    }
                                }
                            }
                            if (passingTriggered && canPass) {
                                if (shortPassTarget != -1 || longPassTarget != -1 || crosstoPlayer != -1) {
                                    int kickpower = 200;
                                    if (passPower >= 35) {
                                        int aimat = crosstoPlayer;
                                        if (aimat != -1) {
                                            kickpower = -1;
                                        } else {
                                            aimat = longPassTarget;
                                            if (aimat == -1) {
                                                aimat = shortPassTarget;
                                            }
                                        }
                                        Player_Pass(player2, team2, kickpower, aimat);
                                        playerMain[team2] = thePlayers[team2][aimat];
                                    } else if (team2 == 0 && throughballavailable && shortPassTarget != -1) {
                                        int aimat = shortPassTarget;
                                        Player_Pass_Through_Ball(player2, team2, thePlayers[team2][aimat]);
                                        playerMain[team2] = thePlayers[team2][aimat];
                                    } else {
                                        int aimat = crosstoPlayer;
                                        if (aimat != -1) {
                                            kickpower = -1;
                                        } else {
                                            aimat = shortPassTarget;
                                            if (aimat == -1) {
                                                aimat = longPassTarget;
                                            }
                                        }
                                        Player_Pass(player2, team2, kickpower, aimat);
                                        playerMain[team2] = thePlayers[team2][aimat];
                                    }
                                    player2[11] = 3;
                                } else if (player2[30] > 4) {
                                    Player_Kick(player2, player2[25] << 3, 250, false);
                                    player2[11] = 18;
                                }
                                m_joystick &= -17;
                            } else if (canShoot && shootingTriggered) {
                                Player_Shoot(player2, team2, 5, false);
                                gameForceHumanPlayerSelect = true;
                                player2[11] = 18;
                                m_joystick &= -33;
                            }
                        } else {
                            if (player2[21] > 0) {
                                player2[21] = player2[21] - 1;
                            }
                            int radconcern = radialConcern;
                            if (radialNear != 0) {
                                radconcern += 100;
                            }
                            int opponentDist = player2[19];
                            if (opponentDist < 100) {
                                radconcern += 100 - opponentDist;
                                if (radconcern > 256) {
                                    radconcern = 256;
                                }
                            }
                            rotation_limit = 256 - ((radconcern * ((player2[34] >> 24) & 255)) / 10);
                            int formationpos = team2 == 0 ? (player2[12] << 2) + 0 : (player2[12] << 2) + 3;
                            int posy = player2[18] == 0 ? player2[1] >> 16 : 160 - (player2[1] >> 16);
                            int xconcerndist = posy > 30 ? (player2[0] - ((formx[formationpos] & 255) << 16)) >> 16 : (player2[0] >> 16) - 48;
                            int linetouch = player2[18] == 0 ? (xconcerndist <= -13 || xconcerndist >= 13) ? xconcerndist < 0 ? 3 : 5 : 4 : (xconcerndist <= -13 || xconcerndist >= 13) ? xconcerndist < 0 ? 1 : 7 : 0;
                            int distx = (player2[0] >> 16) - 48;
                            int disttotarget = distx < 0 ? -distx : distx;
                            player2[30] = player2[30] + 1;
                            if (player2[30] > 1) {
                                field_mask = player2[12];
                                if (disttotarget < 24 && posy < 24 - player2[31]) {
                                    if (Player_Shoot(player2, team2, 5, false)) {
                                        player2[11] = 3;
                                    }
                                } else if (player2[27] != -1 && player2[30] > 20) {
                                    Player_Pass(player2, team2, 188, player2[27]);
                                    playerMain[team2] = thePlayers[team2][player2[27]];
                                    player2[11] = 3;
                                    selectHumanDefenceTimer = -1;
                                } else if (opponentDist >= 144 || player2[21] != 0) {
                                    if (player2[25] >> 2 == linetouch || radials[linetouch] != 0 || (radialNear & (1 << linetouch)) != 0 || player2[21] != 0) {
                                    } else {
                                        player2[21] = 8;
                                        player2[25] = linetouch << 2;
                                        int angle = linetouch << 5;
                                        player2[3] = (sintab[angle & 255] * (player2[34] & 255)) >> 7;
                                        player2[4] = (sintab[((angle + 64) & 255)] * (player2[34] & 255)) >> 7;
                                        theBall[17] = sintab[angle & 255] * 3;
                                        theBall[18] = sintab[((angle + 64) & 255)] * 3;
                                    }
                                } else {
                                    int curroute = player2[25] >> 2;
                                    int aheadroute = player2[18] == 0 ? 4 : 0;
                                    // current route is blocked: try the steer-in route, then straight ahead, then the neighbouring radials, else turn round
                                    if (radials[curroute] != 0 || (radialNear & (1 << curroute)) != 0) {
                                        int newroute = (radials[linetouch] != 0 || (radialNear & (1 << linetouch)) != 0) ? (radials[aheadroute] != 0 || (radialNear & (1 << aheadroute)) != 0) ? ((radials[(curroute + 1) & 7] != 0 || (radialNear & (1 << ((curroute + 1) & 7))) != 0) ? ((radials[(curroute - 1) & 7] != 0 || (radialNear & (1 << ((curroute - 1) & 7))) != 0) ? ((radials[(curroute + 2) & 7] != 0 || (radialNear & (1 << ((curroute + 2) & 7))) != 0) ? ((radials[(curroute - 2) & 7] != 0 || (radialNear & (1 << ((curroute - 2) & 7))) != 0) ? (curroute + 4) & 7 : (curroute - 2) & 7) : (curroute + 2) & 7) : (curroute - 1) & 7) : (curroute + 1) & 7) : aheadroute : linetouch;
                                        player2[21] = 8;
                                        player2[25] = newroute << 2;
                                        int angle = newroute << 5;
                                        player2[3] = (sintab[angle] * (player2[34] & 255)) >> 7;
                                        player2[4] = (sintab[((angle + 64) & 255)] * (player2[34] & 255)) >> 7;
                                        theBall[17] = sintab[angle] * 3;
                                        theBall[18] = sintab[((angle + 64) & 255)] * 3;
                                    }
                                }
                            }
                        }
                        field_rotation = player2[25] << 3;
                        break;
                    case 10:
                        int[] opponent = playerMain[team2 ^ 1];
                        int dx = (player2[0] - opponent[0]) >> 16;
                        int dy = (player2[1] - opponent[1]) >> 16;
                        int dist = (dx * dx) + (dy * dy);
                        if (team2 == 0) {
                            markerPlr = player2[12];
                            HumanDirectionalControl(player2, false);
                            if (ballfree) {
                                Player_LockOnBall(player2, theBall[0] + theBall[3], theBall[1] + theBall[4], 0);
                            }
                            if (player2[0] < -655360) {
                                player2[0] = -655360;
                            }
                            if (player2[0] > 6946816) {
                                player2[0] = 6946816;
                            }
                            if (player2[1] < -655360) {
                                player2[1] = -655360;
                            }
                            if (player2[1] > 11141120) {
                                player2[1] = 11141120;
                            }
                            if ((m_joystick & 32) != 0) {
                                newState = 30;
                                m_joystick &= -33;
                                break;
                            } else if (dist < 9 && opponent[14] == 1) {
                                if ((getRandom() & 255) < ((player2[34] >> 8) & 255)) {
                                    opponent[14] = 0;
                                    playerMain[team2 ^ 1][14] = 0;
                                    Player_SetState(opponent, theTeams[team2 ^ 1], 0, 0, 20);
                                    ballfree = gameSetPossesion(player2, team2);
                                    break;
                                }
                            }
                        } else {
                            if (player2[24] > 0) {
                                dy = -dy;
                            }
                            if (opponent[14] == 0) {
                                newState = 18;
                                break;
                            } else if (dy < 0) {
                                newState = 19;
                                break;
                            } else if (dist > 144 && player2[20] != opponent[25]) {
                                int targetx;
                                int targety;
                                if ((moveBitArray & opponent[7]) != 0) {
                                    targetx = opponent[0] + (opponent[3] << 4);
                                    targety = opponent[1] + (opponent[4] << 4);
                                } else {
                                    targetx = opponent[0];
                                    targety = opponent[1];
                                }
                                player2[20] = opponent[25];
                                Player_RunTo(player2, targetx, targety, team2);
                                break;
                            } else if (dist < 49 && dist > 25 && (getRandom() & 255) < (((player2[34] >> 8) & 255) >> 3)) {
                                newState = 30;
                                break;
                            } else if (dist < 9 && (getRandom() & 255) < ((player2[34] >> 8) & 255)) {
                                opponent[14] = 0;
                                if ((team2 ^ 1) == 0 && opponent[12] < 9 && SmallMenuSystem.gdDifficulty > 0 && SmallMenuSystem.gdMatchType != 0 && (getRandom() & 255) > 220 && !m_playerInjury) {
                                    Player_SetState(opponent, theTeams[team2 ^ 1], 0, 0, 45);
                                    opponent[32] = 3;
                                    m_playerInjury = true;
                                    ballfree = gameSetPossesion(player2, team2);
                                    gameForceHumanPlayerSelect = true;
                                    break;
                                } else {
                                    if ((getRandom() & 255) <= 190 && SmallMenuSystem.gdDifficulty == 0) {
                                        Player_SetState(player2, theTeams[team2], 0, 0, (getRandom() & 255) > 128 ? 31 : 3);
                                        player2[22] = 54;
                                        break;
                                    } else {
                                        Player_SetState(opponent, theTeams[team2 ^ 1], 0, 0, 20);
                                        ballfree = gameSetPossesion(player2, team2);
                                        gameForceHumanPlayerSelect = true;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 11:
                        int[] opponent2 = playerMain[team2 ^ 1];
                        int dx2 = (player2[0] - opponent2[0]) >> 16;
                        int dy2 = (player2[1] - opponent2[1]) >> 16;
                        int dist2 = (dx2 * dx2) + (dy2 * dy2);
                        if (player2[24] > 0) {
                            dy2 = -dy2;
                        }
                        if (dy2 < 0 || opponent2[14] == 0) {
                            newState = 3;
                            break;
                        } else if (dist2 < 9) {
                            opponent2[14] = 0;
                            Player_SetState(opponent2, theTeams[team2 ^ 1], 0, 0, 20);
                            ballfree = gameSetPossesion(player2, team2);
                            gameForceHumanPlayerSelect = true;
                            break;
                        } else if (dist2 > 144 && player2[20] != opponent2[25]) {
                            newState = 10;
                            break;
                        }
                        break;
                    case 13:
                        int targetplayer = GetSetPeiceTaker(player2, team2, 0);
                        if (targetplayer >= 0) {
                            player2[27] = targetplayer;
                            player2[8] = 0;
                            Player_Pass(player2, team2, 184, targetplayer);
                            newState = 3;
                            selectHumanDefenceTimer = -1;
                            playerMain[team2] = thePlayers[team2][player2[27]];
                            m_gameState = 4096;
                            setPeiceTarget = -1;
                            if (team2 == 1) {
                                gameForceHumanPlayerSelect = true;
                                break;
                            }
                        }
                        break;
                    case 15:
                        matchTimerCount = ((int) System.currentTimeMillis()) - (matchTimer * matchTimerMinute);
                        if (team2 == 1 && (m_joystick & 16) != 0 && controlWait <= 0) {
                            Team_SetKickOffPos(theTeams[0]);
                            Team_SetKickOffPos(theTeams[1]);
                            newState = 15;
                            controlWait = 12;
                            setPeiceTimer = 8;
                        }
                        int targetplayer2 = GetSetPeiceTaker(player2, team2, 12);
                        if (targetplayer2 >= 0) {
                            recievePlayer = targetplayer2;
                            setPeiceTarget = -1;
                            newState = 16;
                        }
                        if (team2 == 1) {
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 17:
                        player2[27] = recievePlayer;
                        Player_Pass(player2, team2, 192, recievePlayer);
                        selectHumanDefenceTimer = -1;
                        playerMain[team2] = thePlayers[team2][player2[27]];
                        player2[11] = 3;
                        m_gameState = 4096;
                        if (team2 == 1) {
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 18:
                        int dx3 = (player2[0] - theBall[0]) >> 16;
                        int dy3 = (player2[1] - theBall[1]) >> 16;
                        int dist3 = (dx3 * dx3) + (dy3 * dy3);
                        if (!ballfree) {
                            if (player2[24] > 0) {
                                dy3 = -dy3;
                            }
                            if (team2 == nPossesion) {
                                newState = 3;
                                break;
                            } else if (dy3 > 0) {
                                newState = 10;
                                break;
                            } else {
                                newState = 19;
                                break;
                            }
                        } else if (dist3 > 9) {
                            if (player2[21]-- <= 0 || dist3 > player2[20]) {
                                Player_RunTo(player2, theBall[0] + (theBall[3] << 2), theBall[1] + (theBall[4] << 2), team2);
                                player2[21] = 8;
                            }
                            player2[20] = dist3;
                            break;
                        } else {
                            break;
                        }
                    case 19:
                        int[] opponent4 = playerMain[team2 ^ 1];
                        int dx4 = (player2[0] - opponent4[0]) >> 16;
                        int dy4 = (player2[1] - opponent4[1]) >> 16;
                        int dist4 = (dx4 * dx4) + (dy4 * dy4);
                        if (ballfree) {
                            newState = 18;
                            break;
                        } else {
                            if (player2[24] > 0) {
                                dy4 = -dy4;
                            }
                            if (team2 == nPossesion) {
                                newState = 3;
                            } else if (dy4 > 0) {
                                newState = 10;
                            } else {
                                if (player2[21]-- <= 0 || dist4 > player2[20]) {
                                    Player_RunTo(player2, opponent4[0], opponent4[1], team2);
                                    player2[21] = 8;
                                }
                                if (dist4 < 9) {
                                    int opstam = theTeams[team2 ^ 1][8] - theTeams[team2][8];
                                    if (opstam < 0) {
                                        opstam = 0;
                                    }
                                    int jockeychance = 32 + (opstam << 5);
                                    if ((moveBitArray & opponent4[7]) != 0) {
                                        if ((getRandom() & 255) < jockeychance) {
                                            newState = 30;
                                        }
                                    } else {
                                        opponent4[14] = 0;
                                        Player_SetState(opponent4, theTeams[team2 ^ 1], 0, 0, 20);
                                        ballfree = gameSetPossesion(player2, team2);
                                        gameForceHumanPlayerSelect = true;
                                    }
                                }
                            }
                            player2[20] = dist4;
                            break;
                        }
                    case 23:
                        int targetplayer3 = GetSetPeiceTaker(player2, team2, 20);
                        if (targetplayer3 >= 0) {
                            int[] taker = thePlayers[team2][targetplayer3];
                            int dx5 = (player2[0] - taker[0]) >> 16;
                            int dy5 = (player2[1] - taker[1]) >> 16;
                            int dist5 = (dx5 * dx5) + (dy5 * dy5);
                            if (dist5 < 225) {
                                player2[27] = targetplayer3;
                                Player_Pass(player2, team2, 192, targetplayer3);
                                selectHumanDefenceTimer = -1;
                            } else {
                                player2[28] = targetplayer3;
                                Player_Pass(player2, team2, -1, targetplayer3);
                            }
                            playerMain[team2] = thePlayers[team2][targetplayer3];
                            player2[11] = 3;
                            m_gameState = 4096;
                            setPeiceTarget = -1;
                        }
                        if (team2 == 1) {
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 25:
                        matchTimerCount = ((int) System.currentTimeMillis()) - (matchTimer * matchTimerMinute);
                        if (team2 == 1 && (m_joystick & 16) != 0 && controlWait <= 0) {
                            Team_SetKickOffPos(theTeams[0]);
                            Team_SetKickOffPos(theTeams[1]);
                            newState = 25;
                            controlWait = 12;
                            setPeiceTimer = 8;
                        }
                        int targetplayer4 = GetSetPeiceTaker(player2, team2, 12);
                        if (targetplayer4 >= 0) {
                            recievePlayer = targetplayer4;
                            setPeiceTarget = -1;
                            newState = 17;
                        }
                        // falls through: the ball is also placed at the taker's feet
                    case 24:
                        int facing = player2[25] << 3;
                        theBall[0] = player2[0] + (sintab[facing] * 2);
                        theBall[1] = player2[1] + (sintab[((facing + 64) & 255)] * 2);
                        theBall[2] = 0;
                        if (team2 == 1) {
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 27:
                        int targetplayer5 = GetSetPeiceTaker(player2, team2, 20);
                        if (targetplayer5 >= 0) {
                            nLastTouchPlayer = player2[33];
                            nLastTouchPlayerNum = player2[12];
                            m_goalieTouchedBall = (byte) nLastTouchPlayerNum;
                            if (team2 == 1 && (getRandom() & 255) < 196 && (player2[18] == 0 ? player2[1] >> 16 : 160 - (player2[1] >> 16)) < 53) {
                                Player_Shoot(player2, team2, ((getRandom() & 1) * 16) - 7, false);
                            } else {
                                player2[27] = targetplayer5;
                                Player_Pass(player2, team2, 184, targetplayer5);
                                playerMain[team2] = thePlayers[team2][player2[27]];
                            }
                            player2[11] = 3;
                            m_gameState = 4096;
                            setPeiceTarget = -1;
                            selectHumanDefenceTimer = -1;
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 29:
                        if (!refereeOn) {
                            int shootnow = 0;
                            if (team2 == 0 || (team2 == 1 && penNumPlayers == 2)) {
                                if ((m_joystick & 32) != 0) {
                                    shotPower += 7;
                                    if (shotPower > 70) {
                                        shotPower = 70;
                                    }
                                } else if (shotPower > 7) {
                                    shootingTriggered = true;
                                    markerPlr = player2[12];
                                    shootnow = 1;
                                }
                                m_gameTimer = 36;
                            } else if (theTeams[0][5] + theTeams[1][5] >= 22) {
                                shootnow = 1;
                            }
                            if (matchInPenalties && team2 == 1) {
                                if (m_gameTimer-- <= 0) {
                                    shootnow = 1;
                                }
                            }
                            if (shootnow == 1) {
                                nLastTouchPlayer = player2[33];
                                nLastTouchPlayerNum = player2[12];
                                m_goalieTouchedBall = (byte) nLastTouchPlayerNum;
                                if (team2 == 1 && penNumPlayers == 1) {
                                    PenaltyXAim = ((getRandom() & 63) - 31) >> 1;
                                    PenaltyYAim = ((getRandom() % 5) + 5) * 5;
                                    shotPower = (70 * ((getRandom() & 31) + 100)) >> 8;
                                }
                                Player_Shoot(player2, team2, 1, false);
                                player2[11] = 3;
                                if (m_gameState == 524288) {
                                    m_gameTimer = 72;
                                    m_gameState = 1048576;
                                    break;
                                } else {
                                    m_gameState = 4096;
                                    break;
                                }
                            }
                        }
                        if (team2 == 1) {
                            gameForceHumanPlayerSelect = true;
                            break;
                        }
                        break;
                    case 30:
                        int dx6 = (player2[0] - theBall[0]) >> 16;
                        int dy6 = (player2[1] - theBall[1]) >> 16;
                        if ((dx6 * dx6) + (dy6 * dy6) < 6 && playerMain[team2 ^ 1][14] == 1) {
                            if ((getRandom() & 255) > 102) {
                                playerMain[team2 ^ 1][14] = 0;
                                Player_SetState(playerMain[team2 ^ 1], theTeams[team2 ^ 1], 0, 0, 31);
                                ballfree = gameSetPossesion(player2, team2);
                                if (team2 == 1) {
                                    gameForceHumanPlayerSelect = true;
                                }
                                break;
                            }
                            gameSetFouled(nPossesion, player2, playerMain[team2 ^ 1]);
                        }
                        break;
                }
                if (newState != -1) {
                    Player_SetState(player2, theTeams[team2], 0, 0, newState);
                }
            }
            if (playerMain[nPossesion][14] == 1) {
                if (playerMain[nPossesion][25] > 4 && playerMain[nPossesion][25] < 16) {
                    theBall[15] = 2;
                } else {
                    theBall[15] = -2;
                }
            } else {
                theBall[15] = 0;
            }
            AIMain(field_mask, field_rotation, rotation_limit);
            if (m_gameState == 4096 || m_gameState == 8192) {
                matchTimer = (((int) System.currentTimeMillis()) - matchTimerCount) / matchTimerMinute;
                int limit = matchPeriod == 0 ? 45 : 15;
                int mayendmatch = 0;
                // the match is not ended while the side in possession is attacking
                if (matchHalf == 0) {
                    mayendmatch = (nPossesion == 0 && ((theBall[1] >> 16) - 120) > 0) || (nPossesion == 1 && ((theBall[1] >> 16) - 40) < 0) ? 0 : 1;
                } else {
                    mayendmatch = (nPossesion == 1 && ((theBall[1] >> 16) - 120) > 0) || (nPossesion == 0 && ((theBall[1] >> 16) - 40) < 0) ? 0 : 1;
                }
                if (m_goalieTouchedBall == 0) {
                    mayendmatch = 0;
                }
                if (matchTimer > limit) {
                    matchTimer = limit;
                }
                if (matchTimer >= limit && mayendmatch != 0) {
                    m_soundInst.playSound(1, false);
                    m_joystick = 0;
                    ResetPassingTargets();
                    m_gameTimer = 72;
                    Team_SetState(theTeams[0], 5, false);
                    Team_SetState(theTeams[1], 5, false);
                    m_gameState = 16;
                }
            }
            if (m_gameState == 1048576) {
                m_gameTimer--;
                if (m_gameTimer < 0) {
                    if (matchPenCount >= 1) {
                        if (matchPenCount < 10 && penresults[matchPenCount - 1] == -1) {
                            penresults[matchPenCount - 1] = 0;
                            m_soundInst.playSound(0, false);
                        } else if (penresults[8 + ((matchPenCount - 1) & 1)] == -1) {
                            penresults[8 + ((matchPenCount - 1) & 1)] = 0;
                            m_soundInst.playSound(0, false);
                        }
                    }
                    m_gameTimer = 36;
                    m_gameState = 2048;
                }
            }
        }
        movePlayersAndCollideWithBall();
    }

    public static void updateCurrentGoalie() {
        int currentTeamIndex = theBall[13];
        int otherTeamIndex = currentTeamIndex ^ 1;
        if (thePlayers[currentTeamIndex ^ 1][0][10] != 3) {
            Player_SetState(thePlayers[currentTeamIndex ^ 1][0], theTeams[currentTeamIndex], 0, 0, 3);
        }
        int[] theGK = thePlayers[currentTeamIndex][0];
        int gkState = theGK[10];
        if (gkState == 43) {
            if (theGK[14] != 0) {
                Team_SetState(theTeams[0], 10, true);
                Team_SetState(theTeams[1], 10, true);
                m_gameState = 8192;
            } else {
                Player_SetState(theGK, theTeams[currentTeamIndex], 0, 0, 3);
            }
        } else if (theGK[22] == 0) {
            if (theGK[16] == 0) {
                GoalieWatchBall(theGK, currentTeamIndex, theGK[0] >> 16, theGK[1] >> 16);
                int dist = 1000;
                if ((m_gameState & 786432) == 0 && playerMain[otherTeamIndex][14] == 1) {
                    int dx = (theGK[0] - playerMain[otherTeamIndex][0]) >> 16;
                    int dy = (theGK[1] - playerMain[otherTeamIndex][1]) >> 16;
                    dist = (dx * dx) + (dy * dy);
                    if (dist < 16) {
                        theGK[20] = 0;
                        playerMain[otherTeamIndex][14] = 0;
                        Player_SetState(playerMain[otherTeamIndex], theTeams[otherTeamIndex], 0, 0, 3);
                        ballfree = gameSetPossesion(theGK, currentTeamIndex);
                        return;
                    }
                }
                if ((theBall[4] * theGK[24] <= 0) && (ballfree || dist < 256)) {
                    int BallEndX = (theBall[0] + (theBall[3] * 30)) >> 16;
                    int BallEndY = (theBall[1] + (theBall[4] * 30)) >> 16;
                    if (intersection(theBall[0] >> 16, theBall[1] >> 16, BallEndX, BallEndY, theGK[0] >> 16, theGK[1] >> 16, (theGK[0] >> 16) + 10, theGK[1] >> 16)) {
                        if (matchInPenalties && m_goalieActionInPenalties == -1) {
                            m_goalieActionInPenalties = getRandom() & 7;
                        }
                        if (!matchInPenalties) {
                            m_goalieActionInPenalties = -1;
                        }
                        switch (m_goalieActionInPenalties) {
                            case -1:
                                break;
                            case 0:
                            case 1:
                            case 2:
                                IntersectionRoutineX = 56;
                                break;
                            case 3:
                            case 4:
                            case 5:
                                IntersectionRoutineX = 40;
                                break;
                            default:
                                IntersectionRoutineX = theGK[0] >> 16;
                                break;
                        }
                        int fromGoalCentre = IntersectionRoutineX - 48;
                        int fromKeeper = IntersectionRoutineX - (theGK[0] >> 16);
                        int diff = theBall[1] - theGK[1];
                        int expectAt = theBall[4] != 0 ? diff / theBall[4] : 6;
                        if (expectAt < 0) {
                            expectAt = -expectAt;
                        }
                        if (fromGoalCentre < 15 && fromGoalCentre > -15) {
                            if (fromKeeper <= -2 && fromKeeper > -15 && expectAt < 5) {
                                Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 39);
                                theGK[5] = 40;
                                theGK[2] = 0;
                                goalieJumpHeight = 10;
                            } else if (fromKeeper > 2 && fromKeeper < 15 && expectAt < 5) {
                                Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 40);
                                theGK[5] = 40;
                                theGK[2] = 0;
                                goalieJumpHeight = 10;
                            } else {
                                if (matchInPenalties) {
                                    if (IntersectionRoutineX > 52) {
                                        IntersectionRoutineX = 50;
                                    } else if (IntersectionRoutineX < 44) {
                                        IntersectionRoutineX = 46;
                                    }
                                }
                                int deltaHorizontal = (theGK[0] - ((IntersectionRoutineX << 16))) >> 8;
                                int val = deltaHorizontal * deltaHorizontal;
                                if (val > 65536) {
                                    Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 4);
                                } else if ((theBall[2] > 393216 && theBall[5] < 10000) || (matchInPenalties && theBall[5] > 70000)) {
                                    theGK[5] = 40;
                                    theGK[2] = 0;
                                    Player_SetState(theGK, theTeams[currentTeamIndex], theGK[0], theGK[1], 46);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void GoalieWatchBall(int[] goalie, int currentTeamIndex, int HomeX, int HomeY) {
        int predictBallX = theBall[0] + (theBall[3] << 1);
        int predictBallY = theBall[1] + (theBall[4] << 1);
        int dx = predictBallX - goalie[0];
        int dy = predictBallY - goalie[1];
        int distanceSquared = ((dx >> 8) * (dx >> 8)) + ((dy >> 8) * (dy >> 8));
        if (!ballfree && (goalie[10] == 3 || ((distanceSquared >> 16) < 120 && goalie[10] == 4))
                && (m_gameState & 0x100800) == 0) {
            int bY = predictBallY;
            if (bY < 0) {
                bY = -bY;
            }
            // Coordinates are 16.16 fixed point; mirror for the team defending the other end
            if (theTeams[currentTeamIndex][6] == 0) {
                bY = 10485760 - bY;
            }
            int targetX = (24576 * (predictBallX >> 16)) + 1966080;
            int targetY = 12320 * (bY >> 16);
            if (theTeams[currentTeamIndex][6] == 0) {
                targetY = 10485760 - targetY;
            }
            int dXgoal = (targetX - goalie[0]) >> 8;
            int dYgoal = (targetY - goalie[1]) >> 8;
            if ((distanceSquared >> 16) < 0 && (dXgoal > 50 || dXgoal < -50)) {
                Player_SetState(goalie, theTeams[currentTeamIndex], theBall[0], targetY, 4);
            } else if ((((dXgoal * dXgoal) + (dYgoal * dYgoal)) >> 8) > 150 || (((dXgoal * dXgoal) + (dYgoal * dYgoal)) >> 8) < -150) {
                Player_SetState(goalie, theTeams[currentTeamIndex], targetX, targetY, 4);
            }
        }
    }
  
  public static void gameDraw(Graphics g) {
    int viewX = 0;
    int viewY = 0;
    scrollOffsetY = 0;
    if (m_gameState >= 4096) {
      int focusX = theBall[0];
      int focusY = theBall[1];
      scrollOffsetX = 0;
      if (m_gameState == 262144) {
        if (theTeams[nPossesion][6] == 1) {
          scrollOffsetY = 1048576;
        } else {
          scrollOffsetY = -1048576;
        } 
      } else if (theTeams[nPossesion][6] == 1) {
        scrollOffsetY = 393216;
      } else {
        scrollOffsetY = -393216;
      } 
      if ((m_gameState & 0x13E000) != 0 && nPossesion == 0 && setPeiceTarget != -1 && 
        setPeiceTimer >= 18) {
        focusX = thePlayers[0][setPeiceTarget][0];
        focusY = thePlayers[0][setPeiceTarget][1];
      } 
      viewX = focusX + scrollOffsetX;
      viewY = focusY + scrollOffsetY;
    } else {
      viewX = theBall[6] + scrollOffsetX;
      viewY = theBall[7] + scrollOffsetY;
      int[] player = thePlayers[nPossesion][10];
      if (m_gameState == 32) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0)
          Ball_OutOfPlay(touchLineStore); 
      } else if (m_gameState == 2) {
        if (!matchOntoPitch) {
          player = null;
          viewX = theBall[0];
          viewY = theBall[1];
        } 
        if (m_joystick != 0 || SmallMenuSystem.gdMatchType == 0) {
          Team_SetKickOffPos(theTeams[0]);
          Team_SetKickOffPos(theTeams[1]);
          int ii = thePlayers[nPossesion][10][0];
          int jj = thePlayers[nPossesion][10][1];
          scrollPosX = (ii + jj >> 13) + 128;
          scrollPosZ = (ii - jj >> 15) + 352;
        } 
        if (theTeams[0][5] == 11 && theTeams[1][5] == 11) {
          m_gameTimer = 10;
          m_gameState = 4;
        } 
      } else if (m_gameState == 4) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          matchOntoPitch = false;
          Team_SetState(theTeams[0], 2, false);
          Team_SetState(theTeams[1], 2, false);
          m_gameState = 4096;
          gameBallInPlay = 0;
          m_soundInst.playSound(0, false);
        } 
      } else if (m_gameState == 64) {
        player = thePlayers[nPossesion ^ 0x1][nScoredPlayerNum];
        m_gameTimer--;
        if (m_gameTimer < 0) {
          actionReplayFlag = 1;
          m_gameState = 128;
        } 
      } else if (m_gameState == 128) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          theBall[0] = 3145728;
          theBall[1] = 5242880;
          theBall[2] = 0;
          theBall[3] = 0;
          theBall[4] = 0;
          theBall[5] = 0;
          if (matchPeriod > 1 && theTeams[0][8] != theTeams[1][8]) {
            m_soundInst.playSound(1, false);
            m_joystick = 0;
            m_gameTimer = 72;
            Team_SetState(theTeams[0], 5, false);
            Team_SetState(theTeams[1], 5, false);
            m_gameState = 16;
          } else {
            Team_SetState(theTeams[0], 1, false);
            Team_SetState(theTeams[1], 1, false);
            m_gameState = 2;
          } 
        } 
      } else if (m_gameState == 16) {
        m_gameTimer--;
        if (m_gameTimer < 0 || (m_gameTimer < 54 && m_joystick != 0)) {
          if (matchPeriod == 1 && matchHalf == 1 && theTeams[0][8] == theTeams[1][8]) {
            // drawn after extra time: go to a penalty shoot-out
            penNumPlayers = 1;
            m_gameTimer = 0;
            matchPenCount = 0;
            penNumPlayers = 1;
            for (int pen = 0; pen < 10; pen++)
              penresults[pen] = -1; 
            matchInPenalties = true;
            m_goalieActionInPenalties = -1;
            Pentaker[0] = 10;
            Pentaker[1] = 10;
            m_gameState = 2048;
          } else if (matchHalf == 1 && (matchType != 5 || (matchType == 5 && theTeams[0][8] != theTeams[1][8]))) {
            setMasterState(7);
            return;
          } else {
            setMasterState(6);
            return;
          } 
        } 
      } else if ((m_gameState & 0x300) != 0) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0) {
          if (m_gameState == 512)
            thePlayers[sentOffTeam][sentOffPlayer][32] = 4; 
          if (SmallMenuSystem.gdLanguage == 0)
            m_soundInst.playSound(3, false); 
          Team_SetState(theTeams[0], m_gameNextTState, false);
          Team_SetState(theTeams[1], m_gameNextTState, false);
          m_gameState = m_gameNextState;
        } 
      } else if (m_gameState == 1024) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0)
          m_gameState = 262144; 
      } else if (m_gameState == 2048) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          nPossesion = matchPenCount & 0x1;
          // shoot-out decided: either sudden death is over or one side can no longer catch up
          if ((nPossesion == 0 && matchPenCount >= 10 && theTeams[0][8] != theTeams[1][8]) || (matchPenCount < 10 && (theTeams[nPossesion ^ 0x1][8] - theTeams[nPossesion][8] > (10 - matchPenCount + 1 >> 1) || theTeams[nPossesion][8] - theTeams[nPossesion ^ 0x1][8] > (10 - (matchPenCount + 1) + 1 >> 1)))) {
            m_joystick = 0;
            m_gameTimer = 72;
            m_gameState = 16;
            setMasterState(7);
            return;
          } 
          if (matchPenCount > 1) {
            // next taker, skipping sent-off players and wrapping round
            int taker = Pentaker[nPossesion];
            do {
              if (--taker < 0)
                taker = 10; 
            } while (thePlayers[nPossesion][taker][32] == 4);
            Pentaker[nPossesion] = taker;
          } 
          theBall[14] = 0;
          matchPenCount++;
          if (matchPenCount > 10 && (matchPenCount & 0x1) == 1) {
            System.arraycopy(penresults, 2, penresults, 0, 8);
            penresults[8] = penresults[9] = -1;
          } 
          gameBallInPlay = 1;
          theTeams[1][6] = nPossesion;
          theTeams[0][6] = nPossesion ^ 0x1;
          theBall[0] = 3080192;
          theBall[1] = 9502720;
          PenaltyXAim = 0;
          PenaltyYAim = 0;
          theBall[2] = theBall[5] = theBall[4] = theBall[3] = 0;
          Team_SetState(theTeams[0], 14, false);
          Team_SetState(theTeams[1], 14, false);
          thePlayers[nPossesion][0][1] = 110;
          m_gameState = 524288;
        } 
      } 
      if (player != null) {
        viewX = player[0];
        viewY = player[1];
      } 
    } 
    if (m_gameState == 4096) {
      SmallMenuSystem.gdMatchStats[12 + nPossesion]++;
      canCollectBall = true;
    } else if ((m_gameState & 0x100800) != 0) {
      canCollectBall = true;
    } else {
      canCollectBall = false;
    } 
    if (matchInPenalties) {
      viewX = 3145728;
      viewY = 10158080;
    } else if (m_gameState == 262144) {
      viewX = 3145728;
      if (theTeams[nPossesion][6] == 0) {
        viewY = 327680;
      } else {
        viewY = 10158080;
      } 
    } 
    if (viewX < 0)
      viewX = 0; 
    int ix = viewX;
    int jx = viewY;
    viewX = (ix + jx >> 13) + 128;
    viewY = (ix - jx >> 15) + 352;
    if (scrollPosX == 1073741824) {
      scrollPosX = viewX;
      scrollPosZ = viewY;
    } 
    int ibest = viewX - scrollPosX;
    int jbest = viewY - scrollPosZ;
    if (ibest * ibest + jbest * jbest <= 4225) {
      ibest >>= 1;
      jbest >>= 1;
    } 
    if (ibest > 16)
      ibest = 16; 
    if (jbest > 16)
      jbest = 16; 
    if (ibest < -16)
      ibest = -16; 
    if (jbest < -16)
      jbest = -16; 
    viewX = scrollPosX += ibest;
    viewY = scrollPosZ += jbest;
    viewX -= 176;
    viewY -= 208;
    if (viewX < 112)
      viewX = 112; 
    if (viewX >= 1856)
      viewX = 1855; 
    if (viewY < 0)
      viewY = 0; 
    if (viewY >= 160)
      viewY = 159; 
    actionReplayBuffer[actionReplayOffset + 0] = Short.MIN_VALUE;
    actionReplayBuffer[actionReplayOffset + 1] = (short)viewX;
    actionReplayBuffer[actionReplayOffset + 2] = (short)viewY;
    actionReplayBuffer[actionReplayOffset + 3] = 0;
    actionReplayOffset = (actionReplayOffset + 4) % 8000;
    tiledBackgroundDraw(viewX, viewY, g);
    int midx = (theBall[0] + theBall[1] >> 13) + 128 - viewX;
    int midy = (theBall[0] - theBall[1] >> 15) + 352 - viewY;
    if ((m_gameState & 0xC0000) != 0 && (nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2)) && theBall[1] >> 16 < 80) {
      g.setClip(0, 0, 
          352, 416);
      int penaimx = (96 + PenaltyXAim << 15) + 0;
      int penaimy = 0;
      int x = (penaimx + penaimy >> 13) + 128 - viewX;
      int y = (penaimx - penaimy >> 15) + 352 - viewY - (PenaltyYAim - 12);
      g.drawImage(m_goalTargetSpr, x, y, 33);
    } 
    if (midy >= 0 && midy < 424) {
      int rdx = oldballx - theBall[0];
      int rdy = oldbally - theBall[1];
      ballRollDirection = (atanRout(rdx >> 15, rdy >> 15) + 16 & 0xE0) >> 5;
      int rdi = (rdx < 0) ? -(-rdx >> 13) : (rdx >> 13);
      int rdj = (rdy < 0) ? -(-rdy >> 13) : (rdy >> 13);
      if (ballRollDirection > 3) {
        if (rdi != 0) {
          theBall[16] = theBall[16] + rdi & 0xF;
        } else {
          theBall[16] = theBall[16] + rdj & 0xF;
          theBall[16] = theBall[16] + 16;
        } 
      } else if (rdi != 0) {
        theBall[16] = theBall[16] - rdi & 0xF;
      } else {
        theBall[16] = theBall[16] - rdj & 0xF;
        theBall[16] = theBall[16] + 16;
      } 
      int ipos = theBall[0] >> 16;
      int jpos = theBall[1] >> 16;
      if (ipos < -10 || ipos > 106 || jpos < -15 || jpos > 175) {
        g.setColor(7625022);
      } else {
        g.setColor(5609728);
      } 
      g.fillRect(midx - 4, midy, 8, 4);
      // find a free depth slot, searching away from the screen middle
      int index2 = (midy >> 2) + theBall[15];
      if (index2 < 0)
        index2 = 0; 
      while (spriteSortTable[index2] >= 0) {
        if (midy < 208) {
          index2++;
        } else {
          index2--;
        } 
      } 
      spriteSortTable[index2] = 22;
    } 
    for (int flag = 0; flag < 4; flag++) {
      int flagY = cornerflagpositionsY[flag] - viewY;
      if (flagY >= 0 && flagY < 504) {
        int index = flagY >> 2;
        if (index < 0)
          index = 0; 
        while (spriteSortTable[index] >= 0) {
          if (flagY < 208) {
            index++;
          } else {
            index--;
          } 
        } 
        spriteSortTable[index] = 
          (byte)(35 + flag);
      } 
    } 
    for (int goal = 0; goal < 4; goal++) {
      int goalY = goalYPositions[goal] - viewY;
      if (goalY >= 0 && goalY < 504) {
        int index = goalY >> 2;
        if (index < 0)
          index = 0; 
        while (spriteSortTable[index] >= 0) {
          if (goalY < 208) {
            index++;
          } else {
            index--;
          } 
        } 
        spriteSortTable[index] = 
          (byte)(23 + goal);
      } 
    } 
    int bix = (theBall[0] + theBall[1] >> 13) + 128 - viewX;
    int bjx = (theBall[0] - theBall[1] >> 15) - (theBall[2] >> 16) + 352 - viewY;
    boolean locked_indefinately = false;
    int movebit = moveBitArray;
    markershortPassDir = -1;
    markerlongPassDir = -1;
    markerHumanControlPlayerDir = -1;
    for (int plr = 10; plr >= 0; plr--) {
      for (int team = 0; team < 2; team++) {
        int[] player = thePlayers[team][plr];
        if (player[32] < 4) {
          int state = player[10];
          if ((state == 37 || state == 38 || state == 44 || state == 45) || (movebit & 0x1) != 0)
            player[8] = player[8] + 2 & 0xF; 
          if ((movebit & 0x1) != 0)
            if (player[6]-- <= 0)
              Player_SetState(player, theTeams[team], 0, 0, 
                  player[11]);  
          int xi = (player[0] + player[1] >> 13) + 128 - viewX;
          int xj = (player[0] - player[1] >> 15) + 352 - viewY;
          if (xi >= -16 && xi < 368 && xj >= 0 && xj < 448) {
            if (player[32] == 2 && ++m_RedCardedTimer < 60) {
              m_gameTimer++;
              moveBitArray |= player[7];
            } 
            if (player[0] > -524288 && player[0] < 6815744 && player[1] > -524288 && player[1] < 11010048) {
              g.setColor(5605376);
              g.fillArc(xi - 7, xj - 2, 14, 5, 0, 360);
            } 
            if (team == 0 && player[14] != 0 && (crosstoPlayer != -1 || shortPassTarget != -1) && m_gameState == 4096) {
              int crossto = 0;
              int passTo = 0;
              int xpos = (player[0] >> 16) - 48;
              int ypos = player[1] >> 16;
              if (player[18] == 1)
                ypos = 160 - ypos; 
              if (ypos < 60 && (xpos < -30 || xpos > 30) && crosstoPlayer != -1) {
                crossto = 1;
                g.setColor(255);
                passTo = crosstoPlayer;
              } else if (throughballavailable) {
                crossto = 1;
                g.setColor(16711680);
                passTo = shortPassTarget;
              } 
              if (crossto != 0) {
                g.setClip(0, 0, 
                    352, 416);
                int angle = atanRout(thePlayers[0][passTo][0] - theBall[0] >> 16, thePlayers[0][passTo][1] - theBall[1] >> 16);
                if (--crossImageTimer <= 0) {
                  crossImageCounter++;
                  crossImageCounter &= 0x3;
                  crossImageTimer = 2;
                } 
                int dotX = sintab[angle & 0xFF] * (crossImageCounter << 1) + theBall[0];
                int dotY = sintab[angle + 64 & 0xFF] * (crossImageCounter << 1) + theBall[1];
                g.fillArc((dotX + dotY >> 13) + 128 - viewX, (dotX - dotY >> 15) + 352 - viewY, 10, 5, 0, 360);
              } 
            } 
            int index = xj >> 2;
            if (index < 0)
              index = 0; 
            while (spriteSortTable[index] >= 0) {
              if (xj < 208) {
                index++;
              } else {
                index--;
              } 
            } 
            spriteSortTable[index] = (byte)(plr << 1 | team);
          } else if (team == 0 && ((plr == longPassTarget && longPassTarget >= 0) || (plr == shortPassTarget && shortPassTarget >= 0) || markerPlr == plr)) {
            // off-screen target: pin an arrow marker to the screen edge
            int side = -1;
            if (xi < 0) {
              xi = 0;
              side = 1;
            } else if (xi > 352 - 7) {
              xi = 352 - 7;
              side = 2;
            } else if (xj < 0) {
              xj = 0;
              side = 3;
            } else if (xj > 416 - 7) {
              xj = 416 - 7;
              side = 0;
            } 
            if (side == 1 || side == 2) {
              if (xj < 0)
                xj = 0; 
              if (xj > 416 - 11)
                xj = 416 - 11; 
            } 
            if (plr == longPassTarget) {
              markerlongPassXpos = xi;
              markerlongPassYpos = xj;
              markerlongPassDir = side;
            } else if (plr == shortPassTarget) {
              markershortPassXpos = xi;
              markershortPassYpos = xj;
              markershortPassDir = side;
            } else if (plr == markerPlr) {
              markerHumanControlPlayerXpos = xi;
              markerHumanControlPlayerYpos = xj;
              markerHumanControlPlayerDir = side;
            } 
          } 
          if (player[14] != 0)
            locked_indefinately = true; 
        } 
        movebit >>= 1;
      } 
    } 
    if (theBall[11] == 1 && !locked_indefinately)
      theBall[11] = 0; 
    for (int index1 = 0; index1 < 112; index1++) {
      int ittemp = spriteSortTable[index1] & 0xFF;
      if (ittemp != 255) {
        int yoff = 0;
        spriteSortTable[index1] = -1;
        if (ittemp < 22) {
          int[] istemp = thePlayers[ittemp & 0x1][ittemp >> 1];
          int ii = (istemp[0] + istemp[1] >> 13) + 128 - viewX;
          int ij = (istemp[0] - istemp[1] >> 15) + 352 - viewY;
          if (istemp[2] > 0) {
            yoff = sintab[istemp[2] + 70 & 0xFF] >> 12;
            if (yoff < 0)
              yoff = -yoff; 
            ij -= yoff & 0xFF;
          } 
          int framegroup = istemp[17];
          if (framegroup == 40) {
            framegroup += (istemp[25] >> 2) * 8;
            framegroup += istemp[8] >> 1;
          } else if (framegroup == 104) {
            framegroup += (istemp[25] + 4 & 0x1F) >> 3;
          } else if (framegroup == 108) {
            framegroup += istemp[25] >> 2;
          } else if (framegroup == 0) {
            framegroup += (istemp[25] + 4 & 0x1F) >> 3;
          } else if (framegroup == 4 || framegroup == 12) {
            int diveFrame = 4 + (1 - istemp[18]) * 8;
            if (framegroup == 4) {
              diveFrame += 0;
            } else {
              diveFrame += 4;
            } 
            if (istemp[10] == 41 || istemp[10] == 42) {
              diveFrame += 3;
            } else if (istemp[5] > 4 && istemp[5] < 20) {
              diveFrame++;
            } else if (istemp[5] < 10) {
              diveFrame += 2;
            } 
            framegroup = diveFrame;
          } else if (framegroup == 32 || framegroup == 32) {
            framegroup += istemp[25] >> 2;
          } else if (framegroup == 28) {
            framegroup += (istemp[8] > 10) ? 0 : 1;
          } 
          if ((ittemp & 0x1) == 0) {
            if (ittemp >> 1 == markerPlr) {
              DrawSprite2(g, marker_spr, markerImageOffset, 9, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } else if (nPossesion == 0 && (setPeiceTarget == ittemp >> 1 || (m_gameState == 4096 && shortPassTarget == ittemp >> 1))) {
              DrawSprite2(g, marker_spr, markerImageOffset, 4, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } else if (nPossesion == 0 && m_gameState == 4096 && longPassTarget == ittemp >> 1) {
              DrawSprite2(g, marker_spr, markerImageOffset, 14, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } 
          } 
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8 | yoff);
          actionReplayBuffer[actionReplayOffset + 1] = (short)ii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)ij;
          actionReplayBuffer[actionReplayOffset + 3] = (short)framegroup;
          actionReplayBuffer[actionReplayOffset + 3] = 
            (short)(framegroup | 1 - (runpingpong[istemp[8] >> 2] & 0x1) + (istemp[25] >> 1) << 8);
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          if (ittemp >> 1 == 0) {
            DrawSprite3(g, goalieImage, plrImageOffset, framegroup, ii, ij, false);
          } else if ((ittemp & 0x1) == 0) {
            DrawSprite3(g, plr1Image, plrImageOffset, framegroup, ii, ij, false);
          } else {
            DrawSprite3(g, plr2Image, plrImageOffset, framegroup, ii, ij, false);
          } 
        } else if (ittemp == 22) {
          int ii = bix - 4;
          int is = (theBall[2] * 3 >> 15) + 4;
          int js = bjx - is;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8 | is);
          actionReplayBuffer[actionReplayOffset + 1] = (short)ii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)js;
          actionReplayBuffer[actionReplayOffset + 3] = (short)theBall[16];
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          g.setClip(ii, js, 8, 8);
          int rolldir = (theBall[16] >> 2 & 0x3) + 4 * ballRollDirection;
          ii -= (rolldir * 8 < 128) ? 0 : 8;
          g.drawImage(ball_spr, ii, js - ((
              rolldir * 8 < 128) ? (rolldir * 8) : (rolldir * 8 - 128)), 20);
        } else if (ittemp >= 23 && ittemp <= 27) {
          int temp = ittemp - 23 << 1;
          int gii = goalPitchPos[temp + 0] - viewX;
          int gjj = goalPitchPos[temp + 1] - viewY;
          temp >>= 1;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8);
          actionReplayBuffer[actionReplayOffset + 1] = (short)gii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)gjj;
          actionReplayBuffer[actionReplayOffset + 3] = (short)temp;
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          drawGoals(g, gii, gjj, temp);
        } else if (ittemp >= 35 && ittemp <= 38) {
          int gii = cornerflagpositionsX[ittemp - 35] - viewX;
          int gjj = cornerflagpositionsY[ittemp - 35] - viewY;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8);
          actionReplayBuffer[actionReplayOffset + 1] = (short)gii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)gjj;
          actionReplayBuffer[actionReplayOffset + 3] = 0;
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          g.setClip(gii, gjj - 24, 11, 24);
          g.drawImage(cornerflag_Spr, gii - (cornerflagAnimFrame++ >> 1 & 0x3) * 11, gjj - 24, 20);
        } 
      } 
    } 
    if ((m_gameState & 0xC0000) != 0 && (nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2)) && theBall[1] >> 16 > 80) {
      g.setClip(0, 0, 
          352, 416);
      int penaimx = 96 + PenaltyXAim << 15;
      int penaimy = 10485760;
      int x = (penaimx + penaimy >> 13) + 128 - viewX;
      int y = (penaimx - penaimy >> 15) + 352 - viewY - (PenaltyYAim - 12);
      g.drawImage(m_goalTargetSpr, x, y, 33);
    } 
    g.setClip(0, 0, 352, 416);
    if (!matchInPenalties && m_masterState != 9 && m_gameState == 16)
      drawEndPeriod(g, matchHalf, matchPeriod, matchTimer); 
    refereeOn = false;
    if ((m_gameState & 0x1FC3C0) != 0 && !matchInPenalties) {
      refereeTimer++;
      if (refereeTimer > 9 && refereeTimer < 36) {
        refereeOn = true;
        drawReferee(g, m_gameState, nLastTouchPlayer);
      } 
    } else {
      refereeTimer = 0;
      if (m_gameState == 16 && matchHalf == 1 && SmallMenuSystem.gdMatchStats[0] > SmallMenuSystem.gdMatchStats[1]) {
        g.setClip(0, 0, 352, 416);
        g.drawImage(winnerRef_Spr, 176, 208, 33);
      } 
    } 
    if ((nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2 && (m_gameState & 0x180000) != 0)) && (m_gameState & 0xC1000) != 0)
      drawShotPowerBar(g, 350, 406); 
    if (nPossesion == 0 && m_gameState == 4096 && !ballfree) {
      if (markershortPassDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 0 + 
            markershortPassDir, markershortPassXpos, markershortPassYpos, true);
      } 
      if (markerlongPassDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 10 + 
            markerlongPassDir, markerlongPassXpos, markerlongPassYpos, true);
      } 
      markershortPassDir = markerlongPassDir - 1;
    } 
    if (m_gameState == 4096) {
      if (markerHumanControlPlayerDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 5 + 
            markerHumanControlPlayerDir, markerHumanControlPlayerXpos, markerHumanControlPlayerYpos, true);
      } 
      markerHumanControlPlayerDir = -1;
    } 
    Game.m_menuSystem.drawStringSpaceMode = false;
    if (m_masterState != 9 && !matchInPenalties) {
      drawHUD(g, 11, 7);
    } else {
      drawPenaltiesHUD(g, 2, 0);
    } 
    Game.m_menuSystem.drawStringSpaceMode = true;
  }

    private static void createScoreBg(Graphics g) {
        int x = 0;
        for (int i = 0; i < 3; ++i) {
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 4, x, 0, true);
            x += m_HUDScoreImageOffsets[16];
        }
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 5, x, 0, true);
        x += m_HUDScoreImageOffsets[20];
        for (int i = 0; i < 13; ++i) {
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 6, x, 0, true);
            x += m_HUDScoreImageOffsets[24];
        }
    }

    private static void createPlayerNameBg(Graphics g) {
        int x = 0;
        for (int i = 0; i < 15; ++i) {
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 1, x, 0, true);
            x += m_HUDScoreImageOffsets[4];
        }
    }

    private static void drawHUD(Graphics g, int xoff, int yoff) {
        int x = 0;
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 3, xoff + x, yoff, true);
        x += m_HUDScoreImageOffsets[16];
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_HUDScoreImageBG, xoff + x, yoff, 0x4 | 0x10);
        x += m_HUDScoreImageOffsets[16] * 17;
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 7, xoff + x, yoff, true);
        x += m_HUDScoreImageOffsets[16];
        if (m_masterState != 9 && !matchInPenalties) {
            int time = 0;
            if (matchPeriod == 0) {
                time = matchTimer + (matchHalf * 45);
            } else {
                time = matchTimer + (matchHalf * 15);
            }
            tempDataBuff[0] = (byte)((time / 10) + 48);
            tempDataBuff[1] = (byte)((time % 10) + 48);
            m_menuSystem.drawString(g, tempDataBuff, 0, 2, xoff + m_HUDScoreImageOffsets[16], 1 + yoff - (m_menuSystem.m_fontImageOffsets[377] >> 1), 0x4 | 0x10);
            drawScores(g, m_HUDScoreImageOffsets[16] + xoff + (m_HUDScoreImageOffsets[16] * 4), 1 + yoff - (m_menuSystem.m_fontImageOffsets[377] >> 1));
            --matchShowScore;
            g.setClip(0, 0, 352, 416);
            m_etTimer = (byte)((m_etTimer + 1) & 0x3f);
            if (((m_etTimer >= 32) && (matchInPenalties == false)) && (matchPeriod == 1)) {
                g.drawImage(extraTime_Spr, x + 2 * m_HUDScoreImageOffsets[16], yoff, 0x4 | 0x10);
            }
            // the bottom bar is laid out from the left screen edge
            xoff = 0;
            x = 0;
            x += 2;
            m_injuryTimer = (byte)((m_injuryTimer + 1) & 0xf);
            if ((m_playerInjury == true) && (m_injuryTimer >= 8)) {
                g.drawImage(m_InjuryImage, xoff + x, (416 - (m_HUDScoreImageOffsets[1] + 2)) - 4, 0x20 | 0x4);
            }
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 0, xoff + x, 416 - (m_HUDScoreImageOffsets[1] + 2), true);
            x += m_HUDScoreImageOffsets[0];
            g.setClip(0, 0, 352, 416);
            g.drawImage(m_HUDPlayerNameBG, xoff + x, 416 - (m_HUDScoreImageOffsets[1] + 2), 0x4 | 0x10);
            x += m_HUDScoreImageOffsets[4] * 15;
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 2, xoff + x, 416 - (m_HUDScoreImageOffsets[1] + 2), true);
            x += m_HUDScoreImageOffsets[8];
        }
        if (refereeOn == false && m_gameState != 16) {
            if (matchInPenalties == true) {
                m_menuSystem.drawPlayerName(g, thePlayers[1 - (matchPenCount & 0x1)][Pentaker[1 - (matchPenCount & 0x1)]][33], xoff + 2 + (x >> 1), 416 - (m_HUDScoreImageOffsets[1] + 2), 0x1 | 0x10);
            } else {
                m_menuSystem.drawPlayerName(g, playerMain[0][33], xoff + 2 + (x >> 1), 416 - (m_HUDScoreImageOffsets[1] + 2), 0x1 | 0x10);
            }
        }
    }

    private static void drawPenaltiesHUD(Graphics g, int xoff, int yoff) {
        g.setClip(0, 0, 352, 416);
        g.setColor(0x00FCFCFC);
        g.fillRoundRect(xoff, yoff, 105, 45, 5, 5);
        g.setColor(0x001C4404);
        g.fillRoundRect(xoff + 2, yoff + 2, 105 - 4, 45 - 4, 5, 5);
        yoff += 2;
        drawScores(g, xoff, 5 + yoff - (m_menuSystem.m_fontImageOffsets[377] >> 1));
        int x = 0;
        x += 2;
        g.setClip(0, 0, 352, 416);
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 0, x, 416 - (m_HUDScoreImageOffsets[1] + 2), true);
        x += m_HUDScoreImageOffsets[0];
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_HUDPlayerNameBG, x, 416 - (m_HUDScoreImageOffsets[1] + 2), 0x4 | 0x10);
        x += m_HUDScoreImageOffsets[4] * 15;
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 2, x, 416 - (m_HUDScoreImageOffsets[1] + 2), true);
        x += m_HUDScoreImageOffsets[8];
        m_menuSystem.drawPlayerName(g, thePlayers[1 - (matchPenCount & 0x1)][Pentaker[1 - (matchPenCount & 0x1)]][33], 2 + (x >> 1), 416 - (m_HUDScoreImageOffsets[1] + 2), 0x1 | 0x10);
    }

    public static void createpowerBarBG(Graphics g) {
        int x = 0;
        for (int i = 0; i < 8; ++i) {
            DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 9, x, 0, true);
            x += m_HUDScoreImageOffsets[36];
        }
    }

    public static void drawShotPowerBar(Graphics g, int xoff, int yoff) {
        int x = 0;
        int width = 0;
        g.setClip(317, 416 - 10, 32, 8);
        x = -m_HUDScoreImageOffsets[40];
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 10, xoff + x, yoff - (m_HUDScoreImageOffsets[41] >> 1), true);
        x -= m_HUDScoreImageOffsets[36] * 8;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_HUDPowerfillImageBG, xoff + x, yoff - (m_HUDScoreImageOffsets[37] >> 1), 0x4 | 0x10);
        x -= m_HUDScoreImageOffsets[32];
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 8, xoff + x, yoff - (m_HUDScoreImageOffsets[33] >> 1), true);
        if (shotPower > 7) {
            width = ((m_HUDPowerfillImage.getWidth() - 5) * ((shotPower << 16) / 70)) >> 16;
        } else {
            if (passPower > 7) {
                width = ((m_HUDPowerfillImage.getWidth() - 5) * ((passPower << 16) / 70)) >> 16;
            }
        }
        x += 3;
        g.setClip(xoff + x, 0, width, 416);
        g.drawImage(m_HUDPowerfillImage, xoff + x, yoff, 0x2 | 0x4);
        x += (((m_HUDPowerfillImage.getWidth() - 5) << 16) / 2) >> 16;
        DrawSprite2(g, m_HUDScoreImage, m_HUDScoreImageOffsets, 11, xoff + x, yoff - (m_HUDScoreImageOffsets[33] >> 1), true);
    }

    public static void drawEndPeriod(Graphics g, int half, int period, int time) {
        int stringID = 0;
        if (matchHalf == 0) {
            stringID = 0;
        } else {
            if ((m_menuSystem.gdMatchType == 5) && (theTeams[0][8] == theTeams[1][8])) {
                stringID = (matchPeriod == 0) ? 2 : 3;
            } else {
                stringID = 1;
            }
        }
        m_menuSystem.drawString(g, m_menuSystem.m_menuEndPeriodNames[stringID], 1, m_menuSystem.m_menuEndPeriodNames[stringID][0] & 0xff, 80 + 96, 160 + 48, 0x1 | 0x10);
    }

    // The replay buffer is a ring of 4-short records; a record whose first value is -32768 starts a frame.
    private static void triggerActionReplay() {
        short[] data = actionReplayBuffer;
        int offset = actionReplayOffset - 4;
        if (offset < 0) {
            offset += 8000;
        }
        while (data[offset + 0] != -32768) {
            offset -= 4;
            if (offset < 0) {
                offset += 8000;
            }
        }
        actionReplayEnd = offset;
        offset -= 4;
        if (offset < 0) {
            offset += 8000;
        }
        int num = 0;
        while (num < 120 && offset != actionReplayEnd) {
            if (data[offset + 0] == -32768) {
                actionReplayStart = offset;
                ++num;
            }
            offset -= 4;
            if (offset < 0) {
                offset += 8000;
            }
        }
        actionReplayOffset = actionReplayStart;
        actionReplayFlag = 2;
        m_joystick = 0;
    }

    private static void displayActionReplay(Graphics g) {
        int x = 0, y = 0;
        int num = actionReplayOffset;
        short[] data = actionReplayBuffer;
        if (data[num + 0] != -32768) {
        }
        x = data[num + 1];
        y = data[num + 2];
        num = (num + 4) % 8000;
        tiledBackgroundDraw(x, y, g);
        // shadows first
        while (data[num + 0] != -32768) {
            int eventID = (data[num + 0] >> 8) & 0xff;
            int yf = data[num + 0] & 0xff;
            x = data[num + 1];
            y = data[num + 2];
            int frame = data[num + 3] & 0xff;
            g.setClip(0, 0, 352, 416);
            if (eventID < 22) {
                y += yf;
                g.setColor(0x00559900);
                g.fillArc(x - 5, y - 1, 12, 3, 0, 360);
            } else if (eventID == 22) {
                g.setColor(0x00559900);
                g.fillRect(x, y + yf, 8, 4);
            }
            num = (num + 4) % 8000;
        }
        num = (actionReplayOffset + 4) % 8000;
        while (data[num + 0] != -32768) {
            int eventID = (data[num + 0] >> 8) & 0xff;
            x = data[num + 1];
            y = data[num + 2];
            int frame = data[num + 3] & 0xff;
            if (eventID < 22) {
                if ((eventID >> 1) == 0) {
                    DrawSprite3(g, goalieImage, plrImageOffset, frame, x, y, false);
                } else {
                    if ((eventID & 1) == 0) {
                        DrawSprite3(g, plr1Image, plrImageOffset, frame, x, y, false);
                    } else {
                        DrawSprite3(g, plr2Image, plrImageOffset, frame, x, y, false);
                    }
                }
            } else if (eventID == 22) {
                g.setClip(x, y, 8, 8);
                y -= (32 * ballRollDirection) + ((((theBall[16] >> 2) & 0x3) * 8));
                g.drawImage(ball_spr, x, y, 0x4 | 0x10);
            } else if ((eventID >= 23) && (eventID <= 27)) {
                drawGoals(g, x, y, frame);
            } else if ((eventID >= 35) && (eventID <= 38)) {
                g.setClip(x - 5, y - 24, 11, 24);
                g.drawImage(cornerflag_Spr, x - 5 - (((cornerflagAnimFrame++) >> 1) & 0x3) * 11, y - 24, 0x4 | 0x10);
            }
            num = (num + 4) % 8000;
        }
        g.setClip(0, 0, 352, 416);
        g.setColor(0x00000000);
        g.fillRect(0, 0, 352, 32);
        g.fillRect(0, 416 - 32, 352, 32);
        drawReplay(g);
        actionReplayOffset = num;
        if ((actionReplayOffset == actionReplayEnd) || ((m_joystick & 0x30) != 0)) {
            actionReplayFlag = 0;
            actionReplayOffset = actionReplayEnd;
            m_joystick = 0;
        }
    }

    public static void drawReplay(Graphics g) {
        if (((actionReplaySprFrame++) & 0xf) > 7) {
            g.drawImage(actionReplay_Spr, 2, 20, 0x4 | 0x10);
        }
    }

    private static void drawGoals(Graphics g, int x, int y, int type) {
        switch (type) {
            case 3:
                for (int j = 0; j < 4; ++j) {
                    DrawSprite2(g, goalImage, goalOffsets, 3, x + (j * 32), y + (j * 8), true);
                }
                drawGoals(g, x + 128 + 2, y + 32 + 3, 0);
                break;
            case 0:
                DrawSprite2(g, goalImage, goalOffsets, 2, x, y, true);
                DrawSprite2(g, goalImage, goalOffsets, 1, (x - 2) + 0, y + 7 + 0, true);
                DrawSprite2(g, goalImage, goalOffsets, 1, (x + goalOffsets[8]) + 0, y, true);
                break;
            case 1:
                for (int j = 0; j < 4; ++j) {
                    DrawSprite2(g, goalImage, goalOffsets, 0, x + (j * goalOffsets[0]), y + (j * 8) + 7 + 2, true);
                    DrawSprite2(g, goalImage, goalOffsets, 3, x + (j * 32), y + (j * 8), true);
                }
                drawGoals(g, x + 128, y + 32 + 1, 0);
                break;
            case 2:
                int j = 0;
                drawGoals(g, x, y, 0);
                y -= 9;
                x += goalOffsets[0];
                for (j = 0; j < 4; ++j) {
                    DrawSprite2(g, goalImage, goalOffsets, 0, x + (j * goalOffsets[0]), y + (j * 8) + 7 + 2, true);
                }
                break;
        }
    }

    public static void drawReferee(Graphics g, int gameState, int playerNameId) {
        int index = gameState;
        switch (gameState) {
            case 64:
                index = 5;
                break;
            case 128:
                index = 6;
                break;
            case 256:
                index = 7;
                break;
            case 512:
                index = 8;
                break;
            case 16384:
                index = 0;
                break;
            case 32768:
                index = 1;
                break;
            case 65536:
                index = 2;
                break;
            case 131072:
                index = 3;
                break;
            case 262144:
                index = 4;
                break;
        }
        int lineH = m_menuSystem.m_fontImageOffsets[377] + 2;
        int y = 208 - lineH;
        if (index > 6) {
            int h = 97;
            int w = (h * 3) >> 2;
            int color = 0x00FF0000;
            if (index == 7) {
                color = 0x00FFFF00;
            }
            g.setColor(color);
            g.setClip(0, 0, 352, 416);
            g.fillRoundRect(((352 - w) >> 1), y - h - 2, w, h, 4, 4);
        }
        if (index >= 5) {
            // find the end of the zero-terminated name
            int i = 0;
            do {
            } while (m_menuSystem.m_menuPlayerNames[playerNameId][i++] != 0);
            m_menuSystem.drawString(g, m_menuSystem.m_menuPlayerNames[playerNameId], 0, i - 1, 80 + 96, y + lineH, 0x1 | 0x10);
        } else {
            y += lineH;
        }
        if (index == 5) {
            g.setClip(0, 0, 352, 416);
            g.drawImage(goalRef_Spr, 176, 188, 0x2 | 0x1);
        } else {
            m_menuSystem.drawString(g, m_menuSystem.m_menuRefInfoNames[index], 1, m_menuSystem.m_menuRefInfoNames[index][0] & 0xff, 80 + 96, y, 0x1 | 0x10);
        }
    }

    private static void Team_SetPenaltiesRunPos(int[][] team, int[] teamData) {
        int teamLine = teamData[0];
        for (int i = 0; i < 11; ++i) {
            if (i != 0) {
                tempStore[0] = 24 << 16;
                tempStore[1] = 80 << 16;
                Player_SetState(team[i], teamData, tempStore[0], tempStore[1], 0x4);
            } else {
                if (teamLine == nPossesion) {
                    tempStore[0] = 16 << 16;
                } else {
                    tempStore[0] = 48 << 16;
                }
                tempStore[1] = 158 << 16;
                Player_SetPosition(team[i], tempStore[0], tempStore[1]);
                Player_SetState(team[i], teamData, tempStore[0], tempStore[1], 0x3);
                team[i][24] = 0xffffffff;
                team[i][18] = 0;
            }
        }
    }

    public void hideNotify() {
        BeenInPausePleaseResetTimerFlag = true;
        m_inPaint = false;
        m_goIntoPause = true;
        m_soundInst.stopAllSound();
        stop();
    }

    public void showNotify() {
        BeenInPausePleaseResetTimerFlag = true;
        m_inPaint = false;
        if (m_masterState == 5) {
            matchTimerCount = ((int)System.currentTimeMillis()) - (matchTimer * matchTimerMinute);
        }
        start();
        m_joystick = 0;
        m_goIntoPause = true;
        if (m_menuSystem != null) {
            m_menuSystem.m_menuRefreshCount = 10;
        }
        if (m_masterState == 2 && m_masterPrevState != 3) {
            System.out.println("starting music 0!");
        }
        if (m_menuSystem.gdSound != 0 && m_masterState == 2) {
            m_soundInst._succedPlay = false;
        } else {
            m_soundInst._succedPlay = true;
        }
    }

	public void keyReleased(int keyCode)
	{
		m_joystick = 0;
	}

	public void keyPressed(int keyCode)
	{
		if ( (((keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM3) || (keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM9))) ||
		     ((keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND)) )
		{
			if ((m_masterState != 5) && (m_masterState != 9))
				return;
		}

		m_joystick = (0xFF & m_keyMap[(0xFF & keyCode)]);
	}

	public void keyRepeated(int keyCode){}

	public void run()
	{
		final int millisPerFrame = 1000 / 10;

		int oldTime;
		int realTime;
		int ticks;

		try
		{
			while (m_gameThread == Thread.currentThread())
			{
				if(!DDLSound._succedPlay)
				{
					m_soundInst.playMusic(0, true);
				}

				// leaving the match (pause requested or canvas hidden) goes back through the menu loader
				if ((m_masterState == 5) || (m_masterState == 9))
				{
					if ((m_goIntoPause) || (!this.isShown()))
					{
						m_goIntoPause = false;
						m_masterNextState = 3;
						m_masterPrevState = 5;
						setMasterState(1);
					}
				}

				oldTime = (int)System.currentTimeMillis();
				repaint();
				serviceRepaints();
				ticks = (int)System.currentTimeMillis();
				realTime = ticks - oldTime;
				if (realTime < millisPerFrame)
				{
					try
					{
						Thread.sleep(millisPerFrame - realTime);
					}
					catch (Exception e){}
				}

				if (m_masterState == 10)
				{
					stop();
					m_soundInst.stopAndClose();
					m_Parent.notifyDestroyed();
				}
			}
		}
		catch (Throwable e){}
	}

	public void paint(Graphics graphics)
	{
		boolean wantExit = false;
		if(m_inPaint)
			return;
		m_inPaint = true;
		if ((!m_readyToPaint) || (wantExit))
		{
			m_inPaint = false;
			return;
		}

		switch (m_masterState)
		{
		case 0:
			logoUpdate(graphics);
			break;

		case 1:
			try
        		{
        			loadMenuUpdate(graphics);
        		}
        		catch (Exception ex)
        		{
        		}
			break;

		case 2:
		case 3:
        case 6:
			m_menuSystem.update(graphics, m_joystick);
			m_joystick = 0;
			break;

		case 4:
			loadGameUpdate(graphics);
			break;

		case 5:
		case 9:
			if (tiles != null)
			{
				if ((m_joystick & 0x40) != 0)
				{
					m_goIntoPause = true;
				}
				else
				{
					if (actionReplayFlag != 0)
					{
						if (actionReplayFlag == 1)
							triggerActionReplay();
						displayActionReplay(graphics);
					}
					else
					{
						gameUpdate();
						gameDraw(graphics);
					}
				}
			}
			break;
		}

		m_inPaint = false;

	}

	private static void drawLoadingText(Graphics graphics)
	{
		if (m_menuSystem.m_menuBgImage2 != null)
		{
			m_menuSystem.m_menuRefreshCount = 30;
			m_menuSystem.Menu_BgDrawOverride(graphics, 0);
		}
		else
		{
			if (m_gameLoadTimer > 0)
				return;

		}

		try
		{
			if ((m_menuSystem.m_fontImageOffsets != null) && (m_menuSystem.m_fontImage != null) && (m_menuSystem.m_fontImage[1] != null))
			{
				m_menuSystem.m_currentFont = 1;

				graphics.setClip(22, 208, 308, 208);
				int offset = m_menuSystem.Menu_Find(m_hintTab[hintToDisplay], 0);
				int stringSize = (0xFF & m_menuSystem.m_menuData[offset + 0]) | ((0xFF & m_menuSystem.m_menuData[offset + 1]) << 8);
				m_menuSystem.Menu_StringWidth(m_menuSystem.m_menuFonts[0], m_menuSystem.m_menuData, offset + 2, stringSize);
				String txtHint = new String(m_menuSystem.m_menuTempChars, 0, stringSize);

				m_menuSystem.Menu_DrawTextBlock(graphics, txtHint, graphics.getClipX() + 2, graphics.getClipY() + 2, graphics.getClipWidth() - 4, graphics.getClipHeight(), true, 17, 277);
				int textIdx = m_menuSystem.Menu_Find(29, 0);
				m_menuSystem.Menu_DrawMenuString(graphics, textIdx, 350, 40, 24);
			}
		}
		catch (Exception ex){}

		graphics.setClip(0, 0, 352, 416);
		final int widthScale = 100;
		int left = 126;

		graphics.setColor(0);
		graphics.fillRoundRect(left - 1, 391, 100 + 2, 22, 5, 5);
		graphics.setColor(0x112233);
		graphics.fillRoundRect(left - 1 + 2, 393, 100 -2, 22 - 4, 5, 5);

		left++;

		graphics.setColor(0xC37F08);
		int v = (widthScale * (m_LoadSection << 16) / 8) >> 16;
		if(displayFullLoadbar)
			v = 100;
		graphics.fillRoundRect(left, 393, v - 2, 22 - 4, 5, 5);

	}

	private static void loadGameUpdate(Graphics graphics)
	{
		if (m_LoadSection == 0)
			displayFullLoadbar = false;
		m_gameLoadTimer--;
		if (m_gameLoadTimer < 0)
		{
			if ((m_masterPrevState == 3) || (m_masterPrevState == 6))
			{
				if (m_LoadSection == 0)
					m_menuSystem.unload();
				boolean endLoad = loadGame(false, m_LoadSection);
				if (endLoad)
				{
					if (matchInPenalties)
						m_masterNextState = 9;
					else
						m_masterNextState = 5;
					setMasterState(m_masterNextState);
				}
			}
			else
			{
				if (m_LoadSection == 0)
					m_menuSystem.unload();
				boolean endLoad = loadGame(true, m_LoadSection);
				if (endLoad)
					setMasterState(m_masterNextState);
			}
		}

		drawLoadingText(graphics);
	}

	private static void loadMenuUpdate(Graphics graphics)
	{
		drawLoadingText(graphics);
		m_gameLoadTimer--;
		if (m_gameLoadTimer < 0)
		{
			boolean unloadAll = (m_masterNextState != 3) && (m_masterNextState != 8);
			unloadGame(unloadAll);

			boolean endLoad = m_menuSystem.load(m_LoadSection);
			if (endLoad)
			{
				if (m_masterPrevState == 7)
					m_menuSystem.Menu_FromMatch();
				System.gc();
				setMasterState(m_masterNextState);
			}
		}
	}

	private static void logoUpdate(Graphics graphics)
	{
		int elapsedTime = (int)System.currentTimeMillis() - m_gameTimer;

		try
		{
			graphics.setGrayScale(255);
			graphics.fillRect(0, 0, 352, 416);

			int yPos = 208;
			if (m_gameState == 2)
				yPos = 208;

			if (m_gameState == 2)
			{
				graphics.setColor(0);
				graphics.fillRect(0, 0, 352, 416);
				graphics.drawImage(m_logoImages[m_gameState], 176, 208, Graphics.VCENTER | Graphics.HCENTER);
			}
			else
			{
				graphics.drawImage(m_logoImages[m_gameState], 176, yPos, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		catch (Exception ex)
		{
			if (m_gameState >= 3)
			{
				m_menuSystem.unload();
				m_LoadSection = 0;
				m_gameState = 2;
			}
		}

		if (elapsedTime > 2000)
		{
			m_gameTimer = (int)System.currentTimeMillis();
			m_gameState++;

			if (m_gameState == 3)
			{
				for (int i = 0; i < 5; i++)
					m_logoImages[i] = null;
				m_logoImages = null;

				System.gc();

				m_goIntoPause = false;

				// keep loading menu sections until the menu system reports completion
				do
				{
				} while (!m_menuSystem.load(m_LoadSection));
				
				SmallMenuSystem.gdLanguage = SmallMenuSystem.getLanguageId(m_Parent.getAppProperty( "UNITYFORCELANGUAGE" ));
				if(SmallMenuSystem.gdLanguage < 0)
				{
					m_menuSystem.Menu_SetMenu(34, 0);
					m_demoWarningDisplayed = false;
				}

				setMasterState(2);
				return;
			}
		}
	}
	
	public static void formationInstGetPositions(int formation, byte[] data) {
		formation *= 5;
		data[0] = 0;
		for (int i = 0; i < 5; ++i) {
			int index = (formation + i)*11;
			int count = formations[index+0];
			for (int j = 0; j < count; ++j) {
				data[formations[index+1+j*2]-1] = formations[index+2+j*2];
			}
		}
	}	

	/* Loads one section of the match data per call; returns true once the last section is done */
	static private boolean loadGame(boolean load_all_section, int mode) {
		System.gc();
		try {
			if (mode == 0) {
				/* release the menu font while the match data is loaded */
				if (SmallMenuSystem.m_fontImage != null) {
					SmallMenuSystem.m_fontImage[0] = null;
					SmallMenuSystem.m_fontImage[1] = null;
					SmallMenuSystem.m_fontImage[2] = null;
					SmallMenuSystem.m_fontImage[3] = null;
					SmallMenuSystem.m_fontImage = null;
				}
				SmallMenuSystem.m_fontImageOffsets = null;
				
				/*
				** tile data
				*/
				
				if (Game.nWeatherConditions != 0) {
					tileData 	= ReadByteArray ("/pitch.png", 		27432	);
					tilePals 	= ReadByteArray ("/pitchpal.bin", 		400	);
					tiles	= PNG_SetPalette2 (tileData, tilePals, 27432, Game.nWeatherConditions-1);
				} else {
					tiles	= Image.createImage ("/pitch.png");
				}
			} else if (mode == 1) {
				/* pick strips for the two teams whose colour types differ */
				int p1, p2;
				int index1, index2;
				
				p1 = 1;
				p2 = 7;
				
				index1 = TeamColorIndexTypes[teamCols[p1]];
				index2 = TeamColorIndexTypes[teamCols[p2]];
				
				if (index1 == index2) {
					p2 = 5;
				}
				index2 = TeamColorIndexTypes[teamCols[p2]];
				if (index1 == index2) {
					p2 = 5;
				}
				index2 = TeamColorIndexTypes[teamCols[p2]];
				
				if (index1 == index2) {
					p1 = 3;
				}	
				byte[] readSpr = ReadByteArray ("/players_new.png",		 16894);
				plr1Image = PNG_SetPlayerPalette(readSpr, 16894, TeamColorIndex[teamCols[p1 - 1]], TeamColorIndex[teamCols[p1]]);			
				plr2Image = PNG_SetPlayerPalette(readSpr, 16894, TeamColorIndex[teamCols[p2 - 1]], TeamColorIndex[teamCols[p2]]);
				goalieImage = PNG_SetPlayerPalette(readSpr, 16894, 0xABA5A5, 0xBCBCBC);
			} else if (mode == 2) {
				plrImageOffset	= ReadShortArray("/players_new.bin", 1440);
			} else if (mode == 3) {
				
				map		= ReadShortArray ("/pitch.map", 	0x2880);
				
				tiledBackgroundCreate(tiles, map, 144, 36);						// Create the tiled pitch background.
				
				goalOffsets 	= ReadByteArray ("/goalbits.bin", 			16);
				goalImage	= Image.createImage ("/goalbits.png");
				marker_spr	= Image.createImage ("/marker.png");
				ball_spr	= Image.createImage ("/ball.png");
				if (SmallMenuSystem.gdLanguage < 0)		// Load the goal image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				goalRef_Spr 	= Image.createImage ("/goal" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
				if (SmallMenuSystem.gdLanguage < 0)		// Load the winner image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				winnerRef_Spr 	= Image.createImage ("/winner" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
				cornerflag_Spr	= Image.createImage ("/cornerflag.png");
				/*
				** sprites
				*/
				
				actionReplay_Spr = Image.createImage ("/replay.png");
			} else if (mode == 4) {
				markerImageOffset = ReadByteArray("/markoff.bin", 60);
				
				playerStateTable = ReadByteArray("/pstate.bin", 188);
				
				/* score system */
				m_HUDScoreImage 		= Image.createImage ("/hud.png");
				m_HUDScoreImageOffsets	= ReadByteArray ("/hud.bin", 	48);
				m_HUDPowerfillImage		= Image.createImage ("/hud_bar.png");
				
				m_HUDScoreImageBG = Image.createImage(17 * m_HUDScoreImageOffsets[24],  m_HUDScoreImageOffsets[25]);
				createScoreBg(m_HUDScoreImageBG.getGraphics());
				
				m_HUDPowerfillImageBG = Image.createImage(8 * m_HUDScoreImageOffsets[36],  m_HUDScoreImageOffsets[37]);
				createpowerBarBG(m_HUDPowerfillImageBG.getGraphics());
	
				m_HUDPlayerNameBG = Image.createImage(15 * m_HUDScoreImageOffsets[4],  m_HUDScoreImageOffsets[5]);
				createPlayerNameBg(m_HUDPlayerNameBG.getGraphics());
			} else if (mode == 5) {
				/* sin tab - after play data */
				ReadSinTab ();
				atantab = new byte [8 * 65];				// Create and load the atan table.
				{
					byte[] _atantabstore = ReadByteArray("/atan.bin", 32);
					System.arraycopy(_atantabstore, 2 * 12, atantab, 8 * 64, 8);

					int index2 = 0;
					for (int i = 0; i < 8*2; i += 2) {
						BuildAtanTab (_atantabstore, _atantabstore[i], index2, _atantabstore[i + 1]); 
						index2 += 64;
					}
				}
				System.gc ();

				// Sprite sorting table
				spriteSortTable = new byte[126];
				for (int i = 0; i < 28 * 4; i++)
				{
					spriteSortTable[i] = -1;
				}
			} else if (mode == 6) {
				
				if (load_all_section) {
					menuCheckImage	= Image.createImage ("/penalties.png");		// Load and create the penalties image.
					menuCheckImageOffsets = ReadByteArray ("/penalties.bin", 12);	// Load and read the penalties image offsets.
				}
				
				if (load_all_section) {
					
					formationX = new byte[24][44];		// Table holding x coords for game formations
					formationY = new byte[32][44];		// Table holding y coords for game formations

					comfortGrid = new byte[2][384];
					comfortGridIdxs = new int[2][11];
					actionReplayBuffer = new short[8000];

					theBall = new int[19];
					
					radialLineX = new byte[24];
					radialLineY = new byte[32];
					
					tempStore = new int[2];
					
					Game.playerMain = new int[2][];
					Game.radialPlayerIdxs = new int[11];
					Game.radials 	= new byte	[8];

					Game.radialPassPlayerIdxs 	= new int	[11];
					Game.radialsPass 	= new byte	[32];
				}
				
				for (int row = 0; row < 24; ++row) {
					if (row < 2) radialLineX[row] = -32; 
					else if (row > 21) radialLineX[row] = 14; 
					else radialLineX[row] = 0;
				}
				for (int row = 0; row < 32; ++row) {
					if (row < 4) radialLineY[row] = 56; 
					else if (row > 27) radialLineY[row] = -125; 
					else radialLineY[row] = 0;
				}
			} else if (mode == 7) {
				/*
				** entry vars for game screens
				*/
				
				shotPower = 7;
				shootingTriggered = false;
				passingSettingPower = false;
				shootingSettingPower = false;
				
				passPower = 7;
				passingTriggered = false;

				m_goalTargetSpr	= Image.createImage ("/target.png");
				
				m_InjuryImage		= Image.createImage ("/injury.png");
				
				if (SmallMenuSystem.gdLanguage < 0)		// Load the extra time image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				extraTime_Spr 	= Image.createImage("/et" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
			} else if (mode == 8) {
				displayFullLoadbar = true;
				DDLSound.stopAllSound();
				
				m_LoadSection = 0;
				buttonThroughAvailable = false;
				SmallMenuSystem.m_fontImageOffsets = null;
				
				SmallMenuSystem.m_fontImageOffsets = ReadByteArray ("/font.bin", 	844);
				SmallMenuSystem.m_fontImage = new Image[4];
				SmallMenuSystem.m_fontImage[0] = null;
				SmallMenuSystem.m_fontImage[1] = null;
				SmallMenuSystem.m_fontImage[2] = null;
				SmallMenuSystem.m_fontImage[0] = Image.createImage ("/font.png");
				SmallMenuSystem.m_currentFont = 0;
	
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		m_LoadSection++;
		return false;
	}
		
	public static void unloadGame(boolean load_all_section) {
	
		if(m_LoadSection == 0)
		{
			Game.displayFullLoadbar = false;
		}
		
		tiledBackgroundDelete();
		tiles = null;
		
		map = null;
		
		plr1Image = null;
		plr2Image = null;
		
		plrImageOffset = null;
		goalieImage = null;
		
		goalOffsets = null;
		goalImage = null;
		marker_spr = null;
		ball_spr = null;		/* sprites */
		
		m_goalTargetSpr = null;
		
		cornerflag_Spr = null;
		
		/* end sprites */
	
		actionReplay_Spr = null;
	
		goalRef_Spr = null;	
		m_InjuryImage = null;	
		winnerRef_Spr = null;
		extraTime_Spr = null;
	
		markerImageOffset = null;

		playerStateTable = null;
		
		sintab = null;
		atantab = null;
	
		spriteSortTable = null;
		
		/* scoreboard data */

		m_HUDScoreImage = null;
		m_HUDPowerfillImage = null;
		m_HUDScoreImageOffsets = null;
		m_HUDPowerfillImageBG = null;
		m_HUDScoreImageBG = null;
		m_HUDPlayerNameBG = null;
		
		if (load_all_section) {
			
			Game.arrow_offsets = null;
			
			Game.menuCheckImage = null;
			Game.menuCheckImageOffsets = null;
			
			/* formation tables */
			Game.formationX = null;
			Game.formationY = null;
		
			Game.comfortGrid = null;
			Game.comfortGridIdxs = null;
		
			Game.actionReplayBuffer = null;

			Game.theBall = null;
			
			Game.radialLineY = null;
			Game.radialLineX = null;
			
			Game.tempStore = null;
			
			if (Game.playerMain != null) {
				Game.playerMain[1] = Game.playerMain[0] = null;				
			}
			Game.playerMain = null;
			Game.radialPlayerIdxs = null;
			Game.radials = null;
			Game.radialPassPlayerIdxs = null;
			Game.radialsPass = null;
		}

		System.gc();
	}

	static public void InitFormation() {
		formations = ReadByteArray ("/forms.bin", 	385	);
	}

	/*
	** Position on pitch to field correct number of players
	*/
	
	static private void CreateGrid (byte[][] field, byte[][] positionGrid, int nForm, int nTact, int xside, int flip, int arrayrow) {
						/* Form ie 4-4-2 */	/* Tact defensive - attack mentality */
	
		int	xpos[][] = new int[4-1][11];
		int	ypos[][] = new int[4][11];
	
		int dist;
		
		if ((xside) == 1) {
			dist 		= 8;
			midY[0] = 6;
			midY[1] = 12;
			midY[2] = 20;
			midY[3] = 27;
		} else {
			dist 		= 6;
			midY[0] = 8;
			midY[1] = 15;
			midY[2] = 23;
			midY[3] = 29;
		}
		if (nTact == 4) dist += 2;
		else if (nTact == 5) dist -= 2;	
	
		/* largest number of players in any one line of the formation */
		int	max=0;
		for (int i=0; i<5; ++i) {
			int var = formations[(nForm*5+i)*11+0];
			if (var>max) max = var;
		}
		byte 	offx;
		if (max>4) offx = 2;
		else if (max<4) offx = 4;
		else offx = 3;
	
		int x, y, inc;
	
		offsetY[0]=8;
		offsetY[1]=4;
		offsetY[2]=0;
		offsetY[3]=-2;
		offsetY[4]=-5;
	
		for (int line=0; line<4; ++line) {
			/* depth */
			if (line==0) {
				offsetY[2]=-3;
				offsetY[3]=-7;
				offsetY[4]=-9;
			}
			if (line==1) {
				offsetY[2]=-2;
				offsetY[3]=-5;
				offsetY[4]=-9;
			}
			if (line==2) {
				offsetY[0]=5;
				offsetY[1]=2;
				offsetY[2]=1;
				offsetY[3]=0;
			}
			if (line==3) {
				offsetY[0]=2;
				offsetY[1]=1;
			}
			y = (32-(3-line))*160/32;
			if ((flip) == 1) y = 160 - y;
			ypos[line][0] = y;
			for (int i=0; i<5; ++i) {
				int idx = (nForm*5+i)*11;				/* get number for formations */
				byte	num = formations[idx+0]; /* get number per formations */
				for (int n=0; n<num; ++n) {
					int k;
					k = midY[line]+offsetY[i];
					/* manual data fix - move these players forward */
					if ((xside) == 1) {
						byte pos = formations[idx+2+n*2];
						if (pos>=7 && nTact==3) k-=4;
						else if (pos==1 || pos==3) k-=2;
						else if (pos==4 || pos==6) k-=1;
					}
					if (nTact < 2) k -= (nTact-1<<1);
					/* keep inside the grid */
					if (k < 4) k = 4;
					if (k > 29) k = 29;
					k = (k*160/32);
					if ((flip) == 1) k = 160-k;
					ypos[line][formations[idx+1+n*2]-1] = k;
				}
			}
		}
	
		for (int line=0; line<4-1; ++line) {
			/* Width */
			x = 12 * 96 / 24;
			xpos[line][0] = x;
			for (int i=0; i<5; ++i) {
				int idx = (nForm*5+i)*11;	/* get number for formations */
				int	num = formations[idx+0];	/* get number per formations */
				
				for (int n=0; n<num; ++n) {
					if ((flip) == 0) inc = num-1-n;
					else inc = n;
					/* spread the players of the line evenly around the centre column */
					if ((num&1) == 0)x = (12+dist/2) - num/2*dist + inc*dist;
					else		x = 12 - (num-1)/2*dist + inc*dist;
					if (line==0) x -= offx;
					if (line==2) x += offx;
					
					if (x < 1) x = 1;
					if (x > 22) x = 22;
					x = (x*96/24);
					xpos[line][formations[idx+1+n*2]-1] = x;
				}
			}
		}
	
		int	k = arrayrow;
	
		for (int i=0; i<11; ++i) {
			int fy, dy;
			int lx, px;
	
			/* field rows always run forwards, grid rows run backwards when flipped */
			y = 0;
			fy = 0; dy = 1;
			if ((flip) != 0) {
				fy = 31;
				dy = -1;
			}
			for (int j=0; j<4; ++j) {
				field[y][k] = (byte)xpos[0][i];
				positionGrid[fy][k] = (byte)ypos[0][i];
				++y;
				fy += dy;
			}
			lx=0; px=0;
			for (int j=0; j<4-1; ++j) {
				if (j != 2) {
					lx = xpos[j][i];
					px = xpos[j+1][i];
				}
				for (int fc=0; fc<8; ++fc) {
					if (j != 2) {
						field[y][k] = (byte)(lx*(8-fc)+px*fc >> 3);
						++y;
					}
					/* interpolate between the lines */
					positionGrid[fy][k] = (byte)(ypos[j][i]*(8-fc)+ypos[j+1][i]*fc >> 3);
					fy += dy;
				}
			}
			for (int j=0; j<4; ++j) {
				field[y][k] = (byte)xpos[3-1][i];
				positionGrid[fy][k] = (byte)ypos[4-1][i];
				++y;
				fy += dy;
			}
			k += 4;
		}
	}

	
	static private void formationInstCreate (int[] data, byte[][] formationX, byte[][] formationY) {
		if (data[0] == 0) {
			CreateGrid (formationX, formationY, data[1], 	data[2], 	1,	data[6], 	0);				
			CreateGrid (formationX, formationY, data[1], 	data[2], 	0,	data[6], 	2);				
		} else {
			CreateGrid (formationX, formationY, data[1], 	data[2], 	1,	data[6], 	3);				
			CreateGrid (formationX, formationY, data[1], 	data[2], 	0,	data[6], 	1);				
		}
	}

	static private void formationInstGetTunnelStartPositions (int[] data) {
		
		for (int i = 0; i < 11; ++i) {
			int y = 86;
			int x = -10 - i*8;
			if (data[6] == 1) {
				y = 160-y;
			}
			data[9 + i*2 + 0] = x<<16;
			data[9 + i*2 + 1] = y<<16;
		}
	}
	
	static private void formationInstGetTunnelDestPositions (int[] data) {
		
		for (int i = 0; i < 11; ++i) {
			int y = 86;
			int x = 13;
			if (data[6] == 1) {
				y = 160-y;
			}
			data[9 + i*2 + 0] = x<<16;
			data[9 + i*2 + 1] = y<<16;
		}
	}
    
    private static void readTimesOpened()
    {
        RecordStore DEMO = null;
        try
        {
            DEMO = RecordStore.openRecordStore("DEMO", true);
            if (DEMO != null)
            {
                if (DEMO.getNumRecords() > 0)
                {
                    RecordEnumeration enumRecs = DEMO.enumerateRecords(null, null, false);
                    {
                        byte [] buff = enumRecs.nextRecord();
                        ByteArrayInputStream bytes = new ByteArrayInputStream (buff);
                        DataInputStream str = new DataInputStream (bytes);
                        m_NumberOfTimesOpened = str.readInt();
                        if (m_NumberOfTimesOpened > 5)
                        {
                             m_NumberOfTimesOpened = 5;
                        }
                     }
                }
            }
        }
        catch (Exception ex) 
        {
        } 
        finally 
        {
              try
              {
                   if (DEMO != null)
                       DEMO.closeRecordStore();
               }
               catch (Exception e) {}
        }
    }
    
    public static void writeTimesOpened()
    {
        int recordID = -1;

        RecordStore DEMO = null;
        try
        {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            DataOutputStream str = new DataOutputStream(buff);

            if (m_NumberOfTimesOpened < 5)
            	str.writeInt(++m_NumberOfTimesOpened);
            else str.writeInt(m_NumberOfTimesOpened);

            str.close();
            byte []buffer = buff.toByteArray();
            int len = buffer.length;
            DEMO = RecordStore.openRecordStore("DEMO", true);
            RecordEnumeration enumRecs = DEMO.enumerateRecords(null, null, false);
            if (DEMO.getNumRecords() > 0)
            {
                recordID = enumRecs.nextRecordId();
                DEMO.setRecord(recordID, buffer, 0, len);
            }
            else DEMO.addRecord(buffer, 0, len);
        }
        catch (Exception ex2) 
        {
        } 
        finally 
        {
              try
              {
                   if (DEMO != null)
                       DEMO.closeRecordStore();
              }
              catch (Exception ex1) {}
        }
    }


    private static void formationInstGetKickOffPositions(final int[] teamData, final int side, final boolean kickOffStrikers, final boolean exactPositions)
    {
        final int CNST_KICKOFF_SPACING	= 20;
        final int CNST_KICKOFF_X		= 48;
        final int CNST_KICKOFF_Y		= 155;

        int y_origin = CNST_KICKOFF_Y;

        if (teamData[6] == 1)
            y_origin = 160 - y_origin;

        // the goalkeeper (player 0) stands in front of his own goal (16.16 fixed point)
        teamData[9] = CNST_KICKOFF_X << 16;
        teamData[10] = y_origin << 16;

        int incX = 0;

        int index = teamData[1] * 5;

        for (int z = 0; z < 5; z++, index++)
        {
            int pos = index*11;
            int num = formations[pos+0];
            int delta_team = num/2;

            for (int team_mem = 0; team_mem < num; team_mem++)
            {
                int team_mem_actual = (teamData[6]==0) ? (num-1-team_mem) : (team_mem);

                int form = formations[pos+1+team_mem*2]-1;

                int x;
                int y;

                if (!(kickOffStrikers && (form == 9 || form == 10)))
                {
                    if ((num & 1) == 0) // even number of players
                    {
                        x = CNST_KICKOFF_X + CNST_KICKOFF_SPACING/2 - delta_team*CNST_KICKOFF_SPACING + team_mem_actual*CNST_KICKOFF_SPACING;
                    }
                    else
                    {
                        x = CNST_KICKOFF_X - (num-1)/2*CNST_KICKOFF_SPACING + team_mem_actual*CNST_KICKOFF_SPACING;
                    }

                    if ((z == 4) && (teamData[0] != side))
                    {
                        if (x > CNST_KICKOFF_X)
                        {
                            x = CNST_KICKOFF_X + 32;
                        }
                        else x = CNST_KICKOFF_X - 32;
                    }

                    y = 135 - 12*z;

                    if (!exactPositions)
                    {
                        x += (getRandom()&7) - 4;
                        y += ((getRandom()>>5)&7) - 4;
                        y = (y > 134)? 134: y;
                    }
                }
                else
                {
                    if (teamData[0] == side)
                    {
                        if (form == 10)
                        {
                            x = CNST_KICKOFF_X + 1;
                            y = 81;
                        }
                        else
                        {
                            x = CNST_KICKOFF_X - 5;
                            y = 81;
                        }
                    }
                    else
                    {
                        if (form == 9)
                        {
                            x = CNST_KICKOFF_X - 22;
                            y = 84;
                        }
                        else
                        {
                            x = CNST_KICKOFF_X + 22;
                            y = 84;
                        }
                    }
                }

                if (teamData[6] == 1)
                    y = 160 - y;

                int ix = 9 + form*2;
                teamData[ix+0] = x << 16;
                teamData[ix+1] = y << 16;
            }
        }
    }


}
