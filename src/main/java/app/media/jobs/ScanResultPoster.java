package app.media.jobs;

import app.audio.storage.AppLogger;

import kotlin.Metadata;

import app.audio.model.AudioData;
import app.audio.item.AudioItem;

@Metadata(bv = {1, 0, 3},
        d1 = {"\0\b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0010\u0004\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002\u00a8\u0006\u0003"},
        d2 = {"Lf/g2;", "run", "()V", "com/example/audioeditor/ui/out_folder/OutputFragment$getAllAudioFromFolder$1$2$1", "<anonymous>"}, k = 3, mv = {1, 1, 15})
public final class ScanResultPoster implements Runnable {
    public final AudioData audioData;
    public final FolderScanTask task;

    public ScanResultPoster(AudioData audioData, FolderScanTask folderScanTask) {
        this.audioData = audioData;
        this.task = folderScanTask;
    }

    @Override
    public final void run() {
        AppLogger instance = AppLogger.INSTANCE;
        instance.log("out audio = " + this.audioData.getName());
        OutputFragment.getAudioAdapter(this.task.fragment).addItem(new AudioItem(this.audioData));
        // After the second audio item, insert the "ads" placeholder item
        if (OutputFragment.getAudioAdapter(this.task.fragment).getItemCount() == 2) {
            OutputFragment.getAudioAdapter(this.task.fragment).addItem(new AudioItem(new AudioData("ads", null, null, null, 0L, null, 62, null)));
        }
    }
}
