/*
 * Singleton that plays a raw sound resource, vibrates, or both. Each play first calls stop, so
 * only the latest sound and vibration run. stop releases the player and cancels the vibration.
 */
package com.peltavo.ezfxe.system;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import loseweight.my.fitness.day.homeworkout.R;

public class AudioPlayer {
  public static boolean enabled = false;
  private static AudioPlayer instance;

  private final Context context;
  private MediaPlayer player;
  private Vibrator vibrator;

  public static AudioPlayer getInstance(Context context) {
    if (instance == null) {
      // The application context is kept, so the singleton holds no Activity. The first caller's
      // context is the one used.
      instance = new AudioPlayer(context.getApplicationContext());
    }
    return instance;
  }

  private AudioPlayer(Context context) {
    this.context = context;
  }

  public void stop() {
    if (player != null) {
      player.release();
      player = null;
    }

    if (vibrator != null) {
      vibrator.cancel();
    }
  }

  private void releasePlayer() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  public void play(final int resId, boolean playEnabled, boolean vibrateEnabled, boolean loop) {
    stop();

    if (vibrateEnabled) {
      vibrate();
    }

    if (playEnabled) {
      // MediaPlayer.create returns an already prepared player, so start can follow at once.
      player = MediaPlayer.create(context, resId);
      if (loop) {
        player.setLooping(true);
        player.start();
      } else {
        player.start();
      }

      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          // A looping player never completes, so only one-shot sounds are released here.
          if (AudioPlayer.this.player.isLooping()) {
            return;
          }
          releasePlayer();
        }
      });

      player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
          ToastUtil.show(context, context.getString(R.string.e0));
          // Returning false makes MediaPlayer also call the completion listener, which releases a
          // one-shot player.
          return false;
        }
      });
    }
  }

  public void vibrate() {
    vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    // The pattern waits 1000 ms, then vibrates 1000 ms. Repeat index 0 loops the pattern until
    // stop calls cancel.
    long[] pattern = {1000, 1000};
    vibrator.vibrate(pattern, 0);
  }
}
