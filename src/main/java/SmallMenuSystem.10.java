import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SmallMenuSystem {
    private static Game m_menuGameInst;
    public static int m_currentFont;
    public static Image[] m_menuImages;
    public static Font[] m_menuFonts;
    private static int[] m_menuFontHeights;
    private static int m_menuPrevious;
    private static int m_scrollIconState;
    private static int m_menuNextMenu;

    public static int m_currentGroupShowing;

    private static byte m_fixturesPageShowing;

    private static boolean m_fixturesNeedScroll;
    public static byte[] gdLeague;
    public static int gdleagueCurrent;
    private static byte[] gdLeagueGoals;
    private static byte[] gdCupProgression;
    private static byte[] gdCupGoals;
    private static byte[] gdCupFixtures;
    private static byte gdCupRound;
    private static byte gdLostRound;
    private static byte gdLeagueRound;
    public static int gdMatchType;
    private static int gdLeagueNumMatches;
    private static int gdLeagueNumTeams;
    public static int gdMyTeam;
    private static byte[][] gdAllLeagueMatches;
    private static String[][] m_listLeagueShortTeamNames;
    private static boolean scenariofinished;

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
                for (int r = 0; r < gdCupRound + 1; r++) {
                    bpos += 16 >> r;
                    if (r < gdCupRound) {
                        spos += 16 >> r;
                    }
                }
                int bypos1 = 16 >> gdCupRound;
                if (gdCupRound == 3) {
                    bypos1 += 2;
                }
                for (int slot = 0; slot < bypos1; slot += 2) {
                    result = Fixture_CalcResult(gdCupFixtures[slot], gdCupFixtures[slot + 1]);
                    if (gdCupFixtures[slot] != gdMyTeam && gdCupFixtures[slot + 1] != gdMyTeam) {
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
                    if (gdCupRound < 2) {
                        gdCupProgression[bpos + (slot >> 1)] = (byte) ((result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1]);
                    } else if (gdCupRound == 2) {
                        gdCupProgression[bpos + (slot >> 1)] = (byte) ((result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1]);
                        gdCupProgression[bpos + (slot >> 1) + 2] = (byte) ((result == 0 || result == 1) ? gdCupFixtures[slot + 1] : gdCupFixtures[slot]);
                    } else {
                        gdCupProgression[bpos + slot + 2] = (byte) ((result == 0 || result == 1) ? gdCupFixtures[slot] : gdCupFixtures[slot + 1]);
                        gdCupProgression[bpos + slot + 3] = (byte) ((result == 0 || result == 1) ? gdCupFixtures[slot + 1] : gdCupFixtures[slot]);
                    }
                }
                gdCupRound = (byte) (gdCupRound + 1);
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
        int result = -1;
        switch (gdMatchType) {
            case 3:
                if (team1 == gdMyTeam || team2 == gdMyTeam) {
                    result = m_menuGameInst.m_matchResults[0] == m_menuGameInst.m_matchResults[1] ? 0 : m_menuGameInst.m_matchResults[0] > m_menuGameInst.m_matchResults[1] ? 1 : 2;
                    break;
                } else {
                    result = (byte) ((m_menuGameInst.getRandom() & 255) % 3);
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
        if (wins[0] == wins[1]) {
            if (wins[0] + ((m_menuGameInst.getRandom() >> 7) & 7) > wins[1] + (m_menuGameInst.getRandom() & 7)) {
                wins[0]++;
            } else {
                wins[1]++;
            }
        }
        tmpattack = (int[][]) null;
        System.gc();
        return wins[0] > wins[1] ? team1 : team2;
    }

    private static void MenuDraw_Fixtures(Graphics g) {
        m_currentFont = 0;
        int spac = 13;
        m_currentFont = 1;
        byte[] rstr = null;
        g.setClip(0, 0, 352, 416);
        g.drawImage(m_menuImages[0], 347, 5, 16 | 8);
        g.setColor(0);
        g.fillRoundRect(-10, spac, 317, 31, 5, 5);
        m_currentFont = 1;
        Menu_DrawStringID(g, 126, 5, spac, 20);
        int spac2 = spac + (m_menuFontHeights[0] * 2);
        g.setClip(0, 0, 352, 416);
        int swid = Menu_MenuStringWidth(m_menuFonts[0], Menu_FindCycleString(3, m_currentGroupShowing)) + m_menuFonts[0].stringWidth("xx");
        g.setColor(0);
        g.fillRoundRect(-10, spac2, swid + 4 + 10, 27, 5, 5);
        Menu_DrawMenuString(g, Menu_FindCycleString(3, m_currentGroupShowing), 5, spac2, 20);
        int y = spac2 + 33 + (m_menuFontHeights[0] / 2);
        int leagueNo = m_currentGroupShowing * 4;
        int z = m_fixturesPageShowing;
        while (true) {
            if (z < 3) {
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRect(0, y, 352, m_menuFontHeights[0] + 2);
                g.setColor(4386);
                g.fillRect(0, y + 1, 352, m_menuFontHeights[0]);
                m_currentFont = 0;
                Menu_DrawMenuString(g, Menu_FindCycleString(23, z), 5, y - (m_menuFontHeights[0] >> 2), 20);
                g.setClip(0, 0, 352, 416);
                y += m_menuFontHeights[0] + 8;
                if (y + ((m_menuFontHeights[0] + 2) * 4) > 416 - m_menuFontHeights[0]) {
                    m_fixturesNeedScroll = true;
                }
                if (y + ((m_menuFontHeights[0] + 2) * 2) > 416 - m_menuFontHeights[0]) {
                    m_fixturesNeedScroll = true;
                    break;
                }
                for (int pos2 = 0; pos2 < 4; pos2++) {
                    g.setColor(0);
                    g.fillRect(0, y, 352, m_menuFontHeights[0] + 2);
                    g.setColor(1122867);
                    g.fillRect(0, y + 1, 352, m_menuFontHeights[0]);
                    m_currentFont = gdAllLeagueMatches[z][pos2 + leagueNo] == gdMyTeam ? 1 : 2;
                    int y3 = y - (m_menuFontHeights[0] / 4);
                    byte[] rstr2 = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][gdAllLeagueMatches[z][pos2 + leagueNo]]);
                    drawString(g, rstr2, 0, rstr2.length, 44, y3, 20);
                    byte[] goalStr;
                    if (gdLeagueGoals[gdAllLeagueMatches[z][pos2 + leagueNo] + (z * 32)] != -1) {
                        goalStr = getStringBytes(new StringBuffer().append("").append((int) gdLeagueGoals[gdAllLeagueMatches[z][pos2 + leagueNo] + (z * 32)]).toString());
                    } else {
                        goalStr = getStringBytes("---");
                    }
                    drawString(g, goalStr, 0, goalStr.length, 308, y3, 24);
                    g.setClip(0, 0, 352, 416);
                    if ((pos2 & 1) != 0) {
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
                z++;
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
        rstr = null;
    }
}
