/*
 * ButterKnife binding for ResultDialog. The constructor finds each view by id in source and
 * assigns it to the matching package-visible field of the target, and unbind nulls those fields
 * and releases the target.
 */
package com.peltavo.ezfxe.plugin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import loseweight.my.fitness.day.homeworkout.R;

public class ResultDialog_ViewBinding implements Unbinder {
    private ResultDialog target;

    public ResultDialog_ViewBinding(ResultDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
        // quoted field name is used in that error message.
        target.minTextView = Utils.findRequiredViewAsType(source, R.id.i9, "field 'minTextView'", TextView.class);
        target.caloriesTextView = Utils.findRequiredViewAsType(source, R.id.i7, "field 'caloriesTextView'", TextView.class);
        target.exerciseTextView = Utils.findRequiredViewAsType(source, R.id.i8, "field 'exerciseTextView'", TextView.class);
        target.skipImageView = Utils.findRequiredView(source, R.id.ia, "field 'skipImageView'");
        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.i_, "field 'shareTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultDialog target = this.target;
        // The first unbind nulls target, so any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.minTextView = null;
        target.caloriesTextView = null;
        target.exerciseTextView = null;
        target.skipImageView = null;
        target.shareTextView = null;
    }
}
