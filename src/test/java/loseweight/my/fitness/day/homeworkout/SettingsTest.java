/*
 * Opens SettingsActivity through the inherited start helper, clicks its views by id, and checks
 * what each click leaves behind. The checks cover a stored unit preference, the state of train
 * notification 3, the intents started for rating, mail and a web page, and the About screen
 * reached through follow. The app context and the run helper also come from AppTest.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannera.reports.act.AboutActivity;
import com.lannera.reports.act.SettingsActivity;
import com.peltavo.ezfxe.plugin.RateAppHelper;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.NotificationHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * The dialog must open with dk already checked. Checking dj and confirming is expected to
     * store 1 under sp_weight_and_height_unit.
     */
    @Test
    public void theUnitDialogStoresTheChosenUnit() {
        Activity settings = start(SettingsActivity.class, null);
        settings.findViewById(R.id.j1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.dk)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.dj)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The preference is read only after run(100), so the store may happen after the click
        // returns rather than inside it.
        run(100);
        assertEquals(1, AppUtils.getIntPreference(app, "sp_weight_and_height_unit"));
    }

    /**
     * Notification 3 is posted by showTrainNotification. Unchecking ko must remove it and keep it
     * away, and clicking the h8 row must turn both back on.
     */
    @Test
    public void theSwitchAndTheRowShowAndCancelTheTrainNotification() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Activity settings = start(SettingsActivity.class, null);
        NotificationHelper.showTrainNotification(app);
        ((SwitchCompat) settings.findViewById(R.id.ko)).setChecked(false);
        assertNull(shadowOf(notifications).getNotification(3));
        // A second post while ko is off must still leave id 3 empty, so the switch must also
        // govern later calls to showTrainNotification, not only the one already showing.
        NotificationHelper.showTrainNotification(app);
        assertNull(shadowOf(notifications).getNotification(3));
        // The h8 click alone must check ko again and bring back notification 3, with no further
        // call to showTrainNotification.
        settings.findViewById(R.id.h8).performClick();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.ko)).isChecked());
        assertNotNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void rateFeedbackWebsiteAndAbout() throws Exception {
        Activity settings = start(SettingsActivity.class, null);
        settings.findViewById(R.id.hy).performClick();
        // getNextStartedActivity removes and returns the oldest started intent, so each click's
        // intent must be read before the next click.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(RateAppHelper.getInstance(app).isRated(app));
        settings.findViewById(R.id.e5).performClick();
        // e5 starts a wrapping intent, so the mail intent is pulled out of its EXTRA_INTENT rather
        // than read from the started intent itself.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The version name 1.0 is expected in the mail text here and again at the end of
        // about_version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("System info(App 1.0, "));
        settings.findViewById(R.id.hr).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.r).performClick();
        Activity about = follow(settings);
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith(" 1.0"));
    }
}
