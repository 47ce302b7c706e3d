/*
 * Persists workout-plan progress in preferences: finished step counts per day name, and the last
 * day trained. Each read parses the whole stored array, and each save parses it, applies one
 * change and writes all of it back. trainType is accepted everywhere, but both key helpers return
 * fixed keys, so every type shares the same stored data. resetTrainProgress writes null to both
 * keys.
 */
package com.peltavo.ezfxe.system;

import android.content.Context;
import android.text.TextUtils;

import com.peltavo.ezfxe.log.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each day's progress, its finished steps, as a JSON array of {"name", "progress"} objects
 * under a single preference key.
 */
public class TrainProgressStore {

  private static boolean firstRunFlag = false;

  private static Map<String, Integer> loadProgressMap(Context context, int trainType) {
    // A missing preference reads as "[]", which gives an empty map.
    String progressData = AppUtils.getStringPreference(context, progressDataKey(trainType), "[]");
    // Stays null if the stored text is not a JSON array, and getProgress then treats every day as
    // 0.
    Map<String, Integer> progress = null;

    try {
      String name = null;
      int value = 0;
      JSONObject object;
      JSONArray array = new JSONArray(progressData);
      progress = new HashMap<>(array.length());
      for (int i = 0; i < array.length(); ++i) {
        object = array.getJSONObject(i);
        if (object != null) {
          if (object.has("name")) {
            name = object.getString("name");
          }

          if (object.has("progress")) {
            value = object.getInt("progress");
          }

          if (!TextUtils.isEmpty(name)) {
            // A later entry with the same name overwrites an earlier one.
            progress.put(name, value);
          }
        }
      }
    } catch (Exception e) {
      // A parse error is logged, and entries read before it stay in the returned map.
      LogUtil.debug("log ->>>", "error : " + e);
    }

    return progress;
  }

  /**
   * Returns 0 for an unknown day or unreadable data.
   */
  public static int getProgress(Context context, String dayName, int trainType) {
    Map<String, Integer> progressMap = loadProgressMap(context, trainType);
    if (progressMap != null) {
      // Unboxing happens only after the null check, so an absent day gives 0 instead of a
      // NullPointerException.
      Integer finishedSteps = progressMap.get(dayName);
      if (finishedSteps != null) {
        return finishedSteps;
      }
    }

    return 0;
  }

  /**
   * Reads, changes and rewrites the whole array. The given day overwrites any earlier entry
   * with the same name. Entry order follows the HashMap, not insertion.
   */
  public static void saveProgress(Context context, String dayName,int finishedSteps,int trainType){
    String progressData = AppUtils.getStringPreference(context, progressDataKey(trainType), "[]");
    try {
      String name = null;
      int value = 0;
      JSONObject object;
      // If the stored text can't be parsed, the catch below skips the write, and the stored data
      // stays as it was.
      JSONArray array = new JSONArray(progressData);
      Map<String, Integer> progress = new HashMap<>();
      for (int i = 0; i < array.length(); ++i) {
        object = array.getJSONObject(i);
        if (object != null) {
          if (object.has("name")) {
            name = object.getString("name");
          }

          if (object.has("progress")) {
            value = object.getInt("progress");
          }

          if (!TextUtils.isEmpty(name)) {
            progress.put(name, value);
          }
        }
      }
      if (null != progress){
        // The new count replaces the old value for dayName; for example, saving day3 with 5 over
        // {day3: 2} stores 5.
        progress.put(dayName, finishedSteps);
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<String, Integer>> set = progress.entrySet(); // 取得Set接口
        if (set != null){
          Iterator<Map.Entry<String, Integer>> iterator = set.iterator();
          if (null != iterator){
            while(iterator.hasNext()){ // 判断是否有下一个
              Map.Entry<String, Integer> entry = iterator.next();
              if (entry != null){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", entry.getKey()).put("progress", entry.getValue());
                jsonArray.put(jsonObject);
              }
            }
          }
        }

        // The full array is written back under the same key, replacing the old string.
        AppUtils.setStringPreference(context, progressDataKey(trainType),jsonArray.toString());
      }
    }catch (Exception e) {
      LogUtil.debug("log ->>>", "error : " + e);
    }
  }

  public static void saveLastTrainDay(Context context, int day, int trainType) {
    AppUtils.setIntPreference(context, lastDayKey(trainType), day);
  }

  public static int getLastTrainDay(Context context, int trainType) {
    // Defaults to day 1 when nothing was saved.
    return AppUtils.getIntPreference(context, lastDayKey(trainType), 1);
  }

  public static void resetTrainProgress(Context context) {
    AppUtils.setStringPreference(context, "beginner_train_progress_data", null);
    AppUtils.setStringPreference(context, "beginner_train_last_day", null);

    // When firstRunFlag is set, a reset also restores the first-launch and rate-prompt flags to
    // true.
    if (firstRunFlag) {
      AppUtils.setBooleanPreference(context, "sp_is_first", true);
      AppUtils.setBooleanPreference(context, "sp_first_show_rate_us", true);
    }
  }

  private static String lastDayKey(int trainType) {
    return "beginner_train_last_day";
  }

  private static String progressDataKey(int trainType) {
    return "beginner_train_progress_data";
  }
}
