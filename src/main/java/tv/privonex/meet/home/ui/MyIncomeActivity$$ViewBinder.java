package tv.privonex.meet.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new MyIncomeBinding<>(target, finder, source);
  }

  public static class MyIncomeBinding<T extends MyIncomeActivity> implements Unbinder {
    protected T target;

    private View viewMyincomeBeke;

    private View viewMyincomeIncome;

    protected MyIncomeBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      target.myincomeZhenzhunum = finder.findRequiredViewAsType(source, R.id.myincome_zhenzhunum, "field 'myincomeZhenzhunum'", TextView.class);
      target.myincomeIncomenum = finder.findRequiredViewAsType(source, R.id.myincome_incomenum, "field 'myincomeIncomenum'", TextView.class);
      view = finder.findRequiredView(source, R.id.myincome_beke, "field 'myincomeBeke' and method 'onClick'");
      target.myincomeBeke = (TextView) finder.castView(view, R.id.myincome_beke, "field 'myincomeBeke'");
      viewMyincomeBeke = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.myincome_income, "field 'myincomeIncome' and method 'onClick'");
      target.myincomeIncome = (TextView) finder.castView(view, R.id.myincome_income, "field 'myincomeIncome'");
      viewMyincomeIncome = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.myincomeEarningsLin = finder.findRequiredViewAsType(source, R.id.myincome_earnings_lin, "field 'myincomeEarningsLin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.myincomeZhenzhunum = null;
      target.myincomeIncomenum = null;
      target.myincomeBeke = null;
      target.myincomeIncome = null;
      target.myincomeEarningsLin = null;

      viewMyincomeBeke.setOnClickListener(null);
      viewMyincomeBeke = null;
      viewMyincomeIncome.setOnClickListener(null);
      viewMyincomeIncome = null;
      target = null;
    }
  }
}
