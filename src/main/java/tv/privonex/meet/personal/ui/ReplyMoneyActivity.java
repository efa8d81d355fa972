/*
 * Hosts one ReplySelectCountFragment, created with the reply price held by the POMember singleton,
 * inside the search_frame container of the search_activity layout.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.recorder.ui.ReplySelectCountFragment;

import unnamed.FragmentTransactionHelper;

public class ReplyMoneyActivity extends BaseFragmentActivity {

	Fragment replyFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.search_activity;
	}

	/**
	 * The attached bundle is empty; the activity reads nothing from its extras.
	 */
	public static Intent createIntent(Context context) {
		Intent mIntent = new Intent(context, ReplyMoneyActivity.class);
		Bundle mBundle = new Bundle();
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		ButterKnife.bind(this);
		replyFragment = ReplySelectCountFragment.newInstance(POMember.getInstance().getReply_price());
		// showFragment runs on every onCreate, so the container always ends up holding this
		// freshly built fragment.
		showFragment(replyFragment);
	}

	public void showFragment(Fragment fragment) {
		FragmentTransactionHelper transaction = getSupportFragmentManager().beginTransaction();
		// replace, not add: a recreated activity swaps the restored fragment for the new one.
		transaction.replace(R.id.search_frame, fragment);
		transaction.commit();
	}
}
