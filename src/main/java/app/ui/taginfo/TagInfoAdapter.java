/*
 * Shows editable tag items, one row per item with a title label and an edit field, and writes each
 * edit back into the TagItem bound to that field. findNameByKey scans the list for an item whose
 * key id matches and returns its value. Every position uses the same row layout.
 */
package app.ui.taginfo;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.audio.core.ResourceIds.ViewIds;
import app.ui.extensions.UiExtensionsKt;
import app.audio.item.TagItem;

import com.dravato.studio.audioeditor.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TagInfoAdapter extends ItemListAdapter<TagItem> {
    @NotNull
    public final String findNameByKey(int key) {
        int size = getItemList().size();
        // Linear scan: the first item whose key id equals key wins.
        for (int index = 0; index < size; index++) {
            Object obj = getItemList().get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "mItemList[index]");
            TagItem tagItem = (TagItem) obj;
            if (tagItem.getKey().getId() == key) {
                return tagItem.getValue();
            }
        }
        // An empty string, not null, means no item has that key.
        return "";
    }

    @Override
    public int getItemLayout(int position) {
        // A single layout for every position gives this adapter a single view type.
        return R.layout.item_audio_tag_info;
    }

    @Override
    public void onBindViewHolder(@NotNull TagViewHolder tagViewHolder, int position) {
        Intrinsics.checkNotNullParameter(tagViewHolder, "holder");
        View view = tagViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object obj = getItemList().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[position]");
        TagItem tagItem = (TagItem) obj;
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(ViewIds.subTitleTagLabel);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "view.subTitleTagLabel");
        appCompatTextView.setText(tagItem.getTitle());
        EditText editText = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
        Intrinsics.checkNotNullExpressionValue(editText, "view.titleTagLabel");
        // The hint shows the title whenever the value is empty.
        editText.setHint(tagItem.getTitle());
        // The field's tag points at the item now bound. The listener reads this tag instead of
        // capturing tagItem, so after the view is recycled, edits go to the newly bound item.
        editText.setTag(tagItem);
        ((AppCompatEditText) view.findViewById(ViewIds.titleTagLabel)).setText(tagItem.getValue());
        AppCompatEditText editText2 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
        Intrinsics.checkNotNullExpressionValue(editText2, "view.titleTagLabel");
        // Store every edit back into the bound item
        UiExtensionsKt.onTextChange(editText2, text -> {
            ((TagItem) editText2.getTag()).setValue(text);
            return Unit.INSTANCE;
        });
        // Numeric tags get a number keypad, and the return skips the text branch.
        if (tagItem.isNumeric()) {
            EditText editText3 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
            Intrinsics.checkNotNullExpressionValue(editText3, "view.titleTagLabel");
            editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
        EditText editText4 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
        Intrinsics.checkNotNullExpressionValue(editText4, "view.titleTagLabel");
        // Needed because a recycled row may still have number input from a numeric item bound
        // earlier.
        editText4.setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
