/*
 * Drives CCIntro, the launch activity, in three starting situations: no goals stored, a launch
 * intent that carries the widget extra, and a CCCalendar already built. Each test creates the
 * intro and drains the main looper with idle(). It then checks which activity or service, if any,
 * the intro started. Rows come only from what each test inserts through the dh handle that
 * AppTestBase reopens before every test.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartOpensGoalEntryOnceTheAdFails() {
        CCIntro intro = Robolectric.buildActivity(CCIntro.class).setup().get();
        // Draining the main looper lets work the intro posted run, so the activity it starts is
        // recorded before follow looks for it.
        idle();
        CCChallenge challenge = follow(intro, CCChallenge.class);
        assertTrue(intro.isFinishing());
        assertTrue(challenge.findViewById(R.id.challenge1).isShown());
        // Both widget services are expected, in the order that assertServicesStarted pops them.
        assertServicesStarted();
    }

    @Test
    public void widgetLaunchOpensTheCalendarAndTodaysCheck() {
        // These tests use the six-argument insertSHAPE form, which takes no month string, for the
        // current month's goals.
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        // The extra's value here simply repeats its key.
        Intent fromWidget = new Intent(app, CCIntro.class).putExtra("widget", "widget");
        CCIntro intro = Robolectric.buildActivity(CCIntro.class, fromWidget).setup().get();
        idle();
        CCCalendar calendar = follow(intro, CCCalendar.class);
        // The calendar starts CCCheck for a result, so the intent is read from the for-result
        // queue rather than from getNextStartedActivity.
        Intent check = shadowOf(calendar).getNextStartedActivityForResult().intent;
        assertEquals(CCCheck.class.getName(), check.getComponent().getClassName());
        assertEquals(today(), check.getStringExtra("yearmonday"));
        assertEquals(thisMonth(), check.getStringExtra("yearmon"));
    }

    @Test
    public void withACalendarOpenTheIntroOnlyFinishes() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        // This test needs a calendar built before the intro. AppTestBase clears CCCalendar.act
        // before each test, so no earlier test leaves one behind.
        Robolectric.buildActivity(CCCalendar.class).setup();
        // Services started while the calendar was built are dropped, so the final null check sees
        // only what the intro starts.
        shadowOf(app).clearStartedServices();
        CCIntro intro = Robolectric.buildActivity(CCIntro.class).setup().get();
        idle();
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
