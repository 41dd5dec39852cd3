class SmallMenuSystem {
  // data members
  private static Game m_menuGameInst;

  private static boolean m_menuStartGame;

  public static byte[][] m_menuRefInfoNames;

  public static byte[][] m_menuShortTeamNames;

  public static byte[][] m_menuEndPeriodNames;

  public static byte[] gdLeague;

  public static int gdleagueCurrent;

  private static byte[] gdLineup;

  private static int gdMatchTime;

  public static int gdMatchType;

  public static int gdMyTeam;

  public static int gdHomeTeam;

  public static int gdAwayTeam;

  private static int gdNumSubstitutions;

  private static byte[] gdSubs;

  public static int[] gdMatchStats;

  public static byte[] gdBookings;

  private static String[][] m_listLeagueShortTeamNames;

  public static boolean[] gameCheatOn = { false, false, false, false, false, false };

  private static void Menu_StartGame(boolean bNewMatch) {
    int userTeam, otherTeam, userIsAway;

    // slot 0 always holds the user's team, slot 1 the opponent
    if (gdHomeTeam != gdMyTeam) {
      userIsAway = 1;
      userTeam = gdAwayTeam;
      otherTeam = gdHomeTeam;
    } else {
      userIsAway = 0;
      userTeam = gdHomeTeam;
      otherTeam = gdAwayTeam;
    }

    if (bNewMatch) {
      for (int i = 0; i < 6; i++) {
        gameCheatOn[i] = false;
      }

      for (int i = 0; i < 14; i++) {
        gdMatchStats[i] = 0;
      }

      for (int i = 0; i < 3; i++) {
        gdSubs[i] = -1;
      }

      for (int i = 0; i < 16; i++) {
        gdBookings[i] = 0;
      }

      Game.m_playerInjury = false;
      gdNumSubstitutions = 0;
      Game.matchNewHalf = true;
      // match length setting 0, 1, 2 -> 3, 5, 7 real minutes, scaled from 90 game minutes in 8.8 fixed point
      Game.matchTimerMinute = ((gdMatchTime << 1) + 3) * 60 * 256 / 90 * 1000 >> 8;
      Game.startMatch(gdMatchType, userTeam, otherTeam, userIsAway);

      System.arraycopy(getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][userTeam]), 0, m_menuShortTeamNames[0], 1,
              3);

      byte[] array = null;
      System.arraycopy(getStringBytes(m_listLeagueShortTeamNames[gdleagueCurrent][otherTeam]), 0, m_menuShortTeamNames[1], 1,
              3);
      m_menuShortTeamNames[1][0] = m_menuShortTeamNames[0][0] = 3;
      array = null;
      for (int i = 0; i < 4; i++)
        Menu_CopyString(11, i, m_menuEndPeriodNames[i]);
      for (int i = 0; i < 10; i++)
        Menu_CopyString(12, i, m_menuRefInfoNames[i]);
      if (gdMatchType == 4) {
        Game.m_masterPrevState = 2;
        Game.m_masterNextState = 9;
        Game.setMasterState(4);
      } else {
        Game.m_masterNextState = 5;
        Game.setMasterState(4);
      }
    }

    Game.copyPlayerStats(gdLeague, userTeam, gdLineup, 0, true);
    Game.copyPlayerStats(gdLeague, otherTeam, gdLineup, 1, true);

    if (gameCheatOn[1]) {
      gameCheatOn[1] = false;

      for (int i = 0; i < 11; i++) {
        Game.thePlayers[1][i][34] &= 0xFFFFFF00;
        Game.thePlayers[1][i][34] |= 1;
      }
    }
    m_menuStartGame = false;
  }
}
