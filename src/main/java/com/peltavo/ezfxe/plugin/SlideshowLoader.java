/*
 * Plays a list of ActionFrame asset images on an ImageView. Each step is a SlideTask on a single
 * background thread: it decodes the current frame and posts it to a Handler after that frame's
 * duration. handleMessage then shows the bitmap, raises listener events, advances the index and
 * submits the next task, so the chain runs until stopped. Cycling mode posts MSG_FRAME_TIME and
 * raises TIME events; otherwise MSG_FRAME_EVENT raises START and END. Nothing plays until
 * setStopped(false).
 */
package com.peltavo.ezfxe.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.peltavo.ezfxe.log.LogUtil;
import com.peltavo.ezfxe.model.ActionFrame;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class SlideshowLoader implements Handler.Callback{

	public enum SlideEvent {
		START,
		END,
		TIME
	}

	public interface SlideListener {

		void onSlideEvent(SlideEvent event);
	}

	/**
	 * One playback step. The running flag lets cancelTasks stop a task that is already decoding,
	 * so it posts nothing.
	 */
	class SlideTask implements Runnable {

		private AtomicBoolean running = new AtomicBoolean(true);

		public SlideTask() {

		}

		public void stop() {
			running.set(false);
		}

		@Override
		public void run() {
            // setImages may swap the list on the UI thread meanwhile.
            final List<ActionFrame> images = SlideshowLoader.this.images;

            // An empty or missing list posts no message, so the chain ends until setStopped(false)
            // schedules a new task.
            if (images == null || images.isEmpty()) {
                return;
			}

            Bitmap imageBitmap = null;

			if (running.get()) {
				// Wraps to the first frame, which also covers a shorter list installed by
				// setImages.
				if (index >= images.size()) {
					index = 0;
				}

                if (mHandler == null) {
                	LogUtil.debug("log ->>>", "mHandler == null");
                	return;
				}

                if (images.isEmpty()) {
                	LogUtil.debug("log ->>>", "mImageList is empty");
                	return;
				}

                String imagePath = null;
                long delayTime = 0L;

                ActionFrame frame = images.get(index);
                if (frame != null) {
                    imagePath = frame.getImagePath();
                    delayTime = frame.getDuration();
				}

                // A missing frame or a non-positive duration falls back to 1000 ms.
                if (delayTime <= 0) {
                    delayTime = 1000;
				}

				delay = delayTime;

                if (cycling) {

                    // A single-frame list skips decoding, so msg.obj is null and applyFrame leaves
                    // the view unchanged while the timing ticks go on.
                    if (images.size() > 1 && !TextUtils.isEmpty(imagePath)) {
                        imageBitmap = loadBitmap(imagePath);
                        currentPath = imagePath;
                    }                        

                    Message msg = Message.obtain();
                    msg.what = MSG_FRAME_TIME;
                    msg.arg1 = (int)delayTime;
                    msg.arg2 = loopCount;
                    msg.obj = imageBitmap;

                    // Removing any queued message of the same kind keeps at most one pending
                    // frame.
                    if (mHandler.hasMessages(MSG_FRAME_TIME)) {
                        mHandler.removeMessages(MSG_FRAME_TIME);
					}

                    // running is re-checked after the slow decode, because a stop may have arrived
                    // meanwhile.
                    if (running.get()) mHandler.sendMessageDelayed(msg, delayTime);
                } else {

                    // setImages sets loopCount to 1, so the first frame after a list change is
                    // posted without delay.
                    if (loopCount == 1) {
                        delayTime = 0;
					}

                    if (!TextUtils.isEmpty(imagePath)) {
                        imageBitmap = loadBitmap(imagePath);
                        currentPath = imagePath;
					}

                    Message msg = Message.obtain();
                    msg.what = MSG_FRAME_EVENT;
                    msg.obj = imageBitmap;
                    if (mHandler.hasMessages(MSG_FRAME_EVENT)) {
                        mHandler.removeMessages(MSG_FRAME_EVENT);
                    }

                    if (running.get()) mHandler.sendMessageDelayed(msg, delayTime);
				}

			}
		}
	}

    private ExecutorService executor;
    private ImageView imageView;
    private Handler mHandler = null;

    private List<ActionFrame> images = null;
    private volatile int index = 0;
    private SlideListener listener;

    private boolean pingPong = false;
    /**
     * Starts true, so the loader is idle until setStopped(false).
     */
    private boolean stopped = true;
    private int loopCount = 0;
    private String currentPath = null;
    private long delay = 0;
    private boolean cycling = false;

    /**
     * Holds the submitted tasks with their futures so they can be stopped and cancelled. Finished
     * entries are pruned on each submit.
     */
    private Map<SlideTask, Future<?>> tasks = new ConcurrentHashMap<SlideTask, Future<?>>();

    private static final int MSG_FRAME_EVENT = 10000;
    private static final int MSG_FRAME_TIME = 10001;

    // context
    private Context context;

    public SlideshowLoader(Context context, ImageView imageView) {
		this(context, imageView, null);
	}

	public SlideshowLoader(Context context, ImageView imageView, List<ActionFrame> images) {
        executor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.imageView = imageView;
        this.images = images;
        loopCount = 0;

        initHandler();
    }

    private void initHandler() {
        // A Handler built without a Looper binds to the constructing thread's Looper, so frames
        // are applied on that thread.
        mHandler = new Handler(this);
    }

    private void cancelTasks() {
        if (tasks != null) {
            Set<SlideTask> taskSet = tasks.keySet();
            Iterator<SlideTask> it = taskSet.iterator();
            while (it.hasNext()) {
                SlideTask key = it.next();
                Future<?> future = tasks.get(key);
                if (key != null) {
                    key.stop();
                }

                if (future != null) {
                    // cancel(true) also interrupts a task that is mid-run. Its stop flag is set
                    // first, so it will not post.
                    future.cancel(true);
                }
            }
            tasks.clear();
        }
    }

    public void setPingPong(boolean pingPong) {
		this.pingPong = pingPong;
	}
	
	public void setCycling(boolean cycling) {
        this.cycling = cycling;
	}

	public void showCurrent() {
		index = 0;
		// Decodes frame 0 synchronously on the calling thread.
		imageView.setImageBitmap(loadCurrent());
	}
	
	public void setStopped(boolean stopped) {
        // Acts only when currently stopped or when asked to stop. setStopped(false) on a running
        // loader does nothing, so a second chain never starts.
        if (this.stopped || stopped) {
			this.stopped = stopped;

            if (mHandler != null) {
                mHandler.removeMessages(MSG_FRAME_EVENT);
                mHandler.removeMessages(MSG_FRAME_TIME);
			}

            cancelTasks();

            if (!stopped) {
                scheduleNext();
			}

		}
	}

	/** Ends the decoding thread; the loader plays no more. */
	public void release() {
		setStopped(true);
		executor.shutdown();
	}

	public boolean isRunning() {
		return !stopped;
	}

	/**
	 * Does not reset index. The next task wraps it if the new list is shorter.
	 */
	public void setImages(List<ActionFrame> images) {
        this.images = images;
        loopCount = 1;
	}

	public long getDelay() {
		return delay;
	}

	@Override
	public boolean handleMessage(Message msg) {

        if (msg == null) {
			return false;
		}

		if (msg.what == MSG_FRAME_EVENT) {
            applyFrame(msg.obj);
            notifyPosition();
            advance();
            scheduleNext();
		} else if (msg.what == MSG_FRAME_TIME) {
            applyFrame(msg.obj);
            // TIME fires when delay × loopCount is a multiple of 1000. At 1000 ms this happens
            // every frame. At 500 ms, loopCount 3 gives 1500, which is skipped, and 4 gives 2000,
            // which fires.
            if (msg.arg1 * msg.arg2 % 1000 == 0) {
                notifyTime();
			}
            advance();
            scheduleNext();
		}
		return true;
	}

    private void applyFrame(Object obj) {
        Bitmap bitmap;
        if (obj instanceof Bitmap) {
            bitmap = (Bitmap) obj;
            // Shows the bitmap only while the path decoded last is still in the current list, so
            // frames from a replaced list are dropped.
            if (containsCurrent())
                setFrame(bitmap);
        }
    }

	private void notifyPosition() {
        if (images != null) {
			int size = images.size();
            if (pingPong) {
				// In ping-pong mode the cycle length is half the list. With 6 frames the size is
				// 3, so START fires at index 1, 4, 7… and END at 2, 5, 8….
				size = size / 2;
			}
            if (listener != null && index % size == 1) {
				listener.onSlideEvent(SlideEvent.START);
			}
            if (listener != null && index % size == size - 1) {
				listener.onSlideEvent(SlideEvent.END);
			}
		}
	}

	private void notifyTime() {
        if (listener != null) {
            listener.onSlideEvent(SlideEvent.TIME);
		}
	}

	private boolean containsCurrent() {
        if (images != null && !images.isEmpty()) {
			String path;
            for (ActionFrame frame: images) {
				if (frame != null) {
					path = frame.getImagePath();
                    if (TextUtils.equals(path, currentPath)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private void scheduleNext() {
        // Once the executor is shut down or the loader is stopped, no further task is queued,
        // which ends the chain.
        if (executor != null && !executor.isShutdown()) {
            if (!stopped) {
                SlideTask task = new SlideTask();
                Future<?> future = executor.submit(task);
                tasks.values().removeIf(Future::isDone);
                tasks.put(task, future);
			}
		}
	}
	
	private void advance() {
        index ++;
        loopCount ++;
	}
	
	private void setFrame(Bitmap bitmap) {
		try {
			// Recycles the previously shown bitmap before replacing it. A drawable that is not a
			// BitmapDrawable, or is null, makes the cast or call throw, and that is ignored.
			Bitmap oldBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
		} catch (Exception e) { }
        imageView.setImageBitmap(bitmap);
	}

	private Bitmap loadCurrent() {
        if (images != null && !images.isEmpty()) {
            ActionFrame frame = images.get(index);
            if (frame != null) {
				String imagePath = frame.getImagePath();
                if (!TextUtils.isEmpty(imagePath)) {
					return loadBitmap(imagePath);
				}
			}
		}
		return null;
	}

	private Bitmap loadBitmap(String path) {
        return decodeSampled(path, 1);
	}

	private Bitmap decodeSampled(String path, int sampleSize) {
        Bitmap bitmap = null;
        // Paths are asset paths. RGB_565 uses 2 bytes per pixel instead of 4.
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ex) {
            LogUtil.error("log ->>>", "error : " + ex);
        } catch (OutOfMemoryError ex) {
            LogUtil.error("log ->>>", "error : " + ex);
            // On out-of-memory, retries with the sample size doubled (1, 2, 4…), halving each
            // dimension each time. Other failures return null.
            bitmap = decodeSampled(path, sampleSize * 2);
        } catch (Error ex) {
            LogUtil.error("log ->>>", "error : " + ex);
		}
        return bitmap;
	}

	public void setListener(SlideListener listener) {
        this.listener = listener;
	}
}
