/*
 * Builds the message reminder settings screen, mirrors its switches into the shared PORemind
 * settings, and applies them to JPush push times when the user leaves. onCreate fills four
 * containers with switch rows separated by lines, and wires the do-not-disturb and official-news
 * switches to write 1 or 0 into remindSettings. refreshCheckBoxes then sets both switches from the
 * stored values. On back, updatePushTimes turns the two flags into a JPush schedule, then
 * PORemind.saveMode stores the settings and the activity closes. The official-news switch also
 * shows or hides the messageremindLll container.
 */
package tv.privonex.meet.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.po.PORemind;

import unnamed.LineItemBuilder;
import unnamed.SwitchItemBuilder;

public class MessageRemindActivity extends BaseFragmentActivity {

    @BindView(R.id.messageremind_lin1)
    LinearLayout messageremindLin1;
    @BindView(R.id.messageremind_lin2)
    LinearLayout messageremindLin2;
    @BindView(R.id.messageremind_lin3)
    LinearLayout messageremindLin3;
    @BindView(R.id.messageremind_lin4)
    LinearLayout messageremindLin4;
    @BindView(R.id.messageremind_lll)
    LinearLayout messageremindLll;


    /**
     * Obtained from PORemind.getInstance in onCreate; the listeners, refreshCheckBoxes and
     * updatePushTimes all read or write this one object.
     */
    PORemind remindSettings;
    private SwitchItemBuilder checkBoxFactory;
    private LineItemBuilder rowDecorator;
    private CheckBox notDisturbBox;
    private CheckBox noticeBox;
    private CheckBox commentBox;
    private CheckBox attentionBox;
    private CheckBox officialNewsBox;

    @Override
    protected int getLayoutId() {
        return R.layout.messageremind_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();

        // addSwitchItem returns the CheckBox it adds, which is kept in a field so
        // refreshCheckBoxes can set it later.
        checkBoxFactory = new SwitchItemBuilder(this);
        rowDecorator = new LineItemBuilder(this);
        remindSettings = PORemind.getInstance();

        // Each container starts with a gray line, then its switch rows, each followed by a line;
        // the third container holds two switches with a thin line after each.
        rowDecorator.addGrayLine(messageremindLin1);
        notDisturbBox = checkBoxFactory.addSwitchItem(messageremindLin1, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    remindSettings.setNotDisturbCheckBox(1);
                } else {
                    remindSettings.setNotDisturbCheckBox(0);
                }
            }
        }, getString(R.string.not_disturb));//创建勾选框并添加到容器
        rowDecorator.addGrayLine(messageremindLin1);

        rowDecorator.addGrayLine(messageremindLin2);
        noticeBox = checkBoxFactory.addSwitchItem(messageremindLin2, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        }, getString(R.string.notice));
        rowDecorator.addGrayLine(messageremindLin2);

        rowDecorator.addGrayLine(messageremindLin3);
        commentBox = checkBoxFactory.addSwitchItem(messageremindLin3, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        }, getString(R.string.comment_to_remind));
        rowDecorator.addThinLine(messageremindLin3);
        attentionBox = checkBoxFactory.addSwitchItem(messageremindLin3, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        }, getString(R.string.pay_attention_to_my));
        rowDecorator.addThinLine(messageremindLin3);

        rowDecorator.addGrayLine(messageremindLin4);
        officialNewsBox = checkBoxFactory.addSwitchItem(messageremindLin4, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like the do-not-disturb switch, this stores 1 for checked and 0 for unchecked,
                // and updatePushTimes compares the value with 1.
                if (isChecked) {
                    remindSettings.setOfficialNewsCheckBox(1);

                    //消息设置4下方单选框层：显示
                    messageremindLll.setVisibility(View.VISIBLE);
                } else {
                    remindSettings.setOfficialNewsCheckBox(0);
                    // GONE rather than INVISIBLE, so the hidden container takes no space in the
                    // layout.
                    messageremindLll.setVisibility(View.GONE);
                }
            }
        }, getString(R.string.official_news));
        rowDecorator.addGrayLine(messageremindLin4);

        // Runs only after every box exists, since it calls setChecked on notDisturbBox and
        // officialNewsBox.
        refreshCheckBoxes();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        headerView.setTitle(getString(R.string.message_to_remind));
    }

    //刷新勾选框
    public void refreshCheckBoxes() {

        // Only 0 counts as off; any other stored value checks the box and shows messageremindLll.
        if (remindSettings.getOfficialNewsCheckBox() == 0) {
            officialNewsBox.setChecked(false);
            //消息设置4下方单选框层：消失
            messageremindLll.setVisibility(View.GONE);
        } else {
            officialNewsBox.setChecked(true);
            //消息设置4下方单选框层：显示
            messageremindLll.setVisibility(View.VISIBLE);

        }

        if (remindSettings.getNotDisturbCheckBox() == 0) {
            notDisturbBox.setChecked(false);
        } else {
            notDisturbBox.setChecked(true);
        }
    }


    @Override
    public void onBackPressed() {
        // Push times are derived from the flags before the settings are saved and before
        // super.onBackPressed closes the screen.
        updatePushTimes();
        PORemind.saveMode(remindSettings);
        super.onBackPressed();
    }

    //按勾选状态设置JPush推送时间。两种可选模式：
    //消息推送弹窗(免打扰模式)
    //官方消息接受,如果不勾选,则无法收到官方消息
    //总共能有4种选择
    private void updatePushTimes() {

        // Four outcomes. Do-not-disturb on with official news on gives days 0 to 6 from hour 8 to
        // 23. Do-not-disturb off with official news on gives no day limit and hours 0 to 23. With
        // official news off, either choice ends with the empty day set below.
        if (remindSettings.getNotDisturbCheckBox() == 1) {
            //免打扰模式：每天只在8点到23点之间推送
            Set<Integer> set = new HashSet<Integer>();
            set.add(0);
            set.add(1);
            set.add(2);
            set.add(3);
            set.add(4);
            set.add(5);
            set.add(6);
            JPushInterface.setPushTime(getApplicationContext(), set, 8, 23);
        } else {
            //传入null,不限制推送日期
            JPushInterface.setPushTime(getApplicationContext(), null, 0, 23);
        }
        //接收官方消息：即总体推送，保留上面设置的推送时间
        //不勾选时传入空集合
        if (remindSettings.getOfficialNewsCheckBox() != 1) {
            // This second setPushTime call replaces the one above: an empty day set gives no day
            // on which pushes are allowed, which is how official news is turned off.
            Set<Integer> set = new HashSet<Integer>();
            JPushInterface.setPushTime(getApplicationContext(), set, 10, 23);
        }
    }
}
