package app.media.jobs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.ui.contact.ContactActivity;
import com.dravato.studio.audioeditor.ui.edit_audio_tag.EditAudioTagActivity;
import com.dravato.studio.audioeditor.ui.trim_audio.TrimAudioActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.audio.core.ResourceIds;
import app.ui.taginfo.AudioPickAdapter;
import app.event.DeleteRequest;
import app.event.DialogManager;
import app.audio.item.AudioItem;
import app.media.BaseFragment;
import app.audio.model.AudioData;
import app.media.task.TaskType;
import app.audio.storage.AppLogger;
import app.audio.storage.AudioPaths;
import app.audio.storage.Toaster;

final public class OutputFragment extends BaseFragment {

    private final AudioPickAdapter audioAdapter;

    @NotNull
    private final TaskType kind;
    private HashMap viewCache;

    public OutputFragment(@NotNull TaskType outputKind) {
        super();
        Intrinsics.checkParameterIsNotNull(outputKind, "kind");
        this.kind = outputKind;
        this.audioAdapter = new AudioPickAdapter();
    }

    public static final AudioPickAdapter getAudioAdapter(OutputFragment fragment) {
        return fragment.audioAdapter;
    }

    public static final void accessShowPopupMenu(OutputFragment fragment, View view, AudioData audioData) {
        fragment.showPopupMenu(view, audioData);
    }

    private final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        outputStream.close();
        inputStream.close();
    }

    private final void getAllAudioFromFolder(String folderPath) {
        this.audioAdapter.clearItems();
        new Thread(new FolderScanTask(this, folderPath)).start();
    }

    private final void loadMergeOutput() {
        String folderPath = AudioPaths.instance.getOutMergerFolderPath();
        getAllAudioFromFolder(folderPath);
        setFolderPathLabel(folderPath);
    }

    private final void loadTrimOutput() {
        String folderPath = AudioPaths.instance.getOutTrimFolderPath();
        getAllAudioFromFolder(folderPath);
        setFolderPathLabel(folderPath);
    }

    private final void loadVideoToAudioOutput() {
        String folderPath = AudioPaths.instance.getOutVideoToAudioFolderPath();
        getAllAudioFromFolder(folderPath);
        setFolderPathLabel(folderPath);
    }

    private final void loadConverterOutput() {
        String folderPath = AudioPaths.instance.getOutAudioConvertFolderPath();
        getAllAudioFromFolder(folderPath);
        setFolderPathLabel(folderPath);
    }

    private final void loadDownloadOutput() {
        String folderPath = AudioPaths.instance.getDownloadFolderPath();
        getAllAudioFromFolder(folderPath);
        setFolderPathLabel(folderPath);
    }

    private final void showPopupMenu(View view, final AudioData audioData) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.output_item_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@Nullable MenuItem item) {
                Integer itemId;
                if (item != null) {
                    itemId = item.getItemId();
                } else {
                    itemId = null;
                }
                if (itemId == null || itemId.intValue() != R.id.cutAudioMenuItem) {
                    if (itemId == null || itemId.intValue() != R.id.editTagMenuItem) {
                        if (itemId == null || itemId.intValue() != R.id.setRingtoneMenuItem) {
                            if (itemId == null || itemId.intValue() != R.id.setContactRingtoneMenuItem) {
                                if (itemId != null && itemId.intValue() == R.id.deleteMenuItem) {
                                    Context context = OutputFragment.this.getContext();
                                    String title;
                                    if (context == null || (title = context.getString(R.string.delete)) == null) {
                                        title = "";
                                    }
                                    String name = audioData.getName();
                                    // Runs once the user confirms the deletion
                                    final class DeleteAction extends Lambda implements Function0 {
                                        public final void onConfirmed() {
                                            new File(audioData.getPath()).delete();
                                            OutputFragment.getAudioAdapter(OutputFragment.this).removeByPath(audioData.getPath());
                                            OutputFragment.this.updateEmptyLabel();
                                        }

                                        @Override
                                        public Object invoke() {
                                            onConfirmed();
                                            return Unit.INSTANCE;
                                        }

                                        public DeleteAction() {
                                            super(0);
                                        }
                                    }
                                    DeleteAction deleteAction = new DeleteAction();
                                    DeleteRequest request = new DeleteRequest(title, name, deleteAction);
                                    DialogManager.INSTANCE.show(request);
                                }
                            } else {
                                FragmentActivity activity = OutputFragment.this.getActivity();
                                if (activity != null) {
                                    ContactActivity.Companion companion = ContactActivity.Companion;
                                    Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                                    companion.start(activity, audioData);
                                }
                            }
                        } else {
                            OutputFragment.this.setAsRingtone(RingtoneManager.TYPE_RINGTONE, audioData);
                        }
                    } else {
                        FragmentActivity activity = OutputFragment.this.getActivity();
                        if (activity != null) {
                            EditAudioTagActivity.Companion companion = EditAudioTagActivity.Companion;
                            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                            companion.start(activity, audioData);
                        }
                    }
                } else {
                    FragmentActivity activity = OutputFragment.this.getActivity();
                    if (activity != null) {
                        TrimAudioActivity.Companion companion = TrimAudioActivity.Companion;
                        Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                        companion.start(activity, audioData);
                    }
                }
                return true;
            }
        });
        menu.show();
    }

    private final void setFolderPathLabel(String folderPath) {
        TextView textView = (AppCompatTextView) findCachedView(ResourceIds.ViewIds.folderPathLabel);
        Intrinsics.checkExpressionValueIsNotNull(textView, "folderPathLabel");
        textView.setText(folderPath);
    }

    public final void updateEmptyLabel() {
        if (this.audioAdapter.getItemCount() <= 0) {
            TextView textView = (AppCompatTextView) findCachedView(ResourceIds.ViewIds.nothingInHereLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "nothingInHereLabel");
            textView.setVisibility(View.VISIBLE);
        } else if (this.audioAdapter.getItemCount() == 1) {
            // A single remaining item may be just the "ads" placeholder
            if (Intrinsics.areEqual(((AudioItem) this.audioAdapter.getItems().get(0)).getAudioData().getId(), "ads")) {
                TextView textView = (AppCompatTextView) findCachedView(ResourceIds.ViewIds.nothingInHereLabel);
                Intrinsics.checkExpressionValueIsNotNull(textView, "nothingInHereLabel");
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView textView = (AppCompatTextView) findCachedView(ResourceIds.ViewIds.nothingInHereLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "nothingInHereLabel");
            textView.setVisibility(View.GONE);
        }
    }

    @NotNull
    public final TaskType getKind() {
        return this.kind;
    }

    public final void setAsRingtone(int type, @NotNull AudioData audioData) {
        Intrinsics.checkParameterIsNotNull(audioData, "audioData");
        Context context = getContext();
        // Changing the default ringtone needs the write-settings permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    startActivity(intent);
                    return;
                }
                return;
            }
        }
        ContentValues contentValues = new ContentValues();
        String name = audioData.getName();
        contentValues.put("title", name);
        contentValues.put("_display_name", name);
        contentValues.put("mime_type", "audio/*");
        contentValues.put("_size", Long.valueOf(new File(audioData.getPath()).length()));
        contentValues.put("artist", audioData.getArtist());
        contentValues.put("is_notification", Boolean.TRUE);
        contentValues.put("is_ringtone", Boolean.TRUE);
        contentValues.put("is_music", Boolean.FALSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLogger.INSTANCE.log("is android Q");
            Context context3 = getContext();
            ContentResolver contentResolver = context3 != null ? context3.getContentResolver() : null;
            Uri insert = contentResolver != null ? contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues) : null;
            if (insert != null) {
                Context context4 = getContext();
                ContentResolver contentResolver2 = context4 != null ? context4.getContentResolver() : null;
                try (OutputStream openOutputStream = contentResolver2 != null ? contentResolver2.openOutputStream(insert) : null;
                     FileInputStream fileInputStream = new FileInputStream(new File(audioData.getPath()))) {
                    if (openOutputStream != null) {
                        copyStream(fileInputStream, openOutputStream);
                    }
                } catch (Exception unused) {
                    // A copy that fails leaves the ringtone as it was and reports the error.
                    insert = null;
                }
            }
            if (insert == null) {
                Toaster.INSTANCE.show(getString(R.string.error));
                return;
            }
            RingtoneManager.setActualDefaultRingtoneUri(getContext(), type, insert);
        } else {
            Uri parse = Uri.parse("content://media/external/audio/media/" + audioData.getId());
            Context context5 = getContext();
            ContentResolver contentResolver3 = context5 != null ? context5.getContentResolver() : null;
            if (contentResolver3 != null) {
                contentResolver3.update(parse, contentValues, null, null);
            }
            RingtoneManager.setActualDefaultRingtoneUri(getContext(), type, parse);
            AppLogger.INSTANCE.log("not is android Q");
        }
        Toaster toaster = Toaster.INSTANCE;
        Context context6 = getContext();
        String string = context6 != null ? context6.getString(R.string.successful) : null;
        if (string == null) {
            string = "";
        }
        toaster.show(string);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_output, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.ViewIds.audioRecyclerView);
        recyclerView.setAdapter(this.audioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        switch (this.kind) {
            case TRIM_AUDIO:
                loadTrimOutput();
                break;
            case MERGE_AUDIO:
                loadMergeOutput();
                break;
            case VIDEO_TO_AUDIO:
                loadVideoToAudioOutput();
                break;
            case CONVERTER:
                loadConverterOutput();
                break;
            case DOWNLOAD:
                loadDownloadOutput();
                break;
            default:
                break;
        }
        this.audioAdapter.setOnItemClick(PostAudioEventAction.INSTANCE);
        final class AudioMenuCallback extends Lambda implements Function2 {
            public final void onMenuClick(@NotNull View view, @NotNull AudioData audioData) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(audioData, "audioData");
                OutputFragment.accessShowPopupMenu(OutputFragment.this, view, audioData);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                onMenuClick((View) o, (AudioData) o1);
                return Unit.INSTANCE;
            }

            public AudioMenuCallback() {
                super(2);
            }
        }
        this.audioAdapter.setOnMenuClick(new AudioMenuCallback());
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
