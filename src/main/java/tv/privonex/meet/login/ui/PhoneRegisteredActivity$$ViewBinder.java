/*
 * Binds PhoneRegisteredActivity's five view fields from the layout by id with their expected
 * types, and nulls them on unbind. The code view is bound as a TextView and gets no listener here,
 * because the activity hands it to its presenter. Since no listeners are set, unbind only clears
 * fields and the reference to the target.
 */
package tv.privonex.meet.login.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class PhoneRegisteredActivity$$ViewBinder<T extends PhoneRegisteredActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new PhoneRegisteredActivityUnbinder<>(target, finder, source);
  }

  public static class PhoneRegisteredActivityUnbinder<T extends PhoneRegisteredActivity> implements Unbinder {
    protected T target;

    protected PhoneRegisteredActivityUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.phoneregisteredPhone = finder.findRequiredViewAsType(source, R.id.phoneregistered_phone, "field 'phoneregisteredPhone'", EditText.class);
      // Typed as TextView rather than EditText, because this is the send-code control and the
      // typed code goes into phoneregisteredInputCode.
      target.phoneregisteredCode = finder.findRequiredViewAsType(source, R.id.phoneregistered_code, "field 'phoneregisteredCode'", TextView.class);
      target.phoneregisteredInputCode = finder.findRequiredViewAsType(source, R.id.phoneregistered_input_code, "field 'phoneregisteredInputCode'", EditText.class);
      target.phoneregisteredPassword = finder.findRequiredViewAsType(source, R.id.phoneregistered_password, "field 'phoneregisteredPassword'", EditText.class);
      target.systemButton = finder.findRequiredViewAsType(source, R.id.system_button, "field 'systemButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so this check stops a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.phoneregisteredPhone = null;
      target.phoneregisteredCode = null;
      target.phoneregisteredInputCode = null;
      target.phoneregisteredPassword = null;
      target.systemButton = null;

      // Clearing the reference means this unbinder no longer keeps the activity reachable.
      this.target = null;
    }
  }
}
