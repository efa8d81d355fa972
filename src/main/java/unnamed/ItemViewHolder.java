package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder whose itemView is the whole row view.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to ViewHolder; it exists because ViewHolder is abstract.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
