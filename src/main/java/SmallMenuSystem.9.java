import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SmallMenuSystem
{
    private static Game m_menuGameInst;

    private static Image m_menuScrollImage;
    private static byte[] m_menuScrollImageOffsets;

    private static byte[] m_menuTempBytes;
    private static int[]  m_menuFontHeights;

    private static int m_menuNeedYScroll = 0;
    public static byte[][] m_menuPlayerNames;


    private static int m_OTB_ScrollPos;
    private static int m_OTB_ScrollMax;


    private static byte[] gdLeagueGoals; //match fixture results
    private static byte[] gdCupProgression; //team competing in each fixture
    private static byte[] gdCupGoals; //cupscores for fixture

    private static byte[] gdCupFixtures; // teams Id's left in comp
    private static byte gdCupRound; //current round of cup fixtures
    private static boolean m_gotPlayOff;

    private static byte gdLostRound; //round when user lost, or round when user won the comp
    private static byte gdLeagueRound; //what round of league user is up to

    //shuffled team order used for the group draws
    private static  byte[] gdGroupDivision =
                     {10, 4,20, 7,
                       8,19,28,25,
                       1,14,23,18,
                      17,12, 0,21,
                      13,11,31, 6,
                       3, 5, 2,15,
                       9,26,16,27,
                      24,30,29,22};


    public static int gdMatchType;
    public static int gdScenareoType;
    private static int gdLeagueNumTeams;
    private static byte[] gdLeagueTargetPlace;
    public static int gdMyTeam; //team used by user
    public static int[] gdMatchStats;
    private static byte[] tm;
    private static byte[][] gdAllLeagueMatches; //all the fixtures
    private static short[][] gdAllLeagueStats;
    private static String[][] m_listLeagueTeamNames;
    private static String[][] m_listLeagueShortTeamNames;
    private static int[]      m_Fixtures_LeagueOrder;
    private static Image[]  gdLeagueTeamImages;

    public static boolean drawStringSpaceMode =true;



    public static void drawPlayerName(Graphics g,int id,int x,int y,int dir)
    {
        int i=0;
        while(m_menuPlayerNames[id][i++]!=0x00){}

        drawStringSpaceMode=false;
        drawString(g,m_menuPlayerNames[id],0,i,x,y,dir);
        drawStringSpaceMode=true;
    }

    private static void drawScrollIcon(Graphics g, int type)
    {

        int screenWidth = 176;
        int screenHeight= 416;

        int iconX ;
        int iconY ;
        int xOffset;

        if((type & 0x01) != 0)
        {
            xOffset = (m_menuScrollImageOffsets[12]+1)>>1;
            iconX   = screenWidth - (m_menuScrollImageOffsets[0] + (xOffset&0xFFFFFE) + 2 );
            iconY   = screenHeight- (m_menuScrollImageOffsets[13] + (m_menuScrollImageOffsets[1]>>1));
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 0, iconX , iconY, true);
        }
        if((type & 0x02) != 0)
        {
            xOffset = (m_menuScrollImageOffsets[12]+1)>>1;
            iconX = screenWidth + ((xOffset&0xFFFFFE) + 1);
            iconY = screenHeight- (m_menuScrollImageOffsets[13] + (m_menuScrollImageOffsets[1]>>1));
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 1, iconX , iconY, true);
        }
        if((type & 0x04) != 0)
        {
            iconX = screenWidth - ((m_menuScrollImageOffsets[12]+1)>>1);
            iconY = screenHeight- (m_menuScrollImageOffsets[13]<<1);
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 2, iconX , iconY, true);
        }
        if((type & 0x08) != 0)
        {
            iconX = screenWidth - ((m_menuScrollImageOffsets[12]+1)>>1);
            iconY = screenHeight-   m_menuScrollImageOffsets[13];
            m_menuGameInst.DrawSprite2(g, m_menuScrollImage, m_menuScrollImageOffsets, 3, iconX , iconY, true);
        }
    }


    private static int Override_TxtBlock(int text,int id)
    {
        return 0;
    }
    public static void Menu_DrawTextBlock(Graphics g,String text,int x,int y,int width,int height,boolean border,int dir, int by)
    {
        byte[]  txtBytes;
        int pos;
        int scrollPos;
        int tmpX;
        int lx;
        int ly;
        int rewind;
        int line;
        int endLine;
        boolean canShow;
        boolean lastPart;


        scrollPos=m_OTB_ScrollPos;
        txtBytes    =getStringBytes(text);
        int endTxt  =txtBytes.length;
        pos=0;
        line=0;
        endLine=0;
        canShow     =scrollPos!=0?false:true;
        lastPart    =false;
        if(by!=0)
        {
            //first pass only measures the lines to centre the block on 'by'
            ly=by-m_menuFontHeights[0];

            while(pos < endTxt)
            {
                rewind=0;  //on temp lines,reset buffere pos
                lx=0;
                do
                {
                    if(txtBytes[pos]==' ' || txtBytes[pos]=='\n' || txtBytes[pos]=='-' || pos==endTxt-1)
                    {
                        rewind=lx;
                    }
                    m_menuTempBytes[lx]=txtBytes[pos++];
                    lx++;
                    tmpX=stringWidth(m_menuTempBytes,0,lx);
                    if(tmpX < width && pos==endTxt-1)
                    {
                        lastPart=true;
                        continue;
                    }
                }
                while(tmpX < width && pos < endTxt);

                ly-=m_menuFontHeights[0]/2;
                if(!lastPart && rewind >0)
                {
                    if((lx-rewind) >0)
                    {
                        pos -=(lx-rewind);
                        if(txtBytes[pos]==' ')
                            pos++;
                    }
                }
            }
            pos=0;
            line=0;
            endLine=0;
            canShow=scrollPos==0;
            lastPart=false;
            y=ly;
        }

        ly =y;
        while(pos < endTxt)
        {
            rewind=0;
            lx=0;
            do
            {
                if(txtBytes[pos]==' ' || txtBytes[pos]=='\n' || txtBytes[pos]=='-' || pos==endTxt-1)
                {
                    rewind=lx;
                }
                m_menuTempBytes[lx]=txtBytes[pos++];
                lx++;
                tmpX=stringWidth(m_menuTempBytes,0,lx);
                if(tmpX < width && pos==endTxt-1)
                {
                    lastPart=true;
                    continue;
                }
            }
            while(tmpX < width && pos < endTxt);

            if(canShow)
            {
                if(dir==20 )
                    drawString(g,m_menuTempBytes,0,rewind+1,x,ly,20);
                else if(dir==24)
                    drawString(g,m_menuTempBytes,0,rewind+1,x+width,ly,24);
                else
                    drawString(g,m_menuTempBytes,0,rewind+1,x+width/2,ly,17);
            }

            if(!lastPart && rewind >0)
            {
                if((lx-rewind) >0)
                {
                    pos -=(lx-rewind );
                    if(txtBytes[pos]==' ')
                        pos++;
                }
            }
            if(canShow)
            {
                ly+=m_menuFontHeights[0];
                if((ly+m_menuFontHeights[0])>= y+height)
                {
                    canShow=false;
                    endLine=line+1;
                }
            }
            if(++line==scrollPos)
                canShow=true;
        }
        if(endLine==0)
            endLine=line;


        m_OTB_ScrollMax=line+1-(endLine-m_OTB_ScrollPos);
        if(m_OTB_ScrollMax<=1)
        {
            m_OTB_ScrollMax=0;
            m_menuNeedYScroll=0;
        }
        else
            m_menuNeedYScroll=1;

        ly+=5;
        if(border)
        {
            g.setClip(0,0,352,416);
            g.setColor(0x000000);
            g.fillRoundRect(x-2,y-3,width+4,(ly-y)+6+(m_menuFontHeights[0]/2),5,5);
            g.setColor(0x001122);
            g.fillRoundRect(x,y+2-3,width,(ly-y)-4+6+(m_menuFontHeights[0]/2),5,5);

            Menu_DrawTextBlock(g,text,x+2,y+2  ,width,height,false,dir,0);
        }
    }
    private static void InitTeamNameStrings(byte[] buf,int cmp)
    {
        byte[] temp;
        int idx;
        int xx;
        int offs;
        int count;
        int strLen;
         switch (cmp)
        {
            case -1:
                m_listLeagueTeamNames =new String[3][];
                m_listLeagueShortTeamNames =new String[3][];
                break;
              case 0:
            case 1:

                if(buf!=null)
                {
                    temp=new byte[16];
                    count    = (short)buf[17];

                    m_listLeagueTeamNames      [cmp] = new String[count];
                    m_listLeagueShortTeamNames [cmp] = new String[count];


                    idx=0;
                    while(idx< 16)
                    {
                        if(buf[++idx]==0x00)break;
                    }


                    for (int i = 0; i < count; ++i)
                    {
                        idx=(1 + 16 + 25) + (i*360);   //team block

                        strLen=16;

                        //full name
                        m_listLeagueTeamNames[cmp][i] = stringFromBytes(buf, idx + 0, strLen);
                        //short name
                        m_listLeagueShortTeamNames[cmp][i] = stringFromBytes(buf, idx+27, 3);
                    }
                     temp=null;

                    System.gc();
                    //logo img
                    try
                    {
                        gdLeagueTeamImages[cmp]=null;
                        System.gc();

                        xx = 24 + ((buf[17+2]*6) + (buf[17]*(30 + 22*buf[18])));
                        offs = (buf[xx] & 0xFF) << 24 | (buf[xx + 1] & 0xFF) << 16 | (buf[xx + 2] & 0xFF) << 8 | (buf[xx + 3] & 0xFF);
                        gdLeagueTeamImages[cmp] = Image.createImage(buf, xx + 4, offs);
                    }
                    catch (Exception e)
                    {
                        gdLeagueTeamImages[cmp] = null;
                    }
                }
                else
                    m_listLeagueTeamNames[cmp] =null;
                break;
              case 2:
                  m_listLeagueTeamNames[2] =new String[1];

                m_listLeagueTeamNames[ 2][0] = new String("Go");

                return;
        }
    }
    private static void Fixture_Init()
    {
        boolean found;

        found=false;
        switch(gdMatchType)
        {
            case 3:
                //reset all the result bytes to default
                for (byte i=0;i<32*3;++i)
                {
                    gdLeagueGoals[i]=(byte)-1; //unplayed
                }
                //also reset the league staistics
                for (byte i=0;i<gdLeagueNumTeams ;++i)
                {
                    for (byte j=0;j<6 ;++j)
                    {
                        gdAllLeagueStats[i][j]=0;
                    }
                }
                //now to finalise this
                gdLeagueRound =0;
                break;
            case 5:
                // set the fixtures to the teams that will be competing in the cup,
                int numTeams=gdLeagueNumTeams<16?16:gdLeagueNumTeams;
                 for (byte i=0;i<numTeams ;++i)
                {
                    tm[i]=-1; //unused slot
                }
                 for (byte i=0;i<16;i+=2)
                 {
                     if(i<8)
                     {
                        gdCupProgression[  i]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(i<<1)];
                        gdCupGoals[ i]=(byte)-1; //unplayed
                        gdCupProgression[  i+1]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-((i<<1)+3)];
                        gdCupGoals[ i+1]=(byte)-1; //unplayed
                     }
                     else
                     {
                        gdCupProgression[  i]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(((i-8)<<1)+2 )];
                        gdCupGoals[ i]=(byte)-1; //unplayed
                        gdCupProgression[  i+1]=(byte)m_Fixtures_LeagueOrder[gdLeagueNumTeams-(((i-8)<<1)+1)];
                        gdCupGoals[ i+1]=(byte)-1; //unplayed
                     }
                     if(gdCupProgression[i]==gdMyTeam || gdCupProgression[i+1]==gdMyTeam)
                     {
                        found=true;
                     }
                 }

                 if(!found) //user is out
                 {
                    gdLostRound =17;
                    gdCupRound =4;
                    gdLeagueRound =0;
                 }
                 else
                 {
                    gdLostRound =9; //4*2+1;
                    gdCupRound =0;
                 }
                 for (byte i=16;i<32+4;++i)
                 {
                    gdCupProgression[i]=(byte)-1; //no team
                    gdCupGoals[i]=(byte)-1; //unplayed
                 }
            break;
            default:
            break;
        }
        Fixture_CalcFixtures();
        WriteRMSData();
    }

    private static int Fixture_LostComp()
    {
        int pos=0;
        int cnt;


        for(int i=0;i<gdCupRound;i++)
        {
            pos+=(16>>i);
        }
        cnt =(byte)((16>>gdCupRound)+2);
        if(gdCupRound==3)
        {
           cnt+=2;
        }
        else if(gdCupRound > 3)
        {
           pos+=2;
           cnt=3;
        }
        for(int i=0;i< cnt; i++)
        {
            if(gdCupProgression[pos+i]==gdMyTeam)
            {
                return 0;
            }
        }
        return 1;
    }

    private static int Fixture_WinComp()
    {
        int res;
        int i;

        res=-1;
        switch(gdMatchType)
        {
            case 3:
                i=1;
                Fixture_SortLeagueTable();
                while(gdGroupDivision[m_Fixtures_LeagueOrder[i]]!=gdMyTeam)  i++;
                if(gdLeagueTargetPlace[gdScenareoType] >gdLeagueNumTeams-i ) return 1;
                break;
            case 5:
                if(gdCupRound!=5)
                    break;
                i=gdMatchStats[0]>gdMatchStats[1]?1:2;

                if(i==1 ) //my win ??,,
                    res=1;
                break;
            default:
            break;
        }
        return res;
    }

       //  League results table
    private static void Fixture_SortLeagueTable()
    {
        int i;
        int[] sort=new int[gdLeagueNumTeams+1];

        //order by goals first
        for ( i = 0; i < gdLeagueNumTeams; i++)
        {
            m_Fixtures_LeagueOrder[1+i]=i&0xFF;
            sort[1+i]  = 0;
            for (byte j=0; j<3; j++)
                sort[1+i] +=(gdLeagueGoals[i+(j*32)] +1);
        }
        m_menuGameInst.InsertionSort(gdLeagueNumTeams+1,sort,m_Fixtures_LeagueOrder);

        //then by points
        for (i=0; i<gdLeagueNumTeams ;++i)
        {
            sort[1+i] = gdAllLeagueStats[m_Fixtures_LeagueOrder[1+i]][4]&0xFF;
        }
        m_menuGameInst.InsertionSort(gdLeagueNumTeams+1,sort,m_Fixtures_LeagueOrder);

        sort=null;
        System.gc();
    }


    private static void Fixture_CalcFixtures()
   {
        int num;
        int offs;
        byte []index = null;

        switch(gdMatchType)
        {   //calculate the rest of the fixtures
            case 3:
                index = new byte[2];        //team indices
                byte rd, jj;



                for (rd=0; rd<3; ++rd)
                {
                    for (byte i=0; i<gdLeagueNumTeams;++i)
                    {
                        tm[i]=-1; //no team
                    }
                    for (jj = 0; jj < (gdLeagueNumTeams >> 1); ++jj) //per round draw team with each other
                    {
                        switch(rd)//home/away
                        {
                            case 0:
                                index[0]=(byte)(jj*2);
                                index[1]=(byte)(jj*2+1);
                                break;
                            case 1:
                                if((jj & 1)==0)
                                {
                                    index[0] =(byte)(jj*2);
                                    index[1] =(byte)(jj*2+2);
                                }
                                else
                                {
                                    index[0] =(byte)(jj*2+1);
                                    index[1] =(byte)(jj*2-1);
                                }
                                break;
                            case 2:
                                if((jj & 1)==0 )
                                {
                                    index[0] =(byte)(jj*2+3);
                                    index[1] =(byte)(jj*2);
                                }
                                else
                                {
                                    index[0] =(byte)(jj*2-1);
                                    index[1] =(byte)(jj*2);
                                }
                                break;
                            default:break;
                        }
                        gdAllLeagueMatches[rd][(jj*2)]= (byte)gdGroupDivision[index[0]];
                        gdAllLeagueMatches[rd][(jj*2+1)]= (byte)gdGroupDivision[index[1]];
                    }
                }
                //league table restart
                Fixture_SortLeagueTable();
                break;

            case 5:
                 offs=0;
                 //after round 3 num keeps the round count from this loop
                 for (num=0; num<gdCupRound; ++num)
                 {
                    offs +=(16>>num);
                 }
                 if(gdCupRound==3)
                     num=(byte)((16>>gdCupRound)+2); /* +2 = sf due */
                 else 
                    if(gdCupRound<=3)
                        num=(byte)(16>>gdCupRound);

                 //also need to know what state we aint with,,,
                 m_gotPlayOff=false;
                 for (byte i=0;i<num ;++i)
                 {
                    gdCupFixtures[ i]=gdCupProgression[offs+i];

                    // need to know if user has playoff
                    if(gdCupFixtures[i]==gdMyTeam)
                    {
                        if(gdCupRound==3)
                        {
                            if(i>1)
                                m_gotPlayOff=true;
                        }
                        if(gdCupRound<=3)
                            m_menuGameInst.currentStadium=gdCupStadia[48+(offs>>1)+(i>>1)];
                    }
                 }
            break;
            default:
            break;
        }
        index=null;
    }

    public static void Fixture_StoreResult(byte type, byte team1, byte team2)
    {
        switch(type)
        {
            case 0:
                gdAllLeagueStats[team1][2]+=1;
                gdAllLeagueStats[team1][4]+=1;
                gdAllLeagueStats[team2][2]+=1;
                gdAllLeagueStats[team2][4]+=1;
            break;
            case 1:
                gdAllLeagueStats[team1][1]+=1;
                gdAllLeagueStats[team1][4]+=3;
                gdAllLeagueStats[team2][3]+=1;
                gdAllLeagueStats[team2][4]+=0; //lost
            break;

            case 2:
                gdAllLeagueStats[team1][3]+=1;
                gdAllLeagueStats[team1][4]+=0; //lost
                gdAllLeagueStats[team2][1]+=1;
                gdAllLeagueStats[team2][4]+=3;
            break;
        }

        //update 'played'
        gdAllLeagueStats[team1][0]+=1;
        gdAllLeagueStats[team2][0]+=1;
    }
}
