/*
 * Binds fourteen views of OtherPersonalActivity into its fields and routes clicks on five of them
 * to the activity's onClick. The constructor does every lookup at once. For each clickable view it
 * stores the cast view on the target and also keeps the plain View in a private field, so unbind
 * can later detach the listener. unbind clears the target's fields, then removes the five
 * listeners, then drops the target, so a second unbind throws.
 */
package tv.privonex.meet.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OtherPersonalActivity$$ViewBinder<T extends OtherPersonalActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
		return new OtherPersonalUnbinder<>(target, finder, source);
	}

	public static class OtherPersonalUnbinder<T extends OtherPersonalActivity> implements Unbinder {
		protected T target;

		/**
		 * These five fields hold the clickable views only so that unbind can reach them again; the
		 * target never sees them.
		 */
		private View backView;

		private View settingView;

		private View idView;

		private View bekeView;

		private View blackView;

		protected OtherPersonalUnbinder(final T target, ViewFinder finder, Object source) {
			this.target = target;

			target.otherHeadBac = finder.findRequiredViewAsType(source, R.id.other_head_bac, "field 'otherHeadBac'", SimpleDraweeView.class);
			View view;
			// The view is fetched untyped first because it is needed both as the cast field and as
			// the View that receives the listener.
			view = finder.findRequiredView(source, R.id.other_head_back, "field 'otherHeadBack' and method 'onClick'");
			target.otherHeadBack = (ImageView) finder.castView(view, R.id.other_head_back, "field 'otherHeadBack'");
			backView = view;
			// Each listener calls the same target.onClick, which switches on the view id. Because
			// each listener captures target, the view keeps the activity reachable until unbind
			// removes the listener.
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.other_head_setting, "field 'otherHeadSetting' and method 'onClick'");
			target.otherHeadSetting = (ImageView) finder.castView(view, R.id.other_head_setting, "field 'otherHeadSetting'");
			settingView = view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.otherHeadTitle = finder.findRequiredViewAsType(source, R.id.other_head_title, "field 'otherHeadTitle'", RelativeLayout.class);
			target.otherHeadTetle = finder.findRequiredViewAsType(source, R.id.other_head_tetle, "field 'otherHeadTetle'", TextView.class);
			target.otherHeadImage = finder.findRequiredViewAsType(source, R.id.other_head_image, "field 'otherHeadImage'", SimpleDraweeView.class);
			view = finder.findRequiredView(source, R.id.other_head_id, "field 'otherHeadId' and method 'onClick'");
			target.otherHeadId = (TextView) finder.castView(view, R.id.other_head_id, "field 'otherHeadId'");
			idView = view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.other_head_beke, "field 'otherHeadBeke' and method 'onClick'");
			target.otherHeadBeke = (TextView) finder.castView(view, R.id.other_head_beke, "field 'otherHeadBeke'");
			bekeView = view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// ptrFrame is looked up by the personal_guardian_refresh id, not by an id matching its
			// field name.
			target.ptrFrame = finder.findRequiredViewAsType(source, R.id.personal_guardian_refresh, "field 'ptrFrame'", PtrFrameLayout.class);
			target.otherHeadSignature = finder.findRequiredViewAsType(source, R.id.other_head_signature, "field 'otherHeadSignature'", TextView.class);
			view = finder.findRequiredView(source, R.id.other_head_black, "field 'otherHeadBlack' and method 'onClick'");
			target.otherHeadBlack = (TextView) finder.castView(view, R.id.other_head_black, "field 'otherHeadBlack'");
			blackView = view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.otherHeadBlackLay = finder.findRequiredViewAsType(source, R.id.other_head_black_lay, "field 'otherHeadBlackLay'", LinearLayout.class);
			target.otherHeadLin = finder.findRequiredViewAsType(source, R.id.other_head_lin, "field 'otherHeadLin'", LinearLayout.class);
			target.headIdD = finder.findRequiredViewAsType(source, R.id.head_id_d, "field 'headIdD'", TextView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			target.otherHeadBac = null;
			target.otherHeadBack = null;
			target.otherHeadSetting = null;
			target.otherHeadTitle = null;
			target.otherHeadTetle = null;
			target.otherHeadImage = null;
			target.otherHeadId = null;
			target.otherHeadBeke = null;
			target.ptrFrame = null;
			target.otherHeadSignature = null;
			target.otherHeadBlack = null;
			target.otherHeadBlackLay = null;
			target.otherHeadLin = null;
			target.headIdD = null;

			// Removing the listeners drops the views' references to the captured target. These
			// fields are non-null here because the constructor assigns all five before returning.
			backView.setOnClickListener(null);
			backView = null;
			settingView.setOnClickListener(null);
			settingView = null;
			idView.setOnClickListener(null);
			idView = null;
			bekeView.setOnClickListener(null);
			bekeView = null;
			blackView.setOnClickListener(null);
			blackView = null;

			// Cleared last so that a repeated unbind hits the guard above.
			this.target = null;
		}
	}
}
