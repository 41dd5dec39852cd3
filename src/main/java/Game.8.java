import javax.microedition.lcdui.Canvas;

class Game extends Canvas implements Runnable {
    private static int m_gameState;
    private static boolean matchInPenalties;
    private static int m_goalieActionInPenalties = -1;
    private static int[] theBall;
    private static int[][] playerMain;
    public static int[][] theTeams;
    public static int[][][] thePlayers;
    private static int goalieJumpHeight;
    private static boolean ballfree;
    public static int IntersectionRoutineX;

    public static void updateCurrentGoalie() {
        int currentTeamIndex = theBall[13];
        int otherTeamIndex = currentTeamIndex ^ 1;
        if (thePlayers[currentTeamIndex ^ 1][0][10] != 3) {
            Player_SetState(thePlayers[currentTeamIndex ^ 1][0], theTeams[currentTeamIndex], 0, 0, 3);
        }
        int[] theGK = thePlayers[currentTeamIndex][0];
        int gkState = theGK[10];
        if (gkState == 43) {
            if (theGK[14] != 0) {
                Team_SetState(theTeams[0], 10, true);
                Team_SetState(theTeams[1], 10, true);
                m_gameState = 8192;
            } else {
                Player_SetState(theGK, theTeams[currentTeamIndex], 0, 0, 3);
            }
        } else if (theGK[22] == 0) {
            if (theGK[16] == 0) {
                GoalieWatchBall(theGK, currentTeamIndex, theGK[0] >> 16, theGK[1] >> 16);
                int diffX = 1000;
                if ((m_gameState & 786432) == 0 && playerMain[otherTeamIndex][14] == 1) {
                    int dx = (theGK[0] - playerMain[otherTeamIndex][0]) >> 16;
                    int dy = (theGK[1] - playerMain[otherTeamIndex][1]) >> 16;
                    diffX = (dx * dx) + (dy * dy);
                    if (diffX < 16) {
                        theGK[20] = 0;
                        playerMain[otherTeamIndex][14] = 0;
                        Player_SetState(playerMain[otherTeamIndex], theTeams[otherTeamIndex], 0, 0, 3);
                        ballfree = gameSetPossesion(theGK, currentTeamIndex);
                        return;
                    }
                }
                if ((theBall[4] * theGK[24] <= 0) && (ballfree || diffX < 256)) {
                    int BallEndX = (theBall[0] + (theBall[3] * 30)) >> 16;
                    int BallEndY = (theBall[1] + (theBall[4] * 30)) >> 16;
                    if (intersection(theBall[0] >> 16, theBall[1] >> 16, BallEndX, BallEndY, theGK[0] >> 16, theGK[1] >> 16, (theGK[0] >> 16) + 10, theGK[1] >> 16)) {
                        if (matchInPenalties && m_goalieActionInPenalties == -1) {
                            m_goalieActionInPenalties = getRandom() & 7;
                        }
                        if (!matchInPenalties) {
                            m_goalieActionInPenalties = -1;
                        }
                        switch (m_goalieActionInPenalties) {
                            case -1:
                                break;
                            case 0:
                            case 1:
                            case 2:
                                IntersectionRoutineX = 56;
                                break;
                            case 3:
                            case 4:
                            case 5:
                                IntersectionRoutineX = 40;
                                break;
                            default:
                                IntersectionRoutineX = theGK[0] >> 16;
                                break;
                        }
                        int targetRight = IntersectionRoutineX - 48;
                        int targetLeft = IntersectionRoutineX - (theGK[0] >> 16);
                        int diff = theBall[1] - theGK[1];
                        int expectAt = theBall[4] != 0 ? diff / theBall[4] : 6;
                        if (expectAt < 0) {
                            expectAt = -expectAt;
                        }
                        if (targetRight < 15 && targetRight > -15) {
                            if (targetLeft <= -2 && targetLeft > -15 && expectAt < 5) {
                                Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 39);
                                theGK[5] = 40;
                                theGK[2] = 0;
                                goalieJumpHeight = 10;
                            } else if (targetLeft > 2 && targetLeft < 15 && expectAt < 5) {
                                Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 40);
                                theGK[5] = 40;
                                theGK[2] = 0;
                                goalieJumpHeight = 10;
                            } else {
                                if (matchInPenalties) {
                                    if (IntersectionRoutineX > 52) {
                                        IntersectionRoutineX = 50;
                                    } else if (IntersectionRoutineX < 44) {
                                        IntersectionRoutineX = 46;
                                    }
                                }
                                int deltaHorizontal = (theGK[0] - ((IntersectionRoutineX << 16))) >> 8;
                                int val = deltaHorizontal * deltaHorizontal;
                                if (val > 65536) {
                                    Player_SetState(theGK, theTeams[currentTeamIndex], IntersectionRoutineX << 16, theGK[1], 4);
                                } else if ((theBall[2] > 393216 && theBall[5] < 10000) || (matchInPenalties && theBall[5] > 70000)) {
                                    theGK[5] = 40;
                                    theGK[2] = 0;
                                    Player_SetState(theGK, theTeams[currentTeamIndex], theGK[0], theGK[1], 46);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void GoalieWatchBall(int[] goalie, int currentTeamIndex, int HomeX, int HomeY) {
        int predictBallX = theBall[0] + (theBall[3] << 1);
        int predictBallY = theBall[1] + (theBall[4] << 1);
        int dx = predictBallX - goalie[0];
        int dy = predictBallY - goalie[1];
        int distanceSquared = ((dx >> 8) * (dx >> 8)) + ((dy >> 8) * (dy >> 8));
        if (!ballfree && (goalie[10] == 3 || ((distanceSquared >> 16) < 120 && goalie[10] == 4))
                && (m_gameState & 0x100800) == 0) {
            int bY = predictBallY;
            if (bY < 0) {
                bY = -bY;
            }
            // Coordinates are 16.16 fixed point; mirror for the team defending the other end
            if (theTeams[currentTeamIndex][6] == 0) {
                bY = 10485760 - bY;
            }
            int targetX = (24576 * (predictBallX >> 16)) + 1966080;
            int targetY = 12320 * (bY >> 16);
            if (theTeams[currentTeamIndex][6] == 0) {
                targetY = 10485760 - targetY;
            }
            int dXgoal = (targetX - goalie[0]) >> 8;
            int dYgoal = (targetY - goalie[1]) >> 8;
            if ((distanceSquared >> 16) < 0 && (dXgoal > 50 || dXgoal < -50)) {
                Player_SetState(goalie, theTeams[currentTeamIndex], theBall[0], targetY, 4);
            } else if ((((dXgoal * dXgoal) + (dYgoal * dYgoal)) >> 8) > 150 || (((dXgoal * dXgoal) + (dYgoal * dYgoal)) >> 8) < -150) {
                Player_SetState(goalie, theTeams[currentTeamIndex], targetX, targetY, 4);
            }
        }
    }
}
