/*
 * Builds a two-button message dialog from the custom_dialog layout. The nested Builder collects
 * the title, message, button texts and listeners. Its create() inflates the layout, connects each
 * button to its listener or to dismiss, and hides the message and any button that has no text. The
 * dialog copies the builder's fullScreen flag: create() applies DialogUtils.enterFullScreen before
 * content is added, and show() calls exitFullScreen once the window is up.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tv.privonex.common.R;

public class CustomDialog extends Dialog {

    /**
     * Copied from the Builder in create(), and read by show() after super.show() to decide whether
     * to call DialogUtils.exitFullScreen.
     */
    private boolean fullScreen = false;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * exitFullScreen runs only after super.show(). enterFullScreen set FLAG_NOT_FOCUSABLE before
     * the window appeared, and clearing it here lets the shown dialog take focus again.
     */
    public void show() {
        super.show();
        if (fullScreen) {
            DialogUtils.exitFullScreen(this);
        }
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String leftText;
        private String rightText;
        private boolean fullScreen;
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        private Button leftButton;
        private Button rightButton;
        /**
         * The constructor sets this to 0, and create() maps 0 to R.style.MyDialogStyle; any other
         * value is used as the theme as is.
         */
        private int themeResId;

        public Builder(Context context) {
            this.context = context;
            themeResId = 0;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the left add button
         */
        public Builder setLeftButton(String leftBText, OnClickListener listener) {
            this.leftText = leftBText;
            this.leftListener = listener;
            return this;
        }

        /**
         * Set the right add button
         */
        public Builder setRightButton(String rightBText, OnClickListener listener) {
            this.rightText = rightBText;
            this.rightListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog;
            if (themeResId == 0) {
                dialog = new CustomDialog(context, R.style.MyDialogStyle);
            } else {
                dialog = new CustomDialog(context, themeResId);
            }
            // Must be copied before show() is called, because show() reads the dialog's own flag
            // rather than the builder's.
            dialog.fullScreen = this.fullScreen;
            // set the custom_dialog layout
            View layout = inflater.inflate(R.layout.custom_dialog, null);

            // The window flags are applied here, before any content is added and before the dialog
            // is shown, so the window starts out in the immersive state.
            if (fullScreen) {
                DialogUtils.enterFullScreen(dialog);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);

            leftButton = (Button) layout.findViewById(R.id.dialog_left_buton);
            rightButton = (Button) layout.findViewById(R.id.dialog_right_buton);

            // A null text hides the button with GONE. A text with no listener still gets a click
            // handler, and that handler only dismisses. The left button reports BUTTON_POSITIVE
            // and the right reports BUTTON_NEGATIVE to the listener, which must dismiss the dialog
            // itself if it should close.
            if (leftText != null) {
                leftButton.setText(leftText);
                leftButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

            } else {
                leftButton.setVisibility(View.GONE);
            }

            if (rightText != null) {
                rightButton.setText(rightText);
                rightButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // The title was already set unconditionally above, so a null title leaves the title
            // view empty rather than hidden.
            if (title != null && StringUtils.isNotEmpty(message)) {
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            }

            // StringUtils.isNotEmpty also rejects "null" in any casing, so a message of "NULL"
            // hides the message view just as null or "" would.
            if (message != null && StringUtils.isNotEmpty(message)) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            } else {
                ((TextView) layout.findViewById(R.id.dialog_message)).setVisibility(View.GONE);
            }

            // Makes the inflated layout the window's only content view, replacing the view tree
            // added with addContentView.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
