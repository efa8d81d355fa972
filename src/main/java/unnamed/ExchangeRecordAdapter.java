/*
 * RecyclerView adapter that builds an ExchangeRecordItem view for each row and fills it with the
 * POExchangeRecord at that position. Both overrides delegate to the public helpers, and binding
 * casts the holder and the item, so every item in the list must be a POExchangeRecord.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POExchangeRecord;
import tv.privonex.meet.widget.ExchangeRecordItem;

public class ExchangeRecordAdapter extends BaseListAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createItemView(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public ItemViewHolder createItemView(ViewGroup viewGroup) {
        ExchangeRecordItem itemView = new ExchangeRecordItem(viewGroup.getContext());
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, int i) {
        POExchangeRecord record = (POExchangeRecord) getItem(i);
        ((ExchangeRecordItem) holder.itemView).setData(record);
    }
}
