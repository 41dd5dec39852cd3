import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SmallMenuSystem
{
	private static
	Game         m_menuGameInst;
	public static
	int m_currentFont;	
	public static
	Image   m_fontImage[];
	public static
	byte    m_fontImageOffsets[];
	public static
	Image   m_menuImages[];
	public static
	byte    m_bdOffsets[];
	public static
	byte    m_menuData[];
	private static
	int     m_menuWorkData[];
	public static
	char    m_menuTempChars[];
	private static
	byte    m_menuTempBytes[];
	public static
	Font    m_menuFonts[];
	private static
	int     m_menuFontHeights[];
	private static
	int     m_menuCurrent;
	private static
	int     m_menuXScroll;
	private static
	int     m_menuItemDraw;
	private static
	int     m_menuItemSelect;
	private static
	int     m_menuInfoDraw;	
	private static
	int     m_menuNeedYScroll;
	private static
	int     m_scrollIconState;
	private static
	boolean m_menuStandard;
	private static
	int     m_menuItemNum;
	private static
	int     m_menuItemOffset;

	private static
	int     m_menuItemWindow;
	private static
        int     m_menuInfoOffset;
	private static
	int     m_menuTextBlockStart;
	private static
	int     m_menuTextBlockLines;
	public static
	int     m_menuRefreshCount;	
	public static
	int     m_currentRoundShowing;	
	private static
	byte    m_leagueTabYpos;

	public static
	int     gdMatchType;

	private static
	Image   m_iconImage[];
	private static
	byte    m_iconImageOffsets[];	

	public static boolean drawStringSpaceMode = true;

	// This version of drawString also slightly attenuates the yPos by 1/2 the
	// height of top aligned text.
	public static void drawString
	(Graphics g, byte str[], int ofs, int len, int xPos, int yPos, int anchor)
	{
		int xOffset;
		yPos += (m_fontImageOffsets[377] >> 1);
		if (anchor != (Graphics.TOP | Graphics.LEFT))
		{
			xOffset = stringWidth(str, ofs, len);
			if (anchor == (Graphics.BOTTOM | Graphics.RIGHT))
			{
				xPos -= xOffset;
				yPos -= (m_fontImageOffsets[377]);
			}
			else if (anchor == (Graphics.BOTTOM | Graphics.LEFT))
			{
				yPos -= (m_fontImageOffsets[377]);
			}
			else if (anchor == (Graphics.HCENTER | Graphics.TOP))
			{
				xPos -= xOffset >> 1;
			}
			else
			{
				yPos += (m_fontImageOffsets[377] >> 1);
				xPos -= xOffset;
			}
		}
		else
		{
			yPos += (m_fontImageOffsets[377] >> 1);
		}

		if(Game.m_masterState == 5)
			yPos -= (m_fontImageOffsets[377] >> 2);

		int maxCharCount = m_fontImageOffsets.length;

		for (int k = 0; k < len; ++k)
		{
			int ch = str[k + ofs] & 0xff;

			// Accented characters without a glyph of their own are drawn as an accent over a base character
			if ( ch >= 192 && ch <= 252 &&
				 ch != 199 &&
				 ch != 231 &&
				 ch != 230 &&
				 ch != 198 &&
				 ch != 161 &&
				 ch != 191 &&
				 ch != 223 )
			{
				int accentOfs = ((maxCharCount - 256) / 6) - 5;
				accentOfs += m_accentLookup[((ch - 192) << 1) + 1];
				accentOfs *= 6;
				accentOfs += 256;
				
				// Draw the accent
				int accentYPos = yPos + 9 - m_fontImageOffsets[accentOfs + 5];
				int accentXPosOfs = m_fontImageOffsets[accentOfs + 4];

				accentXPosOfs += 2;

				++accentYPos;

				g.setClip(
					xPos + accentXPosOfs,
					accentYPos,
					m_fontImageOffsets[accentOfs + 0], m_fontImageOffsets[accentOfs + 1]);

				g.drawImage(m_fontImage[m_currentFont], 
					xPos
					+ accentXPosOfs
					- (m_fontImageOffsets[accentOfs + 2] & 0xff),
					accentYPos - (m_fontImageOffsets[accentOfs + 3] & 0xff),
					Graphics.TOP | Graphics.LEFT);

				// Remap to base character
				ch = m_accentLookup[((ch - 192) << 1)];
			}

			int cOfs = (m_fontImageOffsets[ch] & 0xff);
			if (cOfs != 255)
			{
				cOfs *= 6;
				cOfs += 256;

				int tempY = 10 + yPos - (m_fontImageOffsets[cOfs + 5] & 0xff);
				g.setClip
				(
					xPos,
					tempY,
					m_fontImageOffsets[cOfs + 0] & 0xff,
					m_fontImageOffsets[cOfs + 1] & 0xff);

				g.drawImage
				(m_fontImage[m_currentFont], xPos -
					(m_fontImageOffsets[cOfs + 2] & 0xff),
				 tempY - (m_fontImageOffsets[cOfs + 3] & 0xff),
				 Graphics.TOP | Graphics.LEFT);

				xPos += m_fontImageOffsets[cOfs + 0] & 0xff;

				if (drawStringSpaceMode)
				{
					xPos += 1;
				}
			}
			else
			{
				xPos += m_fontImageOffsets[256] & 0xff;
			}
		}
	}

	private static
	void Menu_DrawString(Graphics g, byte str[], int ofs, int len, int x, int y, int anchor)
	{
		int maxLen = len;
		int tempOfs = ofs;
		for (int k = 0; k < maxLen; ++k)
		{
			if (str[tempOfs] == 0)
			{
				break;
			}
			m_menuTempBytes[k] = (byte)(str[tempOfs] & 0xff);
			++tempOfs;
		}
		if (maxLen > 0)
		{
			drawString(g, str, ofs, maxLen, x, y, anchor);
		}
	}

	public static
	void Menu_DrawStringID(Graphics g, int strNum, int x, int y, int anchor)
	{
		Menu_DrawMenuString(g, Menu_Find(strNum, 0), x, y, anchor);
	}

	public static
	void Menu_DrawMenuString(Graphics g, int ofs, int x, int y, int anchor)
	{
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		Menu_DrawString(g, m_menuData, ofs + 2, len, x, y, anchor);
	}

	public static int Menu_StringWidth(Font f, byte str[], int ofs, int len)
	{
		int maxLen = len;
		int tempOfs = ofs;
		for (int k = 0; k < maxLen; ++k)
		{
			if (str[tempOfs] == 0)
			{
				break;
			}
			m_menuTempChars[k] = (char)(str[tempOfs] & 0xff);
			++tempOfs;
		}

		return stringWidth(str, ofs, len);
	}

	private static
	int Menu_MenuStringWidth(Font f, int ofs)
	{
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		return Menu_StringWidth(f, m_menuData, ofs + 2, len);
	}

	public static
	void Menu_DrawHTriangle(Graphics g, int x, int y, int w, int dir)
	{
		while (w > 0)
		{
			g.drawRect(x, y, 1, w);
			x += dir;
			y += 1;
			w -= 2;
		}
	}

	// Splits the menu string at ofs into lines that fit the given width.
	// Line lengths go to m_menuWorkData, with bit 0x10000 set for lines ended by '\n'.
	private static
	void menuCalcLineWrap(Font f, int ofs, int width)
	{
		width -= 2;
		int len = (m_menuData[ofs + 0] & 0xff) | ((m_menuData[ofs + 1] & 0xff) << 8);
		ofs += 2;
		int lineStart = 0;
		int lastBreak = -1;
		int lineCount = 0;
		boolean newLine = false;
		for (int k = 0; k < len; ++k)
		{
			char ch = (char)(m_menuData[ofs + k] & 0xff);
			if (k == len - 1 || ch == ' ' || ch == '\n')
			{
				int lineWidth = stringWidth(m_menuTempBytes, 0, k - lineStart);
				if (k == len - 1)
				{
					if (lineWidth >= width)
					{
						newLine = true;
					}
				}
				else if (lineWidth < width)
				{
					lastBreak = k;
				}
				else
				{
					newLine = true;
				}
			}
			if (ch == '\n')
			{
				newLine = true;
			}
			m_menuTempBytes[k - lineStart] = (byte)ch;
			if (newLine)
			{
				if (lastBreak == -1)
				{
					// no space fits on this line, so cut it where it overflows
					while (stringWidth(m_menuTempBytes, 0, k - lineStart + 1) >= width)
					{
						--k;
					}
					lastBreak = k;
					ch = (char)(m_menuData[ofs + k] & 0xff);
				}
				m_menuWorkData[lineCount] = lastBreak - lineStart + 1;
				if (ch == '\n')
				{
					m_menuWorkData[lineCount] |= 0x10000;
				}
				lineStart = lastBreak + 1;
				k = lastBreak;
				++lineCount;
				lastBreak = -1;
				newLine = false;
			}
		}
		if (len - lineStart > 0)
		{
			m_menuWorkData[lineCount] = len - lineStart;
			++lineCount;
		}
		m_menuTextBlockLines = lineCount;
	}

	// Draws the current menu: its areas, info texts and images, the item list and the soft keys.
	private static
	void Menu_Draw(Graphics g)
	{
		int overrideResult = 0;
		if (m_menuRefreshCount > 0)
		{
			--m_menuRefreshCount;
			int menuOfs = Menu_Find(m_menuCurrent, 2);
			g.setClip(0, 0, 352, 416);
			g.setColor(0);
			g.fillRect(0, 0, 352, 416);
			Menu_BgDrawOverride(g, m_menuCurrent);
			int areaOfs = Menu_Find(m_menuData[menuOfs + 2] & 0xff, 4);
			int areaCount = Menu_GetInt(areaOfs);
			areaOfs += 8;
			byte scrollArea = m_menuData[areaOfs - 2];
			int infoOfs = m_menuInfoOffset;
			int area = 0;
			while (area < areaCount)
			{
				int anchor = m_menuData[areaOfs + 12] & 0xff;
				int font   = m_menuData[areaOfs + 13] & 0xff;
				int areaX  = m_menuData[areaOfs + 14] & 0xff;
				int areaY  = m_menuData[areaOfs + 15] & 0xff;
				int areaW  = m_menuData[areaOfs + 16] & 0xff;
				if (areaW == 127)
				{
					areaW = 352;
				}
				int areaH  = m_menuData[areaOfs + 17] & 0xff;
				if (areaH == 255)
				{
					areaH = 300;
				}
				g.setClip(areaX, areaY, areaW, areaH);
				if (Menu_GetInt(areaOfs + 0) >= 0)
				{
					g.setColor(0);
					g.fillRoundRect(areaX, areaY, areaW, areaH, 5, 5);
					g.setColor(4386);
					g.fillRoundRect(areaX + 2, areaY + 2, areaW - 4, areaH - 4, 5, 5);
				}
				if (m_menuCurrent == 8 || m_menuCurrent == 4 || m_menuCurrent == 7 || m_menuCurrent == 27
					|| m_menuCurrent == 28)
				{
					g.setColor(0);
					g.fillRoundRect(g.getClipX(), g.getClipY(), g.getClipWidth(),
						g.getClipHeight(), 5, 5);
					g.setColor(4386);
					g.fillRoundRect(g.getClipX() + 2, g.getClipY() + 2,
						g.getClipWidth() - 4, g.getClipHeight() - 4, 5, 5);
				}
				m_currentFont = 0;
				g.setColor(Menu_GetInt(areaOfs + 4));
				g.setFont(m_menuFonts[font]);
				int drawX = areaX;
				if (anchor == 17)
				{
					drawX += areaW >> 1;
				}
				else if (anchor == 24)
				{
					drawX += areaW;
				}
				else
				{
					drawX++;
				}
				int drawY = areaY + 1;
				int infoCount = m_menuData[menuOfs + 6 + area] & 0xff;
				if (area == scrollArea)
				{
					drawX -= m_menuXScroll;
				}
				for (int info = 0; info < infoCount; ++info, infoOfs += 4)
				{
					if (drawY + 6 >= areaY + areaH)
					{
						m_menuNeedYScroll = 1;
					}
					if ((m_menuCurrent != 24 || drawY + 6 < areaY + areaH) && (area != scrollArea || info >= m_menuInfoDraw))
					{
						int infoType  = m_menuData[infoOfs + 1] & 0xff;
						int infoImage = m_menuData[infoOfs + 2] & 0xff;
						int textOfs = Menu_Find(m_menuData[infoOfs + 0] & 0xff, 0);
						overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[infoOfs + 3] & 0xff, textOfs,
							drawX, drawY, false);
						if (infoType == 1)
						{
							if (overrideResult == 0)
							{
								// skip the lines already scrolled past
								for (int k = 0; k < m_menuTextBlockStart; ++k)
								{
									textOfs += m_menuWorkData[k] & 0xffff;
								}
								int linesLeft = areaH / (m_menuFontHeights[font] + 1) - 1;
								int line = m_menuTextBlockStart;
								while (line < m_menuTextBlockLines)
								{
									m_scrollIconState |= 0xc;
									if (linesLeft == 0)
									{
										if (m_menuTextBlockStart == 0)
										{
											m_scrollIconState &= ~4;
										}
										break;
									}
									if (line == m_menuTextBlockLines - 1)
									{
										m_scrollIconState &= ~8;
									}
									int lineLen = m_menuWorkData[line];
									if ((lineLen & 0x10000) != 0)
									{
										lineLen = (lineLen & 0xffff) - 1;
									}
									Menu_DrawString(g, m_menuData, textOfs + 2, lineLen, drawX + 2, drawY + 1, anchor);
									textOfs += m_menuWorkData[line] & 0xffff;
									drawY += m_menuFontHeights[font] + 1;
									++line;
									--linesLeft;
								}
							}
						}
						else if (infoType == 2)
						{
							if (overrideResult == 0)
							{
								g.drawImage(m_menuImages[infoImage], drawX, drawY, anchor);
							}
						}
						else
						{
							if (overrideResult == 0)
							{
								g.setColor(Menu_GetInt(areaOfs + 4));
								Menu_DrawMenuString(g, textOfs, drawX, drawY, anchor);
							}
							drawY += m_menuFontHeights[font] + 1;
						}
						g.setClip(areaX, areaY, areaW, areaH);
					}
				}
				if (area == m_menuItemWindow)
				{
					if (m_menuStandard)
					{
						drawX += 14;
					}
					int itemX = 176;
					itemX += 8;
					if (m_menuCurrent == 3 || m_menuCurrent == 12 || m_menuCurrent == 13 || m_menuCurrent == 14)
					{
						drawY += (m_menuFontHeights[0] - 4) << 1;
						itemX -= m_menuFontHeights[0] - 4;
					}
					if (m_menuCurrent == 23 || m_menuCurrent == 22)
					{
						itemX -= 88;
					}
					if (m_menuCurrent == 6)
					{
						drawY += m_menuFontHeights[0];
						itemX -= m_menuFontHeights[0] << 1;
					}
					int itemDraw = m_menuItemDraw;
					while (itemDraw < m_menuItemDraw + m_menuItemNum)
					{
						int itemOfs = m_menuItemOffset + (itemDraw << 2);
						if (itemDraw < 0)
						{
							itemOfs += 4 * (m_menuItemNum + 1);
						}
						if (itemDraw >= m_menuItemNum)
						{
							itemOfs -= 4 * m_menuItemNum;
						}
						int itemType  = m_menuData[itemOfs + 1] & 0xff;
						int itemText  = m_menuData[itemOfs + 0] & 0xff;
						int itemCycle = m_menuData[itemOfs + 2] & 0xff;
						if (m_menuItemDraw == 0 && itemDraw == m_menuItemNum && itemType != 1
							&& m_menuCurrent != 18)
						{
							m_menuNeedYScroll = 0;
							m_scrollIconState = 0;
						}
						int barHeight;
						if (itemType == 4)
						{
							barHeight = m_menuFontHeights[font] * 2;
							if (drawY + barHeight >= areaY + areaH)
							{
								break;
							}
						}
						else
						{
							barHeight = m_menuFontHeights[font] - 4;
						}
						if (itemDraw % m_menuItemNum == m_menuItemSelect)
						{
							m_currentFont = 1;
						}
						else
						{
							m_currentFont = 0;
						}
						if (itemDraw == m_menuItemDraw && m_menuItemNum > 1 && m_menuCurrent != 20
							&& m_menuCurrent != 21)
						{
							g.setClip(0, 0, 352, 416);
							Game.DrawSprite2(g, m_menuImages[2], m_bdOffsets, 1,
								itemX + ((m_menuFontHeights[font] - 4) << 1),
								drawY - m_bdOffsets[5] - (m_menuFontHeights[font] >> 2), true);
						}
						if (m_menuCurrent != 20 && m_menuCurrent != 21)
						{
							overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[itemOfs + 3] & 0xff, itemText,
								itemX, drawY, itemDraw % m_menuItemNum == m_menuItemSelect);
						}
						else if (itemDraw < m_menuItemNum)
						{
							overrideResult = Menu_DrawOverride(g, m_menuCurrent, m_menuData[itemOfs + 3] & 0xff, itemText,
								drawX, drawY, itemDraw % m_menuItemNum == m_menuItemSelect);
						}
						int iconIndex = 100;
						switch (m_menuCurrent)
						{
							case 0:
								iconIndex = 0 + itemDraw % m_menuItemNum;
								break;
							case 5:
								iconIndex = 4 + itemDraw % m_menuItemNum;
								break;
							case 6:
								switch (m_menuData[itemOfs + 3] & 0xff)
								{
									case 13:
										iconIndex = 14;
										break;
									case 14:
										iconIndex = 17;
										break;
									case 15:
										iconIndex = 13;
										break;
									case 16:
										iconIndex = 16;
										break;
									default:
										break;
								}
								break;
							case 9:
							case 10:
								if (itemDraw % m_menuItemNum > 0)
								{
									iconIndex = 8 + itemDraw % m_menuItemNum;
								}
								else
								{
									iconIndex = 0 + itemDraw % m_menuItemNum;
								}
								break;
							case 25:
							case 26:
								switch (itemText)
								{
									case 36:
										iconIndex = 2;
										break;
									case 39:
										iconIndex = 12;
										break;
									case 44:
										iconIndex = 0;
										break;
									case 54:
										iconIndex = 9;
										break;
									case 63:
										iconIndex = 3;
										break;
									case 80:
										iconIndex = 10;
										break;
									case 81:
										iconIndex = 11;
										break;
									case 96:
										iconIndex = 3;
										break;
									default:
										break;
								}
								break;
							case 30:
								iconIndex = 2;
								break;
							default:
								break;
						}
						int colorOfs;
						if (itemDraw % m_menuItemNum == m_menuItemSelect && m_menuStandard && overrideResult == 0)
						{
							g.setColor(9184276);
							Menu_DrawBackBar(g, itemX, drawY, barHeight, m_iconImage[1], m_iconImageOffsets, iconIndex, true);
							colorOfs = 8;
						}
						else if (m_menuCurrent != 20 && m_menuCurrent != 21 && overrideResult == 0)
						{
							Menu_DrawBackBar(g, itemX, drawY, barHeight, m_iconImage[0], m_iconImageOffsets, iconIndex, false);
							colorOfs = 4;
						}
						else
						{
							colorOfs = 4;
						}
						if (overrideResult == 0 && itemType != 9 && itemType != 10)
						{
							g.setColor(Menu_GetInt(areaOfs + colorOfs));
							Menu_DrawStringID(g, itemText, itemX, drawY + 1, anchor);
						}
						if (overrideResult == 0 && (itemType == 4 || itemType == 9))
						{
							if (itemType == 4)
							{
								drawY += m_menuFontHeights[font];
							}
							g.setColor(Menu_GetInt(areaOfs + colorOfs));
							int cycleOfs = Menu_FindCycleString(itemCycle, m_menuWorkData[itemDraw % m_menuItemNum]);
							int cycleWidth = Menu_MenuStringWidth(m_menuFonts[font], cycleOfs);
							int cycleX;
							if (anchor == 17)
							{
								cycleX = 176;
							}
							else
							{
								cycleX = itemX + 4;
							}
							Menu_DrawMenuString(g, cycleOfs, cycleX + 4, drawY, 20);
							g.setClip(0, 0, 352, 416);
							g.setGrayScale(255);
							cycleWidth += 4;
							drawY += 3;
							if (itemDraw % m_menuItemNum == m_menuItemSelect)
							{
								// arrows either side of the selected cycle value
								Menu_DrawHTriangle(g, cycleX - 3, drawY + (m_fontImageOffsets[377] * 3 >> 2), 7, -1);
								Menu_DrawHTriangle(g, cycleX + cycleWidth + 2, drawY + (m_fontImageOffsets[377] * 3 >> 2), 7,
									1);
							}
							drawY -= 3;
						}
						g.setClip(areaX, areaY, areaW, areaH);
						if (m_menuCurrent != 20 && m_menuCurrent != 21)
						{
							drawY += m_menuFontHeights[font] + 1 - 4;
						}
						else
						{
							drawY += m_menuFontHeights[font] + 1;
						}
						if (drawY + 6 >= areaY + areaH)
						{
							itemDraw++;
							itemX -= m_menuFontHeights[font] - 4;
							break;
						}
						itemDraw++;
						itemX -= m_menuFontHeights[font] - 4;
					}
					if (m_menuItemNum > 1 && m_menuCurrent != 20 && m_menuCurrent != 21)
					{
						Game.DrawSprite2(g, m_menuImages[2], m_bdOffsets, 0,
							itemX + ((m_menuFontHeights[font] - 4) << 1), drawY, true);
					}
				}
				area++;
				areaOfs += 18;
			}
			g.setClip(0, 0, 352, 416);
			if (m_menuNeedYScroll != 0 || m_menuCurrent == 18)
			{
				if (m_menuCurrent == 18 && gdMatchType == 5)
				{
					if (m_leagueTabYpos <= 0)
					{
						m_scrollIconState &= ~4;
					}
					else
					{
						m_scrollIconState |= 4;
					}
					if (m_leagueTabYpos >= ((16 >> m_currentRoundShowing) >> 1) - 3)
					{
						m_scrollIconState &= ~8;
					}
					else
					{
						m_scrollIconState |= 8;
					}
				}
				drawScrollIcon(g, m_scrollIconState);
				g.setClip(0, 0, 352, 416);
			}
			// soft key labels
			g.setColor(255, 255, 255);
			g.setFont(m_menuFonts[0]);
			m_currentFont = 2;
			for (int k = 0; k < 2; ++k)
			{
				int softKey = m_menuData[menuOfs + 10 + (k << 2)] & 0xff;
				int keyYOfs = m_fontImageOffsets[377] * 3 >> 2;
				if ((softKey != 126 || gdMatchType != 5) && softKey >= 0 && softKey < 255)
				{
					if (k == 0)
					{
						Menu_DrawStringID(g, softKey, 1, 416 - keyYOfs, 36);
					}
					else
					{
						Menu_DrawStringID(g, softKey, 351, 416 - keyYOfs, 40);
					}
				}
			}
		}
	}
}
