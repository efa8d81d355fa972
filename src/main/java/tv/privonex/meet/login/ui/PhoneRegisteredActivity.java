/*
 * Serves three flows chosen by the "key" extra: mode 1 registers, mode 2 recovers a password, and
 * any other value gets the bind-phone labels. Three watchers keep a filled flag for phone, code
 * and password, and the submit button is enabled only while all three hold text. The presenter
 * drives the send-code control and the submit, then reports back through onError or
 * onLoginSuccess. Success returns RESULT_OK to the starting screen and finishes.
 */
package tv.privonex.meet.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.ToastUtils;
import unnamed.VerifyCodePresenter;
import unnamed.LoginUiCallback;

public class PhoneRegisteredActivity extends BaseFragmentActivity implements LoginUiCallback {
    boolean phoneFilled;
    boolean codeFilled;
    boolean passwordFilled;
    /**
     * Set from the "key" extra; the callers in PhoneLoginActivity pass 1 or 2, and mode 3 turns
     * off submission.
     */
    int mode;
    VerifyCodePresenter presenter;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, PhoneRegisteredActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", type);
        intent.putExtras(bundle);
        return intent;
    }

    public void readIntentExtras() {
        // Requires extras on the intent; a missing "key" reads as 0, which falls into the final
        // else branches and their bind-phone labels.
        mode = getIntent().getExtras().getInt("key");
    }

    @BindView(R.id.phoneregistered_phone)
    EditText phoneregisteredPhone;
    @BindView(R.id.phoneregistered_code)
    TextView phoneregisteredCode;
    @BindView(R.id.phoneregistered_input_code)
    EditText phoneregisteredInputCode;
    @BindView(R.id.phoneregistered_password)
    EditText phoneregisteredPassword;
    @BindView(R.id.system_button)
    Button systemButton;

    @Override
    protected int getLayoutId() {
        return R.layout.phoneregistered_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        readIntentExtras();
        // Created before bindSendCodeButton and the click listener, because both of them use it.
        presenter = new VerifyCodePresenter(this);
        if (mode == 1) {
            systemButton.setText(getString(R.string.register_now));
        } else if (mode == 2) {
            systemButton.setText(getString(R.string.retrieve_password));
        }else {
            systemButton.setText("绑定手机");
        }
        // Stays disabled until all three watcher flags are true.
        systemButton.setBackgroundResource(R.drawable.system_button_false);
        systemButton.setEnabled(false);
        // Tags 1, 2 and 3 select the phone, code and password flag; any tag other than 1 or 2 is
        // treated as the password.
        phoneregisteredPhone.addTextChangedListener(new RegisteredInputWatcher(phoneregisteredPhone, 1));
        phoneregisteredInputCode.addTextChangedListener(new RegisteredInputWatcher(phoneregisteredInputCode, 2));
        phoneregisteredPassword.addTextChangedListener(new RegisteredInputWatcher(phoneregisteredPassword, 3));
        // Hands the code view, the phone field and the mode to the presenter; this screen sets no
        // listener on the code view itself.
        presenter.bindSendCodeButton(phoneregisteredCode, phoneregisteredPhone, mode);
        systemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are sent untrimmed, unlike on the login screen.
                String phone = phoneregisteredPhone.getText().toString();
                String code = phoneregisteredInputCode.getText().toString();
                String pass = phoneregisteredPassword.getText().toString();
                // Mode 3 never submits, so a click then has no effect.
                if (mode != 3){
                    presenter.submitVerifyCode(phone, code, pass, mode);
                }
            }
        });
    }


    @Override
    protected void initHeader() {
        // Mode is read here as well, so the title below uses the intent's value whether or not
        // onCreate has read it yet; both reads give the same value.
        readIntentExtras();
        super.initHeader();
        if (mode == 1) {
            headerView.setTitle(getString(R.string.phoneregistered));
        } else if (mode == 2) {
            headerView.setTitle(getString(R.string.forgotpassword));
        } else{
            headerView.setTitle("绑定手机");
        }
        headerView.setLeftButton(R.drawable.nav_back, null);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (errorCode == -1) {
            ToastUtils.showNetworkError();
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Skipped when isActivityAlive reports false; PhoneLoginActivity treats this RESULT_OK as
        // a finished login.
        if (isActivityAlive()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    class RegisteredInputWatcher implements TextWatcher {
        EditText editText;
        int fieldType;

        public RegisteredInputWatcher(EditText editText, int fieldType) {
            this.editText = editText;
            this.fieldType = fieldType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = editText.getText().toString();
            // Only emptiness is tracked: one character sets the flag, and clearing the field
            // unsets it.
            if (text.length() > 0) {
                if (fieldType == 1) {
                    phoneFilled = true;
                } else if (fieldType == 2) {
                    codeFilled = true;
                } else {
                    passwordFilled = true;
                }
            } else {
                if (fieldType == 1) {
                    phoneFilled = false;
                } else if (fieldType == 2) {
                    codeFilled = false;
                } else {
                    passwordFilled = false;
                }
            }

            // Example: with phone and code filled and the password empty the button stays off, and
            // typing one password character turns it on.
            if (phoneFilled && codeFilled && passwordFilled) {
                systemButton.setBackgroundResource(R.drawable.system_button_true);
                systemButton.setEnabled(true);
            } else {
                systemButton.setBackgroundResource(R.drawable.system_button_false);
                systemButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
