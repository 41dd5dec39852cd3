import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

class SmallMenuSystem {
    public static final boolean DEBUG_KUJU = false;

    private static Game m_menuGameInst;

    /**************************************************************************/
    /* Menu variables                                                         */
    /**************************************************************************/

    // Options for language
    public static boolean m_reloadLanguage = false;
    public static boolean m_forcedLanguage = false;
    public static String[] m_languageMenuFiles = {"menu_en_.bin", "menu_fr_.bin", "menu_de_.bin", "menu_it_.bin", "menu_es_.bin"};
    public static String[] m_languageNames = {"_en", "_fr", "_de", "_it", "_es"};
    public static String[] m_unityLanguage = {"EN", "FR", "DE", "IT", "ES"};
    public static int[] m_languageMenuFilesLen = {11960, 12900, 12572, 12608, 13332};
    public static int m_currentFont;
    public static Image[] m_fontImage;
    public static byte[] m_fontImageOffsets;
    public static byte[] m_menuBgData;
    public static byte[] m_menuBgPalette;
    public static byte[] m_menuThingyData;
    public static byte[] m_menuThingyPalette;
    public static Image m_menuBgImage;
    public static Image m_menuBgImage3;
    public static Image m_menuBgImage2;
    public static Image[] m_menuImages;
    public static Image m_stadiumImages;
    private static int[] optionsback;
    private static Image m_menuScrollImage;

    private static Image m_menuLogoImage;

    public static byte[] m_bdOffsets;

    // Array of string and byte data
    private static byte[] m_menuScrollImageOffsets;
    public static byte[] m_menuData;
    private static int[] m_menuWorkData;
    private static byte[] m_menuTempString;
    private static byte[] m_menuTempDigits;
    public static char[] m_menuTempChars;
    private static byte[] m_menuTempBytes;
    
    /** Array of font styles that can be used */
    public static Font [] m_menuFonts;

	/** Heights of font styles that can be used */
    private static int [] m_menuFontHeights;
    
    // Position information for scrolling menus etc
    private static int m_menuCurrent;
    private static int m_menuXScroll;
    private static int m_menuXScrollAmount;
    private static int m_menuXScrollMax;
    private static int m_menuPrevious;
    private static int m_menuItemDraw;
    private static int m_menuItemSelect;
    private static int m_menuInfoDraw;
    private static int m_menuNeedYScroll;
    private static int m_scrollIconState;

    // Various menu switches etc
    private static int m_menuNextMenu;
    private static boolean m_menuWrap;
    private static boolean m_menuStandard;
    private static boolean m_menuStartGame;
    private static boolean m_menuGoingBack;

    // Position information for current menu
    private static int m_menuItemNum;
    private static int m_menuItemOffset;
    private static int m_menuItemWindow;
    private static int m_menuItemWindowOffset;
    private static int m_menuItemMaxWidth;
    private static short[] m_menuItemPositions;
    private static int m_menuInfoNum;
    private static int m_menuInfoOffset;
    private static int m_menuTextBlockStart;
    private static int m_menuTextBlockLines;

    public static int m_menuRefreshCount;

    private static int []m_menuFormatPos;
    private static String m_lineupFormat    =  "xxx8txxxxxxxxxxxxxxxxx88x88x88x88x88x88x88";
    private static String m_leagueFormat    =  "xxxxxxxxxxxx8";
    private static String m_resultFormat    =  "xxxxxxxxxxxxx88x";
    private static String m_mstatFormat     =  "xxxx";
    public static int m_currentGroupShowing = 0;
    public static int m_currentRoundShowing = 0;
    private static byte m_leagueTabYpos;
    private static byte m_fixturesPageShowing = 0;
    private static boolean m_fixturesNeedScroll = false;
  
    public static byte[][] m_menuPlayerNames;
    public static byte[][] m_menuRefInfoNames;
    public static byte[][] m_menuShortTeamNames;
    public static byte[][] m_menuEndPeriodNames;
    
    public static byte[] gdLeague;
    public static int gdleagueCurrent;
    private static byte[] gdLeagueGoals;
    private static byte[] gdCupProgression;
    private static byte[] gdCupGoals;
    private static byte[] gdCupFixtures;
    private static byte gdCupRound;
    private static boolean m_gotPlayOff;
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
    private static byte m_finalPosition;
    private static byte gdGroupDivision[] = {
            10, 4, 20, 7, 8, 19, 28, 25, 1, 14, 23, 18, 17, 12, 0, 21,
            13, 11, 31, 6, 3, 5, 2, 15, 9, 26, 16, 27, 24, 30, 29, 22};
    private static byte gdFlagNumbers [] = {
            0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7,
            8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15,
            16, 16, 17, 17, 18, 18, 19, 19, 20, 20, 21, 21, 22, 22, 23, 23,
            24, 24, 25, 25, 26, 26, 27, 27, 28, 28, 29, 29, 30, 30, 31, 31};
    
    private static byte gdLanguageTeamOrder [][] = {
    		// English order
    		{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 
    		 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31},
    		// French order
            { 10, 8, 0, 22, 1, 2, 3, 4, 14, 5, 7, 24, 31, 9, 11, 12, 
             13, 15, 17, 19, 18, 20, 21, 16, 6, 23, 25, 26, 27, 28, 29, 30},
            // German order
            { 0, 1, 2, 3, 4, 10, 7, 14, 8, 9, 11, 12, 13, 15, 5, 17,
             18, 19, 20, 21, 16, 22, 25, 26, 23, 24, 27, 28, 6, 29, 30, 31},
            // Italian Order
            { 0, 22, 1, 2, 3, 16, 14, 4, 5, 7, 9, 10, 11, 15, 8, 12,
             13, 17, 18, 19, 20, 21, 6, 23, 24, 31, 25, 26, 27, 28, 29, 30},
            // Spanish Order
            { 10, 0, 22, 1, 2, 3, 14, 4, 5, 7, 31, 24, 9, 11, 8, 12,
             13, 15, 17, 18, 19, 20, 21, 16, 6, 23, 25, 26, 27, 28, 29, 30}            
    };
    
    private static byte gdCupStadia[] =
    {
            9,3,2,1,4,8,10,7,5,3,0,6,11,2,8,
            9,1,4,10,0,3,11,5,2,6,7,9,10,8,
            1,11,4,0,5,7,6,2,9,3,8,4,10,1,
            11,7,5,6,0,9,8,11,10,6,7,1,5,0,
            4,3,2,1,9,0,11
    };
    
    private static int[] m_menuHelpOrder = 
    {
        64, 65, 
        66, 67,
        68, 69,
        70, 71, 
        72, 73,
    };

    private static int[] m_menuHelpTitleOrder =
    {
        74, 75,
        76, 77,
        78, 79,
        80, 81,
        82, 83,
    };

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
    private static int gdLeagueNumRelegationPlaces;
    private static int gdLeagueNumPromotionPlaces;
    private static int gdLeagueNumTeams;
    private static int gdLeagueNumTeamsAS;
    private static int gdCupNumTeams;
    private static byte [] gdLeagueTargetPlace;
    private static byte [] gdLeagueStartPlace;
    public static int gdMyTeam;
    public static int gdHomeTeam;
    public static int gdAwayTeam;
    private static int gdSelected;
    private static int gdNumSubstitutions;
    private static byte[] gdSubs;
    public static int[] gdMatchStats;
    private static byte[] gdFormationPosNames;
    public static byte[] gdBookings;
    private static byte[] tm;
    private static byte[][] gdAllLeagueMatches;
    private static short[][] gdAllLeagueStats;

    private static byte[] m_iconImageData;
    private static byte[] m_iconImagePals;
    private static Image[] m_iconImage;
    private static byte[] m_iconImageOffsets;
    private static byte[] m_teamSelectImageData;
    private static byte[] m_teamSelectImagePals;
    private static Image[] m_teamSelectImage;
    private static byte[] m_teamSelectImageOffsets;    
    private static String [][]     m_listLeagueTeamNames;
    private static String [][]     m_listLeagueShortTeamNames;
	private static byte[][] refereeText;
	private static int[] m_Fixtures_LeagueOrder;
    private static int[] m_menuFormationColours =
    {
        0x668833, 0x995500, 0x995500, 0x995500,
        0x772222, 0x772222, 0x772222,
        0x226677, 0x226677, 0x226677,
        0x553377
    };
    private static int[] m_menuFormationHLColours =
    {
        0xAB70AC, 0x78A0B1, 0x78A0B1, 0x78A0B1, 
        0xBBB18D, 0xBBB18D, 0xBBB18D,
        0xA79685, 0xA79685, 0xA79685,
        0x85B696
    };

    // Key sequences for each cheat, terminated by -1
    private static int[][] cheatTable = {
        { 4, 4, 1, 2, 8, 4, -1},
        { 4, 4, 4, 4, 8, 4, -1},
        { 1, 1, 1, 1, 2, 4, -1},    
        { 2, 2, 2, 2, 1, 8, -1},
        { 8, 8, 8, 8, 4, 2, -1}, 
 
        { 1, 2, 4, 8,
          1, 2, 8, 4, -1},
    };

    private static int[] cheatIndex = new int[6];
    public static boolean[] gameCheatOn = {false, false, false, false, false, false};
    public static boolean globalCheatOn = false;

    private static String [] m_listAllDLLeagueNames;   
    private static String [] m_AvailableLeagueDescription;
    private static int m_Download;
    private static int m_menuTimer;    
    private static Image[] gdLeagueTeamImages;
    
    public static byte[] paldata;
    public static byte[] pngdata;

    private static byte[] m_accentLookup = {
            65, 1, 65, 0, 65, 2, 65, 3, 65, 4, 0, 0, 0, 0, 0, 0,
            69, 1, 69, 0, 69, 2, 69, 4, 73, 1, 73, 0, 73, 2, 73, 4,
            0, 0, 78, 3, 79, 1, 79, 0, 79, 2, 79, 3, 79, 4, 0, 0,
            79, 0, 85, 1, 85, 0, 85, 2, 85, 4, 0, 0, 0, 0, 0, 0,
            97, 1, 97, 0, 97, 2, 97, 3, 97, 4, 0, 0, 0, 0, 0, 0,
            101, 1, 101, 0, 101, 2, 101, 4, 105, 1, 105, 0, 105, 2, 105, 4,
            0, 0, 110, 3, 111, 1, 111, 0, 111, 2, 111, 3, 111, 4, 0, 0,
            111, 0, 117, 1, 117, 0, 117, 2, 117, 4};

     public static boolean drawStringSpaceMode = true;
     public static int m_SkillBanding = 0;
     public static int m_SkillBandingMinimum = 0;
     
     private static int HelpTitleOffset;
     private static int []m_FrameDrawOrder = { 1, 6, 4, 3, 2, 7, 0, 5 };
     private static byte[] arrow_order = { 7,0,1,6,-1,2,5,4,3 };
     
     private static int m_OTB_ScrollPos;
     private static int m_OTB_ScrollMax;
     private static boolean scenariofinished;
     
     private static String m_LeagueTableFormat = "x0xxx0xxxxxxxxxxxxxxx0xxxx0xxx0xxx0xxx0xx";
     private static String m_CupTableFormat    = "x0xxxxxxxxxxxxxxx0xxxxx";
     
    /**************************************************************************/
    /* Constructor                                                            */
    /**************************************************************************/
    
    /** Sets up menu state and default options. */
    public SmallMenuSystem(Game instance_obj)
    {
        System.gc();
		m_menuGameInst = instance_obj;

		System.gc();
        // Create display objects/etc.
        gdAllLeagueMatches = new byte[3][32];
        gdAllLeagueStats = new short[32][6];

       m_Fixtures_LeagueOrder = new int[33];
       
       gdMatchStats = new int[14];
       gdBookings   = new byte[16];
       gdSubs       = new byte[3];
       
       m_menuPlayerNames    = new byte[22][17];
       m_menuRefInfoNames   = new byte[10][25];
       m_menuShortTeamNames = new byte[2][4];
       m_menuEndPeriodNames = new byte[4][25];
       m_menuFormatPos      = new int[10];
       optionsback          = new int[6];
	   gdCupProgression     = new byte[36];
       gdCupGoals           = new byte[36];
	   gdLeagueGoals        = new byte[96];
	   gdCupFixtures        = new byte[16];
	   gdStdLineUp          = new byte[16];
	   gdLeagueLineUp       = new byte[16];
	   gdCupLineUp          = new byte[16];
       gdLeagueTargetPlace  = new byte[3];
	   gdLeagueStartPlace   = new byte[3];
	   gdLeagueTeamImages   = new Image[3];
	   gdLeagueNumTeamsAS = 32;
	   
       // Get the temporary text space

       m_menuTempChars = new char[300];
       m_menuTempBytes = new byte[300];
       System.gc();

       // Create text styles that can be used

       m_menuFonts = new Font[3];
       m_menuFontHeights = new int[3];

       m_menuFonts[0] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       m_menuFonts[1] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  Font.SIZE_MEDIUM);
       m_menuFonts[2] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  Font.SIZE_LARGE);

       System.gc();
        
        // Set the default game options

        gdSound = 1;                        
        String value = null;
        value = Game.m_Parent.getAppProperty("Sound-Default");
        if(value != null)
        {        	
            if(value.equals("On") || value.equals("ON"))
            {
            	gdSound = 1;
            }
            else if(value.equals("Off") || value.equals("OFF"))
            {
            	gdSound = 0;
            }
        }        
        gdDifficulty = 0;
        gdMatchTime = 1;
        gdleagueCurrent = 0;
        scenariofinished = false;
        gdLanguage = -1;
        // Don't reload the language at start up
        m_ForceLanguageReload = false;

        // Clear line-up and goal information
        
        for(int loop = 0; loop < 16; loop++)
        {
            gdStdLineUp[loop] = (byte) loop;
            gdLeagueLineUp[loop] = (byte) loop;
            gdCupLineUp[loop] = (byte) loop;
        }
        for(int loop = 0; loop < 32; loop++)
        {
            gdCupGoals[loop] = -1;
        }
        for(int loop = 0; loop < 96; loop++)
        {
            gdLeagueGoals[loop] = -1;
        }
        
        // Read RMS data
        
        System.gc();
        ReadRMSData();

        System.gc();

        // Set the sound state

        DDLSound m_soundInst = null;
        m_soundInst = Game.m_soundInst;
        DDLSound.setSoundOnOff(gdSound == 1);
        System.gc();
    }
    
    /** Get a byte array of the contents of a String */
    
    private static byte[] getStringBytes(String text)
    {
        byte[] returnBytes = new byte[text.length()];
        for(int loop = 0; loop < text.length(); loop++)
        {
            returnBytes[loop] = (byte)(text.charAt(loop) & 0xFF);
        }
        
        return returnBytes;
    }

    private static String stringFromBytes(byte [] buffer, int offset, int len)
    {
        for(int i=0;i<len;i++)
            m_menuTempChars[i] = (char)buffer[offset+i];
        
        return new String(m_menuTempChars, 0, len);
    }
    

    
  	public static int getLanguageId(String lang)
   {
   		if(lang != null)
   		{
   		    m_forcedLanguage = true;
   			m_ForceLanguageReload = true;
   			if((lang.equals("en")) || (lang.equals("EN")))
   			{
   				return 0;
   			}    	
   			else if((lang.equals("fr")) || (lang.equals("FR")))
   			{
   				return 1;
   			}				  
   			else if((lang.equals("de")) || (lang.equals("DE")))
   			{
   				return 2;
   			}				
   			else if((lang.equals("it")) || (lang.equals("IT")))
   			{
   				return 3;
   			}				
   			else if((lang.equals("es")) || (lang.equals("ES")))
   			{
   				return 4;
   			}
   		}
    
    return gdLanguage;
   }
   
   private static void postProcessTeamNames(byte[] teamNames, int new_id)
   {
	    if (null == teamNames)
	    	return;

 	   try
 	   {
 		   byte [] trans = Game.ReadByteArray("/international_translations", 3120);
 		  
 		   int file;
 		   int offset = 42;
 		   int total_lang = 5;
 		   
 		   // Do the user defined name
 		   System.arraycopy(trans, (16*new_id), teamNames, 1, 16);
 		   
 		   file = (16*total_lang)+(19*new_id);
 		   
 		   int strsize = 16;
 		   int teamsize = 360;
 		   int teams = 32;
 		   
 		   // Do each team in translations
 		   for(int loop = 0; loop<teams; loop++)
 		   {
 			   System.arraycopy(trans, file, teamNames, offset+0, strsize);
 		       System.arraycopy(trans, file+strsize, teamNames, offset+27, 3);

 		       offset += teamsize;
 		       file += total_lang*(strsize+3);
 		   }
 	   }
 	   catch(Exception e)
 	   {}
   }
   
   public static void InitLeague(int leaguepos)
   {
       int offset;

       // Free the existing league data

       gdLeague = null;
       tm = null;

       System.gc();

	   	// need to clear the teames here

       {
		InitTeamNameStrings(null, -1);
		InitTeamNameStrings(null, 2);
       }

		try
		{
			byte[] leaguedata;
			byte[] languagedata;

			leaguedata = null;
			leaguedata = getData(0);

			if(gdLanguage > 0)
			{
				postProcessTeamNames(leaguedata, gdLanguage);
			}

			InitTeamNameStrings(leaguedata, 0);

		   	// Get the league data for the league requested
			languagedata = null;

			gdLeague = getData(leaguepos);
			if((gdLanguage>0) && (leaguepos == 0))
			{
				postProcessTeamNames(languagedata, gdLanguage);
			}
					
			
			// Set the number of teams

			if (null != gdLeague) {
					offset = 24;
					gdLeagueNumTeams = gdLeague[17] & 0xFF;
					if(gdMatchType == 3)
					{
						gdLeagueNumTeamsAS = gdLeagueNumTeams;
					}
					gdLeagueNumMatches = gdLeague[offset+2] & 0xFF;
					gdLeagueNumRelegationPlaces = gdLeague[offset+4] & 0xFF;
					gdLeagueNumPromotionPlaces = gdLeague[offset+3] & 0xFF;
					System.gc();

					offset = 24;
				try
				{
					{
						for(int loop=0; loop<(gdLeague[19]); loop++)
						{
							gdLeagueStartPlace[loop] = (byte)(gdLeague[offset+1] & 0xFF);
							if(gdLeagueStartPlace[loop]>=100)
							{
								gdLeagueStartPlace[loop] = (byte)(gdLeagueNumTeams-(gdLeagueStartPlace[loop] - 100));
							}
							gdLeagueTargetPlace[loop] = (byte)(gdLeague[offset+5] & 0xFF);
							if(gdLeagueTargetPlace[loop]>=100)
							{
								gdLeagueTargetPlace[loop] -= 100;
								switch(gdLeagueTargetPlace[loop])
								{
									case 0:
									gdLeagueTargetPlace[loop] = (byte)(gdLeagueNumTeams - gdLeagueNumRelegationPlaces);
									break;
									case 1:
									gdLeagueTargetPlace[loop] = (byte)(gdLeagueNumPromotionPlaces);
									break;

									case 2:
									gdLeagueTargetPlace[loop] = 1;
									break;
								}                    
							}
							offset += 6;
						}
					}
				}              
				catch(Exception e)
				{
				}	
				
				// Team buffer holds at least 16 entries
				if(gdLeagueNumTeams<16)
				{
					tm = new byte[16];
				}
				else
				{
					tm = new byte[gdLeagueNumTeams];
				}
			} 
	    	  
		}
		catch(Exception e)
		{
		}
	}
}
