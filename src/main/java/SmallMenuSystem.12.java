import javax.microedition.rms.RecordStore;

class SmallMenuSystem {

    private static byte[] gdLeagueGoals,
            gdCupProgression,
            gdCupGoals,
            gdCupFixtures;
    private static byte gdCupRound,
            gdLeagueRound,
            gdLeagueRmsType,
            gdCupRmsType;
    private static int gdMatchLeagueTeam,
            gdMatchCupTeam;
    private static byte[] gdLeagueLineUp,
            gdCupLineUp;
    private static int gdMatchTime;
    public static int gdSound,
            gdDifficulty,
            gdScenareoType,
            gdLanguage;
    private static int gdLeagueNumMatches,
            gdLeagueNumTeams,
            gdLeagueNumTeamsAS;
    private static byte[] gdLeagueTargetPlace;
    private static byte[][] gdAllLeagueMatches;
    private static short[][] gdAllLeagueStats;

    static public void WriteRMSData() {
        RecordStore recordStore = null;
        byte[] data;
        int off,
                index,
                index2;

        System.gc();


        data = new byte[1524];
        try {
            RecordStore.deleteRecordStore("FIFAWC06StrEFIGS");
        } catch (Exception e) {
        }
        try {
            off = 0;
            data[off++] = (byte) gdSound;
            data[off++] = (byte) gdDifficulty;
            data[off++] = (byte) gdMatchTime;
            data[off++] = gdLeagueRound;
            data[off++] = gdLeagueRmsType;
            data[off++] = (byte) gdScenareoType;
            data[off++] = gdLeagueTargetPlace[gdScenareoType];
            StoreInt(data, off, gdMatchLeagueTeam);
            off += 4;
            StoreInt(data, off, gdLeagueNumMatches);
            off += 4;
            StoreInt(data, off, gdLeagueNumTeams);
            off += 4;
            StoreInt(data, off, gdLeagueNumTeamsAS);
            off += 4;
            for (index = 0; index < 3; index++) {
                System.arraycopy(gdAllLeagueMatches[index], 0, data, off, 32);
                off += 32;
            }
            for (index = 0; index < 32; index++) {
                for (index2 = 0; index2 < 6; index2++) {
                    StoreInt(data, off, gdAllLeagueStats[index][index2]);
                    off += 4;
                }
            }

            data[off++] = gdCupRound;
            data[off++] = gdCupRmsType;
            StoreInt(data, off, gdMatchCupTeam);
            off += 4;
            System.arraycopy(gdCupProgression, 0, data, off, 35);
            off += 35;
            System.arraycopy(gdCupGoals, 0, data, off, 35);
            off += 35;
            System.arraycopy(gdCupFixtures, 0, data, off, 16);
            off += 16;

            System.arraycopy(gdLeagueGoals, 0, data, off, 96);
            off += 96;

            System.arraycopy(gdLeagueLineUp, 0, data, off, 16);
            off += 16;
            System.arraycopy(gdCupLineUp, 0, data, off, 16);
            off += 16;

            data[off++] = (byte) gdLanguage;


        } catch (Exception objException) {
        }
        try {
            recordStore = RecordStore.openRecordStore("FIFAWC06StrEFIGS", true);
            recordStore.addRecord(data, 0, 1524);
        } catch (Exception e1) {
        }
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e1) {
            }
        }
    }

    public static byte[] getData(int val) {
        byte[] data = null;
        System.gc();
        switch (val) {
            case 0://international

                data = Game.ReadByteArray("/international", 14148);
                break;
        }
        return data;
    }
}
