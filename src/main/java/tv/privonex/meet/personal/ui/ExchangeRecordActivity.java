/*
 * Hosts ExchangeRecordFragment in the moneyrecord frame under a header with a back button and a
 * fixed title. The fragment is added only on a first creation.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.FragmentTransactionHelper;

public class ExchangeRecordActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.moneyrecord_activity;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeRecordActivity.class);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.for_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            showFragment(ExchangeRecordFragment.newInstance());
        }
    }

    /**
     * Uses add rather than replace, so calling this again would stack another fragment in the same
     * frame.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransactionHelper transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.moneyrecord_frame, fragment);
        transaction.commit();
    }
}
