/*
 * Assigns ResultShareDialog's six view fields by id from the given root view, as ButterKnife's
 * binding for that dialog, and clears them again on unbind. Each lookup fails when its view is
 * absent or not an ImageView, with the field name in the message.
 */
package com.peltavo.ezfxe.plugin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import loseweight.my.fitness.day.homeworkout.R;

public class ResultShareDialog_ViewBinding implements Unbinder {
  private ResultShareDialog target;

  public ResultShareDialog_ViewBinding(ResultShareDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredView(source, R.id.dd, "field 'cancel'");
    target.contextImageView = Utils.findRequiredViewAsType(source, R.id.de, "field 'contextImageView'", ImageView.class);
    target.facebookImageView = Utils.findRequiredViewAsType(source, R.id.df, "field 'facebookImageView'", ImageView.class);
    target.twitterImageView = Utils.findRequiredViewAsType(source, R.id.di, "field 'twitterImageView'", ImageView.class);
    target.instagramImageView = Utils.findRequiredViewAsType(source, R.id.dg, "field 'instagramImageView'", ImageView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.dh, "field 'moreImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultShareDialog target = this.target;
    // unbind works once. The first call clears target, so a second call throws instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.contextImageView = null;
    target.facebookImageView = null;
    target.twitterImageView = null;
    target.instagramImageView = null;
    target.moreImageView = null;
  }
}
