/*
 * Stand-in for the ffmpeg library that the app bundles on a device, which can't be had here: it
 * hands the same arguments to the machine's ffmpeg program and returns its exit code.
 */
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {
    private FFmpeg() {
    }

    /** Runs ffmpeg with the arguments (without the program's name); 0 when it succeeded. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
