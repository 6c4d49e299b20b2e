/*
 * Tests CCChallenge, where the month's goals are typed. It covers prefilling the fields from the
 * stored shape row and passing the typed goals to CCShape through its static slots. It also covers
 * the rules that fields fill in order and that at least two goals are needed.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoalEntryTest extends AppTestBase {

    @Test
    public void loadsThisMonthsGoalsAndHandsThemToShapePick() {
        enterGoals("walk", "read", "swim", "cook"); // left without picking a shape
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.STAR, "2");
        // The screen built here shows "run" from the inserted row, not the "walk" typed by
        // enterGoals above.
        CCChallenge challenge = Robolectric.buildActivity(CCChallenge.class).setup().get();
        assertEquals("run", ((EditText) challenge.findViewById(R.id.challenge1)).getText().toString());
        ((EditText) challenge.findViewById(R.id.challenge3)).setText("swim");
        challenge.findViewById(R.id.ccchallenge_confirm).performClick();
        follow(challenge, CCShape.class);
        // The slots hold the goals in field order, with the empty string for the unused fourth
        // field.
        assertEquals("run", CCShape.shapeSlot1);
        assertEquals("read", CCShape.shapeSlot2);
        assertEquals("swim", CCShape.shapeSlot3);
        assertEquals("", CCShape.shapeSlot4);
    }

    @Test
    public void goalsMustBeFilledInOrderAndTwoAreNeeded() {
        CCChallenge challenge = Robolectric.buildActivity(CCChallenge.class).setup().get();
        int[] fields = {R.id.challenge2, R.id.challenge3, R.id.challenge4};
        int[] toasts = {R.string.first_goal, R.string.second_goal, R.string.third_goal};
        for (int i = 0; i < fields.length; i++) {
            EditText field = challenge.findViewById(fields[i]);
            // Text typed into a field before the earlier ones are filled is cleared at once, and
            // the toast matching that field appears.
            field.setText("early");
            assertEquals("", field.getText().toString());
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        ((EditText) challenge.findViewById(R.id.challenge1)).setText("run");
        // With only one goal, confirming just shows a toast and starts no activity.
        challenge.findViewById(R.id.ccchallenge_confirm).performClick();
        assertEquals(app.getString(R.string.two_goal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(challenge).getNextStartedActivity());
    }
}
