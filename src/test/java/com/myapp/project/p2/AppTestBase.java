/*
 * Shared base for the Robolectric tests. Before each test it clears static fields of app classes
 * and reopens the database. It also offers helpers for draining the looper, date strings, shared
 * preferences, following started activities, entering goals and flattening cursors. The protected
 * app and dh fields are set in resetStatics, so helpers that use them work only after the @Before
 * method has run.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.myapp.project.p2.db.DatabaseHandler;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Clears the app's static state, which outlives Robolectric's fresh application per test. */
public abstract class AppTestBase {
    /**
     * The Robolectric application for the current test, reassigned in resetStatics.
     */
    protected Application app;
    /**
     * Database handle opened against that application.
     */
    protected DatabaseHandler dh;

    @Before
    public void resetStatics() throws Exception {
        // Reflection with setAccessible reaches the _instance field whatever its access modifier.
        Field instance = DatabaseHandler.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // The previous test's handle is closed before it is dropped; on a first run the field is
        // null and this is skipped.
        if (instance.get(null) != null) {
            ((DatabaseHandler) instance.get(null)).close();
        }
        // Nulling the field lets DatabaseHandler.open below start with no stored instance.
        instance.set(null, null);
        CCCalendar.act = null;
        CCCalendar.widgetDate = null;
        // Blank goal slots hold the empty string, as GoalEntryTest expects for an unused fourth
        // goal.
        CCShape.shapeSlot1 = CCShape.shapeSlot2 = CCShape.shapeSlot3 = CCShape.shapeSlot4 = "";
        app = RuntimeEnvironment.getApplication();
        dh = DatabaseHandler.open(app);
    }

    protected static void idle() {
        // Runs the tasks on the main looper that are due now; delayed ones need the clock advanced
        // with idleFor, as CalendarTest does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String thisMonth() {
        // Six digits, a four-digit year followed by a two-digit month, matching the month strings
        // the tests build by hand.
        return dh.simpleDateTime("yyyyMM");
    }

    protected String today() {
        return dh.simpleDateTime("yyyyMMdd");
    }

    protected SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("com.myapp.project.p2", 0);
    }

    /**
     * Registers a package under the Play services name with the shadow package manager;
     * CalendarTest uses this to switch screens from the dialog to the banner.
     */
    protected void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Each call pops one recorded start, so a second call sees the start after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with the recorded intent keeps its extras, so the new activity reads them just
        // as it would after a real launch.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Types the goals into CCChallenge, confirms, and opens the CCShape that it starts. */
    protected CCShape enterGoals(String... goals) {
        CCChallenge challenge = Robolectric.buildActivity(CCChallenge.class).setup().get();
        // There are only four fields, so at most four goals can be passed.
        int[] ids = {R.id.challenge1, R.id.challenge2, R.id.challenge3, R.id.challenge4};
        for (int i = 0; i < goals.length; i++) {
            ((EditText) challenge.findViewById(ids[i])).setText(goals[i]);
        }
        challenge.findViewById(R.id.ccchallenge_confirm).performClick();
        return follow(challenge, CCShape.class);
    }

    /**
     * The order matters because each getNextStartedService call pops one start.
     */
    protected void assertServicesStarted() {
        assertEquals(CCWidgetServiceFourByOne.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CCWidgetServiceOneByOne.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Joins a row's columns with a '|' after each one, so columns O, X and note give "O|X|note|".
     * The cursor is closed here, so callers need not close it.
     */
    protected static List<String> rows(Cursor c) {
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(c.getString(i)).append('|');
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }
}
