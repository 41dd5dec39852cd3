import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

class Game extends Canvas implements Runnable
{
	public static MIDlet m_Parent;

	private static boolean m_readyToPaint;
	private static Thread m_gameThread;
	private static byte[] m_keyMap;
	public static int m_joystick;
	public static SmallMenuSystem m_menuSystem;
	public static DDLSound m_soundInst;
	public static boolean m_goIntoPause = false;

	public static int m_LoadSection = 0;
	private static int m_gameTimer;
	private static int m_gameState;
	private static int m_gameLoadTimer;
	public static int m_masterState;
	public static int m_masterNextState;
	public static int m_masterPrevState;

	public static byte hintToDisplay;
	public static int m_hintTab[] = { 13, 12, 11, 10, 9,
							  8, 7, 6, 5, 4, 3
							};

	private static Image[] m_logoImages;
	private static Image tiles;

	private static boolean matchInPenalties;
	private static byte actionReplayFlag;
	public static boolean displayFullLoadbar = false;

	public static boolean m_demoWarningDisplayed = true;
	public static boolean m_inPaint = false;

	public void keyReleased(int keyCode)
	{
		m_joystick = 0;
	}

	public void keyPressed(int keyCode)
	{
		if ( (((keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM3) || (keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM9))) ||
		     ((keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND)) )
		{
			if ((m_masterState != 5) && (m_masterState != 9))
				return;
		}

		m_joystick = (0xFF & m_keyMap[(0xFF & keyCode)]);
	}

	public void keyRepeated(int keyCode){}

	public void run()
	{
		final int millisPerFrame = 1000 / 10;

		int oldTime;
		int realTime;
		int ticks;

		try
		{
			while (m_gameThread != null)
			{
				if(!DDLSound._succedPlay)
				{
					m_soundInst.playMusic(0, true);
				}

				// leaving the match (pause requested or canvas hidden) goes back through the menu loader
				if ((m_masterState == 5) || (m_masterState == 9))
				{
					if ((m_goIntoPause) || (!this.isShown()))
					{
						m_goIntoPause = false;
						m_masterNextState = 3;
						m_masterPrevState = 5;
						setMasterState(1);
					}
				}

				oldTime = (int)System.currentTimeMillis();
				repaint();
				serviceRepaints();
				ticks = (int)System.currentTimeMillis();
				realTime = ticks - oldTime;
				if (realTime < millisPerFrame)
				{
					try
					{
						Thread.sleep((long) (millisPerFrame - realTime));
					}
					catch (Exception e){}
				}

				if (m_masterState == 10)
				{
					stop();
					m_Parent.notifyDestroyed();
				}
			}
		}
		catch (Throwable e){}
	}

	public void paint(Graphics graphics)
	{
		boolean wantExit = false;
		if(m_inPaint)
			return;
		m_inPaint = true;
		if ((!m_readyToPaint) || (wantExit))
		{
			m_inPaint = false;
			return;
		}

		switch (m_masterState)
		{
		case 0:
			logoUpdate(graphics);
			break;

		case 1:
			try
        		{
        			loadMenuUpdate(graphics);
        		}
        		catch (Exception ex)
        		{
        		}
			break;

		case 2:
		case 3:
        case 6:
			m_menuSystem.update(graphics, m_joystick);
			m_joystick = 0;
			break;

		case 4:
			loadGameUpdate(graphics);
			break;

		case 5:
		case 9:
			if (tiles != null)
			{
				if ((m_joystick & 0x40) != 0)
				{
					m_goIntoPause = true;
				}
				else
				{
					if (actionReplayFlag != 0)
					{
						if (actionReplayFlag == 1)
							triggerActionReplay();
						displayActionReplay(graphics);
					}
					else
					{
						gameUpdate();
						gameDraw(graphics);
					}
				}
			}
			break;
		}

		m_inPaint = false;

	}

	private static void drawLoadingText(Graphics graphics)
	{
		if (m_menuSystem.m_menuBgImage2 != null)
		{
			m_menuSystem.m_menuRefreshCount = 30;
			m_menuSystem.Menu_BgDrawOverride(graphics, 0);
		}
		else
		{
			if (m_gameLoadTimer > 0)
				return;

		}

		try
		{
			if ((m_menuSystem.m_fontImageOffsets != null) && (m_menuSystem.m_fontImage != null) && (m_menuSystem.m_fontImage[1] != null))
			{
				m_menuSystem.m_currentFont = 1;

				graphics.setClip(22, 208, 308, 208);
				int offset = m_menuSystem.Menu_Find(m_hintTab[hintToDisplay], 0);
				int stringSize = (0xFF & m_menuSystem.m_menuData[offset + 0]) | ((0xFF & m_menuSystem.m_menuData[offset + 1]) << 8);
				m_menuSystem.Menu_StringWidth(m_menuSystem.m_menuFonts[0], m_menuSystem.m_menuData, offset + 2, stringSize);
				String txtHint = new String(m_menuSystem.m_menuTempChars, 0, stringSize);

				m_menuSystem.Menu_DrawTextBlock(graphics, txtHint, graphics.getClipX() + 2, graphics.getClipY() + 2, graphics.getClipWidth() - 4, graphics.getClipHeight(), true, 17, 277);
				int textIdx = m_menuSystem.Menu_Find(29, 0);
				m_menuSystem.Menu_DrawMenuString(graphics, textIdx, 350, 40, 24);
			}
		}
		catch (Exception ex){}

		graphics.setClip(0, 0, 352, 416);
		final int widthScale = 100;
		int left = 126;

		graphics.setColor(0);
		graphics.fillRoundRect(left - 1, 391, 100 + 2, 22, 5, 5);
		graphics.setColor(0x112233);
		graphics.fillRoundRect(left - 1 + 2, 393, 100 -2, 22 - 4, 5, 5);

		left++;

		graphics.setColor(0xC37F08);
		int v = (widthScale * (m_LoadSection << 16) / 8) >> 16;
		if(displayFullLoadbar)
			v = 100;
		graphics.fillRoundRect(left, 393, v - 2, 22 - 4, 5, 5);

	}

	private static void loadGameUpdate(Graphics graphics)
	{
		if (m_LoadSection == 0)
			displayFullLoadbar = false;
		m_gameLoadTimer--;
		if (m_gameLoadTimer < 0)
		{
			if ((m_masterPrevState == 3) || (m_masterPrevState == 6))
			{
				if (m_LoadSection == 0)
					m_menuSystem.unload();
				boolean endLoad = loadGame(false, m_LoadSection);
				if (endLoad)
				{
					if (matchInPenalties)
						m_masterNextState = 9;
					else
						m_masterNextState = 5;
					setMasterState(m_masterNextState);
				}
			}
			else
			{
				if (m_LoadSection == 0)
					m_menuSystem.unload();
				boolean endLoad = loadGame(true, m_LoadSection);
				if (endLoad)
					setMasterState(m_masterNextState);
			}
		}

		drawLoadingText(graphics);
	}

	private static void loadMenuUpdate(Graphics graphics)
	{
		drawLoadingText(graphics);
		m_gameLoadTimer--;
		if (m_gameLoadTimer < 0)
		{
			boolean unloadAll = (m_masterNextState != 3) && (m_masterNextState != 8);
			unloadGame(unloadAll);

			boolean endLoad = m_menuSystem.load(m_LoadSection);
			if (endLoad)
			{
				if (m_masterPrevState == 7)
					m_menuSystem.Menu_FromMatch();
				System.gc();
				setMasterState(m_masterNextState);
			}
		}
	}

	private static void logoUpdate(Graphics graphics)
	{
		int elapsedTime = (int)System.currentTimeMillis() - m_gameTimer;

		try
		{
			graphics.setGrayScale(255);
			graphics.fillRect(0, 0, 352, 416);

			int yPos = 208;
			if (m_gameState == 2)
				yPos = 208;

			if (m_gameState == 2)
			{
				graphics.setColor(0);
				graphics.fillRect(0, 0, 352, 416);
				graphics.drawImage(m_logoImages[m_gameState], 176, 208, Graphics.VCENTER | Graphics.HCENTER);
			}
			else
			{
				graphics.drawImage(m_logoImages[m_gameState], 176, yPos, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		catch (Exception ex)
		{
			if (m_gameState >= 3)
			{
				m_menuSystem.unload();
				m_LoadSection = 0;
				m_gameState = 2;
			}
		}

		if (elapsedTime > 2000)
		{
			m_gameTimer = (int)System.currentTimeMillis();
			m_gameState++;

			if (m_gameState == 3)
			{
				for (int i = 0; i < 5; i++)
					m_logoImages[i] = null;
				m_logoImages = null;

				System.gc();

				m_goIntoPause = false;

				// keep loading menu sections until the menu system reports completion
				do
				{
				} while (!m_menuSystem.load(m_LoadSection));
				
				SmallMenuSystem.gdLanguage = SmallMenuSystem.getLanguageId(m_Parent.getAppProperty( "UNITYFORCELANGUAGE" ));
				if(SmallMenuSystem.gdLanguage < 0)
				{
					m_menuSystem.Menu_SetMenu(34, 0);
					m_demoWarningDisplayed = false;
				}

				setMasterState(2);
				return;
			}
		}
	}
}
