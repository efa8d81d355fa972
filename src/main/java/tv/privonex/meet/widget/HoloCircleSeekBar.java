/*
 * Maps a value 0..max to an arc swept clockwise from the top of a circle, with a thumb at its end,
 * and maps a touch back to a value by its angle around the view centre. onTouchEvent reports the
 * start and stop of a drag to the listener, and moveTo reports each value change with fromUser
 * true; setValue changes the value without notifying. max stays 100 because nothing here changes
 * it.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形拖动选值 (0..max, 从正上方顺时针), 按住拖动时经 OnSeekBarChangeListener 报告.
 */
public class HoloCircleSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(HoloCircleSeekBar seekBar);

        void onStopTrackingTouch(HoloCircleSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * 12dp; the circle radius is reduced by this so the thumb stays inside the view.
     */
    private final float thumbRadius;
    private int max = 100;
    private int value;
    private OnSeekBarChangeListener listener;

    public HoloCircleSeekBar(Context context) {
        this(context, null);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0xFF555555);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(0xFF49A2FA);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        // Clamped to 0..max and redrawn without notifying the listener.
        value = Math.max(0, Math.min(max, newValue));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 200x160 view gives centre (100,80) and a radius of 80 minus thumbRadius.
        float r = Math.min(cx, cy) - thumbRadius;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // The sweep starts at -90 degrees, the top; value 25 of 100 gives a 90-degree sweep ending
        // at the right.
        float sweep = 360f * value / max;
        canvas.drawArc(arcBounds, -90, sweep, false, arcPaint);
        // The thumb sits at the arc's end; a 90-degree sweep gives angle 0 and puts it at (cx + r,
        // cy). Screen y grows downward, so growing angles run clockwise.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event);
                // Returning true claims the gesture, so the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(MotionEvent event) {
        // atan2 of (dx, -dy) measures the angle clockwise from straight up: a touch directly above
        // the centre gives 0, directly right gives 90, and left gives -90.
        double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Negative angles wrap into 180..360, then scale to max and round: -90 becomes 270 and
        // value 75; 359 degrees rounds to 100, so max is reachable.
        int newValue = (int) Math.round((degrees < 0 ? degrees + 360 : degrees) / 360 * max);
        // Only real changes redraw and notify, so small moves within one step stay quiet.
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) listener.onProgressChanged(this, value, true);
        }
    }
}
