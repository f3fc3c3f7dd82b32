/*
 * Tests the two-track mixer on real tones: short.mp3 (2 s) and long.mp3 (4 s). launch reads both
 * into AudioData, opens the mixer through its Companion.start intent, and reaches the two
 * SimpleExoPlayer fields inside the activity's dualPlayer by reflection. It then waits until both
 * report STATE_READY. TestMedia.play moves time forward by idling the main looper and every live
 * "ExoPlayer:Playback" thread, so playback advances only while it runs. One test checks that both
 * tracks play in step, and that they stop at the shorter track's end in one mode but keep going in
 * the longest mode. The other checks the waveforms, the title and the volume bars.
 */
package com.dravato.studio.audioeditor.ui.mixer;

import static com.dravato.studio.audioeditor.TestMedia.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import app.audio.model.AudioData;
import app.audio.storage.AudioFileReader;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.custom_view.MixerAudioView;
import com.dravato.studio.audioeditor.custom_view.SeekBarWithText;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioMixerActivityTest {

    private AudioMixerActivity launch() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        ArrayList<AudioData> list = new ArrayList<>();
        list.add(AudioFileReader.INSTANCE.read(TestMedia.tone(new File(dir, "short.mp3"), 2, 660).getAbsolutePath()));
        list.add(AudioFileReader.INSTANCE.read(TestMedia.tone(new File(dir, "long.mp3"), 4, 440).getAbsolutePath()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AudioMixerActivity.Companion.start(host, list);
        AudioMixerActivity activity = Robolectric.buildActivity(AudioMixerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        SimpleExoPlayer one = player(activity, "mPlayerOne");
        SimpleExoPlayer two = player(activity, "mPlayerTwo");
        // Both players prepare on their own threads, so this idles the main looper until both are
        // ready or 30 s pass.
        TestMedia.waitFor("both players ready", () -> one.getPlaybackState() == Player.STATE_READY && two.getPlaybackState() == Player.STATE_READY);
        return activity;
    }

    /** "mPlayerOne" or "mPlayerTwo" of the mixer's DualAudioPlayer. */
    private static SimpleExoPlayer player(AudioMixerActivity activity, String name) throws Exception {
        // The field names "dualPlayer", "mPlayerOne" and "mPlayerTwo" are looked up by string;
        // renaming them breaks this lookup with NoSuchFieldException.
        Field dual = AudioMixerActivity.class.getDeclaredField("dualPlayer");
        dual.setAccessible(true);
        Object players = dual.get(activity);
        Field field = players.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (SimpleExoPlayer) field.get(players);
    }

    @Test
    public void playsBothTracksAndStopsAtTheShorterEndInShortestMode() throws Exception {
        AudioMixerActivity activity = launch();
        SimpleExoPlayer one = player(activity, "mPlayerOne");
        SimpleExoPlayer two = player(activity, "mPlayerTwo");
        activity.findViewById(R.id.playButton).performClick();
        // After 1 s of driven playback both players are playing, with positions within 100 ms of
        // each other.
        play(1000);
        assertTrue(one.getPlayWhenReady() && two.getPlayWhenReady());
        assertEquals(one.getCurrentPosition(), two.getCurrentPosition(), 100);
        // At 2.5 s in all, playback is past the 2 s track's end, and this mode is expected to have
        // stopped both players and rewound them to 0.
        play(1500);
        assertFalse(one.getPlayWhenReady() || two.getPlayWhenReady());
        assertEquals(0, one.getCurrentPosition());
        assertEquals(0, two.getCurrentPosition());

        activity.findViewById(R.id.longestButton).performClick();
        activity.findViewById(R.id.playButton).performClick();
        // In the longest mode, 2.5 s of playback leaves both players playing. mPlayerOne, which
        // holds long.mp3, passes 2200 ms.
        play(2500);
        assertTrue(one.getPlayWhenReady() && two.getPlayWhenReady());
        assertTrue(one.getCurrentPosition() > 2200);
    }

    @Test
    public void eachTrackGetsItsWaveformAndVolumeBar() throws Exception {
        AudioMixerActivity activity = launch();
        MixerAudioView waves = activity.findViewById(R.id.audioMixerView);
        TestMedia.waitFor("both waveforms", () -> waves.getWaveSoundOneData() != null && waves.getWaveSoundTwoData() != null);
        // Points come at about 20 per second of audio: 80 for the 4 s track in slot one and 40 for
        // the 2 s one, each within 2. Slot one holds long.mp3 even though short.mp3 was added
        // first.
        assertEquals(80, waves.getWaveSoundOneData().length, 2);
        assertEquals(40, waves.getWaveSoundTwoData().length, 2);
        assertEquals("long.mp3", ((TextView) activity.findViewById(R.id.titleFileOne)).getText().toString());
        ((SeekBarWithText) activity.findViewById(R.id.seekBarVolumeOne)).getSeekBar().setProgress(30);
        ((SeekBarWithText) activity.findViewById(R.id.seekBarVolumeTwo)).getSeekBar().setProgress(60);
        // Progress 30 and 60 become volumes 0.3 and 0.6, so progress is read as a fraction of 100.
        assertEquals(0.3f, player(activity, "mPlayerOne").getVolume(), 0.001f);
        assertEquals(0.6f, player(activity, "mPlayerTwo").getVolume(), 0.001f);
    }
}
