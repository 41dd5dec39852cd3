import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

class Game extends Canvas implements Runnable
{
    public static int m_NumberOfTimesOpened;

    public static byte[] formations;
    
    private static void readTimesOpened()
    {
        RecordStore DEMO = null;
        try
        {
            DEMO = RecordStore.openRecordStore("DEMO", true);
            if (DEMO != null)
            {
                if (DEMO.getNumRecords() > 0)
                {
                    RecordEnumeration enumRecs = DEMO.enumerateRecords(null, null, false);
                    {
                        byte [] buff = enumRecs.nextRecord();
                        ByteArrayInputStream bytes = new ByteArrayInputStream (buff);
                        DataInputStream str = new DataInputStream (bytes);
                        m_NumberOfTimesOpened = str.readInt();
                        if (m_NumberOfTimesOpened > 5)
                        {
                             m_NumberOfTimesOpened = 5;
                        }
                     }
                }
            }
        }
        catch (Exception ex) 
        {
        } 
        finally 
        {
              try
              {
                   if (DEMO != null)
                       DEMO.closeRecordStore();
               }
               catch (Exception e) {}
        }
    }
    
    public static void writeTimesOpened()
    {
        int recordID = -1;

        RecordStore DEMO = null;
        try
        {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            DataOutputStream str = new DataOutputStream(buff);

            if (m_NumberOfTimesOpened < 5)
            	str.writeInt(++m_NumberOfTimesOpened);
            else str.writeInt(m_NumberOfTimesOpened);

            str.close();
            byte []buffer = buff.toByteArray();
            int len = buffer.length;
            DEMO = RecordStore.openRecordStore("DEMO", true);
            RecordEnumeration enumRecs = DEMO.enumerateRecords(null, null, false);
            if (DEMO.getNumRecords() > 0)
            {
                recordID = enumRecs.nextRecordId();
                DEMO.setRecord(recordID, buffer, 0, len);
            }
            else DEMO.addRecord(buffer, 0, len);
        }
        catch (Exception ex2) 
        {
        } 
        finally 
        {
              try
              {
                   if (DEMO != null)
                       DEMO.closeRecordStore();
              }
              catch (Exception ex1) {}
        }
    }


    private static void formationInstGetKickOffPositions(final int[] players, final int side, final boolean exclGK, final boolean exactPositions)
    {
        final int CNST_KICKOFF_SPACING	= 20;
        final int CNST_KICKOFF_X		= 48;
        final int CNST_KICKOFF_Y		= 155;

        int y_origin = CNST_KICKOFF_Y;

        if (players[6] == 1)
            y_origin = 160 - y_origin;

        // set the ball position (16.16 fixed point)
        players[9] = CNST_KICKOFF_X << 16;
        players[10] = y_origin << 16;

        int incX = 0;

        int index = players[1] * 5;

        for (int z = 0; z < 5; z++, index++)
        {
            int pos = index*11;
            int team = formations[pos+0];
            int delta_team = team/2;

            for (int team_mem = 0; team_mem < team; team_mem++)
            {
                int team_mem_actual = (players[6]==0) ? (team-1-team_mem) : (team_mem);

                int form = formations[pos+1+team_mem*2]-1;

                int x;
                int y;

                if (!(exclGK && (form == 9 || form == 10)))
                {
                    if ((team & 1) == 0) // even number of players
                    {
                        x = CNST_KICKOFF_X + CNST_KICKOFF_SPACING/2 - delta_team*CNST_KICKOFF_SPACING + team_mem_actual*CNST_KICKOFF_SPACING;
                    }
                    else
                    {
                        x = CNST_KICKOFF_X - (team-1)/2*CNST_KICKOFF_SPACING + team_mem_actual*CNST_KICKOFF_SPACING;
                    }

                    if ((z == 4) && (players[0] != side))
                    {
                        if (x > CNST_KICKOFF_X)
                        {
                            x = CNST_KICKOFF_X + 32;
                        }
                        else x = CNST_KICKOFF_X - 32;
                    }

                    y = 135 - 12*z;

                    if (!exactPositions)
                    {
                        x += (getRandom()&7) - 4;
                        y += ((getRandom()>>5)&7) - 4;
                        y = (y > 134)? 134: y;
                    }
                }
                else
                {
                    if (players[0] == side)
                    {
                        if (form == 10)
                        {
                            x = CNST_KICKOFF_X + 1;
                            y = 81;
                        }
                        else
                        {
                            x = CNST_KICKOFF_X - 5;
                            y = 81;
                        }
                    }
                    else
                    {
                        if (form == 9)
                        {
                            x = CNST_KICKOFF_X - 22;
                            y = 84;
                        }
                        else
                        {
                            x = CNST_KICKOFF_X + 22;
                            y = 84;
                        }
                    }
                }

                if (players[6] == 1)
                    y = 160 - y;

                int ix = 9 + form*2;
                players[ix+0] = x << 16;
                players[ix+1] = y << 16;
            }
        }
    }
}
