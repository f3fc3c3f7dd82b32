package app.audio.storage;

import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.widget.ImageView;

import app.audio.model.AudioData;
import app.ui.taginfo.NoOpAction;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravato.studio.audioeditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.DataInputStream;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads audio files: their tags and length, their embedded picture and their waveform.
 */
public final class AudioFileReader {
    @NotNull
    public static final AudioFileReader INSTANCE = new AudioFileReader();

    /** Samples per second of the decoded waveform, and samples per block (one amplitude each). */
    private static final int WAVE_SAMPLE_RATE = 8000;
    private static final int WAVE_BLOCK_SIZE = 400;

    private AudioFileReader() {
    }

    /**
     * The file's data from its tags: the title, else the file name; the artist; the length in ms.
     * Null for a file that is not audio.
     */
    @Nullable
    public final AudioData read(@NotNull String path) {
        File file = new File(path);
        try {
            AudioFile audioFile = AudioFileIO.read(file);
            Tag tag = audioFile.getTag();
            String title = tag != null ? tag.getFirst(FieldKey.TITLE) : "";
            String artist = tag != null ? tag.getFirst(FieldKey.ARTIST) : "";
            long duration = Math.round(audioFile.getAudioHeader().getPreciseTrackLength() * 1000);
            return new AudioData(path, path, title.isEmpty() ? file.getName() : title, artist, duration, "-1");
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the file's embedded picture, else the placeholder, then calls back. */
    public final void loadThumbnail(@NotNull String path, @NotNull ImageView view, @NotNull Function0<Unit> callback) {
        byte[] picture = null;
        try {
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            Artwork artwork = tag != null ? tag.getFirstArtwork() : null;
            picture = artwork != null ? artwork.getBinaryData() : null;
        } catch (Exception e) {
            AppLogger.INSTANCE.log("no picture in " + path);
        }
        if (picture != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
        } else {
            view.setImageResource(R.drawable.ic_audio_thumb);
        }
        callback.invoke();
    }

    // Default-argument variant: bit 4 of mask leaves the callback at its default, which does nothing.
    public static void loadThumbnail$default(AudioFileReader reader, String path, ImageView view, Function0 callback, int mask, Object marker) {
        reader.loadThumbnail(path, view, (mask & 4) != 0 ? NoOpAction.INSTANCE : callback);
    }

    /**
     * The peak amplitude of each block of the audio, decoded to mono 16-bit PCM by ffmpeg; empty
     * when the file can't be decoded.
     */
    @NotNull
    public final int[] extractWaveform(@NotNull File file) {
        File pcm = null;
        try {
            pcm = File.createTempFile("wave_", ".pcm", new File(AudioPaths.instance.makeTempFolder()));
            String[] command = {"-y", "-i", file.getAbsolutePath(), "-ac", "1", "-ar", String.valueOf(WAVE_SAMPLE_RATE),
                    "-f", "s16le", "-c:a", "pcm_s16le", pcm.getAbsolutePath()};
            if (FFmpeg.execute(command) != 0) {
                return new int[0];
            }
            int blocks = (int) ((pcm.length() / 2 + WAVE_BLOCK_SIZE - 1) / WAVE_BLOCK_SIZE);
            int[] peaks = new int[blocks];
            try (DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(pcm)))) {
                for (int sample = 0; ; sample++) {
                    // s16le is little-endian, DataInputStream reads big-endian
                    int value = Math.abs((short) Short.reverseBytes(input.readShort()));
                    int block = sample / WAVE_BLOCK_SIZE;
                    peaks[block] = Math.max(peaks[block], value);
                }
            } catch (EOFException end) {
                return peaks;
            }
        } catch (IOException e) {
            return new int[0];
        } finally {
            if (pcm != null) {
                pcm.delete();
            }
        }
    }

    /** The format of the extractor's first audio track; throws when it has none. */
    @NotNull
    public final MediaFormat extractFormat(@NotNull MediaExtractor extractor) {
        for (int index = 0; index < extractor.getTrackCount(); index++) {
            MediaFormat format = extractor.getTrackFormat(index);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return format;
            }
        }
        throw new IllegalArgumentException("no audio track");
    }
}
