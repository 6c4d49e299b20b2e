/*
 * Places the app's two home-screen widgets and the colour editor under Robolectric and checks what
 * they draw. place creates a widget, takes the service its provider started, runs that service
 * once and returns the view built from the RemoteViews it pushed. remove sends the delete
 * broadcast and expects that service to be stopped. image and text read single views of that
 * result, and the shadow lets name-addressed updates reach the placed widget.
 */
package com.myapp.project.p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.myapp.project.p2.common.ChallengeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowWidgetHost.class)
public class WidgetTest extends AppTestBase {

    /** Robolectric's widget manager drops updates sent by provider name; a launcher applies them. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Routes an update addressed by provider name to each widget id of that provider, so
            // getViewFor sees it.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Places the widget, runs the service that its onUpdate starts, and returns what it shows. */
    private View place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Service> service) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creating the widget runs the provider's onUpdate, which must start exactly the given
        // service; the next line takes that start intent.
        int id = shadowOf(manager).createWidget(provider, layout);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), start.getComponent().getClassName());
        // The battery-changed intent is sticky, so it is already on hand when the service starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // startCommand(0, 1) passes no flags and start id 1; the service must stop itself once it
        // is done.
        Service running = Robolectric.buildService(service, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(running).isStoppedBySelf());
        return shadowOf(manager).getViewFor(id);
    }

    /** Removes the placed widget as the launcher does, and checks that its service is stopped. */
    private void remove(AppWidgetProvider provider, Class<? extends Service> service) {
        // Uses the first id registered for the provider's class, the one place created.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, provider.getClass()))[0];
        // AppWidgetProvider's onReceive turns ACTION_APPWIDGET_DELETED with an id into an
        // onDeleted call for that id.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static int image(View widget, int id) {
        ImageView view = widget.findViewById(id);
        // 0 stands for an empty image view; otherwise the result is the resource id the drawable
        // was loaded from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void colourEditorSavesOnConfirmOnly() {
        CCCalendarWidgetEdit edit = Robolectric.buildActivity(CCCalendarWidgetEdit.class).setup().get();
        // 90 is the alpha the editor shows when nothing has been saved.
        assertEquals(90, ((SeekBar) edit.findViewById(R.id.widget_seek_a)).getProgress());
        ((SeekBar) edit.findViewById(R.id.widget_seek_a)).setProgress(200);
        ((SeekBar) edit.findViewById(R.id.widget_seek_r_text)).setProgress(10);
        assertEquals("200", ((TextView) edit.findViewById(R.id.widget_et_a)).getText().toString());
        assertEquals(Color.argb(200, 0, 0, 0),
                ((ColorDrawable) edit.findViewById(R.id.widget_edit_lin).getBackground()).getColor());
        // Only red was moved, yet green and blue come out at 190.
        assertEquals(Color.rgb(10, 190, 190), ((TextView) edit.findViewById(R.id.t_1_)).getCurrentTextColor());
        edit.findViewById(R.id.widget_confirm).performClick();
        // Confirm writes the moved values; red_t holds the text red.
        assertEquals(200, prefs().getInt("alpha", 0));
        assertEquals(10, prefs().getInt("red_t", 0));
        assertTrue(edit.isFinishing());
        assertServicesStarted();

        edit = Robolectric.buildActivity(CCCalendarWidgetEdit.class).setup().get();
        // A new editor shows the saved 200, and cancel must then drop the change to 5.
        assertEquals(200, ((SeekBar) edit.findViewById(R.id.widget_seek_a)).getProgress());
        ((SeekBar) edit.findViewById(R.id.widget_seek_a)).setProgress(5);
        edit.findViewById(R.id.widget_cancel).performClick();
        assertEquals(200, prefs().getInt("alpha", 0));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void fourByOneDrawsTodayInThisMonthsShape() {
        dh.insertSHAPE("run", "read", "swim", "cook", ChallengeCalendar.HEART, "4");
        dh.insertCHALLENGE("O", "X", "O", "O", today(), "");
        // Text green 100 with no red_t or blue_t saved gives rgb(0, 100, 0), and alpha 255 with
        // blue 200 gives an opaque blue background.
        prefs().edit().putInt("alpha", 255).putInt("blue", 200).putInt("green_t", 100).commit();
        View widget = place(CCWidgetProvideFourByOne.class, R.layout.ccwidgetfourbyone, CCWidgetServiceFourByOne.class);
        // Base images follow today's row, O X O O: goal 1 is on and goal 2 is off. The _s overlay
        // and the label in slot 4 come from the count of 4.
        assertEquals(R.drawable.heart_4_1_on, image(widget, R.id.cwidget1));
        assertEquals(R.drawable.heart_4_2_off, image(widget, R.id.cwidget2));
        assertEquals(R.drawable.heart_4_4_s, image(widget, R.id.cwidgets4));
        assertEquals("cook", text(widget, R.id.cwidgettext4));
        assertEquals(Color.rgb(0, 100, 0), ((TextView) widget.findViewById(R.id.cwidgettext1)).getCurrentTextColor());
        // One goal is still open, so no face is shown and the first balloon text is used.
        assertEquals(0, image(widget, R.id.cwidgetface));
        assertEquals(app.getString(R.string.widget_ball1), text(widget, R.id.cwidgetballoon));
        assertEquals(Color.argb(255, 0, 0, 200),
                ((ColorDrawable) widget.findViewById(R.id.cwidgetLin).getBackground()).getColor());

        // The widget is clicked twice to show the tap keeps working after the first launch; each
        // click opens CCIntro with the widget extra.
        for (int i = 0; i < 2; i++) {
            widget.findViewById(R.id.cwidgetLin).performClick();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(CCIntro.class.getName(), tap.getComponent().getClassName());
            assertEquals("widget", tap.getStringExtra("widget"));
        }
        remove(new CCWidgetProvideFourByOne(), CCWidgetServiceFourByOne.class);
    }

    @Test
    public void fourByOneLabelsFollowTheCountAndShowTheFaceWhenAllAreDone() {
        dh.insertSHAPE("run", "read", "", "", ChallengeCalendar.RABBIT, "2");
        dh.insertCHALLENGE("O", "O", "O", "O", today(), "");
        View widget = place(CCWidgetProvideFourByOne.class, R.layout.ccwidgetfourbyone, CCWidgetServiceFourByOne.class);
        // With a count of 2, the second goal sits in slot 3 and slot 2's label is empty.
        assertEquals(R.drawable.rabbit_2_2_s, image(widget, R.id.cwidgets3));
        assertEquals("read", text(widget, R.id.cwidgettext3));
        assertEquals("", text(widget, R.id.cwidgettext2));
        // All four goals are O, so the face appears and the fourth balloon text is shown.
        assertEquals(R.drawable.animal, image(widget, R.id.cwidgetface));
        assertEquals(app.getString(R.string.widget_ball4), text(widget, R.id.cwidgetballoon));
    }

    @Test
    public void oneByOneDrawsTheShapeAndItsOverlaysForTheCount() {
        dh.insertSHAPE("run", "read", "swim", "", ChallengeCalendar.STAR, "3");
        dh.insertCHALLENGE("X", "O", "X", "X", today(), "");
        View widget = place(CCWidgetProvideOneByOne.class, R.layout.ccwidgetonebyone, CCWidgetServiceOneByOne.class);
        // Base images use the four-part set even for a count of 3, while the overlays use the
        // three-part set and slot 4 stays empty.
        assertEquals(R.drawable.star_4_1_off, image(widget, R.id.cwidget1));
        assertEquals(R.drawable.star_4_2_on, image(widget, R.id.cwidget2));
        assertEquals(R.drawable.star_3_1_s, image(widget, R.id.cwidgets1));
        assertEquals(R.drawable.star_3_3_s, image(widget, R.id.cwidgets3));
        assertEquals(0, image(widget, R.id.cwidgets4));
        assertEquals(0, image(widget, R.id.cwidgetface));
        for (int i = 0; i < 2; i++) {
            widget.findViewById(R.id.cwidgetLin).performClick();
            assertEquals("widget", shadowOf(app).getNextStartedActivity().getStringExtra("widget"));
        }
        remove(new CCWidgetProvideOneByOne(), CCWidgetServiceOneByOne.class);
    }
}
