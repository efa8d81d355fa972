/*
 * Builds a title bar in code: an image button pinned left, a single-line title centred in the
 * whole bar, and a horizontal strip on the right holding one text button plus any icon buttons
 * added later. The left button and the right text start hidden and appear only when their setters
 * are called. Every child is created in the constructor, so the setters can be used right after
 * construction.
 */
package tv.privonex.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DensityUtil;

/**
 * 标题栏: 左边按钮, 居中标题, 右边文字按钮及添加的按钮
 */
public class HeaderView extends RelativeLayout {
    private ImageView leftButton;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout rightLayout;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12dp side padding is shared by the left button; the 48dp minimum height gives the
        // MATCH_PARENT-height side children room.
        int padding = DensityUtil.dip2px(context, 12);
        setMinimumHeight(DensityUtil.dip2px(context, 48));

        leftButton = new ImageView(context);
        leftButton.setPadding(padding, 0, padding, 0);
        leftButton.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not between the side buttons, so a long title can run under
        // them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        // The plain right text is the strip's first child; addRightButton inserts at index 0, so
        // added buttons land to its left.
        rightText = newRightText(context);
        rightText.setVisibility(GONE);
        rightLayout.addView(rightText);
    }

    private TextView newRightText(Context context) {
        TextView text = new TextView(context);
        int padding = DensityUtil.dip2px(context, 12);
        text.setPadding(padding, 0, padding, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.DKGRAY);
        return text;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** 返回按钮: 点击关闭所在页面 */
    public void setLeftButton(int icon) {
        setLeftButton(icon, null);
    }

    /** 左边按钮; listener 为 null 时点击关闭所在页面 */
    public void setLeftButton(int icon, OnClickListener listener) {
        leftButton.setImageResource(icon);
        leftButton.setVisibility(VISIBLE);
        // A null listener falls back to finishing the host page; setLeftButton(int) relies on
        // this.
        if (listener == null) {
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is finished only when it is an Activity; in any other context
                    // the click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            };
        }
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(String text, OnClickListener listener) {
        // setRightText makes the text visible and returns the same shared TextView, so calling
        // this again replaces both its text and its listener.
        setRightText(text).setOnClickListener(listener);
    }

    public TextView setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        return rightText;
    }

    /** 在右边添加一个图标加文字的按钮 */
    public TextView addRightButton(int icon, String text, OnClickListener listener) {
        TextView button = newRightText(getContext());
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setText(text);
        button.setOnClickListener(listener);
        // Index 0 puts each new button at the left end of the strip, so the last one added is
        // leftmost and the plain right text stays at the far right.
        rightLayout.addView(button, 0);
        return button;
    }
}
