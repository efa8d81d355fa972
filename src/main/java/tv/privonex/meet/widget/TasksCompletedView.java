/*
 * Draws a filled circle centred in the view. While progress is above zero, it also draws a
 * clockwise arc around the circle starting at the top, plus the centred label "跳过". The radius,
 * ring width and both colours come from the TasksCompletedView styleable attributes, read once in
 * the constructor before the paints are built from them. setProgress stores the value and requests
 * a redraw, and onDraw turns progress over max into the arc's sweep.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tv.privonex.meet.R;

import unnamed.DensityUtil;

public class TasksCompletedView extends View {

    // 画实心圆的画笔
    private Paint fillPaint;
    // 画圆环的画笔
    private Paint strokePaint;
    // 画笔
    private Paint textPaint;
    /**
     * textWidth is measured again on each draw; textHeight is computed once in initPaints.
     */
    private float textWidth;
    private float textHeight;

    // 圆环的颜色
    private int strokeColor;
    // 圆点的颜色
    private int fillColor;
    // 半径
    private float radius;
    /**
     * Radius of the ring's centre line, where the stroke is centred, so the ring sits just outside
     * the filled circle. For example, radius 30 and stroke 10 give 35, so the ring spans 30 to 40.
     */
    private float midRadius;
    // 圆环宽度
    private float strokeWidth;
    // 圆心x坐标
    private int centerX;
    // 圆心y坐标
    private int centerY;

    private int progress;//圆环当前进度
    /**
     * The arc sweeps 360*progress/99 degrees, so progress 33 gives 120 degrees and 99 gives a full
     * ring.
     */
    private int max=99;//圆环最大进度

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性和默认值
        readAttributes(context, attrs);

        // 初始化画笔
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        // Attributes are read by index into the styleable array. The radius defaults to 15dp
        // converted to pixels, and the stroke width defaults to 10 pixels.
        radius = mTypedArray.getDimension(0, DensityUtil.dip2px(getContext(),15));
        strokeWidth = mTypedArray.getDimension(1, 10);
        fillColor = mTypedArray.getColor(2, 0xffffff);
        strokeColor = mTypedArray.getColor(3, 0xffffffff);
        mTypedArray.recycle();

        // Computed here because it needs both the radius and the stroke width read above.
        midRadius=radius+strokeWidth/2;
    }

    private void initPaints(){
        // 画圆的画笔
        fillPaint = new Paint();
        // 设置画笔的颜色
        fillPaint.setAntiAlias(true);// 设置画笔的锯齿效果。一定要设置的，不然有锯齿
        // 防止边缘的锯齿
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);// 实心用FILL,空心用STROKE

        // 画圆弧的画笔
        strokePaint = new Paint();
        // 设置画笔的颜色
        strokePaint.setAntiAlias(true);// 设置画笔的锯齿效果。一定要设置的，不然有锯齿
        // 防止边缘的锯齿
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        // 画文本的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 设置画笔的锯齿效果。一定要设置的，不然有锯齿
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        // The text size is half the radius so the label fits inside the circle. textHeight is the
        // ascent-to-descent height, rounded up.
        textPaint.setTextSize(radius/2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textHeight=(int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆心的x坐标为当前View的中心
        centerX = getWidth() / 2;
        // 圆心的y坐标为当前View的中心
        centerY = getHeight() / 2;
        // 画实心圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // 绘制圆环
        if (progress > 0) {
            // 圆环的外边矩阵区域范围
            RectF oval = new RectF();
            // A square of side 2*midRadius centred on the circle centre; right and bottom work out
            // to centerX+midRadius and centerY+midRadius.
            oval.left = (centerX - midRadius); // 左上角x
            oval.top = (centerY - midRadius); // 左上角y
            oval.right = (2 * midRadius + (centerX - midRadius)); // 右下角x
            oval.bottom = (2 * midRadius + (centerY - midRadius)); // 右下角y
            // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise. The float
            // cast avoids integer division, which would turn 50/99 into 0.
            canvas.drawArc(oval, -90, (360 * ((float)progress/max)), false, strokePaint); // 绘制圆弧，其中360*progress/max表示圆弧度数
            String text="跳过";
            textWidth = textPaint.measureText(text, 0, text.length());
            // The baseline is shifted down by a quarter of the text height to roughly centre the
            // label vertically.
            canvas.drawText(text, centerX-textWidth/2f, centerY+textHeight/4f, textPaint);
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // postInvalidate lets progress be updated from a thread other than the UI thread.
        this.progress = progress;
        postInvalidate();
    }

}
