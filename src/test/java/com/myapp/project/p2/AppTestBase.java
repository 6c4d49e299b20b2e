package com.myapp.project.p2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.myapp.project.p2.db.DatabaseHandler;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Clears the app's static state, which outlives Robolectric's fresh application per test. */
public abstract class AppTestBase {
    protected DatabaseHandler dh;

    @Before
    public void resetStatics() throws Exception {
        Field instance = DatabaseHandler.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CCCalendar.act = null;
        CCCalendar.widgetDate = null;
        CCShape.shapeSlot1 = CCShape.shapeSlot2 = CCShape.shapeSlot3 = CCShape.shapeSlot4 = "";
        dh = DatabaseHandler.open(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String thisMonth() {
        return dh.simpleDateTime("yyyyMM");
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
