/*
 * Holds a list of items of type T for a RecyclerView and tells the adapter about changes.
 * Subclasses pick a layout resource for each position, and that resource id doubles as the view
 * type, which onCreateViewHolder inflates into a TagViewHolder. addItemSilently skips
 * notification, so the caller must notify later. getItems and getItemList return the live list
 * itself.
 */
package app.ui.taginfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<TagViewHolder> {

    @NotNull
    private final ArrayList<T> mItemList = new ArrayList<>();

    public final void addItem(T item) {
        this.mItemList.add(item);
        // Notifies the new last position: after an add that brings the size to 3, position 2 is
        // reported.
        notifyItemInserted(this.mItemList.size() - 1);
    }

    /**
     * The RecyclerView does not show this item until some notify call is made.
     */
    public final void addItemSilently(T item) {
        this.mItemList.add(item);
    }

    public final void clearItems() {
        this.mItemList.clear();
        notifyDataSetChanged();
    }

    @NotNull
    public final ArrayList<T> getItems() {
        return this.mItemList;
    }

    @NotNull
    public final ArrayList<T> getItemList() {
        return this.mItemList;
    }

    @Override
    @NotNull
    public TagViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is the layout id from getItemLayout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(position);
    }

    public abstract int getItemLayout(int position);

    /**
     * Copies the argument's elements into the adapter's own list and redraws everything.
     */
    public void setItems(@NotNull ArrayList<T> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.mItemList.clear();
        this.mItemList.addAll(arrayList);
        notifyDataSetChanged();
    }
}
