/*
 * Shows each stored alarm as a card with its time, its repeat text, an on/off switch, a delete
 * button and an edit button, and carries out those controls' actions through AlarmDatabase,
 * AlarmScheduler, the notification manager and AudioPlayer. The adapter renders the list it was
 * given and, after a delete, refills that same list from the database. Switching a card on or off
 * writes the new state to the database and, when the context is a ReminderListActivity, asks it to
 * reload its alarms. Edit taps go to an AlarmActionListener, which must be set through
 * setActionListener.
 */
package com.peltavo.ezfxe.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.reports.act.ReminderListActivity;
import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.listener.AlarmActionListener;
import com.peltavo.ezfxe.db.AlarmClock;
import com.peltavo.ezfxe.db.AlarmDatabase;
import com.peltavo.ezfxe.system.AlarmScheduler;
import com.peltavo.ezfxe.system.AudioPlayer;

import java.util.List;

import loseweight.my.fitness.day.homeworkout.R;

public class AlarmClockAdapter extends RecyclerView.Adapter {
    /**
     * These are the rows shown. reloadAlarms clears and refills this same list object, so whoever
     * passed it in also sees the change.
     */
    private List<AlarmClock> alarms;
    private final Context context;

    /**
     * Starts true. When it is false, edit taps are ignored.
     */
    private boolean clickable=true;
    private AlarmActionListener actionListener;

    /**
     * These are the time and repeat text colours for enabled (On) and disabled (Off) cards. The
     * constructor reads them from resources once, and updateTextColors applies them.
     */
    private int  colorTimeOn;
    private int  colorRepeatOn;
    private int  colorTimeOff;
    private int  colorRepeatOff;

    public AlarmClockAdapter(Context context, List<AlarmClock> alarms) {
        this.context = context;
        this.alarms= alarms;
        this. colorTimeOn= context.getResources().getColor(R.color.ep);
        this. colorRepeatOn = context.getResources().getColor(R.color.eo);
        this.colorTimeOff= context.getResources().getColor(R.color.e6);
        this. colorRepeatOff = context.getResources().getColor(R.color.e5);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AlarmViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    public AlarmViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bn, parent, false);
        return new AlarmViewHolder(view);
    }

    public void setActionListener(AlarmActionListener actionListener){
        this.actionListener=actionListener;
    }

    /**
     * Runs for each row as it scrolls into view, so every view state and listener is reset here
     * for the alarm at position. If one were left out, a recycled card would keep the previous
     * alarm's setting.
     */
    public void bindViewHolder(final AlarmViewHolder holder, int position) {
        final AlarmClock alarm = alarms.get(position);
        updateTextColors(holder,alarm.isOnOff());

        holder.deleteButton.setVisibility(View.VISIBLE);
        // Deletion asks for confirmation first, and only the positive button changes anything.
        holder.deleteButton.setOnClickListener((v -> {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage(R.string.c9);
            builder.setPositiveButton("Delete", (dialog, which) -> {
                AlarmDatabase.getInstance().deleteAlarm(alarm);
                // The adapter position is read at click time rather than bind time, because rows
                // above may have been removed since binding.
                reloadAlarms(holder.getAdapterPosition());
                // Scheduled work is cancelled under both the id and its negation, and any
                // notification posted under the id is removed.
                AlarmScheduler.cancelAlarm(context,alarm.getId());
                AlarmScheduler.cancelAlarm(context,-alarm.getId());
                final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(alarm.getId());
                dialog.dismiss();
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }));
        holder.editButton.setOnClickListener((v)->{
            if (actionListener!=null){
                // Both callbacks receive the row view and its layout position. They run only when
                // a listener is set and clickable is true.
                if (clickable)actionListener.onItemClick(holder.itemView,holder.getLayoutPosition());
                if (clickable)actionListener.onItemEdit(holder.itemView,holder.getLayoutPosition());
            }
        });
        String time = AlarmScheduler.formatTime(alarm.getHour(), alarm.getMinute());
        holder.timeText.setText(time);
        holder.repeatText.setText(alarm.getRepeat());
        // The switch takes this alarm's state before its listener is set, so binding logs nothing.
        holder.toggleSwitch.setOnCheckedChangeListener(null);
        holder.toggleSwitch.setChecked(alarm.isOnOff());
        holder.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each branch recolours the card at once. It writes to the database only when the
                // alarm object's state differs from the new switch state.
                if (isChecked){
                    AnalyticsManager.getInstance(holder.toggleSwitch.getContext()).trackEvent("open_reminder_setting");
                    updateTextColors(holder,isChecked);
                    if (!alarm.isOnOff() ) persistToggle(true);
                }else if (!isChecked) {
                    AnalyticsManager.getInstance(holder.toggleSwitch.getContext()).trackEvent("close_reminder_setting");
                    updateTextColors(holder,isChecked);
                    // Turning an alarm off also cancels both scheduled ids and the notification,
                    // and stops any sound AudioPlayer is playing.
                    if (alarm.isOnOff()){
                        persistToggle(false);
                        AlarmScheduler.cancelAlarm(context,alarm.getId());
                        AlarmScheduler.cancelAlarm(context,-alarm.getId());
                        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(alarm.getId());
                        AudioPlayer.getInstance(context).stop();
                    }
                }
            }
            // Writes the state by alarm id, then has a hosting ReminderListActivity reload its
            // alarms.
            private void persistToggle(boolean b){
                AlarmDatabase.getInstance().setOnOff(b,alarm.getId());
                if(context instanceof ReminderListActivity){
                    ((ReminderListActivity)context).loadAlarms();
                }
            }
        });
    }
    class AlarmViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        CardView cardView;
        SwitchCompat toggleSwitch;
        TextView timeText;
        TextView repeatText;
        private ImageView editButton;

        public AlarmViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.ie);
            this.timeText = view.findViewById(R.id.lb);
            this.repeatText = view.findViewById(R.id.la);
            this.toggleSwitch = view.findViewById(R.id.ko);
            this.deleteButton = view.findViewById(R.id.ao);
            this.editButton = view.findViewById(R.id.ap);

        }
    }

    /**
     * Picks the On or Off pair of colours for the time and repeat text.
     */
    private void updateTextColors(final AlarmViewHolder holder , boolean onOff ){
        if (onOff){
            holder.timeText.setTextColor(colorTimeOn);
            holder.repeatText.setTextColor(colorRepeatOn);
        }else {
            holder.timeText.setTextColor(colorTimeOff);
            holder.repeatText.setTextColor(colorRepeatOff);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return alarms==null?0:alarms.size();
    }
    /**
     * Replaces the list contents with a fresh read of all alarms from the database, then announces
     * only the removal at pos. The fresh list must be exactly the old one minus that row for the
     * announced change to match.
     */
    private void reloadAlarms(int pos){
        alarms.clear();
        for (AlarmClock alarm : AlarmDatabase.getInstance().getAlarms()) {
            alarms.add(alarm);
        }
        notifyItemRemoved(pos);
    }

}
