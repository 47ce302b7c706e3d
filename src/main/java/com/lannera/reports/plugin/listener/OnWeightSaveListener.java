/*
 * Called only when the entered weight is above 0, together with the dialog that was clicked.
 */
package com.lannera.reports.plugin.listener;

import android.support.v7.app.AlertDialog;

/**
 * The save button of {@link com.lannera.reports.plugin.WeightInputDialog}: the date as yyyyMMdd
 * and the weight in kg.
 */
public interface OnWeightSaveListener {

    boolean onSave(AlertDialog dialog, String date, float weight);
}
