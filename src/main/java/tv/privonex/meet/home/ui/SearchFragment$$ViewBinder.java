/*
 * Binds the three views a SearchFragment reads from its inflated layout, and clears them again.
 * bind hands the lookup to FragmentUnbinder. Its constructor fills the fields by id, and its
 * unbind sets them back to null; a second unbind throws because the held target is already gone.
 */
package tv.privonex.meet.home.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;

import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.meet.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  /** Simple unbinder, that nulls all field references when closed */
  public static class FragmentUnbinder<T extends SearchFragment> implements Unbinder {

    protected T target;

    protected FragmentUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each field is filled by id and cast to the class given, so the layout's view at each id
      // must be of that class.
      target.searchlistEdit = finder.findRequiredViewAsType(source, R.id.searchlist_edit, "field 'searchlistEdit'", EditText.class);
      target.searchRecyclerView = finder.findRequiredViewAsType(source, R.id.search_RecyclerView, "field 'searchRecyclerView'", BRecyclerView.class);
      target.searchRecommended = finder.findRequiredViewAsType(source, R.id.search_recommended, "field 'searchRecommended'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchlistEdit = null;
      target.searchRecyclerView = null;
      target.searchRecommended = null;
      // Clearing target makes a later unbind reach the IllegalStateException above instead of
      // nulling the fields twice.
      this.target = null;
    }

  }

}
