import javax.microedition.lcdui.Canvas;

class Game extends Canvas implements Runnable {
    public static int m_joystick;
    public static SmallMenuSystem m_menuSystem;
    public static DDLSound m_soundInst;
    private static int m_gameTimer;
    private static int m_gameState;
    private static boolean buttonThroughAvailable;
    private static boolean matchInPenalties;
    private static int matchPenCount;
    public static int penNumPlayers;
    private static boolean gameForceHumanPlayerSelect;
    private static int PenaltyXAim;
    private static int PenaltyYAim;
    private static byte[] penresults = new byte[10];
    private static int[] theBall;
    private static byte m_goalieTouchedBall;
    private static int oldballx;
    private static int oldbally;
    private static int[][] playerMain;
    public static int[][] theTeams;
    public static int[][][] thePlayers;
    private static byte[][] formationX;
    private static byte[][] formationY;
    private static byte[] radials;
    private static int nPossesion;
    private static boolean canChangePlayer;
    private static byte[] radialLineX;
    private static byte[] radialLineY;
    private static int recievePlayer;
    private static int shortPassTarget;
    private static int longPassTarget;
    private static int crosstoPlayer;
    private static boolean throughballavailable;
    private static boolean shortPassTargetAheadOfPlayer;
    private static int updatePlayer;
    public static boolean m_playerInjury;
    private static int moveBitArray;
    private static int gameCollectTimer;
    private static int gameCollectID;
    private static int selectHumanDefenceTimer;
    private static int controlWait;
    private static int markerPlr;
    private static boolean canShoot;
    private static boolean canPass;
    private static int radialConcern;
    private static int gameBallInPlay;
    private static int nLastTouchPlayer;
    private static int nLastTouchPlayerNum;
    private static int matchTimer;
    private static int matchTimerCount;
    public static int matchTimerMinute;
    private static int matchPeriod;
    private static int matchHalf;
    public static int shotPower;
    public static int passPower;
    private static boolean shootingSettingPower;
    private static boolean shootingTriggered;
    private static boolean passingSettingPower;
    private static boolean passingTriggered;
    private static boolean refereeOn;
    private static int setPeiceTarget;
    private static int setPeiceTimer;
    private static boolean ballfree;
    public static boolean BeenInPausePleaseResetTimerFlag;
    private static int[] sintab;
    private static int cyclePlayerSelectIndex;
    private static int cyclePlayerSelectMaxIndex;
    private static int[] cyclePlayerSelectIDs = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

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
            int oldCollectTimer = gameCollectTimer;
            gameCollectTimer = oldCollectTimer - 1;
            if (oldCollectTimer <= 0) {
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
                            int timer = player2[21] - 1;
                            player2[21] = timer;
                            if (timer < 0) {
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
                                if ((ypos < 60 && (xpos >= -30 || xpos <= 30)) || (ypos > 60 && ypos < 80)) {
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
                                        int aimat2 = shortPassTarget;
                                        Player_Pass_Through_Ball(player2, team2, thePlayers[team2][aimat2]);
                                        playerMain[team2] = thePlayers[team2][aimat2];
                                    } else {
                                        int aimat3 = crosstoPlayer;
                                        if (aimat3 != -1) {
                                            kickpower = -1;
                                        } else {
                                            aimat3 = shortPassTarget;
                                            if (aimat3 == -1) {
                                                aimat3 = longPassTarget;
                                            }
                                        }
                                        Player_Pass(player2, team2, kickpower, aimat3);
                                        playerMain[team2] = thePlayers[team2][aimat3];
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
                            int stamina = player2[19];
                            if (stamina < 100) {
                                radconcern += 100 - stamina;
                                if (radconcern > 256) {
                                    radconcern = 256;
                                }
                            }
                            rotation_limit = 256 - ((radconcern * ((player2[34] >> 24) & 255)) / 10);
                            int formationpos = team2 == 0 ? (player2[12] << 2) + 0 : (player2[12] << 2) + 3;
                            int posy = player2[18] == 0 ? player2[1] >> 16 : 160 - (player2[1] >> 16);
                            int yconcerndist = posy > 30 ? (player2[0] - ((formx[formationpos] & 255) << 16)) >> 16 : (player2[0] >> 16) - 48;
                            int linetouch = player2[18] == 0 ? (yconcerndist <= -13 || yconcerndist >= 13) ? yconcerndist < 0 ? 3 : 5 : 4 : (yconcerndist <= -13 || yconcerndist >= 13) ? yconcerndist < 0 ? 1 : 7 : 0;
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
                                } else if (stamina >= 144 || player2[21] != 0) {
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
                                    int backroute = player2[18] == 0 ? 4 : 0;
                                    // current route is blocked: try the goal line, straight back, then the neighbouring radials
                                    if (radials[curroute] != 0 || (radialNear & (1 << curroute)) != 0) {
                                        int newroute = (radials[linetouch] != 0 || (radialNear & (1 << linetouch)) != 0) ? (radials[backroute] != 0 || (radialNear & (1 << backroute)) != 0) ? ((radials[(curroute + 1) & 7] != 0 || (radialNear & (1 << ((curroute + 1) & 7))) != 0) ? ((radials[(curroute - 1) & 7] != 0 || (radialNear & (1 << ((curroute - 1) & 7))) != 0) ? ((radials[(curroute + 2) & 7] != 0 || (radialNear & (1 << ((curroute + 2) & 7))) != 0) ? ((radials[(curroute - 2) & 7] != 0 || (radialNear & (1 << ((curroute - 2) & 7))) != 0) ? (curroute + 4) & 7 : (curroute - 2) & 7) : (curroute + 2) & 7) : (curroute - 1) & 7) : (curroute + 1) & 7) : backroute : linetouch;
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
                        int field_rotation3 = player2[25] << 3;
                        theBall[0] = player2[0] + (sintab[field_rotation3] * 2);
                        theBall[1] = player2[1] + (sintab[((field_rotation3 + 64) & 255)] * 2);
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
                                int penTimer = m_gameTimer;
                                m_gameTimer = penTimer - 1;
                                if (penTimer <= 0) {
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
}
