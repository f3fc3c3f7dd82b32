package app.media.jobs;

import app.audio.storage.AudioFileReader;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.audio.model.AudioData;

public final class FolderScanTask implements Runnable {
    public final OutputFragment fragment;
    public final String folderPath;

    public FolderScanTask(OutputFragment outputFragment, String str) {
        this.fragment = outputFragment;
        this.folderPath = str;
    }

    @Override
    public final void run() {
        File file = new File(this.folderPath);
        ArrayList<AudioData> audios = new ArrayList<>();
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    AudioFileReader audioFileReader = AudioFileReader.INSTANCE;
                    Intrinsics.checkExpressionValueIsNotNull(file2, "it");
                    String absolutePath = file2.getAbsolutePath();
                    Intrinsics.checkExpressionValueIsNotNull(absolutePath, "it.absolutePath");
                    AudioData audioData = audioFileReader.read(absolutePath);
                    if (audioData != null) {
                        audios.add(audioData);
                    }
                }
            }
        }
        Collections.sort(audios);
        for (AudioData audioData : audios) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ScanResultPoster(audioData, this));
            }
        }
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ScanCompletePoster(this));
        }
    }
}
