/*
 * Room database for the two media entities, built lazily as one shared instance.
 */
package app.data.media;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.audio.editor.core.media.model.AudioUrlDownload;
import app.audio.editor.core.media.model.VideoData;

import com.dravato.studio.audioeditor.MainApplication;

/**
 * The app's database: video data and audio download URLs.
 */
@Database(entities = {VideoData.class, AudioUrlDownload.class}, version = 1, exportSchema = false)
public abstract class MediaDatabase extends RoomDatabase {
    private static MediaDatabase instance;

    // Synchronized so that concurrent first calls build only one database. It needs
    // MainApplication.onCreate to have run first.
    public static synchronized MediaDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MainApplication.Companion.getContext(), MediaDatabase.class, "media.db").build();
        }
        return instance;
    }

    // Each call returns a new MediaDaoImpl over this database.
    public MediaDao mediaDao() {
        return new MediaDaoImpl(this);
    }
}
