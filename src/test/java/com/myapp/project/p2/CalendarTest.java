/*
 * Covers CCCalendar's month view and the screens it opens. The tests check grid cells and their
 * marks, which days open CCCheck, and how cells are reused. They also check paging across months
 * and the year boundary, the background palette, CCGraph's counts and bar widths, the settings
 * panel's routes, and the choice between an ad banner and a dialog. Day cells are fetched from the
 * pager's adapter map, keyed 0, 1 and 2 for the previous, shown and next month, without any
 * scrolling. Month strings are six-digit year-month values from java.util.Calendar, so the
 * expected values follow the clock at run time.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppTestBase {

    private CCCalendar open() {
        CCCalendar calendar = Robolectric.buildActivity(CCCalendar.class).setup().get();
        idle();
        return calendar;
    }

    /** The grid cell of {@code day} on the page of month {@code mod} (0 previous, 1 shown, 2 next). */
    private static View cell(CCCalendar calendar, int mod, int day) {
        // hmCal holds one adapter per loaded page, and the cast expects each of them to be a
        // CalendarGridAdapter.
        CalendarPager.CalendarGridAdapter grid = (CalendarPager.CalendarGridAdapter) calendar.cPager.hmCal.get(mod);
        // The position is day + firstDayOfWeek - 2, so day 1 sits at firstDayOfWeek - 1, and the
        // positions before it are leading blanks. For example, with firstDayOfWeek 4, day 1 is at
        // position 3 and positions 0 to 2 are blank.
        return grid.getView(day + grid.firstDayOfWeek - 2, null, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String monthBefore() {
        // Calendar.add rolls the year back across January; MONTH is zero-based, hence the + 1, and
        // %02d pads months below 10.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return String.format("%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheMonthWithItsGoalsMarksAndFaces() {
        // This month has three goals, with day 1 fully done and day 2 half done; last month has
        // four goals with the CLOVER shape and one full day.
        dh.insertSHAPE("run", "read", "swim", "", ChallengeCalendar.CIRCLE, "3");
        dh.insertCHALLENGE("O", "O", "O", "O", thisMonth() + "01", "");
        dh.insertCHALLENGE("O", "X", "O", "X", thisMonth() + "02", "");
        dh.insertSHAPE("a", "b", "c", "d", monthBefore(), ChallengeCalendar.CLOVER, "4");
        dh.insertCHALLENGE("O", "O", "O", "O", monthBefore() + "01", "");
        CCCalendar calendar = open();

        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "", text(calendar, R.id.cccalendaryear));
        assertEquals(now.get(Calendar.MONTH) + 1 + "", text(calendar, R.id.cccalendarmonth));
        for (int header : new int[] {R.id.cccalendaryear, R.id.cccalendarmonth}) {
            // Both header views must have been laid out with a nonzero width.
            assertTrue(calendar.findViewById(header).getWidth() > 0);
        }
        assertEquals("swim", text(calendar, R.id.t3));
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.challin3).getVisibility());
        // With three goals, the fourth goal's row is hidden.
        assertEquals(View.GONE, calendar.findViewById(R.id.challin4).getVisibility());

        // A day with every goal marked O shows the smile. On day 2, where O and X are mixed, the
        // first goal's mark is selected and the second's is not, with no smile.
        View allDone = cell(calendar, 1, 1);
        assertEquals("1", ((TextView) allDone.findViewById(R.id.cccalendar_row_day)).getText().toString());
        assertEquals(View.VISIBLE, allDone.findViewById(R.id.smile).getVisibility());
        View half = cell(calendar, 1, 2);
        assertTrue(half.findViewById(R.id.cccalendar_row_1).isSelected());
        assertFalse(half.findViewById(R.id.cccalendar_row_2).isSelected());
        assertEquals(View.GONE, half.findViewById(R.id.smile).getVisibility());
        // The previous month's page uses that month's own shape row, so its full day shows the
        // animal view and not the smile.
        View clover = cell(calendar, 0, 1);
        assertEquals(View.VISIBLE, clover.findViewById(R.id.animal).getVisibility());
        assertEquals(View.GONE, clover.findViewById(R.id.smile).getVisibility());

        // The first back press only shows a warning toast; the second one finishes the activity.
        calendar.onBackPressed();
        assertEquals(app.getString(R.string.back_b1), ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        calendar.onBackPressed();
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void daysOpenUpToTodayHereAndAllDaysInOtherMonths() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        dh.insertSHAPE("run", "read", "", "", monthBefore(), ChallengeCalendar.CIRCLE, "2");
        CCCalendar calendar = open();
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);

        // On the last day of the month there is no later day to try, so this part is skipped.
        if (today < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            cell(calendar, 1, today + 1).performClick();
            // A future day in the shown month opens nothing.
            assertNull(shadowOf(calendar).getNextStartedActivity());
        }
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        int lastDay = before.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Any day of an earlier month opens, here its last day; lastDay is at least 28, so it
        // appends as two digits.
        cell(calendar, 0, lastDay).performClick();
        assertEquals(monthBefore() + lastDay,
                shadowOf(calendar).getNextStartedActivityForResult().intent.getStringExtra("yearmonday"));

        cell(calendar, 1, today).performClick();
        CCCheck check = follow(calendar, CCCheck.class);
        assertEquals(today(), check.getIntent().getStringExtra("yearmonday"));
        // Marks goal 1 and confirms. The result is handed back with receiveResult, and the cell
        // built afterwards shows goal 1 selected.
        check.findViewById(R.id.cccheckb1).performClick();
        check.findViewById(R.id.cccheck_confirm).performClick();
        shadowOf(calendar).receiveResult(check.getIntent(), Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue(cell(calendar, 1, today).findViewById(R.id.cccalendar_row_1).isSelected());
    }

    @Test
    public void recycledDayCellsShowOnlyTheirNewDay() {
        dh.insertSHAPE("run", "read", "swim", "cook", ChallengeCalendar.CIRCLE, "4");
        dh.insertCHALLENGE("O", "O", "O", "O", thisMonth() + "01", "");
        CCCalendar calendar = open();
        CalendarPager.CalendarGridAdapter grid = (CalendarPager.CalendarGridAdapter) calendar.cPager.hmCal.get(1);
        // Position firstDayOfWeek - 1 is day 1, which is fully done and so shows the smile.
        View cell = grid.getView(grid.firstDayOfWeek - 1, null, null);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.smile).getVisibility());
        // Rebinding the same view to day 2, which has no row, must clear the smile left over from
        // day 1.
        grid.getView(grid.firstDayOfWeek, cell, null);
        assertEquals(View.GONE, cell.findViewById(R.id.smile).getVisibility());

        // Of three months in a row, at least one starts after Sunday and so has leading blanks.
        for (int mod = 0; grid.firstDayOfWeek == 1; mod++) {
            // The loop checks the current month's adapter first, then steps through pages 0, 1 and
            // 2 until one has a blank first cell.
            grid = (CalendarPager.CalendarGridAdapter) calendar.cPager.hmCal.get(mod);
        }
        // A month other than the current one gets its own shape row, the way the current month
        // already has one.
        if (!grid.yearMonth.equals(thisMonth())) {
            dh.insertSHAPE("run", "read", "", "", grid.yearMonth, ChallengeCalendar.CIRCLE, "2");
        }
        // Position 0 is a leading blank and shows no check area. Rebinding the view to day 1 must
        // show the check area, and binding it back to a blank must make a click open nothing.
        cell = grid.getView(0, null, null);
        assertEquals(View.GONE, cell.findViewById(R.id.cccalendar_row_check).getVisibility());
        grid.getView(grid.firstDayOfWeek - 1, cell, null);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.cccalendar_row_check).getVisibility());
        grid.getView(0, cell, null).performClick();
        assertNull(shadowOf(calendar).getNextStartedActivity());
    }

    @Test
    public void swipingMovesOneMonthAndWrapsTheYear() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCalendar calendar = open();
        ViewPager pager = (ViewPager) ((LinearLayout) calendar.findViewById(R.id.pagerLin)).getChildAt(0);
        Calendar expected = Calendar.getInstance();
        int months = expected.get(Calendar.MONTH) + 1;
        // Steps back one month per iteration, as many times as the current month's number, then
        // forward once. For March that is three steps back to the previous December and one
        // forward to January, so the year boundary is crossed in both directions.
        for (int i = 0; i <= months; i++) {
            int step = i < months ? -1 : 1;
            // Passing false turns off smooth scrolling, so the page change applies at once.
            pager.setCurrentItem(pager.getCurrentItem() + step, false);
            idle();
            expected.add(Calendar.MONTH, step);
            // CalendarPager keeps the shown month and year in static fields, which must follow
            // every step.
            assertEquals(expected.get(Calendar.MONTH) + 1, CalendarPager.month);
            assertEquals(expected.get(Calendar.YEAR), CalendarPager.year);
            assertEquals(expected.get(Calendar.YEAR) + "", text(calendar, R.id.cccalendaryear));
            assertEquals(expected.get(Calendar.MONTH) + 1 + "", text(calendar, R.id.cccalendarmonth));
            // The graph button copies the shown page's month into CCGraph.ym, and that value is
            // checked on every page.
            calendar.findViewById(R.id.graphB).performClick();
            assertEquals(String.format("%04d%02d", expected.get(Calendar.YEAR), expected.get(Calendar.MONTH) + 1),
                    CCGraph.ym);
        }
        assertEquals(1, CalendarPager.month);
    }

    @Test
    public void paletteSwatchRepaintsTheCalendarAndLaterScreens() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCalendar calendar = open();
        View palette = calendar.findViewById(R.id.lin3);
        // The back button toggles the palette: the first click shows it and the second hides it.
        calendar.findViewById(R.id.imagebackbtn).performClick();
        assertEquals(View.VISIBLE, palette.getVisibility());
        calendar.findViewById(R.id.imageback3).performClick();
        // Choosing swatch 3 saves its colour under main_back_color and paints the main layout; a
        // CCChallenge built afterwards reads the same colour.
        assertEquals("#EBBFBE", prefs().getString("main_back_color", null));
        assertEquals(Color.parseColor("#EBBFBE"),
                ((ColorDrawable) calendar.findViewById(R.id.main_back_lin).getBackground()).getColor());
        calendar.findViewById(R.id.imagebackbtn).performClick();
        assertEquals(View.GONE, palette.getVisibility());

        CCChallenge challenge = Robolectric.buildActivity(CCChallenge.class).setup().get();
        assertEquals(Color.parseColor("#EBBFBE"),
                ((ColorDrawable) challenge.findViewById(R.id.chal_main_lin).getBackground()).getColor());
    }

    @Test
    public void graphButtonOpensTheMonthsGraph() {
        // CCCheck keeps two goals in pairs of slots: goal 1 in slots 1 and 2, goal 2 in 3 and 4.
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        // Day 1 completes both goals and day 2 only goal 1, so goal 1 counts 2 and goal 2 counts
        // 1.
        dh.insertCHALLENGE("O", "O", "O", "O", thisMonth() + "01", "");
        dh.insertCHALLENGE("O", "O", "X", "X", thisMonth() + "02", "");
        CCCalendar calendar = open();
        calendar.findViewById(R.id.graphB).performClick();
        CCGraph graph = follow(calendar, CCGraph.class);
        // Draining the looper lets the graph's posted layout work finish before its views are
        // checked.
        idle();
        assertEquals(thisMonth(), CCGraph.ym);
        assertEquals("run", text(graph, R.id.graphT1));
        assertEquals("read", text(graph, R.id.graphT4));
        assertEquals("2", text(graph, R.id.graph1));
        assertEquals("1", text(graph, R.id.graph4));
        for (int hidden : new int[] {R.id.graphT2, R.id.graph2, R.id.graphT3, R.id.graph3}) {
            assertEquals(View.GONE, graph.findViewById(hidden).getVisibility());
        }
        // One day's share is graphLin's width divided by the number of days in the month, using
        // integer division. With a width of 300 and 30 days, a share is 10, so counts of 2 and 1
        // give max widths of 20 and 10.
        int perDay = graph.findViewById(R.id.graphLin).getWidth()
                / Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertTrue(perDay > 0);
        assertEquals(2 * perDay, ((TextView) graph.findViewById(R.id.graph1)).getMaxWidth());
        assertEquals(perDay, ((TextView) graph.findViewById(R.id.graph4)).getMaxWidth());

        // With three goals, goal 1 keeps slots 1 and 2, and goals 2 and 3 have slots 3 and 4.
        dh.insertSHAPE("run", "read", "swim", "", monthBefore(), ChallengeCalendar.CIRCLE, "3");
        // Day 1 of last month marks slots 1, 2 and 4 but not 3. So read, in slot 3, counts 0, and
        // swim, in slot 4, counts 1.
        dh.insertCHALLENGE("O", "O", "X", "O", monthBefore() + "01", "");
        // Setting ym directly before building the activity opens last month's graph without going
        // through the calendar.
        CCGraph.ym = monthBefore();
        graph = Robolectric.buildActivity(CCGraph.class).setup().get();
        idle();
        assertEquals(View.GONE, graph.findViewById(R.id.graphT2).getVisibility());
        assertEquals(View.GONE, graph.findViewById(R.id.graph2).getVisibility());
        assertEquals("read", text(graph, R.id.graphT3));
        assertEquals("0", text(graph, R.id.graph3));
        assertEquals("swim", text(graph, R.id.graphT4));
        assertEquals("1", text(graph, R.id.graph4));
    }

    @Test
    public void settingsOpenGoalEntryWidgetColoursOrJustClose() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        CCCalendar calendar = open();
        int[] buttons = {R.id.config_cas_edit, R.id.config_widget_edit};
        Class<?>[] opened = {CCChallenge.class, CCCalendarWidgetEdit.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each round opens settings for a result and clicks one option. It then checks that
            // the panel's slide-in animation is replaced and that the activity finishes only after
            // 300 ms.
            calendar.findViewById(R.id.configB).performClick();
            Intent start = shadowOf(calendar).getNextStartedActivityForResult().intent;
            CCCalendarConfig config = Robolectric.buildActivity(CCCalendarConfig.class, start).create().get();
            View panel = config.findViewById(R.id.config_animation_lin);
            Animation slideIn = panel.getAnimation();
            assertNotNull(slideIn);
            config.findViewById(buttons[i]).performClick();
            assertNotNull(panel.getAnimation());
            assertNotSame(slideIn, panel.getAnimation());
            assertFalse(config.isFinishing());
            // idle() alone runs only tasks that are due now, so the clock must be advanced for the
            // delayed finish to run.
            shadowOf(config.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(config.isFinishing());
            // Feeding the result back makes the calendar start the screen that matches the chosen
            // option.
            shadowOf(calendar).receiveResult(start, Activity.RESULT_OK, shadowOf(config).getResultIntent());
            assertEquals(opened[i].getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        }
        CCCalendarConfig config = Robolectric.buildActivity(CCCalendarConfig.class).setup().get();
        // Exit also finishes after the delay, but with RESULT_CANCELED.
        config.findViewById(R.id.config_exit).performClick();
        shadowOf(config.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    @Test
    public void playServicesDecideBetweenBannerAndDialog() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.CIRCLE, "2");
        Intent checkIntent = new Intent(app, CCCheck.class)
                .putExtra("yearmonday", today()).putExtra("yearmon", thisMonth());
        Activity[] screens = {open(), Robolectric.buildActivity(CCCheck.class, checkIntent).setup().get()};
        int[] adSlots = {R.id.ad_lay_cal, R.id.ad_lay_check};
        for (int i = 0; i < screens.length; i++) {
            // Without Play services, neither ad slot gets a child view, and a dialog is showing
            // instead.
            assertEquals(0, ((LinearLayout) screens[i].findViewById(adSlots[i])).getChildCount());
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        installPlayServices();
        // Cleared so the second calendar is built as if none were open, just as resetStatics does
        // between tests.
        CCCalendar.act = null;
        screens = new Activity[] {open(), Robolectric.buildActivity(CCCheck.class, checkIntent).setup().get()};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(((LinearLayout) screens[i].findViewById(adSlots[i])).getChildAt(0) instanceof AdView);
        }
    }
}
