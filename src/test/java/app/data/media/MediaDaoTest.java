/*
 * Checks the Room DAO against its two tables. Inserting a VideoData with an existing id replaces
 * the row, and a missing id reads as null. Audio URLs inserted with id 0 get distinct ids, and
 * they are read and deleted by item id. The work runs on a single-thread executor, and get() waits
 * for it and rethrows any failed assertion inside as the test's failure.
 */
package app.data.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.audio.editor.core.media.model.AudioUrlDownload;
import app.audio.editor.core.media.model.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MediaDaoTest {

    @Test
    public void keepsVideoDataAndAudioUrlsInTheAppDatabase() throws Exception {
        // Room refuses queries on the main thread, so the calls run as the app would: off it.
        Executors.newSingleThreadExecutor().submit(() -> {
            MediaDao dao = MediaDatabase.getInstance().mediaDao();
            dao.insertVideoData(new VideoData("v1", "First", "60", "Channel"));
            dao.insertVideoData(new VideoData("v1", "Second", "90", "Channel"));
            VideoData read = dao.getVideoData("v1");
            // The second insert with id v1 replaced the first, so its name and length come back.
            assertEquals("Second", read.getName());
            assertEquals("90", read.getLengthSec());
            assertNull(dao.getVideoData("missing"));

            // Both rows use id 0, and the distinct ids checked below show the database assigns its
            // own.
            dao.insertAudioUrlDownload(new AudioUrlDownload(0, "v1", "url1", "128", "m4a", "100", "1"));
            dao.insertAudioUrlDownload(new AudioUrlDownload(0, "v1", "url2", "64", "webm", "50", "2"));
            List<AudioUrlDownload> urls = dao.getAudioUrlsByItemId("v1");
            assertEquals(2, urls.size());
            assertNotEquals(urls.get(0).getId(), urls.get(1).getId());
            dao.deleteAudioUrlsByItemId("v1");
            // Deleting by item id removes both rows at once.
            assertTrue(dao.getAudioUrlsByItemId("v1").isEmpty());
            return null;
        }).get();
    }
}
