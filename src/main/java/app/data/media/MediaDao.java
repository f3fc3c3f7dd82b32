package app.data.media;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.audio.editor.core.media.model.AudioUrlDownload;
import app.audio.editor.core.media.model.VideoData;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\bg\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001d\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00020\t2\u0006\u0010\b\u001a\u00020\u0007H'\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0017\u0010\f\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0007H'\u00a2\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u000f\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u000eH'\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0017\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\b\u001a\u00020\u0007H'\u00a2\u0006\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0013", d2 = {"La/a/a/a/f/a;", "", "La/a/a/a/f/d/a;", "item", "Lf/g2;", "e", "(La/a/a/a/f/d/a;)V", "", "itemId", "", "c", "(Ljava/lang/String;)Ljava/util/List;", "d", "(Ljava/lang/String;)V", "La/a/a/a/f/d/b;", "b", "(La/a/a/a/f/d/b;)V", "a", "(Ljava/lang/String;)La/a/a/a/f/d/b;", "app_release"}, k = 1, mv = {1, 1, 15})
@Dao
public interface MediaDao {
    @Query("select * from video_data_table where id = :itemId")
    @NotNull
    VideoData getVideoData(@NotNull String itemId);

    @Insert(onConflict = 1)
    void insertVideoData(@NotNull VideoData videoData);

    @Query("select * from audio_url_download_table where itemId = :itemId")
    @NotNull
    List<AudioUrlDownload> getAudioUrlsByItemId(@NotNull String itemId);

    @Query("delete from audio_url_download_table where itemId = :itemId")
    void deleteAudioUrlsByItemId(@NotNull String itemId);

    @Insert(onConflict = 1)
    void insertAudioUrlDownload(@NotNull AudioUrlDownload audioUrlDownload);
}
