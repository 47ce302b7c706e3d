/*
 * Saves the unit chosen by the radio button and clears the first-run flag, then opens HomeActivity
 * and finishes itself so back does not return to this screen.
 */
package com.lannera.reports.act;

import android.content.Intent;
import android.widget.RadioButton;

import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.system.AppUtils;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * First run: the unit for weight and height (1: kg and cm, 2: lb and ft), then home.
 */
public class UnitSetupActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_setup;
    }

    @Override
    public void initViews() {
        RadioButton metricButton = findViewById(R.id.dj);
        findViewById(R.id.unit_continue).setOnClickListener(v -> {
            // Any state other than the dj button being checked stores 2.
            AppUtils.setIntPreference(this, "sp_weight_and_height_unit", metricButton.isChecked() ? 1 : 2);
            AppUtils.setBooleanPreference(this, "sp_is_first", false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }
}
