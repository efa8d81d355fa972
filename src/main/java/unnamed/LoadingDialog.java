/*
 * A non-dismissable-by-design progress dialog built from the custom_progressdialog layout, with an
 * optional message. showSafely and dismissSafely act only while the builder's context is an
 * Activity that is not finishing. This avoids showing or dismissing a window after its activity
 * has gone.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.privonex.common.R;

public class LoadingDialog extends Dialog {

    /**
     * Set only by the Builder, so a dialog made with the public constructor has null here and
     * showSafely never shows it.
     */
    private Context context;

    private boolean shown;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * On a dead context it also drops the context, so every later showSafely and dismissSafely
     * call does nothing.
     */
    public LoadingDialog showSafely(){
        if(isContextAlive()){
            super.show();
            shown = true;
        }else{
            shown = false;
            context = null;
        }
       return this;
    }

    /**
     * Acts only after a successful showSafely; a dialog shown with plain show() is not dismissed
     * here, because shown stays false.
     */
    public void dismissSafely(){
        if(shown && isContextAlive()){
           dismiss();
        }
    }

    /**
     * Any non-Activity context, such as an application context, counts as not alive.
     */
    private boolean isContextAlive() {
        if(context == null || !(context instanceof Activity)) return false;
        if(((Activity)context).isFinishing()) return false;
        return true;
    }

    public static class Builder {

        private Context context;
        private String message;
        private boolean progressStyle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The progress look: the spinner and message stay until the work ends, back and touches outside do not close it.
         */
        public Builder setProgressStyle() {
            this.progressStyle = true;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the MyDialogStyle style
            final LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);
            dialog.context = this.context;
            // set the custom_progressdialog layout
            View layout = inflater.inflate(R.layout.custom_progressdialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the message
            if (message != null && StringUtils.isNotEmpty(message)) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            } else {
                ((TextView) layout.findViewById(R.id.dialog_message)).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // Without setProgressStyle the dialog stays cancelable.
            dialog.setCancelable(!progressStyle);
            return dialog;
        }
    }
}
