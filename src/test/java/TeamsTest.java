/*
 * With German forced, checks the team choice menu 13. The names come from the first German name
 * list, gdLanguageTeamOrder[2] sorts them, and the right key moves the selection forward.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TeamsTest {

    @Test
    public void theTeamChoiceShowsTheTeamsInTheLanguageAndItsOrder() throws Exception {
        Emu emu = Emu.start("UNITYFORCELANGUAGE: DE");
        emu.waitMenu(0, 30000);
        emu.choose(0, 0, 5);
        emu.choose(5, 2, 13);
        String[] names = ((String[][]) emu.get("SmallMenuSystem", "m_listLeagueTeamNames"))[0];
        assertEquals("Deutschland", names[10].trim());
        assertEquals("Frankreich", names[9].trim());
        byte[] order = ((byte[][]) emu.get("SmallMenuSystem", "gdLanguageTeamOrder"))[2];
        // Each pair of neighbours in the order must rise, or else share a first letter. Names with
        // the same initial may therefore sit in either order.
        for (int i = 1; i < 32; i++) {
            assertTrue("German order at " + i, names[order[i - 1]].trim().compareTo(names[order[i]].trim()) < 0
                    || names[order[i - 1]].trim().charAt(0) == names[order[i]].trim().charAt(0));
        }
        int[] work = (int[]) emu.get("SmallMenuSystem", "m_menuWorkData");
        int first = work[0];
        emu.key(Emu.RIGHT);
        assertTrue("right steps to the next team", work[0] > first);
    }
}
