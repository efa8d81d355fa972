package tv.privonex.meet.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.recorder.ui.RecorderActivity;

import unnamed.ActivityInitializer;
import unnamed.EventBusProvider;
import unnamed.EventBusRegistrar;
import unnamed.FragmentManagerHelper;
import unnamed.FragmentTransactionHelper;
import unnamed.InitCallback;
import unnamed.ItemActionListener;
import unnamed.ToastUtils;
import unnamed.UpdateChecker;

/**
 * 主界面
 */
public class HomePageActivity extends BaseFragmentActivity implements ItemActionListener {

    /**
     * 当前fragment id
     */
    public int currentTabId;

    /**
     * 记录是否已经按下，再次点击退出程序
     */
    protected boolean exitPending;

    /**
     * 用于对Back键进行监听
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    //message &  name tabMessageLay
    @BindView(R.id.tab_message_lay)
    RelativeLayout tabMessageLay;
    private MessageFragment messageFragment;

    //pictures & name tabPicturesLay
    @BindView(R.id.tab_pictures_lay)
    RelativeLayout tabPicturesLay;
    private PicturesFragment picturesFragment;

    //personal & name tabPersonalLay
    @BindView(R.id.tab_personal_lay)
    RelativeLayout tabPersonalLay;
    private PersonalFragment personalFragment;
    @BindView(R.id.de_num)
    TextView deNum;

    /**
     * 上次点击时间
     */
    private long lastClickTime;

    boolean isDoubleClick = false;

    private RecommendedFragment recommendedFragment;

    public static Intent newIntent(Context context) {
        return new Intent(context, HomePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String s) {
            }
        });
        setStatusBar();

        EventBusRegistrar.register(this);

        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getInt("currentId", R.id.tab_message_lay);
            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("2131558580");
            personalFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag("2131558585");
            updateTabSelection(currentTabId);
        } else {
            onSingleClick(tabMessageLay);
        }
        refreshData();

        Intent intent = getIntent();
        boolean isLogin = intent.getBooleanExtra("isLogin", false);
        if (isLogin){
            if (POMember.getInstance().getIsNew() == 1){
                recommendedFragment = RecommendedFragment.newInstance();
                addRecommended(recommendedFragment);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity;
    }

    /**
     * 更换某个tab按钮的选中状态
     */
    private void updateTabSelection(int id) {
        tabMessageLay.setSelected(false);
        tabPicturesLay.setSelected(false);
        tabPersonalLay.setSelected(false);
        switch (id) {
            case R.id.tab_message_lay:
                tabMessageLay.setSelected(true);
                break;
            case R.id.tab_pictures_lay:
                tabPicturesLay.setSelected(true);
                break;
            case R.id.tab_personal_lay:
                tabPersonalLay.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.tab_message_lay, R.id.tab_pictures_lay, R.id.tab_personal_lay})
    public void clickTab(View view) {
        handleTabClick(view);
    }

    /**
     * 底部切换tab
     */
    private void handleTabClick(final View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= 250) {// 双击事件
            isDoubleClick = true;
            v.setTag(100);
            onSingleClick(v);
        } else {
            isDoubleClick = false;
            Handler singleClickHandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (isDoubleClick == false) {
                        v.setTag(101);
                        onSingleClick(v);
                    }
                }
            };
            android.os.Message msg = new android.os.Message();
            singleClickHandler.sendMessageDelayed(msg, 250);
        }
        lastClickTime = currentTime;
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(int id, Fragment fragment) {
        hideFragment(currentTabId);
        if (fragment == null) {
            addFragment(createFragment(id), id);
        } else {
            showFragment(fragment);
        }
        currentTabId = id;
    }

    /**
     * 创建Fragment
     */
    private Fragment createFragment(int id) {
        BaseFragment fragment = null;
        switch (id) {
            case R.id.tab_message_lay:
                fragment = messageFragment = MessageFragment.newInstance();
                break;
            case R.id.tab_pictures_lay:
                fragment = picturesFragment = PicturesFragment.newInstance();
                break;
            case R.id.tab_personal_lay:
                fragment = personalFragment = PersonalFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * 根据点击的id去更新相应Fragment，及底部的Tab样式
     */
    public void onSingleClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tab_message_lay:
                switchFragment(id, messageFragment);
                updateTabSelection(id);
                break;
            case R.id.tab_pictures_lay:
                Intent i = new Intent(this, RecorderActivity.class);
                startActivity(i);
                break;
            case R.id.tab_personal_lay:
                switchFragment(id, personalFragment);
                updateTabSelection(id);
                break;
            default:
                break;
        }
    }

    /**
     * refresh data
     */
    public void refreshData() {
        new UpdateChecker(this, true, true).execute();
    }

    @Override
    public void onBackPressed() {
        FragmentManagerHelper fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            BaseFragment currentFragment = (BaseFragment) fragmentManager.findFragmentByTag("fragment");
            if (currentFragment != null) {
                if (currentFragment.isLazyLoadEnabled()) {
                    return;
                }
            }
        }
        exitApp();
    }

    /**
     * back exit App
     */
    protected void exitApp() {
        if (exitPending) {
            reportAppExit();
            exitHandler.removeMessages(0);
            finish();
            MeetApplication.exit();
        } else {
            exitPending = true;
            ToastUtils.showToastSafely(this, R.string.app_exit);
            exitHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentId", currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * addFragment
     */
    private void addFragment(Fragment fragment, long id) {
        FragmentTransactionHelper tranHelper = getSupportFragmentManager().beginTransaction();
        tranHelper.add(R.id.content_frame, fragment, id + "");
        tranHelper.commit();
    }

    private void removeFragment(Fragment fragment) {
        FragmentTransactionHelper mFragTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            mFragTransaction.remove(fragment);
            mFragTransaction.commit();
        }
    }

    @Override
    public void onEventMainThread(POEventBus event) {
        super.onEventMainThread(event);
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(int id) {
        FragmentManagerHelper fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("" + id);
        FragmentTransactionHelper ft = fm.beginTransaction();
        if (fragment != null) {
            ft.hide(fragment);
            ft.commit();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransactionHelper ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment);
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusProvider.getInstance().unregister(this);
    }


    @Override
    public void onUnreadCountChanged(int num) {
        if (num <= 0) {
            deNum.setVisibility(View.GONE);
        } else {
            if (deNum.getVisibility() == View.GONE) {
                deNum.setVisibility(View.VISIBLE);
            }
            if (num > 99) {
                deNum.setText("99+");
            } else {
                deNum.setText(String.valueOf(num));
            }
        }
    }

    @Override
    public void onDismiss() {
        removeFragment(recommendedFragment);
    }

    public void addRecommended(Fragment fragment) {
        FragmentTransactionHelper tranHelper = getSupportFragmentManager().beginTransaction();
        tranHelper.add(R.id.tab_personal_fragment, fragment);
        tranHelper.commit();

        POMember.fixIsNew(0);
    }

}
