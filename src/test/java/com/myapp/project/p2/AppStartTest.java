package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartOpensGoalEntryOnceTheAdFails() {
        CCIntro intro = Robolectric.buildActivity(CCIntro.class).setup().get();
        idle();
        CCChallenge challenge = follow(intro, CCChallenge.class);
        assertTrue(intro.isFinishing());
        assertTrue(challenge.findViewById(R.id.challenge1).isShown());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CCWidgetServiceFourByOne.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CCWidgetServiceOneByOne.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
