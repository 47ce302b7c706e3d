/*
 * Lists the actions of a workout, one row each with a name, a time and an animated picture,
 * followed by a footer row. Names and frame images come from maps that ActionRepository supplies
 * at construction, and the rows to show come from setActions. setActions also starts a main-thread
 * loop that rebinds every action row each second with currentFrame one higher, which is what
 * animates the pictures. The loop runs until stopRefreshing is called.
 */
package com.peltavo.ezfxe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavo.ezfxe.data.ActionRepository;
import com.peltavo.ezfxe.model.ActionFrame;
import com.peltavo.ezfxe.model.ActionInfo;
import com.peltavo.ezfxe.model.ActionItem;
import com.peltavo.ezfxe.system.BitmapLoader;

import java.util.List;
import java.util.Map;

import loseweight.my.fitness.day.homeworkout.R;

public class PLActionListAdapter extends RecyclerView.Adapter{
    private final Map<Integer, ActionInfo> actionInfoMap;
    private final Map<Integer, List<ActionFrame>> frameMap;
    private final Context context;
    private List<ActionItem> actions;
    /**
     * Shared by all rows, so every picture steps to its next frame at the same time. It only ever
     * grows.
     */
    private int currentFrame=0;
    /**
     * Bound to the main looper, so the refresh loop runs on the UI thread, where notifyItemChanged
     * may be called.
     */
    private final Handler handler;
    private final int viewMode;

    public PLActionListAdapter(Context context, int viewMode) {
        this.viewMode = viewMode;
        this.context = context;
        this.actionInfoMap = ActionRepository.getInstance(context).getActionInfoMap();
        this.frameMap = ActionRepository.getInstance(context).getActionFrameMap();
        this.handler=new Handler(Looper.getMainLooper());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ActionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ActionViewHolder inflateViewHolder(ViewGroup container ,int viewType){
        View view=null;
        // 100001 is the footer row
        if (viewType==100001){
            view=LayoutInflater.from(container.getContext()).inflate(R.layout.bp,container,false);
        }else {
            view=LayoutInflater.from(container.getContext()).inflate(R.layout.bm,container,false);

        }
        return new ActionViewHolder(view,viewType);
    }

    public void bindViewHolder(ActionViewHolder viewHolder , int position){
        // The row at actions.size() is the footer, which has no bound views. With 5 actions, for
        // example, position 5 is skipped.
        if(position!=actions.size()) {
            ActionItem actionItem = actions.get(position);
            // Each action id must have entries in both maps, and its frame list must be non-empty,
            // or the lookups below throw.
            ActionInfo actionInfo = actionInfoMap.get(actionItem.getActionId());
            viewHolder.nameTextView.setText(actionInfo.getName() );
            if(!actionInfo.getUnit().equals("")){
                viewHolder.timeTextView.setText("" + actionItem.getTime());
            }else {
                viewHolder.timeTextView.setText(actionItem.getTime()+"");
            }
            List<ActionFrame> frames = frameMap.get(actionItem.getActionId());
            // Frames cycle by modulo: with 4 frames and currentFrame 6, frame 2 is shown.
            Bitmap bitmap = BitmapLoader.loadBitmap(context, frames.get(currentFrame % frames.size()).getImagePath());
            viewHolder.actionImageImageView.setImageBitmap(bitmap);
        }
    }
    class ActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fk)
        ImageView actionImageImageView;
        @BindView(R.id.fl)
        TextView nameTextView;
        @BindView(R.id.fm)
        TextView timeTextView;

        public ActionViewHolder(View itemView, int itemViewType) {
            super(itemView);
            // only regular rows have views to bind
            if(itemViewType==1)ButterKnife.bind(this,itemView);
        }

    }
    @Override
    public int getItemCount() {
        // Adds one extra row for the footer. A null list shows none.
        return actions==null?0:actions.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the single row gets type 1, and bindViewHolder skips it because
        // position 0 equals size 0.
        if (actions!=null&&actions.size()>0){
            if (position==actions.size()) return 100001;
        }
        return 1;
    }
    public void setActions(List<ActionItem> actions){
        // The given list is kept as it is, so later changes to it show on the next bind.
        this.actions=actions;
        notifyDataSetChanged();
        startRefreshing();
    }
    private void startRefreshing(){
        // One loop at a time, however often the actions are set.
        stopRefreshing();
        // A delay of 0 makes the first pass run on the next main-loop turn.
        handler.postDelayed(new RefreshRunnable(),0);
    }
    public void stopRefreshing(){
        // Removes every pending callback on this adapter's own handler, including the
        // self-reposted one. run reposts a fresh method reference each time, which removeCallbacks
        // with a specific runnable would not match.
        handler.removeCallbacksAndMessages(null);
    }
    // advances the animation frame of every row once a second
    class RefreshRunnable implements Runnable{
        @Override
        public void run() {
            // Only action rows are notified; the footer is left alone.
            for (int i = 0; i <actions.size() ; i++) {
                notifyItemChanged(i);
            }
            currentFrame++;
            handler.postDelayed(this::run,1000);
        }
    }
}
