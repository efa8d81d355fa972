/*
 * Draws a rounded upload bar: a grey full-width track, a blue fill that grows with progress, and
 * centred white text showing either the percentage or a completion label. setProgress and
 * finishLoad only change state and call invalidate, so onDraw does all the painting.
 */
package tv.privonex.meet.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传进度条: 显示 0-100 的进度和百分比, finishLoad() 后显示完成.
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean finished;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so setProgress(150) stores 100 and -5 stores 0; it also clears
        // finished, so a new upload after finishLoad shows percentages again.
        this.progress = Math.max(0, Math.min(100, progress));
        finished = false;
        invalidate();
    }

    public void finishLoad() {
        progress = 100;
        finished = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, r, r, paint);
        // The same rect is reused with only its right edge moved; at width 300 and progress 40 the
        // fill ends at 120.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor("#49a2fa"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.6f);
        // Text 60% of the bar height with its baseline at 70% of the height roughly centres it
        // vertically.
        canvas.drawText(finished ? "上传完成" : "上传中 " + progress + "%", getWidth() / 2f, h * 0.7f, paint);
    }
}
