/*
 * RecyclerView adapter that builds a TopUpItem view for each row and fills it with the POTopUp at
 * that position. Both overrides delegate to the public helpers, and binding casts holder and item,
 * so every item in the list must be a POTopUp.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POTopUp;
import tv.privonex.meet.widget.TopUpItem;

public class TopUpAdapter extends BaseListAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createItemView(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public ItemViewHolder createItemView(ViewGroup viewGroup) {
        TopUpItem itemView = new TopUpItem(viewGroup.getContext());
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, int i) {
        POTopUp record = (POTopUp) getItem(i);
        ((TopUpItem) holder.itemView).setData(record);
    }
}
