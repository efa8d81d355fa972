package unnamed;

import butterknife.Unbinder;

/**
 * What every checked-in {@code $$ViewBinder} implements (ButterKnife's internal ViewBinder).
 */
public interface ViewBinder<T> {
    /**
     * source is the View or Activity searched by finder. The returned Unbinder releases what was
     * bound.
     */
    Unbinder bind(ViewFinder finder, T target, Object source);
}
