/*
 * Hosts the search screen: onCreate sets the status bar and binding, then on a fresh start adds a
 * new SearchFragment to the search_frame container through showFragment.
 */
package tv.privonex.meet.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.FragmentTransactionHelper;

public class SearchActivity extends BaseFragmentActivity {
    Fragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    public static Intent createIntent(Context context) {
        // The extras bundle is empty, because the activity takes no input.
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ButterKnife.bind(this);
        // After a recreation with saved state the fragment manager has restored the fragment.
        if (savedInstanceState == null) {
            // searchFragment is assigned only here, so it stays null after a recreation.
            searchFragment = SearchFragment.newInstance();
            showFragment(searchFragment);
        }
    }

    public void showFragment(Fragment fragment){
        // Each call adds another fragment to search_frame without removing one that is already
        // there.
        FragmentTransactionHelper helper = getSupportFragmentManager().beginTransaction();
        helper.add(R.id.search_frame,fragment);
        helper.commit();
    }

}
