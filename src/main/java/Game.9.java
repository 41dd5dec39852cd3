import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game extends Canvas implements Runnable {
  private static int[] runpingpong = { 0, 1, 2, 1 };
  public static int m_joystick;
  public static SmallMenuSystem m_menuSystem;
  public static DDLSound m_soundInst;
  private static int m_gameTimer;
  private static int m_gameState;
  public static int m_masterState;
  private static int m_gameNextState;
  private static int m_gameNextTState;
  private static int m_RedCardedTimer;
  private static Image plr1Image;
  private static Image plr2Image;
  private static short[] plrImageOffset;
  private static Image goalieImage;
  public static Image winnerRef_Spr;
  private static Image m_goalTargetSpr;
  private static Image ball_spr;
  private static Image marker_spr;
  private static byte[] markerImageOffset;
  private static boolean matchInPenalties;
  private static int m_goalieActionInPenalties = -1;
  private static int matchPenCount;
  public static int penNumPlayers;
  private static int[] goalYPositions = { 432, 464, 112, 136 };
  private static int[] cornerflagpositionsX = { 128, 898, 1406, 2176 };
  private static int[] cornerflagpositionsY = { 352, 544, 32, 224 };
  private static Image cornerflag_Spr;
  private static byte cornerflagAnimFrame;
  private static int PenaltyXAim;
  private static int PenaltyYAim;
  private static int[] Pentaker = { 10, 10 };
  private static byte[] penresults = new byte[10];
  private static short[] goalPitchPos = { 426, 392, 424, 390, 1733, 56, 1731, 55 };
  private static int[] theBall;
  private static int oldballx;
  private static int oldbally;
  private static int ballRollDirection;
  public static int[][] theTeams;
  public static int[][][] thePlayers;
  private static int nPossesion;
  private static byte[] spriteSortTable;
  private static short[] actionReplayBuffer;
  private static int actionReplayOffset;
  private static byte actionReplayFlag;
  private static int shortPassTarget;
  private static int longPassTarget;
  private static int crosstoPlayer;
  private static boolean throughballavailable;
  private static int markerlongPassXpos;
  private static int markerlongPassYpos;
  private static int markerlongPassDir;
  private static int markershortPassXpos;
  private static int markershortPassYpos;
  private static int markershortPassDir;
  private static int markerHumanControlPlayerXpos;
  private static int markerHumanControlPlayerYpos;
  private static int markerHumanControlPlayerDir;
  private static int moveBitArray;
  private static int scrollPosX;
  private static int scrollPosZ;
  private static int scrollOffsetX;
  private static int scrollOffsetY;
  private static int markerPlr;
  private static int touchLineStore;
  private static int sentOffPlayer;
  private static int sentOffTeam;
  private static boolean canCollectBall;
  private static int gameBallInPlay;
  private static int nLastTouchPlayer;
  private static int nScoredPlayerNum;
  private static int matchTimer;
  private static int matchPeriod;
  private static int matchHalf;
  private static int matchType;
  public static boolean matchOntoPitch;
  private static boolean refereeOn;
  private static int refereeTimer;
  private static int setPeiceTarget;
  private static int setPeiceTimer;
  private static boolean ballfree;
  private static int crossImageCounter;
  private static int crossImageTimer;
  private static int[] sintab;
  
  public static void gameDraw(Graphics g) {
    int viewX = 0;
    int aimtarget = 0;
    scrollOffsetY = 0;
    if (m_gameState >= 4096) {
      int focusX = theBall[0];
      int focusY = theBall[1];
      scrollOffsetX = 0;
      if (m_gameState == 262144) {
        if (theTeams[nPossesion][6] == 1) {
          scrollOffsetY = 1048576;
        } else {
          scrollOffsetY = -1048576;
        } 
      } else if (theTeams[nPossesion][6] == 1) {
        scrollOffsetY = 393216;
      } else {
        scrollOffsetY = -393216;
      } 
      if ((m_gameState & 0x13E000) != 0 && nPossesion == 0 && setPeiceTarget != -1 && 
        setPeiceTimer >= 18) {
        focusX = thePlayers[0][setPeiceTarget][0];
        focusY = thePlayers[0][setPeiceTarget][1];
      } 
      viewX = focusX + scrollOffsetX;
      aimtarget = focusY + scrollOffsetY;
    } else {
      viewX = theBall[6] + scrollOffsetX;
      aimtarget = theBall[7] + scrollOffsetY;
      int[] player = thePlayers[nPossesion][10];
      if (m_gameState == 32) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0)
          Ball_OutOfPlay(touchLineStore); 
      } else if (m_gameState == 2) {
        if (!matchOntoPitch) {
          player = null;
          viewX = theBall[0];
          aimtarget = theBall[1];
        } 
        if (m_joystick != 0 || SmallMenuSystem.gdMatchType == 0) {
          Team_SetKickOffPos(theTeams[0]);
          Team_SetKickOffPos(theTeams[1]);
          int ii = thePlayers[nPossesion][10][0];
          int jj = thePlayers[nPossesion][10][1];
          scrollPosX = (ii + jj >> 13) + 128;
          scrollPosZ = (ii - jj >> 15) + 352;
        } 
        if (theTeams[0][5] == 11 && theTeams[1][5] == 11) {
          m_gameTimer = 10;
          m_gameState = 4;
        } 
      } else if (m_gameState == 4) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          matchOntoPitch = false;
          Team_SetState(theTeams[0], 2, false);
          Team_SetState(theTeams[1], 2, false);
          m_gameState = 4096;
          gameBallInPlay = 0;
          m_soundInst.playSound(0, false);
        } 
      } else if (m_gameState == 64) {
        player = thePlayers[nPossesion ^ 0x1][nScoredPlayerNum];
        m_gameTimer--;
        if (m_gameTimer < 0) {
          actionReplayFlag = 1;
          m_gameState = 128;
        } 
      } else if (m_gameState == 128) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          theBall[0] = 3145728;
          theBall[1] = 5242880;
          theBall[2] = 0;
          theBall[3] = 0;
          theBall[4] = 0;
          theBall[5] = 0;
          if (matchPeriod > 1 && theTeams[0][8] != theTeams[1][8]) {
            m_soundInst.playSound(1, false);
            m_joystick = 0;
            m_gameTimer = 72;
            Team_SetState(theTeams[0], 5, false);
            Team_SetState(theTeams[1], 5, false);
            m_gameState = 16;
          } else {
            Team_SetState(theTeams[0], 1, false);
            Team_SetState(theTeams[1], 1, false);
            m_gameState = 2;
          } 
        } 
      } else if (m_gameState == 16) {
        m_gameTimer--;
        if (m_gameTimer < 0 || (m_gameTimer < 54 && m_joystick != 0)) {
          if (matchPeriod == 1 && matchHalf == 1 && theTeams[0][8] == theTeams[1][8]) {
            // drawn after extra time: go to a penalty shoot-out
            penNumPlayers = 1;
            m_gameTimer = 0;
            matchPenCount = 0;
            penNumPlayers = 1;
            for (int pen = 0; pen < 10; pen++)
              penresults[pen] = -1; 
            matchInPenalties = true;
            m_goalieActionInPenalties = -1;
            Pentaker[0] = 10;
            Pentaker[1] = 10;
            m_gameState = 2048;
          } else if (matchHalf == 1 && (matchType != 5 || (matchType == 5 && theTeams[0][8] != theTeams[1][8]))) {
            setMasterState(7);
            return;
          } else {
            setMasterState(6);
            return;
          } 
        } 
      } else if ((m_gameState & 0x300) != 0) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0) {
          if (m_gameState == 512)
            thePlayers[sentOffTeam][sentOffPlayer][32] = 4; 
          if (SmallMenuSystem.gdLanguage == 0)
            m_soundInst.playSound(3, false); 
          Team_SetState(theTeams[0], m_gameNextTState, false);
          Team_SetState(theTeams[1], m_gameNextTState, false);
          m_gameState = m_gameNextState;
        } 
      } else if (m_gameState == 1024) {
        player = null;
        m_gameTimer--;
        if (m_gameTimer < 0)
          m_gameState = 262144; 
      } else if (m_gameState == 2048) {
        m_gameTimer--;
        if (m_gameTimer < 0) {
          nPossesion = matchPenCount & 0x1;
          // shoot-out decided: either sudden death is over or one side can no longer catch up
          if ((nPossesion == 0 && matchPenCount >= 10 && theTeams[0][8] != theTeams[1][8]) || (matchPenCount < 10 && (theTeams[nPossesion ^ 0x1][8] - theTeams[nPossesion][8] > (10 - matchPenCount + 1 >> 1) || theTeams[nPossesion][8] - theTeams[nPossesion ^ 0x1][8] > (10 - (matchPenCount + 1) + 1 >> 1)))) {
            m_joystick = 0;
            m_gameTimer = 72;
            m_gameState = 16;
            setMasterState(7);
            return;
          } 
          if (matchPenCount > 1) {
            // next taker, skipping sent-off players and wrapping round
            int taker = Pentaker[nPossesion];
            do {
              if (--taker < 0)
                taker = 10; 
            } while (thePlayers[nPossesion][taker][32] == 4);
            Pentaker[nPossesion] = taker;
          } 
          theBall[14] = 0;
          matchPenCount++;
          if (matchPenCount > 10 && (matchPenCount & 0x1) == 1) {
            System.arraycopy(penresults, 2, penresults, 0, 8);
            penresults[8] = penresults[9] = -1;
          } 
          gameBallInPlay = 1;
          theTeams[1][6] = nPossesion;
          theTeams[0][6] = nPossesion ^ 0x1;
          theBall[0] = 3080192;
          theBall[1] = 9502720;
          PenaltyXAim = 0;
          PenaltyYAim = 0;
          theBall[2] = theBall[5] = theBall[4] = theBall[3] = 0;
          Team_SetState(theTeams[0], 14, false);
          Team_SetState(theTeams[1], 14, false);
          thePlayers[nPossesion][0][1] = 110;
          m_gameState = 524288;
        } 
      } 
      if (player != null) {
        viewX = player[0];
        aimtarget = player[1];
      } 
    } 
    if (m_gameState == 4096) {
      SmallMenuSystem.gdMatchStats[12 + nPossesion]++;
      canCollectBall = true;
    } else if ((m_gameState & 0x100800) != 0) {
      canCollectBall = true;
    } else {
      canCollectBall = false;
    } 
    if (matchInPenalties) {
      viewX = 3145728;
      aimtarget = 10158080;
    } else if (m_gameState == 262144) {
      viewX = 3145728;
      if (theTeams[nPossesion][6] == 0) {
        aimtarget = 327680;
      } else {
        aimtarget = 10158080;
      } 
    } 
    if (viewX < 0)
      viewX = 0; 
    int ix = viewX;
    int jx = aimtarget;
    viewX = (ix + jx >> 13) + 128;
    aimtarget = (ix - jx >> 15) + 352;
    if (scrollPosX == 1073741824) {
      scrollPosX = viewX;
      scrollPosZ = aimtarget;
    } 
    int ibest = viewX - scrollPosX;
    int jbest = aimtarget - scrollPosZ;
    if (ibest * ibest + jbest * jbest <= 4225) {
      ibest >>= 1;
      jbest >>= 1;
    } 
    if (ibest > 16)
      ibest = 16; 
    if (jbest > 16)
      jbest = 16; 
    if (ibest < -16)
      ibest = -16; 
    if (jbest < -16)
      jbest = -16; 
    viewX = scrollPosX += ibest;
    aimtarget = scrollPosZ += jbest;
    viewX -= 176;
    aimtarget -= 208;
    if (viewX < 112)
      viewX = 112; 
    if (viewX >= 1856)
      viewX = 1855; 
    if (aimtarget < 0)
      aimtarget = 0; 
    if (aimtarget >= 160)
      aimtarget = 159; 
    actionReplayBuffer[actionReplayOffset + 0] = Short.MIN_VALUE;
    actionReplayBuffer[actionReplayOffset + 1] = (short)viewX;
    actionReplayBuffer[actionReplayOffset + 2] = (short)aimtarget;
    actionReplayBuffer[actionReplayOffset + 3] = 0;
    actionReplayOffset = (actionReplayOffset + 4) % 8000;
    tiledBackgroundDraw(viewX, aimtarget, g);
    int midx = (theBall[0] + theBall[1] >> 13) + 128 - viewX;
    int midy = (theBall[0] - theBall[1] >> 15) + 352 - aimtarget;
    if ((m_gameState & 0xC0000) != 0 && (nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2)) && theBall[1] >> 16 < 80) {
      g.setClip(0, 0, 
          352, 416);
      int penaimx = (96 + PenaltyXAim << 15) + 0;
      int penaimy = 0;
      int x = (penaimx + penaimy >> 13) + 128 - viewX;
      int y = (penaimx - penaimy >> 15) + 352 - aimtarget - (PenaltyYAim - 12);
      g.drawImage(m_goalTargetSpr, x, y, 33);
    } 
    if (midy >= 0 && midy < 424) {
      int rdx = oldballx - theBall[0];
      int rdy = oldbally - theBall[1];
      ballRollDirection = (atanRout(rdx >> 15, rdy >> 15) + 16 & 0xE0) >> 5;
      int rdi = (rdx < 0) ? -(-rdx >> 13) : (rdx >> 13);
      int rdj = (rdy < 0) ? -(-rdy >> 13) : (rdy >> 13);
      if (ballRollDirection > 3) {
        if (rdi != 0) {
          theBall[16] = theBall[16] + rdi & 0xF;
        } else {
          theBall[16] = theBall[16] + rdj & 0xF;
          theBall[16] = theBall[16] + 16;
        } 
      } else if (rdi != 0) {
        theBall[16] = theBall[16] - rdi & 0xF;
      } else {
        theBall[16] = theBall[16] - rdj & 0xF;
        theBall[16] = theBall[16] + 16;
      } 
      int ipos = theBall[0] >> 16;
      int jpos = theBall[1] >> 16;
      if (ipos < -10 || ipos > 106 || jpos < -15 || jpos > 175) {
        g.setColor(7625022);
      } else {
        g.setColor(5609728);
      } 
      g.fillRect(midx - 4, midy, 8, 4);
      // find a free depth slot, searching away from the screen middle
      int index2 = (midy >> 2) + theBall[15];
      if (index2 < 0)
        index2 = 0; 
      while (spriteSortTable[index2] >= 0) {
        if (midy < 208) {
          index2++;
        } else {
          index2--;
        } 
      } 
      spriteSortTable[index2] = 22;
    } 
    for (int flag = 0; flag < 4; flag++) {
      int flagY = cornerflagpositionsY[flag] - aimtarget;
      if (flagY >= 0 && flagY < 504) {
        int index = flagY >> 2;
        if (index < 0)
          index = 0; 
        while (spriteSortTable[index] >= 0) {
          if (flagY < 208) {
            index++;
          } else {
            index--;
          } 
        } 
        spriteSortTable[index] = 
          (byte)(35 + flag);
      } 
    } 
    for (int goal = 0; goal < 4; goal++) {
      int goalY = goalYPositions[goal] - aimtarget;
      if (goalY >= 0 && goalY < 504) {
        int index = goalY >> 2;
        if (index < 0)
          index = 0; 
        while (spriteSortTable[index] >= 0) {
          if (goalY < 208) {
            index++;
          } else {
            index--;
          } 
        } 
        spriteSortTable[index] = 
          (byte)(23 + goal);
      } 
    } 
    int bix = (theBall[0] + theBall[1] >> 13) + 128 - viewX;
    int bjx = (theBall[0] - theBall[1] >> 15) - (theBall[2] >> 16) + 352 - aimtarget;
    boolean locked_indefinately = false;
    int movebit = moveBitArray;
    markershortPassDir = -1;
    markerlongPassDir = -1;
    markerHumanControlPlayerDir = -1;
    for (int plr = 10; plr >= 0; plr--) {
      for (int team = 0; team < 2; team++) {
        int[] player = thePlayers[team][plr];
        if (player[32] < 4) {
          int framegroup = player[10];
          if ((framegroup == 37 || framegroup == 38 || framegroup == 44 || framegroup == 45) || (movebit & 0x1) != 0)
            player[8] = player[8] + 2 & 0xF; 
          if ((movebit & 0x1) != 0)
            if (player[6]-- <= 0)
              Player_SetState(player, theTeams[team], 0, 0, 
                  player[11]);  
          int xi = (player[0] + player[1] >> 13) + 128 - viewX;
          int xj = (player[0] - player[1] >> 15) + 352 - aimtarget;
          if (xi >= -16 && xi < 368 && xj >= 0 && xj < 448) {
            if (player[32] == 2 && ++m_RedCardedTimer < 60) {
              m_gameTimer++;
              moveBitArray |= player[7];
            } 
            if (player[0] > -524288 && player[0] < 6815744 && player[1] > -524288 && player[1] < 11010048) {
              g.setColor(5605376);
              g.fillArc(xi - 7, xj - 2, 14, 5, 0, 360);
            } 
            if (team == 0 && player[14] != 0 && (crosstoPlayer != -1 || shortPassTarget != -1) && m_gameState == 4096) {
              int crossto = 0;
              int passTo = 0;
              int yDist = (player[0] >> 16) - 48;
              int dist = player[1] >> 16;
              if (player[18] == 1)
                dist = 160 - dist; 
              if (dist < 60 && (yDist < -30 || yDist > 30) && crosstoPlayer != -1) {
                crossto = 1;
                g.setColor(255);
                passTo = crosstoPlayer;
              } else if (throughballavailable) {
                crossto = 1;
                g.setColor(16711680);
                passTo = shortPassTarget;
              } 
              if (crossto != 0) {
                g.setClip(0, 0, 
                    352, 416);
                int itemp = atanRout(thePlayers[0][passTo][0] - theBall[0] >> 16, thePlayers[0][passTo][1] - theBall[1] >> 16);
                if (--crossImageTimer <= 0) {
                  crossImageCounter++;
                  crossImageCounter &= 0x3;
                  crossImageTimer = 2;
                } 
                int imathins = sintab[itemp & 0xFF] * (crossImageCounter << 1) + theBall[0];
                int jmathins = sintab[itemp + 64 & 0xFF] * (crossImageCounter << 1) + theBall[1];
                g.fillArc((imathins + jmathins >> 13) + 128 - viewX, (imathins - jmathins >> 15) + 352 - aimtarget, 10, 5, 0, 360);
              } 
            } 
            int index = xj >> 2;
            if (index < 0)
              index = 0; 
            while (spriteSortTable[index] >= 0) {
              if (xj < 208) {
                index++;
              } else {
                index--;
              } 
            } 
            spriteSortTable[index] = (byte)(plr << 1 | team);
          } else if (team == 0 && ((plr == longPassTarget && longPassTarget >= 0) || (plr == shortPassTarget && shortPassTarget >= 0) || markerPlr == plr)) {
            // off-screen target: pin an arrow marker to the screen edge
            int side = -1;
            if (xi < 0) {
              xi = 0;
              side = 1;
            } else if (xi > 352 - 7) {
              xi = 352 - 7;
              side = 2;
            } else if (xj < 0) {
              xj = 0;
              side = 3;
            } else if (xj > 416 - 7) {
              xj = 416 - 7;
              side = 0;
            } 
            if (side == 1 || side == 2) {
              if (xj < 0)
                xj = 0; 
              if (xj > 416 - 11)
                xj = 416 - 11; 
            } 
            if (plr == longPassTarget) {
              markerlongPassXpos = xi;
              markerlongPassYpos = xj;
              markerlongPassDir = side;
            } else if (plr == shortPassTarget) {
              markershortPassXpos = xi;
              markershortPassYpos = xj;
              markershortPassDir = side;
            } else if (plr == markerPlr) {
              markerHumanControlPlayerXpos = xi;
              markerHumanControlPlayerYpos = xj;
              markerHumanControlPlayerDir = side;
            } 
          } 
          if (player[14] != 0)
            locked_indefinately = true; 
        } 
        movebit >>= 1;
      } 
    } 
    if (theBall[11] == 1 && !locked_indefinately)
      theBall[11] = 0; 
    for (int index1 = 0; index1 < 112; index1++) {
      int ittemp = spriteSortTable[index1] & 0xFF;
      if (ittemp != 255) {
        int yoff = 0;
        spriteSortTable[index1] = -1;
        if (ittemp < 22) {
          int[] istemp = thePlayers[ittemp & 0x1][ittemp >> 1];
          int ii = (istemp[0] + istemp[1] >> 13) + 128 - viewX;
          int ij = (istemp[0] - istemp[1] >> 15) + 352 - aimtarget;
          if (istemp[2] > 0) {
            yoff = sintab[istemp[2] + 70 & 0xFF] >> 12;
            if (yoff < 0)
              yoff = -yoff; 
            ij -= yoff & 0xFF;
          } 
          int framegroup = istemp[17];
          if (framegroup == 40) {
            framegroup += (istemp[25] >> 2) * 8;
            framegroup += istemp[8] >> 1;
          } else if (framegroup == 104) {
            framegroup += (istemp[25] + 4 & 0x1F) >> 3;
          } else if (framegroup == 108) {
            framegroup += istemp[25] >> 2;
          } else if (framegroup == 0) {
            framegroup += (istemp[25] + 4 & 0x1F) >> 3;
          } else if (framegroup == 4 || framegroup == 12) {
            int kettle = 4 + (1 - istemp[18]) * 8;
            if (framegroup == 4) {
              kettle += 0;
            } else {
              kettle += 4;
            } 
            if (istemp[10] == 41 || istemp[10] == 42) {
              kettle += 3;
            } else if (istemp[5] > 4 && istemp[5] < 20) {
              kettle++;
            } else if (istemp[5] < 10) {
              kettle += 2;
            } 
            framegroup = kettle;
          } else if (framegroup == 32 || framegroup == 32) {
            framegroup += istemp[25] >> 2;
          } else if (framegroup == 28) {
            framegroup += (istemp[8] > 10) ? 0 : 1;
          } 
          if ((ittemp & 0x1) == 0) {
            if (ittemp >> 1 == markerPlr) {
              DrawSprite2(g, marker_spr, markerImageOffset, 9, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } else if (nPossesion == 0 && (setPeiceTarget == ittemp >> 1 || (m_gameState == 4096 && shortPassTarget == ittemp >> 1))) {
              DrawSprite2(g, marker_spr, markerImageOffset, 4, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } else if (nPossesion == 0 && m_gameState == 4096 && longPassTarget == ittemp >> 1) {
              DrawSprite2(g, marker_spr, markerImageOffset, 14, ii - (markerImageOffset[16] >> 1), ij - (markerImageOffset[17] + 
                  plrImageOffset[6 * framegroup + 5] + 1), true);
            } 
          } 
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8 | yoff);
          actionReplayBuffer[actionReplayOffset + 1] = (short)ii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)ij;
          actionReplayBuffer[actionReplayOffset + 3] = (short)framegroup;
          actionReplayBuffer[actionReplayOffset + 3] = 
            (short)(framegroup | 1 - (runpingpong[istemp[8] >> 2] & 0x1) + (istemp[25] >> 1) << 8);
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          if (ittemp >> 1 == 0) {
            DrawSprite3(g, goalieImage, plrImageOffset, framegroup, ii, ij, false);
          } else if ((ittemp & 0x1) == 0) {
            DrawSprite3(g, plr1Image, plrImageOffset, framegroup, ii, ij, false);
          } else {
            DrawSprite3(g, plr2Image, plrImageOffset, framegroup, ii, ij, false);
          } 
        } else if (ittemp == 22) {
          int ii = bix - 4;
          int ij = bjx - 4 - (theBall[2] * 3 >> 15);
          int is = (theBall[2] * 3 >> 15) + 4;
          int js = bjx - is;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8 | is);
          actionReplayBuffer[actionReplayOffset + 1] = (short)ii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)js;
          actionReplayBuffer[actionReplayOffset + 3] = (short)theBall[16];
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          g.setClip(ii, js, 8, 8);
          int rolldir = (theBall[16] >> 2 & 0x3) + 4 * ballRollDirection;
          ii -= (rolldir * 8 < 128) ? 0 : 8;
          g.drawImage(ball_spr, ii, js - ((
              rolldir * 8 < 128) ? (rolldir * 8) : (rolldir * 8 - 128)), 20);
        } else if (ittemp >= 23 && ittemp <= 27) {
          int temp = ittemp - 23 << 1;
          int gii = goalPitchPos[temp + 0] - viewX;
          int gjj = goalPitchPos[temp + 1] - aimtarget;
          temp >>= 1;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8);
          actionReplayBuffer[actionReplayOffset + 1] = (short)gii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)gjj;
          actionReplayBuffer[actionReplayOffset + 3] = (short)temp;
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          drawGoals(g, gii, gjj, temp);
        } else if (ittemp >= 35 && ittemp <= 38) {
          int gii = cornerflagpositionsX[ittemp - 35] - viewX;
          int gjj = cornerflagpositionsY[ittemp - 35] - aimtarget;
          int temp = 0;
          actionReplayBuffer[actionReplayOffset + 0] = (short)(ittemp << 8);
          actionReplayBuffer[actionReplayOffset + 1] = (short)gii;
          actionReplayBuffer[actionReplayOffset + 2] = (short)gjj;
          actionReplayBuffer[actionReplayOffset + 3] = (short)temp;
          actionReplayOffset = (actionReplayOffset + 4) % 8000;
          g.setClip(gii, gjj - 24, 11, 24);
          g.drawImage(cornerflag_Spr, gii - (cornerflagAnimFrame++ >> 1 & 0x3) * 11, gjj - 24, 20);
        } 
      } 
    } 
    if ((m_gameState & 0xC0000) != 0 && (nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2)) && theBall[1] >> 16 > 80) {
      g.setClip(0, 0, 
          352, 416);
      int penaimx = 96 + PenaltyXAim << 15;
      int penaimy = 10485760;
      int x = (penaimx + penaimy >> 13) + 128 - viewX;
      int y = (penaimx - penaimy >> 15) + 352 - aimtarget - (PenaltyYAim - 12);
      g.drawImage(m_goalTargetSpr, x, y, 33);
    } 
    g.setClip(0, 0, 352, 416);
    if (!matchInPenalties && m_masterState != 9 && m_gameState == 16)
      drawEndPeriod(g, matchHalf, matchPeriod, matchTimer); 
    refereeOn = false;
    if ((m_gameState & 0x1FC3C0) != 0 && !matchInPenalties) {
      refereeTimer++;
      if (refereeTimer > 9 && refereeTimer < 36) {
        refereeOn = true;
        drawReferee(g, m_gameState, nLastTouchPlayer);
      } 
    } else {
      refereeTimer = 0;
      if (m_gameState == 16 && matchHalf == 1 && SmallMenuSystem.gdMatchStats[0] > SmallMenuSystem.gdMatchStats[1]) {
        g.setClip(0, 0, 352, 416);
        g.drawImage(winnerRef_Spr, 176, 208, 33);
      } 
    } 
    if ((nPossesion == 0 || (nPossesion == 1 && penNumPlayers == 2 && (m_gameState & 0x180000) != 0)) && (m_gameState & 0xC1000) != 0)
      drawShotPowerBar(g, 350, 406); 
    if (nPossesion == 0 && m_gameState == 4096 && !ballfree) {
      if (markershortPassDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 0 + 
            markershortPassDir, markershortPassXpos, markershortPassYpos, true);
      } 
      if (markerlongPassDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 10 + 
            markerlongPassDir, markerlongPassXpos, markerlongPassYpos, true);
      } 
      markershortPassDir = markerlongPassDir - 1;
    } 
    if (m_gameState == 4096) {
      if (markerHumanControlPlayerDir >= 0) {
        DrawSprite2(g, marker_spr, markerImageOffset, 5 + 
            markerHumanControlPlayerDir, markerHumanControlPlayerXpos, markerHumanControlPlayerYpos, true);
      } 
      markerHumanControlPlayerDir = -1;
    } 
    Game.m_menuSystem.drawStringSpaceMode = false;
    if (m_masterState != 9 && !matchInPenalties) {
      drawHUD(g, 11, 7);
    } else {
      drawPenaltiesHUD(g, 2, 0);
    } 
    Game.m_menuSystem.drawStringSpaceMode = true;
  }
}
