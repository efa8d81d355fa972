/*
 * Lets the user pick a reply price on a circular seek bar in steps of 10, shows it, and submits it
 * as reply_price through UpdateUserInfoPresenter. The starting price comes from newInstance's
 * arguments and is read by setupViews after the view is created. The seek bar listener then keeps
 * the label and replyPrice in step. On a good result the member's reply money is updated and the
 * host activity finishes; otherwise the returned message is shown.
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

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;
import tv.privonex.meet.widget.HoloCircleSeekBar;

import unnamed.UpdateUserInfoPresenter;
import unnamed.DebugLog;
import unnamed.ResultCallback;
import unnamed.ToastUtils;

public class ReplySelectCountFragment extends BaseFragment implements ResultCallback {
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

    /**
     * 回复价格的递增步长
     */
    int countStep = 10;

    /**
     * 所选的回复价格
     */
    int replyPrice;

    /**
     * 初始回复价格
     */
    private int initialCount;
    /**
     * Created in onViewCreated; onClick submits through it, so the view must exist before a
     * submit.
     */
    UpdateUserInfoPresenter presenter;

    /**
     * The initial price is kept in the arguments, so a recreated fragment shows it again.
     */
    public static ReplySelectCountFragment newInstance(int initialCount) {
        ReplySelectCountFragment fragment = new ReplySelectCountFragment();
        Bundle args = new Bundle();
        args.putInt("initial_count", initialCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_count_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new UpdateUserInfoPresenter(this);
        setupViews();
    }

    private void setupViews() {
        // getArguments() is null unless the fragment came from newInstance, so this line depends
        // on that factory.
        initialCount = getArguments().getInt("initial_count");
        // Until the bar is moved, next keeps the current price.
        replyPrice = initialCount;
        // Integer division: an initial 35 sets the bar to 3, which reads as 30, while the label
        // and replyPrice keep 35.
        countSelector.setValue(initialCount / countStep);
        nextStep.setText(getString(R.string.modify_the));
        // A zero price shows the free label instead of 0.
        if (initialCount > 0) {
            selectCount.setText(String.valueOf(initialCount));
        } else {
            selectCount.setText("免费");
        }
        countSelector.setOnSeekBarChangeListener(new HoloCircleSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(HoloCircleSeekBar seekBar) {
                DebugLog.logError("SelectCountFragment onStartTrackingTouch",
                        String.valueOf(seekBar.getValue() * countStep));
            }

            @Override
            public void onStopTrackingTouch(HoloCircleSeekBar seekBar) {
                DebugLog.logError("SelectCountFragment onStopTrackingTouch",
                        String.valueOf(seekBar.getValue() * countStep));
                // Zero is shown as the free label only when the initial price was also zero; with
                // a nonzero initial price, dragging to 0 shows 0.
                if (seekBar.getValue() * countStep > 0 || initialCount > 0) {
                    selectCount.setText(String.valueOf(seekBar.getValue()
                            * countStep));
                } else {
                    selectCount.setText("免费");
                }
                // The price is only saved on touch stop. If the bar is never touched, the
                // initial price is submitted.
                replyPrice = seekBar.getValue() * countStep;
            }

            @Override
            public void onProgressChanged(HoloCircleSeekBar seekBar, int pos, boolean fromUser) {
                // The same label rule as on touch stop is applied live while dragging, but
                // replyPrice is left alone here.
                if (pos > 0 || initialCount > 0) {
                    selectCount.setText(String.valueOf(countStep
                            * pos));
                } else {
                    selectCount.setText("免费");
                }
            }
        });

        titleLayout.setBackgroundResource(R.color.transparent);
        titleBack.setBackgroundResource(R.drawable.back);
        titleText.setText(R.string.select_count_tile);
        titleRight.setVisibility(View.GONE);
        countTips.setText(R.string.reply_count_tips);
    }

    @OnClick({R.id.title_back, R.id.next_btn})
    protected void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.title_back:
                getActivity().finish();
                break;
            case R.id.next_btn:
                Map<String, String> params = new HashMap<>();
                params.put("reply_price", String.valueOf(replyPrice));
                presenter.submit(params);
                break;

        }
    }

    @Override
    public void onResult(boolean isOk, String result) {
        if (isOk) {
            ToastUtils.showToast("修改完成");
            // The locally chosen replyPrice, not the server's result text, is stored on the
            // member.
            POMember.replyMoney(replyPrice);
            getActivity().finish();
        } else {
            ToastUtils.showToast(result);
        }
    }


}
