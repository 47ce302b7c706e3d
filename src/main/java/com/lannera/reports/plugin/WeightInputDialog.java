/*
 * Shows a date picker set to today and a weight field; picking a date fills the field from the
 * weights map under that date's key. When the positive button is pressed, the field's value,
 * converted from pounds when the unit is 2, goes to the listener with the same key. Until
 * setWeights is called the field stays empty on every date.
 */
package com.lannera.reports.plugin;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lannera.reports.plugin.listener.OnWeightSaveListener;
import com.peltavo.ezfxe.system.AppUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * Asks for a date and a weight in the chosen unit (2: lb, else kg); the listener gets it in kg.
 * An empty weight saves nothing.
 */
public class WeightInputDialog extends AlertDialog.Builder {

    private final int unit;
    private final DatePicker datePicker;
    private final EditText weightEditText;
    private Map<Integer, Float> weights;

    public WeightInputDialog(Context context) {
        super(context);
        // An unset unit preference reads as 2.
        unit = AppUtils.getIntPreference(context, "sp_weight_and_height_unit", 2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weight_input, null);
        datePicker = view.findViewById(R.id.weight_date);
        weightEditText = view.findViewById(R.id.weight_value);
        ((TextView) view.findViewById(R.id.weight_unit)).setText(unit == 2 ? "lb" : "kg");
        Calendar today = Calendar.getInstance();
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> showWeight());
        setView(view);
    }

    public WeightInputDialog setPositiveButton(String text, OnWeightSaveListener listener) {
        super.setPositiveButton(text, (dialog, which) -> {
            float weight = readNumber(weightEditText);
            if (weight > 0) {
                listener.onSave((AlertDialog) dialog, getDateKey(), unit == 2 ? AppUtils.lbToKg(weight) : weight);
            }
        });
        return this;
    }

    /**
     * The weight stored for the picked date is shown, and follows the date.
     */
    public void setWeights(Map<Integer, Float> weights) {
        this.weights = weights;
        showWeight();
    }

    private void showWeight() {
        // The eight-digit key is parsed to the Integer the map uses, so the stored keys must be
        // the same yyyyMMdd numbers.
        Float weight = weights == null ? null : weights.get(Integer.valueOf(getDateKey()));
        weightEditText.setText(weight == null ? "" : String.valueOf(unit == 2 ? AppUtils.kgToLb(weight) : weight));
    }

    private String getDateKey() {
        // DatePicker months run from 0, hence the plus one; the padding keeps the key at eight
        // digits, year first, so keys sort by date.
        return String.format(Locale.US, "%04d%02d%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    /**
     * 0 for an empty field.
     */
    static float readNumber(EditText editText) {
        String text = editText.getText().toString();
        // Blank text gives 0, which both dialogs treat as no entry.
        return TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
    }
}
