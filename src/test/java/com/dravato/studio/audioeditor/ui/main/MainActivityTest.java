/*
 * Tests MainActivity's audio picker on two real tones that ffmpeg writes to the public Music
 * folder. launch grants storage read access before the activity is created, then idles the main
 * looper until the list holds both files, since the listing finishes only after setup returns. It
 * lays the list out so rows exist to click. One test picks both files and checks the intent and
 * input list handed to AudioMixerActivity. The other checks that a second tap unpicks a row and
 * that a pick past the adapter's limit is refused with a toast.
 */
package com.dravato.studio.audioeditor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.model.AudioData;
import app.ui.taginfo.AudioPickAdapter;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.ui.mixer.AudioMixerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // b_long.mp3 is written first, yet row 0 is expected to be a_short.mp3.
        TestMedia.tone(new File(music, "b_long.mp3"), 3, 440);
        TestMedia.tone(new File(music, "a_short.mp3"), 1, 660);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.audioListInMain);
        // waitFor idles the main looper in 10 ms steps and fails after 30 s.
        TestMedia.waitFor("the Music folder listed", () -> list.getAdapter().getItemCount() == 2);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    @Test
    public void picksTwoAudiosAndOpensTheMixerWithThem() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.audioListInMain);
        assertEquals("a_short.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.audioTitle)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.mixButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioMixerActivity.class.getName(), started.getComponent().getClassName());
        // The picks travel in the "process.bundle" extra under "mix.audio.input.list", in pick
        // order. Index 1 is the 3 s file, so its duration is checked as 3000 ms within 100 ms.
        ArrayList<AudioData> inputs = (ArrayList<AudioData>) started.getBundleExtra("process.bundle").getSerializable("mix.audio.input.list");
        assertEquals(2, inputs.size());
        assertTrue(inputs.get(0).getPath().endsWith("a_short.mp3"));
        assertEquals(3000, inputs.get(1).getDuration(), 100);
    }

    @Test
    public void aSecondTapUnpicksAndAPickPastTheLimitIsRefused() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.audioListInMain);
        AudioPickAdapter adapter = (AudioPickAdapter) list.getAdapter();
        list.getChildAt(0).performClick();
        // Tapping the same row twice picks it and then unpicks it, leaving no picks.
        list.getChildAt(0).performClick();
        assertEquals(0, adapter.getPickedCount());

        // With the limit at 1, the first pick is kept, the second is refused, and the toast text
        // is checked.
        adapter.setLimitItem(1);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals(1, adapter.getPickedCount());
        assertEquals(activity.getString(R.string.you_con_select_at_most_2_files), ShadowToast.getTextOfLatestToast());
    }
}
