/*
 * Shows the top-up records screen by placing a TopUpFragment into the moneyrecord_frame container
 * when the activity is created.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.FragmentTransactionHelper;

public class MoneyRecordActivity extends BaseFragmentActivity {

    /**
     * Callers start this screen with the returned Intent, which carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MoneyRecordActivity.class);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.prepaid_phone_records));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moneyrecord_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ButterKnife.bind(this);
        showFragment(TopUpFragment.newInstance());
    }

    public void showFragment(Fragment fragment) {
        FragmentTransactionHelper transactionHelper = getSupportFragmentManager().beginTransaction();

        // replace removes whatever fragment the container already held, so each showFragment call
        // swaps the content instead of stacking it.
        transactionHelper.replace(R.id.moneyrecord_frame, fragment);

        // commit schedules the transaction; the fragment appears when the fragment manager runs
        // it, not inside this call.
        transactionHelper.commit();

    }
}
