/*
 * Lists the day plans from ActionRepository and opens ActionListActivity for a day that has
 * actions, passing the plan and a round count of 1 under the keys ExerciseActivity reads. The list
 * is refilled on every resume. The options menu is built in code and leads to the reports,
 * reminders and settings screens.
 */
package com.lannera.reports.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.peltavo.ezfxe.adapter.PLHomeRecycleAdapter;
import com.peltavo.ezfxe.data.ActionRepository;
import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.system.NotificationHelper;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * The 30 days of the plan; a workout day opens its action list.
 */
public class HomeActivity extends MyBaseActivity {

    private PLHomeRecycleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle(R.string.app_name);
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.home_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PLHomeRecycleAdapter();
        adapter.setOnItemClickListener((position, dayPlan) -> {
            // A rest day has no actions and opens nothing.
            if (!dayPlan.getActions().isEmpty()) {
                Intent intent = new Intent(this, ActionListActivity.class);
                intent.putExtra("com.abs.workout.extra.PLANINFO", dayPlan);
                intent.putExtra("extra_exercise_case", 1);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupData() {
        NotificationHelper.checkAndNotify(this);
    }

    @Override
    protected void onResume() {
        // The adapter must already exist here, so initViews has to run before the first onResume.
        super.onResume();
        // Progress may have changed while another screen was on top.
        adapter.setItems(ActionRepository.getInstance(this).getDayPlans());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids come from resources, but the items are added here rather than inflated from
        // a menu file; returning true makes the menu show.
        menu.add(0, R.id.menu_reports, 0, R.string.menu_reports);
        menu.add(0, R.id.menu_reminders, 0, R.string.menu_reminders);
        menu.add(0, R.id.menu_settings, 0, R.string.en);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_reports) {
            // Tells ReportActivity, through the come_from extra, that it was opened from here.
            startActivity(new Intent(this, ReportActivity.class).putExtra("come_from", "home_act"));
        } else if (item.getItemId() == R.id.menu_reminders) {
            startActivity(new Intent(this, ReminderListActivity.class));
        } else if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // Other items, such as the toolbar's navigation, go to the base class; the handled
            // ones return true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
