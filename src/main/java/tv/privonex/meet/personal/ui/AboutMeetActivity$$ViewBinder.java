/*
 * Wires the about screen's version label and item container into an AboutMeetActivity by looking
 * them up in a view source. It returns an Unbinder that later clears those two fields. bind only
 * builds the unbinder, and the lookups run in its constructor, so the fields are set as soon as
 * bind returns.
 */
package tv.privonex.meet.personal.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewFinder;

public class AboutMeetActivity$$ViewBinder<T extends tv.privonex.meet.personal.ui.AboutMeetActivity> implements unnamed.ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new AboutMeetActivity$$ViewBinder.AboutMeetViewUnbinder<>(target, finder, source);
  }

  public static class AboutMeetViewUnbinder<T extends AboutMeetActivity> implements Unbinder {
    protected T target;

    protected AboutMeetViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.aboutbekeVersion = finder.findRequiredViewAsType(source, R.id.aboutbeke_version,
          "field 'aboutbekeVersion'", TextView.class);
      target.aboutbekeLin = finder.findRequiredViewAsType(source, R.id.aboutbeke_lin,
          "field 'aboutbekeLin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and fails here, so each unbinder can clear
      // its bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.aboutbekeVersion = null;
      target.aboutbekeLin = null;

      this.target = null;
    }
  }
}
