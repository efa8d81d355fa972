/*
 * Shows another user's profile, identified by the uid extra, and lets the viewer follow or
 * unfollow them, open RecorderActivity for them, report them or take them off the blacklist.
 * MemberBlacklistPresenter loads the profile on create and on every pull-to-refresh.
 * onMemberLoaded stores the result in member and fills the views, and both it and onError end the
 * refresh animation. FocusPresenter handles follow requests; its success callbacks update the
 * button label and flip the cached flag, so the next tap sends the opposite request.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.RefreshHeadImage;
import tv.privonex.meet.R;
import tv.privonex.meet.recorder.ui.RecorderActivity;

import unnamed.ActionSheet;
import unnamed.FocusPresenter;
import unnamed.ImageLoader;
import unnamed.MemberBlacklistPresenter;
import unnamed.MemberCallback;
import unnamed.PtrHandler;
import unnamed.PtrHelper;
import unnamed.StatusCallback;

public class OtherPersonalActivity extends BaseFragmentActivity implements PtrHandler, StatusCallback, MemberCallback {

	String uid;
	MemberBlacklistPresenter presenter;
	FocusPresenter followPresenter;
	/**
	 * Last profile delivered by onMemberLoaded; it is null until the first load, and its follow
	 * flag is changed locally by the follow callbacks.
	 */
	POMember member;

	@BindView(R.id.other_head_bac)
	SimpleDraweeView otherHeadBac;
	@BindView(R.id.other_head_back)
	ImageView otherHeadBack;
	@BindView(R.id.other_head_setting)
	ImageView otherHeadSetting;
	@BindView(R.id.other_head_title)
	RelativeLayout otherHeadTitle;
	@BindView(R.id.other_head_tetle)
	TextView otherHeadTetle;
	@BindView(R.id.other_head_image)
	SimpleDraweeView otherHeadImage;
	@BindView(R.id.other_head_id)
	TextView otherHeadId;
	@BindView(R.id.other_head_beke)
	TextView otherHeadBeke;
	@BindView(R.id.personal_guardian_refresh)
	PtrFrameLayout ptrFrame;
	@BindView(R.id.other_head_signature)
	TextView otherHeadSignature;
	@BindView(R.id.other_head_black)
	TextView otherHeadBlack;
	@BindView(R.id.other_head_black_lay)
	LinearLayout otherHeadBlackLay;
	@BindView(R.id.other_head_lin)
	LinearLayout otherHeadLin;
	@BindView(R.id.head_id_d)
	TextView headIdD;

	public static Intent createIntent(Context context, String uid) {
		Intent mIntent = new Intent(context, OtherPersonalActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("uid", uid);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	public void readArguments() {
		Bundle bundle = getIntent().getExtras();
		uid = bundle.getString("uid");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.other_personal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uid must be read before loadMember below receives it, and binding must precede
		// initPullRefresh, which configures ptrFrame.
		readArguments();
		ButterKnife.bind(this);
		initPullRefresh();
		followPresenter = new FocusPresenter(this);
		presenter = new MemberBlacklistPresenter(this);
		presenter.loadMember(uid);
	}

	@OnClick({R.id.other_head_back, R.id.other_head_setting, R.id.other_head_id, R.id.other_head_beke, R.id.other_head_black})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.other_head_back:
				finish();
				break;
			case R.id.other_head_setting:
				showReportMenu();
				break;
			case R.id.other_head_id:
				if (member != null) {
					// Follow or unfollow based on the state last loaded; onFollowSuccess and
					// onUnfollowSuccess flip it locally.
					if (member.getIsFollowed()) {
						followPresenter.unfollow(member.getBeke_userid());
					} else {
						followPresenter.follow(member.getBeke_userid());
					}
				}
				break;
			case R.id.other_head_beke:
				if (member != null) {
					Intent recorderIntent = new Intent(OtherPersonalActivity.this, RecorderActivity.class);
					// Passes this screen's uid, whereas the follow and blacklist calls use the
					// loaded member's beke_userid.
					recorderIntent.putExtra("receives", uid);
					startActivity(recorderIntent);
				}
				break;
			case R.id.other_head_black:
				presenter.removeFromBlacklist(member.getBeke_userid());
				break;
		}
	}

	public void refreshFollowState() {
		// The label shows the action the next tap will take: the cancel text when already
		// followed, the add text otherwise. The beke button is visible only while getisFans is
		// true.
		if (member.getIsFollowed()) {
			otherHeadId.setText(getResources().getString(R.string.cancel_the_attention));

		} else {
			otherHeadId.setText(getResources().getString(R.string.add_the_attention));
		}
		if (member.getisFans()) {
			otherHeadBeke.setVisibility(View.VISIBLE);
		} else {
			otherHeadBeke.setVisibility(View.GONE);
		}
	}

	public void showReportMenu() {
		// A one-item sheet: back cancels it but touching outside does not, and the red report item
		// calls presenter.release().
		new ActionSheet(this)
				.build()
				.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(getString(R.string.to_report), ActionSheet.SheetTextColor.Red, new ActionSheet.OnSheetItemClickListener() {
					@Override
					public void onItemClick(int which) {
						presenter.release();
					}
				})
				.show();
	}

	private void initPullRefresh() {
		RefreshHeadImage header = new RefreshHeadImage(this);
		// The header takes 500 ms to close after refreshComplete. It is also registered as a UI
		// handler so it receives ptrFrame's pull progress.
		ptrFrame.setDurationToCloseHeader(500);
		ptrFrame.setHeaderView(header);
		ptrFrame.addPtrUIHandler(header);
		ptrFrame.setEnabledNextPtrAtOnce(false);

		ptrFrame.setPtrHandler(this);
		ptrFrame.setEnabledNextPtrAtOnce(false);
	}


	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrHelper.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reloads the same uid; the refresh ends only when onMemberLoaded or onError calls
		// refreshComplete.
		presenter.loadMember(uid);
	}

	@Override
	public void onMemberLoaded(POMember member) {
		// The load can return after the activity is gone, so the views are touched only while it
		// is alive.
		if (isActivityAlive()) {
			ptrFrame.refreshComplete();
			this.member = member;
			otherHeadBac.setImageURI(ImageLoader.toUri(member.getBackground()));
			otherHeadImage.setImageURI(ImageLoader.toUri(member.getProfileImg()));
			otherHeadSignature.setText(member.getDescription());
			otherHeadTetle.setText(member.getBeke_nickname());
			headIdD.setText(String.format("ID: %s", member.getPopularNo()));
			refreshFollowState();
			// Only an isBlack value of exactly 1 shows the blacklist bar; any other value hides
			// it.
			otherHeadBlackLay.setVisibility(member.getIsBlack() == 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onError(int code, String message) {
		if (isActivityAlive()) {
			ptrFrame.refreshComplete();
		}
	}

	@Override
	public void onComplete() {
		otherHeadLin.setVisibility(View.VISIBLE);
		otherHeadBlackLay.setVisibility(View.GONE);
	}

	@Override
	public void onFollowSuccess(boolean success, String message) {
		// Switches the label to the cancel text so it matches the flipped flag that onClick reads
		// on the next tap.
		otherHeadId.setText(getResources().getString(R.string.cancel_the_attention));
		member.setIsFollowed(true);
	}

	@Override
	public void onFollowFailure(boolean success, String message) {

	}

	@Override
	public void onUnfollowSuccess(boolean success, String message) {
		// Like onFollowSuccess, this resets to unfollowed without checking success.
		otherHeadId.setText(getResources().getString(R.string.add_the_attention));
		member.setIsFollowed(false);
	}

	@Override
	public void onUnfollowFailure(boolean success, String message) {

	}
}
