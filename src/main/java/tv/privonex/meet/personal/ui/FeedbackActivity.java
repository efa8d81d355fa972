/*
 * Lets the user type feedback and a contact value, keeps the submit button disabled until both
 * inputs hold text, and passes them to a FeedbackPresenter that answers through onSuccess and
 * onFailure. Each input gets its own FeedbackTextWatcher. A watcher sets one of the shared flags
 * contextFilled or numFilled from its own field, then recomputes the button from both flags. A
 * click checks the contact with ContactValidator first, so the presenter is only called with a
 * contact that passes that check.
 */
package tv.privonex.meet.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.ContactValidator;
import unnamed.FeedbackPresenter;
import unnamed.TextCallback;
import unnamed.ToastUtils;

public class FeedbackActivity extends BaseFragmentActivity implements TextCallback {

    @BindView(R.id.system_button)
    Button systemButton;
    @BindView(R.id.feedback_context)
    EditText feedbackContext;
    @BindView(R.id.feedback_num)
    EditText feedbackNum;

    boolean contextFilled;//feedbackContext为空时为false
    boolean numFilled;//feedbackNum为空时为false

    FeedbackPresenter feedbackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();

        // The presenter holds this activity as its TextCallback, so its results come back to
        // onSuccess or onFailure.
        feedbackPresenter = new FeedbackPresenter(this);
        systemButton.setText(getString(R.string.submitfeedback));
        // Both inputs start empty, so the button starts with the disabled look and state that the
        // watchers later switch.
        systemButton.setBackgroundResource(R.drawable.system_button_false);
        systemButton.setEnabled(false);
        // The second argument picks the flag a watcher writes: 1 for contextFilled, 2 for
        // numFilled.
        feedbackContext.addTextChangedListener(new FeedbackTextWatcher(feedbackContext, 1));
        feedbackNum.addTextChangedListener(new FeedbackTextWatcher(feedbackNum, 2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.problem_of_feedback));
    }

    @Override
    public void onSuccess(String successMsg) {
        // The toast and finish happen only while isActivityAlive is true, so a result that arrives
        // after the screen is gone is dropped.
        if (isActivityAlive()) {
            ToastUtils.showToast("提交成功");
            finish();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @OnClick(R.id.system_button)
    public void onClick() {
        String feednum = feedbackNum.getText().toString();
        String feedcontext = feedbackContext.getText().toString();
        // Only the contact is validated here; the feedback text is non-empty only because the
        // button was enabled.
        if (ContactValidator.isValidContact(feednum)) {
            feedbackPresenter.submitFeedback(feednum, feedcontext);
        } else {
            ToastUtils.showToast("请输入正确的联系方式");
        }
    }

    //过程中没有删去内容的话，显示不变
    //一旦editText变化为无内容的，则置为false
    class FeedbackTextWatcher implements TextWatcher {
        EditText editText;
        int fieldId;

        public FeedbackTextWatcher(EditText editText, int fieldId) {
            this.editText = editText;
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Example: with the contact already typed (numFilled true), the first character in the
            // feedback box sets contextFilled and enables the button, and deleting it again
            // disables the button. A fieldId other than 1 or 2 changes no flag but still
            // recomputes the button.
            if (editText.getText().toString().length() > 0) {
                if (fieldId == 1) {
                    contextFilled = true;
                } else if (fieldId == 2) {
                    numFilled = true;
                }
            } else {
                if (fieldId == 1) {
                    contextFilled = false;
                } else if (fieldId == 2) {
                    numFilled = false;
                }
            }
            Log.d("tttt", contextFilled + "+" + numFilled);
            //contextFilled 为true，numFilled为true时，按钮true，同时改变背景
            if (contextFilled && numFilled) {
                systemButton.setBackgroundResource(R.drawable.system_button_true);
                systemButton.setEnabled(true);
            } else {
                systemButton.setBackgroundResource(R.drawable.system_button_false);
                systemButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


}
