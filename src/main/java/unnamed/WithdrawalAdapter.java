/*
 * Shows the entries held by BaseListAdapter as RecyclerView rows. Each row is a WithdrawalItem
 * view that renders the POWithdrawal it is given.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POWithdrawal;
import tv.privonex.meet.widget.WithdrawalItem;

public class WithdrawalAdapter extends BaseListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createHolder(ViewGroup parent) {
        WithdrawalItem item = new WithdrawalItem(parent.getContext());
        return new ItemViewHolder(item);
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // The casts require every item to be a POWithdrawal and every holder to come from
        // createHolder; anything else throws ClassCastException.
        POWithdrawal item = (POWithdrawal) getItem(position);
        WithdrawalItem cell = (WithdrawalItem) holder.itemView;
        cell.setData(item);
    }
}
