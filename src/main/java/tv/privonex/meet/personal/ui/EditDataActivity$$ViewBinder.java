/*
 * Binds the profile-edit activity's head image, head row, content list and signature container
 * from the source into the target's fields, and routes clicks on the head row to the target's
 * onClick. The binding keeps the target and the head row so that unbind can null every bound field
 * and detach the listener. After one unbind the target is null, so a second unbind throws.
 */
package tv.privonex.meet.personal.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class EditDataActivity$$ViewBinder<T extends EditDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new EditDataActivityBinding<>(target, finder, source);
  }

  public static class EditDataActivityBinding<T extends EditDataActivity> implements Unbinder {
    protected T target;

    private View headView;

    protected EditDataActivityBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.editdataHeadImage = finder.findRequiredViewAsType(source, R.id.editdata_head_image, "field 'editdataHeadImage'", SimpleDraweeView.class);
      View view;
      view = finder.findRequiredView(source, R.id.editdata_head, "field 'editdataHead' and method 'onClick'");
      target.editdataHead = finder.castView(view, R.id.editdata_head, "field 'editdataHead'");
      // The head row is kept here because unbind needs the same view to remove the click listener
      // after the target's field has been nulled.
      headView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.editdataContextLin = finder.findRequiredViewAsType(source, R.id.editdata_context_Lin, "field 'editdataContextLin'", LinearLayout.class);
      target.editdataSignature = finder.findRequiredViewAsType(source, R.id.editdata_signature, "field 'editdataSignature'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editdataHeadImage = null;
      target.editdataHead = null;
      target.editdataContextLin = null;
      target.editdataSignature = null;

      headView.setOnClickListener(null);
      headView = null;

      this.target = null;
    }
  }
}
