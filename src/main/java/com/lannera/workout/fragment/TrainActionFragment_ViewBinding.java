/*
 * Binds the workout fragment's view fields to views found under a layout root, and clears them
 * again. The constructor looks up each view by resource id under source and stores it straight
 * into the fragment's fields. unbind nulls the same fields and drops the fragment reference, so
 * each binding can be unbound only once. The binding holds a reference to the fragment until
 * unbind runs.
 */
package com.lannera.workout.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import loseweight.my.fitness.day.homeworkout.R;

public class TrainActionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private TrainActionFragment target;

  /**
   * Each lookup is required: Utils.findRequiredViewAsType throws if an id is absent under source
   * or the view has a different type, and the quoted field name goes into the message. So the
   * layout under source must contain every id below.
   */
  public TrainActionFragment_ViewBinding(TrainActionFragment target, View source) {
    this.target = target;

    target.totalProgressBar = Utils.findRequiredViewAsType(source, R.id.eo, "field 'totalProgressBar'", ProgressBar.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.ec, "field 'actionImageView'", ImageView.class);
    target.actionTimeTextView = Utils.findRequiredViewAsType(source, R.id.en, "field 'actionTimeTextView'", TextView.class);
    target.soundImageView = Utils.findRequiredViewAsType(source, R.id.em, "field 'soundImageView'", ImageView.class);
    target.pauseImageView = Utils.findRequiredViewAsType(source, R.id.eh, "field 'pauseImageView'", ImageView.class);
    target.readyTextView = Utils.findRequiredViewAsType(source, R.id.el, "field 'readyTextView'", TextView.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.ed, "field 'countDownTextView'", TextView.class);
    target.preViewHeadLayout = Utils.findRequiredViewAsType(source, R.id.ek, "field 'preViewHeadLayout'", RelativeLayout.class);
    target.actionPlayHeadLayout = Utils.findRequiredViewAsType(source, R.id.eb, "field 'actionPlayHeadLayout'", RelativeLayout.class);
    target.trainPositionTextView = Utils.findRequiredViewAsType(source, R.id.eq, "field 'trainPositionTextView'", TextView.class);
    target.actionPlayerImageView = Utils.findRequiredViewAsType(source, R.id.ej, "field 'actionPlayerImageView'", ImageView.class);
    target.actionPauseLayout = Utils.findRequiredViewAsType(source, R.id.ei, "field 'actionPauseLayout'", LinearLayout.class);
    target.currentActionProgress = Utils.findRequiredViewAsType(source, R.id.ee, "field 'currentActionProgress'", ProgressBar.class);
    target.nextActionNameTextView = Utils.findRequiredViewAsType(source, R.id.ef, "field 'nextActionNameTextView'", TextView.class);
    target.nextActionRoundTextView = Utils.findRequiredViewAsType(source, R.id.eg, "field 'nextActionRoundTextView'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.e, "field 'floatingActionButton'", FloatingActionButton.class);
    target.adActionButton = Utils.findRequiredViewAsType(source, R.id.ah, "field 'adActionButton'", FrameLayout.class);
    target.adActionPause = Utils.findRequiredViewAsType(source, R.id.ai, "field 'adActionPause'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrainActionFragment target = this.target;
    // A second unbind fails here instead of passing silently, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.totalProgressBar = null;
    target.actionImageView = null;
    target.actionTimeTextView = null;
    target.soundImageView = null;
    target.pauseImageView = null;
    target.readyTextView = null;
    target.countDownTextView = null;
    target.preViewHeadLayout = null;
    target.actionPlayHeadLayout = null;
    target.trainPositionTextView = null;
    target.actionPlayerImageView = null;
    target.actionPauseLayout = null;
    target.currentActionProgress = null;
    target.nextActionNameTextView = null;
    target.nextActionRoundTextView = null;
    target.floatingActionButton = null;
    target.adActionButton = null;
    target.adActionPause = null;
  }
}
