/*
 * Binds the account screen's views into an AccountActivity and routes clicks on the phone, QQ and
 * Weibo buttons to the activity's onClick(View). The constructor does the lookups and the listener
 * wiring. unbind reverses both, clearing the seven view fields and detaching the three listeners
 * it set. The WeChat button is bound only as a field and gets no listener here.
 */
package tv.privonex.meet.personal.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AccountActivity$$ViewBinder<T extends tv.privonex.meet.personal.ui.AccountActivity> implements unnamed.ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new AccountActivity$$ViewBinder.AccountViewUnbinder<>(target, finder, source);
  }

  public static class AccountViewUnbinder<T extends AccountActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener installed on each clickable view.
     */
    private View phoneView;

    private View qqView;

    private View weiboView;

    /**
     * target is final so the anonymous listeners can call back into it.
     */
    protected AccountViewUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.accountQqLin = finder.findRequiredViewAsType(source, R.id.account_qq_lin,
          "field 'accountQqLin'", LinearLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.account_phone, "field 'accountPhone' and method 'onClick'");
      // The same looked-up view is cast to TextView for the field and also given a click listener.
      target.accountPhone = (TextView) finder.castView(view, R.id.account_phone, "field 'accountPhone'");
      phoneView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          // The clicked view is passed on so onClick can tell the three buttons apart by id.
          target.onClick(view);
        }
      });
      target.accountWechat = finder.findRequiredViewAsType(source, R.id.account_wechat,
          "field 'accountWechat'", TextView.class);
      view = finder.findRequiredView(source, R.id.account_qq, "field 'accountQq' and method 'onClick'");
      target.accountQq = (TextView) finder.castView(view, R.id.account_qq, "field 'accountQq'");
      qqView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.account_weibo, "field 'accountWeibo' and method 'onClick'");
      target.accountWeibo = (TextView) finder.castView(view, R.id.account_weibo, "field 'accountWeibo'");
      weiboView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.accountNewLogin = finder.findRequiredViewAsType(source, R.id.account_newLogin,
          "field 'accountNewLogin'", TextView.class);
      target.accountPhoneNum = finder.findRequiredViewAsType(source, R.id.account_phone_num,
          "field 'accountPhoneNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind; each unbinder clears its bindings once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.accountQqLin = null;
      target.accountPhone = null;
      target.accountWechat = null;
      target.accountQq = null;
      target.accountWeibo = null;
      target.accountNewLogin = null;
      target.accountPhoneNum = null;

      // Removing the listeners drops their captured references to the activity.
      phoneView.setOnClickListener(null);
      phoneView = null;
      qqView.setOnClickListener(null);
      qqView = null;
      weiboView.setOnClickListener(null);
      weiboView = null;

      this.target = null;
    }
  }
}
