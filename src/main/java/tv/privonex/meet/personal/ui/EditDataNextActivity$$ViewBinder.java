/*
 * Binds the single text field of the text-edit activity from the source into its editDataNext
 * field, and clears it on unbind.
 */
package tv.privonex.meet.personal.ui;

import android.widget.EditText;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class EditDataNextActivity$$ViewBinder<T extends EditDataNextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new EditDataNextActivityBinding<>(target, finder, source);
  }

  public static class EditDataNextActivityBinding<T extends EditDataNextActivity> implements Unbinder {
    protected T target;

    protected EditDataNextActivityBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.editDataNext = finder.findRequiredViewAsType(source, R.id.editDataNext, "field 'editDataNext'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call finds null here and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editDataNext = null;

      this.target = null;
    }
  }
}
