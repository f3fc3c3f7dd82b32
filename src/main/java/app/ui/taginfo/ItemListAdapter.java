package app.ui.taginfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0014\b&\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u00020\u00030\u0002B\u0007\u00a2\u0006\u0004\b\"\u0010\u0017J\u001f\u0010\b\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\n\u0010\u000bJ'\u0010\u0010\u001a\u00020\u000f2\u0016\u0010\u000e\u001a\u0012\u0012\u0004\u0012\u00028\u00000\fj\b\u0012\u0004\u0012\u00028\0`\rH\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0015\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0012\u001a\u00028\0\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0015\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0012\u001a\u00028\0\u00a2\u0006\u0004\b\u0015\u0010\u0014J\r\u0010\u0016\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u0017\u0010\u0019\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0017\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u0006H&\u00a2\u0006\u0004\b\u001b\u0010\u001aR,\u0010\u001f\u001a\u0012\u0012\u0004\u0012\u00028\u00000\fj\b\u0012\u0004\u0012\u00028\0`\r8\u0004@\u0004X\u0084\u0004\u00a2\u0006\f\n\u0004\b\u0013\u0010\u001c\u001a\u0004\b\u001d\u0010\u001eR#\u0010!\u001a\u0012\u0012\u0004\u0012\u00028\u00000\fj\b\u0012\u0004\u0012\u00028\0`\r8F@\u0006\u00a2\u0006\u0006\u001a\u0004\b \u0010\u001e\u00a8\u0006#", d2 = {"La/a/a/a/d/e;", "T", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "La/a/a/a/d/f;", "Landroid/view/ViewGroup;", "parent", "", "viewType", "g", "(Landroid/view/ViewGroup;I)La/a/a/a/d/f;", "getItemCount", "()I", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "arrayList", "Lf/g2;", "h", "(Ljava/util/ArrayList;)V", "item", "a", "(Ljava/lang/Object;)V", "b", "c", "()V", "position", "getItemViewType", "(I)I", "d", "Ljava/util/ArrayList;", "f", "()Ljava/util/ArrayList;", "mItemList", "e", "itemList", "<init>", "app_release"}, k = 1, mv = {1, 1, 15})
public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<TagViewHolder> {

    @NotNull
    private final ArrayList<T> mItemList = new ArrayList<>();

    public final void addItem(T item) {
        this.mItemList.add(item);
        notifyItemInserted(this.mItemList.size() - 1);
    }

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

    public void setItems(@NotNull ArrayList<T> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.mItemList.clear();
        this.mItemList.addAll(arrayList);
        notifyDataSetChanged();
    }
}
