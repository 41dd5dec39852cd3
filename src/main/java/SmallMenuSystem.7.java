import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SmallMenuSystem
{

    private static Game m_menuGameInst;

    private static void Menu_ItemHandler(int menu, int item, int event, int value)
    {
        if(event == 0)
        {
            if(item >= 76 && item <= 80)
            {
                gdLanguage = item - 76;
                m_ForceLanguageReload = true;
            }
            if(item >= 65 && item <= 74)
            {
                HelpTitleOffset = value;
                m_menuPrevious = 30;
                int j = Menu_Find(31, 2);
                FIFAWC.updateVersion(m_menuData);
                m_menuData[j + 18 + 0] = (byte)m_menuHelpOrder[HelpTitleOffset];
            }
            if(item == 30 && gdMatchType == 5 && gdCupRound == 4)
            {
                int k = 0;
                for(int i1 = 32; i1 < 35; i1++)
                    if(gdCupProgression[i1] == gdMyTeam)
                        k = i1;

                if(k != 0)
                    m_menuNextMenu = 15;
                else
                    m_menuNextMenu = 0;
                m_finalPosition = (byte)(k - 32);
            }
            if(item == 12 || item == 11)
            {
                gdLineup = gdStdLineUp;
                gdleagueCurrent = 0;
                InitLeague(gdleagueCurrent);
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
            if(item >= 35 && item <= 49 && (menu != 21 || gdNumSubstitutions < 3))
            {
                // line-up slot; 0..10 are on the pitch, the rest are substitutes
                int pos = item - 35;
                if(gdBookings[gdLineup[pos]] != 4 && gdBookings[gdLineup[pos]] != 2)
                    if(gdSelected == pos)
                    {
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
                            if(gdSelected < 11 && pos < 11)
                            {
                                byte inj = gdLineup[pos];
                                gdLineup[pos] = gdLineup[gdSelected];
                                gdLineup[gdSelected] = inj;
                                gdSelected = -1;
                            } else
                            {
                                int k1 = -1;
                                if(pos > 10)
                                    k1 = pos;
                                if(gdSelected > 10)
                                    k1 = gdSelected;
                                if(menu != 21 || gdSubs[0] != k1 && gdSubs[1] != k1 && gdSubs[2] != k1)
                                {
                                    if(menu == 21 && k1 >= 0)
                                    {
                                        gdSubs[gdNumSubstitutions] = (byte)k1;
                                        gdNumSubstitutions++;
                                    }
                                    byte inj = gdLineup[pos];
                                    if(gdBookings[gdLineup[gdSelected]] == 3)
                                    {
                                        Game.m_playerInjury = false;
                                    }
                                    gdLineup[pos] = gdLineup[gdSelected];
                                    gdLineup[gdSelected] = inj;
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
                Menu_StartGame(false);
                Game.m_masterPrevState = 3;
                Game.setMasterState(4);
                m_menuPrevious = 0;
            } else
            if(item == 17)
            {
                m_menuGoingBack = true;
                m_menuNextMenu = m_menuPrevious;
                if((gdMatchType == 5 || gdMatchType == 3) && m_menuPrevious != 25 && m_menuPrevious != 0 && m_menuCurrent == 24)
                {
                    m_currentRoundShowing = gdCupRound + 1;
                    if(m_currentRoundShowing > 4 || m_currentRoundShowing < 0)
                        m_currentRoundShowing = 0;
                    int j1;
                    for(j1 = 0; gdGroupDivision[j1] != gdMyTeam; j1++);
                    m_currentGroupShowing = j1 >> 2;
                    m_menuNextMenu = 18;
                }
            } else
            if(item == 63)
            {
                for(int l1 = 0; l1 < 16; l1++)
                    gdBookings[l1] = 0;

                Game.m_masterPrevState = 7;
                Game.unloadGame(true);
                DDLSound.playMusic(0, true);
                m_menuNextMenu = 0;
            }
        }
        if(event != 1 && event != 4)
            return;
        if(item == 50 || item == 52)
            if(item == 50)
                gdFormation = m_menuWorkData[0];
            else
                gdStrategy = m_menuWorkData[0];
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

    public static void Menu_BgDrawOverride(Graphics g, int layer)
    {
        g.setClip(0, 0, 352, 416);
        g.setColor(7220);
        g.fillRect(0, 0, 352, 416);
        if(m_menuCurrent != 18 && m_menuCurrent != 20 && m_menuCurrent != 21 && m_menuCurrent != 24 && m_menuCurrent != 15 && m_menuCurrent != 16 && m_menuCurrent != 17 && m_menuCurrent != 35 && m_menuCurrent != 19)
        {
            g.drawImage(m_menuBgImage2, 0, 0, 16 | 4);
            g.setColor(0);
            g.fillRoundRect(151, 43, 352, 25, 6, 6);
            g.setColor(4386);
            g.fillRoundRect(153, 45, 352, 21, 6, 6);
            g.drawImage(m_menuImages[0], 347, 5, 16 | 8);
        }
        if(m_menuRefreshCount > 5)
            return;
    }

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
            g.drawImage(m_menuImages[4], x, y, 16 | 8);
        } else
        {
            g.drawImage(m_menuImages[3], x, y, 16 | 8);
        }
        if(img != null && frame != null && index >= 0 && index < frame.length / 4)
        {
            Game.DrawSprite2(g, img, frame, index, x - m_menuImages[3].getWidth() + 4, (y + m_menuImages[3].getHeight() / 2) - frame[index * 4 + 1] / 2, true);
        }
    }

    private static void Menu_DrawSelectBar(Graphics g, int x, int y)
    {
        g.setColor(9184276);
        g.setClip(27, y, 296, m_menuFontHeights[m_currentFont]);
        g.fillRect(27, y, 296, m_menuFontHeights[m_currentFont]);
        g.setColor(0xffffff);
    }

    private static String strSubs(String s, char c, String r)
    {
        int i = s.indexOf(c);
        String res = s.substring(0, i);
        res = res + r + s.substring(i + 1);
        return res;
    }

    public static boolean m_ForceLanguageReload;
    private static int m_menuHelpOrder[] = {
        64, 65, 66, 67, 68, 69, 70, 71, 72, 73
    };
    public static byte m_menuData[];
    private static int m_menuWorkData[];
    private static int m_menuFontHeights[];
    private static int m_menuCurrent;
    private static int m_menuPrevious;
    private static int m_menuNextMenu;
    private static boolean m_menuStartGame;
    private static boolean m_menuGoingBack;
    public static int m_menuRefreshCount;
    public static int m_currentGroupShowing;
    public static int m_currentRoundShowing;
    public static int gdMatchType;
    private static int gdFormation;
    private static int gdStrategy;
    public static int gdLanguage;
    private static int gdLeagueNumTeams;
    public static int gdHomeTeam;
    public static int gdAwayTeam;
    public static int gdMyTeam;
    private static int gdSelected;
    private static int gdNumSubstitutions;
    private static byte gdSubs[];
    private static byte gdLineup[];
    private static byte gdStdLineUp[];
    public static int gdleagueCurrent;
    private static byte gdLeagueRound;
    private static byte gdCupRound;
    private static byte gdCupProgression[];
    private static byte m_finalPosition;
    public static byte gdBookings[];
    private static byte gdGroupDivision[] = {
        10, 4, 20, 7, 8, 19, 28, 25, 1, 14, 
        23, 18, 17, 12, 0, 21, 13, 11, 31, 6, 
        3, 5, 2, 15, 9, 26, 16, 27, 24, 30, 
        29, 22
    };
    private static String m_listLeagueTeamNames[][];
    private static int m_FrameDrawOrder[] = {
        1, 6, 4, 3, 2, 7, 0, 5
    };
    public static int m_currentFont;
    private static int HelpTitleOffset;
    public static Image m_menuBgImage2;
    public static Image m_menuImages[];

}
