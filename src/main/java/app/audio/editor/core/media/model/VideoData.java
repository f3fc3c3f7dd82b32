/*
 * An immutable Room row in video_data_table, keyed by a string id that the caller chooses.
 */
package app.audio.editor.core.media.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video's details, kept by its id.
 */
@Entity(tableName = "video_data_table")
public final class VideoData {
    @PrimaryKey
    @NonNull
    private final String id;
    private final String name;
    /**
     * Kept as text, like the other columns.
     */
    private final String lengthSec;
    private final String channelName;

    public VideoData(@NonNull String id, String name, String lengthSec, String channelName) {
        this.id = id;
        this.name = name;
        this.lengthSec = lengthSec;
        this.channelName = channelName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLengthSec() {
        return lengthSec;
    }

    public String getChannelName() {
        return channelName;
    }
}
