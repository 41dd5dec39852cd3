import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

class SmallMenuSystem
{

	private static Game m_menuGameInst = null;
	public static boolean m_forcedLanguage = false;
	
	// Menu stuff
	public static Image m_menuBgImage3 = null;
	
	public static Image[] m_menuImages;
	
	private static int[] optionsback = null;
	private static int[] m_menuWorkData = null;

	public static Font[] m_menuFonts = null;
	private static int[] m_menuFontHeights = null;

	private static int m_menuCurrent;
	private static int m_menuXScrollAmount;
	private static int m_menuXScrollMax;

	private static int m_menuPrevious;
	private static int m_menuItemSelect;

	private static int m_scrollIconState;
	private static int m_menuNextMenu;
	private static boolean m_menuGoingBack;
	private static int m_menuItemNum;

	private static int[] m_menuFormatPos;
	
	private static String m_lineupFormat = "xxx8txxxxxxxxxxxxxxxxx88x88x88x88x88x88x88";
	private static String m_leagueFormat = "xxxxxxxxxxxx8";
	private static String m_resultFormat = "xxxxxxxxxxxxx88x";
	
	public static int m_currentGroupShowing;
	public static int m_currentRoundShowing;
	
	// General Data
	public static int gdleagueCurrent;
	
	private static byte[] gdCupProgression;
	private static byte[] gdCupFixtures;

	private static byte gdCupRound;
	private static byte gdLostRound;
	private static byte gdLeagueRound;
	private static byte gdLeagueRmsType;
	private static byte gdCupRmsType;

	private static int gdMatchLeagueTeam;
	private static int gdMatchCupTeam;
	private static byte[] gdLineup;
	private static byte[] gdStdLineUp;
	private static byte[] gdLeagueLineUp;
	private static byte[] gdCupLineUp;
	
	private static byte[] gdGroupDivision = {10, 4, 20, 7, 8, 19, 28, 25, 1, 14, 23, 18, 
		 17, 12, 0, 21, 13, 11, 31, 6, 3, 5, 2, 15, 9, 26, 16, 27, 24, 30, 29, 22};
  
	private static int gdFormation;
	private static int gdStrategy;
	private static int gdMatchTime;
	public static int gdMatchType;
	private static int gdFormStratStore; 
	
	public static int gdSound;
	public static int gdDifficulty;
	public static int gdScenareoType;
	public static int gdLanguage;
	public static boolean m_ForceLanguageReload;
	
	private static int gdLeagueNumMatches;
	private static int gdLeagueNumTeams;
	public static int gdMyTeam;
	public static int gdHomeTeam;
	public static int gdAwayTeam;
	
	private static int gdSelected;
	
	public static int[] gdMatchStats;
	private static byte[] gdFormationPosNames;
	public static byte[] gdBookings;
	private static byte[][] gdAllLeagueMatches;
	
	private static byte[] m_teamSelectImageData;
	private static byte[] m_teamSelectImagePals;
	private static Image[] m_teamSelectImage;
	private static byte[] m_teamSelectImageOffsets;
	
	private static int[] m_Fixtures_LeagueOrder;
	
	public static int m_SkillBandingMinimum = 0;

	// menuNum 2 prepares a menu before it is shown, menuNum 3 applies its choices when it is left
	private static void Menu_Handler(int menuitem, int menuNum)
	{
		switch (menuNum)
		{
			case 2:
				switch (menuitem)
				{
					case 6:
						int backupIndex = 0;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdSound;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdDifficulty;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdMatchTime;
						optionsback[backupIndex] = m_menuWorkData[backupIndex++] = gdLanguage;
						if (m_forcedLanguage)
						{
							// one item fewer when the language is forced
							m_menuItemNum--;
						}
						break;
					case 9:
						if (gdLeagueRound >= gdLeagueNumMatches)
						{
							gdMatchType = 5;
							m_currentRoundShowing = 0;
						}
						break;
					case 18:
						if (gdMatchType == 5)
						{
							int scrollStep = 960 / (m_menuFontHeights[2] >> 1) - 1;
							
							m_menuXScrollMax =  190;
							m_menuXScrollAmount = 190;
							m_menuXScrollMax *= 4;
						}
						else
						{
							Menu_CalcStringFormatPos(m_menuFonts[0], m_leagueFormat);
							int leagueTeams = gdLeagueNumTeams;
							m_menuXScrollMax = m_menuFormatPos[0];
							m_menuXScrollMax *= 5;
							m_menuXScrollMax -= 332;
							int num = 0;
							while(gdGroupDivision[num] != gdMyTeam)
								num++;
							int groupIndex = num;
							m_currentGroupShowing = groupIndex >> 2;
						}
						m_scrollIconState &= -6;

						if (m_menuXScrollMax < 0)
						{
							m_menuXScrollMax = 0;
						}
						break;
					case 13:
						m_menuWorkData[1] = 1;
						// fall through
					case 12:
						m_menuWorkData[0] = 0;
						for (int i = 0; i < 16; i++)
						{
							gdStdLineUp[i] = (byte)i;
						}
						if (gdMatchType == 2 || gdMatchType == 4)
						{
							m_menuWorkData[1] = 1;
						}
						break;
					case 29:
						Menu_Find(m_menuCurrent, 2);
						Menu_CalcStringFormatPos(m_menuFonts[0], m_resultFormat);
						break;
					case 14:
						try
						{
							m_teamSelectImageOffsets = m_menuGameInst.ReadByteArray("/user.bin", 8);
							m_teamSelectImageData = m_menuGameInst.ReadByteArray("/user.png", 248);
							m_teamSelectImagePals = m_menuGameInst.ReadByteArray("/userpal.bin", 52);
							m_teamSelectImage = new Image[2];
							m_teamSelectImage[0] = m_menuGameInst.PNG_SetPalette2(m_teamSelectImageData, m_teamSelectImagePals, 248, 0);
							m_teamSelectImage[1] = m_menuGameInst.PNG_SetPalette2(m_teamSelectImageData, m_teamSelectImagePals, 248, 1);
							m_teamSelectImageData = null;
							m_teamSelectImagePals = null;
						}
						catch (Exception e)
						{
						}
						break;
					case 15:
					case 16:
						try
						{
							m_menuBgImage3 = Image.createImage("/bg_a.png");
						}
						catch (Exception e)
						{
						}
						// fall through
					case 17:
						try
						{
							m_menuImages[5] = Image.createImage("/wclogo.png");
						}
						catch (Exception e)
						{
						}
						break;
					case 20:
					case 21:
						for (int i = 0; i < 15; i++)
						{
							gdFormationPosNames[i] = 10;
						}
						m_menuGameInst.formationInstGetPositions(gdFormation, gdFormationPosNames);
						gdSelected = -1;
						m_menuXScrollMax = stringWidth(m_lineupFormat.getBytes(), 0, m_lineupFormat.length()) - 352;
						if (m_menuXScrollMax < 0)
						{
							m_menuXScrollMax = 0;
						}
						Menu_CalcStringFormatPos(m_menuFonts[0], m_lineupFormat);
						break;
					case 22:
						gdFormStratStore = gdFormation;
						m_menuWorkData[0] = gdFormation;
						break;
					case 23:
						gdFormStratStore = gdStrategy;
						m_menuWorkData[0] = gdStrategy;
						break;
					case 24:
						int total = gdMatchStats[12] + gdMatchStats[13];
						if (total > 0)
						{
							gdMatchStats[10] = 100 * gdMatchStats[12] / total;
							gdMatchStats[11] = 100 - gdMatchStats[10];
						}
						break;
					default:
						break;
				}
				break;
			case 3:
				switch (menuitem)
				{
					case 3:
						gdLineup = gdLeagueLineUp;
						gdMyTeam = gdMatchLeagueTeam;
						try
						{
							gdleagueCurrent = gdLeagueRmsType;
							InitLeague(gdleagueCurrent);
						}
						catch (Exception e)
						{
						}
						Fixture_SortLeagueTable();
						for (int i = 0; i < 16; i++)
						{
							gdBookings[i] = 0;
						}
						break;
					case 9:
						if (m_menuPrevious == 3 && m_menuGoingBack)
						{
							m_menuNextMenu = 5;
							m_menuGoingBack = true;
						}
						if (gdMatchType == 5)
						{
							int repeat = 1;
							while (repeat != 0)
							{
								repeat = 0;
								for (int fixture = 0; fixture < 16; fixture += 2)
								{
									if (gdMyTeam == gdCupFixtures[fixture])
									{
										gdHomeTeam = gdMyTeam;
										gdAwayTeam = gdCupFixtures[fixture + 1];
										if (gdAwayTeam >= gdLeagueNumTeams)
										{
											repeat = 1;
											Menu_CalcRoundResults();
											WriteRMSData();
										}
										break;
									}
									if (gdMyTeam == gdCupFixtures[fixture + 1])
									{
										gdAwayTeam = gdMyTeam;
										gdHomeTeam = gdCupFixtures[fixture];
										if (gdHomeTeam >= gdLeagueNumTeams)
										{
											repeat = 1;
											Menu_CalcRoundResults();
											WriteRMSData();
										}
										break;
									}
								}
							}
						}
						else if (gdMatchType == 3)
						{
							int matchIndex = 0;
							while (true)
							{
								if (matchIndex >= gdLeagueNumTeams)
								{
									break;
								}
								if (gdMyTeam == gdAllLeagueMatches[gdLeagueRound][matchIndex] || gdMyTeam == gdAllLeagueMatches[gdLeagueRound][matchIndex + 1])
								{
									gdHomeTeam = gdAllLeagueMatches[gdLeagueRound][matchIndex];
									gdAwayTeam = gdAllLeagueMatches[gdLeagueRound][matchIndex + 1];
									m_menuGameInst.currentStadium = gdCupStadia[(gdLeagueRound << 4) + (matchIndex >> 1)];
									break;
								}
								matchIndex += 2;
							}
						}
						break;
					case 6:
						int optionIndex = 0;
						if (!m_menuGoingBack)
						{
							gdSound = m_menuWorkData[optionIndex++];
							gdDifficulty = m_menuWorkData[optionIndex++];
							gdMatchTime = m_menuWorkData[optionIndex++];
							if (gdLanguage != m_menuWorkData[optionIndex])
							{
								gdLanguage = m_menuWorkData[optionIndex];
								m_ForceLanguageReload = true;
								m_menuGameInst.m_NumberOfTimesOpened--;
							}
						}
						else
						{
							if (m_menuWorkData[optionIndex] != optionsback[optionIndex] )
							{
								gdSound = optionsback[optionIndex ];
								m_menuGameInst.m_soundInst.setSoundOnOff(gdSound == 1);
								if (m_menuGameInst.m_soundInst.musicAvailable())
								{
									if (gdSound == 1)
									{
										m_menuGameInst.m_soundInst.stopAllSound();
										System.out.println("starting music 3!");
										m_menuGameInst.m_soundInst.playMusic(0, true);
									}
									else
									{
										m_menuGameInst.m_soundInst.stopAllSound();
									}
								}
							}
							optionIndex = optionIndex + 1;
							gdDifficulty = optionsback[optionIndex++];
							gdMatchTime = optionsback[optionIndex++];
						}
						m_SkillBandingMinimum = (gdDifficulty == 0 ? 0 : gdDifficulty == 1 ? 10 : 20);
						WriteRMSData();
						break;
					case 12:
						if (m_menuPrevious == 4 && m_menuGoingBack)
						{
							m_menuNextMenu = 5;
							m_menuGoingBack = true;
							break;
						}
						if (!m_menuGoingBack)
						{
							if (gdMatchType == 3 || gdMatchType == 5)
							{
								if (gdMatchType == 3)
								{
									gdLineup = gdLeagueLineUp;
									for (int i = 0; i < 16; i++)
									{
										gdLineup[i] = (byte)i;
									}
									gdMyTeam = gdMatchLeagueTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
									if (!m_menuGoingBack)
									{
										m_menuNextMenu = 9;
										gdScenareoType = 0;
										Fixture_Init();
									}
									gdLeagueRmsType = 0;
								}
								else
								{
									gdLineup = gdCupLineUp;
									for (int i = 0; i < 16; i++)
									{
										gdLineup[i] = (byte)i;
									}
									
									gdMyTeam = gdMatchCupTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
									gdCupRmsType = 0;
								}
							}
							
							gdleagueCurrent = 0;
							InitLeague(gdleagueCurrent);
							
							if (gdMatchType != 3)
							{
								Fixture_Init();
							}
							for (int i = 0; i < 16; i++)
							{
								gdBookings[i] = 0;
							}
						}
						break;
					case 13:
						gdLineup = gdStdLineUp;
						
						gdHomeTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[0]];
						gdAwayTeam = gdLanguageTeamOrder[gdLanguage][m_menuWorkData[1]];
						gdleagueCurrent = 0;
						
						InitLeague(gdleagueCurrent);
						
						for (int i = 0; i < 16; i++)
						{
							gdBookings[i] = 0;
						}
						break;
					case 5:
						// game mode selected
						if (m_menuGoingBack)
							break;
					
						gdMatchType = m_menuItemSelect;
						
						// match type 3 = league, 5 = cup
						if (gdMatchType != 3 && gdMatchType != 5)
							m_menuGameInst.weatherReady = false;
						
						if (!m_menuGoingBack && gdMatchType == 3 && 
							((gdLeagueRound > 0 && gdLeagueRound < 3) || (gdLeagueRound >= 3 && gdCupRound < 4)))
						{
							m_menuGoingBack = false;
							m_menuNextMenu = 3;
							m_menuPrevious = 5;
						}
						break;
					case 14:
						m_teamSelectImageOffsets = null;
						m_teamSelectImage = null;
						gdMyTeam = (m_menuWorkData[0] == 0 ? gdHomeTeam : gdAwayTeam);
						if (gdMatchType == 4)
						{
							if (!m_menuGoingBack)
							{
								if (m_menuWorkData[0] == 2)
								{
									m_menuGameInst.penNumPlayers = 2;
									gdMyTeam = gdHomeTeam;
								}
								else
								{
									m_menuGameInst.penNumPlayers = 1;
								}
								m_menuNextMenu = 35;
							}
						}
						break;
					case 15:
					case 16:
					case 17:
						m_menuBgImage3 = null;
						m_menuImages[5] = null;
						System.gc();
						gdLeagueRound = -1;
						gdCupRound = 5;

						if (menuitem == 15 && gdCupProgression[32] != gdMyTeam)
							m_menuNextMenu = 5;
						break;
					case 18:
					case 19:
						
						if ((menuitem == 18 && m_menuNextMenu == 19) ||
							(menuitem == 19 && m_menuNextMenu == 18))
							break;
						
						m_menuXScrollAmount = 88;
						if (scenariofinished && gdMatchType == 3)
						{
							gdMatchType = 5;
							scenariofinished = false;
							byte[] groupTeams = new byte[16];
							int index = 0;
							while (index < 16)
							{
								groupTeams[index] = (byte) - 1;
								index++;
							}
							index = 0;
							while (index < 32)
							{
								byte team = (byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams - index];
								byte groupPos = 0;
								while (gdGroupDivision[groupPos++] != team) {}
								byte group = (byte)(groupPos - 1 >> 2);
								if (groupTeams[group * 2] == (byte) - 1)
								{
									groupTeams[group * 2] = gdGroupDivision[groupPos - 1];
								}
								else if (groupTeams[group * 2 + 1] == (byte) - 1)
								{
									groupTeams[group * 2 + 1] = gdGroupDivision[groupPos - 1];
								}
								index++;
							}
							index = 0;
							while (index < 16)
							{
								m_Fixtures_LeagueOrder[gdLeagueNumTeams - index] = groupTeams[index];
								index++;
							}
							gdLineup = gdCupLineUp;
							for (int i = 0; i < 16; i++)
							{
								gdLineup[i] = (byte)i;
							}
							
							InitLeague(gdleagueCurrent);
							Fixture_Init();
							for (int i = 0; i < 16; i++)
							{
								gdBookings[i] = 0;
							}
							m_menuNextMenu = gdLostRound;
							m_menuPrevious = 0;
						}
						break;
					case 22:
						if (!((m_menuGameInst.m_joystick & 32) == 0))
						{
							gdFormation = gdFormStratStore;
						}
						else
						{
							gdFormation = m_menuWorkData[0];
						}
						break;
					case 23:
						if (!((m_menuGameInst.m_joystick & 32) == 0))
						{
							gdStrategy = gdFormStratStore;
						}
						else
						{
							gdStrategy = m_menuWorkData[0];
						}
						break;
					case 24:
						if (m_menuGameInst.m_masterPrevState == 6)
						{
							Menu_StartGame(false);
							
							m_menuGameInst.m_masterPrevState = 3;
							m_menuGameInst.setMasterState(4);
							break;
						}
						if (m_menuGameInst.m_masterPrevState == 7)
						{
							Menu_CalcRoundResults();
							WriteRMSData();
						}

						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}  
  
  
  public static void RemoveDownloadHelpTextFromGameModes()
  {
  }

	private static boolean scenariofinished = false;
}
