/*
 * RecyclerView adapter that builds a FocusOnListitem view for each row and fills it with the
 * POFocusOn at that position. Both overrides delegate to the public helpers, and binding casts
 * holder and item, so every item in the list must be a POFocusOn.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.privonex.meet.po.POFocusOn;
import tv.privonex.meet.widget.FocusOnListitem;

public class FocusOnAdapter extends BaseListAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createItemView(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public ItemViewHolder createItemView(ViewGroup viewGroup) {
        FocusOnListitem view = new FocusOnListitem(viewGroup.getContext());
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, int i) {
        POFocusOn focusOn = (POFocusOn) getItem(i);
        ((FocusOnListitem) holder.itemView).setData(focusOn);
    }
}
