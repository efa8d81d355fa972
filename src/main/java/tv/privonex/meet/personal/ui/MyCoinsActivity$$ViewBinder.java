/*
 * Wires nine views from a layout into MyCoinsActivity and later detaches them. bind hands the work
 * to a CoinsUnbinder, whose constructor looks up each view by resource id and stores it straight
 * into the activity's package-visible fields. unbind then sets those same fields to null. The
 * unbinder holds the activity as its target until unbind, and a second unbind call throws instead
 * of passing silently.
 */
package tv.privonex.meet.personal.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyCoinsActivity$$ViewBinder<T extends MyCoinsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new CoinsUnbinder<>(target, finder, source);
  }

  public static class CoinsUnbinder<T extends MyCoinsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup takes the source, a resource id, a label naming the target field and the class
     * the view must have; mycoins_money_text is taken as an EditText so the activity can attach
     * its amount watcher to it.
     */
    protected CoinsUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mycoinsMoney = finder.findRequiredViewAsType(source, R.id.mycoins_money, "field 'mycoinsMoney'", TextView.class);
      target.mycoinsLin = finder.findRequiredViewAsType(source, R.id.mycoins_lin, "field 'mycoinsLin'", LinearLayout.class);
      target.systemWechat = finder.findRequiredViewAsType(source, R.id.mycoins_wechat, "field 'systemWechat'", TextView.class);
      target.mycoinsPay = finder.findRequiredViewAsType(source, R.id.mycoins_pay, "field 'mycoinsPay'", TextView.class);
      target.mycoinsNumText = finder.findRequiredViewAsType(source, R.id.mycoins_num_text, "field 'mycoinsNumText'", TextView.class);
      target.mycoinsMoneyText = finder.findRequiredViewAsType(source, R.id.mycoins_money_text, "field 'mycoinsMoneyText'", EditText.class);
      target.mycoinsScroll = finder.findRequiredViewAsType(source, R.id.mycoins_scroll, "field 'mycoinsScroll'", ScrollView.class);
      target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
      target.loadingImage = finder.findRequiredViewAsType(source, R.id.wait_image, "field 'loadingImage'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mycoinsMoney = null;
      target.mycoinsLin = null;
      target.systemWechat = null;
      target.mycoinsPay = null;
      target.mycoinsNumText = null;
      target.mycoinsMoneyText = null;
      target.mycoinsScroll = null;
      target.loadingLayout = null;
      target.loadingImage = null;

      // Clearing the target is what the check above relies on to detect a second unbind.
      this.target = null;
    }
  }
}
