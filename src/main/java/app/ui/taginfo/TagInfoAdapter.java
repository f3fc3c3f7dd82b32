package app.ui.taginfo;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.audio.editor.core.ResourceIds.ViewIds;
import app.ui.extensions.UiExtensionsKt;
import app.audio.item.TagItem;

import com.dravato.studio.audioeditor.R;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0017\u0010\u0005\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0015\u0010\u000e\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\u0003\u00a2\u0006\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"La/a/a/a/d/d;", "La/a/a/a/d/e;", "La/a/a/a/m/d;", "", "position", "d", "(I)I", "La/a/a/a/d/f;", "holder", "Lf/g2;", "j", "(La/a/a/a/d/f;I)V", "key", "", "i", "(I)Ljava/lang/String;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 1, 15})
public final class TagInfoAdapter extends ItemListAdapter<TagItem> {
    @NotNull
    public final String findNameByKey(int key) {
        int size = getItemList().size();
        for (int index = 0; index < size; index++) {
            Object obj = getItemList().get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "mItemList[index]");
            TagItem tagItem = (TagItem) obj;
            if (tagItem.getKey().getId() == key) {
                return tagItem.getValue();
            }
        }
        return "";
    }

    @Override
    public int getItemLayout(int position) {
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
        editText.setHint(tagItem.getTitle());
        ((AppCompatEditText) view.findViewById(ViewIds.titleTagLabel)).setText(tagItem.getValue());
        EditText editText2 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
        Intrinsics.checkNotNullExpressionValue(editText2, "view.titleTagLabel");
        // Store every edit back into the bound item
        UiExtensionsKt.onTextChange(editText2, text -> {
            tagItem.setValue(text);
            return Unit.INSTANCE;
        });
        if (tagItem.isNumeric()) {
            EditText editText3 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
            Intrinsics.checkNotNullExpressionValue(editText3, "view.titleTagLabel");
            editText3.setInputType(2);
            return;
        }
        EditText editText4 = (AppCompatEditText) view.findViewById(ViewIds.titleTagLabel);
        Intrinsics.checkNotNullExpressionValue(editText4, "view.titleTagLabel");
        editText4.setInputType(1);
    }
}
