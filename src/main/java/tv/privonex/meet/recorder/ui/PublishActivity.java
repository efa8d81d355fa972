/*
 * Final publishing step for a recorded work. It reads the work file, caption, caption position,
 * parent id, receivers and reply cost from the launching intent, then switches between a count
 * fragment and a receiver fragment that share one frame. Both fragments report back through
 * PublishCallback, which collects price, reply cost and receiver choices in this activity's
 * fields. submit() checks the member's balance against the reply cost, builds the receivers
 * string, and hands everything to UploadService before returning to the home screen.
 */
package tv.privonex.meet.recorder.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.personal.ui.MyCoinsActivity;
import tv.privonex.meet.service.UploadService;

import unnamed.CustomDialog;
import unnamed.FragmentManagerHelper;
import unnamed.FragmentTransactionHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class PublishActivity extends BaseFragmentActivity {

    /**
     * Set by the fragments through the callback; price is sent to the upload as a string and also
     * passed to the receiver page as its keyword.
     */
    private int price;
    private int replyCost;
    /**
     * When true, submit() sends "-1" as receives, whatever selectedReceivers holds.
     */
    private boolean allowAll;
    /**
     * User ids picked on the receiver page; duplicates are not filtered, and remove() drops only
     * the first match.
     */
    private ArrayList<String> selectedReceivers = new ArrayList<>();
    /**
     * Comma-separated user ids, or "-1"; readIntent() sets it to "-1" when the intent value is
     * empty.
     */
    private String receives;
    private String workFile;
    private SelectCountFragment selectCountFragment;
    private SelectReceiverFragment selectReceiverFragment;
    private FrameLayout selectCountFrame;
    private String parentId;
    private String yLocation;
    private String title;
    private int workType;

    /**
     * Shown when the reply cost exceeds the balance; the right button opens the coins page with no
     * transition animation.
     */
    private void showNotEnoughCoinsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.account_not_enough))
                .setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                       dialogInterface.dismiss();
                        //跳转到我的账户余额页面
                        PublishActivity.this.startActivity(MyCoinsActivity.newIntent(PublishActivity.this));
                        PublishActivity.this.overridePendingTransition(0, 0);
                    }
                })
                .create()
                .show();
    }
    /**
     * Single callback shared by both fragments; every method writes into this activity's fields or
     * switches the visible page.
     */
    private PublishCallback callback = new PublishCallback() {
        @Override
        public void setPrice(int coin) {
            price = coin;
        }

        @Override
        public void setReplyCost(int targetReplyCost) {
            replyCost = targetReplyCost;
        }

        @Override
        public void showCountPage() {
            PublishActivity.this.showCountPage();
        }

        @Override
        public void showReceiverPage() {
            PublishActivity.this.showReceiverPage();
        }

        @Override
        public void addReceiver(String userId) {
            selectedReceivers.add(userId);
        }

        @Override
        public void removeReceiver(String userId) {
            selectedReceivers.remove(userId);
        }

        @Override
        public void submit() {
            // For example, a reply cost of 30 with a balance of 20 shows the dialog and stops;
            // equal values pass.
            if (replyCost > POMember.getInstance().getBeikeNum()){
                showNotEnoughCoinsDialog();
            }else{
                // Receivers ["a","b","c"] give "a,b,c" with no trailing comma; with no selection
                // and allowAll false, the earlier receives value stays.
                if (allowAll) {
                    receives = "-1";
                } else if (selectedReceivers != null && selectedReceivers.size() > 0) {
                    receives = "";
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < selectedReceivers.size(); i++) {
                        buffer.append(selectedReceivers.get(i));
                        if (i < selectedReceivers.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    receives = buffer.toString();
                }
                // The work file must still exist; otherwise only a toast is shown and the user
                // stays on this page.
                File file = new File(workFile);
                if (file != null && file.exists()) {
                    Intent uploadIntent = new Intent(PublishActivity.this, UploadService.class);
                    uploadIntent.putExtra("work_file", workFile);
                    uploadIntent.putExtra("price", String.valueOf(price));
                    uploadIntent.putExtra("yLocation",yLocation);
                    uploadIntent.putExtra("receives", receives);
                    uploadIntent.putExtra("title", title);
                    uploadIntent.putExtra("parent_id", parentId);
                    uploadIntent.putExtra("worktype_key",workType);
                    uploadIntent.putExtra("reply_cost", String.valueOf(replyCost));
                    // The upload runs in the service, so the activity can go home right after
                    // starting it.
                    startService(uploadIntent);
                    goHome();
                } else {
                    ToastUtils.showToast(R.string.video_file_not_exist);
                }
            }

        }

        @Override
        public void clearReceivers() {
            allowAll = false;
            selectedReceivers.clear();
            selectedReceivers = new ArrayList<>();
        }

        @Override
        public void setAllowAll(boolean allow) {
            // Turning the flag off leaves receives unchanged.
            allowAll = allow;
            if (allow){
                receives = "-1";
            }
        }
    };

    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(PublishActivity.this, HomePageActivity.class);
        // CLEAR_TOP reuses an existing home activity in the task and removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        bindViews();
        setupFragments();
    }

    /**
     * Must run before setupFragments, which passes these values to the count page.
     */
    private void readIntent() {
        Intent receiveIntent = getIntent();
        workFile = receiveIntent.getStringExtra("work_file");
        yLocation= receiveIntent.getStringExtra("yLocation");
        title = receiveIntent.getStringExtra("title");
        parentId = receiveIntent.getStringExtra("parent_id");
        receives = receiveIntent.getStringExtra("receives");
        replyCost = receiveIntent.getIntExtra("reply_cost", 0);
        workType=receiveIntent.getIntExtra("worktype_key",0);
        if (StringUtils.isEmpty(receives)) {
            receives = "-1";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publish_activity_layout;
    }

    private void bindViews() {
        selectCountFrame = (FrameLayout) findViewById(R.id.select_count_frame);
    }

    /**
     * Both fragments get the callback before the first page is shown; the count page starts with
     * the intent's reply cost, work type, parent id and receivers.
     */
    private void setupFragments() {
        selectCountFragment = SelectCountFragment.newInstance(replyCost,workType,parentId,receives);
        selectCountFragment.setListener(callback);
        selectReceiverFragment = SelectReceiverFragment.newInstance();
        selectReceiverFragment.setListener(callback);
        showCountPage();
    }

    /**
     * The tag is the id as text, so 10L becomes "10"; showCountPage and showReceiverPage find the
     * fragments by these tags.
     */
    private void addFragment(Fragment fragment, long id) {
        FragmentTransactionHelper transactionManager = getSupportFragmentManager().beginTransaction();
        transactionManager.add(R.id.select_count_frame, fragment, "" + id);
        transactionManager.commit();
    }

    private void showFragment(Fragment fragment) {
        FragmentTransactionHelper transactionManager = getSupportFragmentManager().beginTransaction();
        transactionManager.show(fragment);
        transactionManager.commit();
    }

    /**
     * Hides the count page if it was added, updates the receiver page's keyword with the current
     * price, then shows that page or adds it on first use.
     */
    private void showReceiverPage() {
        FragmentManagerHelper fm = getSupportFragmentManager();
        Fragment countFragment = fm.findFragmentByTag("10");
        FragmentTransactionHelper transactionManager = fm.beginTransaction();
        if (countFragment != null) {
            transactionManager.hide(countFragment);
            transactionManager.commit();
        }
        Fragment receiveFragment = fm.findFragmentByTag("11");
        selectReceiverFragment.setKeyword(String.valueOf(price));

        if (receiveFragment != null) {
            showFragment(selectReceiverFragment);
        } else {
            addFragment(selectReceiverFragment, 11L);
        }
    }

    /**
     * Mirror of showReceiverPage: hides tag "11", then shows the count fragment or adds it under
     * tag "10".
     */
    private void showCountPage() {
        FragmentManagerHelper fm = getSupportFragmentManager();
        Fragment receiveFragment = fm.findFragmentByTag("11");
        FragmentTransactionHelper transactionManager = fm.beginTransaction();
        if (receiveFragment != null){
            transactionManager.hide(receiveFragment);
            transactionManager.commit();
        }

        Fragment countFragment = fm.findFragmentByTag("10");
        if (countFragment != null){
            showFragment(selectCountFragment);
        }else{
            addFragment(selectCountFragment, 10L);
        }
    }


    /**
     * Contract the two fragments use to write choices into this activity and to switch pages.
     */
    public interface PublishCallback {
        void setPrice(int price);

        void setReplyCost(int targetReplyCost);

        void showCountPage();

        void showReceiverPage();

        void addReceiver(String userId);

        void removeReceiver(String userId);

        void submit();

        void clearReceivers();

        void setAllowAll(boolean allow);
    }
}
