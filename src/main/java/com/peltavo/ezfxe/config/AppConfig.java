/*
 * Shared settings object. The getters and setters read and write two preference flags directly, so
 * no value is cached. Speech goes to one TtsSpeaker, made on first need by either init or speak.
 * Sound defaults to on and voice to off.
 */
package com.peltavo.ezfxe.config;

import android.content.Context;

import com.peltavo.ezfxe.speech.TtsSpeaker;
import com.peltavo.ezfxe.system.AppUtils;

/**
 * Sound (spoken prompts) and voice (tick effects) settings, kept in the preferences. Speech goes
 * through {@link TtsSpeaker}, which stays silent while sound is off.
 */
public class AppConfig {

    private static AppConfig instance;
    private Context appContext;
    private TtsSpeaker speaker;

    /**
     * Every call rebinds to the application context of the given context.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        // Only the application context is kept, so the static instance holds no activity.
        instance.appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * Starts a speech engine, in place of the one started before.
     */
    public void init() {
        if (speaker == null) {
            // The same speaker is reused; only its init is called again.
            speaker = new TtsSpeaker(appContext);
        }
        speaker.init();
    }

    public boolean isSoundEnabled() {
        return AppUtils.getBooleanPreference(appContext, "sp_sound_enabled", true);
    }

    public void setSoundEnabled(boolean enabled) {
        AppUtils.setBooleanPreference(appContext, "sp_sound_enabled", enabled);
    }

    public boolean isVoiceEnabled() {
        return AppUtils.getBooleanPreference(appContext, "sp_voice_enabled", false);
    }

    public void setVoiceEnabled(boolean enabled) {
        AppUtils.setBooleanPreference(appContext, "sp_voice_enabled", enabled);
    }

    public boolean isMuted() {
        // Muted means only that sound is off; the voice flag plays no part.
        return !isSoundEnabled();
    }

    public void speak(int number) {
        speak(String.valueOf(number));
    }

    public void speak(String text) {
        // Without init the speaker starts its engine itself and says the text once it is ready.
        if (speaker == null) {
            speaker = new TtsSpeaker(appContext);
        }
        speaker.speak(text);
    }
}
