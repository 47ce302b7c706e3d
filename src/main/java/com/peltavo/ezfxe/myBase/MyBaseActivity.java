/*
 * Base for the app's screens, which run a fixed startup order in onCreate. That order is status
 * bar setup, then readIntentExtras, then the layout from getLayoutId, then the optional toolbar,
 * and then the hooks initViews, setupData and populateList. Subclasses override the hooks they
 * need, and only getLayoutId is required. The lifecycle methods report resume and pause to
 * AnalyticsManager and keep isStopped up to date. Back handling runs through allowsBackNavigation,
 * and the toolbar's home button takes the same path.
 */
package com.peltavo.ezfxe.myBase;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.log.LogUtil;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * 抽象Activity
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    /**
     * Set to false when the display is at most 320 pixels wide.
     */
    private boolean isWideScreen = true;
    /**
     * Raised in onStop and after the state is saved. Cleared in onStart, onResume and onCreate.
     */
    private boolean isStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
        // Runs before setContentView, so an override can read the intent but must not touch any
        // views yet.
        readIntentExtras();

        setContentView(getLayoutId());

        // Any exception from toolbar setup or from the width check is logged and swallowed, so the
        // three hooks below still run.
        try {
            toolbar = findViewById(R.id.kp);

            // The toolbar is optional: a layout without R.id.kp skips setupToolbar and keeps the
            // default action bar.
            if (toolbar != null) {
                setupToolbar(); // 初始化Toolbar
                setSupportActionBar(toolbar); // 设置toolbar
            }
            if (getWindowManager().getDefaultDisplay().getWidth() <= 320)
                isWideScreen = false;
            isStopped = false;
        } catch (Exception e) {

            LogUtil.error("log ->>>", "error : " + e);
        }
        // The hooks run in this order: initViews first, so the views exist before setupData and
        // populateList fill them.
        initViews(); // 初始化View
        setupData(); // 初始化数据
        populateList();
    }

    // 设置状态栏
    private void setupStatusBar() {
        // Does nothing unless a subclass returns true from isTranslucentStatusBar.
        if (isTranslucentStatusBar()) {
            // From Lollipop on, the content is laid out behind a transparent status bar. KitKat
            // has only the translucent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 判断是否设置透明状态栏
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(this).onResume();

        isStopped = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance(this).onPause();
    }

    @Override
    public void onBackPressed() {
        // A subclass that returns false blocks both the back key and the toolbar's home button,
        // because onOptionsItemSelected sends home here.
        if (allowsBackNavigation()) {
            super.onBackPressed();
        }
    }

    protected boolean allowsBackNavigation() {
        return true;
    }

    // 导航图标与返回键相同
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // From Honeycomb on, the flag is raised here as well as in onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            isStopped = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        isStopped = true;
    }

    public void readIntentExtras() {
    }

    public abstract int getLayoutId(); // 获取布局id

    public void initViews() { // 初始化View
    }

    public void setupData() { // 初始化数据
    }

    public void populateList() {
    }

    public void setupToolbar() { // 初始化Toolbar
    }
}
