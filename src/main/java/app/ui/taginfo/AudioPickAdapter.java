/*
 * Binds a list of audio rows and ad rows and tracks which files the user has picked. Rows whose
 * audio data id is "ads" get an ad layout and request a native ad; other rows show name, subtitle
 * and thumbnail and route taps to the pick logic and the click callbacks. Picks live in a map
 * keyed by file path, so the selection survives rebinding and view recycling, and each row's
 * checkbox is re-derived from that map on every bind. An optional limit caps how many paths can be
 * picked in multi-pick mode.
 */
package app.ui.taginfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.audio.core.ResourceIds;
import app.audio.item.AudioItem;
import app.audio.model.AudioData;
import app.audio.storage.AdLoader;
import app.audio.storage.AudioFileReader;
import app.audio.storage.Toaster;

import com.dravato.studio.audioeditor.MainApplication;
import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.custom_view.CornerImageView;
import com.google.android.ads.nativetemplates.TemplateView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adapter for displaying a list of audio items that can be selected (picked).
 * In multi-pick mode, users can select multiple audio files up to an
 * optional limit. Also handles ad item display in the list.
 *
 * @see ItemListAdapter
 */
public final class AudioPickAdapter extends ItemListAdapter<AudioItem> {

    /**
     * Maximum number of picks; any value of zero or below, including the default -1, disables the
     * cap.
     */
    private int limitItem;
    /**
     * Maps each path to itself; a path counts as picked when it has a non-null entry, so rows
     * sharing a path share one pick.
     */
    private final HashMap<String, String> pickedHashMap;
    /**
     * Defaults to true; when false, taps skip the pick logic and only reach onItemClick.
     */
    private boolean pickMulti;
    @Nullable
    private Function1<? super AudioData, Unit> onItemClick;
    @Nullable
    private Function2<? super View, ? super AudioData, Unit> onMenuClick;

    public AudioPickAdapter() {
        this.limitItem = -1;
        this.pickedHashMap = new HashMap<>();
        this.pickMulti = true;
    }

    /**
     * Adds the path if absent and removes it if present.
     */
    private final void togglePicked(AudioData audioData) {
        if (this.pickedHashMap.get(audioData.getPath()) == null) {
            this.pickedHashMap.put(audioData.getPath(), audioData.getPath());
        } else {
            this.pickedHashMap.remove(audioData.getPath());
        }
    }

    @Override
    public int getItemLayout(int position) {
        AudioItem audioItem = getItemList().get(position);
        // The "ads" id marks a placeholder row that shows an ad instead of an audio file.
        return ! Intrinsics.areEqual(audioItem.getAudioData().getId(), "ads") ? R.layout.item_audio : R.layout.item_small_ad_output;
    }

    public final void clearSelection() {
        this.pickedHashMap.clear();
        // A full refresh is needed because any visible row's checkbox may have been checked.
        this.notifyDataSetChanged();
    }

    public final int getLimitItem() {
        return limitItem;
    }

    public final int getPickedCount() {
        return pickedHashMap.size();
    }

    @Nullable
    public final Function1<AudioData, Unit> getOnItemClick() {
        return (Function1<AudioData, Unit>) onItemClick;
    }

    @NotNull
    public final ArrayList<String> getPickedKeys() {
        ArrayList<String> list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = pickedHashMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            list.add(entry.getKey());
        }

        return list;
    }

    public final boolean isPickMulti() {
        return this.pickMulti;
    }

    @Override
    public void onBindViewHolder(@NotNull TagViewHolder holder, int position) {
        View view = holder.itemView;
        AudioItem audioItem = getItemList().get(position);
        if (!Intrinsics.areEqual(audioItem.getAudioData().getId(), "ads")) {
            TextView audioTitle = (TextView)view.findViewById(ResourceIds.ViewIds.audioTitle);
            audioTitle.setText(audioItem.getName());
            TextView audioSubTitle = (TextView)view.findViewById(ResourceIds.ViewIds.audioSubTitle);
            audioSubTitle.setText(audioItem.getSubTitle());
            AudioFileReader audioFileReader = AudioFileReader.INSTANCE;
            String path = audioItem.getPath();
            CornerImageView thumbImgView = (CornerImageView)view.findViewById(ResourceIds.ViewIds.audioThumbImageView);
            audioFileReader.loadThumbnail(path, thumbImgView, NoOpAction.INSTANCE);
            view.findViewById(ResourceIds.ViewIds.menuButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View menuButton) {
                    if (onMenuClick != null) {
                        onMenuClick.invoke(menuButton, audioItem.getAudioData());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (isPickMulti()) {
                        if (getLimitItem() > 0) {
                            // Refuse a new pick once the limit is reached; already picked items can still be toggled off
                            if (pickedHashMap.get(audioItem.getPath()) == null && pickedHashMap.size() + 1 > getLimitItem()) {
                                Toaster toaster = Toaster.INSTANCE;
                                String message = MainApplication.Companion.getContext().getString(R.string.you_con_select_at_most_2_files);
                                toaster.show(message);
                            } else {
                                togglePicked(audioItem.getAudioData());
                                // Rebinds only this row so its checkbox reflects the new state.
                                AudioPickAdapter.this.notifyItemChanged(position);
                            }
                        } else {
                            togglePicked(audioItem.getAudioData());
                            notifyItemChanged(position);
                        }
                    }

                    // Runs after the pick logic even when a pick was refused, and in single-pick
                    // mode as well.
                    Function1<AudioData, Unit> listener = getOnItemClick();
                    if (listener != null) {
                        listener.invoke(audioItem.getAudioData());
                    }

                }
            });
            if (pickMulti) {
                if (pickMulti) {
                    CheckBox checkBox = (CheckBox) view.findViewById(ResourceIds.ViewIds.checkBoxView);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    CheckBox checkBox = (CheckBox)view.findViewById(ResourceIds.ViewIds.checkBoxView);
                    checkBox.setVisibility(View.GONE);
                }

                // Set on every bind because recycled views keep the previous row's checked state.
                CheckBox checkBox = (CheckBox)view.findViewById(ResourceIds.ViewIds.checkBoxView);
                checkBox.setChecked(this.pickedHashMap.get(audioItem.getPath()) != null);
            }
        } else {
            TemplateView adInTemplate = (TemplateView)view.findViewById(ResourceIds.ViewIds.smallNativeAdInOutput);
            // The ad load is requested only while the template's layout height is zero, with an
            // ExpandAdAction built on this row's view as the callback.
            if (adInTemplate.getLayoutParams().height == 0) {
                AdLoader.INSTANCE.loadAd(view.getContext(), (TemplateView)view.findViewById(ResourceIds.ViewIds.smallNativeAdInOutput), new ExpandAdAction(view));
            }
        }
    }

    /**
     * Does not drop existing picks or rebind rows, so a lower limit only affects later taps.
     */
    public final void setLimitItem(int value) {
        this.limitItem = value;
    }

    public final void setOnItemClick(@Nullable Function1<? super AudioData, Unit> value) {
        this.onItemClick = value;
    }

    public final void setOnMenuClick(@Nullable Function2<? super View, ? super AudioData, Unit> value) {
        this.onMenuClick = value;
    }

    /** Removes the row of the file at that path. */
    public final void removeByPath(@NotNull String path) {
        // Only the first row whose path equals the argument is removed, after which the loop
        // stops; no match leaves the list unchanged, and the picked map is not touched.
        for (int index = 0; index < getItemList().size(); index++) {
            if (getItemList().get(index).getPath().equals(path)) {
                getItemList().remove(index);
                notifyItemRemoved(index);
                return;
            }
        }
    }

    /**
     * Takes effect on later binds and taps; existing picks are kept and no rows are rebound.
     */
    public final void setPickMulti(boolean value) {
        this.pickMulti = value;
    }
}
