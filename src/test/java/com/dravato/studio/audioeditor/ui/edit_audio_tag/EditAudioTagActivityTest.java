/*
 * Tests the tag editor on a real 1 s mp3 that ffmpeg writes with a title and an artist. open
 * starts the activity through its Companion.start intent and lays the tag list out at a chosen
 * height, which decides how many rows get views. One test reads the six tag rows, edits three,
 * saves, and checks the file with jaudiotagger. It then corrupts the file and expects an error
 * toast on the next save. The other shrinks the list so rows are recycled while scrolling, then
 * checks that saving still writes each tag's own value.
 */
package com.dravato.studio.audioeditor.ui.edit_audio_tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.text.InputType;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.model.AudioData;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditAudioTagActivityTest {
    /**
     * Both tests write the same path; ffmpeg's -y lets each run overwrite the file.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "song.mp3");

    /**
     * A height of 3000 fits all six rows, while 150 fits only a few, so scrolling rebinds views.
     * EXACTLY specs make the list take that height and no other.
     */
    private EditAudioTagActivity open(int height) {
        TestMedia.tone(file, 1, 440, "-metadata", "title=Old Song", "-metadata", "artist=Old Band");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        EditAudioTagActivity.Companion.start(launcher, new AudioData("1", file.getPath(), "song.mp3", "", 1000, "-1"));
        EditAudioTagActivity activity = Robolectric.buildActivity(EditAudioTagActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.tagRecyclerView);
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
        return activity;
    }

    private static TextView field(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void showsTagsAndSavesTheEditsIntoTheFile() throws Exception {
        EditAudioTagActivity activity = open(3000);
        RecyclerView list = activity.findViewById(R.id.tagRecyclerView);
        assertEquals(6, list.getChildCount());
        assertEquals("Title", field(list, 0, R.id.subTitleTagLabel).getText().toString());
        assertEquals("Old Song", field(list, 0, R.id.titleTagLabel).getText().toString());
        assertEquals("Old Band", field(list, 1, R.id.titleTagLabel).getText().toString());
        // Row 4 is the year field, which takes digits only; the value 2021 is saved through it
        // below.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(list, 4, R.id.titleTagLabel).getInputType());

        // Clearing the title is expected to write an empty title, not to keep "Old Song".
        field(list, 0, R.id.titleTagLabel).setText("");
        field(list, 1, R.id.titleTagLabel).setText("New Band");
        field(list, 4, R.id.titleTagLabel).setText("2021");
        activity.findViewById(R.id.saveTagButton).performClick();
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        Tag tag = AudioFileIO.read(file).getTag();
        assertEquals("New Band", tag.getFirst(FieldKey.ARTIST));
        assertEquals("2021", tag.getFirst(FieldKey.YEAR));
        assertEquals("", tag.getFirst(FieldKey.TITLE));

        // Once the file holds plain bytes it can no longer be read as audio, so the same save must
        // now toast "Error".
        Files.write(file.toPath(), "not audio".getBytes());
        activity.findViewById(R.id.saveTagButton).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledRowsKeepEachTagsValue() throws Exception {
        EditAudioTagActivity activity = open(150);
        RecyclerView list = activity.findViewById(R.id.tagRecyclerView);
        // Scrolling down and back rebinds row views to other tags. If values lived in the views,
        // titles and artists would get swapped and the save below would write the wrong ones.
        list.scrollBy(0, 1000);
        list.scrollBy(0, -1000);
        activity.findViewById(R.id.saveTagButton).performClick();
        Tag tag = AudioFileIO.read(file).getTag();
        assertEquals("Old Song", tag.getFirst(FieldKey.TITLE));
        assertEquals("Old Band", tag.getFirst(FieldKey.ARTIST));
    }
}
