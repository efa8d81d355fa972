/*
 * Binds the two views MyFortunellaVenosaActivity reads into its fields and clears them again. bind
 * returns an Unbinder that does both lookups in its constructor, so the fields are set as soon as
 * bind returns; its unbind nulls both fields and then drops the target, so each Unbinder can be
 * used only once.
 */
package tv.privonex.meet.personal.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFortunellaVenosaActivity$$ViewBinder<T extends MyFortunellaVenosaActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
		return new MyFortunellaVenosaUnbinder<>(target, finder, source);
	}

	public static class MyFortunellaVenosaUnbinder<T extends MyFortunellaVenosaActivity> implements Unbinder {
		protected T target;

		protected MyFortunellaVenosaUnbinder(T target, ViewFinder finder, Object source) {
			this.target = target;

			target.myfortunellavenosaMoney = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_money, "field 'myfortunellavenosaMoney'",
					TextView.class);
			target.myfortunellavenosaLin = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_lin, "field 'myfortunellavenosaLin'",
					LinearLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// target is nulled at the end of unbind, so a second call reaches this guard and
			// throws instead of writing to a released activity.
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			target.myfortunellavenosaMoney = null;
			target.myfortunellavenosaLin = null;

			this.target = null;
		}
	}
}
