import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game extends Canvas implements Runnable {
    public static int m_joystick;

    public static SmallMenuSystem m_menuSystem;

    public static DDLSound m_soundInst;

    public static boolean m_goIntoPause = false;

    private static int m_gameState;

    public static int m_masterState;

    public static int m_masterPrevState;

    private static Image m_InjuryImage;

    private static byte m_injuryTimer;

    private static Image plr1Image;

    private static Image plr2Image;

    private static short[] plrImageOffset;

    private static Image goalieImage;

    public static Image actionReplay_Spr;

    public static byte actionReplaySprFrame;

    public static Image goalRef_Spr;

    public static Image extraTime_Spr;

    public static byte m_etTimer;

    private static Image goalImage;

    private static Image ball_spr;

    private static byte[] goalOffsets;

    private static boolean matchInPenalties;

    private static int matchPenCount;

    private static int[] tempStore;

    private static Image cornerflag_Spr;

    private static byte cornerflagAnimFrame;

    private static int[] Pentaker = {10, 10};

    private static int[] theBall;

    private static int ballRollDirection;

    private static int[][] playerMain;

    public static int[][] theTeams;

    public static int[][][] thePlayers;

    private static int nPossesion;

    private static short[] actionReplayBuffer;

    private static int actionReplayOffset;

    private static int actionReplayStart;

    private static int actionReplayEnd;

    private static byte actionReplayFlag;

    public static byte[] tempDataBuff;

    public static boolean m_playerInjury;

    private static int matchTimer;

    private static int matchTimerCount;

    public static int matchTimerMinute;

    private static int matchPeriod;

    private static int matchHalf;

    private static int matchShowScore;

    public static int shotPower;

    public static int passPower;

    private static boolean refereeOn;

    private static Image m_HUDScoreImageBG;

    private static Image m_HUDPowerfillImageBG;

    private static Image m_HUDPlayerNameBG;

    private static Image m_HUDScoreImage;

    private static Image m_HUDPowerfillImage;

    private static byte[] m_HUDScoreImageOffsets;

    public static boolean BeenInPausePleaseResetTimerFlag;

    public static boolean m_inPaint;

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

    public static void drawEndPeriod(Graphics g, int xoff, int yoff, int no) {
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

    public static void drawReferee(Graphics g, int refID, int teamLine) {
        int index = refID;
        switch (refID) {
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
            int w = 97;
            int h = (w * 3) >> 2;
            int color = 0x00FF0000;
            if (index == 7) {
                color = 0x00FFFF00;
            }
            g.setColor(color);
            g.setClip(0, 0, 352, 416);
            g.fillRoundRect(((352 - h) >> 1), y - w - 2, h, w, 4, 4);
        }
        if (index >= 5) {
            // find the end of the zero-terminated name
            int i = 0;
            do {
            } while (m_menuSystem.m_menuPlayerNames[teamLine][i++] != 0);
            m_menuSystem.drawString(g, m_menuSystem.m_menuPlayerNames[teamLine], 0, i - 1, 80 + 96, y + lineH, 0x1 | 0x10);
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
}
