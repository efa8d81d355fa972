/*
 * Reports taps and long taps on RecyclerView rows together with the row's adapter position.
 * Registered as a child attach listener, it installs click handlers on each row as the row is
 * attached. Those handlers read the listener fields at tap time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports clicks and long clicks on the rows of a RecyclerView with the row's adapter position.
 */
public class ItemClickHelper implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemClickListener longClickListener;

    public ItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering in the constructor means rows attached from then on get handlers; rows
        // already attached are not revisited.
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A row re-attached after recycling gets fresh handlers, replacing any click listener set
        // on it elsewhere.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time, so it follows adapter changes. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    clickListener.onItemClick(v, recyclerView.getChildAdapterPosition(v));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) {
                    // Returning false leaves the long press unconsumed when no long-click listener
                    // is set.
                    return false;
                }
                longClickListener.onItemClick(v, recyclerView.getChildAdapterPosition(v));
                return true;
            }
        });
    }
}
