import javax.microedition.lcdui.Canvas;

class Game extends Canvas implements Runnable {
    public static int m_joystick;
    public static SmallMenuSystem m_menuSystem;
    private static int m_gameState;
    private static boolean matchInPenalties;
    private static byte[] playerStateTable;
    private static int PenaltyXAim;
    private static int PenaltyYAim;
    private static int[] theBall;
    private static int[][] playerMain;
    public static int[][] theTeams;
    public static int[][][] thePlayers;
    private static int nPossesion;
    public static byte nWeatherConditions;
    private static int shortPassTarget;
    private static int longPassTarget;
    private static int crosstoPlayer;
    private static boolean throughballavailable;
    private static boolean shortPassTargetAheadOfPlayer;
    private static int moveBitArray;
    private static int gameCollectTimer;
    private static int gameCollectID;
    private static boolean canChangePlayer;
    private static int selectHumanDefenceTimer;
    private static int matchTimer;
    public static int shotPower;
    public static int passPower;
    private static boolean shootingSettingPower;
    private static boolean shootingTriggered;
    private static boolean passingSettingPower;
    private static boolean passingTriggered;
    private static int[] sintab;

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

    private static void Player_SetPosition(int[] nStats, int nArg2, int nArg3) {
        nStats[0] = nArg2;
        nStats[1] = nArg3;
    }

    private static void Player_RunTo(int[] nStats, int nArg2, int nArg3, int i) {
        if (nStats[32] <= 4) {
            int nDX = (nArg2 - nStats[0]) >> 16;
            int nDY = (nArg3 - nStats[1]) >> 16;
            int nAngle = sqrtRout((nDX * nDX) + (nDY * nDY));
            int result = atanRout(nDX, nDY);
            nStats[6] = (nAngle * nStats[35]) >> 8;
            nStats[3] = (sintab[result] * (nStats[34] & 255)) >> 7;
            nStats[4] = (sintab[(result + 64) & 255] * (nStats[34] & 255)) >> 7;
            nStats[8] = (getRandom() & 3) << 2;
            nStats[25] = ((result + 16) & 224) >> 3;
            moveBitArray = nStats[7] | moveBitArray;
        }
    }

    private static void Player_LockOnBall(int[] nStats, int nArg2, int nArg3, int i) {
        int nDX = (nArg2 - nStats[0]) >> 16;
        int nDY = (nArg3 - nStats[1]) >> 16;
        int nAngle = sqrtRout((nDX * nDX) + (nDY * nDY));
        int result = atanRout(nDX, nDY);
        int nResult = (((result + 16) & 224) >> 3) - nStats[25];
        if ((nResult & 31) >= -8 && (nResult & 31) <= 8) {
            nStats[6] = (nAngle * nStats[35]) >> 8;
            nStats[3] = (sintab[result] * (nStats[34] & 255)) >> 7;
            nStats[4] = (sintab[(result + 64) & 255] * (nStats[34] & 255)) >> 7;
            nStats[25] = ((result + 16) & 224) >> 3;
        }
    }

    private static void Player_Kick(int[] nStats, int nArg2, int nArg3, boolean nArg4) {
        theBall[3] = (sintab[nArg2] * nArg3) >> 7;
        theBall[4] = (sintab[(nArg2 + 64) & 255] * nArg3) >> 7;
        theBall[5] = 0;
        gameCollectTimer = 5;
        gameCollectID = nStats[7];
        nStats[14] = 0;
        canChangePlayer = true;
        if (nStats[2] > 40) {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, nStats[11]);
        } else if (nArg4) {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, 38);
        } else {
            Player_SetState(nStats, theTeams[nPossesion], 0, 0, 44);
        }
        theBall[11] = 0;
        ResetPassingTargets();
    }

    private static boolean Player_Shoot(int[] nStats, int nArg2, int nArg3, boolean nArg4) {
        int nTemp = shotPower;
        shotPower = 7;
        shootingTriggered = false;
        boolean bIsPenalty = (m_gameState & 786432) != 0;
        boolean bIsLongShot = !bIsPenalty && !nArg4 && (nArg2 != 1 || (getRandom() & 63) < 20) && nTemp > 35;
        boolean bOutOfPlay;
        int result;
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
            result = 0;
        } else {
            int nDX = 48 - (nStats[0] >> 16);
            int nArg;
            if (nDX > 0) {
                nArg = nDX + nArg3;
            } else {
                nArg = nDX - nArg3;
            }
            int nDY;
            if (nStats[18] == 0) {
                nDY = -(nStats[1] >> 16);
            } else {
                nDY = 160 - (nStats[1] >> 16);
            }
            result = sqrtRout((nDY * nDY) + (nArg * nArg));
            bOutOfPlay = nDY < -100 || nDY > 100;
            nAngle = atanRout(nArg, nDY);
            int nResult = nAngle - (nStats[25] << 3);
            if (nResult < 0) {
                nResult = -nResult;
            }
            if (nResult > 128) {
                nResult = 256 - nResult;
            }
            if ((!nArg4 && nResult > 64) || bOutOfPlay) {
                nAngle = nStats[25] << 3;
            }
        }
        if (bOutOfPlay) {
            nTemp = 0;
        } else {
            SmallMenuSystem.gdMatchStats[2 + nArg2]++;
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
        if (nArg4) {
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
            theBall[5] = ((((result << 14) / ((result << 6) >> 4)) + 768) * 12288) >> 9;
            if (bOutOfPlay) {
                theBall[5] = (theBall[5] * 3) >> 1;
            }
            theBall[5] = theBall[5] + (theBall[5] >> 4);
        }
        theBall[12] = 0;
        return true;
    }

    private static boolean Player_Pass_Through_Ball(int[] nStats, int nArg2, int[] nArg3) {
        int result;
        int nArg2_1 = nStats[0];
        int nArg2_2 = nStats[1];
        int nArg3_1 = nArg3[0];
        int nArg3_2 = nArg3[1];
        int result2 = sqrtRout(6400 - (((theBall[1] >> 16) - 80) * ((theBall[1] >> 16) - 80))) >> 2;
        if (nStats[18] == 0) {
            result = 0;
        } else {
            result = 160;
        }
        int result3 = atanRout(48 - (nArg3[0] >> 16), result - (nArg3[1] >> 16));
        int nArg3_3 = result2 * sintab[result3];
        int nArg3_4 = result2 * sintab[(result3 + 64) & 255];
        int result4 = atanRout(((nArg3_1 - nArg2_1) + nArg3_3) >> 16, ((nArg3_2 - nArg2_2) + nArg3_4) >> 16);
        int nDX = sintab[result4 & 255];
        int nDY = sintab[(result4 + 64) & 255];
        int nArg = ((((nArg3_1 - nArg2_1) + nArg3_3) >> 16) * nDX) + (((nArg3_2 - nArg2_2) + nArg3_4) >> 16) * nDY;
        Player_SetState(nArg3, theTeams[nArg2], (((nArg >> 16) + 2) * nDX) + nArg2_1, (((nArg >> 16) + 2) * nDY) + nArg2_2, 34);
        int nTime = nArg3[6];
        if (nTime < 5) {
            nTime = 5;
        }
        nArg3[21] = 50;
        int nPower = ((nArg / (nTime << 16) * 8 + 15) & 255) + (((((nArg >> 1) * (nArg >> 17)) * 3) >> 1) >> 16);
        int nMaxPower = (((nStats[34] >> 16) & 255) * 7) >> 2;
        if (nPower > nMaxPower) {
            nPower = nMaxPower;
        }
        if (nPower < 150) {
            nPower = 150;
        }
        Player_Kick(nStats, result4, nPower * 5 / 4, false);
        theBall[12] = 1;
        return true;
    }

    private static void Player_Pass(int[] nStats, int nArg2, int i, int i2) {
        boolean bLobThrough = i < 0;
        if (!bLobThrough) {
            i = (i * 3) >> 1;
        }
        int nTemp = shotPower;
        passPower = 7;
        throughballavailable = false;
        passingSettingPower = false;
        passingTriggered = false;
        if (nPossesion == 1) {
            selectHumanDefenceTimer = -1;
        }
        int[] nDefender = thePlayers[nArg2][i2];
        int nOffsetY;
        if (bLobThrough) {
            nOffsetY = 0;
        } else {
            nOffsetY = (nDefender[18] << 1) << 16;
        }
        int nDX = ((nDefender[0] - theBall[0]) >> 16);
        int nDY = ((nDefender[1] + nOffsetY - theBall[1]) >> 16);
        int result = atanRout(nDX, nDY);
        int nPower = 0;
        int nMaxVel = 0;
        if ((nDX * nDX) + (nDY * nDY) > 400 || bLobThrough) {
            nMaxVel = sqrtRout((nDX * nDX) + (nDY * nDY));
            if (bLobThrough) {
                i = (nMaxVel << 6) >> 4;
                if (i < 4) {
                    i = 4;
                }
                if (i > 100) {
                    i = 100;
                }
            }
            int nTime = (nMaxVel << 14) / i;
            if (bLobThrough) {
                nTime += 768;
                i <<= 1;
            }
            nPower = (nTime * 12288) >> 9;
        }
        Player_Kick(nStats, result, i, false);
        theBall[5] = nPower;
        Player_SetState(nDefender, theTeams[nArg2], 0, 0, 7);
        if (bLobThrough) {
            nDefender[21] = 72;
            nDefender[22] = 72;
        }
        theBall[12] = 1;
    }

}
