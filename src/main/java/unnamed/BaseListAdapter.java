package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items with one row type; subclasses create the row in onCreateViewHolder(parent).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> items = new ArrayList<>();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return (T) items.get(position);
    }

    public void setItem(int position, Object item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Replaces all items. */
    public void setData(List<?> list) {
        items.clear();
        addData(list);
    }

    /** Appends a page of items. */
    public void addData(List<?> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Click wiring for a plain RecyclerView showing this adapter. */
    public void setOnItemClickListener(RecyclerView recyclerView, ItemClickHelper.OnItemClickListener listener) {
        new ItemClickHelper(recyclerView).setOnItemClickListener(listener);
    }
}
