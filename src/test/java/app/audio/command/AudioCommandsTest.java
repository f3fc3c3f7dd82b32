/*
 * Runs commands built by AudioCommands through FFmpeg on generated tone files and checks that each
 * one exits with 0 and writes a file of the expected length. runEach treats each command's last
 * argument as its output path and compares that file's duration with the target, allowing 0.1
 * seconds either way. One test covers three encoders on a 2-second tone; the other covers fade
 * commands on a 2.5-second selection of a 10-second tone.
 */
package app.audio.command;

import static org.junit.Assert.assertEquals;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravato.studio.audioeditor.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class AudioCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void transcodersGiveAFileOfTheInputsLength() throws Exception {
        String input = TestMedia.tone(folder.newFile("in.wav"), 2, 440).getPath();
        AudioCommands commands = AudioCommands.INSTANCE;
        String[][] runs = {
            commands.toAac(input, folder.getRoot() + "/out.m4a"),
            commands.toTwolame(input, folder.getRoot() + "/out.mp2"),
            commands.toPcmAlaw(input, folder.getRoot() + "/out.wav"),
        };
        // A 2-second tone goes in, so each encoder's output must last 2 seconds.
        runEach(runs, 2.0);
    }

    @Test
    public void aFadeOutEndingWithinThreeSecondsIsCutToTheSelection() throws Exception {
        String input = TestMedia.tone(folder.newFile("in.wav"), 10, 440).getPath();
        AudioCommands commands = AudioCommands.INSTANCE;
        String[][] runs = {
            commands.buildFadeOut(input, 0, 2500, folder.getRoot() + "/out.m4a"),
            commands.buildFadeInOut(input, 0, 2500, folder.getRoot() + "/inout.m4a"),
        };
        // The selection of 0 to 2500 ms means each output must last 2.5 s, not the input's 10 s.
        runEach(runs, 2.5);
    }

    private static void runEach(String[][] runs, double seconds) throws Exception {
        for (String[] run : runs) {
            // The joined command is the failure message, so a nonzero exit shows the full command
            // line.
            assertEquals(String.join(" ", run), 0, FFmpeg.execute(run));
            // Each command's last argument is its output file.
            assertEquals(seconds, TestMedia.seconds(new File(run[run.length - 1])), 0.1);
        }
    }
}
