/*
 * Routes the app start. It asks for an interstitial ad to load. It then opens the unit setup
 * screen on first launch or the home screen otherwise, and finishes itself either way.
 */
package com.lannera.reports.act;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.inner.adsdk.AdManager;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.myBase.MyBaseActivity;

import loseweight.my.fitness.day.homeworkout.R;

public class LaunchActivity extends MyBaseActivity {

	private boolean isFirstLaunch;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		AdManager.getInstance(this).requestInterstitial("open_app_interstitial");

		// The default is true, so a fresh install goes to UnitSetupActivity. This class only reads
		// the flag and never sets it.
		isFirstLaunch = AppUtils.getBooleanPreference(LaunchActivity.this, "sp_is_first", true);

		if (isFirstLaunch) {
			startActivity(new Intent(this, UnitSetupActivity.class));
			this.finish();
		}
		else {
			startActivity(new Intent(this, HomeActivity.class));
			this.finish();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.ac;
	}

	@Override
	protected boolean allowsBackNavigation() {
		return true;
	}
}
