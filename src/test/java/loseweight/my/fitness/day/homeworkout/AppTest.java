/*
 * Base for the Robolectric tests, and each test starts from fresh state. setUpHost pauses the
 * choreographer and lets any MediaPlayer data source play. It also clears three singletons that
 * would otherwise keep the previous test's application or database. start, follow, runUntil and
 * run advance the main looper's clock in 100 ms slices, so timers and animations run just as far
 * as the test asks.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.peltavo.ezfxe.config.AppConfig;
import com.peltavo.ezfxe.db.DayRecordDao;
import com.peltavo.ezfxe.system.AudioPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric with frames paced by the clock, so that animations
 * take their real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context app;

    @Before
    public void setUpHost() {
        // With the choreographer paused, frame callbacks fire only when the looper clock moves.
        ShadowChoreographer.setPaused(true);
        // Every data source gets an empty MediaInfo, so setting any source succeeds under the
        // shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Singletons that hold a database or a context of an earlier test.
        ReflectionHelpers.setStaticField(DayRecordDao.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // run(50) still idles one whole 100 ms slice, because run steps in slices of 100.
        run(50);
        return activity;
    }

    /** Starts the activity that the given one started last. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, and the call fails right
        // here.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets the clock run until the condition holds, for a minute of it at most. */
    protected static void runUntil(BooleanSupplier condition) {
        // 600 slices of 100 ms add up to at most 60 s of clock time.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            run(100);
        }
    }

    /** Lets the clock run, with the background decoder of the frames keeping up. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                // idleFor moves only the fake clock. The one real millisecond gives other threads
                // time to run.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
