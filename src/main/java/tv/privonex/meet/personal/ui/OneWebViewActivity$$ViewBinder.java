/*
 * Binds the single WebView of OneWebViewActivity into its onewheelWeb field and clears it on
 * unbind. unbind throws if it is called a second time, because the target is dropped after the
 * first call.
 */
package tv.privonex.meet.personal.ui;

import android.webkit.WebView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OneWebViewActivity$$ViewBinder<T extends OneWebViewActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
		return new OneWebViewUnbinder<>(target, finder, source);
	}

	public static class OneWebViewUnbinder<T extends OneWebViewActivity> implements Unbinder {
		protected T target;

		protected OneWebViewUnbinder(T target, ViewFinder finder, Object source) {
			this.target = target;

			target.onewheelWeb = finder.findRequiredViewAsType(source, R.id.onewheel_web, "field 'onewheelWeb'", WebView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			target.onewheelWeb = null;

			this.target = null;
		}
	}
}
