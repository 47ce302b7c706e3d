/*
 * Tests the report screen with both unit settings. openReport stores the unit preference and then
 * opens the screen as if coming from home. addWeight and editWeightAndHeight fill in the weight
 * dialogs, and bmiText reads the shown BMI. The tests check the weight chart, the weight label,
 * the BMI and the stored kg and cm. They then check the exercise bars built from the log, and the
 * result and share dialogs shown when the screen opens with a workout's time.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.lannera.reports.act.ReportActivity;
import com.peltavo.ezfxe.db.DayRecordDao;
import com.peltavo.ezfxe.system.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    /**
     * Unit 1 shows kilograms and centimetres. Unit 2 shows pounds, feet and inches but still
     * stores kg and cm.
     */
    private ReportActivity openReport(int unit) {
        AppUtils.setIntPreference(app, "sp_weight_and_height_unit", unit);
        return start(ReportActivity.class, new Intent().putExtra("come_from", "home_act"));
    }

    /**
     * month is 1-based here, and the DatePicker takes 0-based months.
     */
    private void addWeight(ReportActivity report, int month, int day, String weight) {
        report.findViewById(R.id.i).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.weight_date)).updateDate(2026, month - 1, day);
        ((EditText) dialog.findViewById(R.id.weight_value)).setText(weight);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
    }

    private void editWeightAndHeight(ReportActivity report, String weight, String height, String inches) {
        report.findViewById(R.id.i6).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight_value)).setText(weight);
        ((EditText) dialog.findViewById(R.id.height_value)).setText(height);
        ((EditText) dialog.findViewById(R.id.height_inch)).setText(inches);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
    }

    private String bmiText(ReportActivity report) {
        // The private texts array of R.id.k holds the BMI at index 1.
        String[] texts = ReflectionHelpers.getField(report.findViewById(R.id.k), "texts");
        return texts[1];
    }

    @Test
    public void weightsGoToTheChartTheLabelAndTheBmi() {
        ReportActivity report = openReport(1);
        addWeight(report, 1, 10, "72");
        // The weights are entered out of date order: the 10th, then the 5th, then the 20th.
        addWeight(report, 1, 5, "75");
        addWeight(report, 1, 20, "70");
        CombinedChart chart = report.findViewById(R.id.m);
        List<Float> weights = new ArrayList<>();
        for (Entry entry : chart.getData().getLineData().getDataSets().get(0).getValues()) {
            weights.add(entry.getY());
        }
        // The line follows the dates, 5th, 10th, 20th, even though getAllWeights returns them in
        // no order.
        assertEquals(List.of(75f, 72f, 70f), weights);
        // The weights run from 70 to 75, and the axis adds 7.5 on each side: 62.5 and 82.5.
        assertEquals(62.5f, chart.getAxisLeft().getAxisMinimum(), 0.01f);
        assertEquals(82.5f, chart.getAxisLeft().getAxisMaximum(), 0.01f);
        // The label shows the weight of the latest day, the 20th.
        assertEquals("Current Weight:70", ((TextView) report.findViewById(R.id.l)).getText().toString());

        addWeight(report, 1, 21, "");
        // An empty weight field stores nothing, so three days remain.
        assertEquals(3, DayRecordDao.getInstance(app).getAllWeights().size());

        editWeightAndHeight(report, "70", "175", "");
        // 70 / 1.75² = 22.86, shown rounded to one decimal as "22.9".
        assertEquals("22.9", bmiText(report));
        assertEquals(175, AppUtils.getIntPreference(app, "sp_height"));
        assertEquals(70f, DayRecordDao.getInstance(app).getLatestWeight(), 0.01f);
    }

    @Test
    public void poundsAndFeetAreStoredInKgAndCm() {
        ReportActivity report = openReport(2);
        YAxis emptyAxis = ((CombinedChart) report.findViewById(R.id.m)).getAxisLeft();
        // With no weights stored, the axis falls back to 65 to 75.
        assertEquals(65f, emptyAxis.getAxisMinimum(), 0f);
        assertEquals(75f, emptyAxis.getAxisMaximum(), 0f);
        report.findViewById(R.id.i6).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals("", ((TextView) empty.findViewById(R.id.weight_value)).getText().toString());
        assertEquals("lb ft in", ((TextView) empty.findViewById(R.id.weight_unit)).getText() + " "
                + ((TextView) empty.findViewById(R.id.height_unit)).getText() + " " + ((TextView) empty.findViewById(R.id.inch_unit)).getText());
        empty.dismiss();
        // 154.3 lb × 0.4536 ≈ 70 kg, and 5 ft 9 in = 69 in × 2.54 = 175.26 cm, stored as 175.
        editWeightAndHeight(report, "154.3", "5", "9");
        assertEquals(175, AppUtils.getIntPreference(app, "sp_height"));
        assertEquals(70f, DayRecordDao.getInstance(app).getLatestWeight(), 0.01f);
        assertEquals("22.9", bmiText(report));
        // The label shows the weight in pounds, cut to a whole number: 154.
        assertEquals("Current Weight:154", ((TextView) report.findViewById(R.id.l)).getText().toString());
    }

    @Test
    public void barsHoldTheMinutesOfEachDay() {
        // Counts are in seconds. Day 2 has 130 + 50 = 180 s, which is 3 minutes, and day 1 has 59
        // s, which shows as 1. The calories column plays no part in the bars.
        DayRecordDao.getInstance(app).insert(1L, 65, 130, "DAY 2");
        DayRecordDao.getInstance(app).insert(2L, 25, 50, "DAY 2");
        DayRecordDao.getInstance(app).insert(3L, 29, 59, "DAY 1");
        DayRecordDao.getInstance(app).insert(4L, 300, 600, "DAY 30");
        CombinedChart chart = openReport(1).findViewById(R.id.j);
        List<? extends Entry> bars = ((BarDataSet) chart.getData().getBarData().getDataSets().get(0)).getValues();
        assertEquals(30, bars.size());
        assertEquals(1f, bars.get(0).getY(), 0f);
        assertEquals(3f, bars.get(1).getY(), 0f);
        assertEquals(0f, bars.get(2).getY(), 0f);
        // The bar x values are day numbers, so day 30 is at x = 30, and its 600 s give 10 minutes.
        assertEquals(30f, bars.get(29).getX(), 0f);
        assertEquals(10f, bars.get(29).getY(), 0f);
    }

    @Test
    public void theResultDialogSharesTheDay() {
        AppUtils.setIntPreference(app, "sp_lastday_key", 3);
        ReportActivity report = start(ReportActivity.class, new Intent().putExtra("extra_exercise_time", 125).putExtra("extra_exercises", 5));
        Dialog result = ShadowDialog.getLatestDialog();
        // 125 seconds is shown as "02:05".
        assertEquals("02:05", ((TextView) result.findViewById(R.id.i9)).getText().toString());
        assertEquals("62", ((TextView) result.findViewById(R.id.i7)).getText().toString());
        // R.id.i_ opens a share dialog with an image filled in.
        result.findViewById(R.id.i_).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) share.findViewById(R.id.de)).getDrawable());
        share.findViewById(R.id.dh).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        // The chooser wraps a text/plain send intent under EXTRA_INTENT.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
    }
}
