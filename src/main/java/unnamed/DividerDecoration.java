/*
 * Reserves space below every RecyclerView row and draws the drawable there. getItemOffsets makes
 * the gap, and onDraw paints into it for each visible child, inset by the list's horizontal
 * padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable (its intrinsic height) under every row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerDecoration(Context context, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes, context.getTheme());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Only the bottom offset is set, and it equals the height that onDraw uses, so each
        // divider fills exactly its reserved gap.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // For a child whose bottom is 120 and a drawable 2 px tall, the bounds run from 120 to
            // 122, between the parent's left and right padding.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
