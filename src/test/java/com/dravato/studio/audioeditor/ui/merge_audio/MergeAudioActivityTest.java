/*
 * Tests merging with real files. launch reads each file into AudioData and opens
 * MergeAudioActivity through its Companion.start intent. pressMerge builds ProcessAudioActivity
 * from the intent the merge button fires and idles the main looper until its progress bar is GONE,
 * the sign that ffmpeg has finished. On success the status label holds the success text, a newline
 * and the output path. One test drags the second row to the top and then checks, by decoding
 * loudness at set times, that the output plays the two tones in the new order. The other deletes
 * an input before merging and expects only the error text.
 */
package com.dravato.studio.audioeditor.ui.merge_audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.model.AudioData;
import app.audio.storage.AudioFileReader;
import app.audio.storage.AudioPaths;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MergeAudioActivityTest {

    private final File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

    /**
     * Each file is read into AudioData here, so a file deleted later still reaches the merge as an
     * input.
     */
    private MergeAudioActivity launch(File... files) {
        ArrayList<AudioData> inputs = new ArrayList<>();
        for (File file : files) {
            inputs.add(AudioFileReader.INSTANCE.read(file.getPath()));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MergeAudioActivity.Companion.start(host, inputs);
        MergeAudioActivity merge = Robolectric.buildActivity(MergeAudioActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = merge.findViewById(R.id.audioListViewInMerger);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return merge;
    }

    private static ProcessAudioActivity pressMerge(MergeAudioActivity merge) throws Exception {
        merge.findViewById(R.id.mergeAudioButton).performClick();
        ProcessAudioActivity process = Robolectric.buildActivity(ProcessAudioActivity.class, shadowOf(merge).getNextStartedActivity()).setup().get();
        TestMedia.waitFor("ffmpeg", () -> process.findViewById(R.id.processProgressBar).getVisibility() == View.GONE);
        return process;
    }

    @Test
    public void mergesTheAudiosInTheDraggedOrder() throws Exception {
        // quiet is a 1 s mp3 with a 16x16 red PNG cover as an attached picture, silenced by
        // volume=0. The cover should make its row show a picture instead of ic_audio_thumb.
        File quiet = TestMedia.tone(new File(music, "quiet one.mp3"), 1, 440, "-f", "lavfi", "-i", "color=red:s=16x16:d=0.1",
                "-map", "0", "-map", "1", "-c:v", "png", "-disposition:v", "attached_pic", "-af", "volume=0");
        // loud is 2 s at 880 Hz, 48 kHz stereo in m4a, so the merge must join inputs whose format
        // and container differ.
        File loud = TestMedia.tone(new File(music, "loud.m4a"), 2, 880, "-ar", "48000", "-ac", "2");
        MergeAudioActivity merge = launch(quiet, loud);
        RecyclerView list = merge.findViewById(R.id.audioListViewInMerger);
        ImageView cover = list.getChildAt(0).findViewById(R.id.audioThumbInItemAudioInMerger);
        // A drawable created from any resource other than the placeholder means the row shows the
        // file's cover.
        assertNotEquals("the cover shown", R.drawable.ic_audio_thumb, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // After the drag the list is laid out again, so row 0 must hold loud, whose subtitle is
        // its path.
        drag(list.getChildAt(1), list);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(loud.getPath(), ((TextView) list.getChildAt(0).findViewById(R.id.audioSubTitle)).getText().toString());
        ProcessAudioActivity process = pressMerge(merge);
        String[] status = ((TextView) process.findViewById(R.id.processStatusLabel)).getText().toString().split("\n");
        assertEquals(process.getString(R.string.successful), status[0]);
        File out = new File(status[1]);
        assertEquals(new File(AudioPaths.instance.getOutMergerFolderPath()), out.getParentFile());
        // 2 s of loud plus 1 s of quiet gives 3 s, allowed off by 0.15 s.
        assertEquals(3, TestMedia.seconds(out), 0.15);
        // 0.2 to 1.7 s lies inside loud (0 to 2 s), so samples exceed 1000; 2.2 to 2.8 s lies
        // inside the silenced quiet (2 to 3 s), so they stay under 100 on the 16-bit scale.
        assertTrue("loud first", peak(out, 0.2, 1.5) > 1000);
        assertTrue("quiet last", peak(out, 2.2, 0.6) < 100);
    }

    @Test
    public void showsTheErrorWhenAnAudioIsGoneBeforeTheMerge() throws Exception {
        File gone = TestMedia.tone(new File(music, "gone.mp3"), 1, 440);
        MergeAudioActivity merge = launch(TestMedia.tone(new File(music, "kept.mp3"), 1, 660), gone);
        // The file is deleted after it was read into AudioData but before the merge, so the status
        // is expected to be exactly the error text, with no path line.
        gone.delete();
        ProcessAudioActivity process = pressMerge(merge);
        assertEquals(process.getString(R.string.error), ((TextView) process.findViewById(R.id.processStatusLabel)).getText().toString());
    }

    /** Presses the row's drag handle and moves it up past the row above, as a finger would. */
    private static void drag(View row, RecyclerView list) {
        View handle = row.findViewById(R.id.dragHandle);
        // The handle's centre in list coordinates: the row's offset in the list plus the handle's
        // offset in the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // Upward by one row height plus 10 px, which carries the row past the one above it.
        float dy = -(row.getHeight() + 10);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four MOVE events 10 ms apart, each a quarter of dy, then UP at 50 ms, so the list sees a
        // gradual drag instead of a jump.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the drag left queued on the main looper before the list is read.
        ShadowLooper.idleMainLooper();
    }

    /** The highest sample of that stretch of the file, decoded to 16-bit mono. */
    private static int peak(File file, double from, double length) throws Exception {
        // -ss before -i seeks the input. stdin comes from /dev/null so ffmpeg doesn't read the
        // test's input, and its stdout is raw 16-bit little-endian mono.
        Process decode = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + from, "-t", "" + length, "-i", file.getPath(),
                "-ac", "1", "-f", "s16le", "-").redirectInput(new File("/dev/null")).start();
        byte[] pcm = decode.getInputStream().readAllBytes();
        decode.waitFor();
        int peak = 0;
        // Little-endian pairs: the low byte is masked to unsigned and the high byte keeps its
        // sign. Bytes 0x00, 0x80 give -32768, and its absolute value as an int is 32768.
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak;
    }
}
