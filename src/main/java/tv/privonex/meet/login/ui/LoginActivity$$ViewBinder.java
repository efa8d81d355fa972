/*
 * Connects a LoginActivity to its layout. bind creates an unbinder whose constructor looks up four
 * views by id and casts them into the activity's fields. It also gives the two images and the
 * terms text a click listener that forwards to the activity's onClick. The unbinder keeps its own
 * references to the clicked views, so unbind can detach their listeners after the activity's
 * fields are nulled. bind must run first, and unbind may succeed only once.
 */
package tv.privonex.meet.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // The unbinder does all of the binding in its constructor, so the views are in place as soon
    // as this returns.
    return new LoginActivityUnbinder<>(target, finder, source);
  }

  public static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the activity's field because unbind nulls the activity's fields first and
     * still needs these views to remove their listeners.
     */
    private View viewLoginWeixin;

    private View viewLoginShouji;

    private View viewLoginActivityTerms;

    protected LoginActivityUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onClick'");
      target.loginWeixin = (ImageView) finder.castView(view, R.id.login_weixin, "field 'loginWeixin'");
      viewLoginWeixin = view;
      // Each listener forwards the clicked view to target.onClick, which tells the three views
      // apart by id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.login_shouji, "field 'loginShouji' and method 'onClick'");
      target.loginShouji = (ImageView) finder.castView(view, R.id.login_shouji, "field 'loginShouji'");
      viewLoginShouji = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.login_activity_terms, "field 'loginActivityTerms' and method 'onClick'");
      target.loginActivityTerms = (TextView) finder.castView(view, R.id.login_activity_terms, "field 'loginActivityTerms'");
      viewLoginActivityTerms = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This view gets no listener, so no reference to it is kept for unbind.
      target.loginBottom1 = finder.findRequiredViewAsType(source, R.id.login_bottom_1, "field 'loginBottom1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loginWeixin = null;
      target.loginShouji = null;
      target.loginActivityTerms = null;
      target.loginBottom1 = null;

      // The listeners are removed through the saved views, since the activity's fields were
      // already set to null above.
      viewLoginWeixin.setOnClickListener(null);
      viewLoginWeixin = null;
      viewLoginShouji.setOnClickListener(null);
      viewLoginShouji = null;
      viewLoginActivityTerms.setOnClickListener(null);
      viewLoginActivityTerms = null;

      this.target = null;
    }
  }
}
