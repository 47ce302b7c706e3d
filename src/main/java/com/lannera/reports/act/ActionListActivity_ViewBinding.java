/*
 * Connects ActionListActivity's fields to its views. The constructor finds the list and the start
 * button in the given view by id and stores them on the target. unbind clears both fields and
 * drops the target reference.
 */
package com.lannera.reports.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import loseweight.my.fitness.day.homeworkout.R;

public class ActionListActivity_ViewBinding implements Unbinder {
  private ActionListActivity target;

  public ActionListActivity_ViewBinding(ActionListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.u, "field 'recycleView'", RecyclerView.class);
    target.startButton = Utils.findRequiredViewAsType(source, R.id.af, "field 'startButton'", Button.class);
  }

  @Override
  public void unbind() {
    ActionListActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.startButton = null;
  }
}
