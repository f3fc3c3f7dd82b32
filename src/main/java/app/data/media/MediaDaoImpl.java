/*
 * Implements MediaDao on a RoomDatabase by binding entity fields to SQL statements and mapping
 * cursor rows back into VideoData and AudioUrlDownload objects. The constructor builds two
 * insertion adapters and one shared delete statement once, and later calls reuse them. Each write
 * runs in its own transaction. Each read acquires a pooled query, runs it, and releases the cursor
 * and the query in a finally block. Every method first asserts that it is not running inside a
 * suspending transaction.
 */
package app.data.media;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audio.editor.core.media.model.AudioUrlDownload;
import app.audio.editor.core.media.model.VideoData;

import java.util.ArrayList;
import java.util.List;

public final class MediaDaoImpl implements MediaDao {
    /**
     * The database shared by every adapter, statement and query in this class.
     */
    private final RoomDatabase __db;
    /**
     * Reuses one compiled INSERT OR REPLACE statement for each insertAudioUrlDownload call.
     */
    private final EntityInsertionAdapter<AudioUrlDownload> __insertionAdapterOfAudioUrlDownload;
    private final EntityInsertionAdapter<VideoData> __insertionAdapterOfVideoData;
    /**
     * Acquired and released around each delete call so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAudioUrlsByItemId;

    public MediaDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(database) {

            // Bind positions 1 to 4 must follow the column order in createQuery below, or values
            // land in the wrong columns.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, VideoData value) {
                // Each null field is bound as SQL NULL instead of being passed to bindString.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getLengthSec() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLengthSec());
                }
                if (value.getChannelName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getChannelName());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `video_data_table` (`id`,`name`,`lengthSec`,`channelName`) VALUES (?,?,?,?)";
            }
        };
        this.__insertionAdapterOfAudioUrlDownload = new EntityInsertionAdapter<AudioUrlDownload>(database) {

            // Positions 1 to 7 follow the column list in createQuery, with id first.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, AudioUrlDownload value) {
                // The id is always bound as a number, and the query's nullif turns 0 into NULL.
                // For example, id 0 inserts a NULL id, while id 5 is inserted as 5 and may replace
                // an existing row that conflicts with it.
                statement.bindLong(1, (long) value.getId());
                if (value.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getItemId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                if (value.getBitrate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBitrate());
                }
                if (value.getFormat() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFormat());
                }
                if (value.getContentLength() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getContentLength());
                }
                if (value.getExpireTimestamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getExpireTimestamp());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of 0 in the id column, so an unset id of 0 is
                // never written literally.
                return "INSERT OR REPLACE INTO `audio_url_download_table` (`id`,`itemId`,`url`,`bitrate`,`format`,`contentLength`,`expireTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAudioUrlsByItemId = new SharedSQLiteStatement(database) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from audio_url_download_table where itemId = ?";
            }
        };
    }

    @Override // app.data.media.MediaDao
    public void insertVideoData(VideoData item) {
        // Room forbids this blocking call inside a coroutine transaction and throws if it happens.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVideoData.insert(item);
            // Marking success before endTransaction commits the insert. If insert throws, this
            // line is skipped and endTransaction rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, even on failure.
            this.__db.endTransaction();
        }
    }

    @Override // app.data.media.MediaDao
    public void insertAudioUrlDownload(AudioUrlDownload item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAudioUrlDownload.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.data.media.MediaDao
    public VideoData getVideoData(String itemId) {
        VideoData videoData;
        // Takes a query from Room's pool with one argument slot. It must be released in the
        // finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from video_data_table where id = ?", 1);
        // A null itemId binds NULL, and "id = NULL" never matches in SQL, so that case yields no
        // row.
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the query and returns a cursor over the result rows.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, and the call throws if the table lacks a
            // column.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLengthSec = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSec");
            int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
            // Only the first row is read. With no rows the method returns null despite the
            // declared return type.
            if (_cursor.moveToFirst()) {
                videoData = new VideoData(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfLengthSec), _cursor.getString(_cursorIndexOfChannelName));
            } else {
                videoData = null;
            }
            return videoData;
        } finally {
            // Closes the cursor, then hands the query back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.data.media.MediaDao
    public List<AudioUrlDownload> getAudioUrlsByItemId(String itemId) {
        // Pooled query with one argument, released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from audio_url_download_table where itemId = ?", 1);
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
            // Presized to the row count, so an item with 3 URL rows allocates exactly 3 slots.
            ArrayList<AudioUrlDownload> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row. No rows
            // gives an empty list, never null.
            while (_cursor.moveToNext()) {
                // id is read with getInt, matching the int getter that bind widens to long.
                _result.add(new AudioUrlDownload(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfItemId), _cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfBitrate), _cursor.getString(_cursorIndexOfFormat), _cursor.getString(_cursorIndexOfContentLength), _cursor.getString(_cursorIndexOfExpireTimestamp)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.data.media.MediaDao
    public void deleteAudioUrlsByItemId(String itemId) {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement, which must be returned in the finally block
        // below.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAudioUrlsByItemId.acquire();
        if (itemId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, itemId);
        }
        this.__db.beginTransaction();
        try {
            // Removes every row for the item in one statement. A null itemId matches nothing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction lets the next delete call reuse the same compiled
            // statement.
            this.__preparedStmtOfDeleteAudioUrlsByItemId.release(_stmt);
        }
    }
}
