/*
 * Plays a workout day from the action list through the exercise screen to the report, and tests
 * ExerciseActivity's inner ExerciseState directly. Plans come from ActionRepository by 1-based day
 * number and travel in the intent with an exercise case. runSpeaking samples the last spoken text
 * into spoken while the clock runs. Results are read back through TrainProgressStore,
 * DayRecordDao, the notification manager and the views.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.reports.act.ActionListActivity;
import com.lannera.reports.act.ExerciseActivity;
import com.lannera.reports.act.HomeActivity;
import com.lannera.reports.act.ReportActivity;
import com.peltavo.ezfxe.config.AppConfig;
import com.peltavo.ezfxe.data.ActionRepository;
import com.peltavo.ezfxe.db.DayRecordDao;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.TrainProgressStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTest {

    private DayPlan day(int number) {
        // Day numbers are 1-based: day(1) is index 0 of getDayPlans.
        return ActionRepository.getInstance(app).getDayPlans().get(number - 1);
    }

    private Intent planIntent(int number, int exerciseCase) {
        // The plan and the exercise case travel under these two extra keys, which the activities
        // started with this intent are expected to read.
        return new Intent().putExtra("com.abs.workout.extra.PLANINFO", day(number)).putExtra("extra_exercise_case", exerciseCase);
    }

    /**
     * Each test gets a fresh instance, so spoken texts never carry over between tests.
     */
    private List<String> spoken = new ArrayList<>();

    /** Runs the clock, noting each new text that the speech engine says. */
    private void runSpeaking(long millis) {
        // Sampling happens once per 500 ms, so a text that is replaced within one step is never
        // seen. Only a change from the last entry is added, so a text repeated in a row, such as 3
        // and then 3, is noted once.
        for (long t = 0; t < millis; t += 500) {
            run(500);
            // No engine may exist at the early ticks, so a null instance is skipped.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            String text = tts == null ? null : shadowOf(tts).getLastSpokenText();
            if (text != null && (spoken.isEmpty() || !spoken.get(spoken.size() - 1).equals(text))) {
                spoken.add(text);
            }
        }
    }

    @Test
    public void aDayPlaysFromStartToTheReport() throws Exception {
        Activity list = start(ActionListActivity.class, planIntent(1, 1));
        // Row 0 of the list u must show Jumping-Jacks, the count 11 and an image.
        View firstRow = ((RecyclerView) list.findViewById(R.id.u)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Jumping-Jacks", ((TextView) firstRow.findViewById(R.id.fl)).getText().toString());
        assertEquals("11", ((TextView) firstRow.findViewById(R.id.fm)).getText().toString());
        assertNotNull(((ImageView) firstRow.findViewById(R.id.fk)).getDrawable());

        // Clicking af must store day 1 under sp_lastday_key before the next activity is followed.
        list.findViewById(R.id.af).performClick();
        assertEquals(1, AppUtils.getIntPreference(app, "sp_lastday_key"));
        Activity exercise = follow(list);
        assertEquals("Ready to go", ((TextView) exercise.findViewById(R.id.el)).getText().toString());
        assertEquals("15", ((TextView) exercise.findViewById(R.id.ed)).getText().toString());
        // 17000 ms runs past the 15 shown on ed. The first six changes heard must come in this
        // order, though more may follow.
        runSpeaking(17000);
        assertEquals(List.of("ready to go", "jumping jacks", "3", "2", "1", "go"), spoken.subList(0, 6));
        assertEquals(View.GONE, exercise.findViewById(R.id.ek).getVisibility());

        // Progress for key 1 rises with the exercises: it is 1 while the screen shows 2/3 and 3
        // once the activity finishes.
        runUntil(() -> TrainProgressStore.getProgress(app, "1", 1) == 1);
        assertEquals("2/3", ((TextView) exercise.findViewById(R.id.eq)).getText().toString());
        runUntil(exercise::isFinishing);
        Intent report = shadowOf(exercise).getNextStartedActivity();
        assertEquals(3, TrainProgressStore.getProgress(app, "1", 1));
        // Finishing the day must move the last train day to 2, put DAY 1 first among the records,
        // post notification 3, and pass 3 exercises to the report.
        assertEquals(2, TrainProgressStore.getLastTrainDay(app, 1));
        assertEquals("DAY 1", DayRecordDao.getInstance(app).getExerciseRecords().get(0).getName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(3));
        assertEquals(3, report.getIntExtra("extra_exercises", 0));

        start(ReportActivity.class, report);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) result.findViewById(R.id.i8)).getText().toString());
        // i7 must show half of extra_exercise_time by integer division; for example, 181 gives 90.
        assertEquals(report.getIntExtra("extra_exercise_time", -1) / 2 + "", ((TextView) result.findViewById(R.id.i7)).getText().toString());
        // i9 must read as two digits, a colon and two digits.
        assertTrue(((TextView) result.findViewById(R.id.i9)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void pauseSoundDialogRecreationAndBackLater() {
        // Saved progress of 1 for day 2 makes the exercise screen open at 2/5, not 1/5.
        TrainProgressStore.saveProgress(app, "2", 1, 1);
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, planIntent(2, 1)).setup();
        Activity exercise = controller.get();
        assertEquals("2/5", ((TextView) exercise.findViewById(R.id.eq)).getText().toString());
        // After 16000 ms, clicking eh must show ei and clicking ej must hide it again.
        run(16000);
        exercise.findViewById(R.id.eh).performClick();
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.ei).getVisibility());
        exercise.findViewById(R.id.ej).performClick();
        assertEquals(View.GONE, exercise.findViewById(R.id.ei).getVisibility());

        exercise.findViewById(R.id.em).performClick();
        // em opens a platform AlertDialog, not the support one, hence this cast. Checking k0 must
        // leave jz unchecked and sound off in AppConfig.
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((SwitchCompat) settings.findViewById(R.id.k0)).setChecked(true);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.jz)).isChecked());
        assertFalse(AppConfig.getInstance(app).isSoundEnabled());
        settings.dismiss();
        run(100);
        // After dismissal and run(100), the em icon must have been created from mipmap bd.
        assertEquals(R.mipmap.bd, shadowOf(((ImageView) exercise.findViewById(R.id.em)).getDrawable()).getCreatedFromResId());

        // Recreated as on rotation (controller.recreate() needs frames that run at once).
        Bundle saved = new Bundle();
        // The fragment's slideshow executor and the speech engine are kept before destroy, so
        // their shutdown can be checked after the activity is gone.
        Fragment playing = ((FragmentActivity) exercise).getSupportFragmentManager().findFragmentById(R.id.exercise_container);
        ExecutorService decoder = ReflectionHelpers.getField(ReflectionHelpers.getField(playing, "actionSlideshow"), "executor");
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Saving state before destroy fills the bundle that setup(saved) restores; destroy alone
        // must already have shut the decoder down.
        controller.pause().stop().saveInstanceState(saved).destroy();
        assertTrue(decoder.isShutdown());
        exercise = Robolectric.buildActivity(ExerciseActivity.class, planIntent(2, 1)).setup(saved).get();
        run(100);
        // The old engine is checked only after the new activity is set up and run(100) has passed,
        // so its shutdown may come later than destroy.
        assertTrue(shadowOf(speech).isShutdown());
        // Progress survives recreation, so the new screen still shows 2/5.
        assertEquals("2/5", ((TextView) exercise.findViewById(R.id.eq)).getText().toString());
        exercise.onBackPressed();
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        back.findViewById(R.id.aq).performClick();
        assertTrue(exercise.isFinishing());
        // Leaving through aq after recreation must still put DAY 2 first among the records.
        assertEquals("DAY 2", DayRecordDao.getInstance(app).getExerciseRecords().get(0).getName());

        // Half an hour after leaving (the clock is the real one), opening the app reminds of the workout.
        String snooze = "sp_notification_snooze_start_time";
        // Subtracting 31 × 60000 ms puts the snooze start one minute past the half hour;
        // HomeActivity must then post notification 1.
        AppUtils.setLongPreference(app, snooze, AppUtils.getLongPreference(app, snooze) - 31 * 60000L);
        start(HomeActivity.class, null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void exerciseStateRepeatsResumesAndRestarts() {
        // Day 2 with 2 rounds gives 10 steps. Position 6 gives step 7, Squats, with a duration of
        // 4, and position 10 gives step 1 again.
        ExerciseActivity.ExerciseState state = new ExerciseActivity.ExerciseState(app, day(2), 2);
        assertEquals(10, state.getTotalSteps());
        assertEquals(2, state.getRoundCount());
        state.setPosition(6);
        assertEquals(7, state.getCurrentStep());
        assertEquals("Squats", state.getActionName());
        assertEquals(4, state.getCurrentDuration());
        state.setPosition(10);
        assertEquals(1, state.getCurrentStep());
        // From step 1, ten advances must finish the state, and a finished state has no current
        // step info.
        for (int i = 0; i < 10; i++) {
            state.advance();
        }
        assertTrue(state.isFinished());
        assertNull(state.getCurrentStepInfo());
    }
}
