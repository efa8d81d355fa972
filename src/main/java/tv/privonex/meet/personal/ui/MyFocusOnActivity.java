/*
 * Hosts MyFocusOnFrament to list either the people a user follows or that user's followers.
 * newIntent packs uid and type into extras, and parseArguments reads them back. initHeader titles
 * the screen from type, and onCreate adds the fragment on first creation.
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

/**
 * 我的关注
 */

public class MyFocusOnActivity extends BaseFragmentActivity {

    /**
     * These match MyFocusOnFrament's constants, since type is passed through to it unchanged.
     */
    public static int TYPE_FANS = 2;
    public static int TYPE_FOLLOW = 4;

    Fragment contentFragment;

    String uid;
    int type;

    /**
     * Reuses the money record layout, whose moneyrecord_frame holds the fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.moneyrecord_activity;
    }

    public static Intent newIntent(Context context,String uid,int type) {
        Intent intent = new Intent(context, MyFocusOnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid",uid);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        return intent;
    }


    public void parseArguments() {
        Bundle args = getIntent().getExtras();
        uid = args.getString("uid");
        type = args.getInt("type");
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // Reads the extras itself, so the title never depends on onCreate having parsed them.
        parseArguments();
        headerView.setLeftButton(R.drawable.nav_back);
        // Any type other than TYPE_FOLLOW, not only TYPE_FANS, gets the fans title.
        if (type == TYPE_FOLLOW) {
            headerView.setTitle(getString(R.string.focus));
        } else {
            headerView.setTitle(getString(R.string.fans));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ButterKnife.bind(this);
        parseArguments();
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            contentFragment = MyFocusOnFrament.newInstance(uid,type);
            showFragment(contentFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransactionHelper helper = getSupportFragmentManager().beginTransaction();
        helper.add(R.id.moneyrecord_frame, fragment);
        helper.commit();
    }
}
