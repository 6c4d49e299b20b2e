/*
 * Drives the shape picker after goals are entered: a click on a shape must write this month's
 * shape row with the goal count and open the calendar. The second test follows one month through
 * several picks, checking the stored count, the def_count flag and which calendars get closed.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest extends AppTestBase {

    @Test
    public void pickingAShapeSavesThisMonthAndOpensTheCalendar() {
        CCShape shape = enterGoals("run", "read");
        // shape8 is expected to store HEART, with count 2 from the two goals.
        shape.findViewById(R.id.shape8).performClick();
        assertEquals(Collections.singletonList("run|read|||" + thisMonth() + "|" + ChallengeCalendar.HEART + "|2|"),
                rows(dh.selectSHAPE(thisMonth())));
        follow(shape, CCCalendar.class);
    }

    @Test
    public void countFollowsTheGoalsAndAChangedCountIsFlagged() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCalendar oldCalendar = Robolectric.buildActivity(CCCalendar.class).setup().get();

        CCShape shape = enterGoals("run", "read", "swim");
        shape.findViewById(R.id.shape12).performClick();
        assertEquals(Collections.singletonList("run|read|swim||" + thisMonth() + "|" + ChallengeCalendar.CAT + "|3|"),
                rows(dh.selectSHAPE(thisMonth())));
        // The count moved from the stored 2 to 3, so def_count is set, and the calendar built
        // before the pick is closed.
        assertTrue(prefs().getBoolean("def_count", false));
        assertTrue(oldCalendar.isFinishing());
        assertServicesStarted();
        CCCalendar calendar = follow(shape, CCCalendar.class);

        shape = enterGoals("run", "read", "swim", "cook");
        shape.findViewById(R.id.shape1).performClick();
        assertEquals("4", rows(dh.selectSHAPE(thisMonth())).get(0).split("\\|")[6]);
        assertTrue(calendar.isFinishing());
        calendar = follow(shape, CCCalendar.class);

        CCCalendar.act = null; // no calendar alive, as after the process was restored
        shape = enterGoals("walk", "read", "swim", "cook");
        // Four goals again, so the count is unchanged and def_count is cleared; the pick must also
        // succeed with no calendar to close.
        shape.findViewById(R.id.shape2).performClick();
        assertTrue(rows(dh.selectSHAPE(thisMonth())).get(0).startsWith("walk|"));
        assertFalse(prefs().getBoolean("def_count", true));
    }
}
