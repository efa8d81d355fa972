/*
 * Binds PhoneLoginActivity's four view fields to their layout ids through the finder, which is
 * given each field's expected type, and clears them again on unbind. No click listeners are set
 * here, because the activity attaches its own in onCreate, so binding must be done before onCreate
 * uses these fields.
 */
package tv.privonex.meet.login.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new PhoneLoginActivityUnbinder<>(target, finder, source);
  }

  public static class PhoneLoginActivityUnbinder<T extends PhoneLoginActivity> implements Unbinder {
    protected T target;

    protected PhoneLoginActivityUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.phoneloginPhone = finder.findRequiredViewAsType(source, R.id.phonelogin_phone, "field 'phoneloginPhone'", EditText.class);
      target.phoneloginPassword = finder.findRequiredViewAsType(source, R.id.phonelogin_password, "field 'phoneloginPassword'", EditText.class);
      target.phoneloginForgot = finder.findRequiredViewAsType(source, R.id.phonelogin_forgot, "field 'phoneloginForgot'", TextView.class);
      // The submit button, which the activity starts disabled until both text fields hold text.
      target.systemButton = finder.findRequiredViewAsType(source, R.id.system_button, "field 'systemButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice fails here, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only fields are cleared, because this binder registered no listeners.
      target.phoneloginPhone = null;
      target.phoneloginPassword = null;
      target.phoneloginForgot = null;
      target.systemButton = null;

      this.target = null;
    }
  }
}
