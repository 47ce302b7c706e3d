/*
 * Parses plan.json once, in the constructor of a single lazily made instance, into two maps keyed
 * by action id and a list of day plans. The getters return these same collections, which other
 * code such as ExerciseState then shares. A JSON error is only logged, leaving whatever was read
 * before it, which may be nothing.
 */
package com.peltavo.ezfxe.data;

import android.content.Context;

import com.peltavo.ezfxe.log.LogUtil;
import com.peltavo.ezfxe.model.ActionFrame;
import com.peltavo.ezfxe.model.ActionInfo;
import com.peltavo.ezfxe.model.ActionItem;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.system.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shipped plan (assets/plan.json): the actions with their frames, and the 30 days, each a
 * list of [action id, count] pairs.
 */
public class ActionRepository {

    private static ActionRepository instance;

    private final Map<Integer, ActionInfo> actionInfoMap = new HashMap<>();
    private final Map<Integer, List<ActionFrame>> actionFrameMap = new HashMap<>();
    private final List<DayPlan> dayPlans = new ArrayList<>();

    public static ActionRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ActionRepository(context);
        }
        return instance;
    }

    /**
     * The context is used only to read the asset here and is not kept.
     */
    private ActionRepository(Context context) {
        try {
            JSONObject data = new JSONObject(AppUtils.readAssetFile(context, "plan.json"));
            JSONArray actions = data.getJSONArray("actions");
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                int id = action.getInt("id");
                actionInfoMap.put(id, new ActionInfo(action.getString("name"), action.getString("unit"), action.getBoolean("pingPong")));
                List<ActionFrame> frames = new ArrayList<>();
                JSONArray paths = action.getJSONArray("frames");
                for (int j = 0; j < paths.length(); j++) {
                    // Every frame of an action gets the action's single frameMs value.
                    frames.add(new ActionFrame(paths.getString(j), action.getLong("frameMs")));
                }
                actionFrameMap.put(id, frames);
            }
            JSONArray days = data.getJSONArray("days");
            for (int i = 0; i < days.length(); i++) {
                List<ActionItem> items = new ArrayList<>();
                JSONArray day = days.getJSONArray(i);
                for (int j = 0; j < day.length(); j++) {
                    // Each pair is [action id, count]; for example, [3, 12] is action 3 with a
                    // count of 12, kept in the day's order.
                    items.add(new ActionItem(day.getJSONArray(j).getInt(0), day.getJSONArray(j).getInt(1)));
                }
                // Days are named by their one-based place in the array, so the first is "1".
                dayPlans.add(new DayPlan(String.valueOf(i + 1), items));
            }
        } catch (JSONException e) {
            LogUtil.error("log ->>>", "error : " + e);
        }
    }

    public Map<Integer, ActionInfo> getActionInfoMap() {
        return actionInfoMap;
    }

    public Map<Integer, List<ActionFrame>> getActionFrameMap() {
        return actionFrameMap;
    }

    public List<DayPlan> getDayPlans() {
        return dayPlans;
    }
}
