/*
 * Holds the display values for one audio entry, all derived once in the constructor from an
 * AudioData. The thumbnail URI comes from the album id through StorageHelper, the name and path
 * are taken from the data, and the subtitle joins the formatted duration and the artist. The
 * fields are final, so the getters return those derived values as built, while getAudioData
 * returns the source for anything else.
 */
package app.audio.item;

import app.audio.model.AudioData;
import app.audio.storage.StorageHelper;

/**
 * Display values for one audio entry.
 */
public final class AudioItem {
    @org.jetbrains.annotations.NotNull()
    private final AudioData audioData;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String thumbUri;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String name;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String subTitle;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String path;
    
    @org.jetbrains.annotations.NotNull()
    public final AudioData getAudioData() {
        return audioData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getName() {
        return name;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getSubTitle() {
        return subTitle;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPath() {
        return path;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getThumbUri() {
        return thumbUri;
    }
    
    public AudioItem(@org.jetbrains.annotations.NotNull()
    AudioData audioData) {
        super();
        this.audioData = audioData;
        StorageHelper helper = StorageHelper.INSTANCE;
        this.thumbUri = helper.buildThumbUri(audioData.getAlbumId());
        this.name = audioData.getName();
        // duration is stored in milliseconds, formatted from seconds
        this.subTitle = helper.formatDuration(audioData.getDuration() / 1000) + " \u2022 " + audioData.getArtist();
        this.path = audioData.getPath();
    }
}
