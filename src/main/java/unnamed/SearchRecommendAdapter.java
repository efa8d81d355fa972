/*
 * RecyclerView adapter for recommended users: each row's Searchitem receives its POSearch and list
 * position through setData. Items must be POSearch and holders ItemViewHolders around a
 * Searchitem, or the casts in bindRecommend throw.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POSearch;
import tv.privonex.meet.widget.Searchitem;

/**
 * Every row is a Searchitem fixed in MODE_RECOMMENDED, sharing the given follow listener.
 */
public class SearchRecommendAdapter extends BaseListAdapter {

    FollowClickListener listener;

      @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createRecommendHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecommend((ItemViewHolder) holder, position);
    }

    public SearchRecommendAdapter(FollowClickListener listener) {
        this.listener = listener;
    }

    public ItemViewHolder createRecommendHolder(ViewGroup parent) {
        Searchitem item = new Searchitem(parent.getContext(), listener,Searchitem.MODE_RECOMMENDED );
        return new ItemViewHolder(item);
    }

    public void bindRecommend(ItemViewHolder holder, int position) {
        POSearch po = (POSearch) getItem(position);
        Searchitem item = (Searchitem) holder.itemView;
        // Unlike SearchAdapter in MODE_DEFAULT, this adapter never calls setDataRecommended.
        item.setData(po,position);
    }
}
