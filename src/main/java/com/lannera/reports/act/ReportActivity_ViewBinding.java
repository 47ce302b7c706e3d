/*
 * Binds ReportActivity's view fields from a root view and clears them again. The constructor looks
 * up each id in source and assigns it to the matching package-visible field of the activity, using
 * ButterKnife's required lookup, so a missing or mistyped view fails during binding. unbind nulls
 * the same seven fields and the target, so a second unbind throws.
 */
package com.lannera.reports.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.lannera.reports.plugin.circleIndicator.CircleIndicator;

import loseweight.my.fitness.day.homeworkout.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        this.target = target;

        // The description strings only name the field in the error ButterKnife reports when a view
        // is absent.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.m, "field 'mLineChart'", CombinedChart.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.j, "field 'mBarChart'", CombinedChart.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.k, "field 'circleIndicator'", CircleIndicator.class);
        target.adReportBottom = Utils.findRequiredViewAsType(source,R.id.aj,"field 'adReportBottom'", RelativeLayout.class);
        target.editTextView = Utils.findRequiredViewAsType(source, R.id.i6, "field 'editTextView'", TextView.class);

        target.currentWeightTextView = Utils.findRequiredViewAsType(source, R.id.l, "field 'currentWeightTextView'", TextView.class);
        target.addWeightImageView = Utils.findRequiredViewAsType(source, R.id.i, "field 'addWeightImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // Guards against unbinding twice: after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLineChart = null;
        target.mBarChart = null;
        target.circleIndicator = null;
        target.adReportBottom = null;
        target.editTextView = null;
        target.currentWeightTextView = null;
        target.addWeightImageView = null;
    }
}
