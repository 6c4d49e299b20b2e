/*
 * Checks the reminder pop-up, the challenge and shape tables, the upgrade of a version-4 database
 * and the advertising-ID lookup. The storage tests drive the shared handler dh directly and
 * compare the expected rows as their column values, each followed by "|". The pop-up and ID tests
 * build AlarmPop and read what Robolectric's shadows recorded.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.TextView;

import com.myapp.project.p2.common.AlarmPop;
import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.common.GoogleAdvertisingIDClass;
import com.myapp.project.p2.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReminderStorageTest extends AppTestBase {

    @Test
    public void reminderVibratesAndAsksForTheCheck() {
        AlarmPop pop = Robolectric.buildActivity(AlarmPop.class).setup().get();
        // setup() alone must leave a one-second vibration recorded: 1000 ms is what the shadow
        // vibrator last received.
        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("목표를 이루셨나요? 체크해주세요",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is expected to finish the pop-up once idle() has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pop.isFinishing());
    }

    @Test
    public void storageSelectsDaysBySubstringAndMonthsExactly() {
        dh.insertCHALLENGE("O", "X", "X", "X", "20240301", "a");
        dh.insertCHALLENGE("X", "O", "X", "X", "20240315", "b");
        dh.insertCHALLENGE("X", "X", "O", "X", "20240401", "c");
        dh.insertSHAPE("run", "read", "", "", "202403", ChallengeCalendar.SUN, "2");
        // Day lookup matches by substring: "202403" is contained in 20240301 and 20240315 but not
        // in 20240401, giving 2 rows, while the full date 20240315 picks out one.
        assertEquals(2, rows(dh.selectCALENDAR("202403")).size());
        assertEquals(Collections.singletonList("X|O|X|X|20240315|b|"), rows(dh.selectCALENDAR("20240315")));
        assertEquals(1, rows(dh.selectSHAPE("202403")).size());
        // Shape rows match the month exactly, so the shorter "2024" finds nothing even though it
        // is a prefix of 202403.
        assertEquals(0, rows(dh.selectSHAPE("2024")).size());
        // The update is keyed by date and reports one changed row; memo d replaces c.
        assertEquals(1, dh.updateCHALLENGE("O", "O", "O", "O", "20240401", "d"));
        assertEquals("O|O|O|O|20240401|d|", rows(dh.selectCALENDAR("20240401")).get(0));
        // Each delete count is every row in its table: three challenges and one shape. Reopening
        // the handler afterwards shows the deletion reached the file.
        assertEquals(3, dh.deleteCALENDAR());
        assertEquals(1, dh.deleteSHAPE());
        dh.close();
        dh = DatabaseHandler.open(app);
        assertEquals(0, rows(dh.selectCALENDAR()).size());
    }

    @Test
    public void versionFourDatabaseGainsMemoAndKeepsItsRows() throws Exception {
        // The handler is closed before its file is deleted, and the old schema is then rebuilt by
        // hand with no memo column and version 4.
        dh.close();
        app.deleteDatabase("CHALLENGECALENDAR.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("CHALLENGECALENDAR.db"), null);
        old.execSQL("CREATE TABLE CHALLENGE(_ID INTEGER PRIMARY KEY AUTOINCREMENT, CHAL1 TEXT NULL, "
                + "CHAL2 TEXT NULL, CHAL3 TEXT NULL, CHAL4 TEXT NULL, CHALDATE TEXT NULL);");
        old.execSQL("CREATE TABLE SHAPE(_ID INTEGER PRIMARY KEY AUTOINCREMENT, CHAL1 TEXT NULL, CHAL2 TEXT NULL, "
                + "CHAL3 TEXT NULL, CHAL4 TEXT NULL, CHALDATE TEXT NULL, SHAPESEL TEXT NULL, COUNT TEXT NULL);");
        old.execSQL("INSERT INTO CHALLENGE(CHAL1, CHAL2, CHAL3, CHAL4, CHALDATE) VALUES ('O', 'X', 'X', 'X', '20170305')");
        old.setVersion(4);
        old.close();

        resetStatics();
        // dh is used again after resetStatics(), so the handler that answers must have opened the
        // rebuilt file; the old row comes back with null in the new memo field.
        assertEquals(Collections.singletonList("O|X|X|X|20170305|null|"), rows(dh.selectCALENDAR("201703")));
        dh.updateCHALLENGE("O", "O", "X", "X", "20170305", "memo");
        assertEquals("O|O|X|X|20170305|memo|", rows(dh.selectCALENDAR("201703")).get(0));
    }

    @Test
    public void advertisingIdFailuresAreOnlyLogged() throws Exception {
        AlarmPop activity = Robolectric.buildActivity(AlarmPop.class).get();
        for (String tag : Arrays.asList("GooglePlayServicesNotAvailableException", "IOExcep")) {
            if (tag.equals("IOExcep")) {
                installPlayServices();
            }
            new GoogleAdvertisingIDClass(activity);
            // Waits up to 500 × 10 ms, five seconds, for the tag, so a log written after the
            // constructor returns is still caught; exactly one entry per tag is then required.
            for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals(1, ShadowLog.getLogsForTag(tag).size());
        }
    }
}
