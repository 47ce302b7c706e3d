/*
 * Shows the actions of one day plan in a vertical list, and opens the exercise screen for that
 * plan when the start button is tapped. readIntentExtras fills planInfo and exerciseCase.
 * initViews and populateList then read those fields, so the hooks only work in that order. The
 * plan and the case are passed on to ExerciseActivity under the same extra keys this screen read.
 */
package com.lannera.reports.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inner.adsdk.AdManager;
import com.peltavo.ezfxe.adapter.PLActionListAdapter;
import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.myBase.MyBaseActivity;

import loseweight.my.fitness.day.homeworkout.R;

public class ActionListActivity extends MyBaseActivity{

	@BindView(R.id.u)
	RecyclerView recycleView;


	@BindView(R.id.af)
	Button startButton;
	private PLActionListAdapter adapter;
	private DayPlan planInfo;
	/**
	 * Defaults to 1 when the extra is absent. It goes both to the adapter and to the next screen.
	 */
	private int exerciseCase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		// With no intent, planInfo stays null and exerciseCase stays 0.
		if (intent != null){
			planInfo = (DayPlan) intent.getSerializableExtra("com.abs.workout.extra.PLANINFO");
			exerciseCase = intent.getIntExtra("extra_exercise_case", 1);
		}
	}
	@Override
	public int getLayoutId() {
		return R.layout.ad;
	}
	@Override
	public void setupToolbar() {
		toolbar.setTitle("Action List");
        toolbar.setNavigationIcon(R.mipmap.y);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override 
    public void initViews() { 
		// Views must be bound before the recycler and the button are used below.
		ButterKnife.bind(this);
		recycleView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new PLActionListAdapter(this, exerciseCase);
		recycleView.setAdapter(adapter);
		startButton.setOnClickListener(v -> {
			startExercise();
		});
		// Only asks for an interstitial ad to load. Nothing in this class shows it.
		AdManager.getInstance(this).requestInterstitial("action_start_interstitial");
	}

	/**
	 * Saves the plan name as the last-day number, logs the start event with that name, then opens
	 * ExerciseActivity with the plan and the case.
	 */
	private void startExercise() {
		// getName() must return a decimal integer string. Otherwise parseInt throws before the next
		// screen starts.
		AppUtils.setIntPreference(this, "sp_lastday_key", Integer.parseInt(planInfo.getName()));
		AnalyticsManager.getInstance(this).trackEvent("startaction_ationlist", planInfo.getName());
		Intent intent = new Intent(this, ExerciseActivity.class);
		intent.putExtra("extra_exercise_case", exerciseCase);
		intent.putExtra("com.abs.workout.extra.PLANINFO", planInfo);
		startActivity(intent);
	}

	@Override 
    public void populateList() { 
		// The cast on the next line relies on the list's item animator being a SimpleItemAnimator.
		// Turning change animations off makes rows redraw in place when updated, with no
		// cross-fade.
		adapter.setActions(planInfo.getActions());
		((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is created in initViews, so this line needs that hook to have run.
		adapter.stopRefreshing();
	}
}
