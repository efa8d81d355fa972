/*
 * One row of top-up history: it inflates top_up_item into itself, binds the five text views, and
 * fills them from a POTopUp. Every constructor goes through init, so the views are bound before
 * setData runs.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POTopUp;

import unnamed.DeviceUtil;
import unnamed.ResourceUtil;

public class TopUpItem extends LinearLayout{

    Context context;
    @BindView(R.id.top_up_date)
    TextView topUpDate;
    @BindView(R.id.top_up_time)
    TextView topUpTime;
    @BindView(R.id.top_up_mony)
    TextView topUpMony;
    @BindView(R.id.top_up_giving)
    TextView topUpGiving;
    @BindView(R.id.top_up_state)
    TextView topUpState;

    public TopUpItem(Context context) {
        super(context);
        init(context);
    }

    public TopUpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopUpItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout has to be inflated before binding so that the ids can be found.
     */
    public void init(Context context) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.top_up_item, this);
        // The row spans the screen width, and its height follows the inflated content.
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

    }
    public void setData(POTopUp topup){
        // The date string is split at fixed positions: characters 0 to 9 are the date, and from
        // index 11 to the end is the time, skipping index 10. A value shaped like yyyy-MM-dd
        // HH:mm:ss splits into yyyy-MM-dd and HH:mm:ss.
        topUpDate.setText(topup.getDate().substring(0,10));
        topUpTime.setText(topup.getDate().substring(11,topup.getDate().length()));
        // %d needs an integer value from getNumber.
        topUpMony.setText(String.format("%d个贝壳",topup.getNumber()));
        topUpGiving.setText(topup.getMoney()+"元");
        // Only status "1" counts as paid, shown as 已支付 in the success colour. Any other value
        // shows 未支付 in the failure colour.
        if (topup.getStatus().equals("1")){
            topUpState.setTextColor(ResourceUtil.getColor(context,R.color.success));
            topUpState.setText("已支付");
        }else {
            topUpState.setTextColor(ResourceUtil.getColor(context,R.color.failure));
            topUpState.setText("未支付");
        }
    }
}
