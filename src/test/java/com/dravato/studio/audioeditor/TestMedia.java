package com.dravato.studio.audioeditor;

import static org.junit.Assert.assertEquals;

import com.arthenica.mobileffmpeg.FFmpeg;

import android.os.HandlerThread;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Real media files made by ffmpeg, and waiting for the app's background work. */
public final class TestMedia {
    private TestMedia() {
    }

    /** A tone of that many seconds, encoded by the file's extension (mp3, m4a, wav, ...). */
    public static File tone(File file, double seconds, int frequency, String... extra) {
        file.getParentFile().mkdirs();
        String[] base = {"-y", "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds};
        String[] args = new String[base.length + extra.length + 1];
        System.arraycopy(base, 0, args, 0, base.length);
        System.arraycopy(extra, 0, args, base.length, extra.length);
        args[args.length - 1] = file.getAbsolutePath();
        assertEquals("ffmpeg made " + file, 0, FFmpeg.execute(args));
        return file;
    }

    /** The length in seconds that ffprobe reads. */
    public static double seconds(File file) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getAbsolutePath()).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Double.parseDouble(out);
    }

    /** The loudest sample, 0 to 1, of the 0.2 s from that second on, decoded by ffmpeg. */
    public static double peak(File file, double from) throws Exception {
        Process decode = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(from), "-t", "0.2",
                "-i", file.getAbsolutePath(), "-f", "s16le", "-ac", "1", "-").start();
        byte[] pcm = decode.getInputStream().readAllBytes();
        decode.waitFor();
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak / 32768.0;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper and the players' "ExoPlayer:Playback" threads for that many ms. */
    public static void play(long ms) {
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("ExoPlayer:Playback") && thread.isAlive()) {
                    Shadows.shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
        }
    }
}
