/*
 * Shows the about screen: a toolbar titled with the about string and the y icon as navigation, and
 * a line giving the app name, a space and the installed version name.
 */
package com.lannera.reports.act;

import android.widget.TextView;

import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.system.AppUtils;

import loseweight.my.fitness.day.homeworkout.R;

public class AboutActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle(R.string.about);
        toolbar.setNavigationIcon(R.mipmap.y);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName(this));
    }
}
