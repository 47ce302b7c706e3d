/*
 * Callbacks for a dialog with two buttons. Each one receives the AlertDialog whose button was
 * clicked.
 */
package com.peltavo.ezfxe.plugin.listener;

import android.support.v7.app.AlertDialog;

/**
 * The two buttons of {@link com.peltavo.ezfxe.plugin.ChoiceDialog}.
 */
public interface AlarmDialogListener {

    void onFirstButtonClick(AlertDialog dialog);

    void onSecondButtonClick(AlertDialog dialog);
}
