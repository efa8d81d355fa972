/*
 * Shows the member's shell balance and lets them pick a preset recharge row or type an amount,
 * then starts a payment and shows its result. onCreate binds the views, builds the rows from
 * POConfig through refreshPayItems and hooks amountWatcher to the amount field. Row taps and typed
 * amounts both feed selectedConfig, which onClick reads to call PayPresenter.pay2 behind a loading
 * overlay. Results arrive through the CheckOrderCallback methods or bus events 11 to 13, and a
 * success updates the balance, the member record, statistics and the form.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POLaunch;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POCheckOrderReuslt;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.po.eventbus.EBORefreshBeike;
import tv.privonex.meet.widget.MyFortunellaVenosaItem;

import unnamed.CheckOrderCallback;
import unnamed.DebugLog;
import unnamed.EventBusProvider;
import unnamed.EventBusRegistrar;
import unnamed.PayPresenter;
import unnamed.ToastUtils;

/**
 * 我的贝壳
 */

public class MyCoinsActivity extends BaseFragmentActivity implements View.OnClickListener, CheckOrderCallback {

    /**
     * The bound view fields stay package-visible because the generated binder in this package
     * assigns and clears them directly.
     */
    @BindView(R.id.mycoins_money) TextView mycoinsMoney;
    @BindView(R.id.mycoins_lin) LinearLayout mycoinsLin;
    @BindView(R.id.mycoins_wechat) TextView systemWechat;
    @BindView(R.id.mycoins_pay) TextView mycoinsPay;
    @BindView(R.id.mycoins_num_text) TextView mycoinsNumText;
    @BindView(R.id.mycoins_money_text) EditText mycoinsMoneyText;
    @BindView(R.id.mycoins_scroll) ScrollView mycoinsScroll;
    @BindView(R.id.loading_layout) LinearLayout loadingLayout;
    @BindView(R.id.wait_image) ImageView loadingImage;


    /**
     * Rows of the current pay configuration, fetched again from POConfig on each refreshPayItems;
     * null leaves the row list empty.
     */
    List<POConfig.PayConfigBean> payConfigs;

    /**
     * The amount a pay button will charge: either a config row picked by tap or a bean built from
     * the typed amount; null means nothing is chosen and blocks payment.
     */
    POConfig.PayConfigBean selectedConfig;
    private AnimationDrawable loadingAnimation;
    private PayPresenter payPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCoinsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mycoins_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.mycoins));
        headerView.setRightButton(getString(R.string.prepaid_phone_records), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MoneyRecordActivity.newIntent(MyCoinsActivity.this));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so bus events reach onEventMainThread; onDestroy undoes
        // it.
        EventBusRegistrar.register(this);
        setStatusBar();
        payPresenter = new PayPresenter(this, this);
        // Binding must come before the first use of any @BindView field below.
        ButterKnife.bind(this);

        mycoinsMoney.setText(String.valueOf(POMember.getInstance().getBeikeNum()));

        systemWechat.setText(getString(R.string.wechat_pay));
        mycoinsPay.setText(getString(R.string.ali_pay));
        systemWechat.setOnClickListener(this);
        mycoinsPay.setOnClickListener(this);
        IWXAPI api = MeetApplication.getInstance().getWxApi();
        // WeChat pay needs the app installed and a minimal supported API level
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345) {
            systemWechat.setVisibility(View.VISIBLE);
        } else {
            systemWechat.setVisibility(View.GONE);
        }
        // The second pay button is hidden unconditionally, so from this screen only the WeChat
        // button, when shown, can start a payment.
        mycoinsPay.setVisibility(View.GONE);

        // -1 matches no row, so the list is drawn with nothing highlighted.
        refreshPayItems(-1);
        new MyFortunellaVenosaItem(this).addGrayLine(mycoinsLin);

        mycoinsMoneyText.addTextChangedListener(amountWatcher);
        requestRechargeInit();
    }


    /**
     * One is built per row by refreshPayItems; a tap redraws the list with this row highlighted,
     * which also makes its config the selection.
     */
    public class PayItemListener implements View.OnClickListener {

        POConfig.PayConfigBean config;
        int index;

        public PayItemListener(int index) {
            this.config = payConfigs.get(index);
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            refreshPayItems(index);
            // Clearing the amount field fires amountWatcher with empty text, which resets the
            // shown count to 0 and leaves the row's selection in place.
            mycoinsNumText.setText("");
            mycoinsMoneyText.setText("");
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-blank amount replaces any row selection: the rows are redrawn unhighlighted
            // and a new bean charges the typed amount, counting 50 shells per unit, so typing 12
            // shows 600.
            if (s.toString().trim().length() > 0) {
                refreshPayItems(-1);
                int payMoney = Integer.parseInt(s.toString());
                selectedConfig = new POConfig.PayConfigBean();
                selectedConfig.setMoneyNum(payMoney);
                selectedConfig.setChargeCount(payMoney);
                mycoinsNumText.setText(String.valueOf(payMoney * 50));
            } else {
                mycoinsNumText.setText(String.valueOf(0));
                // A deleted amount is no longer the selection; a tapped row stays selected.
                if (payConfigs == null || !payConfigs.contains(selectedConfig)) {
                    selectedConfig = null;
                }
            }
        }
    };

    /**
     * Rebuilds every row from scratch: old views are removed, the config list is fetched again,
     * and each row gets its shell count, price, icon and click listener. Only the row at
     * selectedIndex is highlighted and stored as selectedConfig; any other value, such as -1,
     * leaves selectedConfig as it was.
     */
    public void refreshPayItems(int selectedIndex) {
        mycoinsLin.removeAllViews();
        payConfigs = POConfig.getInstance().getPayConfig();
        if (payConfigs != null) {
            for (int i = 0; i < payConfigs.size(); i++) {
                MyFortunellaVenosaItem myFortunellaVenosaItem = new MyFortunellaVenosaItem(this);
                myFortunellaVenosaItem.addGrayLine(mycoinsLin);
                myFortunellaVenosaItem.setGold("" + payConfigs.get(i).getBeke());
                // The price is the charge count after an escaped currency sign; for example, 30
                // gives that sign followed by 30.
                myFortunellaVenosaItem.setDouText(String.format("\uffe5%d", payConfigs.get(i).getChargeCount()));
                myFortunellaVenosaItem.setIcon(R.drawable.shell);
                myFortunellaVenosaItem.setOnClickListener(new PayItemListener(i));
                if (i == selectedIndex) {
                    selectedConfig = payConfigs.get(i);
                    myFortunellaVenosaItem.setLv();
                }
                mycoinsLin.addView(myFortunellaVenosaItem);
            }
        }
    }

    /**
     * Both buttons share one check: a missing selection or a zero charge, as when 0 is typed, only
     * shows a toast. Otherwise the overlay is shown before pay2, whose first argument is 0 for the
     * hidden button and 1 for WeChat, followed by the selection's id and charge count.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mycoins_pay:
                if (selectedConfig == null || selectedConfig.getChargeCount() == 0) {
                    ToastUtils.showToast("请输入支付金额");
                } else {
                    showLoading();
                    payPresenter.pay2(0, selectedConfig.getId(), selectedConfig.getChargeCount());
                }

                break;
            case R.id.mycoins_wechat:
                if (selectedConfig == null || selectedConfig.getChargeCount() == 0) {
                    ToastUtils.showToast("请输入支付金额");
                } else {
                    showLoading();
                    payPresenter.pay2(1, selectedConfig.getId(), selectedConfig.getChargeCount());
                }
                break;
        }
    }


    /**
     * The wait image's drawable is cast to AnimationDrawable and kept so hideLoading can stop the
     * same animation.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
    }

    private void hideLoading() {
        // The null check covers results that arrive before showLoading has ever run, such as a
        // cancel event handled through onCheckFailure.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void onCheckSuccess(POCheckOrderReuslt checkOrderReuslt) {
        DebugLog.logError("paytrace", "wxPaySuccess");
        hideLoading();
        mycoinsMoney.setText(String.valueOf((int) checkOrderReuslt.getBeike()));
        POMember.updateBeike((int) checkOrderReuslt.getBeike());
        POMember.updateZhenzhu((int) checkOrderReuslt.getZhenzhu());
        EBORefreshBeike.sendRefreshBeikeEvent();
        reportRechargeResult("1", String.valueOf(checkOrderReuslt.getPayMoney()));
        mycoinsNumText.setText("");
        mycoinsMoneyText.setText("");
        mycoinsScroll.scrollTo(0, 0);
    }

    @Override
    public void onCheckFailure(String errorMsg) {
        DebugLog.logError("paytrace", "wxPayFailed");
        hideLoading();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onOrderSuccess(POCheckOrderReuslt checkOrderReuslt) {
        DebugLog.logError("paytrace", "aliPaySuccess");
        hideLoading();
        mycoinsMoney.setText(String.valueOf((int) checkOrderReuslt.getBeike()));
        POMember.updateBeike((int) checkOrderReuslt.getBeike());
        POMember.updateZhenzhu((int) checkOrderReuslt.getZhenzhu());
        EBORefreshBeike.sendRefreshBeikeEvent();
        reportRechargeResult("0", String.valueOf(checkOrderReuslt.getPayMoney()));
        mycoinsNumText.setText("");
        mycoinsMoneyText.setText("");
        mycoinsScroll.scrollTo(0, 0);
    }


    @Override
    public void onOrderFailure(String errorMsg) {
        DebugLog.logError("paytrace", "aliPayFailed");
        hideLoading();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus event) {
        switch (event.getId()) {
            case 11:
            case 12:
                payPresenter.checkOrder();
                break;
            case 13:// 取消支付
                onCheckFailure("取消支付");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusProvider.getInstance().unregister(this);
    }

    private void requestRechargeInit() {
        Map<String, String> params = new HashMap<>();
        params.put(POLaunch.M_event, "recharge_init_event");
        // Pre-increment bumps the shared POLaunch.actionNum before reading it, so with a counter
        // of 4 this event is sent with 5 and the next report gets 6.
        params.put(POLaunch.M_tn, String.valueOf(++POLaunch.actionNum));
        params.put(POLaunch.M_pname, "user_beke");
        statisticsTracker.report(params);
    }

    /**
     * Uses the same event fields as requestRechargeInit, plus the pay type string and the amount
     * paid from the order result.
     */
    private void reportRechargeResult(String payType, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put(POLaunch.M_event, "recharge_result_event");
        params.put(POLaunch.M_tn, String.valueOf(++POLaunch.actionNum));
        params.put(POLaunch.M_pname, "user_beke");
        params.put(POLaunch.M_payType, payType);
        params.put(POLaunch.M_amount, amount);
        statisticsTracker.report(params);
    }

}
