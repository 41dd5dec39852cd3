import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

class Game extends Canvas implements Runnable {

    public static final boolean DEBUG_KUJU = false;

    public static MIDlet m_Parent;
    private static boolean m_readyToPaint;
    private static Thread m_gameThread;

    private static int[] runpingpong = new int[]{0, 1, 2, 1};

    private static byte[] m_keyMap;

    public static int m_joystick;
    private static byte[] m_tempDataBuff;

    public static SmallMenuSystem m_menuSystem;
    public static int m_LastTime;
    private static String[] m_soundFiles = {"whistle1", "whistle2", "crowd"};
    private static String[] m_musicFiles = {"music"};
    public static DDLSound m_soundInst;

    public static boolean m_goIntoPause = false;

    public static int m_LoadSection;
    private static int m_gameTimer;
    private static int m_gameState;
    private static int m_gameLoadTimer;

    public static int m_masterState;
    public static int m_masterNextState;
    public static int m_masterPrevState;
    private static int m_gameNextState;
    private static int m_gameNextTState;
    public static byte[] m_matchResults;


    public static byte hintToDisplay;
    public static int[] m_hintTab = {13, 12, 11, 10, 9, 8, 7, 6, 5, 4,
            3};
    public static byte currentStadium;
    private static Image[] m_logoImages;
    private static int m_RedCardedTimer;

    private static boolean buttonThroughAvailable;


    private static short[] map;
    private static byte[] tileData;
    private static byte[] tilePals;
    private static Image tiles;

    private static Image m_InjuryImage;

    private static byte m_injuryTimer;

    private static Image plr1Image;
    private static Image plr2Image;
    private static short[] plrImageOffset;
    private static Image goalieImage;

    private static byte[] teamCols;

    public static Image actionReplay_Spr;
    public static byte actionReplaySprFrame;
    public static Image goalRef_Spr;
    public static Image winnerRef_Spr;
    public static Image extraTime_Spr;
    public static byte m_etTimer;

    private static Image m_goalTargetSpr;

    private static Image goalImage;
    private static Image ball_spr;

    private static Image marker_spr;

    private static Image menuCheckImage;
    private static byte[] goalOffsets;
    private static byte[] markerImageOffset;
    private static byte[] arrow_offsets;
    private static byte[] menuCheckImageOffsets;

    private static boolean matchInPenalties;
    private static int m_goalieActionInPenalties = -1;
    private static int matchPenCount;
    public static int penNumPlayers;

    private static int[] tempStore;

    private static byte[] playerStateTable;
    private static byte[] playerDiveFrames = {30, 0, 5, 30, 2, 4, 31, 1, 4, 31, 3, 5};
    private static int[] goalYPositions = {432, 464, 112, 136};

    private static int[] cornerflagpositionsX = {128, 898, 1406, 2176};
    private static int[] cornerflagpositionsY = {352, 544, 32, 224};
    private static Image cornerflag_Spr;
    private static byte cornerflagAnimFrame;
    private static boolean gameForceHumanPlayerSelect;

    private static int PenaltyXAim;
    private static int PenaltyYAim;

    private static int[] Pentaker = {10, 10};

    private static byte[] penresults = new byte[10];
    private static short[] goalPitchPos = {426, 392, 424, 390, 1733, 56, 1731, 55};


    private static int[] theBall;
    private static byte m_goalieTouchedBall;
    private static int oldballx;
    private static int oldbally;
    private static int ballRollDirection;

    private static int[][] playerMain;


    public static int[][] theTeams;
    public static int[][][] thePlayers;

    private static byte[][] formationX;
    private static byte[][] formationY;

    private static byte[][] comfortGrid;
    private static int[][] comfortGridIdxs;

    private static int[] radialPlayerIdxs;
    private static byte[] radials;
    private static int[] radialPassPlayerIdxs;
    private static byte[] radialsPass;
    private static int nPossesion;
    private static boolean canChangePlayer;
    private static byte[] radialLineX;
    private static byte[] radialLineY;
    private static byte[] spriteSortTable;

    public static byte nWeatherConditions;
    public static boolean weatherReady;

    private static short[] actionReplayBuffer;
    private static int actionReplayOffset;
    private static int actionReplayStart;
    private static int actionReplayEnd;

    private static byte actionReplayFlag;

    public static byte[] tempDataBuff;


    private static int recievePlayer;
    private static int shortPassTarget;
    private static int longPassTarget;
    private static int crosstoPlayer;
    private static boolean throughballavailable;
    private static boolean shortPassTargetAheadOfPlayer;


    private static int updatePlayer;
    public static boolean m_playerInjury;

    private static int markerlongPassXpos;
    private static int markerlongPassYpos;
    private static int markerlongPassDir;
    private static int markershortPassXpos;
    private static int markershortPassYpos;
    private static int markershortPassDir;
    private static int markerHumanControlPlayerXpos;
    private static int markerHumanControlPlayerYpos;
    private static int markerHumanControlPlayerDir;
    private static int moveBitArray;


    private static int gameCollectTimer;
    private static int gameCollectID;
    private static int selectHumanDefenceTimer;

    private static int scrollPosX;
    private static int scrollPosZ;
    private static int scrollOffsetX;
    private static int scrollOffsetY;
    private static int controlWait;
    private static int controlDir;
    private static int markerPlr;

    private static int touchLineStore;

    private static int sentOffPlayer;
    private static int sentOffTeam;

    private static boolean canCollectBall;
    private static boolean canShoot;
    private static boolean canPass;

    private static int radialConcern;
    private static byte[] radialConcernLevels = {50, 50, 30, 10, 10, 10, 30, 50};
    private static long randseed = -739132197L;

    private static int gameDoneSetup;

    private static int gameBallInPlay;

    private static int nLastTouchPlayer;
    private static int nLastTouchPlayerNum;
    private static int nScoredPlayerNum;

    private static int matchTimer;
    private static int matchTimerCount;
    public static int matchTimerMinute;
    private static int matchPeriod;
    private static int matchHalf;
    private static int matchType;
    private static int matchHomeTeam;
    private static int matchShowScore;


    public static boolean matchNewHalf;
    public static boolean matchOntoPitch;

    public static int shotPower;
    public static int passPower;

    private static boolean shootingSettingPower;
    private static boolean shootingTriggered;
    private static boolean passingSettingPower;
    private static boolean passingTriggered;
    private static boolean refereeOn;
    private static int refereeTimer;
    private static int setPeiceTarget;
    private static int setPeiceTimer;

    private static int goalieJumpHeight;

    private static byte goalieDiveDirection;
    private static boolean showScores;

    private static boolean ballfree;

    private static int crossImageCounter;
    private static int crossImageTimer;

    private static Image m_HUDScoreImageBG;
    private static Image m_HUDPowerfillImageBG;
    private static Image m_HUDPlayerNameBG;
    private static Image m_HUDScoreImage;
    private static Image m_HUDPowerfillImage;
    private static byte[] m_HUDScoreImageOffsets;
    public static boolean BeenInPausePleaseResetTimerFlag;

    public static boolean displayFullLoadbar = false;
    private static int[] sintab;
    private static byte[] atantab;
    private static byte[] humanControl = {0, 5, 1, 0, 7, 6, 0, 0, 3, 4, 2, 0, 0, 0, 0, 0};
    public static boolean m_demoVersion;
    public static boolean m_calculated = false;
    public static boolean m_demoWarningDisplayed = true;

    public static int m_NumberOfTimesOpened;
    private static int[] TeamColorIndex = {0, 15856373, 1315607, 15790285, 15790208, 15920957, 15789888, 15851318,
            15385923, 13412399, 15839278, 15782537, 15968593, 14581563, 14904367, 12930071, 14503488, 12859689, 9836332,
            15612977, 14428714, 12393527, 11868983, 14299464, 11545667, 9835048, 10229582, 15133421, 16700892, 16626108,
            16017543, 12148888, 7619979, 6702216, 14207941, 12889234, 12884368, 11044210, 11095639, 10502218, 9910593,
            10414789, 6339716, 104873, 3837832, 34454, 9540412, 3846184, 4620345, 3372885, 14410746, 10529456, 10529456,
            11325950, 4873310, 8552585, 1315607, 11325950, 11325950, 1668548, 3955897, 5588138, 3359914, 2245785,
            2244761};
    private static int[] TeamColorIndexTypes = {0, 4, 3, 4, 5, 5, 5, 5, 5, 5, 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 4, 4, 0, 0, 0, 0, 0, 4, 8, 8, 8, 0, 0, 0, 1, 1, 2, 2, 2, 8, 1, 1, 1, 4, 4, 4, 9, 4, 4, 3, 9, 9, 2,
            2, 2, 2, 2, 2};
    public static int IntersectionRoutineX;
    public static int IntersectionRoutineY;

    private static short[] tiledBgMap;
    private static Image tiledBgChars;
    private static Image tiledBgImg;
    private static Graphics tiledBgGraphics;
    private static int tiledBgWidth;
    private static int tiledBgHeight;
    private static int tiledBgLastX;
    private static int tiledBgLastY;
    private static int cyclePlayerSelectIndex;
    private static int cyclePlayerSelectMaxIndex;
    private static int[] cyclePlayerSelectArray = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static int[] cyclePlayerSelectIDs = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static int m_counter;

    public static boolean m_inPaint;
    public static byte[] formations;
    private static int[] midY = {0, 0, 0, 0};
    private static int[] offsetY = {0, 0, 0, 0, 0};


    public Game(MIDlet mMIDlet) {

        System.gc();
        setFullScreenMode(true);

        // Demo builds are flagged by the DEMO application property
        String appProperty = mMIDlet.getAppProperty("DEMO");
        m_demoVersion = appProperty != null && appProperty.toLowerCase().equals("on");
        if (m_demoVersion) {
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

        theTeams = new int[3][32];
        thePlayers = new int[2][11][37];
        showScores = true;

        m_menuSystem = new SmallMenuSystem(this);

        int i;
        // Clear Key Map

        for (i = 0; i < 256; i++) {
            m_keyMap[i] = 0;
        }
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
        m_keyMap[42] = 32;    //* star

        // Negative device key codes, taken as their low byte
        m_keyMap[253] = 1;
        m_keyMap[252] = 2;
        m_keyMap[255] = 4;
        m_keyMap[254] = 8;
        m_keyMap[251] = 16;
        m_keyMap[250] = 64;
        m_keyMap[249] = 32;

        // Init logo
        try {
            m_logoImages = new Image[5];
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

        InitFormation();

        tempDataBuff = new byte[30];

        System.gc();

        ballRollDirection = 0;

        for (int x = (int) System.currentTimeMillis() & 0xff; x > 0; x--) {
            getRandom();
        }

        setMasterState(0);
        m_readyToPaint = true;
        BeenInPausePleaseResetTimerFlag = false;
    }

    public synchronized void start() {
        if (m_gameThread == null) {
            m_gameThread = new Thread(this);
            m_gameThread.start();
        }
    }

    public synchronized void stop() {
        m_gameThread = null;
    }

    public static int getRandom() {
        randseed = ((1103515245L * randseed) + 12345L);
        return (int) (randseed >> 16);
    }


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
                do {
                    partialbytesread = is.read(m_tempDataBuff, bytesread, bytesleft);
                    if (partialbytesread > 0) {
                        bytesleft -= partialbytesread;
                        bytesread += partialbytesread;
                    }
                } while ((bytesleft > 0) && (partialbytesread != -1));
                data[loopy] = (short) ((m_tempDataBuff[0] & 0xff) | ((m_tempDataBuff[1] & 0xff) << 8));
            }
            is.close();
        } catch (Exception e) {
        }

    }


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
                    v = ((int) ((sinfile[ix] & 0xff) | ((sinfile[ix + 1] & 0xff) << 8) << 0));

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


}
