/*
 * Declares Room data access for two tables: video metadata rows looked up by id, and audio
 * download URL rows grouped by itemId. Both inserts replace a row that conflicts on a key. The
 * item-level read returns every URL row for an item, and the delete removes all of them.
 */
package app.data.media;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.audio.editor.core.media.model.AudioUrlDownload;
import app.audio.editor.core.media.model.VideoData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface MediaDao {
    @Query("select * from video_data_table where id = :itemId")
    @NotNull
    VideoData getVideoData(@NotNull String itemId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideoData(@NotNull VideoData videoData);

    /**
     * Filters on itemId, the owning item, not on the row's own id, so several rows can come back.
     */
    @Query("select * from audio_url_download_table where itemId = :itemId")
    @NotNull
    List<AudioUrlDownload> getAudioUrlsByItemId(@NotNull String itemId);

    @Query("delete from audio_url_download_table where itemId = :itemId")
    void deleteAudioUrlsByItemId(@NotNull String itemId);

    /**
     * REPLACE overwrites a conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAudioUrlDownload(@NotNull AudioUrlDownload audioUrlDownload);
}
