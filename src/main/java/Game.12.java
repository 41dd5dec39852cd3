import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Main Game Class

/** Handle a single instance of a game. */
class Game extends Canvas implements Runnable {

	public static int m_LoadSection;
	private static boolean buttonThroughAvailable;

	public static SmallMenuSystem		m_menuSystem; 
	public static DDLSound 			m_soundInst;

	private static short[] 	map;
	private static byte[]	tileData;
	private static byte[]	tilePals;
	private static Image 	tiles;

	private static Image m_InjuryImage;

	private static Image 	plr1Image;
	private static Image 	plr2Image;
	private static short[] plrImageOffset;
	
	private static Image goalieImage;
	
	private static byte[] teamCols;	// Used as index to TeamColorIndex. i.e. is not a literal colour

	/* sprites */
	public static Image actionReplay_Spr;
	public static Image goalRef_Spr;
	public static Image winnerRef_Spr;
	public static Image extraTime_Spr;
	

	private static Image m_goalTargetSpr;
	private static Image goalImage;
	private static Image ball_spr;
	private static Image marker_spr;
	private static Image menuCheckImage;

	private static byte[] goalOffsets;
	private static byte[] markerImageOffset;
	private static byte[] arrow_offsets;
	private static byte[] menuCheckImageOffsets;
	private static int[] tempStore;
	private static byte[] playerStateTable;
	
	private static Image cornerflag_Spr;
	
	private static int[][]  	playerMain;
	private static byte[][]		formationX;
	private static byte[][]		formationY;

	private static byte[][] comfortGrid; // store for comfort zones for players
	private static int[][] comfortGridIdxs;

	/* 0 uses the default pitch palette, otherwise selects an alternative pitch palette */
	public static byte nWeatherConditions;
	public	static	int 	shotPower;
	public 	static  int		passPower;
	
	private	static int	theBall[];
	
	private static 	byte[]	radials;
	private static 	int[]	radialPlayerIdxs;
	private static 	byte[]	radialsPass;
	private static 	int[]	radialPassPlayerIdxs;

	private static byte radialLineX[];
	private static byte radialLineY[];
	
	/*
	** Used for sorting sprites to depth into a temporary array.
	*/
	
	private static byte[]	spriteSortTable;
	
	
	private	static	short	actionReplayBuffer[];
	
	private	static	boolean	shootingSettingPower;
	private	static	boolean	shootingTriggered;
	private	static	boolean	passingSettingPower;
	private	static	boolean	passingTriggered;
	
	/*
	** HUD Images
	*/
	
	private	static Image m_HUDScoreImageBG;
	private	static Image m_HUDPowerfillImageBG;
	private	static Image m_HUDPlayerNameBG;
	private static	byte[]	m_HUDScoreImageOffsets;
	private	static Image m_HUDPowerfillImage;
	private	static Image m_HUDScoreImage;
	
	public static boolean displayFullLoadbar = false;

	private static int[] sintab;
	private static byte[] atantab;
	
	public static void formationInstGetPositions(int formation, byte[] data) {
		formation *= 5;
		data[0] = 0;
		for (int i = 0; i < 5; ++i) {
			int index = (formation + i)*11;
			int count = formations[index+0];
			for (int j = 0; j < count; ++j) {
				data[formations[index+1+j*2]-1] = formations[index+2+j*2];
			}
		}
	}	

	/* Loads one section of the match data per call; returns true once the last section is done */
	static private boolean loadGame(boolean load_all_section, int mode) {
		System.gc();
		try {
			if (mode == 0) {
				/* release the menu font while the match data is loaded */
				if (SmallMenuSystem.m_fontImage != null) {
					SmallMenuSystem.m_fontImage[0] = null;
					SmallMenuSystem.m_fontImage[1] = null;
					SmallMenuSystem.m_fontImage[2] = null;
					SmallMenuSystem.m_fontImage[3] = null;
					SmallMenuSystem.m_fontImage = null;
				}
				SmallMenuSystem.m_fontImageOffsets = null;
				
				/*
				** tile data
				*/
				
				if (Game.nWeatherConditions != 0) {
					tileData 	= ReadByteArray ("/pitch.png", 		27432	);
					tilePals 	= ReadByteArray ("/pitchpal.bin", 		400	);
					tiles	= PNG_SetPalette2 (tileData, tilePals, 27432, Game.nWeatherConditions-1);
				} else {
					tiles	= Image.createImage ("/pitch.png");
				}
			} else if (mode == 1) {
				/* pick strips for the two teams whose colour types differ */
				int p1, p2;
				int index1, index2;
				
				p1 = 1;
				p2 = 7;
				
				index1 = TeamColorIndexTypes[teamCols[p1]];
				index2 = TeamColorIndexTypes[teamCols[p2]];
				
				if (index1 == index2) {
					p2 = 5;
				}
				index2 = TeamColorIndexTypes[teamCols[p2]];
				if (index1 == index2) {
					p2 = 5;
				}
				index2 = TeamColorIndexTypes[teamCols[p2]];
				
				if (index1 == index2) {
					p1 = 3;
				}	
				byte[] readSpr = ReadByteArray ("/players_new.png",		 16894);
				plr1Image = PNG_SetPlayerPalette(readSpr, 16894, TeamColorIndex[teamCols[p1 - 1]], TeamColorIndex[teamCols[p1]]);			
				plr2Image = PNG_SetPlayerPalette(readSpr, 16894, TeamColorIndex[teamCols[p2 - 1]], TeamColorIndex[teamCols[p2]]);
				goalieImage = PNG_SetPlayerPalette(readSpr, 16894, 0xABA5A5, 0xBCBCBC);
			} else if (mode == 2) {
				plrImageOffset	= ReadShortArray("/players_new.bin", 1440);
			} else if (mode == 3) {
				
				map		= ReadShortArray ("/pitch.map", 	0x2880);
				
				tiledBackgroundCreate(tiles, map, 144, 36);						// Create the tiled pitch background.
				
				goalOffsets 	= ReadByteArray ("/goalbits.bin", 			16);
				goalImage	= Image.createImage ("/goalbits.png");
				marker_spr	= Image.createImage ("/marker.png");
				ball_spr	= Image.createImage ("/ball.png");
				if (SmallMenuSystem.gdLanguage < 0)		// Load the goal image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				goalRef_Spr 	= Image.createImage ("/goal" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
				if (SmallMenuSystem.gdLanguage < 0)		// Load the winner image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				winnerRef_Spr 	= Image.createImage ("/winner" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
				cornerflag_Spr	= Image.createImage ("/cornerflag.png");
				/*
				** sprites
				*/
				
				actionReplay_Spr = Image.createImage ("/replay.png");
			} else if (mode == 4) {
				markerImageOffset = ReadByteArray("/markoff.bin", 60);
				
				playerStateTable = ReadByteArray("/pstate.bin", 188);
				
				/* score system */
				m_HUDScoreImage 		= Image.createImage ("/hud.png");
				m_HUDScoreImageOffsets	= ReadByteArray ("/hud.bin", 	48);
				m_HUDPowerfillImage		= Image.createImage ("/hud_bar.png");
				
				m_HUDScoreImageBG = Image.createImage(17 * m_HUDScoreImageOffsets[24],  m_HUDScoreImageOffsets[25]);
				createScoreBg(m_HUDScoreImageBG.getGraphics());
				
				m_HUDPowerfillImageBG = Image.createImage(8 * m_HUDScoreImageOffsets[36],  m_HUDScoreImageOffsets[37]);
				createpowerBarBG(m_HUDPowerfillImageBG.getGraphics());
	
				m_HUDPlayerNameBG = Image.createImage(15 * m_HUDScoreImageOffsets[4],  m_HUDScoreImageOffsets[5]);
				createPlayerNameBg(m_HUDPlayerNameBG.getGraphics());
			} else if (mode == 5) {
				/* sin tab - after play data */
				ReadSinTab ();
				atantab = new byte [8 * 65];				// Create and load the atan table.
				{
					byte[] _atantabstore = ReadByteArray("/atan.bin", 32);
					System.arraycopy(_atantabstore, 2 * 12, atantab, 8 * 64, 8);

					int index2 = 0;
					for (int i = 0; i < 8*2; i += 2) {
						BuildAtanTab (_atantabstore, _atantabstore[i], index2, _atantabstore[i + 1]); 
						index2 += 64;
					}
				}
				System.gc ();

				// Sprite sorting table
				spriteSortTable = new byte[126];
				for (int i = 0; i < 28 * 4; i++)
				{
					spriteSortTable[i] = -1;
				}
			} else if (mode == 6) {
				
				if (load_all_section) {
					menuCheckImage	= Image.createImage ("/penalties.png");		// Load and create the penalties image.
					menuCheckImageOffsets = ReadByteArray ("/penalties.bin", 12);	// Load and read the penalties image offsets.
				}
				
				if (load_all_section) {
					
					formationX = new byte[24][44];		// Table holding x coords for game formations
					formationY = new byte[32][44];		// Table holding y coords for game formations

					comfortGrid = new byte[2][384];
					comfortGridIdxs = new int[2][11];
					actionReplayBuffer = new short[8000];

					theBall = new int[19];
					
					radialLineX = new byte[24];
					radialLineY = new byte[32];
					
					tempStore = new int[2];
					
					Game.playerMain = new int[2][];
					Game.radialPlayerIdxs = new int[11];
					Game.radials 	= new byte	[8];

					Game.radialPassPlayerIdxs 	= new int	[11];
					Game.radialsPass 	= new byte	[32];
				}
				
				for (int row = 0; row < 24; ++row) {
					if (row < 2) radialLineX[row] = -32; 
					else if (row > 21) radialLineX[row] = 14; 
					else radialLineX[row] = 0;
				}
				for (int row = 0; row < 32; ++row) {
					if (row < 4) radialLineY[row] = 56; 
					else if (row > 27) radialLineY[row] = -125; 
					else radialLineY[row] = 0;
				}
			} else if (mode == 7) {
				/*
				** entry vars for game screens
				*/
				
				shotPower = 7;
				shootingTriggered = false;
				passingSettingPower = false;
				shootingSettingPower = false;
				
				passPower = 7;
				passingTriggered = false;

				m_goalTargetSpr	= Image.createImage ("/target.png");
				
				m_InjuryImage		= Image.createImage ("/injury.png");
				
				if (SmallMenuSystem.gdLanguage < 0)		// Load the extra time image that matches the language.
				{
					SmallMenuSystem.gdLanguage = 0;
				}
				extraTime_Spr 	= Image.createImage("/et" + SmallMenuSystem.m_languageNames[SmallMenuSystem.gdLanguage] + ".png");
			} else if (mode == 8) {
				displayFullLoadbar = true;
				DDLSound.stopAllSound();
				
				m_LoadSection = 0;
				buttonThroughAvailable = false;
				SmallMenuSystem.m_fontImageOffsets = null;
				
				SmallMenuSystem.m_fontImageOffsets = ReadByteArray ("/font.bin", 	844);
				SmallMenuSystem.m_fontImage = new Image[4];
				SmallMenuSystem.m_fontImage[0] = null;
				SmallMenuSystem.m_fontImage[1] = null;
				SmallMenuSystem.m_fontImage[2] = null;
				SmallMenuSystem.m_fontImage[0] = Image.createImage ("/font.png");
				SmallMenuSystem.m_currentFont = 0;
	
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		m_LoadSection++;
		return false;
	}
		
	public static void unloadGame(boolean load_all_section) {
	
		if(m_LoadSection == 0)
		{
			Game.displayFullLoadbar = false;
		}
		
		tiledBackgroundDelete();
		tiles = null;
		
		map = null;
		
		plr1Image = null;
		plr2Image = null;
		
		plrImageOffset = null;
		goalieImage = null;
		
		goalOffsets = null;
		goalImage = null;
		marker_spr = null;
		ball_spr = null;		/* sprites */
		
		m_goalTargetSpr = null;
		
		cornerflag_Spr = null;
		
		/* end sprites */
	
		actionReplay_Spr = null;
	
		goalRef_Spr = null;	
		m_InjuryImage = null;	
		winnerRef_Spr = null;
		extraTime_Spr = null;
	
		markerImageOffset = null;

		playerStateTable = null;
		
		sintab = null;
		atantab = null;
	
		spriteSortTable = null;
		
		/* scoreboard data */

		m_HUDScoreImage = null;
		m_HUDPowerfillImage = null;
		m_HUDScoreImageOffsets = null;
		m_HUDPowerfillImageBG = null;
		m_HUDScoreImageBG = null;
		m_HUDPlayerNameBG = null;
		
		if (load_all_section) {
			
			Game.arrow_offsets = null;
			
			Game.menuCheckImage = null;
			Game.menuCheckImageOffsets = null;
			
			/* formation tables */
			Game.formationX = null;
			Game.formationY = null;
		
			Game.comfortGrid = null;
			Game.comfortGridIdxs = null;
		
			Game.actionReplayBuffer = null;

			Game.theBall = null;
			
			Game.radialLineY = null;
			Game.radialLineX = null;
			
			Game.tempStore = null;
			
			if (Game.playerMain != null) {
				Game.playerMain[1] = Game.playerMain[0] = null;				
			}
			Game.playerMain = null;
			Game.radialPlayerIdxs = null;
			Game.radials = null;
			Game.radialPassPlayerIdxs = null;
			Game.radialsPass = null;
		}

		System.gc();
	}
	
	/******************************************************************************************************/
	/* Formations and setup code */
	/******************************************************************************************************/

	/* Various tactical information about each team */
	static public byte[]	formations = null;

	static public void InitFormation() {
		formations = ReadByteArray ("/forms.bin", 	385	);
	}
	
	static private	int[] midY = {0,0,0,0};
	static private	int[]	offsetY = {0,0,0,0,0};

	/*
	** Position on pitch to field correct number of players
	*/
	
	static private void CreateGrid (byte[][] field, byte[][] positionGrid, int nForm, int nTact, int xside, int flip, int arrayrow) {
						/* Form ie 4-4-2 */	/* Tact defensive - attack mentality */
	
		int	xpos[][] = new int[4-1][11];
		int	ypos[][] = new int[4][11];
	
		int dist;
		
		if ((xside) == 1) {
			dist 		= 8;
			midY[0] = 6;
			midY[1] = 12;
			midY[2] = 20;
			midY[3] = 27;
		} else {
			dist 		= 6;
			midY[0] = 8;
			midY[1] = 15;
			midY[2] = 23;
			midY[3] = 29;
		}
		if (nTact == 4) dist += 2;
		else if (nTact == 5) dist -= 2;	
	
		/* largest number of players in any one line of the formation */
		int	max=0;
		for (int i=0; i<5; ++i) {
			int var = formations[(nForm*5+i)*11+0];
			if (var>max) max = var;
		}
		byte 	offx;
		if (max>4) offx = 2;
		else if (max<4) offx = 4;
		else offx = 3;
	
		int x, y, inc;
	
		offsetY[0]=8;
		offsetY[1]=4;
		offsetY[2]=0;
		offsetY[3]=-2;
		offsetY[4]=-5;
	
		for (int line=0; line<4; ++line) {
			/* depth */
			if (line==0) {
				offsetY[2]=-3;
				offsetY[3]=-7;
				offsetY[4]=-9;
			}
			if (line==1) {
				offsetY[2]=-2;
				offsetY[3]=-5;
				offsetY[4]=-9;
			}
			if (line==2) {
				offsetY[0]=5;
				offsetY[1]=2;
				offsetY[2]=1;
				offsetY[3]=0;
			}
			if (line==3) {
				offsetY[0]=2;
				offsetY[1]=1;
			}
			y = (32-(3-line))*160/32;
			if ((flip) == 1) y = 160 - y;
			ypos[line][0] = y;
			for (int i=0; i<5; ++i) {
				int idx = (nForm*5+i)*11;				/* get number for formations */
				byte	num = formations[idx+0]; /* get number per formations */
				for (int n=0; n<num; ++n) {
					int k;
					k = midY[line]+offsetY[i];
					/* manual data fix - move these players forward */
					if ((xside) == 1) {
						byte pos = formations[idx+2+n*2];
						if (pos>=7 && nTact==3) k-=4;
						else if (pos==1 || pos==3) k-=2;
						else if (pos==4 || pos==6) k-=1;
					}
					if (nTact < 2) k -= (nTact-1<<1);
					/* keep inside the grid */
					if (k < 4) k = 4;
					if (k > 29) k = 29;
					k = (k*160/32);
					if ((flip) == 1) k = 160-k;
					ypos[line][formations[idx+1+n*2]-1] = k;
				}
			}
		}
	
		for (int line=0; line<4-1; ++line) {
			/* Width */
			x = 12 * 96 / 24;
			xpos[line][0] = x;
			for (int i=0; i<5; ++i) {
				int idx = (nForm*5+i)*11;	/* get number for formations */
				int	num = formations[idx+0];	/* get number per formations */
				
				for (int n=0; n<num; ++n) {
					if ((flip) == 0) inc = num-1-n;
					else inc = n;
					/* spread the players of the line evenly around the centre column */
					if ((num&1) == 0)x = (12+dist/2) - num/2*dist + inc*dist;
					else		x = 12 - (num-1)/2*dist + inc*dist;
					if (line==0) x -= offx;
					if (line==2) x += offx;
					
					if (x < 1) x = 1;
					if (x > 22) x = 22;
					x = (x*96/24);
					xpos[line][formations[idx+1+n*2]-1] = x;
				}
			}
		}
	
		int	k = arrayrow;
	
		for (int i=0; i<11; ++i) {
			int fy, dy;
			int lx, px;
	
			/* field rows always run forwards, grid rows run backwards when flipped */
			y = 0;
			fy = 0; dy = 1;
			if ((flip) != 0) {
				fy = 31;
				dy = -1;
			}
			for (int j=0; j<4; ++j) {
				field[y][k] = (byte)xpos[0][i];
				positionGrid[fy][k] = (byte)ypos[0][i];
				++y;
				fy += dy;
			}
			lx=0; px=0;
			for (int j=0; j<4-1; ++j) {
				if (j != 2) {
					lx = xpos[j][i];
					px = xpos[j+1][i];
				}
				for (int fc=0; fc<8; ++fc) {
					if (j != 2) {
						field[y][k] = (byte)(lx*(8-fc)+px*fc >> 3);
						++y;
					}
					/* interpolate between the lines */
					positionGrid[fy][k] = (byte)(ypos[j][i]*(8-fc)+ypos[j+1][i]*fc >> 3);
					fy += dy;
				}
			}
			for (int j=0; j<4; ++j) {
				field[y][k] = (byte)xpos[3-1][i];
				positionGrid[fy][k] = (byte)ypos[4-1][i];
				++y;
				fy += dy;
			}
			k += 4;
		}
	}

	
	static private void formationInstCreate (int[] data, byte[][] formationX, byte[][] formationY) {
		if (data[0] == 0) {
			CreateGrid (formationX, formationY, data[1], 	data[2], 	1,	data[6], 	0);				
			CreateGrid (formationX, formationY, data[1], 	data[2], 	0,	data[6], 	2);				
		} else {
			CreateGrid (formationX, formationY, data[1], 	data[2], 	1,	data[6], 	3);				
			CreateGrid (formationX, formationY, data[1], 	data[2], 	0,	data[6], 	1);				
		}
	}

	static private void formationInstGetTunnelStartPositions (int[] data) {
		
		for (int i = 0; i < 11; ++i) {
			int x = 86;
			int y = -10 - i*8;
			if (data[6] == 1) {
				x = 160-x;
			}
			data[9 + i*2 + 0] = y<<16;
			data[9 + i*2 + 1] = x<<16;
		}
	}
	
	static private void formationInstGetTunnelDestPositions (int[] data) {
		
		for (int i = 0; i < 11; ++i) {
			int x = 86;
			int y = 13;
			if (data[6] == 1) {
				x = 160-x;
			}
			data[9 + i*2 + 0] = y<<16;
			data[9 + i*2 + 1] = x<<16;
		}
	}
	
	/******************************************************************************************************/
	
}
