import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game extends Canvas implements Runnable
{
        public static int m_joystick;                  // Write joystick state (from whatever method)
        public static SmallMenuSystem m_menuSystem;     // The user menu system
        public static DDLSound m_soundInst;            // Reference to the sound player
        private static int m_gameTimer;                // Misc singular timer
        private static int m_gameState;                // Current game state
        private static int m_gameNextState;            // General use next-state
        private static int m_gameNextTState;           // Next state for TEAM (could be different)
        private static int m_RedCardedTimer;
        private static boolean matchInPenalties;
        private static int m_goalieActionInPenalties = -1;
        private static int PenaltyXAim, PenaltyYAim;            // Aim variables; used in human player controlled penalties

          // Main shared structures
        private static int theBall[ ];                 // Ball data
        private static byte m_goalieTouchedBall;
        private static int playerMain[ ][ ];           // Player currently in control, per team
        public static int theTeams[ ][ ];              // Team information
        public static int thePlayers[ ][ ][ ];         // All player data

          // Handy game global variables
        private static int nPossesion;                 // Current possesion of the ball (=local team No.)
        private static boolean canChangePlayer;        // Change code only allowed when not in possesion
        private static int gameCollectTimer;           // Timer; granted only to single player
        private static int gameCollectID;                      // ID of above collector
        private static int selectHumanDefenceTimer;    // Timeout for a humn strikers/centrals selection
        private static int markerPlr;              // Human set-piece taker
        private static int sentOffPlayer;
        private static int sentOffTeam;                                // Team of the sent-off player
        private static int nLastTouchPlayer;
        private static int nLastTouchPlayerNum;
        private static boolean refereeOn;      // Switch referee on/off
        private static int setPeiceTarget;             // Target player for set peice
        private static int setPeiceTimer;
                                                                  // Timer for throws, corners, goal-kicks, etc

        // Pre-calculated sin table, 256 entries
				private static int sintab[];

        private static int cyclePlayerSelectArray[] = { 1,1,1,1,1,1,1,1,1,1,1,1 };
        private static int cyclePlayerSelectIDs[]	= { 1,1,1,1,1,1,1,1,1,1,1,1 };
        private static int cyclePlayerSelectIndex;
        private static int cyclePlayerSelectMaxIndex;

	/******************************************************************************
		Ball_OutOfPlay: This function is called when the ball goes out of play
		and sets up the restart (outPlay 1: side-line, otherwise an end-line,
		2 choosing the far end).
 *****************************************************************************/
        private static void Ball_OutOfPlay(int outPlay)
        {
            theBall[4] = theBall[5] = theBall[3] = 0;
            if(!matchInPenalties) System.arraycopy(theBall, 6, theBall, 0, 3);

            int oldPos = nPossesion;
            if( outPlay == 1 )
            {
                if(matchInPenalties)
                {
                    m_goalieActionInPenalties = -1;
                    m_gameTimer = 18;
                    m_gameState = 0x800;
                }
                else
                {
                    nPossesion = oldPos ^ 1;                    // Opposite team into possesion
                    Team_SetState(theTeams[0], 7, false);               // No walls
                    Team_SetState(theTeams[1], 7, false);
                    m_gameState = 0x4000;

                    if(theBall[8] > 0x30000)                      // Limit restored ball height
                        theBall[2] = 0x30000;
                }
            }
            else // End-line out
            {
                int arrayIndex, GX, GY, boxX, boxY;
                if( outPlay == 2 ) arrayIndex = 1;			// Choose dex to compare with nPossesion
                else               arrayIndex = 0;
                arrayIndex = arrayIndex ^ theTeams[0][6];

                nPossesion = arrayIndex;
                int offCentre = (theBall[0]>>16) - 48;
                if( arrayIndex == oldPos )
                {
                    m_soundInst.playSound(0, false);
                    nPossesion = arrayIndex ^ 1;
                    if( offCentre < 0 ) GX = 0;
                    else                GX = 95;              // Nearest corner
                    GY	   = 159;
                    boxX = 12;
                    boxY = 28;
                }
                else									// Prepare for goal kick
                {
                    boxX = 12;
                    boxY = 16;
                    GX = 48;
                    GY = 153;
                }
				
                if( outPlay == 2 )								// Mirror for the far end
				{
					GY = 160 - GY;
					boxY = 32 - boxY;
                }
				
				if(matchInPenalties)
				{
					m_goalieActionInPenalties = -1;
					m_gameTimer = 18;
					m_gameState = 0x800;
				}
				else // Corner or goal kick
				{
					theBall[0] = (GX<<16);
					theBall[1] = (GY<<16);
					theBall[2] = 0;
					theBall[9] = boxX;
					theBall[10] = boxY;
					if( arrayIndex == oldPos )						// Corner kick
					{
						SmallMenuSystem.gdMatchStats[6+(arrayIndex^1)]++;

						Team_SetState(theTeams[0], 9, false);
						Team_SetState(theTeams[1], 9, false);
						m_gameState = 0x10000;
					}
					else                             				// Goal kick
					{
						Team_SetState(theTeams[0], 8, false);
						Team_SetState(theTeams[1], 8, false);
						m_gameState = 0x8000;
					}
				}
            }
        }

/*****************************************************************************
	buildWall: This function is called to place players 7-10 of a team in a wall.
 *****************************************************************************/
        private static void buildWall( int nPossesion )
        {
            int post0, post1;               // Post x's, nearest to the ball first
            int pY;

            if( theBall[0] < (48<<16) ) { post0 = 48 - 7; post1 = 48 + 7; }
            else { post0 = 48 + 7; post1 = 48 - 7; }

            if( theTeams[nPossesion][6] == 0 ) pY = 160 - (theBall[1]>>16);
			else                         pY = (theBall[1]>>16);         // Distance of ball to goal-line

            int dX0 = post0 - (theBall[0]>>16);                // Distances to the posts
            int dX1 = post1 - (theBall[0]>>16);
            int dist0 = dX0*dX0 + pY*pY;
            int dist1 = dX1*dX1 + pY*pY;

            if( (pY > 10) && (dist0 < 4096) && (dist1 < 4096) )
            {
                dist0 = sqrtRout(dist0);
                dist1 = sqrtRout(dist1);

                if( (dist0 > 0) && (dist1 > 0) )
                {
                    if( theTeams[nPossesion][6] == 1 ) pY = -pY;

                    int nX0 = dX0*10/dist0;              // Points 10 units from the ball towards each post
                    int nY0 = pY*10/dist0;
                    int nX1 = dX1*10/dist1;
                    int nY1 = pY*10/dist1;
                    int lineX = nX1 - nX0;
                    int lineY = nY1 - nY0;

                    int len = sqrtRout(lineX*lineX + lineY*lineY);

                    if( len > 0 )
                    {
                        int stepX = ((lineX*3)<<16)/len;     // Spacing between wall players, in FP
                        int stepY = ((lineY*3)<<16)/len;

						int pX = (nX0<<16) + theBall[0];					// 1st position
						int pYPos = (nY0<<16) + theBall[1];

                        for(int arrayIndex=0; arrayIndex<4; arrayIndex++)
                        {
                            Player_SetState(thePlayers[nPossesion][arrayIndex+7],
                                theTeams[nPossesion],pX,pYPos,32);		// Wall state
                            pX += stepX;							// Move down the line
                            pYPos += stepY;
                        }
                    }
                }
            }
        }


/**********************************************************************************
		gameAdjustExclusionZone: Moves a player's target out of the zone of radius 24
		around the ball, keeping it on the pitch.

		Arguments: plr - Player struct; the target in [0...1] is modified
		           moveType - 1 keeps the target between y 30 and 130
 **********************************************************************************/

        private static void gameAdjustExclusionZone(int plr[], int moveType)
        {
	    int pX, pY;		// Target position (FP)
	    int relX, relY;	// Target relative to the ball
	    int pA;		// Angle ball<->player
	    int step;		// Angle step while searching

	step = 4<<4;

	pX = plr[0];
	pY = plr[1];

	if (moveType==1)
	{
		if ((theBall[1]>>16)<80)
		{
			if (pY<30*65536) pY=30*65536;
		}else{
			if (pY > 130*65536) pY=130*65536;
		}
	}else{
		if ( (theBall[0]>>16)> 48 ) step=-step;	// Dont avoid ball by
		if ( (theBall[1]>>16)> 80 ) step=-step;	// spinning off pitch
	}

	relX	= (pX-theBall[0])>>16;	// So ball at (0,0)
	relY	= (pY-theBall[1])>>16;	// and player is rel to ball

	if ((relX*relX + relY*relY)<(24*24))	// Player penetrated safety zone
	{
		pA = atanRout( relX, relY );		// Measure angle ball<->player
		while (true)
		{
			pX = theBall[0]+(sintab[pA]*24);
			pY = theBall[1]+(sintab[(pA+64)&255]*24);
			if ( (pX > (4<<16)) && (pX < (96<<16)) && (pY > (8<<16)) && (pY < (160<<16)) ) break;
			pA += step;
			if (pA >= 256) pA -= 256;
			if (pA < 0) pA += 256;
		}
	}

	plr[0] = pX;		// Store this new tagret
	plr[1] = pY;
        }


/****************************************************************************************
 * gameSetFouled: Prepares the game for a free-kick or a penalty after a foul,
 * 			  and may book the offending player.
 ****************************************************************************************/

private static void gameSetFouled(int nPossesion, int thePlayer[], int victim[])
{
	int arrayIndex, GX, GY;
		
	ResetPassingTargets();
	SmallMenuSystem.gdMatchStats[8+(nPossesion^1)]++;

	gameSetNoPossesion();
	Game.nPossesion = nPossesion;
	GX = (theBall[0]>>16)-48;
	GY = (theBall[1]>>16);
	if( theTeams[nPossesion][6] == 1 ) GY = 160 - GY;

	if (m_menuSystem.gdLanguage==0)
		m_soundInst.playSound(0, false);
	else
		m_soundInst.playSound(0, false);

	theBall[2] = 0;
	theBall[5] = theBall[4] = theBall[3] = 0;					// Conservation of energy (no z)
	if( GY <= 26 && GX >= -25 && GX <= 25 )		// Penalty
	{
		m_gameTimer = 18;
		theBall[0] = 47*65536;
		if( theTeams[nPossesion][6] == 0 )	theBall[1] = 17*65536;
		else								theBall[1] = 145*65536;	// Penalty spot

		theBall[6] = theBall[0];
		theBall[7] = theBall[1];
		PenaltyXAim = PenaltyYAim = 0;
		theBall[2] = 0;
		arrayIndex = 0x400;
		GY = 12;
	}
	else			// Free kick
	{
		arrayIndex = 0x20000;
		GY = 11;
	}

	if( (((getRandom())&0xff) < 200) && ((thePlayer[12] < 9) || (thePlayer[32] == 0)) )
	{
		m_gameTimer = 36;
		m_RedCardedTimer = 0;
		theBall[6] = theBall[0];									// Save position of current free-kick
		theBall[7] = theBall[1];
		nLastTouchPlayer = thePlayer[33];
		thePlayer[32]++;											// Card count
		if( thePlayer[32] == 3 ) thePlayer[32] = 4;
		m_gameNextState = arrayIndex;
		m_gameNextTState = GY;
		if( (thePlayer[32] != 4) && (thePlayer[32] != 2) )// Yellow card
		{
			arrayIndex = 0x100;
			GY = 4;
		}
		else								// Red card
		{
			sentOffPlayer = thePlayer[12]; 						// to be escorted off field
			sentOffTeam   = nPossesion^1;
			arrayIndex = 0x200;
			GY = 13;
		}
	}

	m_gameState = arrayIndex;
	theBall[9] = (((theBall[0]>>16)*192)/96)>>3;
	theBall[10] = (((theBall[1]>>16)<<8)/160)>>3;
	Team_SetState(theTeams[0], GY, false);
	Team_SetState(theTeams[1], GY, false);
}

/**************************************************
	BounceBall: This is a helper routine to deflect
	the ball off the given player.
***************************************************/

	public static void BounceBall( int nPlayer[] )
	{
		int velX = theBall[3]>>8;
		int velY = theBall[4]>>8;
		int ballAng = atanRout(velX,velY);
		int ballSin = sintab[ballAng&255];
		int ballCos = sintab[(ballAng+64)&255];
		int speed = sqrtRout((velX>>8)*(velX>>8) + (velY>>8)*(velY>>8));

		int relX = (nPlayer[0] - theBall[0])>>8;
		int relY = (nPlayer[1] - theBall[1])>>8;
		int plrAng = atanRout(relX,relY);
		int plrSin = sintab[plrAng];
		int plrCos = sintab[(plrAng+64)&255];

		int dot = ((((plrSin>>4)*(ballSin>>4))>>8) + (((plrCos>>4)*(ballCos>>4))>>8))>>7;
		int dirX = dot*(plrSin>>8) - ballSin;
		int dirY = relY*(plrCos>>8) - ballCos;

		theBall[3] = dirX * speed;
		theBall[4] = dirY * speed;
		theBall[5] += 1<<16;
	}

/*********************************************************************************************
	gameSetPossesion: Gives the ball to the given player of team pli.
	Returns true when the player does not simply take possesion.
 **********************************************************************************************/

        private static boolean gameSetPossesion(int[] plr, int pli)
        {
            // If The Player is sent off do not allow posession
            if ( plr[32] == 4)
                return true;

            if(plr[12] == 0) // Special goal-stop case
            {
                if( theBall[14] == 1 )
                {
                    theBall[14] = 0;
                    return true;
                }

                int v = theBall[3] >> 8, u = theBall[4] >> 8;	// Project vellocity
                v = v*v + u*u;

                if( (((getRandom()>>8)&255) <= 16) )
                {
                    theBall[14] = 1;
                    return true;
                }

                if( ((getRandom()&255) < 210) && v > 200000 )
                {
                    nPossesion = pli;
                    m_goalieTouchedBall = 0;
                    int choice = getRandom()&3;
                    theBall[14] = 1;

                    switch( choice )
                    {
                        case 0:
                        case 1:
                        BounceBall(plr);  break;
                        case 2:
                        theBall[3] = -1 * theBall[3];
                        theBall[4] = -1 * theBall[4];
                        break;
                        case 3:                             /* Goalie misses ball, continue play */
                        theBall[14] = 0;
                        break;
                        default:
                        break;
                    }

                    theBall[5] += 0x1000;

                    if( theBall[14] == 1 ) return true;
                }
            }
            else
            {
                theBall[14] = 0;
                if( (((plr[22] > 0)&&(plr[10]!=(7)))) ) return true;
            }

            if( pli == 1 )
            {
                int IMP;
                IMP = thePlayers[0][0][1] - plr[1];
                IMP = ((IMP>>8)*(IMP>>8))>>16;
                if( IMP < 20 )
                {
                    plr[2] = 128;
                }
            }

            boolean wasToce = (((plr[12] != 0)&&(plr[2] != 0)) && (theBall[2] > 98304));

            theBall[14] = 0;
            nLastTouchPlayer = plr[33];
            nLastTouchPlayerNum = plr[12];						// Save for possible owngoal
            m_goalieTouchedBall = (byte)nLastTouchPlayerNum;
            gameCollectID = -1;

            nPossesion = pli;
            theBall[11] = 1;
            theBall[12] = 0;
            theBall[3] = 0;
            theBall[4] = 0;
            theBall[5] = 0;
            plr[14] = 1;			// Trigger possesion mode

            playerMain[nPossesion] = plr;
            ResetPassingTargets();

            if( (nPossesion ==0) && !wasToce )
            {
                canChangePlayer = false;
            }

            // Ball taken high by an outfield player: shoot straight away
            if(wasToce)
            {
                Player_Shoot(plr,pli,5,true);			// Go for goal
                plr[11] = 3;
                return true;
            }
            theBall[2] = 0;

            if(plr[12] == 0) // if a true goalie
            {
                if( (m_gameState&0x100800) != 0 )
                {
                    theBall[0] = plr[0];
                    theBall[1] = plr[1]-(3<<16);

                    if( (plr[10] >= 39) && (plr[10] <= 42) )
                    {
                        if (m_menuSystem.gdLanguage==0) { }
                    }
                }
                else
                {
                    int pstN = 16;

                    if( theTeams[nPossesion][6] == 1 ) pstN = 32 - pstN;

                    theBall[9] = 12;						// Hardcoded values in goalie case
                    theBall[10] = pstN;
                    wasToce = ((plr[10]<39)||(plr[10]>42));
                    Team_SetState(theTeams[0], 10, wasToce );
                    Team_SetState(theTeams[1], 10, wasToce );
                    m_gameState = (1<<13);							// GoalKick state

                    if( !wasToce )
                    {
                        if (m_menuSystem.gdLanguage==0) { }
                    }
                }
            }
            else
            {
                if(plr[16] != 1)
                    Player_SetState(plr, theTeams[nPossesion], 0, 0, 8);	/* take possesion */
            }

            return false;
        }


/**************************************************************************************************
  gameSetNoPossesion: Releases the ball from the player holding it, if any.
  **************************************************************************************************/
		
        private static void gameSetNoPossesion()
        {

            int nPLTeam = nPossesion;

            if(theBall[11] == 1)
            {
                 canChangePlayer = true;	// Allow easy rebound tacklers

                 theBall[3] = theBall[4] = theBall[5] = 0;

                 theBall[11] = 0;
                 playerMain[nPLTeam][14] = 0;

                 gameCollectTimer = 5;
                 gameCollectID = playerMain[ nPLTeam ][7];
            }
        }

        public static void DrawSprite2(Graphics g, Image img, byte plane[], int sprite_num, int x, int y, boolean singleplanecolour)
        {
            int planeptr = sprite_num*(singleplanecolour ? 8/2 : 12/2);
            if (!singleplanecolour)
            {
                x -= (plane[planeptr + 4] & 0xff);
                y -= (plane[planeptr + 5] & 0xff);
            }
            g.setClip(x, y, (plane[planeptr + 0] & 0xff), (plane[planeptr + 1] & 0xff));
            g.drawImage(img, x-(plane[planeptr + 2] & 0xff), y-(plane[planeptr + 3] & 0xff), Graphics.TOP|Graphics.LEFT);
        }

        private static void DrawSprite3(Graphics g, Image img, short plane[], int sprite_num, int x, int y, boolean singleplanecolour)
        {
            int planeptr = sprite_num*(singleplanecolour ? 8/2 : 12/2);
            if (!singleplanecolour)
            {
                x -= plane[planeptr + 4];
                y -= plane[planeptr + 5];
            }
            g.setClip(x, y, plane[planeptr + 0], plane[planeptr + 1]);
            g.drawImage(img, x-plane[planeptr + 2], y-plane[planeptr + 3], Graphics.TOP|Graphics.LEFT);
        }

/**************************************************************************************************
 * HumanSelectPlayer: Collects the human team's players near the ball, sorted by distance.
 **************************************************************************************************/
	private static void HumanSelectPlayer( )
	{
		int nRef;
		int nPls,nPlr;

			// Set timeout amount
		    cyclePlayerSelectIndex = 1;
		    selectHumanDefenceTimer = 27;

		nPls = 1;
		// High distance in slot 0
	    cyclePlayerSelectArray[0] = 500;

	    nPlr = theBall[0]>>16;
	    nRef = (theBall[1]>>16) - 15*thePlayers[0][0][24];

	// Selectable: not sent off, free, distance^2 < 1600
	    for(int nQuery=1; nQuery<11; nQuery++)
	    {
			int nQPlayer[] = thePlayers[0][nQuery];
			if( (nQPlayer[32] != (4)) && (nQPlayer[22] == 0) )
			{
				int dist = ((nQPlayer[0]>>16) - nPlr)*((nQPlayer[0]>>16) - nPlr)
					+ ((nQPlayer[1]>>16) - nRef)*((nQPlayer[1]>>16) - nRef);
				if( dist < 1600 )
				{
					cyclePlayerSelectIDs[ nPls ] = nQuery;		// Possible control here
					cyclePlayerSelectArray[ nPls ] = dist;
					nPls++;
				}
			}
	    }
	    cyclePlayerSelectMaxIndex = nPls;

	    if( nPls == 1 ) return;

	// Sort array
	    InsertionSort( nPls, cyclePlayerSelectArray, cyclePlayerSelectIDs );

	    if( cyclePlayerSelectMaxIndex > 4 ) cyclePlayerSelectMaxIndex = 4;
	}

/**************************************************
 * InsertionSort: Sorts componentArray[1..max-1] ascending,
 *					moving the slot array elements along with it.
 **************************************************/

public static void InsertionSort( int max, int componentArray[], int slot[] )
	{
	        for( int insertno = 2; insertno < max; insertno++ )
	        {
	          int loop = componentArray[ insertno ];
	          int temp2 = slot[ insertno ];
	          int temp3;

	          for( temp3 = insertno-1; (temp3>0) && (componentArray[ temp3 ] > loop); temp3-- )
	          {
	            componentArray[ temp3+1 ] = componentArray[ temp3 ];
	            slot[ temp3+1 ] = slot[ temp3 ];
	          }

	          componentArray[ temp3+1 ] = loop;
	          slot[ temp3+1 ] = temp2;
	        }
	}

/***************************************************************************
// CalcSetPeiceTarget:
// Chooses the target player for a set peice, or moves it in a direction request.
***************************************************************************/

	private static void CalcSetPeiceTarget(int team, int k2, int dir )
	{
		int nPlr,nRef;
		setPeiceTimer++;

		if( setPeiceTimer < 18 )
		{
			setPeiceTarget = -1;
			return;
		}

		if( setPeiceTimer == 18 )
		{
			nRef = thePlayers[team][k2][0];
			if( (team == 1) && ((((getRandom())&0xff)) > 64) ) nRef = 48<<16;
			nPlr = thePlayers[team][k2][1];
			int best = 0;
			int bestDist = Integer.MAX_VALUE;
	
			for(int nQuery2=1; nQuery2<11; nQuery2++)
			{
				if( (nQuery2 != k2) && (thePlayers[team][nQuery2][32] < 3) )	//  snt off
				{
					int dx = (thePlayers[team][nQuery2][0] - nRef)>>16;
					int dy = (thePlayers[team][nQuery2][1] - nPlr)>>16;
					int oldDist = dx*dx + dy*dy;
					if(oldDist < bestDist)
					{
						bestDist = oldDist;
						best = nQuery2;
					}
				}
			}
			setPeiceTarget = best;
			return;
		}

		if( ((dir&0xf) != 0) && (team != 1) )
		{
			int oTarg = setPeiceTarget;
			nRef = thePlayers[team][oTarg][0]>>16;
			nPlr = thePlayers[team][oTarg][1]>>16;
	
			int divX = 1;
			int divY = 1;
			int changeAB = 0;
	
			if( dir == 1 ) divX = -4;
			if( dir == 2 ) divX = 4;
			if( dir == 4 ) { divY = 4; changeAB = 1; }
			if( dir == 8 ) { divY = -4; changeAB = 1; }

			int best = -1;
			int bestDist = Integer.MAX_VALUE;
			for(int nQuery2=1; nQuery2<11; nQuery2++)
			{
				if( (nQuery2 != k2) && (nQuery2 != oTarg) && (thePlayers[team][nQuery2][32] < 3) )
				{
					int dx = ((thePlayers[team][nQuery2][0]>>16) - nRef)/divX;
					int dy = ((thePlayers[team][nQuery2][1]>>16) - nPlr)/divY;
					int temp3;
					if(changeAB == 0)
						temp3 = dx;
					else
						temp3 = dy;
					if(temp3 > 0)			// Only players in the requested direction
					{
						int dist = dx*dx + dy*dy;
						if(dist < bestDist)
						{
							best = nQuery2;
							bestDist = dist;
						}
					}
				}
			}
			if(best != -1) setPeiceTarget = best;
			return;
		}
	}
/***********************************************************
// GetSetPeiceTaker:
// Returns the player chosen to receive a set peice, or -1
// while none is chosen yet.
***********************************************************/

	private static int GetSetPeiceTaker( int plr[], int team, int a )
	{
		int	nClonePresent = -1;

		if(!refereeOn)
		{
			if( team == 0 )						/// Player takes set-peice
			{
				markerPlr = plr[12];

				CalcSetPeiceTarget(0, markerPlr, m_joystick );

				if((m_joystick&0x10)!=0) nClonePresent = setPeiceTarget;
				m_joystick = 0;
			}
			else						/// Computer takes set peice
			{
				CalcSetPeiceTarget(1, plr[12], 0 );
				if( theTeams[0][5]+theTeams[1][5] >= a )
					nClonePresent = setPeiceTarget;
			}
		}
		return nClonePresent;
	}

/**********************************************************************************
// SetChaseOrChallenge:
// Wraps up the sequential code to either chase for possesion or challenge for it
// Does not change which team has possesion
// ARGS:
//	int teamN		- obv.
//	int playerID		- if -1 then do nothing else swap for teamN
//	int chaseOrCl		- state to set
**********************************************************************************/

    private static void SetChaseOrChallenge(int teamN, int playerID, int chaseOrCl)
    {
        if(playerID != -1)
        {
            if(playerMain[teamN][12] != playerID)
            {
                 if(playerMain[teamN][22] == 0)
                 Player_SetState(playerMain[teamN], theTeams[teamN], 0, 0, 3);

                playerMain[teamN] = thePlayers[teamN][playerID];
            }
            int theState = playerMain[teamN][10];
            if(!((theState == 10)||(theState==11)||(theState==18)||(theState==19)||(theState==30)||(theState==7)||(theState==38)||(theState==44)))
                Player_SetState(playerMain[teamN], theTeams[teamN], 0, 0, chaseOrCl);
        }
    }

}
