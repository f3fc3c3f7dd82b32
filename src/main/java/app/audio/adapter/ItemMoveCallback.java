/*
 * Turns vertical drags in a RecyclerView into move events for an AudioMergeAdapter listener.
 * ItemTouchHelper calls it, and the listener is left to reorder the data.
 */
package app.audio.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.taginfo.AudioMergeAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * Drags rows up and down and hands each move to the listener. Rows start drags from their own
 * handle, so long-press dragging stays off.
 */
public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final AudioMergeAdapter.OnItemMoveListener listener;

    public ItemMoveCallback(@NotNull AudioMergeAdapter.OnItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Up and down are the only drag directions, and the swipe flags are 0, so onSwiped never gets
     * called.
     */
    @Override
    public int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder,
            @NotNull RecyclerView.ViewHolder target) {
        // Hands the from and to adapter positions to the listener. Returning true tells the helper
        // the move happened.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
