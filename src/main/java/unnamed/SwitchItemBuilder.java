/*
 * Builds one row, 52 dp tall with 15 dp side padding and the personal row background. It appends
 * the row to the given layout and returns its check box so the caller can set or read the switch
 * state.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.privonex.meet.R;

/**
 * 带开关的行: 左边标签, 右边 CheckBox (返回它).
 */
public class SwitchItemBuilder {
    private final Context context;

    public SwitchItemBuilder(Context context) {
        this.context = context;
    }

    public CheckBox addSwitchItem(LinearLayout layout, CompoundButton.OnCheckedChangeListener listener, String label) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 15);
        row.setPadding(padding, 0, padding, 0);
        row.setBackgroundColor(ResourceUtil.getColor(context, R.color.personal_row_bg));

        TextView name = new TextView(context);
        name.setText(label);
        name.setTextSize(15);
        name.setTextColor(ResourceUtil.getColor(context, R.color.personal_text));
        // Zero width with weight 1 lets the label take all the width the check box leaves, which
        // pushes the box to the right edge.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        CheckBox box = new CheckBox(context);
        // The listener is set before the box is returned, so a later setChecked by the caller that
        // changes the state also calls it.
        box.setOnCheckedChangeListener(listener);
        row.addView(box);

        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 52)));
        return box;
    }
}
