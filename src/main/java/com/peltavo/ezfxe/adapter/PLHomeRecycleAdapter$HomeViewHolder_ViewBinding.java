/*
 * Fills a HomeViewHolder from its day-row view. The constructor looks up thirteen views by id and
 * also resolves the colours, dimensions and drawables the holder uses to style the current day
 * apart from other days. ButterKnife.bind, called from the holder, finds this class by the
 * holder's binary class name followed by _ViewBinding. unbind clears only the view fields, so the
 * resolved colours, sizes and drawables stay in the holder.
 */
package com.peltavo.ezfxe.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavo.ezfxe.plugin.RoundProgressBar;

import loseweight.my.fitness.day.homeworkout.R;

public class PLHomeRecycleAdapter$HomeViewHolder_ViewBinding implements Unbinder {
	private PLHomeRecycleAdapter.HomeViewHolder target;
	public PLHomeRecycleAdapter$HomeViewHolder_ViewBinding(PLHomeRecycleAdapter.HomeViewHolder target, View source) {
		this.target = target;
		// findRequiredViewAsType throws IllegalStateException when the id is absent from this row
		// or the view has another type, so only the day-row layout can be bound here.
		target.cardView = Utils.findRequiredViewAsType(source, R.id.f6, "field 'cardView'", CardView.class);
		target.daysTextView = Utils.findRequiredViewAsType(source, R.id.fq, "field 'daysTextView'", TextView.class);
		target.calImageView = Utils.findRequiredViewAsType(source, R.id.fr, "field 'calImageView'", ImageView.class);
		target.calTextView = Utils.findRequiredViewAsType(source, R.id.fn, "field 'calTextView'", TextView.class);
		target.calUnitTextView = Utils.findRequiredViewAsType(source, R.id.fo, "field 'calUnitTextView'", TextView.class);
		target.timeImageView = Utils.findRequiredViewAsType(source, R.id.fu, "field 'timeImageView'", ImageView.class);
		target.timeTextView = Utils.findRequiredViewAsType(source, R.id.fv, "field 'timeTextView'", TextView.class);
		target.timeUnitTextview = Utils.findRequiredViewAsType(source, R.id.fw, "field 'timeUnitTextview'", TextView.class);
		target.completeImageView = Utils.findRequiredViewAsType(source, R.id.fp, "field 'completeImageView'", ImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.fs, "field 'progressBar'", RoundProgressBar.class);
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.f7, "field 'rootLayout'", RelativeLayout.class);
		target.workLayout = Utils.findRequiredViewAsType(source, R.id.fx, "field 'workLayout'", LinearLayout.class);
		target.restLayout = Utils.findRequiredViewAsType(source, R.id.ft, "field 'restLayout'", TextView.class);

		// Colours and drawables are resolved through the row's own context, so they follow its
		// theme and configuration.
		Context context = source.getContext();
		Resources res = context.getResources();

		target.daysDoing = ContextCompat.getColor(context, R.color.cu);
		target.doingBG = ContextCompat.getColor(context, R.color.cv);
		target.colorText = ContextCompat.getColor(context, R.color.d0);
		target.colorDoingText = ContextCompat.getColor(context, R.color.d1);
		target.colorProgressCircle = ContextCompat.getColor(context, R.color.cy);
		target.colorProgress = ContextCompat.getColor(context, R.color.cw);
		target.colorRestLayout = ContextCompat.getColor(context, R.color.cz);
		// getDimension returns pixels for the current screen density as a float. The adapter casts
		// to int where layout params need whole pixels.
		target.dp_3 = res.getDimension(R.dimen.e7);
		target.dp_8 = res.getDimension(R.dimen.ex);
		target.dp_2 = res.getDimension(R.dimen.ds);
		target.dp_14 = res.getDimension(R.dimen.dg);
		target.dp_96 = res.getDimension(R.dimen.f2);
		target.dp_117 = res.getDimension(R.dimen.dc);
		target.complete = ContextCompat.getDrawable(context, R.mipmap.ab);
		target.kcal = ContextCompat.getDrawable(context, R.mipmap.ac);
		target.kcalGoing = ContextCompat.getDrawable(context, R.mipmap.ad);
		target.time = ContextCompat.getDrawable(context, R.mipmap.ag);
		target.timeGoing = ContextCompat.getDrawable(context, R.mipmap.ah);
		target.rest = ContextCompat.getDrawable(context, R.mipmap.ae);
		target.resting = ContextCompat.getDrawable(context, R.mipmap.af);
	}

	@Override
	public void unbind() {
		PLHomeRecycleAdapter.HomeViewHolder target = this.target;
		// A second unbind throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared first, so the check above catches any later call.
		this.target = null;

		target.cardView = null;
		target.daysTextView = null;
		target.calImageView = null;
		target.calTextView = null;
		target.calUnitTextView = null;
		target.timeImageView = null;
		target.timeTextView = null;
		target.timeUnitTextview = null;
		target.completeImageView = null;
		target.progressBar = null;
		target.rootLayout = null;
		target.workLayout = null;
		target.restLayout = null;
	}
}
