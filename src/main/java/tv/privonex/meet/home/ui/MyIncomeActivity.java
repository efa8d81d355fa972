package tv.privonex.meet.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.BenefitsForActivity;
import tv.privonex.meet.personal.ui.MyFortunellaVenosaActivity;

public class MyIncomeActivity extends BaseFragmentActivity {

    @BindView(R.id.myincome_zhenzhunum)
    TextView myincomeZhenzhunum;
    @BindView(R.id.myincome_incomenum)
    TextView myincomeIncomenum;
    @BindView(R.id.myincome_beke)
    TextView myincomeBeke;
    @BindView(R.id.myincome_income)
    TextView myincomeIncome;
    @BindView(R.id.myincome_earnings_lin)
    LinearLayout myincomeEarningsLin;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyIncomeActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.myincome_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ButterKnife.bind(this);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setTitle(getString(R.string.earnings));
        headerView.setLeftButton(R.drawable.nav_back);
    }

    @OnClick({R.id.myincome_beke, R.id.myincome_income})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myincome_beke:
                startActivity(MyFortunellaVenosaActivity.newIntent(this));
                break;
            case R.id.myincome_income:
                startActivity(BenefitsForActivity.newIntent(this));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myincomeZhenzhunum.setText(String.valueOf(POMember.getInstance().getZhenzhuNum()));
        myincomeIncomenum.setText(String.format("%.2f", POMember.getInstance().getZhenzhuNum() * 0.008));
    }
}
