/*
 * Speaks text with Android's TextToSpeech on the music stream at half volume, unless the app
 * config reports muted. The engine is created lazily: speak creates it when it is missing and
 * parks the text in pendingText. onInit is called back once the engine is ready; it sets English
 * and says that text. init can also be called up front, and calling it again shuts down the old
 * engine first.
 */
package com.peltavo.ezfxe.speech;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.peltavo.ezfxe.config.AppConfig;
import com.peltavo.ezfxe.log.LogUtil;

import java.util.HashMap;
import java.util.Locale;

public class TtsSpeaker implements TextToSpeech.OnInitListener, TtsEngine {

    private TextToSpeech tts;
    private Context context;
    /**
     * Rebuilt on each unmuted speak call and reused by onInit for the pending text.
     */
    private HashMap<String, String> params = new HashMap();
    // Said by onInit when speak had to create the engine first.
    private String pendingText;

    public TtsSpeaker(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context, this);// 参数Context,TextToSpeech.OnInitListener
    }

    @Override
    public void speak(String text) {
        // Hyphens become spaces and the text is lowercased, so "Jumping-Jacks" is spoken as
        // "jumping jacks".
        text = text.replace("-", " ").toLowerCase();
        boolean isMuted = AppConfig.getInstance(context).isMuted();
        if (!isMuted) {
            params.clear();
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(0.5f));
            // Covers speak being called before init. A freshly created engine has not yet run
            // onInit, so the text waits for it.
            if (tts == null) {
                init();
                pendingText = text;
                return;
            }
            // QUEUE_FLUSH drops anything still being spoken, so a new phrase interrupts the
            // previous one.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    @Override
    public void stop() {
        if (null != tts) {
            tts.stop();
        }
    }

    @Override
    public void onInit(int status) {
        LogUtil.debug("log ->>>", "status : " + status);
        // On a failed init no language is applied, and pendingText stays set.
        if (status == TextToSpeech.SUCCESS) {
            if (tts != null) {
                tts.setLanguage(Locale.ENGLISH);
                if (pendingText != null) {
                    tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, params);
                    pendingText = null;
                }
            }
        }
    }
}
