/*
 * Wires a RecommendedFragment to its layout. bind returns a RecommendedBinding that looks up the
 * jump text, the recycler and the bottom text by id, and gives both texts a listener that forwards
 * each tap to the fragment's onClick. The binding keeps the two clickable views so unbind can
 * remove their listeners and set the fragment's fields to null, after which the binding cannot be
 * used again.
 */
package tv.privonex.meet.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class RecommendedFragment$$ViewBinder<T extends RecommendedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new RecommendedBinding<>(target, finder, source);
  }

  public static class RecommendedBinding<T extends RecommendedFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from these views.
     */
    private View jumpView;

    private View bottomView;

    protected RecommendedBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.recommended_jump, "field 'recommendedJump' and method 'onClick'");
      // findRequiredView fetches the view once. castView then types it as a TextView for the
      // field, while the untyped reference keeps the listener.
      target.recommendedJump = (TextView) finder.castView(view, R.id.recommended_jump, "field 'recommendedJump'");
      this.jumpView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.recommendedRecycle = finder.findRequiredViewAsType(source, R.id.recommended_recycle, "field 'recommendedRecycle'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.recommended_bottom, "field 'recommendedBottom' and method 'onClick'");
      target.recommendedBottom = (TextView) finder.castView(view, R.id.recommended_bottom, "field 'recommendedBottom'");
      this.bottomView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recommendedJump = null;
      target.recommendedRecycle = null;
      target.recommendedBottom = null;

      jumpView.setOnClickListener(null);
      jumpView = null;
      bottomView.setOnClickListener(null);
      bottomView = null;

      this.target = null;
    }
  }
}
