/*
 * Checks the screen that lists videos and extracts the audio from one of them. launch writes three
 * videos and an mp3 with TestMedia.tone and registers with Robolectric's media extractor the
 * tracks each video should report. It then opens the screen, waits for four list items and lays
 * the RecyclerView out by hand so its rows exist as children. rows maps each row's title to its
 * view. The tests tap rows and check the process screen's output, or the toast and the absence of
 * any started activity.
 */
package com.dravato.studio.audioeditor.ui.video_to_audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.storage.AudioPaths;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivityTest {
    /**
     * Each registered video track uses this 64×64 format, the size of the ffmpeg test pattern.
     */
    private static final MediaFormat VIDEO = MediaFormat.createVideoFormat("video/mp4v-es", 64, 64);

    private static void video(String folder, String name, MediaFormat... tracks) {
        // A second input supplies the test picture. With one track, which is video only, "-an"
        // writes no audio stream; otherwise "-shortest" keeps the file at the shorter stream's
        // length.
        File file = TestMedia.tone(new File(Environment.getExternalStoragePublicDirectory(folder), name), 2, 440,
                "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=2", "-c:v", "mpeg4", tracks.length == 1 ? "-an" : "-shortest");
        for (MediaFormat track : tracks) {
            // Robolectric's extractor reports the tracks added here for that path. film.mkv gets
            // none, since it is called with no formats.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), track, new byte[0]);
        }
    }

    private RecyclerView list;

    private Activity launch() throws Exception {
        video(Environment.DIRECTORY_MOVIES, "clip.mp4", VIDEO, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
        // silent.mp4 sits in a Camera subfolder of DCIM and carries only a video track.
        video(Environment.DIRECTORY_DCIM, "Camera/silent.mp4", VIDEO);
        video(Environment.DIRECTORY_DOWNLOADS, "film.mkv");
        // The mp3 sits beside film.mkv, but the list test expects it not to appear among the rows.
        TestMedia.tone(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "song.mp3"), 1, 440);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoToAudioActivity.Launcher.start(host);
        Activity activity = Robolectric.buildActivity(VideoToAudioActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.rvVideos);
        // The test expects four items even though rows finds only three titled rows; the item
        // without an audioTitle view is skipped there.
        TestMedia.waitFor("the videos listed", () -> list.getAdapter().getItemCount() == 4);
        // 1000 and 2000 are passed as raw measure specs, and their mode bits are zero, so both are
        // unspecified. The layout call then places the rows as children.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    private Map<String, View> rows() {
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.audioTitle);
            // Rows without an audioTitle view are left out of the map.
            if (title != null) {
                rows.put(title.getText().toString(), list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void writesTheAudioOfATappedMp4() throws Exception {
        Activity activity = launch();
        rows().get("clip.mp4").performClick();
        ProcessAudioActivity process = Robolectric.buildActivity(ProcessAudioActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestMedia.waitFor("the audio written", () -> process.findViewById(R.id.processProgressBar).getVisibility() == View.GONE);
        // The first line of the status must be the success string and the second the output path.
        String[] status = ((TextView) process.findViewById(R.id.processStatusLabel)).getText().toString().split("\n");
        assertEquals(process.getString(R.string.successful), status[0]);
        File out = new File(status[1]);
        assertEquals(new File(AudioPaths.instance.getOutVideoToAudioFolderPath()), out.getParentFile());
        // The output is named from "audio_" plus the video's base name and ends in .m4a, in the
        // video-to-audio folder.
        assertTrue(out.getName(), out.getName().startsWith("audio_clip") && out.getName().endsWith(".m4a"));
        // The clip was written two seconds long, and its audio should keep that length.
        assertEquals(2, TestMedia.seconds(out), 0.1);
    }

    @Test
    public void listsOnlyVideosAndRefusesAnMkvAndAnMp4WithoutAudio() throws Exception {
        Activity activity = launch();
        // The LinkedHashMap keeps the rows' on-screen order: silent.mp4, film.mkv, clip.mp4.
        assertArrayEquals(new String[] {"silent.mp4", "film.mkv", "clip.mp4"}, rows().keySet().toArray());
        rows().get("film.mkv").performClick();
        assertEquals(activity.getString(R.string.only_support_mp4_file) + "\n" + activity.getString(R.string.we_will_update_soon),
                ShadowToast.getTextOfLatestToast());
        rows().get("silent.mp4").performClick();
        assertEquals(activity.getString(R.string.this_file_does_not_contain_audio), ShadowToast.getTextOfLatestToast());
        // Neither refused tap may start the process screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
