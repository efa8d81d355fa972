/*
 * Shows a single-choice list dialog of the given options with the one equal to the target's
 * current text preselected. A tap writes the chosen option into the target and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

import tv.privonex.meet.R;

/**
 * 单列选择: 从 options 里选一项写进 target (星座).
 */
public class OneWheelDialog {
    private final Context context;

    public OneWheelDialog(Context context) {
        this.context = context;
    }

    public void showFor(final TextView target, List<String> options) {
        final String[] values = options.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(values, options.indexOf(target.getText().toString()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(values[which]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
