/*
 * Inflates the shared record row at screen width and fills it from one exchange record: date and
 * time are split out of one string, pearls show as a deduction and shells as a gain. The row's
 * status field is hidden.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POExchangeRecord;

import unnamed.DeviceUtil;

/**
 * Row view for one pearl-to-shell exchange, in the same record row as TopUpItem.
 */
public class ExchangeRecordItem extends LinearLayout {
    private TextView date;
    private TextView time;
    private TextView pearls;
    private TextView shells;

    public ExchangeRecordItem(Context context) {
        super(context);
        // The layout's ids take other roles here: the amount field shows pearls and the giving
        // field shows shells.
        LayoutInflater.from(context).inflate(R.layout.top_up_item, this);
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        date = (TextView) findViewById(R.id.top_up_date);
        time = (TextView) findViewById(R.id.top_up_time);
        pearls = (TextView) findViewById(R.id.top_up_mony);
        shells = (TextView) findViewById(R.id.top_up_giving);
        findViewById(R.id.top_up_state).setVisibility(View.GONE);
    }

    public void setData(POExchangeRecord record) {
        // getDate() needs at least 11 characters; the first ten go to the date field, everything
        // from index 11 goes to the time field, and the character at index 10 is skipped.
        date.setText(record.getDate().substring(0, 10));
        time.setText(record.getDate().substring(11));
        // Counts are formatted as integers with a sign in front, so 5 pearls shows as -5 followed
        // by the pearl label.
        pearls.setText(String.format("-%d珍珠", record.getZhenzhu()));
        shells.setText(String.format("+%d贝壳", record.getBeke()));
    }
}
