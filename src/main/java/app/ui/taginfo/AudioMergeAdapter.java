/*
 * Binds audio rows for a merge list and keeps the list order in step with drag-and-drop moves.
 * Each bound row shows the item's subtitle and path, loads its thumbnail, and starts a drag
 * through the stored ItemTouchHelper when its drag handle is touched. moveItem swaps neighbouring
 * entries in the shared item list so the moved entry lands at the target index, then tells the
 * adapter about the move. The helper must be set before handles can start drags; until then, or
 * after it is set to null, touches on the handle are consumed without effect.
 */
package app.ui.taginfo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.audio.core.ResourceIds;
import app.audio.item.AudioItem;
import app.audio.storage.AudioFileReader;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.custom_view.CornerImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;

/**
 * Adapter for managing a list of audio items in a merger view.
 * Supports drag-and-drop reordering via ItemTouchHelper so that users
 * can arrange the audio files in the order they want.
 *
 * @see ItemListAdapter
 */
public final class AudioMergeAdapter extends ItemListAdapter<AudioItem> {

    /**
     * Callback shape for reporting that an entry moved from one adapter position to another.
     */
    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    /**
     * Read on every touch of a drag handle, so replacing it takes effect without rebinding any
     * row.
     */
    @Nullable
    private ItemTouchHelper itemTouchHelper;

    @Nullable
    public final ItemTouchHelper getItemTouchHelper() {
        return this.itemTouchHelper;
    }

    @Override
    public void onBindViewHolder(@NotNull TagViewHolder holder, int position) {
        AudioItem item = getItemList().get(position);
        View view = holder.itemView;

        TextView titleView = view.findViewById(ResourceIds.ViewIds.audioTitle);
        titleView.setText(item.getSubTitle());

        TextView subTitleView = view.findViewById(ResourceIds.ViewIds.audioSubTitle);
        subTitleView.setText(item.getPath());

        AudioFileReader audioHelper = AudioFileReader.INSTANCE;
        String path = item.getPath();
        CornerImageView thumbView = view.findViewById(ResourceIds.ViewIds.audioThumbInItemAudioInMerger);

        // Kotlin default-argument bridge: mask 4 leaves the third parameter at its default value
        AudioFileReader.loadThumbnail$default(audioHelper, path, thumbView, null, 4, null);

        AppCompatImageView dragIndicator = view.findViewById(ResourceIds.ViewIds.dragHandle);
        // Any touch event on the handle starts a drag for this row's holder, and returning true
        // consumes the event.
        dragIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                ItemTouchHelper helper = getItemTouchHelper();
                if (helper != null) {
                    helper.startDrag(holder);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemLayout(int position) {
        // Every position uses the same row layout.
        return R.layout.item_audio_in_merger;
    }

    public final void moveItem(int fromPosition, int toPosition) {
        // Shifts the entry one step at a time with adjacent swaps; for 1 to 4 the swaps are (1,2),
        // (2,3), (3,4), moving the item to index 4 and sliding the entries at indexes 2 to 4 down
        // by one.
        if (fromPosition < toPosition) {
            int i = fromPosition;
            while (i < toPosition) {
                Collections.swap(getItemList(), i, i + 1);
                i++;
            }
        } else if (fromPosition >= toPosition + 1) {
            int i = fromPosition;
            while (true) {
                Collections.swap(getItemList(), i, i - 1);
                if (i == toPosition + 1) {
                    break;
                } else {
                    i--;
                }
            }
        }

        // Runs even when both positions are equal, in which case no swap happened.
        notifyItemMoved(fromPosition, toPosition);
    }

    public final void setItemTouchHelper(@NotNull ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Unlike setItemTouchHelper, accepts null, which stops handles from starting drags.
     */
    public final void setNullableItemTouchHelper(@Nullable ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }
}
