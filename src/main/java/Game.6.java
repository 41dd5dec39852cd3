import javax.microedition.lcdui.Canvas;

class Game extends Canvas implements Runnable {
    public static SmallMenuSystem m_menuSystem;

    private static int m_gameState;
    private static boolean matchInPenalties;
    private static int PenaltyXAim;
    private static int PenaltyYAim;
    public static int m_joystick;

    private static int[] theBall;
    private static int[][] playerMain;
    public static int[][] theTeams;
    public static int[][][] thePlayers;
    private static byte[][] comfortGrid;
    private static int[][] comfortGridIdxs;
    private static int[] radialPlayerIdxs;
    private static byte[] radials;
    private static int[] radialPassPlayerIdxs;
    private static byte[] radialsPass;
    private static int nPossesion;
    private static boolean canChangePlayer;
    public static byte nWeatherConditions;
    private static boolean shortPassTargetAheadOfPlayer;
    private static int gameCollectID;
    private static boolean canCollectBall;
    private static int radialConcern;
    private static byte[] radialConcernLevels = {50, 50, 30, 10, 10, 10, 30, 50};
    private static boolean ballfree;
    private static int[] sintab;

    private static int controlWait;
    private static int controlDir;

    // Joystick bits (low nibble) mapped to one of eight movement directions
    private static byte[] humanControl = new byte[] {0,5,1,0,7,6,0,0,3,4,2,0,0,0,0,0};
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

        int f10;
        if ((moveBitArray & player[7]) == 0) {
            f10 = 2;
        } else {
            f10 = 3;
        }

        theBall[17] = sintab[(dir << 5)] * f10;
        theBall[18] = sintab[(dir << 5) + 64 & 255] * f10;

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
        int dx = theBall[0];
        int dy = theBall[1];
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
                int playerDx = (px - dx) >> 16;
                int playerDy = (py - dy) >> 16;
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
    private static int moveBitArray;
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
                        if (player[10] != 0 && player[12] != 0) {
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

                boolean cancollide = canCollectBall;

                if (player[10] == '\b') {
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

                        if (player[12] == 0 && (player[10] == 4 || player[10] == 3 || player[10] == '.')) {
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

                        if (cancollide && player[7] != gameCollectID && theBall[2] <= lookingBallHeight
                                && (player[22] == 0 || player[10] == '\007' || player[12] == 0)) {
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

                                    boolean ljbol = ballfree = gameSetPossesion(player, i);
                                    if (ljbol == false && (m_gameState & 0x100800) != 0) {
                                        theBall[5] = 0;

                                        theBall[4] = 0;

                                        theBall[3] = 0;
                                    }

                                    if ((m_gameState & 0x100800) != 0 && !ljbol && m_gameState != 0x20) {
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
}
