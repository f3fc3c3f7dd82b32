/*
 * Checks how AudioPaths names cut output files. A fixed prefix goes before the input name, and an
 * existing file makes the next call add (1) before the extension. A fade request switches the
 * extension to m4a, and only the last dot separates the name from its extension.
 */
package app.audio.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioPathsTest {

    @Test
    public void numbersATrimNameThatExistsAndKeepsDotsInTheName() throws Exception {
        AudioPaths paths = AudioPaths.instance;
        String folder = paths.getOutTrimFolderPath();
        String first = paths.getOutTrimFilePath("my.song.mp3", false);
        assertEquals(folder + "/ExampleWaveCutter_my.song.mp3", first);
        // Creating the first path on disk is what makes the next request numbered.
        new File(first).createNewFile();
        assertEquals(folder + "/ExampleWaveCutter_my.song(1).mp3", paths.getOutTrimFilePath("my.song.mp3", false));
        assertEquals(folder + "/ExampleWaveCutter_my.song.m4a", paths.getOutTrimFilePath("my.song.mp3", true));
        // A name with no dot is kept whole.
        assertEquals(folder + "/ExampleWaveCutter_ringtone.m4a", paths.getOutTrimFilePath("ringtone", true));
    }
}
