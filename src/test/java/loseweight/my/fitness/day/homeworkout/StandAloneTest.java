/*
 * Calls the ezfxe helpers and widgets directly, mostly without opening their screens: the progress
 * store, the launch and promo notifications, unit and duration conversions, the confirm dialog and
 * the arc progress bar. Tests that depend on the hour replace the default time zone with a fixed
 * offset through setLocalHour. After every test, restoreZone puts back the zone captured when the
 * test instance was made.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lannera.reports.act.AboutActivity;
import com.lannera.reports.act.ExerciseActivity;
import com.peltavo.ezfxe.plugin.ColorArcProgressBar;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.NotificationHelper;
import com.peltavo.ezfxe.system.TrainProgressStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StandAloneTest extends AppTest {

    /**
     * Captured at construction. JUnit builds a new instance for each test, so each test restores
     * the zone that was the default when it began.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local hour of now the given one. */
    private static void setLocalHour(int hour) {
        // Epoch millis divided into hours, modulo 24, gives the UTC hour of now. The offset is the
        // gap to the wanted hour: UTC 15 and a wanted 12 give an offset of -3 hours, and UTC 2 and
        // a wanted 12 give +10. Minutes are left as they are.
        long now = System.currentTimeMillis();
        int utcHour = (int) (now / 3600000 % 24);
        // SimpleTimeZone with only an offset has no daylight saving, so the chosen hour does not
        // shift; the id is only a label.
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void progressIsSavedReadAndReset() {
        // Saves are keyed by the second argument. The second save for key 1 replaces 3 with 4, and
        // key 3, never saved, reads 0. resetTrainProgress sets progress back to 0 and the last
        // train day back to 1.
        TrainProgressStore.saveProgress(app, "1", 3, 1);
        TrainProgressStore.saveProgress(app, "2", 5, 1);
        TrainProgressStore.saveProgress(app, "1", 4, 1);
        TrainProgressStore.saveLastTrainDay(app, 5, 1);
        assertEquals(4, TrainProgressStore.getProgress(app, "1", 1));
        assertEquals(5, TrainProgressStore.getProgress(app, "2", 1));
        assertEquals(0, TrainProgressStore.getProgress(app, "3", 1));
        assertEquals(5, TrainProgressStore.getLastTrainDay(app, 1));
        TrainProgressStore.resetTrainProgress(app);
        assertEquals(0, TrainProgressStore.getProgress(app, "1", 1));
        assertEquals(1, TrainProgressStore.getLastTrainDay(app, 1));
    }

    @Test
    public void theLaunchNotificationShowsOnceATwelveHourWindowInTheDay() {
        // With sp_open_app_time unset, checkAndNotify posts nothing at noon. Once it is set 13
        // hours back, the same call posts id 1.
        setLocalHour(12);
        NotificationHelper.checkAndNotify(app);
        assertNull(shadowOf(notifications()).getNotification(1));

        AppUtils.setLongPreference(app, "sp_open_app_time", System.currentTimeMillis() - 13 * 3600000L);
        NotificationHelper.checkAndNotify(app);
        assertNotNull(shadowOf(notifications()).getNotification(1));
        // After cancelAll, the very next check must post nothing, so the first post is expected to
        // record something that stops a repeat.
        notifications().cancelAll();
        NotificationHelper.checkAndNotify(app);
        assertNull(shadowOf(notifications()).getNotification(1));

        setLocalHour(3);
        // The open time is set 13 hours back again, so the change of hour to 3 is the only
        // difference that explains the missing notification.
        AppUtils.setLongPreference(app, "sp_open_app_time", System.currentTimeMillis() - 13 * 3600000L);
        NotificationHelper.checkAndNotify(app);
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void thePromoNotificationOpensTheExerciseScreenThatCanBeLeft() {
        // The promo is posted as id 2 with a custom contentView. Its PendingIntent's saved intent
        // starts ExerciseActivity, which must finish after back and an aq click in the dialog.
        NotificationHelper.showPromoNotification(app, "New plan");
        Notification promo = shadowOf(notifications()).getNotification(2);
        assertNotNull(promo.contentView);
        Activity exercise = start(ExerciseActivity.class, shadowOf(promo.contentIntent).getSavedIntent());
        exercise.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.aq).performClick();
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void unitsAndDurationsConvert() {
        // The comparisons use delta 0, so results must already be cut to one decimal and to whole
        // centimetres: 70 kg to lb and back lands on 154.3 and 70, and 5 ft 9 in is 175.26 cm,
        // giving 175.
        assertEquals(154.3f, AppUtils.kgToLb(70f), 0f);
        assertEquals(70f, AppUtils.lbToKg(154.3f), 0f);
        assertEquals(175, AppUtils.feetInchesToCm(5, 9f));
        // Under an hour the format is mm:ss with both parts padded. From an hour on, the hours
        // lead unpadded, so 3725 s is 1 h 2 min 5 s, or 1:02:05.
        assertEquals("00:59", AppUtils.formatDuration(59));
        assertEquals("02:05", AppUtils.formatDuration(125));
        assertEquals("1:02:05", AppUtils.formatDuration(3725));
    }

    @Test
    public void theConfirmDialogConfirmsAndCloses() {
        // The dialog from showConfirmDialog must be showing at once and must close on an click.
        Activity activity = start(AboutActivity.class, null);
        AppUtils.showConfirmDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.an).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theArcDrawsTheValueItIsGiven() {
        ColorArcProgressBar arc = new ColorArcProgressBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arcRadius, "50px").addAttribute(R.attr.maxValue, "60").build());
        arc.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measured width is the 100 px diameter from the 50px radius plus padding. padding is
        // read by reflection as a float and truncated to int.
        assertEquals(100 + (int) (float) ReflectionHelpers.getField(arc, "padding"), arc.getMeasuredWidth());
        arc.setCurrentValues(30);
        // currentAngle is read only after run(1000), so setCurrentValues is not expected to set it
        // at once. A value of 30 against a maxValue of 60 must settle within 0.5 of 110.
        run(1000);
        assertEquals(110f, (float) ReflectionHelpers.getField(arc, "currentAngle"), 0.5f);
        // This draw into a bitmap of the measured size carries no assertion; it only has to finish
        // without throwing.
        arc.draw(new Canvas(Bitmap.createBitmap(arc.getMeasuredWidth(), arc.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }
}
