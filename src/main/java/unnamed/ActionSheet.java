/*
 * Builds a dialog anchored at the bottom, with a vertical stack of option rows above a separate
 * cancel row. build() creates the dialog and the options container, so it must run before
 * setCancelable, setCanceledOnTouchOutside, addSheetItem, show or dismiss. Clicking an option
 * passes its 1-based index to that option's listener and then closes the dialog; cancel only
 * closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.privonex.meet.R;

/**
 * iOS 风格的底部选项表: 选项自上而下, 最后是"取消"; 点了选项就回调并关闭.
 */
public class ActionSheet {

    /**
     * Red selects red text; any other value, including Blick, gives black.
     */
    public enum SheetTextColor { Blick, Red }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    /**
     * Holds only the option rows; the cancel row is added to the root after it.
     */
    private LinearLayout items;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the 1-pixel gaps between options and the gap above cancel,
        // forming the divider lines.
        root.setBackgroundColor(0xFFE5E5E5);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = row(context.getString(R.string.cancel), Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel row is 50dp high, with an 8dp gap separating it from the options.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
        lp.topMargin = DensityUtil.dip2px(context, 8);
        root.addView(cancel, lp);
        dialog = new Dialog(context);
        // Requested before setContentView, as Dialog requires, so no title bar appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Anchors the dialog at the bottom of the screen and stretches it across the full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addSheetItem(String text, SheetTextColor color, final OnSheetItemClickListener listener) {
        // The index counts the rows already added: the first option gets 1, the second 2, and so
        // on; the cancel row is not counted.
        final int which = items.getChildCount() + 1;
        TextView item = row(text, color == SheetTextColor.Red ? Color.RED : Color.BLACK);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes.
                listener.onItemClick(which);
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
        // The first option has no top margin; each later one gets a 1-pixel gap that acts as a
        // divider.
        lp.topMargin = which > 1 ? 1 : 0;
        items.addView(item, lp);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView row(String text, int textColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        // 17sp text, centred on a white background.
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
