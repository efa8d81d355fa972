/*
 * Builds rows for a settings-style screen inside a vertical LinearLayout: a gray separator
 * inflated from a layout, a 1 px line, and a clickable row with a label and a value. The row
 * builder returns the value TextView so the caller can fill it in later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.privonex.meet.R;

/**
 * 设置类页面的行: 灰色分隔线, 细线, 以及"标签 + 值"的可点行 (返回值的 TextView).
 */
public class LineItemBuilder {
    private final Context context;

    public LineItemBuilder(Context context) {
        this.context = context;
    }

    public void addGrayLine(LinearLayout layout) {
        // Passing the parent with attachToRoot false keeps the inflated layout's own layout
        // params, and addView then attaches it.
        layout.addView(LayoutInflater.from(context).inflate(R.layout.gray_line, layout, false));
    }

    public void addThinLine(LinearLayout layout) {
        View line = new View(context);
        line.setBackgroundColor(ResourceUtil.getColor(context, R.color.personal_thin_line));
        // The height is 1 raw pixel, not 1 dp, so it stays a hairline at every density.
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public TextView addLineItem(LinearLayout layout, View.OnClickListener listener, String label) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 15);
        row.setPadding(padding, 0, padding, 0);
        row.setBackgroundColor(ResourceUtil.getColor(context, R.color.personal_row_bg));
        row.setOnClickListener(listener);

        TextView name = new TextView(context);
        name.setText(label);
        name.setTextSize(15);
        name.setTextColor(ResourceUtil.getColor(context, R.color.personal_text));
        row.addView(name);

        TextView value = new TextView(context);
        value.setTextSize(14);
        value.setTextColor(ResourceUtil.getColor(context, R.color.personal_text_light));
        value.setGravity(Gravity.END);
        value.setSingleLine(true);
        // A single-line TextView only scrolls a marquee while it is selected; otherwise the
        // overflowing text is just cut.
        value.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A zero width with weight 1 gives the value all the space left after the label, so long
        // text is cut inside the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = padding;
        row.addView(value, lp);

        // The row is 52 dp tall and fills the width, with 15 dp of padding on each side. The
        // listener covers the whole row.
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 52)));
        return value;
    }
}
