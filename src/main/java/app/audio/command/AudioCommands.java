package app.audio.command;

import org.jetbrains.annotations.NotNull;

/**
 * Builders for ffmpeg argument arrays used for audio processing.
 */
public final class AudioCommands {
    /**
     * Fade length in whole seconds, shared by all three fade builders; changing it changes both
     * the afade duration and the fade-out start.
     */
    private static int fadeDurationSec;
    @NotNull
    public static final AudioCommands INSTANCE;

    static {
        fadeDurationSec = 3;
        INSTANCE = new AudioCommands();
    }
    
    /**
     * Trim audio without re-encoding. Duration = (endMs - startMs).
     */
    @NotNull
    public final java.lang.String[] trimCopy(@NotNull
    java.lang.String input, long startMs, long endMs, @NotNull
    java.lang.String outPath) {
        // Both keep the fraction of a second: startMs 12500 and endMs 20000 give "-ss 12.5" and "-t 7.5".
        return new java.lang.String[]{"-y", "-i", input, "-ss", String.valueOf(startMs / 1000.0F), "-t",
                String.valueOf((endMs - startMs) / 1000.0F), "-vn", "-c:a", "copy", outPath};
    }
    
    /**
     * Trim audio without re-encoding, passing the start value to -ss as given.
     */
    @NotNull
    public final java.lang.String[] trimCopyRaw(@NotNull
    java.lang.String input, long startMs, long endMs, @NotNull
    java.lang.String outPath) {
        // -t is in seconds, so startMs 12500 and endMs 20000 give "-ss 12500" and "-t 7.5".
        return new java.lang.String[]{"-y", "-i", input, "-ss", String.valueOf(startMs), "-t",
                String.valueOf((endMs - startMs) / 1000.0F), "-vn", "-c:a", "copy", outPath};
    }
    
    /**
     * Apply fade-in at selection start for fadeDurationSec seconds.
     */
    @NotNull
    public final java.lang.String[] buildFadeIn(@NotNull
    java.lang.String input, long startMs, long endMs, @NotNull
    java.lang.String outPath) {
        // All thirteen slots are filled below; the audio is re-encoded to AAC because ffmpeg
        // cannot apply an -af filter while stream-copying.
        java.lang.String[] args = new java.lang.String[13];
        args[0] = "-y";
        args[1] = "-i";
        args[2] = input;
        args[3] = "-ss";
        long msPerSecond = 1000;
        // The same start, fraction kept, feeds both -ss and the afade start, keeping the two in step.
        float startSec = startMs / (float) msPerSecond;
        args[4] = String.valueOf(startSec);
        args[5] = "-t";
        // Seconds with the fraction kept, as in trimCopy: 12500 to 20000 gives "-t 7.5".
        args[6] = String.valueOf((endMs - startMs) / (float) msPerSecond);
        args[7] = "-af";
        args[8] = "afade=t=in:st=" + startSec + ":d=" + fadeDurationSec;
        args[9] = "-vn";
        args[10] = "-c:a";
        args[11] = "aac";
        args[12] = outPath;
        return args;
    }
    
    /**
     * Apply fade-out at selection end for fadeDurationSec seconds.
     */
    @NotNull
    public final java.lang.String[] buildFadeOut(@NotNull
    java.lang.String input, long startMs, long endMs, @NotNull
    java.lang.String outPath) {
        java.lang.String[] args = new java.lang.String[13];
        args[0] = "-y";
        args[1] = "-i";
        args[2] = input;
        args[3] = "-ss";
        long msPerSecond = 1000;
        args[4] = String.valueOf(startMs / (float) msPerSecond);
        args[5] = "-t";
        args[6] = String.valueOf((endMs - startMs) / (float) msPerSecond);
        args[7] = "-af";
        // The fade-out begins fadeDurationSec seconds before the end: endMs 20500 gives
        // "st=17.5:d=3", and endMs below 3000 gives "st=0.0", as ffmpeg refuses a negative start.
        args[8] = "afade=t=out:st=" + Math.max(0, endMs - fadeDurationSec * msPerSecond) / (float) msPerSecond + ":d=" + fadeDurationSec;
        args[9] = "-vn";
        args[10] = "-c:a";
        args[11] = "aac";
        args[12] = outPath;
        return args;
    }
    
    /**
     * Apply fade-in and fade-out for fadeDurationSec seconds each.
     */
    @NotNull
    public final java.lang.String[] buildFadeInOut(@NotNull
    java.lang.String input, long startMs, long endMs, @NotNull
    java.lang.String outPath) {
        java.lang.String[] args = new java.lang.String[13];
        args[0] = "-y";
        args[1] = "-i";
        args[2] = input;
        args[3] = "-ss";
        long msPerSecond = 1000;
        float startSec = startMs / (float) msPerSecond;
        args[4] = String.valueOf(startSec);
        args[5] = "-t";
        args[6] = String.valueOf((endMs - startMs) / (float) msPerSecond);
        args[7] = "-af";
        // The comma chains two afade filters that run in order; startMs 12500 and endMs 20000 give
        // "afade=t=in:st=12.5:d=3,afade=t=out:st=17.0:d=3".
        args[8] = "afade=t=in:st=" + startSec + ":d=" + fadeDurationSec + ",afade=t=out:st="
                + Math.max(0, endMs - fadeDurationSec * msPerSecond) / (float) msPerSecond + ":d=" + fadeDurationSec;
        args[9] = "-vn";
        args[10] = "-c:a";
        args[11] = "aac";
        args[12] = outPath;
        return args;
    }
    
    /**
     * Transcode to AAC.
     */
    @NotNull
    public final java.lang.String[] toAac(@NotNull
    java.lang.String inPath, @NotNull
    java.lang.String outPath) {
        return new java.lang.String[]{"-y", "-i", inPath, "-c:a", "aac", "-vn", outPath};
    }
    
    /**
     * Transcode to MP2 using twolame.
     */
    @NotNull
    public final java.lang.String[] toTwolame(@NotNull
    java.lang.String inPath, @NotNull
    java.lang.String outPath) {
        return new java.lang.String[]{"-y", "-i", inPath, "-c:a", "libtwolame", "-vn", outPath};
    }
    
    /**
     * Transcode to PCM A-law (pcm_alaw).
     */
    @NotNull
    public final java.lang.String[] toPcmAlaw(@NotNull
    java.lang.String inPath, @NotNull
    java.lang.String outPath) {
        return new java.lang.String[]{"-y", "-i", inPath, "-c:a", "pcm_alaw", "-vn", outPath};
    }
    
    /**
     * Join the inputs, in order, with the concat filter, audio only, re-encoded to AAC.
     */
    @NotNull
    public final java.lang.String[] concatAudio(@NotNull
    java.util.List<java.lang.String> inputs, @NotNull
    java.lang.String outPath) {
        java.util.List<java.lang.String> args = new java.util.ArrayList<>();
        args.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.size(); i++) {
            args.add("-i");
            args.add(inputs.get(i));
            filter.append("[").append(i).append(":a]");
        }
        // Two inputs give "[0:a][1:a]concat=n=2:v=0:a=1[a]".
        filter.append("concat=n=").append(inputs.size()).append(":v=0:a=1[a]");
        java.util.Collections.addAll(args, "-filter_complex", filter.toString(), "-map", "[a]", "-vn", "-c:a", "aac", outPath);
        return args.toArray(new java.lang.String[0]);
    }
    
    /**
     * Private, so INSTANCE is the only instance.
     */
    private AudioCommands() {
        super();
    }
}
