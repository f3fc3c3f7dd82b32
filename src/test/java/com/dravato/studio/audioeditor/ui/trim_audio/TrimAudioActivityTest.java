/*
 * Drives the trim screen on a six-second tone. launch opens the screen for that file through a
 * host activity, pulls the ExoPlayer out of it by reflection, and waits until the cut view has a
 * selection and the player is ready. drag maps times to x positions on the cut view and sends a
 * down, a move and an up there. The tests check four things: the file written by the process
 * screen, how handles that meet are pulled apart, that playback stops at the selection end and
 * rewinds, and the fade-in volume ramp.
 */
package com.dravato.studio.audioeditor.ui.trim_audio;

import static com.dravato.studio.audioeditor.TestMedia.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.audio.storage.AudioFileReader;
import app.audio.storage.AudioPaths;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.custom_view.CutAudioView;
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrimAudioActivityTest {
    private TrimAudioActivity activity;
    private CutAudioView cut;
    private SimpleExoPlayer player;

    private void launch() throws Exception {
        // Silent for its first 1.4 s, then the tone.
        File mp3 = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "tone.mp3"), 6, 440,
                "-af", "volume=0:enable='lt(t,1.4)'");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrimAudioActivity.Companion.start(host, AudioFileReader.INSTANCE.read(mp3.getAbsolutePath()));
        activity = Robolectric.buildActivity(TrimAudioActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        cut = activity.findViewById(R.id.cutAudioView);
        // The activity's audioPlayer field holds an object whose own player field is the
        // SimpleExoPlayer; reading it lets the tests check playback state and volume directly.
        Field field = TrimAudioActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        Object impl = field.get(activity);
        Field exo = impl.getClass().getDeclaredField("player");
        exo.setAccessible(true);
        player = (SimpleExoPlayer) exo.get(impl);
        // A right edge above zero shows the cut view has set its selection from the file's length.
        TestMedia.waitFor("the selection laid out and the player ready",
                () -> cut.getRightMs() > 0 && player.getPlaybackState() == Player.STATE_READY);
    }

    /** A finger drags a handle from one time to another and lifts. */
    private void drag(long fromMs, long toMs) {
        // x = ms × width ÷ total; with a 1000 px view and 6000 ms in all, 1500 ms gives 250 px.
        float from = fromMs * cut.getWidth() / (float) cut.getTotalTimeMs();
        // The extra half millisecond puts the lift point inside toMs's millisecond rather than on
        // its lower edge.
        float to = (toMs + 0.5f) * cut.getWidth() / cut.getTotalTimeMs();
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and y = 10; only x differs between the touch and
        // the lift.
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void cutsTheSelectionWithFadesIntoTheCutterFolder() throws Exception {
        launch();
        // Moves the left handle from 0 to 1500 ms and then the right handle from the end to 4900
        // ms. The selection is 4900 - 1500 = 3400 ms, which the 3.4 s check below expects.
        drag(0, 1500);
        drag(cut.getTotalTimeMs(), 4900);
        activity.findViewById(R.id.fadeInButton).performClick();
        activity.findViewById(R.id.fadeOutButton).performClick();
        // Next opens the process screen, which is built from the intent recorded on this activity.
        activity.findViewById(R.id.nextButton).performClick();

        ProcessAudioActivity process = Robolectric.buildActivity(ProcessAudioActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView status = process.findViewById(R.id.processStatusLabel);
        String done = activity.getString(R.string.successful) + "\n";
        TestMedia.waitFor("the cut", () -> status.getText().toString().startsWith(done));
        File out = new File(status.getText().toString().substring(done.length()));
        // The cut must land directly in the trim output folder and, with a fade-out on, be an m4a.
        assertEquals(AudioPaths.instance.getOutTrimFolderPath(), out.getParent());
        assertTrue(out.getName().endsWith(".m4a"));
        double seconds = TestMedia.seconds(out);
        assertEquals(3.4, seconds, 0.1);
        // The tone at 1.5 s fades in from the first sample and fades out to the last: quiet, not silent.
        double start = TestMedia.peak(out, 0);
        double end = TestMedia.peak(out, seconds - 0.2);
        // Peaks between 0.002 and 0.02 near the start and about 0.2 s before the end show both
        // fades are in effect.
        assertTrue("start peak " + start, start > 0.002 && start < 0.02);
        assertTrue("end peak " + end, end > 0.002 && end < 0.02);
    }

    @Test
    public void metHandlesArePulledApartOnTheSideTouched() throws Exception {
        launch();
        // Both handles meet at 3000. A touch at 3001, just right of them, moves the right handle
        // to 4000. Once they meet at 3000 again, a touch at 2999 moves the left one to 1000 and
        // leaves the right one at 3000.
        drag(0, 3000);
        drag(cut.getTotalTimeMs(), 3000);
        drag(3001, 4000);
        assertEquals(4000, cut.getRightMs());
        drag(4000, 3000);
        drag(2999, 1000);
        assertEquals(1000, cut.getLeftMs());
        assertEquals(3000, cut.getRightMs());
    }

    @Test
    public void playbackStopsAndRewindsAtTheSelectionEnd() throws Exception {
        launch();
        // The selection becomes 0 to 2000 ms, so after 2500 ms of play the position must sit just
        // short of 2000.
        drag(cut.getTotalTimeMs(), 2000);
        play(2500);
        long stopped = cut.getCurrentPositionMs();
        assertTrue("stopped at " + stopped, stopped > 1800 && stopped < 2000);
        // Further play time leaves the position unchanged, which shows the player stopped rather
        // than ran past the end.
        play(500);
        assertEquals(stopped, cut.getCurrentPositionMs());
        activity.findViewById(R.id.playPauseButton).performClick();
        play(300);
        // Pressing play again starts near the selection start: below 500 ms after 300 ms of play.
        assertTrue("played again from " + cut.getCurrentPositionMs(), cut.getCurrentPositionMs() < 500);
    }

    @Test
    public void fadeInRampsTheVolumeOverTheFirstThreeSeconds() throws Exception {
        launch();
        activity.findViewById(R.id.fadeInButton).performClick();
        play(1500);
        long position = cut.getCurrentPositionMs();
        assertTrue(position > 1000);
        // The volume should be position ÷ 3000; at 1500 ms that is 0.5.
        assertEquals(position / 3000f, player.getVolume(), 0.01f);
        play(2000);
        // After 2000 ms more the position is past 3000 ms, so the volume is exactly 1.
        assertEquals(1f, player.getVolume(), 0f);
    }
}
