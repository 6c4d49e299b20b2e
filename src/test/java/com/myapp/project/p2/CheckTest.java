/*
 * Tests CCCheck, the screen that marks one day's goals. It covers loading a stored row, toggling
 * slot buttons, saving with a memo, and pairing slots when there are fewer than four goals. Each
 * test opens the screen with yearmonday and yearmon extras for the current month and reads the
 * saved row back through rows(). In saved rows, O means marked, X means unmarked, and x means a
 * slot left untouched on a day that had no row.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CheckTest extends AppTestBase {

    private CCCheck open(String day) {
        // The day is appended to the month string, so "01" means the first of the current month.
        Intent intent = new Intent(app, CCCheck.class)
                .putExtra("yearmonday", thisMonth() + day).putExtra("yearmon", thisMonth());
        return Robolectric.buildActivity(CCCheck.class, intent).setup().get();
    }

    private static void tap(Activity check, int... ids) {
        for (int id : ids) {
            check.findViewById(id).performClick();
        }
    }

    private static boolean on(Activity check, int id) {
        // A selected view stands for a marked slot.
        return check.findViewById(id).isSelected();
    }

    @Test
    public void loadsTheDayTogglesAndSavesIt() {
        dh.insertSHAPE("run", "read", "swim", "cook", ChallengeCalendar.STAR, "4");
        dh.insertCHALLENGE("O", "X", "O", "X", thisMonth() + "01", "tired");
        CCCheck check = open("01");
        assertEquals("cook", ((TextView) check.findViewById(R.id.cccheck4)).getText().toString());
        assertEquals("tired", ((EditText) check.findViewById(R.id.cccheck_memo)).getText().toString());
        assertTrue(on(check, R.id.cccheckb1));
        assertFalse(on(check, R.id.cccheckb2));

        // Each tap flips one slot: b2 goes from X to O and b3 from O to X, giving O, O, X, X.
        tap(check, R.id.cccheckb2, R.id.cccheckb3);
        ((EditText) check.findViewById(R.id.cccheck_memo)).setText("better");
        tap(check, R.id.cccheck_confirm);
        // Saved columns are the four slots in order, then the date, then the memo.
        assertEquals(Collections.singletonList("O|O|X|X|" + thisMonth() + "01|better|"),
                rows(dh.selectCALENDAR(thisMonth() + "01")));
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The result carries the month under "return", and the widget services are started again.
        assertEquals(thisMonth(), shadowOf(check).getResultIntent().getStringExtra("return"));
        assertServicesStarted();

        check = open("02");
        tap(check, R.id.cccheckb4, R.id.cccheck_confirm);
        // A day with no stored row starts with x in each slot and an empty memo; only the tapped
        // slot becomes O.
        assertEquals(Collections.singletonList("x|x|x|O|" + thisMonth() + "02||"),
                rows(dh.selectCALENDAR(thisMonth() + "02")));
    }

    @Test
    public void fewerGoalsPairTheirSlots() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCheck check = open("01");
        // With two goals, slot 2 is hidden and goal 2's name appears in slot 4, because each goal
        // takes a pair of slots.
        assertEquals(View.INVISIBLE, check.findViewById(R.id.cccheck2).getVisibility());
        assertEquals("read", ((TextView) check.findViewById(R.id.cccheck4)).getText().toString());
        // Tapping either slot of a pair selects both.
        tap(check, R.id.cccheckb1);
        assertTrue(on(check, R.id.cccheckb1) && on(check, R.id.cccheckb2));
        tap(check, R.id.cccheckb4);
        assertTrue(on(check, R.id.cccheckb3) && on(check, R.id.cccheckb4));
        // Tapping slot 3 again clears goal 2's pair, so the saved row begins O|O|X|X|.
        tap(check, R.id.cccheckb3, R.id.cccheck_confirm);
        assertEquals("O|O|X|X|", rows(dh.selectCALENDAR(thisMonth() + "01")).get(0).substring(0, 8));

        // Changing this month to three goals keeps the stored row. Goal 1 still spans slots 1 and
        // 2, which toggle together, while slots 3 and 4 now belong to separate goals and toggle on
        // their own.
        dh.updateSHAPE("run", "read", "swim", "", ChallengeCalendar.CIRCLE, "3", thisMonth());
        check = open("01");
        assertTrue(on(check, R.id.cccheckb1) && on(check, R.id.cccheckb2));
        tap(check, R.id.cccheckb2);
        assertFalse(on(check, R.id.cccheckb1) || on(check, R.id.cccheckb2));
        tap(check, R.id.cccheckb3);
        assertTrue(on(check, R.id.cccheckb3));
        assertFalse(on(check, R.id.cccheckb4));
        tap(check, R.id.cccheck_confirm);
        // Goal 1's pair cleared and slot 3 set gives X|X|O|X|.
        assertEquals("X|X|O|X|", rows(dh.selectCALENDAR(thisMonth() + "01")).get(0).substring(0, 8));
    }
}
