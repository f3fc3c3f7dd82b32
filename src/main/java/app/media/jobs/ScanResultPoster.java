package app.media.jobs;

import app.audio.storage.AppLogger;

import app.audio.model.AudioData;
import app.audio.item.AudioItem;

public final class ScanResultPoster implements Runnable {
    public final AudioData audioData;
    public final FolderScanTask task;

    public ScanResultPoster(AudioData audioData, FolderScanTask folderScanTask) {
        this.audioData = audioData;
        this.task = folderScanTask;
    }

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("out audio = " + this.audioData.getName());
        OutputFragment.getAudioAdapter(this.task.fragment).addItem(new AudioItem(this.audioData));
        // After the second audio item, insert the "ads" placeholder item
        if (OutputFragment.getAudioAdapter(this.task.fragment).getItemCount() == 2) {
            OutputFragment.getAudioAdapter(this.task.fragment).addItem(new AudioItem(new AudioData("ads", null, null, null, 0L, null, 62, null)));
        }
    }
}
