import javax.microedition.lcdui.Graphics;

class SmallMenuSystem
{
	private static Game m_menuGameInst;

	private static int m_menuCurrent;

	private static int m_scrollIconState;
	
	private static int m_menuItemNum;
	private static int m_menuItemOffset;
	private static short[] m_menuItemPositions;

	private static int m_menuTextBlockStart;
	private static int m_menuTextBlockLines;

	public static int m_menuRefreshCount;
	public static int m_currentGroupShowing;
	public static int m_currentRoundShowing;
	private static byte m_leagueTabYpos;

	private static byte m_fixturesPageShowing;
	private static boolean m_fixturesNeedScroll;

	public static byte[] gdLeague;
	public static int gdleagueCurrent;
	private static byte[] gdCupFixtures;
	private static byte gdCupRound;

	private static byte gdLeagueRound;
	private static int gdMatchTime;
	public static int gdMatchType;
	public static int gdLanguage;
	public static boolean m_ForceLanguageReload;

	private static int gdLeagueNumMatches;
	private static int gdLeagueNumTeams;
	public static int  gdMyTeam;
	public static int[] gdMatchStats;

	private static int[]   cheatIndex = new int[6];
	public  static boolean[] gameCheatOn = {false, false, false, false, false, false};
	public  static boolean globalCheatOn = false;

	public static String[] m_languageMenuFiles = 
	{
		"menu_en_.bin",
		"menu_fr_.bin",
		"menu_de_.bin",
		"menu_it_.bin",
		"menu_es_.bin",
	};
	public static int[] m_languageMenuFilesLen = 
	{
		( 11960 ),
		( 12900 ),
		( 12572 ),
		( 12608 ),
		( 13332 ),
	};

		private static void Menu_HandleSelect( int pressed, int menu )
		{
			int num = menu;
			if( m_menuRefreshCount > 5 ) 
			{
				m_menuRefreshCount = 1;
				return;
			}
			byte type = m_menuData[ menu + 1 ];
			if( type >= 0 )
			{
				if( type == 8 )
				{
					num = ( m_menuItemOffset + ( m_menuItemSelect << 2 ) );
					type = m_menuData[ num + 1 ];
				}
				int action = m_menuData[ num + 3 ] & 255;

					// Button is a menu link
					if( type == 3 )
					{
						if( ( m_menuData[ num + 2 ] == 19 ) && ( gdMatchType == 5 ) )
						{
							return;
						}
						m_menuNextMenu = m_menuData[ num + 2 ];
						Menu_ItemHandler( pressed, action, 0, m_menuItemSelect );
						Menu_Handler( pressed, 3 );
						Menu_SetMenu( m_menuNextMenu, pressed );
					}
					// Menu Activator
					else
					{
						Menu_ItemHandler( pressed, action, 0, 0 );
						m_menuRefreshCount = 1;
					}
			}
		}

		private static void Menu_HandleJoystick( int pressed )
		{

			int num2;

			// Cheats!
			if( ( m_menuCurrent == 25 ) || ( m_menuCurrent == 0 ) )
			{
				if( pressed != 0 )
				{
					int b = 0;
					while( b < 6 )
					{
						if( pressed == cheatTable[ b ][ cheatIndex[ b ] ] )
						{
							cheatIndex[ b ]++;
							if( cheatTable[ b ][ cheatIndex[ b ] ] < 0 )
							{
								if( ( ( b == 5 ) && ( m_menuCurrent == 0 ) ) || ( globalCheatOn ) )
								{
									if( b == 5 )
									{
										System.out.println( "cheats ON");
										globalCheatOn = true;
										break;
									}

									m_menuGameInst.m_soundInst.stopAllSound();
									m_menuGameInst.m_soundInst.playSound( 1, false );

									cheatIndex[ b ] = 0;
									gameCheatOn[ b ] = !gameCheatOn[ b ];

									// Short match time
									if( gameCheatOn[ 0 ] == true )
									{
										m_menuGameInst.matchTimerMinute = 10;
									}
									// Normal match time
									else
									{
										m_menuGameInst.matchTimerMinute = (int)( ( ( ( ( ( ( gdMatchTime << 1 ) + 3 ) * 60 ) * 256 ) / 90 ) * 1000 ) >> 8 );
									}

									// Result cheats only apply while cheat 1 is off
									if( gameCheatOn[ 1 ] != true )
									{
										// Us Win
										if( gameCheatOn[ 2 ] == true )
										{
											gameCheatOn[ 2 ] = false;
											gdMatchStats[ 0 ] = ( gdMatchStats[ 1 ] + 1 );
											m_menuGameInst.theTeams[ 0 ][ 8] = gdMatchStats[ 0 ];
											m_menuGameInst.theTeams[ 1 ][ 8 ] = gdMatchStats[ 1 ];
											m_menuGameInst.matchTimerMinute = 10;
										}
										// Them Win
										else if( gameCheatOn[ 3 ] == true )
										{
											gameCheatOn[ 3 ] = false;
											gdMatchStats[ 1 ] = ( gdMatchStats[ 0 ] + 1 );
											m_menuGameInst.theTeams[ 0 ][ 8 ] = gdMatchStats[ 0 ];
											m_menuGameInst.theTeams[ 1 ][ 8 ] = gdMatchStats[ 1 ];
											m_menuGameInst.matchTimerMinute = 10;
										}
										// Skip finals
										else if( gameCheatOn[ 4 ] == true )
										{
											int num17;
											gameCheatOn[ 4 ] = false;

											// League Mode
											if( gdMatchType == 3 )
											{
												gdLeagueRound = ( byte )( gdLeagueNumMatches - 1 );
												Fixture_SortLeagueTable();

											}
											// Cup Mode
											else if( gdMatchType == 5 )
											{
												while( gdCupRound < 2 )
												{
													int num16 = 0;

													boolean flag;
													flag = false;


													for( num17 = 0; num17 < ( gdCupRound + 1 ); num17++ )
													{
														num16 += 16 >> num17;
													}
													int limit = 16 >> gdCupRound;

													for( int c = 0; c < limit; c += 2 )
													{
														if( gdCupFixtures[ c + 1 ] == gdMyTeam )
														{
															flag = true;
														}
													}
													if( flag == true )
													{
														m_menuGameInst.m_matchResults[ 0 ] = 0;
														m_menuGameInst.m_matchResults[ 1 ] = 1;
													}
													else
													{
														m_menuGameInst.m_matchResults[ 0 ] = 1;
														m_menuGameInst.m_matchResults[ 1 ] = 0;
													
													}

													Menu_CalcRoundResults();
													if( flag == true )
													{
														int num19b = 16 >> ( gdCupRound - 1 );
														for( int num20 = 0; num20 < num19b; num20 += 2 )
														{
															if( gdCupFixtures[ num20 ] == gdMyTeam )
															{
															}
														}
													}
												}
											}

											m_menuGameInst.matchTimerMinute = 10;
										}
									}
								}
							}
						}
						// If stopped hitting these keys reset cheat
						else
						{
							cheatIndex[ b ] = 0;
						}
						b++;
					}
				}
			}

			Menu_Handler( m_menuCurrent, 5 );

			int a = Menu_Find( m_menuCurrent, 2 );
			if( ( pressed & 80 ) != 0 )
			{
				Menu_HandleSelect( m_menuCurrent, a + 10 );
			}
			if( ( pressed & 32 ) != 0 )
			{
				Menu_HandleSelect( m_menuCurrent, a + 14 );
			}

			// Handle fixtures menu
			if( m_menuCurrent == 19 )
			{
				if( ( pressed & 8 ) != 0 )
				{
					if( m_fixturesNeedScroll )
					{
						m_fixturesPageShowing++;
					}
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 4 ) != 0 )
				{
					if( m_fixturesPageShowing > 0 )
					{
						m_fixturesPageShowing--;
					}
					m_menuRefreshCount = 1;
				}
				if( m_fixturesPageShowing > 0 )
				{
					m_scrollIconState |= 4;
				}
				else
				{
					m_scrollIconState &= -5;
				}
			}

			// Handles scrolling the cup league table
			if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
			{
				if( ( pressed & 8 ) != 0 )
				{
					if( m_leagueTabYpos < ( ( ( 16 >> m_currentRoundShowing ) >> 1 ) - 3 ) )
					{
						m_leagueTabYpos++;
					}
					m_menuInfoDraw = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 4 ) != 0 )
				{
					if( m_leagueTabYpos > 0 )
					{
						m_leagueTabYpos--;
					}
					m_menuInfoDraw = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 2 ) != 0 )
				{
					m_currentRoundShowing++;
					if( m_currentRoundShowing > 4 )
					{
						m_currentRoundShowing = 0;
					}
					m_leagueTabYpos = 0;
					m_menuRefreshCount = 1;
				}
				if( ( pressed & 1 ) != 0 )
				{
					m_currentRoundShowing--;
					if( m_currentRoundShowing < 0 )
					{
						m_currentRoundShowing = 4;
					}
					m_leagueTabYpos = 0;
					m_menuRefreshCount = 1;
				}
			}

			// Scroll menu left or right
			if( m_menuXScrollMax > 0 )
			{
				m_scrollIconState &= -4;

				// Left
				if( ( pressed & 1 ) != 0 )
				{
					// Handle league table horiz scrolling
					if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
					{
						m_menuInfoDraw = 0;
					}
					else
					{
						m_menuXScroll -= m_menuXScrollAmount;
						if( m_menuXScroll <= 0 )
						{
							m_menuXScroll = 0;
						}
						m_menuRefreshCount = 1;
					}
				}
				// Right
				if( ( pressed & 2 ) != 0 )
				{
					// Handle league table horiz scrolling
					if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
					{
						m_menuInfoDraw = 0;
					}
					else
					{
						m_menuXScroll += m_menuXScrollAmount;
						if( m_menuXScroll > m_menuXScrollMax )
						{
							m_menuXScroll = m_menuXScrollMax;
						}
						m_menuRefreshCount = 1;
					}
				}

				if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
				{
					m_scrollIconState |= 1;
					m_scrollIconState |= 2;
				}
				else 
				{
					if( m_menuXScroll > 0 )
					{
						m_scrollIconState |= 1;
					}
					if( m_menuXScroll < m_menuXScrollMax )
					{
						m_scrollIconState |= 2;
					}
				}
			}

			// Scroll menu up and down
			if( m_menuItemNum <= 1 )
			{
				// Active text
				int num8 = Find_TextBlockWindow( a );
				if( num8 >= 0 )
				{
					num8 &= 65535;
					int num10 = m_menuData[ num8 + 17 ] & 255;
					if( num10 == 255 )
					{
						num10 = 300;
					}
					int linesPerPage = ( num10 / ( m_menuFontHeights[ m_menuData[ num8 + 13 ] ] + 1 ) ) - 1;

					if( Override_TxtBlock( m_menuCurrent, pressed ) == 0 )
					{
						// Up
						if( ( pressed & 4 ) != 0 )
						{
							if( m_menuTextBlockStart > 0 )
							{
								m_menuTextBlockStart -= linesPerPage;
								m_menuRefreshCount = 1;
							}
						}
						// Down
						if( ( pressed & 8 ) != 0 )
						{
							if( m_menuTextBlockStart < ( m_menuTextBlockLines - linesPerPage ) )
							{
								m_menuTextBlockStart += linesPerPage;
								m_menuRefreshCount = 1;
							}
						}
					}
				}
				// Scroll lists
				else
				{
					int num12 = 0;
					num2 = Menu_Find( ( m_menuData[ a + 2 ] & 255 ), 4 );
					int num13 = Menu_GetInt( num2 );
					num2 += 8;
					byte num14 = m_menuData[ num2 - 3 ];
					byte num15 = m_menuData[ num2 - 2 ];

					for( int num16 = 0; num16 < num13; num16++ )
					{
						int num4 = m_menuData[ num2 + 13 ] & 255;
						int num18 = m_menuData[ num2 + 17 ] & 255;
						if( num18 == 255 )
						{
							num18 = 300;
						}
						int num17 = ( m_menuData[ a + 6 + num16 ] & 255 ) * ( m_menuFontHeights[ num4 ] + 1 );
						if( num16 == num15 )
						{
							num12 = ( num17 / ( m_menuFontHeights[ num4 ] + 1 ) ) - ( num18 / ( m_menuFontHeights[ num4 ] + 1 ) );
							if( num12 < 0 )
							{
								num12 = 0;
							}
							m_scrollIconState |= 12;
							if( ( m_menuCurrent == 18 ) && ( gdMatchType == 3 ) )
							{
								num12 = gdLeagueNumTeams - 3;
							}
							if( ( m_menuCurrent == 18 ) && ( gdMatchType == 5 ) )
							{
								num12 = 20;
							}
						}
						num2 += 18;
					}
					if( ( pressed & 4 ) != 0 )
					{	
						// Handle scrolling league table
						if( m_menuCurrent == 18 )
						{
							// Scroll up
							if( gdMatchType == 3 )
							{
								m_currentGroupShowing = ( m_currentGroupShowing + 7 ) % 8;
							}
							m_menuInfoDraw = 0;
							m_menuRefreshCount = 1;
						}
						else
						{
							m_menuInfoDraw -= num14;
							m_menuRefreshCount = 1;
						}
					}
					if( ( pressed & 8 ) != 0 )
					{
						// Handle scrolling league table
						if( m_menuCurrent == 18 )
						{
							// Scroll down
							if( gdMatchType == 3 )
							{
								m_currentGroupShowing = ( m_currentGroupShowing + 1 ) % 8;
							}
							m_menuInfoDraw = 0;
							m_menuRefreshCount = 1;
						}
						else
						{
							m_menuInfoDraw += num14;
							m_menuRefreshCount = 1;
						}
					}
					if( m_menuCurrent != 18 )
					{
						if( m_menuInfoDraw >= num12 )
						{
							m_menuInfoDraw = num12;
							m_scrollIconState &= -9;
						}
					}
					else
					{
						if( ( gdMatchType == 5 ) && ( m_leagueTabYpos >= ( ( ( 16 >> m_currentRoundShowing ) >> 1 ) - 3 ) ) )
						{
							m_scrollIconState &= -9;
						}
					}
					if( m_menuCurrent != 18 )
					{
						if( m_menuInfoDraw <= 0 )
						{
							m_menuInfoDraw = 0;
							m_scrollIconState &= -5;
						}
					}
					else
					{
						if( gdMatchType == 3 )
						{
							m_scrollIconState |= 8;
							m_scrollIconState |= 4;
						}
					}
				}
			}

			num2 = m_menuItemOffset + ( m_menuItemSelect << 2 );

			// Process Left and right for cycle menu items
			if( ( m_menuData[ num2 + 1 ] & 255 ) == 4 || ( m_menuData[ num2 + 1 ] & 255 ) == 9 )
			{
				int cycleNum = Menu_GetCycleNum( ( m_menuData[ num2 + 2 ] & 255 ) );
				int action = m_menuData[ num2 + 3 ] & 255;
				// Left pressed
				if( ( pressed & 1 ) != 0 )
				{
					m_menuWorkData[ m_menuItemSelect ]--;
					if( m_menuWorkData[ m_menuItemSelect ] < 0 )
					{
						m_menuWorkData[ m_menuItemSelect ] = cycleNum - 1;
					}
					Menu_ItemHandler( m_menuCurrent, action, 1, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 2;
				}
				// Right pressed
				if( ( pressed & 2 ) != 0 )
				{
					m_menuWorkData[ m_menuItemSelect ]++;
					if( m_menuWorkData[ m_menuItemSelect ] >= cycleNum )
					{
						m_menuWorkData[ m_menuItemSelect ] = 0;
					}
					Menu_ItemHandler( m_menuCurrent, action, 4, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 2;
				}
			}

			num2 = m_menuItemOffset + ( m_menuItemSelect << 2 );

			// Pass left and right on to menu link items
			if( ( m_menuData[ num2 + 1 ] & 255 ) == 3 )
			{
				int action2 = m_menuData[ num2 + 3 ] & 255;
				// Left
				if( ( pressed & 1 ) != 0 )
				{
					Menu_ItemHandler( m_menuCurrent, action2, 1, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 1;
				}
				// Right
				if( ( pressed & 2 ) != 0 )
				{
					Menu_ItemHandler( m_menuCurrent, action2, 4, m_menuWorkData[ m_menuItemSelect ] );
					m_menuRefreshCount = 1;
				}
			}

			// Menu 14 cycles its first work value with up and down
			if( m_menuCurrent == 14 ) 
			{
				// up
				if( ( pressed & 4 ) != 0 )
				{
					m_menuWorkData[ 0 ]--;
					if( m_menuWorkData[ 0 ] < 0 )
					{
						if( gdMatchType == 4 )
						{
							m_menuWorkData[ 0 ] = 2;
						}
						else
						{
							m_menuWorkData[ 0 ] = 1;
						}
					}
				}
				// down
				if( ( pressed & 8 ) != 0 )
				{
					int num21;
					if( gdMatchType == 4 )
					{
						num21 = 2;
					}
					else
					{
						num21 = 1;
					}
					m_menuWorkData[ 0 ]++;
					if( m_menuWorkData[ 0 ] > num21 )
					{
						m_menuWorkData[ 0 ] = 0;
					}
				}
				m_menuRefreshCount = 1;
				return;
			}

			// Change which Menu item selected
			if( m_menuItemNum > 1 )
			{
				int num22;
				int num23;
				if( m_menuWrap == true )
				{
					num23 = m_menuItemNum - 1;
					num22 = 0;
				}
				else 
				{
					num23 = 0;
					num22 = m_menuItemNum - 1;
				}

				if( ( pressed & 12 ) != 0 )
				{
					// up
					if( ( pressed & 4 ) != 0 )
					{
						m_menuItemSelect--;
						if( m_menuItemSelect < 0 )
						{
							m_menuItemSelect = num23;
						}
						m_menuItemDraw--;
						if( m_menuItemDraw < 0 )
						{
							m_menuItemDraw = num23;
						}
					}
					// down
					else
					{
						m_menuItemSelect++;
						if( m_menuItemSelect > ( m_menuItemNum - 1 ) )
						{
							m_menuItemSelect = num22;
						}
						m_menuItemDraw++;
						if( m_menuItemDraw > ( m_menuItemNum - 1 ) )
						{
							m_menuItemDraw = num22;
						}
					}

					if( ( ( ( ( ( m_menuCurrent != 12 ) && ( m_menuCurrent != 13 ) ) && ( m_menuCurrent != 3 ) ) && 
						( m_menuCurrent != 20 ) ) && ( m_menuCurrent != 21 ) ) && 
						( m_menuCurrent != 14 ) )
					{
						m_menuItemSelect = ( m_menuItemDraw + 1 );
					}
					else
					{
						// Scroll the drawn list until the selected item fits on screen
						m_menuItemDraw = 0;
						while( ( m_menuItemPositions[ m_menuItemSelect ] - m_menuItemPositions[ m_menuItemDraw ] ) > ( 416 - ( m_menuFontHeights[ 0 ] << 2 ) ) )
						{
							m_menuItemDraw++;
						}
					}
					if( m_menuItemSelect > ( m_menuItemNum - 1 ) )
					{
						m_menuItemSelect -= m_menuItemNum;
					}
					if( m_menuItemSelect < 0 )
					{
						m_menuItemSelect += m_menuItemNum;
					}
					m_menuRefreshCount = 1;
				}
			}

		}

			private static boolean m_menuStartGame;
			private static boolean m_menuGoingBack;

		public static void update( Graphics g, int key )
		{	
			
			Menu_Draw( g );
			Menu_HandleJoystick( key );

			if( m_ForceLanguageReload == true )
			{
				m_menuData = (byte[])null;

				try
				{		
					System.gc();			
					m_menuData = m_menuGameInst.ReadByteArray( m_languageMenuFiles[ gdLanguage ], m_languageMenuFilesLen[ gdLanguage ] );
					System.gc();

					RemoveDownloadHelpTextFromGameModes();
					if( gdleagueCurrent == 0 )
					{
						gdLeague = (byte[])null;					
						System.gc();	
						InitLeague( gdleagueCurrent );
					}
					m_ForceLanguageReload = false;

					if( ( Game.m_demoWarningDisplayed == false ) && ( Game.m_demoVersion == true ) )
					{
						Game.m_demoWarningDisplayed = true;
						
						if( Game.m_NumberOfTimesOpened < 5 )
						{
							Menu_SetMenu( 1, 0 );
						}
						else
						{
							Menu_SetMenu( 2, 0);
						}
						
					}
					else
					{
						Menu_SetMenu( 0, 0 );
					}
				}
				catch( Exception e )
				{
				}
			}

			if( m_menuStartGame == true )
			{
				m_menuGameInst.weatherReady = false;

				Menu_StartGame( true );

				// Clear pressed key
				m_menuGameInst.m_joystick = 0;
				m_menuGameInst.m_goIntoPause = false;
			}
		}

		private static int[] m_menuWorkData;
		public static byte[] m_menuData;
		
		private static byte[] m_menuTempString;
		private static byte[] m_menuTempDigits;
		
		private static int[] m_menuFontHeights;
		
		private static int m_menuXScroll;
		private static int m_menuXScrollAmount;
		private static int m_menuXScrollMax;
		private static int m_menuItemDraw;
		private static int m_menuItemSelect;
		private static int m_menuInfoDraw;
		private static int m_menuNextMenu;
		private static boolean  m_menuWrap;

	private static int Menu_StrCatNum( int num, int string1pos, int numLen, boolean doSpace, boolean num2isDone ) 
	{
		if( num < 0 )
		{
			m_menuTempString[ string1pos++ ] = 45;
			num = -num;
		}
		for( int num5 = 0; num5 < numLen; num5++ )
		{
			m_menuTempDigits[ ( numLen - 1 ) - num5 ] = ( byte )( num % 10 );
			num /= 10;
		}
		for( int c = 0; c < numLen; c++ )
		{
			// Skip leading zeros, but always write the last digit
			if( ( !num2isDone ) && ( m_menuTempDigits[ c ] <= 0 ) )
			{
				if( c != ( numLen - 1 ) )
				{
					continue;
				}
			}
			m_menuTempString[ string1pos++ ] = ( byte )( m_menuTempDigits[ c ] + 48 );
			num2isDone = true;	
		}
		if( doSpace == true )
		{
			m_menuTempString[ string1pos++ ] = 32;
		}
		m_menuTempString[ string1pos ] = 0;
		return string1pos;
	}

	private static int Menu_StrCat( byte[] string2, int offset, int string1pos, boolean doSpace)
	{
		int num = string2[ offset + 0 ] & 255 | ( string2[ offset + 1 ] & 255 ) << 8;
		offset += 2;
		for( int c = 0; c < num; c++, string1pos++ )
		{
			m_menuTempString[ string1pos ] = string2[ offset ];
			offset++;
		}
		if( doSpace == true )
		{
			m_menuTempString[ string1pos++ ] = 32;
		}
		m_menuTempString[ string1pos ] = 0;
		return string1pos;
	}

	public static void Menu_FromMatch()
	{
		m_menuGoingBack = false;

		if( ( gdMatchType == 0 ) || ( gdMatchType == 1 ) || ( gdMatchType == 2 ) )
		{
			Menu_SetMenu( 24, 0 );
		}
		// League or cup
		else if( ( gdMatchType == 3 ) || ( gdMatchType == 5 ) )
		{
			Menu_SetMenu( 24, 9 );
		}
		else if( gdMatchType == 4 )
		{
			Menu_SetMenu( 29, 0 );
		}

		int num = gdMatchStats[ 0 ] - gdMatchStats[ 1 ];

		// We won by more than three
		if( num > 3 )
		{
			m_SkillBanding += 2;
		}
		// They won by more than three
		else if( num < -3 )
		{
			m_SkillBanding -= 2;
		}
	}

	private static int RetreiveInt( byte[] barray, int num ) 
	{
		return( 
			( ( barray[ num + 0 ] & 255 ) << 24 ) | 
			( ( barray[ num + 1 ] & 255 ) << 16 ) | 
			( ( barray[ num + 2 ] & 255 ) << 8 ) | 
			( ( barray[ num + 3 ] << 0 ) & 255 )
		);
	}

	private static void StoreInt( byte[] sarray, int num1, int num2 )
	{
		sarray[ num1 + 0 ] = ( byte )( ( ( num2 >> 24 ) & 255 ) );
		sarray[ num1 + 1 ] = ( byte )( ( ( num2 >> 16 ) & 255 ) );
		sarray[ num1 + 2 ] = ( byte )( ( ( num2 >> 8 ) & 255 ) );
		sarray[ num1 + 3 ] = ( byte )( ( ( ( num2 >> 0 ) << 24 ) >> 24 ) );
	}
		
		public static int m_SkillBanding = 0;
	}
