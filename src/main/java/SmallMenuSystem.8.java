import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SmallMenuSystem
{
    private static int[] m_menuFontHeights;
    private static Game m_menuGameInst;
    public static int m_currentFont;
    public static byte m_fontImageOffsets[];
    public static Image m_menuImages[];
    public static Image m_menuBgImage3;
    public static Image m_stadiumImages;
    public static byte m_menuData[];
    private static int m_menuWorkData[];
    private static byte m_menuTempString[];
    private static byte m_menuTempDigits[];
    public static Font m_menuFonts[];
    private static int m_menuCurrent;
    private static int m_menuXScroll;
    public static int m_menuRefreshCount;
    private static int m_menuFormatPos[];
    private static String m_mstatFormat = "xxxx";
    public static byte gdLeague[];
    public static int gdleagueCurrent;
    private static byte gdCupProgression[];
    private static byte gdCupRound;
    private static boolean m_gotPlayOff;
    private static byte gdLineup[];
    private static int m_menuHelpTitleOrder[] = {
        74, 75, 76, 77, 78, 79, 80, 81, 82, 83
    };
    private static int gdFormation;
    private static int gdStrategy;
    public static int gdMatchType;
    public static int gdLanguage;
    public static int gdMyTeam;
    public static int gdHomeTeam;
    public static int gdAwayTeam;
    private static int gdSelected;
	private static byte gdSubs[];
    public static int gdMatchStats[];
    private static byte gdFormationPosNames[];
    public static byte gdBookings[];
    private static Image m_iconImage[];
    private static byte m_iconImageOffsets[];
    private static Image m_teamSelectImage[];
    private static byte m_teamSelectImageOffsets[];
    private static String m_listLeagueTeamNames[][];
    private static String m_listLeagueShortTeamNames[][];
    private static int m_menuFormationColours[] = {
        6719539, 10048768, 10048768, 10048768, 7807522, 7807522, 7807522, 2254455, 2254455, 2254455, 
        5583735
    };
    private static Image gdLeagueTeamImages[];
    private static int HelpTitleOffset;

    private static int Menu_DrawOverride(Graphics g, int menuId, int item, int dataPos, int x, int y, boolean selected)
    {
        int handled = 0;
        // after a few refreshes only the title is drawn again
        if (m_menuRefreshCount > 5 && item != 1)
            return 1;
        switch (item)
        {
        case 1:
            m_currentFont = 1;
            if (m_menuCurrent == 31)
                dataPos = Menu_Find(m_menuHelpTitleOrder[HelpTitleOffset], 0);
            if (m_menuCurrent == 24)
            {
                g.setClip(0, 0, 352, 416);
                g.drawImage(m_menuImages[0], 347, 5, 8 | 0x10);
                g.setColor(0);
                g.fillRoundRect(-10, 13, 317, 31, 5, 5);
                m_currentFont = 1;
                Menu_DrawMenuString(g, dataPos, 5, 13, 20);
            } else if (m_menuCurrent != 9 && m_menuCurrent != 10 && m_menuCurrent != 35)
            {
                Menu_DrawMenuString(g, dataPos, 352, 40, 24);
            }
            handled = 1;
            break;
        case 2:
        {
            int len = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
            byte remaining = (byte) (5 - Game.m_NumberOfTimesOpened);
            if (remaining != 1)
            {
                // put the number of remaining plays in place of the first '9'
                for (int k = 0; k < len; k++)
                {
                    if (m_menuData[dataPos + 2 + k] == '9')
                    {
                        m_menuData[dataPos + 2 + k] = (byte) (remaining + '0');
                        break;
                    }
                }
            } else
            {
                dataPos = Menu_Find(138, 0);
            }
            int textLen = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
            Menu_DrawTextBlock(g, new String(m_menuData, dataPos + 2, textLen), 44, 208, 264, 150, true, 17, 0);
            return 1;
        }
        case 5:
        {
            if (!Game.m_calculated)
            {
                String text;
                if (Game.m_Parent.getAppProperty("DEMO_SMS_PREMIUM") != null
                        && Game.m_Parent.getAppProperty("DEMO_SMS_PREMIUM").toLowerCase().compareTo("yes") == 0)
                {
                    int len = m_menuData[dataPos] & 0xff | (m_menuData[dataPos + 1] & 0xff) << 8;
                    text = new String(m_menuData, dataPos + 2, len);
                } else
                {
                    int len = m_menuData[Menu_Find(140, 0)] & 0xff
                            | (m_menuData[Menu_Find(140, 0) + 1] & 0xff) << 8;
                    text = new String(m_menuData, Menu_Find(140, 0) + 2, len);
                }
                if (text.indexOf('!') > 0)
                {
                    String sms = strSubs(text, '!', Game.m_Parent.getAppProperty("DEMO_SMS_CODE"));
                    sms = strSubs(sms, '#', Game.m_Parent.getAppProperty("DEMO_SMS_NO"));
                    if (sms.indexOf('%') > 0)
                    {
                        sms = strSubs(sms, '%', Game.m_Parent.getAppProperty("DEMO_SMS_COST"));
                        sms = strSubs(sms, '^', Game.m_Parent.getAppProperty("DEMO_SMS_COUNT"));
                        sms = strSubs(sms, '&', Game.m_Parent.getAppProperty("DEMO_SMS_EACH"));
                    }
                    sms.length();
                }
                Game.m_calculated = true;
                Menu_CalcData();
            }
            g.setColor(4386);
            m_currentFont = 0;
            g.setColor(0);
            g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), 4, 4);
            g.setColor(4386);
            g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2, g.getClipWidth() - 4, g.getClipHeight() - 4, 4, 4);
            handled = 0;
            break;
        }
        case 8:
            m_currentFont = 0;
            Menu_DrawMenuString(g, Menu_FindCycleString(8, 0), x, y, 17);
            handled = 1;
            break;
        case 18:
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 4, m_iconImage[0], m_iconImageOffsets, 12, selected);
            g.setClip(0, 0, 352, 416);
            if (selected)
                m_currentFont = 1;
            else
                m_currentFont = 0;
            Menu_DrawMenuString(g, Menu_FindCycleString(9, gdMatchType == 5 ? 0 : 1), x, y, 20);
            handled = 1;
            break;
        case 19:
        {
            m_currentFont = 1;
            int title = 0;
            switch (gdMatchType)
            {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                title = Menu_FindCycleString(10, gdMatchType);
                break;
            case 3:
                title = Menu_FindCycleString(20, 5);
                break;
            default:
                break;
            }
            if (m_menuCurrent != 25)
                Menu_DrawMenuString(g, title, 350, 40, 24);
            handled = 1;
            break;
        }
        case 20:
        {
            int clipX = g.getClipX();
            int clipWidth = g.getClipWidth();
            g.setColor(0);
            g.fillRoundRect(clipX, g.getClipY(), clipWidth, g.getClipHeight(), 5, 5);
            g.setColor(4386);
            g.fillRoundRect(clipX + 2, g.getClipY() + 2, clipWidth - 4, g.getClipHeight() - 4, 5, 5);
            m_currentFont = 2;
            byte roundString;
            if (gdMatchType == 5)
            {
                if (gdCupRound != 3)
                    roundString = gdCupRound;
                else if (m_gotPlayOff)
                    roundString = 7;
                else
                    roundString = 6;
            } else
            {
                roundString = 5;
            }
            Menu_DrawMenuString(g, Menu_FindCycleString(20, roundString), 176, y + 5, 17);
            // home team, "v", away team
            for (int line = 0; line < 3; line++)
            {
                int len = 0;
                m_currentFont = 1;
                if (line == 0)
                {
                    byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdHomeTeam]);
                    while (len < 16 && name[len++] != 0) { }
                    drawString(g, name, 0, len, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                } else if (line == 2)
                {
                    byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdAwayTeam]);
                    while (len < 16 && name[len++] != 0) { }
                    drawString(g, name, 0, len, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                } else
                {
                    m_currentFont = 0;
                    Menu_DrawStringID(g, 53, 176, y + 5 + (line + 2) * m_menuFontHeights[0], 17);
                }
            }
            handled = 1;
            break;
        }
        case 21:
        case 22:
        {
            x -= 10;
            int len = 0;
            m_currentFont = 0;
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, null, null, 0, selected);
            byte[] name;
            if (item == 21)
                name = getStringBytes(m_listLeagueTeamNames[0][gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]]]);
            else
                name = getStringBytes(m_listLeagueTeamNames[0][gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]]]);
            while (len < 16 && len < name.length && name[len++] != 0) { }
            if (selected)
                m_currentFont = 1;
            else
                m_currentFont = 0;
            x += 8;
            drawString(g, name, 0, len, x + 2, y - 2, 20);
            int nameWidth = stringWidth(name, 0, len);
            int arrowX = x;
            if (selected)
            {
                g.setClip(0, 0, 352, 416);
                g.setColor(16777215);
                Menu_DrawHTriangle(g, arrowX - 3, y + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
                Menu_DrawHTriangle(g, arrowX + nameWidth, y + (m_fontImageOffsets[377] * 3 >> 2), 7, 1);
            }
            x -= 3;
            if (gdLeagueTeamImages[0] != null)
            {
                if (gdMatchType != 5 && gdMatchType != 3)
                {
                    if (gdMatchType == 4 || gdMatchType == 2)
                    {
                        if (item == 21)
                        {
                            byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
                            g.setClip(0, y + 2, 352, 24);
                            g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                        }
                        if (item == 22)
                        {
                            byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]];
                            g.setClip(0, y + 2, 352, 24);
                            g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                        }
                    }
                } else
                {
                    byte team = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
                    g.setClip(0, y + 2, 352, 24);
                    g.drawImage(gdLeagueTeamImages[0], x - 23 - 24 - 1, y + 2 - team * 24, 20);
                }
            }
            handled = 1;
            break;
        }
        case 23:
        case 24:
        {
            byte[] name;
            if (item == 23)
                name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdHomeTeam]);
            else
                name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdAwayTeam]);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            int side;
            if (gdMatchType == 4 && m_menuWorkData[0] == 2)
                side = 1;
            else if (item == 23)
                side = 1 - m_menuWorkData[0];
            else
                side = m_menuWorkData[0];
            if (m_menuWorkData[0] != 2 && (item != 23 || m_menuWorkData[0] != 0)
                    && (item != 24 || m_menuWorkData[0] != 1))
            {
                Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_teamSelectImage[side],
                        m_teamSelectImageOffsets, 1 - side, false);
                m_currentFont = 0;
            } else
            {
                Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_teamSelectImage[side],
                        m_teamSelectImageOffsets, 1 - side, true);
                m_currentFont = 1;
            }
            int len = 0;
            while (len < name.length && len < 16 && name[len++] != 0) { }
            drawString(g, name, 0, len, x, y + 2 - (m_fontImageOffsets[377] * 3 >> 3), 20);
            g.setClip(0, 0, 352, 416);
            handled = 1;
            break;
        }
        case 26:
            g.setClip(0, 0, 352, 416);
            if (gdCupProgression[32] == gdMyTeam)
            {
                g.setColor(0);
                g.fillRect(0, 0, 352, 416);
                g.drawImage(m_menuBgImage3, 176, 208, 2 | 1);
            } else
            {
                g.setClip(0, 0, 352, 416);
                g.drawImage(m_menuImages[5], 176, 49, 0x10 | 1);
                g.drawImage(m_menuImages[0], 350, 2, 8 | 0x10);
                g.setColor(0);
                g.fillRoundRect(-10, 13, 317, 31, 5, 5);
                m_currentFont = 1;
                Menu_DrawStringID(g, 1, 5, 14, 20);
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(44, 156, 264, 31, 5, 5);
                if (gdCupProgression[33] == gdMyTeam)
                    Menu_DrawMenuString(g, Menu_FindCycleString(4, 1), 176, 156 + m_menuFontHeights[0] / 2, 17);
                else
                    Menu_DrawMenuString(g, Menu_FindCycleString(4, 2), 176, 156 + m_menuFontHeights[0] / 2, 17);
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(58, 192, 234, 31, 5, 5);
                byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
                m_currentFont = 2;
                int last;
                for (last = name.length - 1; name[last] == 0; last--) { }
                drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
                m_currentFont = 0;
                g.setClip(0, 0, 352, 416);
                g.setColor(0);
                g.fillRoundRect(58, 416 - m_menuFontHeights[0] - 31, 234, 31, 5, 5);
                Menu_DrawStringID(g, 0, 176, 416 - m_menuFontHeights[0] - 31 + m_menuFontHeights[0] / 2, 17);
            }
            handled = 1;
            break;
        case 27:
        {
            g.setClip(0, 0, 352, 416);
            g.setColor(7220);
            g.fillRect(0, 0, 352, 416);
            g.drawImage(m_menuImages[0], 350, 2, 8 | 0x10);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 317, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 61, 5, 14, 20);
            g.setClip(0, 0, 352, 416);
            g.translate(0, 41);
            g.drawImage(m_menuImages[5], 176, 49, 0x10 | 1);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 156, 234, 31, 5, 5);
            Menu_DrawMenuString(g, Menu_FindCycleString(4, 0), 176, 156 + m_menuFontHeights[0] / 2, 17);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 192, 234, 31, 5, 5);
            byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
            m_currentFont = 2;
            int last;
            for (last = name.length - 1; name[last] == 0; last--) { }
            drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
            g.translate(0, -41);
            handled = 1;
            break;
        }
        case 29:
        {
            g.setClip(0, 0, 352, 416);
            g.drawImage(m_menuImages[5], 176, 49, 0x10 | 1);
            g.drawImage(m_menuImages[0], 350, 2, 8 | 0x10);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 317, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 1, 5, 14, 20);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 156, 234, 31, 5, 5);
            Menu_DrawStringID(g, 60, 176, 156 + m_menuFontHeights[0] / 2, 17);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 192, 234, 31, 5, 5);
            byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][gdMyTeam]);
            m_currentFont = 2;
            int last;
            for (last = name.length - 1; name[last] == 0; last--) { }
            drawString(g, name, 0, last + 1, 176, 192 + m_menuFontHeights[0] / 2, 17);
            m_currentFont = 0;
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(58, 416 - m_menuFontHeights[0] - 31, 234, 31, 5, 5);
            Menu_DrawStringID(g, 0, 176, 416 - m_menuFontHeights[0] - 31 + m_menuFontHeights[0] / 2, 17);
            handled = 1;
            break;
        }
        case 32:
            m_currentFont = 2;
            switch (gdMatchType)
            {
            case 3:
                MenuDraw_League(g, x, y);
                break;
            case 5:
                MenuDraw_Cup(g, x, y);
                break;
            default:
                break;
            }
            handled = 1;
            break;
        case 33:
            MenuDraw_Fixtures(g);
            break;
        case 34:
        {
            int clipHeight = g.getClipHeight();
            m_currentFont = 0;
            g.setColor(0);
            g.fillRect(0, 0, 352, clipHeight);
            g.setColor(4386);
            g.fillRect(0, 0, 352, clipHeight - 1);
            int colX = -m_menuXScroll;
            for (int col = 0; col < 9; col++)
            {
                int anchor;
                if (col > 1)
                    anchor = 24;
                else
                    anchor = 20;
                Menu_DrawMenuString(g, Menu_FindCycleString(13, col), colX + 1, y, anchor);
                colX = -m_menuXScroll + m_menuFormatPos[col];
                if (colX > 352)
                    break;
            }
            // first column stays fixed while the rest scrolls
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRect(0, 0, m_menuFormatPos[0] - 1, clipHeight);
            g.setColor(4386);
            g.fillRect(0, 0, m_menuFormatPos[0] - 3, clipHeight - 1);
            Menu_DrawMenuString(g, Menu_FindCycleString(13, 0), 1, y, 20);
            handled = 1;
            break;
        }
        case 50:
        case 52:
        {
            m_currentFont = 0;
            int cycle;
            int icon;
            if (item == 50)
            {
                cycle = 19;
                icon = 10;
            } else
            {
                cycle = 18;
                icon = 11;
            }
            x += m_menuFontHeights[0];
            g.setClip(0, 0, 352, 416);
            Menu_DrawBackBar(g, x, y, (m_menuFontHeights[0] << 1) - 3, m_iconImage[1], m_iconImageOffsets, icon, true);
            x += 8;
            m_currentFont = 1;
            Menu_DrawMenuString(g, Menu_FindCycleString(cycle, m_menuWorkData[0]), x, y, 20);
            int textWidth = Menu_MenuStringWidth(m_menuFonts[2], Menu_FindCycleString(cycle, m_menuWorkData[0]))
                    + m_menuFonts[0].stringWidth("x");
            g.setClip(0, 0, 352, 416);
            g.setColor(16777215);
            Menu_DrawHTriangle(g, x - 5, y + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
            Menu_DrawHTriangle(g, x + textWidth + 1, y + (m_fontImageOffsets[377] * 3 >> 2), 7, 1);
            handled = 1;
            break;
        }
        case 51:
        case 53:
        {
            Game.calcFormationForMenu(gdFormation);
            Game.formationInstGetPositions(gdFormation, m_menuTempDigits);
            int strategy = item == 53 ? m_menuWorkData[0] : gdStrategy;
            int centreX = 176;
            int width = m_menuImages[1].getWidth();
            g.setClip(centreX - (width >> 1), y, width, m_menuImages[1].getHeight());
            g.drawImage(m_menuImages[1], centreX, y, 17);
            x = centreX - width / 2;
            for (int p = 0; p < 11; p++)
            {
                int py = 160 - (Game.theTeams[2][9 + p * 2 + 1] >> 16);
                int px = Game.theTeams[2][9 + p * 2] >> 16;
                // the goalkeeper is not moved by the strategy
                if (p != 0)
                {
                    if (strategy < 3)
                    {
                        py += (strategy - 1) * 12;
                    } else if (strategy == 3)
                    {
                        if (m_menuTempDigits[p] >= 9)
                            py += 12;
                    } else if (strategy == 4)
                    {
                        px = ((px - 48) * 19 >> 4) + 48;
                    } else if (strategy == 5)
                    {
                        px = ((px - 48) * 3 >> 2) + 48;
                    }
                }
                int sy = py * 420 >> 8;
                int sx = px * 258 >> 8;
                g.setColor(0);
                g.fillRect(x + sx + 1 + 3, y + sy + 1, 6, 6);
                g.setColor(m_menuFormationColours[m_menuTempDigits[p]]);
                g.fillRect(x + sx + 3, y + sy, 6, 6);
            }
            handled = 1;
            break;
        }
        case 54:
        {
            m_currentFont = 2;
            int halfWidth = m_menuFonts[2].stringWidth(m_mstatFormat) >> 1;
            int opponent;
            if (gdMyTeam == gdHomeTeam)
                opponent = gdAwayTeam;
            else
                opponent = gdHomeTeam;
            byte[] name = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][gdMyTeam]);
            int barY = (m_fontImageOffsets[377] * 3 >> 1) * 3 - (m_menuFontHeights[0] >> 1);
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRoundRect(-10, barY, 176, m_menuFontHeights[0], 5, 5);
            g.fillRoundRect(186, barY, 176, m_menuFontHeights[0], 5, 5);
            y = barY - (m_menuFontHeights[0] >> 2);
            y -= 3;
            m_currentFont = 0;
            drawString(g, name, 0, name.length, x - halfWidth, y, 24);
            byte[] opponentName = getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][opponent]);
            drawString(g, opponentName, 0, opponentName.length, x + halfWidth, y, 20);
            break;
        }
        case 55:
            m_currentFont = 1;
            g.setClip(0, 0, 352, 416);
            g.setColor(4386);
            g.fillRect(0, y, 352, m_menuFontHeights[0] + 1);
            break;
        case 75:
        {
            g.setColor(4386);
            m_currentFont = 0;
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            g.setColor(0);
            g.setClip(0, 0, 352, 416);
            g.fillRoundRect(clipX, clipY, clipWidth + 4, clipHeight + 4, 5, 5);
            g.setColor(4386);
            g.fillRoundRect(clipX + 2, clipY + 2, clipWidth, clipHeight, 5, 5);
            break;
        }
        case 82:
        {
            int clipWidth = g.getClipWidth();
            g.setClip(0, 0, 352, 416);
            g.drawImage(m_menuImages[0], 350, 2, 8 | 0x10);
            g.setColor(0);
            g.fillRoundRect(-10, 13, 186, 31, 5, 5);
            m_currentFont = 1;
            Menu_DrawStringID(g, 16, 88, 13 + m_menuFontHeights[0] / 3, 17);
            int top = y;
            g.setClip(0, 0, 352, 416);
            g.setColor(9346217);
            g.fillRoundRect(104, top + m_menuFontHeights[0] - 2, 144, 110, 5, 5);
            // the stadium images are stacked vertically, 106 pixels each
            g.setClip(106, top + m_menuFontHeights[0], 140, 106);
            int imageY = top + m_menuFontHeights[0];
            g.drawImage(m_stadiumImages, 176, imageY - Game.currentStadium * 106, 0x10 | 1);
            int textY = top + (106 + m_menuFontHeights[0] * 2);
            m_currentFont = 2;
            byte[] text = new byte[100];
            Menu_CopyString(2, Game.currentStadium, text);
            Menu_DrawTextBlock(g, new String(text, 1, text[0]), x - clipWidth / 2,
                    textY - m_menuFontHeights[0] / 2, clipWidth, m_menuFontHeights[0] * 5 / 2, false, 17, 0);
            int nameY = textY + m_menuFontHeights[0] * 2;
            int stadiumName = Menu_FindCycleString(22, Game.currentStadium);
            m_currentFont = 1;
            Menu_DrawMenuString(g, stadiumName, 176, nameY, 17);
            int weatherY = nameY + m_menuFontHeights[0] * 2;
            int weather = Menu_FindCycleString(1, Game.nWeatherConditions);
            m_currentFont = 0;
            weatherY -= 5;
            Menu_DrawMenuString(g, weather, 176, weatherY - m_menuFontHeights[0] / 2, 17);
            handled = 1;
            break;
        }
        default:
            break;
        }
        // one row of the line-up
        if (item >= 35 && item <= 49)
        {
            int selectable = 1;
            int row = item - 35;
            g.setClip(0, 0, 352, 416);
            if (y + m_menuFontHeights[0] > 416 - m_menuFontHeights[0])
                return 1;
            g.setColor(0);
            g.fillRect(x + m_menuFormatPos[0] - 2, y - 1, 1760, m_menuFontHeights[0] + 1);
            if (selected)
                g.setColor(5583616);
            else
                g.setColor(1122867);
            g.fillRect(x + m_menuFormatPos[0] - 2, y, 1760, m_menuFontHeights[0] - 2);
            y++;
            if (row == gdSelected)
            {
                m_currentFont = 1;
                selectable = 0;
            } else
            {
                m_currentFont = 2;
            }
            int player = 42 + gdMyTeam * 360 + gdLineup[row] * 22 + 30;
            Menu_StringWidth(m_menuFonts[0], gdLeague, player, 16);
            Menu_DrawString(g, gdLeague, player, 16, x + m_menuFormatPos[0], y - (m_menuFontHeights[0] >> 1), 20);
            Menu_DrawMenuString(g, Menu_FindCycleString(14, gdLeague[player + 17] & 0xf),
                    x + m_menuFormatPos[1] + 1, y - (m_menuFontHeights[0] >> 1), 24);
            for (int stat = 0; stat < 3 && x + m_menuFormatPos[stat * 2 + 1] <= 352; stat++)
            {
                int len = Menu_StrCatNum(gdLeague[player + 18 + stat] >> 4 & 0xf, 0, 2, false, false);
                Menu_DrawString(g, m_menuTempString, 0, len, x + m_menuFormatPos[stat * 2 + 2],
                        y - (m_menuFontHeights[0] >> 1), 24);
                len = Menu_StrCatNum(gdLeague[player + 18 + stat] & 0xf, 0, 2, false, false);
                Menu_DrawString(g, m_menuTempString, 0, len, x + m_menuFormatPos[stat * 2 + 3],
                        y - (m_menuFontHeights[0] >> 1), 24);
            }
            byte booking = gdBookings[gdLineup[row]];
            if (booking != 0)
            {
                if (booking == 1)
                {
                    g.setColor(16776960);
                } else if (booking == 2 || booking == 4)
                {
                    // sent off players can't be picked
                    g.setColor(16711680);
                    selectable = 0;
                } else if (booking == 3)
                {
                    g.setColor(16777215);
                }
                int cardWidth = (m_menuFontHeights[0] - 2) * 3 >> 2;
                int cardHeight = m_menuFontHeights[0] - 1;
                if (booking == 2 || booking == 4 || booking == 1)
                {
                    g.setClip(x + m_menuFormatPos[1] - cardWidth - m_menuFormatPos[0], y - 1, cardWidth, cardHeight);
                    g.fillRect(x + m_menuFormatPos[1] - cardWidth - m_menuFormatPos[0], y - 1, cardWidth, cardHeight);
                } else if (booking == 3)
                {
                    g.setClip(0, 0, 352, 416);
                    g.drawImage(m_menuImages[6],
                            x + m_menuFormatPos[1] - cardWidth + (cardWidth * 3 >> 3) - m_menuFormatPos[0] - 4, y - 1, 20);
                }
            }
            g.setClip(0, 0, 352, 416);
            g.setColor(0);
            g.fillRect(0, y - 2, m_menuFormatPos[0] - 1, m_menuFontHeights[0] + 1);
            g.setColor(m_menuFormationColours[gdFormationPosNames[row]]);
            if (selected)
                g.setColor(5583616);
            g.fillRect(0, y - 1, m_menuFormatPos[0] - 3, m_menuFontHeights[0] - 2);
            Menu_DrawMenuString(g, Menu_FindCycleString(14, gdFormationPosNames[row]), 1,
                    y - (m_menuFontHeights[0] >> 1) + 1, 20);
            if (selected)
            {
                if (m_menuCurrent == 21)
                {
                    // players already substituted can't be picked again
                    if (gdSubs[0] == row || gdSubs[1] == row || gdSubs[2] == row)
                        selectable = 0;
                    // two substitutes can't be swapped with each other
                    if (gdSelected >= 11 && row >= 11)
                        selectable = 0;
                }
                // the menu entry's action char is '-' when the row can be picked, '[' otherwise
                int entry = Menu_Find(m_menuCurrent, 2);
                byte action = (byte) (selectable != 0 ? '-' : '[');
                if (m_menuData[entry + 10] != action)
                {
                    m_menuData[entry + 10] = action;
                    m_menuRefreshCount++;
                }
            }
            return 1;
        }
        // one row of the match statistics
        if (item >= 56 && item <= 61)
        {
            System.out.println("ypos: " + y);
            g.setColor(0);
            g.fillRect(0, y - 1, 352, m_menuFontHeights[1] / 2 + 2);
            m_currentFont = 1;
            g.setColor(2241348);
            g.fillRect(0, y, 175, m_menuFontHeights[1] / 2);
            g.setColor(1122867);
            g.fillRect(177, y, 175, m_menuFontHeights[1] / 2);
            g.setGrayScale(255);
            int halfWidth = m_menuFonts[2].stringWidth(m_mstatFormat) >> 1;
            int stat = item - 56 << 1;
            int len = Menu_StrCatNum(gdMatchStats[stat], 0, 3, false, false);
            if (item == 61)
            {
                m_menuTempString[len] = '%';
                len++;
            }
            m_currentFont = 2;
            int textY = y - (m_menuFontHeights[0] >> 2);
            textY -= 3;
            Menu_DrawString(g, m_menuTempString, 0, len, x - halfWidth, textY, 24);
            len = Menu_StrCatNum(gdMatchStats[stat + 1], 0, 3, false, false);
            if (item == 61)
            {
                m_menuTempString[len] = '%';
                len++;
            }
            Menu_DrawString(g, m_menuTempString, 0, len, x + halfWidth, textY, 20);
            return 1;
        }
        // final score, own team first
        if (item == 64)
        {
            int clipX = g.getClipX();
            int clipWidth = g.getClipWidth();
            g.setColor(0);
            g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), 5, 5);
            g.setColor(4386);
            g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2, g.getClipWidth() - 4, g.getClipHeight() - 4, 5, 5);
            for (int side = 0; side < 2; side++)
            {
                int team;
                if (gdMyTeam == gdAwayTeam)
                {
                    if (side == 1)
                        team = gdHomeTeam;
                    else
                        team = gdAwayTeam;
                } else if (side == 0)
                {
                    team = gdHomeTeam;
                } else
                {
                    team = gdAwayTeam;
                }
                byte[] name = getStringBytes(m_listLeagueTeamNames[gdleagueCurrent][team]);
                int len = 0;
                while (name[len++] != 0 && len < 16 && len < name.length) { }
                String teamName = stringFromBytes(name, 0, len);
                String score = " " + gdMatchStats[side];
                if (team == gdMyTeam)
                    m_currentFont = 1;
                else
                    m_currentFont = 0;
                drawString(g, getStringBytes(teamName), 0, teamName.length(), clipX + 10,
                        y + 1 + side * m_menuFontHeights[0], 20);
                m_currentFont = 2;
                drawString(g, getStringBytes(score), 0, score.length(), clipX + clipWidth - 10,
                        y + 1 + side * m_menuFontHeights[0], 24);
            }
            handled = 1;
        }
        return handled;
    }
}
