/*
 * Runs one day's workout. It reads the day plan and a round count from the intent, builds an
 * ExerciseState from them and hands it to the TrainActionFragment in the exercise container, which
 * also takes the back presses. ExerciseState lays out the plan's actions once per round as a flat
 * list of steps and keeps a cursor into it. The name, details and animation frames for the current
 * step are looked up by action id in the ActionRepository maps.
 */
package com.lannera.reports.act;

import android.content.Context;
import android.content.Intent;

import com.lannera.workout.fragment.TrainActionFragment;
import com.peltavo.ezfxe.data.ActionRepository;
import com.peltavo.ezfxe.model.ActionFrame;
import com.peltavo.ezfxe.model.ActionInfo;
import com.peltavo.ezfxe.model.ActionItem;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.myBase.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * Plays a day's workout in {@link TrainActionFragment}.
 */
public class ExerciseActivity extends MyBaseActivity {

    private DayPlan planInfo;
    private int exerciseCase;
    private TrainActionFragment fragment;

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // The key matches the one HomeActivity uses to send the plan; a missing extra leaves
        // planInfo null and the state with no steps.
        planInfo = (DayPlan) intent.getSerializableExtra("com.abs.workout.extra.PLANINFO");
        // Defaults to 1, one round; the value becomes ExerciseState's repeats.
        exerciseCase = intent.getIntExtra("extra_exercise_case", 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    public void initViews() {
        // After a recreation the fragment manager already holds the fragment, so looking it up
        // first keeps a second one from being added; a fresh state is set in both cases.
        fragment = (TrainActionFragment) getSupportFragmentManager().findFragmentById(R.id.exercise_container);
        if (fragment == null) {
            fragment = new TrainActionFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.exercise_container, fragment).commit();
        }
        fragment.setExerciseState(new ExerciseState(this, planInfo, exerciseCase));
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so leaving the screen is left to the fragment.
        fragment.onBackPressed();
    }

    /**
     * The steps of a workout: the plan's items repeated, the current position in them and the
     * ticks counted in the current action.
     */
    public static class ExerciseState {

        private final DayPlan plan;
        private final int repeats;
        private final List<ActionItem> steps = new ArrayList<>();
        private final Map<Integer, ActionInfo> actionInfoMap;
        private final Map<Integer, List<ActionFrame>> frameMap;
        private int position;
        private int selectedIndex;

        /**
         * Example: a plan of 8 actions with repeats 2 gives 16 steps, the 8 items twice in order;
         * a null plan, or repeats of 0 or less, gives none, and isFinished is then true at once.
         */
        public ExerciseState(Context context, DayPlan plan, int repeats) {
            this.plan = plan;
            this.repeats = repeats;
            for (int i = 0; plan != null && i < repeats; i++) {
                steps.addAll(plan.getActions());
            }
            actionInfoMap = ActionRepository.getInstance(context).getActionInfoMap();
            frameMap = ActionRepository.getInstance(context).getActionFrameMap();
        }

        public DayPlan getPlan() {
            return plan;
        }

        public String getPlanName() {
            return plan == null ? null : plan.getName();
        }

        public int getRepeats() {
            return repeats;
        }

        public int getRoundCount() {
            return repeats;
        }

        /**
         * Resumes after the saved number of finished steps; a finished day starts again.
         */
        public void setPosition(int finishedSteps) {
            // With 16 steps, 5 resumes at step 6, while 16 or more starts at step 1 again.
            position = finishedSteps < getTotalSteps() ? finishedSteps : 0;
        }

        public int getCurrentStep() {
            // One-based for display: position 0 is step 1.
            return position + 1;
        }

        public int getTotalSteps() {
            return steps.size();
        }

        public int getTotalDuration() {
            return getTotalSteps();
        }

        public void advance() {
            // There is no bound check: after the last step position equals the step count, so
            // isFinished turns true and the getters below return null or 0.
            position++;
        }

        public boolean isFinished() {
            return position >= getTotalSteps();
        }

        public ActionItem getCurrentStepInfo() {
            return isFinished() ? null : steps.get(position);
        }

        public ActionInfo getCurrentAction() {
            // Both lookups use the shared repository maps, keyed by the current item's action id.
            return isFinished() ? null : actionInfoMap.get(getCurrentStepInfo().getActionId());
        }

        public List<ActionFrame> getActions() {
            return isFinished() ? null : frameMap.get(getCurrentStepInfo().getActionId());
        }

        public String getActionName() {
            return isFinished() ? null : getCurrentAction().getName();
        }

        /**
         * Seconds for a timed action, else repetitions.
         */
        public int getCurrentDuration() {
            return isFinished() ? 0 : getCurrentStepInfo().getTime();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
