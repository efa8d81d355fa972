/*
 * Handles verification codes for the login UI. bindSendCodeButton wires a button that validates
 * the phone field, requests a code and starts a 60-second countdown. submitVerifyCode sends the
 * code with the account, for either registration or password reset. A successful registration or
 * reset logs the returned member in with the phone login type and reports onLoginSuccess; a
 * failure reports the response state and message.
 */
package unnamed;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;

public class VerifyCodePresenter  extends BasePresenter {


    LoginUiCallback callback;
    public VerifyCodePresenter(LoginUiCallback callback) {
        attachView(callback);
        this.callback = callback;
    }

    public void bindSendCodeButton(final TextView button, final EditText phoneNumberEdit, final int type ) {
        // One map is built per binding and reused by every click; only phone_number changes
        // between clicks.
        final Map<String, String> params = new HashMap<String, String>();

        // 1 selects reg, 2 selects forget, and any other value, including 0 or negatives, selects
        // bind.
        if (type == 1) {
            params.put("type", "reg");
        }else if(type == 2){
            params.put("type", "forget");
        }else{
            params.put("type", "bind");
        }
        // 60000 ms in total, in 1000 ms steps, gives about sixty ticks before onFinish re-enables
        // the button.
        final VerifyCodeTimer timer = new VerifyCodeTimer(60000, 1000, button);
        button.setTextColor(ResourceUtil.getColor(context,R.color.white));

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneNumber = phoneNumberEdit.getText().toString();
                params.put("phone_number", phoneNumber);
                // An invalid number only shows a toast; no request is sent and the countdown does
                // not start.
                if (InputValidator.isPhoneNumber(phoneNumber)) {
                    VerifyCodeRequest request = new VerifyCodeRequest() {
                        @Override
                        public void onResult(boolean success, String message, Object data) {
                            if (success) {
                                ToastUtils.showToast(context.getString(R.string.send_verification_code));
                            } else {
                                ToastUtils.showToast(message);
                            }

                        }
                    };
                    request.execute(params);
                    // The countdown starts right after sending, without waiting for the reply, so
                    // a failed send still locks the button until the countdown finishes.
                    timer.start();

                } else {
                    ToastUtils.showToast(context.getString(R.string.correctphonenumber));
                }

            }
        });

    }


    /**
     * An inner class, so it can read the presenter's context. It disables and greys the button
     * while counting and restores it at the end.
     */
    class VerifyCodeTimer extends CountDownTimer {

        TextView view;

        public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onFinish() {
            view.setBackgroundResource(R.drawable.verificationcode_true);
            view.setEnabled(true);
            view.setText(context.getString(R.string.get_verification_code));
            view.setTextColor(ResourceUtil.getColor(context, R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(context.getPackageName(), "" + millisUntilFinished);
            view.setBackgroundResource(R.drawable.verificationcode_false);
            // Integer division drops the remainder; for example, 59800 ms left shows 59 followed
            // by the suffix string.
            view.setText(millisUntilFinished / 1000 + context.getString(R.string.load_get_verification_code));
            // Disabling on every tick keeps the button from firing another send while the
            // countdown runs.
            view.setEnabled(false);
            view.setTextColor(ResourceUtil.getColor(context, R.color.gray_54));

        }
    }


    public void submitVerifyCode(String phoneOrEmail,String verifyCode,String password,int type) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("verify_code", verifyCode);
        // type 1 registers through RegisterRequest; any other value resets the password through
        // ForgetPwdRequest, with the account under phoneNumber.
        if(type==1){
            params.put("type", POMember.LoginType.phone.type);
            params.put("", phoneOrEmail);
            params.put("", password);
            RegisterRequest request = new RegisterRequest() {
                @Override
                public void onResult(boolean success, String message, POMember data) {

                    if (success) {
                        POMember.login(data, POMember.LoginType.phone);
                        callback.onLoginSuccess();
                    } else {
                        callback.onError(response.getState(),message);
                    }
                }

            };
            request.send(params);
        } else {

            params.put("phoneNumber", phoneOrEmail);
            params.put("", password);
            ForgetPwdRequest request = new ForgetPwdRequest() {
                @Override
                public void onResult(boolean success, String message, POMember data) {
                    if (success) {
                        POMember.login(data, POMember.LoginType.phone);
                        callback.onLoginSuccess();

                    } else {
                        callback.onError(response.getState(),message);

                    }
                }

            };
            request.send(params);
        }
    }

}
