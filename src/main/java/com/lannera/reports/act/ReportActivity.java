/*
 * Shows a workout report screen with a weight-trend line chart, a bar chart of per-day exercise
 * totals, a BMI indicator and a bottom ad slot. setupData wires the DAO, loads the per-day totals
 * and builds both charts and the BMI ranges; onResume reloads weights and redraws everything. The
 * two dialogs feed new weight and height back through saveWeight or saveTodayWeight, which write
 * to the DAO, update the latest-weight label and chart, and recompute BMI. Shared fields such as
 * weightRecords, latestDay, latestWeight and height carry state between these paths. Leaving the
 * screen by back always starts the home activity.
 */
package com.lannera.reports.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.inner.adsdk.AdManager;
import com.inner.adsdk.AdParams;
import com.inner.adsdk.listener.SimpleAdListener;
import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.log.LogUtil;
import com.peltavo.ezfxe.db.DayRecordDao;
import com.lannera.reports.entity.ExerciseRecord;
import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.plugin.RateAppHelper;
import com.peltavo.ezfxe.plugin.ResultDialog;
import com.lannera.reports.plugin.WeightEditDialog;
import com.lannera.reports.plugin.WeightInputDialog;
import com.lannera.reports.plugin.listener.OnWeightSaveListener;
import com.lannera.reports.plugin.circleIndicator.BmiRange;
import com.lannera.reports.plugin.circleIndicator.CircleIndicator;
import com.peltavo.ezfxe.system.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loseweight.my.fitness.day.homeworkout.R;

public class ReportActivity extends MyBaseActivity {
    /**
     * The tag is the activity's class name.
     */
    private final String tag = ReportActivity.class.getSimpleName();
    /**
     * Assigned in setupData; saveWeight, saveTodayWeight and loadWeights all assume it is set
     * before they run.
     */
    private DayRecordDao weightDb;

    /**
     * Only used by loadWeights to derive currentYear from the current date.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Bar chart x values run 1..maxDays, one bar per "DAY i" key.
     */
    private final int maxDays = 30; //the days to show on bar chart

    private final int maxPoints = 30; //the max points to show on line chart

    /**
     * Used both as each bar's width and as the bar chart's x-axis minimum, so the first bar
     * centred at 1 is not cut at the left edge.
     */
    private final float barWidth = 0.5f;

    @BindView(R.id.m)
    CombinedChart mLineChart;
    @BindView(R.id.j)
    CombinedChart mBarChart;
    @BindView(R.id.k)
    CircleIndicator circleIndicator;

    @BindView(R.id.aj)
    RelativeLayout adReportBottom;

    @BindView(R.id.i6)
    TextView editTextView;
    @BindView(R.id.l)
    TextView currentWeightTextView;
    @BindView(R.id.i)
    ImageView addWeightImageView;

    private List<BmiRange> bmiRanges;

    private int exerciseCase;
    private String exerciseName;
    private int exerciseTime = 0;
    private int halfExerciseTime = 0;
    private int exerciseCount = 0;

    private int height;
    private float bmi;

    private Integer currentYear;

    /**
     * Keys are the exercise record names, and buildBarData only looks up keys of the form "DAY n"
     * for n in 1..30.
     */
    private Map<String, Integer> dayTotals = new HashMap<>();     //<day, total>
    /**
     * Largest day key seen so far; loadWeights only raises it and never resets it.
     */
    private int latestDay = 0;

    private Float latestWeight = 0.0f;

    /**
     * Day key to weight; keys written by saveTodayWeight are yyyyMMdd integers, so sorting them
     * gives date order. Null until loaded or first saved.
     */
    private Map<Integer, Float> weightRecords;//store all weight records

    /**
     * Filled by buildBarData and read by the x-axis formatter, so the formatter only has labels
     * after a bar build.
     */
    private HashMap<Integer, String> dayLabels = new HashMap<>(maxDays);

    private float minWeight = 0f;
    private float maxWeight = 0f;

    /**
     * True unless the intent says it came from "home_act"; controls the result dialog and the
     * interstitial.
     */
    private boolean showResult;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showResult is only set in readIntentExtras, so this check and showResultDialog only act
        // if that has already run.
        if (showResult && !RateAppHelper.getInstance(this).isRated(this)
                && AdManager.get(this).isAdLoaded("action_end_interstitial")) {
            AdManager.get(this).showInterstitial("action_end_interstitial");
        }
        showResultDialog();
        setupAds();
        // Created here and only cleared in onDestroy.
        handler = new Handler();
    }


    private void showResultDialog() {
        if (showResult) {
            ResultDialog dialog = new ResultDialog(this, exerciseTime, halfExerciseTime, exerciseCount);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle(" My Reports");
        toolbar.setNavigationIcon(R.mipmap.y);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        editTextView.setOnClickListener(view -> showEditWeightDialog());
        addWeightImageView.setOnClickListener(view -> showAddWeightDialog());
    }

    /**
     * Saves through saveWeight with height 0, so this path never changes the stored height.
     */
    public void showAddWeightDialog() {
        try {
            WeightInputDialog dialog = new WeightInputDialog(this);
            dialog.setPositiveButton("SAVE", new OnWeightSaveListener() {
                @Override
                public boolean onSave(AlertDialog dialog, String date, float weight) {
                    // Save both day and weight
                    saveWeight(Integer.valueOf(date), weight,0);

                    // Returning false is passed back to the dialog's save listener contract.
                    return false;
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
            // Given the current records after show so the dialog can reflect existing entries.
            dialog.setWeights(weightRecords);
        }  catch (Exception e) {
            LogUtil.error(tag, "error info: " + e.toString());
        }
    }

    /**
     * Skips the write when the day already holds the same weight (within 1e-6) and the height is 0
     * or unchanged. A same-weight entry with a new height skips the DB write but still falls
     * through to the height update and BMI recompute.
     */
    private void saveWeight(int day, float weight,int newHeight) {
        if (weightRecords != null && weightRecords.containsKey(day)
                && approxEquals(weight, weightRecords.get(day))) {
            if(approxEquals(newHeight,0f) || approxEquals(newHeight,height)){
                return;
            }
        } else {
            // Save to database
            weightDb.insertWeight(day, weight);

            // Update in-memory data
            if (weightRecords == null) {
                weightRecords = new HashMap<>();
            }
            weightRecords.put(day, weight);

            // Update current weight if this is the latest day
            if (day >= latestDay) {
                latestDay = day;
                latestWeight = weight;
                // Unit preference defaults to 2, which is shown in pounds; any other value shows
                // the stored weight rounded as is.
                int unit = AppUtils.getIntPreference(this, "sp_weight_and_height_unit", 2);
                if (unit == 2) {
                    float lbWeight = AppUtils.kgToLb(latestWeight);
                    currentWeightTextView.setText("Current Weight:" + Math.round(lbWeight));
                } else
                    currentWeightTextView.setText("Current Weight:" + Math.round(latestWeight));
            }

            // Refresh chart
            refreshLineChart();
        }


        // Zero means "no height given", so it never overwrites the saved height.
        if(newHeight!=0 && newHeight!=height) {
            height = newHeight;
            AppUtils.setIntPreference(this, "sp_height", height);
        }
        updateBmi(latestWeight, height);
    }


    private void setupLineChart() {
        float lineChartPadding = getResources().getDimension(R.dimen.d9);
        // Same padding on all four sides so the curve and fill do not touch the view edges.
        mLineChart.setExtraOffsets(lineChartPadding, lineChartPadding, lineChartPadding, lineChartPadding);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleYEnabled(false);


        mLineChart.getLegend().setEnabled(false);

        mLineChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);

        // get the x axis parameters
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        // X runs 0..maxPoints because buildLineData places points at indexes 0..29, not at day
        // keys.
        xAxis.setAxisMaximum(maxPoints);
        xAxis.setLabelCount(maxPoints - 1, false);
        xAxis.setDrawLabels(false);

        CombinedData lineCombinedData = new CombinedData();
        // buildLineData also sets the left-axis range, so it must run after the axis is fetched
        // above.
        lineCombinedData.setData(buildLineData());
        mLineChart.clear();
        mLineChart.setData(lineCombinedData);

    }

    private LineData buildLineData() {

        // Reset here because the loop below treats 0 as "no minimum yet".
        minWeight = 0f;
        maxWeight = 0f;
        // Reloads from the DAO on each build, replacing any in-memory map saveWeight updated.
        weightRecords = DayRecordDao.getInstance(this).getAllWeights();

        List<Integer> weights = new ArrayList<>();
        LineData weightLineData = new LineData();
        ArrayList<Entry> linePoints = new ArrayList<>();
        ArrayList<Entry> lastLinePoints = new ArrayList<>();

        int count = 0;
        int total = 0;

        if(weightRecords!=null) {
            for (Map.Entry<Integer, Float> entry : weightRecords.entrySet()) {
                int day = entry.getKey();
                float weight = entry.getValue();

                if (approxEquals(minWeight, 0f) || minWeight > weight) {
                    minWeight = weight;
                }

                if (maxWeight < weight) {
                    maxWeight = weight;
                }
                total = (int) (total + weight);
                count++;

                weights.add(day);
            }
        }
        // Sorting the day keys gives chronological order, so the points that remain are the most
        // recent ones.
        Collections.sort(weights);
        int pointCount = weights.size();
        int startIndex = 0;
        if (pointCount > maxPoints) {
            // Keeps only the last maxPoints days; for 45 records, startIndex is 15 and days 15..44
            // are drawn at x 0..29.
            startIndex = pointCount - maxPoints;
        }
        float max = -1;
        float min = -1;
        for (int i = startIndex; i < pointCount; i++) {
            int day = weights.get(i);
            float weight = weightRecords.get(day);
            if (max < 0 || max < weight) {
                max = weight;
            }
            if (min < 0 || min > weight) {
                min = weight;
            }
            linePoints.add(new Entry(i - startIndex, weight));
            // The newest point also goes into a one-point set so a circle marks the latest weight.
            if(i==pointCount-1) {
                lastLinePoints.add(new Entry(i - startIndex, weight));
            }
        }
        // With no records the range is centred on the placeholder point at 70 below.
        if (weightRecords == null) {
            max = min = 70f;
        }
        // Center the y range on the shown weights and widen it to a multiple of 10, clamped to 30..300

        int c = 5;

        // Example: shown weights 75..82 give (int)7/5+1 = 2, expand = 2*5*2 = 20, centre 78.5, so
        // the axis runs 68.5..88.5. With no records max and min are 70, giving 65..75.
        float expand = (int) (max - min) / c + 1;
        expand = expand * c * 2;
        float valMax = (max + min) / 2 + expand / 2;
        float valMin = (max + min) / 2 - expand / 2;

        if(valMin<30f){
            valMin = 30f;
        }
        if(valMax>300f){
            valMax = 300f;
        }

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisMaximum(valMax);


        leftAxis.setAxisMinimum(valMin);

        if (weightRecords == null) {
            // A single placeholder point keeps the chart from being empty when the DAO returned
            // null.
            linePoints.add(new Entry(0, 70f));
        }

        //初始化LineData Set
        LineDataSet mLineDataSet = new LineDataSet(linePoints, getResources().getString(R.string.fd));

        mLineDataSet.setDrawValues(false);
        mLineDataSet.setHighlightEnabled(false);
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        mLineDataSet.setLineWidth(1.5f);
        mLineDataSet.setColor(getResources().getColor(R.color.ay));
        Drawable drawable = getResources().getDrawable(R.drawable.aj);
        mLineDataSet.setFillDrawable(drawable);
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        weightLineData.addDataSet(mLineDataSet);

        if(lastLinePoints.size()>0) {
            // Draws only the latest point as a hollow circle over the filled curve.
            LineDataSet mLineDataSet2 = new LineDataSet(lastLinePoints, "");

            mLineDataSet2.setDrawCircles(true);
            mLineDataSet2.setDrawValues(false);
            mLineDataSet2.setHighlightEnabled(false);
            mLineDataSet2.setDrawFilled(false);
            mLineDataSet2.setDrawCircleHole(true);
            mLineDataSet2.setCircleColor(getResources().getColor(R.color.ay));
            mLineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            mLineDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);

            weightLineData.addDataSet(mLineDataSet2);
        }

        return weightLineData;
    }

    /**
     * Used for float and widened int comparisons in saveWeight and the minimum check in
     * buildLineData.
     */
    private boolean approxEquals(float v1, float v2) {
        float min = 0.000001f;
        return Math.abs(v1 - v2) < min;
    }

    private void setupBarChart() {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDrawBorders(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleYEnabled(false);

        mBarChart.getLegend().setEnabled(false);

        mBarChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisMinimum(0);


        // get the x axis parameters
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Overrides the setDragEnabled(false) above so the 2x-zoomed bar chart can be scrolled
        // sideways.
        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(false);


        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(barWidth);
        // Bars sit at x 1..30 with width 0.5, so the last bar spans 29.75..30.25 and the axis ends
        // exactly at its right edge.
        xAxis.setAxisMaximum(30.25f);
        xAxis.setLabelCount(maxDays, false);
        xAxis.setDrawLabels(true);
        CombinedData barCombinedData = new CombinedData();
        barCombinedData.setData(buildBarData());
        // Maps each axis value to its day label, so labels come from dayLabels built by
        // buildBarData just above.
        xAxis.setValueFormatter((v, axis) -> {
               return formatDayLabel((int)v);
        });
        mBarChart.clear();
        mBarChart.setData(barCombinedData);
        Matrix scaleMatrix = new Matrix();
        // Doubles the x scale so only about half of the 30 days are visible at once; dragging
        // shows the rest.
        scaleMatrix.postScale(2,1);
        mBarChart.getViewPortHandler().refresh(scaleMatrix, mBarChart, true);

    }

    /**
     * Builds one bar per day 1..maxDays; days with no "DAY i" total get a zero-height bar.
     */
    private BarData buildBarData() {
        ArrayList<BarEntry> entries = new ArrayList<>();

        // Cleared so labels from an earlier build don't linger. Labels are just "1".."30".
        dayLabels.clear();
        for (int i = 1; i <= maxDays; i++) {
            String key = "DAY " + i;
            int seconds = 0;
            if (dayTotals.containsKey(key)) {
                seconds = dayTotals.get(key);
            }
            dayLabels.put(i, i+"");
            // The total is divided by 60 and rounded up, so 61 becomes 2, 60 becomes 1 and 0 stays
            // 0.
            int minutes = (int) Math.ceil(seconds / 60f);
            entries.add(new BarEntry(i, minutes));
        }

        int color = getResources().getColor(R.color.e7);
        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setDrawValues(false);
        set1.setColors(new int[]{color});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setBarWidth(barWidth);
        return data;
    }

    private String formatDayLabel(int i) {
        // Axis values outside 1..30 fall back to "0".
        if (dayLabels.containsKey(i))
            return dayLabels.get(i);
        else
            return "0";
    }

    /**
     * Saving records an analytics event, stores today's weight and the new height, then recomputes
     * BMI from the dialog's values.
     */
    private void showEditWeightDialog() {
        try {
            WeightEditDialog editDialog = new WeightEditDialog(this);
            editDialog.setPositiveButton("SAVE", (dialog, weight,height) -> {
                    AnalyticsManager.getInstance(ReportActivity.this).trackEvent("save_edit_reports");
                    saveTodayWeight(weight,height);
                    updateBmi(weight, height);
                return false;
            }).setNegativeButton("Cancel", (dialog, i) ->{

                    dialog.dismiss();

            });

            // Show the dialog
            editDialog.show();
        }  catch (Exception e) {
            LogUtil.error(tag, "error info: " + e.toString());
        }
    }


    /**
     * The height parameter shadows the field; the field catches up when loadWeights re-reads
     * "sp_height" just after it is written here.
     */
    private void saveTodayWeight(float weight,int height) {
        // Save the new height
        AppUtils.setIntPreference(this, "sp_height", height);

        // Save the new weight
        Calendar mCalendar = Calendar.getInstance();
        // Today's key as a yyyyMMdd integer, the same form buildLineData sorts chronologically.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String key = format.format(mCalendar.getTime());

        weightDb.insertWeight(Integer.valueOf(key), weight);

        // Reloads records and the label, and redraws the weight chart.
        loadWeights();
        refreshLineChart();
    }


    /**
     * Zero weight or height is skipped, which also avoids dividing by zero. Example: 70 and 175
     * give 70 / (1.75*1.75) = 22.86, shown as "22.9".
     */
    private void updateBmi(float weight, int height) {
        if(weight!=0 && height!=0){
            bmi = weight / ((height/100f) * (height/100f));
            String bmiText = String.format("%.1f", bmi);
            circleIndicator.setText("",bmiText, "", "");
            // Only the indicator value is clamped to 15..40, the span covered by bmiRanges; the
            // text keeps the unclamped value.
            if (bmi > 40) {
                bmi = 40;
            } else if (bmi < 15) {
                bmi = 15;
            }
            // bmiRanges is built in setupBmiIndicator, so this relies on setupData having run
            // first.
            circleIndicator.setIndicator(bmiRanges, bmi);
        }
    }

    @Override
    public void setupData() {
        // Must come first: the later setup steps and every save path use weightDb.
        weightDb = DayRecordDao.getInstance(this);
        // Loaded before setupBarChart because buildBarData reads dayTotals.
        loadDayTotals();

        setupBarChart();
        setupLineChart();
        setupBmiIndicator();
    }


    /**
     * Sums counts of records sharing a name; dayTotals is never cleared here, so each call adds on
     * top of earlier totals.
     */
    private void loadDayTotals() {
        List<ExerciseRecord> list = DayRecordDao.getInstance(this).getExerciseRecords();
        if (list == null || list.size() == 0)
            return;
        for (ExerciseRecord record : list) {
            String key = record.getName();
            int val = record.getCount();
            if (dayTotals.containsKey(key)) {
                val += dayTotals.get(key);
                dayTotals.put(key, val);
            } else {
                dayTotals.put(key, val);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(this).trackEvent("reports_show");

        // Runs before refreshBmi because it sets latestWeight and height, which the BMI uses.
        loadWeights();
        refreshBmi();
        refreshBarChart();
        refreshLineChart();
    }

    private void refreshBmi() {
        updateBmi(latestWeight,height);
    }

    private void loadWeights() {
        // The latest day is the largest key, and latestWeight is taken from that entry.
        weightRecords = weightDb.getAllWeights();
        Calendar calendar = Calendar.getInstance();
        currentYear = Integer.valueOf(yearFormat.format(calendar.getTime()));
        height = AppUtils.getIntPreference(this, "sp_height");

        if(weightRecords!=null) {
            for (Map.Entry<Integer, Float> entry : weightRecords.entrySet()) {
                int day = entry.getKey();


                if ( day > latestDay) {
                    latestDay = day;
                }
            }
        }
        if(weightRecords!=null && weightRecords.containsKey(latestDay)) {
            latestWeight = weightRecords.get(latestDay);
        }
        // The label uses the DAO's own latest weight, not latestWeight found above.
        float weight = DayRecordDao.getInstance(this).getLatestWeight();
        int unit = AppUtils.getIntPreference(this, "sp_weight_and_height_unit", 2);
        if (unit == 2) {
            weight = AppUtils.kgToLb(weight);
        }
        // Shown rounded to a whole number, in pounds when the unit preference is 2 (the default).
        currentWeightTextView.setText("Current Weight:" + Math.round(weight));
    }


    /**
     * Rebuilds from the DAO through buildLineData, which also resets the y range; invalidate
     * forces the redraw.
     */
    private void refreshLineChart() {
        CombinedData lineData = new CombinedData();
        lineData.setData(buildLineData());
        mLineChart.clear();
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }


    /**
     * Rebuilds the bars from the current dayTotals without reloading them.
     */
    private void refreshBarChart() {
        CombinedData barCombinedData = new CombinedData();
        barCombinedData.setData(buildBarData());
        mBarChart.clear();
        mBarChart.setData(barCombinedData);
        mBarChart.invalidate();

    }

    private void setupBmiIndicator() {

        int defaultColor = getResources().getColor(R.color.dn);
        int c1 = getResources().getColor(R.color.dq);
        int c2 = getResources().getColor(R.color.dr);
        int c3 = getResources().getColor(R.color.dt);

        // Four contiguous ranges covering 15..40, matching the clamp in updateBmi.
        bmiRanges = new ArrayList<>(5);
        BmiRange b1 = new BmiRange();
        b1.minValue = 15f;
        b1.maxValue = 18.5f;
        b1.label = "";
        b1.color = c1;
        bmiRanges.add(b1);
        BmiRange b2 = new BmiRange();
        b2.minValue = 18.5f;
        b2.maxValue = 24.5f;
        b2.label = "";
        b2.color = defaultColor;
        bmiRanges.add(b2);
        BmiRange b3 = new BmiRange();
        b3.minValue = 24.5f;
        b3.maxValue = 30.5f;
        b3.label = "";
        b3.color = c2;
        bmiRanges.add(b3);
        BmiRange b4 = new BmiRange();
        b4.minValue = 30.5f;
        b4.maxValue = 40f;
        b4.label = "";
        b4.color = c3;
        bmiRanges.add(b4);

        circleIndicator.setColors(c3, c3);
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent showResult stays false and the exercise fields keep their defaults.
        if (intent != null) {
            String comeFrom = intent.getStringExtra("come_from");
            if (comeFrom!=null && comeFrom.equals("home_act")) {
                showResult = false;
            } else {
                showResult = true;
                exerciseCase = intent.getIntExtra("extra_exercise_case", 1);
                exerciseTime = intent.getIntExtra("extra_exercise_time", 0);
                // Integer division, so 125 gives 62.
                halfExerciseTime = exerciseTime / 2;
                exerciseName = intent.getStringExtra("extra_exercise_name");
                exerciseCount = intent.getIntExtra("extra_exercises", 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Maps the native ad template's layout and view ids under "common", loads the bottom
     * placement, and shows it in adReportBottom once loaded.
     */
    private void setupAds(){
        AdParams.Builder builder = new AdParams.Builder();
        builder.setLayoutId("common", R.layout.aj);
        builder.setTitleId("common", R.id.cu);
        builder.setDetailId("common", R.id.ct);
        builder.setSubTitleId("common", R.id.co);
        builder.setCoverId("common", R.id.cj);
        builder.setIconId("common",R.id.cp);
        builder.setChoicesId("common",R.id.ck);
        builder.setActionId("common",R.id.cq);
        AdParams adConfig = builder.build();

        AdManager.get(this).loadAd("reports_bottom_native", adConfig, new SimpleAdListener() {
            @Override
            public void onLoaded(String placeholderName, String resultType, String from) {
                AdManager.get(ReportActivity.this).showAd(placeholderName, adReportBottom);
            }
        });
    }

    private void openNextScreen() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Back always opens the home activity instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        openNextScreen();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears anything posted to the handler so nothing runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
