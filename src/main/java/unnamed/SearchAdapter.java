/*
 * RecyclerView adapter whose rows are Searchitem views, each built with the follow listener and
 * type given to the constructor. Binding casts the item to POSearch and passes it to the row
 * together with its position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POSearch;
import tv.privonex.meet.widget.Searchitem;

public class SearchAdapter extends BaseListAdapter {

    FollowClickListener listener;
    int type;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createSearchHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearch((ItemViewHolder) holder, position);
    }

    public SearchAdapter(FollowClickListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    public ItemViewHolder createSearchHolder(ViewGroup parent) {
        Searchitem item = new Searchitem(parent.getContext(), listener,type);
        return new ItemViewHolder(item);
    }

    public void bindSearch(ItemViewHolder holder, int position) {
        POSearch po = (POSearch) getItem(position);
        Searchitem item = (Searchitem) holder.itemView;
        item.setData(po,position);
        // Only in MODE_DEFAULT does the row also get setDataRecommended after setData.
        if(type == Searchitem.MODE_DEFAULT) {
            item.setDataRecommended();
        }
    }
}
