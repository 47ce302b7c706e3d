/*
 * Builds the dialog view in the constructor, fills it from the latest saved weight and the height
 * preference, and converts the values back when the positive button is pressed. Unit 2 shows
 * pounds and a feet-and-inches pair; any other unit shows kilograms and centimetres, and only unit
 * 2 makes the inch field visible. Values go to the listener only when the weight field holds more
 * than 0.
 */
package com.lannera.reports.plugin;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavo.ezfxe.db.DayRecordDao;
import com.peltavo.ezfxe.system.AppUtils;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * Edits today's weight and the height in the chosen unit (2: lb and ft/in, else kg and cm); the
 * listener gets them in kg and cm. An empty weight saves nothing.
 */
public class WeightEditDialog extends AlertDialog.Builder {

    public interface OnWeightEditListener {
        boolean onSave(AlertDialog dialog, float weight, int height);
    }

    private final int unit;
    private final EditText weightEditText;
    private final EditText heightEditText;
    private final EditText inchEditText;

    public WeightEditDialog(Context context) {
        super(context);
        // An unset unit preference reads as 2.
        unit = AppUtils.getIntPreference(context, "sp_weight_and_height_unit", 2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weight_edit, null);
        weightEditText = view.findViewById(R.id.weight_value);
        heightEditText = view.findViewById(R.id.height_value);
        inchEditText = view.findViewById(R.id.height_inch);
        float weight = DayRecordDao.getInstance(context).getLatestWeight();
        int height = AppUtils.getIntPreference(context, "sp_height");
        // The height preference is in centimetres, and multiplying by 0.3937 gives inches: 175 cm
        // gives 68.9, rounded to 69, shown as 5 ft and 9 in.
        int inches = Math.round(height * 0.3937f);
        ((TextView) view.findViewById(R.id.weight_unit)).setText(unit == 2 ? "lb" : "kg");
        ((TextView) view.findViewById(R.id.height_unit)).setText(unit == 2 ? "ft" : "cm");
        if (weight > 0) {
            // The field stays empty when the latest weight is 0 or less.
            weightEditText.setText(String.valueOf(unit == 2 ? AppUtils.kgToLb(weight) : weight));
        }
        if (height > 0) {
            // In metric the inch field is filled too, but it is only made visible for unit 2.
            heightEditText.setText(String.valueOf(unit == 2 ? inches / 12 : height));
            inchEditText.setText(String.valueOf(inches % 12));
        }
        if (unit == 2) {
            inchEditText.setVisibility(View.VISIBLE);
            view.findViewById(R.id.inch_unit).setVisibility(View.VISIBLE);
        }
        setView(view);
    }

    public WeightEditDialog setPositiveButton(String text, OnWeightEditListener listener) {
        super.setPositiveButton(text, (dialog, which) -> {
            // readNumber gives 0 for an empty field, so an empty weight skips the listener, while
            // an empty height is passed on as 0.
            float weight = WeightInputDialog.readNumber(weightEditText);
            float height = WeightInputDialog.readNumber(heightEditText);
            if (weight > 0) {
                if (unit == 2) {
                    listener.onSave((AlertDialog) dialog, AppUtils.lbToKg(weight),
                            AppUtils.feetInchesToCm((int) height, WeightInputDialog.readNumber(inchEditText)));
                } else {
                    // A metric height such as 175.6 is cut to 175.
                    listener.onSave((AlertDialog) dialog, weight, (int) height);
                }
            }
        });
        return this;
    }
}
