package tv.privonex.meet.home.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new HomePageBinding<>(target, finder, source);
  }

  public static class HomePageBinding<T extends HomePageActivity> implements Unbinder {
    protected T target;

    private View viewTabMessageLay;

    private View viewTabPicturesLay;

    private View viewTabPersonalLay;

    protected HomePageBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tab_message_lay, "field 'tabMessageLay' and method 'clickTab'");
      target.tabMessageLay = (RelativeLayout) finder.castView(view, R.id.tab_message_lay, "field 'tabMessageLay'");
      viewTabMessageLay = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_pictures_lay, "field 'tabPicturesLay' and method 'clickTab'");
      target.tabPicturesLay = (RelativeLayout) finder.castView(view, R.id.tab_pictures_lay, "field 'tabPicturesLay'");
      viewTabPicturesLay = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_personal_lay, "field 'tabPersonalLay' and method 'clickTab'");
      target.tabPersonalLay = (RelativeLayout) finder.castView(view, R.id.tab_personal_lay, "field 'tabPersonalLay'");
      viewTabPersonalLay = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
      target.deNum = finder.findRequiredViewAsType(source, R.id.de_num, "field 'deNum'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tabMessageLay = null;
      target.tabPicturesLay = null;
      target.tabPersonalLay = null;
      target.deNum = null;

      viewTabMessageLay.setOnClickListener(null);
      viewTabMessageLay = null;
      viewTabPicturesLay.setOnClickListener(null);
      viewTabPicturesLay = null;
      viewTabPersonalLay.setOnClickListener(null);
      viewTabPersonalLay = null;
      target = null;
    }
  }
}
