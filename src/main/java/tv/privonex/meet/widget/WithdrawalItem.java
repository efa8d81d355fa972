/*
 * Inflates the shared record row at screen width and fills it from one withdrawal: date and time
 * are split from one string, the amount gets a yuan suffix, and a coloured status follows. Status
 * "1" shows as arrived in the success colour; any other status shows as processing in the failure
 * colour.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POWithdrawal;

import unnamed.DeviceUtil;
import unnamed.ResourceUtil;

/**
 * Row view for one withdrawal, in the same record row as TopUpItem.
 */
public class WithdrawalItem extends LinearLayout {
    private TextView date;
    private TextView time;
    private TextView money;
    private TextView state;

    public WithdrawalItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.top_up_item, this);
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        date = (TextView) findViewById(R.id.top_up_date);
        time = (TextView) findViewById(R.id.top_up_time);
        money = (TextView) findViewById(R.id.top_up_mony);
        state = (TextView) findViewById(R.id.top_up_state);
    }

    public void setData(POWithdrawal withdrawal) {
        // getDate() must have at least 11 characters; the first ten go to the date and the rest
        // after index 10 go to the time.
        date.setText(withdrawal.getDate().substring(0, 10));
        time.setText(withdrawal.getDate().substring(11));
        money.setText(withdrawal.getMoney() + "元");
        // Calling equals on the literal makes a null status count as not done instead of throwing.
        boolean done = "1".equals(withdrawal.getStatus());
        state.setTextColor(ResourceUtil.getColor(getContext(), done ? R.color.success : R.color.failure));
        state.setText(done ? "已到账" : "处理中");
    }
}
