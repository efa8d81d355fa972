/*
 * Draws a segmented recording progress bar on a transparent SurfaceView from a background thread.
 * Each MediaPart becomes a segment sized by its share of maxDuration, or of the total recorded
 * time once that exceeds maxDuration. Removed parts use the deleted colour, time past the limit
 * the overflow colour, and a white divider separates segments. The thread starts in
 * surfaceCreated, stops in surfaceDestroyed or stopDrawing, and redraws every frameDelay, which
 * setRecordingStatus sets to 30 while recording and 300 otherwise.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;

import tv.privonex.meet.R;
import tv.privonex.meet.camera.base.MediaObject;

import unnamed.DebugLog;
import unnamed.DensityUtil;
import unnamed.ResourceUtil;

public class ProgressView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    protected SurfaceHolder holder;
    private Thread thread;
    private volatile boolean running = true;
    private volatile MediaObject data;
    private volatile int frameDelay = 300;
    private Paint clearPaint;
    private Paint progressPaint;
    private Paint dividerPaint;
    private Paint deletedPaint;
    private Paint overflowPaint;
    private Paint thirdPaint;
    private Paint whitePaint;
    private int width;
    private int height;
    private int dividerWidth;
    private volatile boolean recording = false;
    private volatile boolean active = false;
    /**
     * Stays 0 until setMaxDuration is called. Until then any recorded time counts as overflow, so
     * the bar is scaled to the total recorded time.
     */
    private int maxDuration;
    private ProgressChangedListener listener;

    public interface ProgressChangedListener {
        /**
         * percent is timePointer as a share of the view width times 100. position is that x in
         * pixels, and currentDuration is the recorded time capped at maxDuration.
         */
        void onProgressChanged(int percent, int position, long currentDuration);
    }

    public void setOnProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        clearPaint = new Paint();
        progressPaint = new Paint();
        whitePaint = new Paint();
        dividerPaint = new Paint();
        deletedPaint = new Paint();
        thirdPaint = new Paint();
        overflowPaint = new Paint();
        dividerWidth = DensityUtil.dip2px(getContext(), 1.0F);

        clearPaint.setColor(ResourceUtil.getColor(getContext(), R.color.transparent));
        clearPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(ResourceUtil.getColor(getContext(), R.color.record_progress_color));
        progressPaint.setStyle(Paint.Style.FILL);

        whitePaint.setColor(ResourceUtil.getColor(getContext(), R.color.white));
        whitePaint.setStyle(Paint.Style.FILL);

        dividerPaint.setColor(ResourceUtil.getColor(getContext(), R.color.white));
        dividerPaint.setStyle(Paint.Style.FILL);

        deletedPaint.setColor(ResourceUtil.getColor(getContext(), R.color.holo_yellow_dark));
        deletedPaint.setStyle(Paint.Style.FILL);

        thirdPaint.setColor(ResourceUtil.getColor(getContext(), R.color.camera_progress_three));
        thirdPaint.setStyle(Paint.Style.FILL);

        overflowPaint.setColor(ResourceUtil.getColor(getContext(), R.color.camera_progress_overflow));
        overflowPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(MediaObject data) {
        this.data = data;
    }

    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    /**
     * On stop the listener is called here, on the caller's thread, with 0 percent and 0 position.
     * The drawing thread keeps running at the slower 300 delay, and its next frame reports the
     * real position again.
     */
    public void setRecordingStatus(boolean record) {
        recording = record;
        if (recording) {
            active = true;
            frameDelay = 30;
        } else {
            if (listener != null)
                listener.onProgressChanged(0, 0, getCurrentTime());
            active = false;
            frameDelay = 300;
        }
    }

    /**
     * With a limit of 10000 and 12000 recorded this gives 10000; with no data it gives 0.
     */
    private long getCurrentTime() {
        return Math.min(maxDuration, data != null ? data.getDuration() : 0);
    }

    /**
     * Stops any earlier thread first so that only one loop draws: the old loop ends because thread
     * no longer points at it. Failures of thread.start are ignored.
     */
    public void start() {
        stopDrawing();
        running = true;
        thread = new Thread(this);
        try {
            thread.start();
        } catch (Exception e) {
        }
    }

    public void stopDrawing() {
        DebugLog.logError("robin", "progressview  realse");
        running = false;
        if (thread != null) {
            // Interrupting wakes a sleeping loop early. The sleep's exception is swallowed, and
            // the loop then exits on its running and thread checks.
            thread.interrupt();
            thread = null;
        }
    }
    /**
     * Releases the Surface and clears running, so the loop ends at its next check, but leaves
     * thread set.
     */
    public void releaseSurface(){
        if(holder!=null&&holder.getSurface()!=null){
            holder.getSurface().release();
        running = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // The bar's pixel size is read only here, since surfaceChanged does nothing.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopDrawing();
    }

    @Override
    public void run() {
        // The pixel x where the last drawn segment ends; it is reset every frame and feeds the
        // listener.
        int timePointer = 0;
        Canvas canvas;
        // Ends once stopDrawing or a later start has run, because either running is false or thread
        // is no longer this thread.
        while (running && thread == Thread.currentThread() && !thread.isInterrupted() && holder != null) {
            synchronized (holder) {
                long time = System.currentTimeMillis();
                try {
                    canvas = holder.lockCanvas();
                    // A null canvas skips straight to the loop check and misses the sleep, so the
                    // next lock is tried at once.
                    if (canvas == null) {
                        continue;
                    }
                    // CLEAR mode wipes the whole surface to transparent. The mode is reset before
                    // drawing the rectangle so that clearPaint draws normally again.
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(clearPaint);
                    clearPaint.setXfermode(null);
                    canvas.drawRect(0, 0, width, height, clearPaint);
                    timePointer = 0;
                    if (data != null && data.mediaList != null) {
                        // tempTimePointer sums part durations in time units, while timePointer
                        // tracks pixels; the overflow split below needs the time sum.
                        int tempTimePointer = 0, duration = maxDuration;
                        Iterator<MediaObject.MediaPart> iterator = data.mediaList.iterator();
                        boolean hasNextPart = iterator.hasNext(), overflow = data.getDuration() > maxDuration;
                        // when recorded time exceeds the limit, scale the bar to the total recorded time
                        if (overflow) {
                            duration = data.getDuration();
                        }
                        MediaObject.MediaPart part;
                        int width;
                        while (hasNextPart) {
                            part = iterator.next();
                            int partTime = part.getDuration();
                            // Segment width is the part's share of the bar's duration: 2000 of
                            // 10000 on a 500 px view gives 100 px. Truncating each part can leave
                            // the total a few pixels short of the width.
                            width = (int) (partTime * 1.0f / duration * this.width);
                            int startX = timePointer, endX = startX + width;
                            // A removed part keeps its full width in the deleted colour, even when
                            // the bar overflows.
                            if (part.remove) {
                                canvas.drawRect(startX, 0, endX, height, deletedPaint);
                            } else if (overflow) {
                                // An overflowing part is split: progress colour up to maxDuration,
                                // overflow colour for the rest. With a limit of 10000, 9000 ms
                                // already before it and a 3000 ms part on a 12000 ms bar, 1000 ms
                                // is normal and 2000 ms is overflow. Parts wholly before or after
                                // the limit keep one colour.
                                int inLimit = Math.max(0, Math.min(partTime, maxDuration - tempTimePointer));
                                endX = startX + (int) (inLimit * 1.0f / duration * this.width);
                                canvas.drawRect(startX, 0, endX, height, progressPaint);
                                startX = endX;
                                endX = startX + (int) ((partTime - inLimit) * 1.0f / duration * this.width);
                                canvas.drawRect(startX, 0, endX, height, overflowPaint);
                            } else {
                                canvas.drawRect(startX, 0, endX, height, progressPaint);
                            }
                            timePointer = endX;
                            hasNextPart = iterator.hasNext();
                            // The divider covers the last dividerWidth pixels of this segment and
                            // is drawn only when another part follows.
                            if (hasNextPart) {
                                canvas.drawRect(timePointer - dividerWidth, 0, timePointer, height, dividerPaint);
                            }
                            tempTimePointer += partTime;
                        }
                    }
                    if (listener != null)
                        listener.onProgressChanged((int) (timePointer * 1.0f / this.width * 100), timePointer, getCurrentTime());

                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the frame took 10 ms with a 30 ms delay, the thread sleeps 20 ms; a frame
                // slower than the delay does not sleep.
                time = System.currentTimeMillis() - time;
                try {
                    if (time < frameDelay) {
                        Thread.sleep(frameDelay - time);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
