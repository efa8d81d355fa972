/*
 * Shows a circular picker for choosing an amount and reports the chosen total to the host's
 * PublishCallback. newInstance stores a base amount, a type code, a content id and a receiver id.
 * onViewCreated derives loveMode from the two ids and picks the per-step value, then refreshViews
 * fills the labels and installs the picker listener. The total is the picker value times
 * stepMultiplier plus baseCount, and it is sent as a reply cost or as a price when a drag ends.
 * The next button opens the receiver page or submits, depending on the receiver id. setListener
 * must be called before the user touches the picker or the buttons.
 */
package tv.privonex.meet.recorder.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;
import tv.privonex.meet.widget.HoloCircleSeekBar;

import unnamed.DebugLog;
import unnamed.StringUtils;

public class SelectCountFragment extends BaseFragment {

    @BindView(R.id.picker)
    HoloCircleSeekBar countSelector;

    @BindView(R.id.next_btn)
    Button nextStep;
    @BindView(R.id.beke_count)
    TextView selectCount;
    @BindView(R.id.title)
    RelativeLayout titleLayout;
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    ImageButton titleRight;
    @BindView(R.id.select_count_tips)
    TextView countTips;

    private int baseCount;
    private int type;
    private String contentId;
    private String receiverId;
    private PublishActivity.PublishCallback listener;
    private boolean loveMode;

    // Value of a single step of the seek bar
    private int stepMultiplier = 1;


    public static SelectCountFragment newInstance(int baseCount, int type, String contentId, String receiverId) {
        SelectCountFragment fragment = new SelectCountFragment();
        fragment.baseCount = baseCount;
        fragment.type = type;
        fragment.contentId = contentId;
        fragment.receiverId = receiverId;
        return fragment;
    }

    public void setListener(PublishActivity.PublishCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_count_layout;
    }

    /**
     * loveMode is true only when receiverId passes the isNotEmpty check and is not "-1", and
     * contentId also passes isNotEmpty. "-1" counts as no receiver here, in refreshViews and in
     * onClick.
     */
    public void updateLoveMode() {
        if (!StringUtils.isNotEmpty(receiverId) || StringUtils.isEqual(receiverId, "-1") || !StringUtils.isNotEmpty(contentId))
            loveMode = false;
        else {
            loveMode = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loveMode must be settled before the multiplier and the tips text are chosen. Example:
        // type 2 without loveMode gives 1 per step, type 1 without loveMode gives 2, loveMode
        // gives 50 whatever the type, and any other type without loveMode keeps the default 1.
        updateLoveMode();
        if (type == 2 && !loveMode) stepMultiplier = 1;
        else if (type == 1 && !loveMode) stepMultiplier = 2;
        else if (loveMode) {
            stepMultiplier = 50;
        }
        refreshViews();
    }

    private void refreshViews() {
        // Uses the same receiver test as onClick: with no usable receiver the button reads "下一步"
        // (next), otherwise "确定" (confirm).
        if (!StringUtils.isNotEmpty(receiverId) || StringUtils.isEqual(receiverId, "-1"))
            nextStep.setText("下一步");
        else {
            nextStep.setText("确定");
        }
        // Before any drag the shown total is just baseCount; a zero or negative base shows the
        // free label instead of a number.
        if (baseCount > 0)
            selectCount.setText(String.valueOf(baseCount));
        else
            selectCount.setText("免费");

        countSelector.setOnSeekBarChangeListener(new HoloCircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HoloCircleSeekBar picker,
                                          int value, boolean fromUser) {
                // Worked example: type 1 (multiplier 2), baseCount 10 and value 3 show 3*2+10 =
                // 16; value 0 with baseCount 0 shows the free label.
                if (value > 0 || baseCount > 0)
                    selectCount.setText(String.valueOf(value * stepMultiplier + baseCount));
                else
                    selectCount.setText("免费");

            }

            @Override
            public void onStartTrackingTouch(HoloCircleSeekBar picker) {
                DebugLog.logError("SelectCountFragment onStartTrackingTouch",String.valueOf(picker.getValue() * stepMultiplier));
            }

            @Override
            public void onStopTrackingTouch(HoloCircleSeekBar picker) {
                DebugLog.logError("SelectCountFragment onStopTrackingTouch",String.valueOf(picker.getValue() * stepMultiplier));
                // Repeats the live text update so the label matches the final value once the drag
                // ends.
                if (picker.getValue() * stepMultiplier > 0 || baseCount > 0)
                    selectCount.setText(String.valueOf(picker.getValue() * stepMultiplier + baseCount));
                else
                    selectCount.setText("免费");
                // With a contentId the total is reported as a reply cost, otherwise as a price.
                // listener must already have been set through setListener when a drag ends.
                if (StringUtils.isNotEmpty(contentId))
                    listener.setReplyCost(picker.getValue() * stepMultiplier + baseCount);
                else
                    listener.setPrice(picker.getValue() * stepMultiplier + baseCount);
            }
        });

        titleLayout.setBackgroundResource(R.color.transparent);
        titleBack.setBackgroundResource(R.drawable.back);
        titleText.setText(R.string.select_count_tile);
        titleRight.setVisibility(View.GONE);
        // The tips text depends on loveMode, which is why updateLoveMode runs before refreshViews.
        if (!loveMode) countTips.setText(R.string.select_count_tips);
        else
            countTips.setText(R.string.love_count_tips);
    }

    //为布局中的点击事件绑定本方法
    @OnClick({R.id.next_btn, R.id.title_back})
    protected void onClick(View v) {
        //获取布局中控件的ID号
        int id = v.getId();

        switch (id) {
            case R.id.title_back:
                // Back closes the whole host activity instead of returning to an earlier page.
                getActivity().finish();
                break;
            case R.id.next_btn:
                // With no receiver the host is asked to show the receiver page; with a receiver
                // the publish is submitted directly.
                if (!StringUtils.isNotEmpty(receiverId) || StringUtils.isEqual(receiverId, "-1"))
                    listener.showReceiverPage();
                else {
                    listener.submit();
                }
                break;
            default:
                break;
        }
    }

}
