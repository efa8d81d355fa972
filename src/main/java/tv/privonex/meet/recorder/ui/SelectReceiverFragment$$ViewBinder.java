/*
 * Connects SelectReceiverFragment's view fields to the views in its layout and sends taps on five
 * of them to the fragment's OnClick method. bind returns a SelectReceiverViewUnbinder. Its
 * constructor looks up each required view by id and casts it into the matching field. For the
 * back, two share, close and publish views, it also keeps the view and attaches a click listener.
 * unbind reverses this: it nulls the ten fields, detaches the five listeners, then clears target
 * so that a repeated call is rejected.
 */
package tv.privonex.meet.recorder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SelectReceiverFragment$$ViewBinder<T extends SelectReceiverFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder viewFinder, T target, Object source) {
        // Each call makes a fresh unbinder that owns the views it must later release.
        return new SelectReceiverViewUnbinder<>(target, viewFinder, source);
    }

    public static class SelectReceiverViewUnbinder<T extends SelectReceiverFragment> implements Unbinder {

        /**
         * Non-null from construction until unbind finishes; its null state is what marks the
         * bindings as released.
         */
        protected T target;
        /**
         * These five views are kept only so unbind can remove the listeners attached in the
         * constructor.
         */
        private View titleBackView;
        private View shareFriendsView;
        private View shareMomentView;
        private View closeBtnView;
        private View publishBtnView;

        protected SelectReceiverViewUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.titleLayout = finder.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
            // Clickable views are fetched as plain View so one instance can fill the typed field
            // and take the listener. Every listener forwards to OnClick, which dispatches on the
            // view id.
            View view;view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'OnClick'");
            target.titleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'titleBack'");
            titleBackView = view;
            titleBackView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
            target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
            target.titleRight = finder.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageButton.class);
            // Both normalLayout and shareLayout are bound because the fragment switches between
            // them when the first page of followers comes back empty.
            target.normalLayout = finder.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", RelativeLayout.class);
            target.shareLayout = finder.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.share_friends, "field 'share2Friends' and method 'OnClick'");
            target.share2Friends = (ImageView) finder.castView(view, R.id.share_friends, "field 'share2Friends'");
            shareFriendsView = view;
            shareFriendsView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.share_moment, "field 'share2Moment' and method 'OnClick'");
            target.share2Moment = (ImageView) finder.castView(view, R.id.share_moment, "field 'share2Moment'");
            shareMomentView = view;
            shareMomentView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.close_btn, "field 'closeActivity' and method 'OnClick'");
            target.closeActivity = (ImageView) finder.castView(view, R.id.close_btn, "field 'closeActivity'");
            closeBtnView = view;
            closeBtnView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'OnClick'");
            target.publishBtn = (Button) finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
            publishBtnView = view;
            publishBtnView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Rejects a second unbind, since target is nulled at the end of this method.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.titleLayout = null;
            target.titleBack = null;
            target.titleText = null;
            target.titleRight = null;
            target.normalLayout = null;
            target.shareLayout = null;
            target.share2Friends = null;
            target.share2Moment = null;
            target.closeActivity = null;
            target.publishBtn = null;

            // Detaching the listeners drops the anonymous listener objects, each of which holds
            // target.
            titleBackView.setOnClickListener(null);
            titleBackView = null;

            shareFriendsView.setOnClickListener(null);
            shareFriendsView = null;

            shareMomentView.setOnClickListener(null);
            shareMomentView = null;

            closeBtnView.setOnClickListener(null);
            closeBtnView = null;

            publishBtnView.setOnClickListener(null);
            publishBtnView = null;

            // Cleared last, after all fields and listeners, so the guard above trips only once
            // everything has been released.
            target = null;
        }
    }
}
