import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

class SmallMenuSystem {
    public static int m_currentFont;
    public static Image[] m_menuImages;
    public static Font[] m_menuFonts;
    private static int[] m_menuFontHeights;
    private static int m_menuInfoDraw;
    private static int[] m_menuFormatPos;
    public static int m_currentGroupShowing;
    public static int m_currentRoundShowing;
    private static byte m_leagueTabYpos;
    public static int gdleagueCurrent;
    private static byte[] gdLeagueGoals;
    private static byte[] gdCupProgression;
    private static byte[] gdCupGoals;
    private static byte[] gdCupFixtures;
    private static byte gdCupRound;
    private static byte gdLeagueRound;
    private static byte gdLeagueRmsType;
    private static byte gdCupRmsType;
    private static int gdMatchLeagueTeam;
    private static int gdMatchCupTeam;
    private static byte[] gdLeagueLineUp;
    private static byte[] gdCupLineUp;
    private static byte[] gdGroupDivision = new byte[]{10, 4, 20, 7, 8, 19, 28, 25, 1, 14, 23, 18, 17, 12, 0, 21, 13, 11, 31, 6, 3, 5, 2, 15, 9, 26, 16, 27, 24, 30, 29, 22};
    private static int gdMatchTime;
    public static int gdSound;
    public static int gdDifficulty;
    public static int gdScenareoType;
    public static int gdLanguage;
    private static int gdLeagueNumMatches;
    private static int gdLeagueNumTeams;
    private static int gdLeagueNumTeamsAS;
    private static byte[] gdLeagueTargetPlace;
    public static int gdMyTeam;
    private static byte[][] gdAllLeagueMatches;
    private static short[][] gdAllLeagueStats;
    private static String[][] m_listLeagueTeamNames;
    private static int[] m_Fixtures_LeagueOrder;
    public static int m_SkillBandingMinimum = 0;
    private static String m_LeagueTableFormat = "x0xxx0xxxxxxxxxxxxxxx0xxxx0xxx0xxx0xxx0xx";
    private static String m_CupTableFormat = "x0xxxxxxxxxxxxxxx0xxxxx";

    // Loads the saved settings and league/cup state; returns 1 when the record store could be opened.
    private static int ReadRMSData() {
        RecordStore m_recordStore = null;
        int ret = 0;
        try {
            ret = 0;
            int pos = 0;
            byte[] recData = new byte[1524];
            m_recordStore = RecordStore.openRecordStore("FIFAWC06StrEFIGS", false);
            RecordEnumeration re = m_recordStore.enumerateRecords((RecordFilter) null, (RecordComparator) null, false);
            m_recordStore.getRecord(re.nextRecordId(), recData, 0);
            int pos2 = pos + 1;
            gdSound = recData[pos] & 255;
            pos = pos2 + 1;
            gdDifficulty = recData[pos2] & 255;
            m_SkillBandingMinimum = gdDifficulty == 0 ? 0 : gdDifficulty == 1 ? 10 : 20;
            pos2 = pos + 1;
            gdMatchTime = recData[pos] & 255;
            pos = pos2 + 1;
            gdLeagueRound = (byte) (recData[pos2] & 255);
            pos2 = pos + 1;
            gdLeagueRmsType = (byte) (recData[pos] & 255);
            pos = pos2 + 1;
            gdScenareoType = recData[pos2] & 255;
            pos2 = pos + 1;
            gdLeagueTargetPlace[gdScenareoType] = (byte) (recData[pos] & 255);
            gdMatchLeagueTeam = RetreiveInt(recData, pos2);
            pos2 += 4;
            gdLeagueNumMatches = RetreiveInt(recData, pos2);
            pos = pos2 + 4;
            gdLeagueNumTeams = RetreiveInt(recData, pos);
            pos2 = pos + 4;
            gdLeagueNumTeamsAS = RetreiveInt(recData, pos2);
            pos = pos2 + 4;
            for (int x = 0; x < 3; x++) {
                System.arraycopy(recData, pos, gdAllLeagueMatches[x], 0, 32);
                pos += 32;
            }
            for (int x2 = 0; x2 < 32; x2++) {
                for (int y = 0; y < 6; y++) {
                    gdAllLeagueStats[x2][y] = (short) (RetreiveInt(recData, pos) & 65535);
                    pos += 4;
                }
            }
            pos2 = pos + 1;
            gdCupRound = (byte) (recData[pos] & 255);
            pos = pos2 + 1;
            gdCupRmsType = (byte) (recData[pos2] & 255);
            pos2 = pos;
            gdMatchCupTeam = RetreiveInt(recData, pos2);
            pos = pos2 + 4;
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
            pos2 = pos + 1;
            gdLanguage = recData[pos] & 255;
            Fixture_SortLeagueTable();
        } catch (Exception e) {
        }
        if (m_recordStore == null) {
            return ret;
        }
        try {
            m_recordStore.closeRecordStore();
            return 1;
        } catch (Exception e2) {
            return 1;
        }
    }

    private static void MenuDraw_Cup(Graphics g, int draging, int drawType) {
        int x = (draging * 120) >> 8;
        int y = 121;
        // offset of the shown round's first entry in gdCupProgression / gdCupGoals
        int p1 = 0;
        for (int z = 0; z < m_currentRoundShowing; z++) {
            p1 += 16 >> z;
        }
        int num = 16 >> m_currentRoundShowing;
        int order2O = 0;
        if (m_currentRoundShowing == 3) {
            order2O = 0 + 1;
            num = 4;
        }
        if (m_currentRoundShowing == 4) {
            p1 += 2;
            num = 3;
        }
        Menu_CalcStringFormatPos(m_menuFonts[0], m_CupTableFormat);
        for (int i = 0; i < num; i++) {
            g.setClip(0, 25, 352, 399);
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
                if (gdCupProgression[i + (p1 + (m_leagueTabYpos << 1))] == gdMyTeam) {
                    m_currentFont = 1;
                } else {
                    m_currentFont = 2;
                }
                int extraXOffset = 0;
                int extraYOffset = -3;
                int dateOffset2 = 0;
                while (true) {
                    int n = dateOffset2;
                    if (n >= 2 || x + extraXOffset + SmallMenuSystem.m_menuFormatPos[n] > 352) {
                        break;
                    }
                    byte[] tmpChar;
                    if (n == 0) {
                        if (gdCupProgression[i + (p1 + (m_leagueTabYpos << 1))] != -1) {
                            tmpChar = SmallMenuSystem.getStringBytes(SmallMenuSystem.m_listLeagueTeamNames[gdleagueCurrent][gdCupProgression[i + (p1 + (m_leagueTabYpos << 1))]]);
                        } else {
                            tmpChar = SmallMenuSystem.getStringBytes(new String(" --- "));
                        }
                    } else if (gdCupGoals[i + (p1 + (m_leagueTabYpos << 1))] != -1) {
                        String stringBuffer = new StringBuffer().append(gdCupGoals[i + (p1 + (m_leagueTabYpos << 1))]).toString();
                        tmpChar = SmallMenuSystem.getStringBytes(new String(new StringBuffer().append("").append(stringBuffer).toString()));
                    } else if (m_currentRoundShowing != 4) {
                        tmpChar = SmallMenuSystem.getStringBytes(new String(" --- "));
                    } else {
                        tmpChar = SmallMenuSystem.getStringBytes(new String(" "));
                    }
                    if (m_currentRoundShowing < 3) {
                        if (i + (m_leagueTabYpos << 1) >= 16 >> m_currentRoundShowing && (m_currentRoundShowing != 3 || i + (m_leagueTabYpos << 1) >= (16 >> m_currentRoundShowing) + 2)) {
                            break;
                        }
                        if (n == 0) {
                            SmallMenuSystem.drawString(g, tmpChar, 0, tmpChar.length, x + extraXOffset + SmallMenuSystem.m_menuFormatPos[n], (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 8) - 3 + extraYOffset, 20);
                        } else {
                            SmallMenuSystem.drawString(g, tmpChar, 0, tmpChar.length, 347, (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 8) - 3 + extraYOffset, 24);
                        }
                    } else if (m_currentRoundShowing != 4) {
                        if (i + (m_leagueTabYpos << 1) >= 16 >> m_currentRoundShowing && (m_currentRoundShowing != 3 || i + (m_leagueTabYpos << 1) >= (16 >> m_currentRoundShowing) + 2)) {
                            break;
                        }
                        if (n == 0) {
                            SmallMenuSystem.drawString(g, tmpChar, 0, tmpChar.length, x + extraXOffset + SmallMenuSystem.m_menuFormatPos[n], (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 24) - 3 + extraYOffset, 20);
                        } else {
                            SmallMenuSystem.drawString(g, tmpChar, 0, tmpChar.length, 347, (y + (((m_menuFontHeights[2] >> 1) + 1) * i)) + (order2O * 24) - 3 + extraYOffset, 24);
                        }
                    } else {
                        SmallMenuSystem.drawString(g, tmpChar, 0, tmpChar.length, 5, y + 17 + ((m_menuFontHeights[0] + 4 + 1) * (i * 2)), 20);
                    }
                    dateOffset2 = n + 1;
                }
                if (m_currentRoundShowing == 3) {
                    m_currentFont = 2;
                    if (i == 0) {
                        SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(20, 6), 5, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) + extraYOffset + extraYOffset - ((m_menuFontHeights[2] >> 1) + 1), 20);
                    } else if (i == 2) {
                        SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(20, 7), 5, (((m_menuFontHeights[2] >> 1) + 1) * i) + y + (order2O * 24) + extraYOffset + extraYOffset - ((m_menuFontHeights[2] >> 1) + 1), 20);
                    }
                } else if (m_currentRoundShowing == 4) {
                    m_currentFont = 0;
                    SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(4, i), 5, (y + 17 + (((m_menuFontHeights[0] + 4) + 1) * (i * 2))) - ((m_menuFontHeights[0] + 4) + 1), 20);
                }
                if ((i & 1) != 0 || m_currentRoundShowing == 4) {
                    order2O++;
                }
            }
        }
        m_currentFont = 0;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 350, 2, 8 | 16);
        g.setColor(0);
        g.fillRoundRect(-10, 13, 317, 31, 5, 5);
        m_currentFont = 1;
        if (m_currentRoundShowing != 4) {
            SmallMenuSystem.Menu_DrawStringID(g, 59, 5, 13, 20);
            g.setClip(0, 0, 352, 416);
            int width1 = SmallMenuSystem.Menu_MenuStringWidth(SmallMenuSystem.m_menuFonts[0], SmallMenuSystem.Menu_FindCycleString(20, m_currentRoundShowing)) + SmallMenuSystem.m_menuFonts[0].stringWidth("xx");
            g.setColor(0);
            g.fillRoundRect(-10, 54, width1 + 4 + 10, 31, 5, 5);
            SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(20, m_currentRoundShowing), 5, 54, 20);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRect(0, 91, 352, 27);
            g.setColor(4386);
            g.fillRect(0, 92, 352, 25);
            SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(5, 0), x + 0 + SmallMenuSystem.m_menuFormatPos[0], 90, 20);
            int dateOffset3 = 0 + 1;
            SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(5, dateOffset3), 347, 90, 24);
        } else {
            SmallMenuSystem.Menu_DrawMenuString(g, SmallMenuSystem.Menu_FindCycleString(20, m_currentRoundShowing), 5, 13, 20);
        }
    }

    private static void MenuDraw_League(Graphics g, int draging, int drawType) {
        byte[] tmpShort;
        int x = (draging * 120) >> 8;
        int y = 122;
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
                    int x2 = 0;
                    while (x2 < 7 && x + extraXOffset + SmallMenuSystem.m_menuFormatPos[x2] <= 352) {
                        if (x2 == 0) {
                            tmpShort = SmallMenuSystem.getStringBytes(new String(new StringBuffer().append("").append(num + 1).toString()));
                        } else if (x2 == 1) {
                            tmpShort = SmallMenuSystem.getStringBytes(SmallMenuSystem.m_listLeagueTeamNames[gdleagueCurrent][m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)]]);
                        } else {
                            int buff2 = gdAllLeagueStats[m_Fixtures_LeagueOrder[(gdLeagueNumTeams + 1) - (i + 1)]][x2 - 2];
                            tmpShort = SmallMenuSystem.getStringBytes(new String(new StringBuffer().append("").append(buff2).toString()));
                        }
                        SmallMenuSystem.drawString(g, tmpShort, 0, tmpShort.length, x + extraXOffset + SmallMenuSystem.m_menuFormatPos[x2], ((((m_menuFontHeights[2] >> 1) + 1) * num) + sy) + (m_menuFontHeights[2] >> 1) + 1 - 3 + extraYOffset, 20);
                        tmpShort = null;
                        x2++;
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
        for (int i2 = 0; i2 < 7; i2++) {
            Menu_DrawMenuString(g, Menu_FindCycleString(6, i2), x + extraXOffset + SmallMenuSystem.m_menuFormatPos[i2], sy + (((m_menuFontHeights[2] >> 1) + 1) * -1) + 1, 20);
        }
        m_currentFont = 1;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 347, 5, 8 | 16);
        g.setColor(0);
        g.fillRoundRect(-10, 13, 317, 31, 5, 5);
        m_currentFont = 1;
        Menu_DrawMenuString(g, Menu_FindCycleString(9, 1), 5, 13, 20);
        g.setClip(0, 0, 352, 416);
        int width1 = Menu_MenuStringWidth(m_menuFonts[0], Menu_FindCycleString(3, m_currentGroupShowing)) + m_menuFonts[0].stringWidth("xx");
        g.setColor(0);
        g.fillRoundRect(-10, 65, width1 + 4 + 10, 27, 5, 5);
        Menu_DrawMenuString(g, Menu_FindCycleString(3, m_currentGroupShowing), 5, 65, 20);
    }

    // Stores the pixel offset of every column start (each run of non-'x' characters) in the format string.
    private static void Menu_CalcStringFormatPos(Font pFont, String text) {
        int i = 0;
        boolean tmpChar = false;
        for (int x = 0; x < text.length(); x++) {
            if (text.charAt(x) != 'x') {
                if (!tmpChar) {
                    int slot = i;
                    int next = i + 1;
                    SmallMenuSystem.m_menuFormatPos[slot] = SmallMenuSystem.stringWidth(text.getBytes(), 0, x);
                    tmpChar = true;
                    i = next;
                }
            } else {
                tmpChar = false;
            }
        }
    }
}
