/*
 * A Room row in audio_url_download_table describing one stream URL of an item. Instances are
 * immutable, and Room builds them through the constructor, whose parameter names match the fields.
 */
package app.audio.editor.core.media.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One downloadable audio stream of an item; an id of 0 gets a new one on insert.
 */
@Entity(tableName = "audio_url_download_table")
public final class AudioUrlDownload {
    @PrimaryKey(autoGenerate = true)
    private final int id;
    /**
     * Nothing in the entity links itemId to another table, so no foreign key rule keeps it valid.
     */
    private final String itemId;
    private final String url;
    /**
     * bitrate, format, contentLength and expireTimestamp are all stored as text, so any numeric
     * use needs parsing by the caller.
     */
    private final String bitrate;
    private final String format;
    private final String contentLength;
    private final String expireTimestamp;

    public AudioUrlDownload(int id, String itemId, String url, String bitrate, String format, String contentLength,
            String expireTimestamp) {
        this.id = id;
        this.itemId = itemId;
        this.url = url;
        this.bitrate = bitrate;
        this.format = format;
        this.contentLength = contentLength;
        this.expireTimestamp = expireTimestamp;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getUrl() {
        return url;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getFormat() {
        return format;
    }

    public String getContentLength() {
        return contentLength;
    }

    public String getExpireTimestamp() {
        return expireTimestamp;
    }
}
