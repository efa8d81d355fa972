/*
 * Fills the four view fields of a PersonalFragment from its layout and clears them again. bind
 * hands back a PersonalBinding, which looks each view up by id and type when it is built and sets
 * the same fields to null in unbind. The binding holds the target until unbind runs.
 */
package tv.privonex.meet.home.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import tv.privonex.meet.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class PersonalFragment$$ViewBinder<T extends tv.privonex.meet.home.ui.PersonalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new PersonalBinding<>(target, finder, source);
  }

  public static class PersonalBinding<T extends tv.privonex.meet.home.ui.PersonalFragment> implements Unbinder {
    protected T target;

    protected PersonalBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the view id, the expected class and a text naming the field it fills.
      target.personalTop = finder.findRequiredViewAsType(source, R.id.personal_top, "field 'personalTop'", LinearLayout.class);
      target.ptrFrame = finder.findRequiredViewAsType(source, R.id.personal_guardian_refresh, "field 'ptrFrame'", PtrFrameLayout.class);
      target.personalLayOne = finder.findRequiredViewAsType(source, R.id.personal_lay_one, "field 'personalLayOne'", LinearLayout.class);
      target.personalLayTwo = finder.findRequiredViewAsType(source, R.id.personal_lay_two, "field 'personalLayTwo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.personalTop = null;
      target.ptrFrame = null;
      target.personalLayOne = null;
      target.personalLayTwo = null;

      this.target = null;
    }
  }
}
