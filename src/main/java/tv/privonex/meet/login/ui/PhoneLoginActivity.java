/*
 * Handles password login by phone number or email. Two text watchers keep one flag per field, and
 * the submit button is enabled only while both fields hold text. A click trims both values,
 * rejects empty ones with a toast, and hands them to the presenter, which answers through onError
 * or onLoginSuccess. The header button and the forgot link open the register screen in mode 1 or
 * 2, and an OK result from either counts as a login. Success sets RESULT_OK and finishes, so the
 * starting screen receives the result.
 */
package tv.privonex.meet.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.LoginCallback;
import unnamed.StringUtils;
import unnamed.ThirdPartyLoginPresenter;
import unnamed.ToastUtils;

public class PhoneLoginActivity extends BaseFragmentActivity implements View.OnClickListener, LoginCallback<POMember> {
    /**
     * True while the phone field is non-empty; set by that field's watcher and read by both
     * watchers.
     */
    boolean phoneValid;
    @BindView(R.id.phonelogin_password)
    EditText phoneloginPassword;
    @BindView(R.id.phonelogin_forgot)
    TextView phoneloginForgot;
    @BindView(R.id.phonelogin_phone)
    EditText phoneloginPhone;
    @BindView(R.id.system_button)
    Button systemButton;

    private ThirdPartyLoginPresenter loginPresenter;
    boolean passwordValid;
    /**
     * Tags handed to each watcher, so one watcher class can tell which flag to update.
     */
    private final int phoneFieldType = 1;
    private final int passwordFieldType = 2;

    SpannableString forgotText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        loginPresenter = new ThirdPartyLoginPresenter(this);
        forgotText = new SpannableString(getResources().getString(R.string.forgotpassword));
        // Underlines characters 0 to 4; the resource string must have at least 5 characters or
        // setSpan throws.
        forgotText.setSpan(new UnderlineSpan(), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneloginForgot.setText(forgotText);
        systemButton.setText(getString(R.string.login));
        phoneloginForgot.setOnClickListener(this);
        systemButton.setOnClickListener(this);

        // Starts disabled because both flags start false; the watchers enable it once both fields
        // have text.
        systemButton.setBackgroundResource(R.drawable.system_button_false);
        systemButton.setEnabled(false);
        // Each watcher gets its own field and tag, while the flags it updates belong to the
        // activity.
        phoneloginPhone.addTextChangedListener(new PhoneInputWatcher(phoneloginPhone, phoneFieldType));
        phoneloginPassword.addTextChangedListener(new PhoneInputWatcher(phoneloginPassword, passwordFieldType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phonelogin_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.phonelogin));
        headerView.setRightButton(getString(R.string.registered), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 opens registration, and its OK result arrives as request 0x01 in
                // onActivityResult.
                Intent intent = PhoneRegisteredActivity.createIntent(PhoneLoginActivity.this, 1);
                startActivityForResult(intent, 0x01);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phonelogin_forgot:
                // Mode 2 opens password recovery, which returns as request 0x02.
                Intent intent = PhoneRegisteredActivity.createIntent(PhoneLoginActivity.this, 2);
                this.startActivityForResult(intent, 0x02);
                break;
            case R.id.system_button:
                submitLogin();
                break;
        }
    }


    /**
     * 密码和手机登陆
     */
    private void submitLogin() {
        // Because of the trimming, text made only of spaces enables the button but is then
        // rejected below as empty.
        String login = phoneloginPhone.getText().toString().trim();
        String password = phoneloginPassword.getText().toString().trim();
        if (StringUtils.isEmpty(login)) {
            ToastUtils.showToast("手机号不能为空");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空");
        } else {
            // The phone field may also hold an email; the presenter reports back through onError
            // or onLoginSuccess.
            loginPresenter.loginWithPhoneOrEmail(login, password);
        }
    }


    @Override
    public void onError(int errorCode, String message) {
        // -1 shows the network error toast; any other code shows the message as given.
        if (errorCode == -1) {
            ToastUtils.showNetworkError();
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Registration and password recovery end the same way: an OK result is treated as
                // a completed login.
                case 0x01:
                    onLoginSuccess();
                    break;
                case 0x02:
                    onLoginSuccess();
                    break;
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Does nothing when isActivityAlive reports false, so a late callback neither sets a
        // result nor finishes.
        if (isActivityAlive()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Tracks emptiness of one field and recomputes the submit button state after every edit.
     */
    class PhoneInputWatcher implements TextWatcher {
        EditText editText;
        int fieldType;

        public PhoneInputWatcher(EditText editText, int fieldType) {
            this.editText = editText;
            this.fieldType = fieldType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Works from the field's full text, so only emptiness matters: typing "a" sets the
            // flag, and deleting back to "" clears it.
            String text = editText.getText().toString();
            if (text.length() > 0) {
                if (fieldType == phoneFieldType) {
                    phoneValid = true;
                    // The field takes a phone number or an email, and an email's "@" can come
                    // after the eleventh character, so no length cap is set on it.
                    editText.setFilters(new InputFilter[0]);
                } else if (fieldType == passwordFieldType) {
                    passwordValid = true;
                }
            } else {
                if (fieldType == phoneFieldType) {
                    phoneValid = false;
                } else if (fieldType == passwordFieldType) {
                    passwordValid = false;
                }
            }
            // Recomputed after every edit: with phone "138" and an empty password the button stays
            // disabled, and one password character enables it.
            if (phoneValid && passwordValid) {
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
