/*
 * Callbacks that a reminder row sends, each with that row's adapter position.
 */
package com.peltavo.ezfxe.listener;

import android.view.View;

/**
 * A reminder row's edit button.
 */
public interface AlarmActionListener {

    void onItemClick(View view, int position);

    void onItemEdit(View view, int position);
}
