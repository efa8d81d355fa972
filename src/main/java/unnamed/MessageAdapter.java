/*
 * RecyclerView adapter whose rows are MessageItem views. onCreateViewHolder builds each one
 * through createMessageHolder, and onBindViewHolder casts the item at the position to POMessage
 * and passes it to setData. Every list item must be a POMessage, and every holder an
 * ItemViewHolder wrapping a MessageItem, or the casts throw.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.widget.MessageItem;

/**
 * 消息列表Adapter.
 */
public class MessageAdapter extends BaseListAdapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createMessageHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createMessageHolder(ViewGroup parent) {
        MessageItem item = new MessageItem(parent.getContext());
        return new ItemViewHolder(item);
    }

    public void bindMessage(ItemViewHolder holder, int position) {
        POMessage po = (POMessage) getItem(position);
        MessageItem item = (MessageItem) holder.itemView;
        item.setData(po);
    }
}
