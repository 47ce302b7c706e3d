/*
 * Connects an ActionViewHolder to its row views. The constructor looks up the image and the two
 * text views by id and stores them in the holder, and unbind clears those fields again.
 * findRequiredViewAsType throws when a view is missing or has another type, and a second unbind
 * throws IllegalStateException.
 */
package com.peltavo.ezfxe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import loseweight.my.fitness.day.homeworkout.R;

public class PLActionListAdapter$ActionViewHolder_ViewBinding implements Unbinder {
	private PLActionListAdapter.ActionViewHolder target;
	public PLActionListAdapter$ActionViewHolder_ViewBinding(PLActionListAdapter.ActionViewHolder target, View source) {
		this.target = target;
		target.actionImageImageView = Utils.findRequiredViewAsType(source, R.id.fk, "field 'actionImageImageView'", ImageView.class);
		target.nameTextView = Utils.findRequiredViewAsType(source, R.id.fl, "field 'nameTextView'", TextView.class);
		target.timeTextView = Utils.findRequiredViewAsType(source, R.id.fm, "field 'timeTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		PLActionListAdapter.ActionViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.actionImageImageView = null;
		target.nameTextView = null;
		target.timeTextView = null;
	}
}
