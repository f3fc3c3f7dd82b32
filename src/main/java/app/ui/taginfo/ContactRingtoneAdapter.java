/*
 * Binds ContactRingtoneItem rows into item_contact_ringtone layouts. It fills three labels per row
 * and forwards row taps to an optional click callback.
 */
package app.ui.taginfo;

import android.view.View;
import android.widget.TextView;

import app.audio.core.ResourceIds;
import app.audio.item.ContactRingtoneItem;

import com.dravato.studio.audioeditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapter for the phone's contacts, each with the name of its current ringtone.
 *
 * @see ItemListAdapter
 */
public final class ContactRingtoneAdapter extends ItemListAdapter<ContactRingtoneItem> {
    /**
     * Read when a row is tapped rather than when it is bound, so setting it later still reaches
     * rows already shown. Null means taps do nothing.
     */
    @Nullable
    private Function1<? super ContactRingtoneItem, Unit> onItemClick;

    @Override
    public int getItemLayout(int position) {
        // The same layout is used for every position.
        return R.layout.item_contact_ringtone;
    }

    @Override
    public void onBindViewHolder(@NotNull TagViewHolder holder, int position) {
        View view = holder.itemView;
        // Looked up from the adapter's list at bind time. The click listener captures this item,
        // so a recycled row is given a new listener on each bind.
        ContactRingtoneItem item = getItemList().get(position);
        ((TextView) view.findViewById(ResourceIds.ViewIds.contactNameLabel)).setText(item.getDisplayName());
        ((TextView) view.findViewById(ResourceIds.ViewIds.contactPhoneLabel)).setText(item.getPhoneNumber());
        ((TextView) view.findViewById(ResourceIds.ViewIds.contactRingtoneLabel)).setText(item.getRingtoneName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
            }
        });
    }

    public final void setOnItemClick(@Nullable Function1<? super ContactRingtoneItem, Unit> value) {
        this.onItemClick = value;
    }
}
