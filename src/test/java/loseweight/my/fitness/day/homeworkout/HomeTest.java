/*
 * Tests the launch flow and the home list of days. The first test chooses a unit on the setup
 * screen and checks that it is stored before home opens. The second test sets the first-run flag
 * to false and expects launch to go straight to home. The third test stores progress for days 1
 * and 2, opens home, checks the day-2 row, clicks day buttons and rebinds a reused row.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.reports.act.ActionListActivity;
import com.lannera.reports.act.HomeActivity;
import com.lannera.reports.act.LaunchActivity;
import com.lannera.reports.act.UnitSetupActivity;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.TrainProgressStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void firstRunSetsTheUnitAndOpensHome() throws Exception {
        // On a first run, LaunchActivity starts UnitSetupActivity.
        Activity setup = follow(start(LaunchActivity.class, null));
        assertEquals(UnitSetupActivity.class, setup.getClass());
        // Clicking R.id.dj and then continue stores unit 1 and clears sp_is_first.
        setup.findViewById(R.id.dj).performClick();
        setup.findViewById(R.id.unit_continue).performClick();
        assertEquals(1, AppUtils.getIntPreference(app, "sp_weight_and_height_unit"));
        assertFalse(AppUtils.getBooleanPreference(app, "sp_is_first", true));
        assertEquals(HomeActivity.class, follow(setup).getClass());
    }

    @Test
    public void laterLaunchesOpenHome() throws Exception {
        AppUtils.setBooleanPreference(app, "sp_is_first", false);
        assertEquals(HomeActivity.class, follow(start(LaunchActivity.class, null)).getClass());
    }

    @Test
    public void homeShowsTheDaysAndOpensAWorkoutDay() {
        TrainProgressStore.saveProgress(app, "2", 3, 1);
        TrainProgressStore.saveProgress(app, "1", 3, 1);
        Activity home = start(HomeActivity.class, null);
        RecyclerView list = home.findViewById(R.id.home_list);
        // The list has 30 days plus two other rows. Position n is Day n, as the day-2 row at
        // position 2 shows.
        assertEquals(32, list.getAdapter().getItemCount());
        View day2 = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Day 2", ((TextView) day2.findViewById(R.id.fq)).getText().toString());
        assertEquals("00:46", ((TextView) day2.findViewById(R.id.fv)).getText().toString());
        // Reads the RoundProgressBar's private progress field, so 60 means the arc covers 60
        // percent.
        assertEquals(60, (int) ReflectionHelpers.getField(day2.findViewById(R.id.fs), "progress"));

        // Position 4 is a rest day, and clicking its button starts nothing.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.f7).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Clears AppUtils' static lastClickTime so that the earlier click has no effect on the
        // next one.
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", 0L);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.f7).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionListActivity.class.getName(), intent.getComponent().getClassName());
        // The started screen gets day 1's DayPlan and the case value 1.
        assertEquals("1", ((DayPlan) intent.getSerializableExtra("com.abs.workout.extra.PLANINFO")).getName());
        assertEquals(1, intent.getIntExtra("extra_exercise_case", 0));

        // A rest day's row taken again for the finished day 1, as on scrolling.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(4);
        // Rebinding the rest-day holder to the finished day 1 must replace the image with
        // R.mipmap.ab, not leave the rest day's image.
        list.getAdapter().onBindViewHolder(row, 1);
        assertEquals(R.mipmap.ab, shadowOf(((ImageView) row.itemView.findViewById(R.id.fp)).getDrawable()).getCreatedFromResId());
    }
}
