/*
 * Shows the member's zhenzhu balance and one row per configured exchange option, and lets the user
 * trade zhenzhu for beke. onCreate builds the rows from the POConfig exchange list, and each row
 * is enabled only when the POMember singleton holds at least that row's zhenzhu cost. Tapping an
 * enabled row opens a confirm dialog whose confirm button asks BekeInfoPresenter to exchange. When
 * the presenter reports back through onBekeLoaded, the new balances are stored in POMember and the
 * rows are rebuilt.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POBeke;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.widget.MyFortunellaVenosaItem;

import unnamed.BekeCallback;
import unnamed.BekeInfoPresenter;
import unnamed.CustomDialog;
import unnamed.ToastUtils;

public class MyFortunellaVenosaActivity extends BaseFragmentActivity implements BekeCallback {

	@BindView(R.id.myfortunellavenosa_money)
	TextView myfortunellavenosaMoney;
	@BindView(R.id.myfortunellavenosa_lin)
	LinearLayout myfortunellavenosaLin;

	BekeInfoPresenter exchangePresenter;

	public static Intent newIntent(Context context) {
		return new Intent(context, MyFortunellaVenosaActivity.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.myfortunellavenosa_activity;
	}

	@Override
	protected void initHeader() {
		super.initHeader();
		headerView.setLeftButton(R.drawable.nav_back);
		headerView.setTitle(getString(R.string.myfortunellavenosa));
		headerView.setRightButton(getString(R.string.for_record), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ExchangeRecordActivity.newIntent(MyFortunellaVenosaActivity.this));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		// Binding must come before refreshItems, which writes into myfortunellavenosaLin.
		ButterKnife.bind(this);
		exchangePresenter = new BekeInfoPresenter(this);
		refreshItems();
	}

	@Override
	protected void onResume() {
		// Re-reads the balance from the POMember singleton each time the screen returns, so a
		// change made elsewhere shows here; the rows themselves are rebuilt only by refreshItems.
		myfortunellavenosaMoney.setText(POMember.getInstance().getZhenzhuNum() + "");
		super.onResume();
	}

	public void refreshItems() {

		// Clearing first lets refreshItems run again after an exchange without duplicating rows.
		myfortunellavenosaLin.removeAllViews();

		for (int i = 0; i < POConfig.getInstance().getExchangeConfig().size(); i++) {
			MyFortunellaVenosaItem itemPay = new MyFortunellaVenosaItem(this);
			itemPay.addGrayLine(myfortunellavenosaLin);
			itemPay.setGold(String.format("%d贝壳", POConfig.getInstance().getExchangeConfig().get(i).getBeke()));
			// A row the member cannot afford gets the grey style and no click listener. For
			// example, a balance of 50 against a cost of 100 leaves that row inert, while a cost
			// of exactly 50 is enabled.
			if (POMember.getInstance().getZhenzhuNum() < POConfig.getInstance().getExchangeConfig().get(i).getZhenzhu()) {
				itemPay.setDouText(String.format("%d珍珠", POConfig.getInstance().getExchangeConfig().get(i).getZhenzhu()))
						.setBackgroundResource(R.drawable.textview_grey);
			} else {
				TextView text = itemPay.setDouText(String.format("%d珍珠", POConfig.getInstance().getExchangeConfig().get(i).getZhenzhu()));
				text.setOnClickListener(new ExchangeConfirmListener(POConfig.getInstance().getExchangeConfig().get(i)));
				text.setBackgroundResource(R.drawable.textview_black);
			}
			itemPay.setIcon(R.drawable.shell);
			myfortunellavenosaLin.addView(itemPay);
		}

		// One more separator closes the list after the last row; with an empty config the loop
		// adds nothing and only this separator call remains.
		new MyFortunellaVenosaItem(this).addGrayLine(myfortunellavenosaLin);

	}

	@Override
	public void onBekeLoaded(POBeke member) {
		myfortunellavenosaMoney.setText(member.getZhenzhu() + "");
		// POMember is updated before refreshItems because refreshItems compares each cost against
		// POMember's zhenzhu count, not against this POBeke.
		POMember.getInstance().setBeikeNum(member.getBeike());
		POMember.getInstance().setZhenzhuNum(member.getZhenzhu());
		ToastUtils.showToast("兑换成功");
		refreshItems();
	}

	class ExchangeConfirmListener implements View.OnClickListener {

		/**
		 * The config entry for the row this listener was attached to; its exchange id is what the
		 * confirm button sends.
		 */
		POConfig.ExchangeConfigBean config;

		public ExchangeConfirmListener(POConfig.ExchangeConfigBean config) {
			this.config = config;
		}

		@Override
		public void onClick(View view) {
			new CustomDialog.Builder(MyFortunellaVenosaActivity.this)
					.setTitle("是否兑换")
					.setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							exchangePresenter.exchange(config.getExchangeId());
						}
					})
					.create().show();
		}
	}

}
