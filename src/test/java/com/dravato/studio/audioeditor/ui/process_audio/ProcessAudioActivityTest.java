/*
 * Checks that the processing screen cuts the 1500 to 4000 ms span of a generated six-second 440 Hz
 * tone into a file about 2.5 s long for three fade choices, and that a missing input ends in the
 * error status. The cut helper starts the screen through a plain host activity, waits until the
 * progress bar is gone, then returns the status label's text. On success that text is the success
 * string, a newline and the output path.
 */
package com.dravato.studio.audioeditor.ui.process_audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProcessAudioActivityTest {

    /** Cuts 1500 to 4000 ms of the file and returns the status the screen ends with. */
    private static String cut(String path, boolean fadeIn, boolean fadeOut) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProcessAudioActivity.Companion.startProcess(host, path, 1500, 4000, fadeIn, fadeOut);
        // Robolectric records the intent that startProcess fired from host, and
        // getNextStartedActivity hands it over, so the screen is built with the path, span and
        // fade extras.
        Activity process = Robolectric.buildActivity(ProcessAudioActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The status is read only after the progress bar is hidden, which the test treats as the
        // end of processing for both success and error.
        TestMedia.waitFor("ffmpeg", () -> process.findViewById(R.id.processProgressBar).getVisibility() == View.GONE);
        return ((TextView) process.findViewById(R.id.processStatusLabel)).getText().toString();
    }

    @Test
    public void eachFadeChoiceCutsTheSelectionsLengthAndAFailureShowsError() throws Exception {
        String path = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "in.mp3"), 6, 440).getAbsolutePath();
        String done = RuntimeEnvironment.getApplication().getString(R.string.successful) + "\n";
        // Each pair is {fadeIn, fadeOut}; a fade-in without a fade-out is not exercised.
        for (boolean[] fades : new boolean[][] {{false, false}, {false, true}, {true, true}}) {
            String status = cut(path, fades[0], fades[1]);
            assertTrue(status, status.startsWith(done));
            File out = new File(status.substring(done.length()));
            // The test expects an m4a file whenever fade-out is on, and otherwise an mp3 like the
            // input.
            assertEquals(fades[1] ? "m4a" : "mp3", out.getName().substring(out.getName().lastIndexOf('.') + 1));
            // 4000 - 1500 = 2500 ms, so every output should be 2.5 s, within 0.1 s.
            assertEquals(2.5, TestMedia.seconds(out), 0.1);
        }
        // A path with ".missing" appended names no file, and the status must then equal the error
        // string exactly, with no path line.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), cut(path + ".missing", false, false));
    }
}
