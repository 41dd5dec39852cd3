import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

class Game extends Canvas implements Runnable {
    public static int m_joystick;
    public static SmallMenuSystem m_menuSystem;
    public static DDLSound m_soundInst;
    public static boolean m_goIntoPause = false;
    private static int m_gameTimer;
    private static int m_gameState;
    private static int m_gameLoadTimer;
    public static int m_masterState;
    public static int m_masterNextState;
    public static int m_masterPrevState;
    public static byte[] m_matchResults;
    public static byte hintToDisplay;
    private static byte[] teamCols;
    private static boolean matchInPenalties;
    private static int m_goalieActionInPenalties = -1;
    private static int matchPenCount;
    public static int penNumPlayers;
    private static int[] Pentaker = {10, 10};
    private static byte[] penresults = new byte[10];
    private static int[] theBall;
    private static byte m_goalieTouchedBall;
    public static int[][] theTeams;
    public static int[][][] thePlayers;
    private static byte[][] comfortGrid;
    private static int[][] comfortGridIdxs;
    private static int[] radialPlayerIdxs;
    private static byte[] radials;
    private static int[] radialPassPlayerIdxs;
    private static byte[] radialsPass;
    private static int nPossesion;
    public static byte nWeatherConditions;
    private static int actionReplayOffset;
    private static byte actionReplayFlag;
    private static int updatePlayer;
    public static boolean m_playerInjury;
    private static int moveBitArray;
    private static int gameCollectTimer;
    private static int gameCollectID;
    private static int selectHumanDefenceTimer;
    private static int scrollPosX;
    private static int scrollPosZ;
    private static int touchLineStore;
    private static boolean canCollectBall;
    private static boolean canShoot;
    private static boolean canPass;
    private static int radialConcern;
    private static int gameBallInPlay;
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
    private static int setPeiceTarget;
    private static int setPeiceTimer;

    public static void copyPlayerStats(byte[] menuData, int nPlayerNum, byte[] menuOffset, int team, boolean AdjustSkill) {
        int nSkill;
        int data_index = 42 + (nPlayerNum * 360);
        theTeams[team][1] = menuData[data_index + 16] & 255;
        theTeams[team][2] = menuData[data_index + 17] & 255;
        teamCols[(team * 4) + 0] = (byte) (menuData[data_index + 18] & 255);
        teamCols[(team * 4) + 1] = (byte) (menuData[data_index + 19] & 255);
        teamCols[(team * 4) + 2] = (byte) (menuData[data_index + 20] & 255);
        teamCols[(team * 4) + 3] = (byte) (menuData[data_index + 21] & 255);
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
            int iMarket;
            if (menuOffset == null) {
                iMarket = nPlayer;
            } else {
                iMarket = menuOffset[nPlayer];
            }
            int playerData = data_index + (iMarket * 22);
            if (team == 0) {
                player[32] = SmallMenuSystem.gdBookings[iMarket];
                if (player[32] == 3) {
                    m_playerInjury = true;
                } else if (player[10] == 45) {
                    player[10] = 3;
                    player[17] = 104;
                    m_playerInjury = false;
                }
            }
            player[36] = iMarket;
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
        int teamAOffset = 24 + SmallMenuSystem.gdLeague[19] * 6 + nTeamA * (30 + 22 * SmallMenuSystem.gdLeague[18]);
        int teamBOffset = 24 + SmallMenuSystem.gdLeague[19] * 6 + nTeamB * (30 + 22 * SmallMenuSystem.gdLeague[18]);

        theTeams[0][8] = 0;
        theTeams[1][8] = 0;
    }

    public static Image PNG_SetPalette(byte[] ImgData, byte[] PalData, int idxOffset, int pIndex) {
        Image tmpImg = null;
        int nSize = (PalData[4] & 255) | ((PalData[5] & 255) << 8);
        System.arraycopy(PalData, (pIndex * nSize) + 8, ImgData, (PalData[0] & 255) | ((PalData[1] & 255) << 8), nSize);
        tmpImg = Image.createImage(ImgData, 0, idxOffset);
        return tmpImg;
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

    private static void Ball_OverTouchLine(int team) {
        int nGoal;
        int penIdx;
        gameBallInPlay = 0;
        gameSetNoPossesion();
        ResetPassingTargets();
        int ballX = theBall[0] - 3145728;
        if (team != 1 && ballX > -524288 && ballX < 589824 && theBall[2] < 327680) {
            Ball_InGoal(team);
            nGoal = 1;
        } else {
            touchLineStore = team;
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

    private static void Ball_InGoal(int team) {
        int side;
        int newpos;
        int sposs = nPossesion;
        if (m_goalieTouchedBall == 0) {
            sposs ^= 1;
        }
        if (team == 2) {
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
}
