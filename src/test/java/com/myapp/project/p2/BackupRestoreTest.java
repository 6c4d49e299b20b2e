/*
 * Exercises CCCalendarConfig's backup and restore buttons against Robolectric's file system and
 * permission shadows. Async tasks run on the calling thread, so a click followed by idle() leaves
 * the toast and any follow-up dialog ready to check. The tests cover permission requests when
 * storage is not granted, and a round trip that writes the tables, changes them and restores them.
 * They also cover restores from a missing or unreadable file, which must leave the database as it
 * was.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest extends AppTestBase {

    @Before
    public void runTasksInline() {
        // The AsyncTask executor calls run directly, so backup and restore finish inside
        // performClick and idle instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private CCCalendarConfig openSettings() {
        return Robolectric.buildActivity(CCCalendarConfig.class).setup().get();
    }

    private static void answer(int button) {
        // Clicks the given button on the most recent dialog, then drains the looper so the click's
        // effects can be checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void fillTables() {
        // One shape row for an earlier month and two day rows in that month, one with a memo and
        // one without, so both tables hold data.
        dh.insertSHAPE("run", "read", "", "", "201901", ChallengeCalendar.SUN, "2");
        dh.insertCHALLENGE("O", "X", "x", "x", "20190101", "good day");
        dh.insertCHALLENGE("X", "O", "x", "x", "20190102", "");
    }

    @Test
    public void backupWritesBothTablesAndOffersToMailThem() {
        // Storage is granted up front, so the click goes straight to the backup instead of a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        fillTables();
        CCCalendarConfig config = openSettings();
        config.findViewById(R.id.back_up).performClick();
        idle();
        assertEquals(app.getString(R.string.config_backup_complete), ShadowToast.getTextOfLatestToast());
        // directoryFile is the path the activity chose; the check ties it to a CCalendar folder
        // and a backup_.ccba file name.
        File backup = new File(config.directoryFile);
        assertTrue(backup.getPath().endsWith("CCalendar" + File.separator + "backup_.ccba"));
        assertTrue(backup.length() > 0);
        // Accepting the offer starts a send intent with the backup file as its stream.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(backup), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backupAsksForStorageWhenNotGranted() {
        CCCalendarConfig config = openSettings();
        config.findViewById(R.id.back_up).performClick();
        // With nothing granted, the click ends in a permission request that asks for both storage
        // permissions together.
        List<String> asked = Arrays.asList(shadowOf(config).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(asked.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void restoreAsksForStorageWhenNotGrantedThenRuns() {
        CCCalendarConfig config = openSettings();
        config.findViewById(R.id.restore).performClick();
        // Restore asks for confirmation first, and only the positive answer leads to the
        // permission request, which asks for read access alone.
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(config).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // No toast yet, because the restore waits for the permission result.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Calling the callback directly with a grant resumes the restore; no backup file was
        // written in this test, so it ends in the failure toast.
        config.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(app.getString(R.string.config_backup_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreGivesBackTheBackedUpRowsAndRestartsTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        fillTables();
        // Both tables are captured as flattened rows before the backup, so the later comparison
        // checks every column and the query order.
        List<String> calendarRows = rows(dh.selectCALENDAR());
        List<String> shapeRows = rows(dh.selectSHAPE());
        CCCalendarConfig config = openSettings();
        config.findViewById(R.id.back_up).performClick();
        idle();
        // Declining the mail offer leaves no send intent in the queue.
        answer(DialogInterface.BUTTON_NEGATIVE);

        // Deleting the day rows and adding new rows to both tables means the captured lists only
        // come back if the restore replaces the tables rather than merging into them.
        dh.deleteCALENDAR();
        dh.insertCHALLENGE("O", "O", "O", "O", "20200101", "later");
        dh.insertSHAPE("new", "goal", "", "", ChallengeCalendar.CAT, "2");
        dh.insertSHAPE("a", "b", "", "", ChallengeCalendar.CAT, "2");
        config.findViewById(R.id.restore).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.config_restore_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(calendarRows, rows(dh.selectCALENDAR()));
        assertEquals(shapeRows, rows(dh.selectSHAPE()));
        // The config's result reports "refresh" under the "return" key.
        assertEquals("refresh", shadowOf(config).getResultIntent().getStringExtra("return"));

        // A current-month shape row lets a calendar be built. Handing it the config's result under
        // request code 2000 makes it finish and start CCIntro.
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCalendar calendar = Robolectric.buildActivity(CCCalendar.class).setup().get();
        shadowOf(calendar).callOnActivityResult(2000, Activity.RESULT_OK, shadowOf(config).getResultIntent());
        assertTrue(calendar.isFinishing());
        follow(calendar, CCIntro.class);
    }

    @Test
    public void restoreWithoutAUsableFileFails() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CCCalendarConfig config = openSettings();
        config.findViewById(R.id.restore).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.config_backup_fail), ShadowToast.getTextOfLatestToast());

        // Second round: a file now exists at the expected path, but it holds plain text instead of
        // a backup.
        new File(config.directory).mkdirs();
        java.nio.file.Files.write(new File(config.directoryFile).toPath(), "not a backup".getBytes());
        dh.insertCHALLENGE("O", "O", "O", "O", "20200101", "kept");
        config.findViewById(R.id.restore).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.config_backup_fail), ShadowToast.getTextOfLatestToast());
        // The row inserted before the failed restore is still the only row, so a failed restore
        // does not wipe the table.
        assertEquals(1, rows(dh.selectCALENDAR()).size());
    }
}
