/*
 * Text-to-speech contract: init prepares the engine, speak says the given text, and stop halts
 * speech.
 */
package com.peltavo.ezfxe.speech;

public interface TtsEngine {

    void init();

    void speak(String text);

    void stop();

}
