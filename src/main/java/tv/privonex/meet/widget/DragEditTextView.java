/*
 * While the view is not focusable, a touch drags it vertically instead of editing it, keeping its
 * top between the parent's top and the point where its bottom meets the parent's bottom. A
 * focusable view handles touches as a normal EditText.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 配文输入框: 不在编辑 (不可获得焦点) 时可上下拖动, 位置不超出父布局
 */
public class DragEditTextView extends EditText {
    private float touchOffsetY;

    public DragEditTextView(Context context) {
        super(context);
    }

    public DragEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFocusable()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gap between finger and view top is kept so the view follows the finger
                // without jumping.
                touchOffsetY = event.getRawY() - getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // For example, a parent 800 high and a view 100 high clamp y to 0..700.
                float maxY = parent.getHeight() - getHeight();
                setY(Math.max(0, Math.min(maxY, event.getRawY() - touchOffsetY)));
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts as a click, so click listeners still run.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
