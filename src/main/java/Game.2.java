import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game extends Canvas implements Runnable
	{

	// =============================================
	// Variables
	// =============================================
	private static int[] tempStore;
	private static byte[] penresults = new byte[ 10 ];
	private static boolean matchInPenalties;

	// Core objects
	private static int[] theBall;

	// Teams
	private static int[][] playerMain;								// the player being controlled by the user
	public static int[][] theTeams;									// 0-team number , 1-formation , 4-team state
																	// 5-players out of play , 6-side (0/1) , 8-goals scored
																	// 9..-player positions
	public static int[][][] thePlayers;
	private static byte[][] formationX;
	private static byte[][] formationY;

	/** Game specific variables needed by mutiple functions. */
	private static int nPossesion = 0;
	public static byte[] tempDataBuff;

	private static int shortPassTarget;
	private static int longPassTarget;
	private static int sentOffPlayer;
	private static int sentOffTeam;
	private static int nScoredPlayerNum;
	private static int matchHomeTeam;
	private static int setPeiceTimer;
	private static boolean gameForceHumanPlayerSelect;
	public static SmallMenuSystem m_menuSystem;

	//Menu images
	private static Image menuCheckImage;
	private static byte[] menuCheckImageOffsets;

	public static int m_masterState;

	private static boolean buttonThroughAvailable = false;

	// Arctangent lookup table
	private static byte[] atantab;

	// =============================================
	// Methods
	// =============================================

	private static Image tiledBgChars;
	private static Image tiledBgImg;
	private static short[] tiledBgMap;
	private static int tiledBgWidth;
	private static int tiledBgHeight;
	private static int tiledBgLastX;
	private static int tiledBgLastY;
	private static Graphics tiledBgGraphics;

	// The background is cached in a 368x432 wrap-around image; when scrolling by at most
	// one tile only the newly exposed tile column/row is redrawn, otherwise everything is.
	private static void tiledBackgroundDraw( int cx , int cy , Graphics g )
		{
		if( cx >= ( tiledBgWidth << 4 ) - 352 )
			cx = ( tiledBgWidth << 4 ) - 352 - 1;
		if( cx < 0 )
			cx = 0;
		if( cy >= ( tiledBgHeight << 4 ) - 416 )
			cy = ( tiledBgHeight << 4 ) - 416 - 1;
		if( cy < 0 )
			cy = 0;

		int tileX = cx;
		int tileY = cy;

		Graphics gameScreenBg = tiledBgGraphics;

		int realTx = tileX % 368;
		int realTy = tileY % 432;

		int distX = tileX - tiledBgLastX;
		int distY = tileY - tiledBgLastY;
		if( distX < 0 )
			distX = -distX;
		if( distY < 0 )
			distY = -distY;
		if( distX <= 16 && distY <= 16 )
			{
			if( ( tileX >> 4 ) != ( tiledBgLastX >> 4 ) )
				{
				int rtx = realTx >> 4 << 4;
				int rty = realTy & 0xfffffff0;

				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 );

				if( tileX > tiledBgLastX )
					{
					rtx += 352;
					if( rtx >= 368 )
						rtx -= 368;
					tile += 22;
					}

				for( int y = 0 , tmpTile = tile ; y < 27 ; y++ , tmpTile += tiledBgWidth )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rty += 16;
					if( rty >= 432 )
						rty = 0;
					}
				}

			if( ( tileY >> 4 ) != ( tiledBgLastY >> 4 ) )
				{
				int rtx = realTx >> 4 << 4;
				int rty = realTy & 0xfffffff0;

				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 );

				if( tileY > tiledBgLastY )
					{
					rty += 416;
					if( rty >= 432 )
						rty -= 432;
					tile += 26 * tiledBgWidth;
					}

				for( int x = 0 , tmpTile = tile ; x < 23 ; x++ , tmpTile++ )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rtx += 16;
					if( rtx >= 368 )
						rtx = 0;
					}
				}
			}
		else
			{
			int rtx = realTx >> 4 << 4;
			int rty = realTy & 0xfffffff0;

			for( int x = 0 ; x < 23 ; x++ )
				{
				int tile = ( tileY >> 4 ) * tiledBgWidth + ( tileX >> 4 ) + x;

				for( int y = 0 , tmpTile = tile ; y < 27 ; y++ , tmpTile += tiledBgWidth )
					{
					int rpos = ( tiledBgMap[ tmpTile ] & 0xffff ) << 4;

					gameScreenBg.setClip( rtx , rty , 16 , 16 );
					gameScreenBg.drawImage( tiledBgChars , rtx - ( ( rpos >> 8 ) << 4 ) , rty - ( rpos & 0x000000ff ) , Graphics.TOP | Graphics.LEFT );

					rty += 16;
					if( rty >= 432 )
						rty = 0;
					}

				rtx += 16;
				if( rtx >= 368 )
					rtx = 0;
				}
			}

		g.drawImage( tiledBgImg , -realTx , -realTy , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx + 368 , -realTy , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx , -realTy + 432 , Graphics.TOP | Graphics.LEFT );
		g.drawImage( tiledBgImg , -realTx + 368 , -realTy + 432 , Graphics.TOP | Graphics.LEFT );

		tiledBgLastX = tileX;
		tiledBgLastY = tileY;
		}

	private static int sqrtRout( int n )
		{
		if( n <= 0 )
			return 1;
		int m = n;
		while( true )
			{
			final int g = m;
			m = g + n / g >> 1;

			if( m >= g || m <= 0 )
				return m; // Stop once the estimate no longer decreases or leaves the positive range
			}
		}

	private static int atanRout( int x , int y )
		{
		int i = 0;
		if( x < 0 )
			{
			i |= 0x100;
			x = -x;
			}
		if( y < 0 )
			{
			i |= 0x80;
			y = -y;
			}
		if( x == y )
			return atantab[ 512 + ( i >> 6 ) ] & 255;
		if( y < x )
			{
			i |= 0x40;
			int h = x;
			x = y;
			y = h;
			}
		if( y == 0 )
			return atantab[ i ] & 255;
		return atantab[ ( x << 6 ) / y + i ] & 255;
		}

	private static void drawScores( Graphics g , int x , int y )
		{
		int first, second;

		if( matchInPenalties || m_masterState == 9 )
			{
			first = 0;
			second = 1;
			}
		else
			{
			first = matchHomeTeam;
			second = matchHomeTeam ^ 1;
			}

		int s1 = theTeams[ first ][ 8 ];
		int s2 = theTeams[ second ][ 8 ];

		for( int i = 0 ; i < 13 ; i++ )
			tempDataBuff[ i ] = ' ';

		for( int i = 0 ; i < 3 ; i++ )
			{
			tempDataBuff[ i ] = m_menuSystem.m_menuShortTeamNames[ first ][ i + 1 ];
			tempDataBuff[ i + 10 ] = m_menuSystem.m_menuShortTeamNames[ second ][ i + 1 ];
			}

		tempDataBuff[ 5 ] = ( byte ) ( '0' + ( s1 % 10 ) );
		if( s1 >= 10 )
			tempDataBuff[ 4 ] = ( byte ) ( '0' + ( s1 / 10 ) );

		tempDataBuff[ 6 ] = '-';

		int i = 7;

		if( s2 >= 10 )
			{
			tempDataBuff[ 7 ] = ( byte ) ( '0' + ( s2 / 10 ) );
			i = 8;
			}
		else
			{
			if( matchInPenalties || m_masterState == 9 )
				i = 8;
			}

		tempDataBuff[ i ] = ( byte ) ( '0' + ( s2 % 10 ) );

		tempDataBuff[ 13 + i ] = 0;

		if( matchInPenalties || m_masterState == 9 )
			{
			m_menuSystem.drawString( g , tempDataBuff , 0 , 3 , 5 , y - 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 10 , 3 , 5 , m_menuSystem.m_fontImageOffsets[ 376 + 1 ] + y + 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 4 , 2 , 30 , y - 3 , Graphics.TOP | Graphics.LEFT );
			m_menuSystem.drawString( g , tempDataBuff , 7 , 2 , 30 , m_menuSystem.m_fontImageOffsets[ 376 + 1 ] + y + 3 , Graphics.TOP | Graphics.LEFT );

			y += 4;
			int h = 15;
			for( i = 9 ; i >= 0 ; --i )
				{
				int checkImageNum = penresults[ 9 - i ];

				if( checkImageNum == -1 )
					{
					checkImageNum = 0;
					}
				else if( checkImageNum == 1 )
					{
					checkImageNum = 2;
					}
				else if( checkImageNum == 0 )
					{
					checkImageNum = 1;
					}

				DrawSprite2( g , menuCheckImage , menuCheckImageOffsets , checkImageNum , x + 105 - 2 - ( ( i >> 1 ) + 1 ) * ( menuCheckImageOffsets[ 0 ] + 1 ) , y + 2 + 2 + ( ( i & 1 ) ^ 1 ) * h , true );
				}
			}
		else
			{
			m_menuSystem.drawString( g , tempDataBuff , 0 , 13 , x , y , Graphics.TOP | Graphics.LEFT );
			}
		}

	private static void Team_Init( int[] team , int opponent , int kickOff )
		{
		team[ 0 ] = opponent;

		team[ 6 ] = kickOff;
		team[ 4 ] = 0;
		team[ 3 ] = 0;

		formationInstCreate( team , formationX , formationY );
		formationInstGetPositions( team[ 1 ] , tempDataBuff );
		// Initialise all the players

		for( int j = 0 ; j < 11 ; j++ )
			{
			if( thePlayers[ opponent ][ j ][ 32 ] != 3 )
				Player_Init( thePlayers[ opponent ][ j ] , team , j );
			else
				Player_SetState( thePlayers[ opponent ][ j ] , theTeams[ opponent ] , 0 , 0 , 45 );
			thePlayers[ opponent ][ j ][ 15 ] = tempDataBuff[ j ];
			}
		}

	private static void Team_ReInit( int[] team , int opponent )
		{
		boolean anyPlayerOnPitch = false;

		formationInstCreate( team , formationX , formationY );
		formationInstGetPositions( team[ 1 ] , tempDataBuff );

		// Initialise all the players
		for( int j = 0 ; j < 11 ; j++ )
			{
			thePlayers[ opponent ][ j ][ 15 ] = tempDataBuff[ j ];
			if( thePlayers[ opponent ][ j ][ 10 ] != 3 )
				{
				anyPlayerOnPitch = true;
				}
			}

		// If no player is left in play during a free ball, place a player
		// beside the ball and send him back into play.
		if( !anyPlayerOnPitch && team[ 4 ] == 9 )
			{
			if( nPossesion == opponent )
				{
				int j = Team_FindPlayer( opponent , 5 );

				int newX;

				if( theBall[ 0 ] < 3145728 )
					newX = theBall[ 0 ] - 131072;
				else
					newX = theBall[ 0 ] + 196608;

				Player_SetPosition( thePlayers[ opponent ][ j ] , newX , theBall[ 1 ] );
				Player_SetState( thePlayers[ opponent ][ j ] , team , 0 , 0 , 23 );
				}
			}
		}

	private static int Team_FindPlayer( int nTeamNum , int nPlayerNum )
		{
		int oppoGK;

		if( ( theBall[ 0 ] < 3145728 && theTeams[ nTeamNum ][ 6 ] == 1 ) || ( theBall[ 0 ] > 3145728 && theTeams[ nTeamNum ][ 6 ] == 0 ) )
			oppoGK = nPlayerNum + 1;
		else
			oppoGK = nPlayerNum - 1;

		int replaceWith = -1;
		int replaceWithStd = -1;
		for( int n = 0 ; n < 11 ; n++ )
			{
			if( thePlayers[ nTeamNum ][ n ][ 32 ] < 3 )
				{
				if( thePlayers[ nTeamNum ][ n ][ 15 ] == oppoGK )
					{
					replaceWith = n;
					}

				if( thePlayers[ nTeamNum ][ n ][ 15 ] == nPlayerNum )
					{
					replaceWithStd = n;
					}
				}
			}

		if( replaceWith == -1 )
			replaceWith = replaceWithStd;
		if( replaceWith == -1 )
			replaceWith = 9;
		return replaceWith;
		}

	private static void Team_SetExclusionRunPos( int[][] players , int[] team , boolean bForceImmediate )
		{
		boolean bKGPlaced = false;
		boolean placedOne = false;

		boolean cornerRuns = false;

		if( team[ 4 ] == 12 )
			cornerRuns = true;

		int teamNum = team[ 0 ];
		int oppo = ( nPossesion << 1 ) + teamNum;

		byte[] arraySrc = formationX[ theBall[ 9 ] ];
		byte[] arraySrcY = formationY[ theBall[ 10 ] ];

			{
			for( int n = 0 ; n < 11 ; ++n )
				{
				tempStore[ 0 ] = arraySrc[ oppo + ( n << 2 ) ] & 0xFF;
				tempStore[ 0 ] <<= 16;
				tempStore[ 1 ] = arraySrcY[ oppo + ( n << 2 ) ] & 0xFF;
				tempStore[ 1 ] <<= 16;

				if( n != 0 && ( nPossesion != teamNum || cornerRuns == true ) )
					gameAdjustExclusionZone( tempStore , cornerRuns ? 1 : 0 );

				if( bForceImmediate )
					{
					int runType = players[ n ][ 10 ];
					if( runType != 13 && runType != 12 && runType != 27 && runType != 26 && runType != 32 && runType != 23 && runType != 22 && runType != 33
							&& runType != 28 && players[ n ][ 32 ] != 3 && players[ n ][ 32 ] != 2 && players[ n ][ 32 ] != 4 )
						{
						Player_SetPosition( players[ n ] , tempStore[ 0 ] , tempStore[ 1 ] );
						Player_SetState( players[ n ] , team , 0 , 0 , 3 );
						placedOne = true;
						}
					else if( runType == 22 || runType == 12 || runType == 26 || runType == 32 || runType == 28 )
						{
						Player_SetPosition( players[ n ] , players[ n ][ 0 ] + players[ n ][ 6 ] * players[ n ][ 3 ] , players[ n ][ 1 ] + players[ n ][ 6 ] * players[ n ][ 4 ] );
						Player_SetState( players[ n ] , team , 0 , 0 , players[ n ][ 11 ] );
						placedOne = true;
						}
					if( players[ n ][ 10 ] == 23 )
						{
						bKGPlaced = true;
						}
					}
				else
					{
					Player_SetState( players[ n ] , team , tempStore[ 0 ] , tempStore[ 1 ] , 4 );
					}
				}
			}

		// If nobody is already returning to the ball during a free ball, place a player
		// beside the ball and send him back into play.
		if( bForceImmediate && !bKGPlaced && team[ 4 ] == 9 )
			{
			if( nPossesion == teamNum )
				{
				int j = Team_FindPlayer( teamNum , 5 );

				int newX;

				if( theBall[ 0 ] < 3145728 )
					newX = theBall[ 0 ] - 131072;
				else
					newX = theBall[ 0 ] + 196608;

				if( placedOne )
					{
					Player_SetPosition( players[ j ] , newX , theBall[ 1 ] );
					Player_SetState( players[ j ] , team , 0 , 0 , 23 );
					}
				}
			}
		}

	private static void Team_SetState( int[] team , int state , boolean resetFocus )
		{
		int opponent = team[ 0 ];
		int[][] players = thePlayers[ opponent ];

		team[ 4 ] = state;

		// Number of players out of play
		int num = 0;
		for( int n = 0 ; n < 11 ; n++ )
			{
			if( players[ n ][ 32 ] < 3 )
				continue;
			num++;
			}

		team[ 5 ] = num;

		switch( state )
			{

			case 0:
			{
			ResetPassingTargets();
			formationInstGetTunnelStartPositions( team );
			for( int n = 0 ; n < 11 ; n++ )
				{
				if( players[ n ][ 32 ] >= 3 )
					continue;
				Player_SetState( players[ n ] , team , 0 , 0 , 0 );
				Player_SetPosition( players[ n ] , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] );
				}
			formationInstGetTunnelDestPositions( team );

			int opponen = team[ 0 ];

			for( int n = 0 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 3 )
					continue;
				Player_RunTo( players[ n ] , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , n );
				}

			formationInstGetKickOffPositions( team , nPossesion , true , false );
			playerMain[ opponen ] = players[ 10 ];
			}
			break;

			case 1:
			{
			formationInstGetKickOffPositions( team , nPossesion , true , false );

			for( int n = 0 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 4 )
					continue;

				Player_SetState( players[ n ] , team , 0 , 0 , 1 );
				}

			playerMain[ opponent ] = players[ 10 ];
			}
			break;

			case 2:
			{
			ResetPassingTargets();
			for( int n = 0 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}

			if( nPossesion == opponent )
				{
				int nKeeperPositionType = 7;
				Player_SetState( players[ 9 ] , team , 0 , 0 , nKeeperPositionType );
				Player_SetState( players[ 10 ] , team , 0 , 0 , 2 );
				players[ 10 ][ 27 ] = 9;
				players[ 10 ][ 26 ] = 9;
				players[ 9 ][ 27 ] = -1;
				players[ 9 ][ 26 ] = -1;
				if( nPossesion == 0 )
					{
					longPassTarget = 9;
					shortPassTarget = 9;
					}
				}

			playerMain[ opponent ] = players[ 10 ];
			}
			break;

			case 3:
			{
			// The scorer and players 5-10 head either to the scorer's spot
			// or to a random spot at the edge of the pitch.
			int nYRise = 0;
			int nG = getRandom() & 255;

			if( nG > 128 )
				{
				nYRise = ( ( players[ nScoredPlayerNum ][ 0 ] ) >> 16 );
				nG = ( ( players[ nScoredPlayerNum ][ 1 ] ) >> 16 );
				}
			else
				{
				nYRise = 48;

				nYRise = ( nG * nYRise ) >> 8;

				if( ( players[ nScoredPlayerNum ][ 0 ] ) < 3145728 )
					nYRise++;
				else
					nYRise = 95 - nYRise;

				nG = 1;
				if( team[ 6 ] == 1 )
					nG = 160 - nG;
				}

			nYRise <<= 16;
			nG <<= 16;

			Player_SetState( players[ nScoredPlayerNum ] , team , nYRise , nG , 4 );

			players[ nScoredPlayerNum ][ 6 ] -= nScoredPlayerNum;

			for( int n = 5 ; n < 11 ; ++n )
				{
				if( players[ n ][ 32 ] >= 4 )
					continue;
				Player_SetState( players[ n ] , team , nYRise , nG , 4 );
				players[ n ][ 6 ] -= n;
				}
			}
			break;

			case 4:
			{
			for( int n = ( ( resetFocus ) ? 0 : 1 ) ; n < 11 ; n++ )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}
			}
			break;

			case 5:
			{
			formationInstGetTunnelDestPositions( team );
			for( int n = 0 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 21 );

				players[ n ][ 11 ] = 21;
				}
			formationInstGetTunnelStartPositions( team );
			}
			break;

			case 7:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion == opponent )
				{
				int runTo = 12;
				int j = Team_FindPlayer( opponent , 5 );
				int offset = 131072;
				if( theBall[ 0 ] < 48 )
					offset = 65536;

				setPeiceTimer = 0;

				Player_SetState( players[ j ] , team , theBall[ 0 ] + offset , theBall[ 1 ] , runTo );
				playerMain[ opponent ] = players[ j ];
				}
			}
			break;

			case 8:
			{
			int offs = ( nPossesion << 1 ) + opponent;
			formationInstGetKickOffPositions( team , nPossesion , false , false );

			for( int n = 1 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 4 );
				}

			// allocate a player to run for da ball
			int j = 0;
			if( nPossesion == opponent )
				{
				setPeiceTimer = 0;
				int ybud = ( players[ j ][ 24 ] << 2 ) << 16;
				int cy = theBall[ 1 ] - ybud;
				Player_SetState( players[ j ] , team , theBall[ 0 ] , cy , 14 );
				playerMain[ opponent ] = players[ j ];
				// the other player stands by...
				playerMain[ 1 - opponent ] = players[ 10 ];
				gameForceHumanPlayerSelect = true;
				}
			}
			break;

			case 9:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion == opponent )
				{
				int runTo = 22;
				int j = Team_FindPlayer( opponent , 5 );

				setPeiceTimer = 0;

				int offset;
				if( theBall[ 0 ] < 3145728 )
					offset = theBall[ 0 ] - 131072;
				else
					offset = theBall[ 0 ] + 196608;

				Player_SetState( players[ j ] , team , offset , theBall[ 1 ] , runTo );
				playerMain[ opponent ] = players[ j ];
				}
			}
			break;

			case 10:
			{
			int offs = ( nPossesion << 1 ) + opponent;
			formationInstGetKickOffPositions( team , nPossesion , false , false );

			for( int n = 1 ; n < 11 ; ++n )
				{
				Player_SetState( players[ n ] , team , team[ 9 + ( n << 1 ) + 0 ] , team[ 9 + ( n << 1 ) + 1 ] , 4 );
				}

			if( nPossesion == opponent && resetFocus )
				{
				int cy = 10;
				if( team[ 6 ] == 0 )
					cy = 160 - cy;

				setPeiceTimer = 0;
				Player_SetState( players[ 0 ] , team , 3145728 , cy << 16 , 24 );
				playerMain[ opponent ] = players[ 0 ];
				}
			}
			break;

			case 11:
			{
			Team_SetExclusionRunPos( players , team , false );
			buttonThroughAvailable = true;

			if( nPossesion != opponent )
				{
				buildWall( opponent );
				break;
				}

			int j = Team_FindPlayer( opponent , 5 );
			setPeiceTimer = 0;
			Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] - ( players[ j ][ 23 ] << 16 ) , 26 );
			playerMain[ opponent ] = players[ j ];
			}
			break;

			case 12:
			{
			Team_SetExclusionRunPos( players , team , false );
			if( nPossesion == opponent )
				{
				int j = Team_FindPlayer( opponent , 9 );
				int offset = -131072;
				if( team[ 6 ] == 0 )
					offset = -offset;

				Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] + offset , 28 );
				playerMain[ opponent ] = players[ j ];
				}
			}
			break;

			case 13:
			{
			for( int n = 10 ; n >= 0 ; --n )
				{
				Player_SetState( players[ n ] , team , 0 , 0 , 3 );
				}
			if( sentOffTeam == opponent )
				Player_SetState( players[ sentOffPlayer ] , team , -( 20 << 16 ) , ( 80 << 16 ) , 4 );
			}
			break;

			case 14:
			{
			Team_SetPenaltiesRunPos( players , team );
			if( nPossesion == opponent )
				{
				int j = Team_FindPlayer( opponent , 9 );

				// replace 'j' with someone else
				Player_Init( players[ j ] , team , j );

				players[ j ][ 0 ] = 3145728;
				players[ j ][ 1 ] = 7864320;

				Player_SetState( players[ j ] , team , theBall[ 0 ] , theBall[ 1 ] - 3 , 28 );
				playerMain[ opponent ] = players[ j ];
				}
			}
			break;

			default:
				break;
			}
		}
	}
