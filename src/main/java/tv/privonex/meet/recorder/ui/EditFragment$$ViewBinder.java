/*
 * Wires EditFragment to its layout. bind() creates a ViewUnbinder whose constructor looks up each
 * required view, stores four of them in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. unbind() reverses this once: it nulls the fragment
 * fields, detaches the listeners and drops its own view references, and a second call throws.
 */
package tv.privonex.meet.recorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import tv.privonex.meet.R;
import tv.privonex.meet.widget.DragEditTextView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class EditFragment$$ViewBinder<T extends EditFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every clicked view so that unbind() can detach the listeners later; the
   * addtext, back, cache and next_button views are kept only here, never in fragment fields.
   */
  public static class ViewUnbinder<T extends EditFragment> implements Unbinder {
    protected T target;

    private View flipHorizontalView;

    private View flipVerticalView;

    private View addTextView;

    private View backView;

    private View cacheView;

    private View nextView;

    protected ViewUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.editTextLay = finder.findRequiredViewAsType(source, R.id.edit_layout, "field 'editTextLay'", RelativeLayout.class);
      target.editText = finder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DragEditTextView.class);
      View view;
      // A view that is both a field and a click target is found once as a View, cast for the
      // fragment field, and kept here as a View so its listener can be removed later.
      view = finder.findRequiredView(source, R.id.flip_horizontal, "field 'flipHorizontal' and method 'flipHorizontal'");
      target.flipHorizontal = (ImageView) finder.castView(view, R.id.flip_horizontal, "field 'flipHorizontal'");
      flipHorizontalView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.flipHorizontal();
        }
      });
      view = finder.findRequiredView(source, R.id.flip_vertical, "field 'flipVertical' and method 'flipVertical'");
      target.flipVertical = (ImageView) finder.castView(view, R.id.flip_vertical, "field 'flipVertical'");
      flipVerticalView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.flipVertical();
        }
      });
      // These four views have only click handlers, so no fragment field is set for them.
      view = finder.findRequiredView(source, R.id.addtext, "method 'addText'");
      addTextView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.addText();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.cache, "method 'cache'");
      cacheView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.cache();
        }
      });
      view = finder.findRequiredView(source, R.id.next_button, "method 'next'");
      nextView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.next();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end, so a second unbind() fails here
      // instead of touching view references that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editTextLay = null;
      target.editText = null;
      target.flipHorizontal = null;
      target.flipVertical = null;

      // Removing each listener drops the anonymous ClickListener, which captures the final target,
      // so these views no longer reach the fragment.
      flipHorizontalView.setOnClickListener(null);
      flipHorizontalView = null;
      flipVerticalView.setOnClickListener(null);
      flipVerticalView = null;
      addTextView.setOnClickListener(null);
      addTextView = null;
      backView.setOnClickListener(null);
      backView = null;
      cacheView.setOnClickListener(null);
      cacheView = null;
      nextView.setOnClickListener(null);
      nextView = null;

      this.target = null;
    }
  }
}
