/*
 * Hosts the withdrawal record list. The header shows a back button and a title, and onCreate puts
 * a WithdrawalFragment into the moneyrecord_frame container on first creation only.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.FragmentTransactionHelper;

public class WithdrawalActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.moneyrecord_activity;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.withdrawal_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            showFragment(WithdrawalFragment.newInstance());
        }
    }
    /**
     * Uses add rather than replace, so each call stacks another fragment in moneyrecord_frame.
     * commit schedules the transaction instead of running it at once.
     */
    public void showFragment(Fragment mainFragment) {
        FragmentTransactionHelper transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.moneyrecord_frame, mainFragment);
        transaction.commit();
    }
}
