/*
 * Shows a multi-day workout plan as a header row, one card per DayPlan, and a footer row. Each
 * card shows its day number and is drawn larger and in highlight colours when it is the last
 * trained day that TrainProgressStore reports. A day with actions shows its progress, calories and
 * duration, while a day with no actions shows a rest marker. Calories and durations come from a
 * fixed table indexed by day, not from the DayPlan. Taps on a card pass the AppUtils.isFastClick
 * check and then go to the OnItemClickListener with the day index and its DayPlan.
 */
package com.peltavo.ezfxe.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavo.ezfxe.model.ActionItem;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.plugin.RoundProgressBar;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.TrainProgressStore;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import loseweight.my.fitness.day.homeworkout.R;

public class PLHomeRecycleAdapter extends RecyclerView.Adapter{
	/**
	 * Days in plan order. A list position equals the day index plus headerCount.
	 */
	private List<DayPlan> items;
	/**
	 * getItemViewType assumes exactly one header at position 0 and compares positions against
	 * these counts.
	 */
	private int footerCount=1;
	private int headerCount=1;
	private OnItemClickListener listener;
	// kcal of each day of the shipped plan: its seconds / 2
	private final int[] calories={15,23,26,0,29,32,33,0,38,39,40,0,45,46,49,0,52,55,56,0,61,62,63,0,68,69,72,0,75,78};
	private long timestamp=0l;
	/**
	 * Formats a millisecond count as minutes and seconds, so 30000 becomes 00:30.
	 */
	public static final SimpleDateFormat timeFormat=new SimpleDateFormat("mm:ss", Locale.getDefault());

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((HomeViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public void setItems(List<DayPlan> items){
		this.items=items;
        notifyDataSetChanged();
	}

	// view types: 100001 footer, 100002 header, 1 day row
	public HomeViewHolder inflateViewHolder(ViewGroup container, int viewType){
		View view=null;
		// getItemViewType only produces these three types. Any other type would leave view null.
		if (viewType==100001){
			view=LayoutInflater.from(container.getContext()).inflate(R.layout.bq,container,false);
		}else if (viewType==1){
			view=LayoutInflater.from(container.getContext()).inflate(R.layout.bl,container,false);
		}else if (viewType==100002){
			view=LayoutInflater.from(container.getContext()).inflate(R.layout.br,container,false);
		}
		return new HomeViewHolder(view,viewType);
	}

	public void bindViewHolder(HomeViewHolder holder,int position){
		// With 30 days, position 0 is the header, positions 1–30 are days 0–29, and position 31 is
		// the footer.
		if (position<headerCount){
			bindHeader(holder);
		}else if (position>=items.size()+headerCount){
			bindFooter(holder);
		}else {
			bindWorkoutItem(holder,position-headerCount);
		}
	}

	/**
	 * position here is the 0-based day index, already shifted past the header.
	 */
	private void bindWorkoutItem(HomeViewHolder viewHolder,final int position){
		viewHolder.daysTextView.setText("Day "+(position+1));
		// The 1-based day number reported here gets the highlighted style; for example,
		// lastTrainDay 3 highlights the card at index 2.
		final int lastTrainDay = TrainProgressStore.getLastTrainDay(viewHolder.itemView.getContext(), 1);
		final RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) (viewHolder.cardView.getLayoutParams()));
		// Both branches set the same properties, so a recycled card never keeps the other branch's
		// height, margins, colours or icons.
		if(position+1==lastTrainDay){
			viewHolder.restLayout.setTextColor(0xffffffff);

			layoutParams.height=(int)viewHolder.dp_117;
			layoutParams.setMargins(0,0,0,0);
			viewHolder.cardView.setLayoutParams(layoutParams);
			viewHolder.cardView.setMaxCardElevation(viewHolder.dp_8);

			viewHolder.daysTextView.setTextColor(0xffffffff);
			viewHolder.rootLayout.setBackgroundColor(viewHolder.doingBG);
			viewHolder.calTextView.setTextColor(viewHolder.colorDoingText);
			viewHolder.calUnitTextView.setTextColor(viewHolder.colorDoingText);
			viewHolder.calImageView.setImageDrawable(viewHolder.kcalGoing);
			viewHolder.timeTextView.setTextColor(viewHolder.colorDoingText);
			viewHolder.timeUnitTextview.setTextColor(viewHolder.colorDoingText);
			viewHolder.timeImageView.setImageDrawable(viewHolder.time);
			viewHolder.progressBar.setTextColor(0xffffffff);
			viewHolder.progressBar.setCircleColor(0xffffffff);
			viewHolder.progressBar.setCircleProgressColor(viewHolder.colorProgress);
		}else {
			viewHolder.restLayout.setTextColor(viewHolder.colorRestLayout);

			layoutParams.height=(int)viewHolder.dp_96;
			layoutParams.setMargins((int)viewHolder.dp_14,(int)viewHolder.dp_2,(int)viewHolder.dp_14,(int)viewHolder.dp_2);
			viewHolder.cardView.setLayoutParams(layoutParams);
			viewHolder.cardView.setMaxCardElevation(viewHolder.dp_3);

			viewHolder.daysTextView.setTextColor(viewHolder.daysDoing);
			viewHolder.rootLayout.setBackgroundColor(0xffffffff);
			viewHolder.calTextView.setTextColor(viewHolder.colorText);
			viewHolder.calUnitTextView.setTextColor(viewHolder.colorText);
			viewHolder.calImageView.setImageDrawable(viewHolder.kcal);
			viewHolder.timeTextView.setTextColor(viewHolder.colorText);
			viewHolder.timeUnitTextview.setTextColor(viewHolder.colorText);
			viewHolder.timeImageView.setImageDrawable(viewHolder.timeGoing);
			viewHolder.progressBar.setTextColor(viewHolder.colorProgress);
			viewHolder.progressBar.setCircleColor(viewHolder.colorProgressCircle);
			viewHolder.progressBar.setCircleProgressColor(viewHolder.colorProgress);
		}

		// A day with actions is a workout day, and a null or empty list means a rest day.
		final List<ActionItem> actionItems = items.get(position).getActions();
		if (actionItems!=null&&actionItems.size()>0){
			viewHolder.workLayout.setVisibility(View.VISIBLE);
			viewHolder.restLayout.setVisibility(View.INVISIBLE);

			final String dayPlanID = items.get(position).getName();
			// Progress is stored per day plan name. It is read as the count of finished actions
			// and turned into a percentage.
			final int currentAction = TrainProgressStore.getProgress(viewHolder.itemView.getContext(), dayPlanID, 1);
            final int percent = computePercent(currentAction, actionItems.size());
            // At 100 percent or more, the progress ring gives way to the complete icon.
            if (percent>=100){
                viewHolder.completeImageView.setVisibility(View.VISIBLE);
                viewHolder.completeImageView.setImageDrawable(viewHolder.complete);
                viewHolder.progressBar.setVisibility(View.GONE);
            }else {
                viewHolder.completeImageView.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(percent);
            }
			// calories has 30 entries, so a plan longer than 30 days would index past its end. For
			// day 0, the 15 kcal entry gives 30000 ms, shown as 00:30.
			final int cal = calories[position];
			viewHolder.calTextView.setText(cal + "");
			viewHolder.timeTextView.setText(timeFormat.format(cal * 2 * 1000));
		}else {
			viewHolder.workLayout.setVisibility(View.INVISIBLE);
			viewHolder.restLayout.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.completeImageView.setVisibility(View.VISIBLE);
			if (TrainProgressStore.getProgress(viewHolder.itemView.getContext(),items.get(position).getName(), 1)==-1)
				viewHolder.completeImageView.setImageDrawable(viewHolder.resting);
			else viewHolder.completeImageView.setImageDrawable(viewHolder.rest);
		}
		// The listener keeps the day index from bind time and is replaced on every bind.
		viewHolder.rootLayout.setOnClickListener((v)->{
				onItemClicked(position);
		});
	}
	/**
	 * Header and footer have no data to show. Their holders have no bound fields either, and these
	 * methods touch none.
	 */
	private void bindHeader(HomeViewHolder viewHolder){

	}
	private void bindFooter(HomeViewHolder viewHolder){

	}
	/**
	 * Float division keeps fractions until the final cast: 3 of 12 gives 25, and 7 of 9 gives 77
	 * after truncation. Callers pass an actionCount above zero.
	 */
	private int computePercent(int currentAction,int actionCount){
	    return (int)((currentAction+0f)/actionCount*100f);
    }
	private void onItemClicked(int position){
		final DayPlan dayPlan = items.get(position);
		// The listener is called only when isFastClick returns false and a listener is set.
		if (!AppUtils.isFastClick())
			if (listener!=null)listener.onItemClick(position,dayPlan);
	}
	@Override
	public int getItemCount() {
		// A null list shows nothing. Otherwise the header and footer are always added, even to an
		// empty list.
		return items==null?0:items.size()+headerCount+footerCount;
	}

	@Override
	public int getItemViewType(int position) {
		// With an empty list, both rows get type 1, and bindViewHolder sends them to the empty
		// bindHeader and bindFooter.
		if (items==null||items.size()<=0)return 1;
		// items.size()+footerCount equals the footer position only because footerCount and
		// headerCount are both 1.
		if (position>=items.size()+footerCount)return 100001;
		if (position==0)return 100002;
		return 1;
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener=listener;
	}

	public interface OnItemClickListener{
		void onItemClick(int position, DayPlan dayPlan);
	}
	/**
	 * Only type 1 rows get their annotated fields bound. The footer gets only footerLayout, and
	 * the header gets nothing.
	 */
	class HomeViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.f6) CardView cardView;
		@BindView(R.id.fo) TextView calUnitTextView;
		@BindView(R.id.fn) TextView calTextView;
		@BindView(R.id.fr) ImageView calImageView;
		@BindView(R.id.fq) TextView daysTextView;
		@BindView(R.id.fw) TextView timeUnitTextview;
		@BindView(R.id.fv) TextView timeTextView;
		@BindView(R.id.fu) ImageView timeImageView;
		@BindView(R.id.fp) ImageView completeImageView;
		@BindView(R.id.fs) RoundProgressBar progressBar;
		@BindView(R.id.f7) RelativeLayout rootLayout;
		@BindView(R.id.fx) LinearLayout workLayout;
		@BindView(R.id.ft) TextView restLayout;

		@BindDrawable(R.mipmap.ab) Drawable complete;
		@BindDrawable(R.mipmap.ac) Drawable kcal;
		@BindDrawable(R.mipmap.ad) Drawable kcalGoing;
		@BindDrawable(R.mipmap.ag) Drawable time;
		@BindDrawable(R.mipmap.ah) Drawable timeGoing;

		@BindDrawable(R.mipmap.ae) Drawable rest;
		@BindDrawable(R.mipmap.af) Drawable resting;

		@BindColor(R.color.cu) int daysDoing;
		@BindColor(R.color.cv) int doingBG;
		@BindColor(R.color.d0) int colorText;
		@BindColor(R.color.d1) int colorDoingText;
		@BindColor(R.color.cy) int colorProgressCircle;
		@BindColor(R.color.cw) int colorProgress;
		@BindColor(R.color.cz) int colorRestLayout;

		@BindDimen(R.dimen.e7) float dp_3;
		@BindDimen(R.dimen.ex) float dp_8;
		@BindDimen(R.dimen.ds) float dp_2;
		@BindDimen(R.dimen.dg) float dp_14;
		@BindDimen(R.dimen.f2) float dp_96;
		@BindDimen(R.dimen.dc) float dp_117;

		private FrameLayout footerLayout;

		public HomeViewHolder(View itemView, int itemViewType) {
			super(itemView);
			if(itemViewType==1){
				ButterKnife.bind(this,itemView);
			}else if(itemViewType==100001){
				footerLayout = itemView.findViewById(R.id.f5);
			}
		}

	}
}
