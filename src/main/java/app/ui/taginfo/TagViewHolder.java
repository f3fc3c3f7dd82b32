package app.ui.taginfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * The holder of one row of an ItemListAdapter.
 */
public final class TagViewHolder extends RecyclerView.ViewHolder {
    public TagViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
