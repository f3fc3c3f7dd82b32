/*
 * Drives OutputActivity under Robolectric from MainActivity's output buttons and checks the
 * OutputFragment list for each task folder. It covers name order with an ad row, the empty label,
 * recreation, deletion, ringtone setting and the menu's screen launches. Each test empties its
 * task folder, writes tone files into it, opens the screen with launch or open, and waits in rows
 * until the adapter holds the expected count, since the list fills after the screen starts. Menu
 * actions are taken by clicking a row's menu button and calling the latest PopupMenu's listener
 * directly.
 */
package app.media.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.storage.AudioPaths;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.TestMedia;
import com.dravato.studio.audioeditor.ui.contact.ContactActivity;
import com.dravato.studio.audioeditor.ui.edit_audio_tag.EditAudioTagActivity;
import com.dravato.studio.audioeditor.ui.main.MainActivity;
import com.dravato.studio.audioeditor.ui.out_folder.OutputActivity;
import com.dravato.studio.audioeditor.ui.trim_audio.TrimAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OutputFragmentTest {

    private static File folder(String path) {
        // Reused between tests, so the files left by earlier runs are deleted first.
        File dir = new File(path);
        File[] old = dir.listFiles();
        // Deletes only files directly inside; a non-empty subfolder's delete fails and it stays.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Creates the folder when it is missing, so tone files can be written into it.
        dir.mkdirs();
        return dir;
    }

    private static ActivityController<OutputActivity> launch(int button) {
        // The output screen is reached as a user would reach it: the main screen starts it, and
        // its intent, with the task type extra, is taken from the shadow's next started activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // setup runs create, start and resume, so the fragment and its list exist afterwards.
        return Robolectric.buildActivity(OutputActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static OutputActivity open(int button) {
        return launch(button).get();
    }

    private static RecyclerView rows(OutputActivity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.audioRecyclerView);
        // Waits for the adapter count, then measures and lays out the list by hand so child views
        // are bound for getChildAt.
        TestMedia.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void menu(RecyclerView list, int row, int item) {
        // Laid out again because the list may have changed since rows last did it; the holder at
        // that position has to be bound.
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menuButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the chosen item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Idles the main looper so work the item posted, such as a dialog or a started screen, has
        // run.
        ShadowLooper.idleMainLooper();
    }

    private static void writeSettings(OutputActivity activity, int mode) {
        // Sets this app's WRITE_SETTINGS app-op; the ringtone test shows ERRORED sends the user to
        // the settings screen and ALLOWED lets the ringtone be set.
        shadowOf(activity.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void listsTheTaskFolderByNameWithTheAdsRow() throws Exception {
        File dir = folder(AudioPaths.instance.getOutTrimFolderPath());
        TestMedia.tone(new File(dir, "c.mp3"), 1, 440);
        TestMedia.tone(new File(dir, "a.m4a"), 1, 550);
        TestMedia.tone(new File(dir, "b.mp3"), 2, 660);
        // The text file gets no row: three audio files plus the ad row make the four rows awaited
        // below.
        Files.writeString(new File(dir, "notes.txt").toPath(), "not audio");
        OutputActivity activity = open(R.id.trimOutputButton);
        RecyclerView list = rows(activity, 4);
        // The folder's path is shown on the screen, outside the list.
        assertEquals(dir.getPath(), text(activity.getWindow().getDecorView(), R.id.folderPathLabel));
        assertEquals(View.GONE, activity.findViewById(R.id.nothingInHereLabel).getVisibility());
        assertEquals("a.m4a", text(list.getChildAt(0), R.id.audioTitle));
        assertEquals("b.mp3", text(list.getChildAt(1), R.id.audioTitle));
        // b.mp3 is the 2-second tone, so its subtitle starts with its length, 0:02.
        assertTrue(text(list.getChildAt(1), R.id.audioSubTitle).startsWith("0:02"));
        // With three files, the ad row sits at position 2, between b and c.
        assertNotNull(list.getChildAt(2).findViewById(R.id.smallNativeAdInOutput));
        assertEquals("c.mp3", text(list.getChildAt(3), R.id.audioTitle));

        // The merge folder is emptied, so that screen must show the empty label and no rows.
        folder(AudioPaths.instance.getOutMergerFolderPath());
        OutputActivity empty = open(R.id.mergeOutputButton);
        TestMedia.waitFor("empty label", () -> empty.findViewById(R.id.nothingInHereLabel).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.audioRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theSameListComesBackWhenTheScreenIsRecreated() throws Exception {
        File dir = folder(AudioPaths.instance.getOutMergerFolderPath());
        TestMedia.tone(new File(dir, "a.mp3"), 1, 440);
        ActivityController<OutputActivity> controller = launch(R.id.mergeOutputButton);
        rows(controller.get(), 1);
        // Recreation rebuilds the fragment through OutputActivity's FragmentFactory; the same
        // task's file must come back.
        controller.recreate();
        assertEquals("a.mp3", text(rows(controller.get(), 1).getChildAt(0), R.id.audioTitle));
    }

    @Test
    public void deleteConfirmedRemovesFileAndRow() throws Exception {
        File dir = folder(AudioPaths.instance.getOutAudioConvertFolderPath());
        File a = TestMedia.tone(new File(dir, "a.mp3"), 1, 440);
        File b = TestMedia.tone(new File(dir, "b.mp3"), 1, 550);
        OutputActivity activity = open(R.id.converterOutputButton);
        // Two files plus the ad row make three rows.
        RecyclerView list = rows(activity, 3);
        menu(list, 0, R.id.deleteMenuItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog names the file about to be deleted.
        assertEquals("Delete", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("a.mp3", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.exists());
        assertTrue(b.exists());
        // Only a's row went, leaving b's row and the ad row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nothingInHereLabel).getVisibility());

        // Deleting the last file must bring up the empty label.
        menu(list, 0, R.id.deleteMenuItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(b.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nothingInHereLabel).getVisibility());
    }

    @Test
    public void setRingtoneAsksForWriteSettingsThenSetsTheFile() throws Exception {
        File dir = folder(AudioPaths.instance.getOutVideoToAudioFolderPath());
        File a = TestMedia.tone(new File(dir, "a.mp3"), 1, 440);
        OutputActivity activity = open(R.id.videoToAudioOutputButton);
        RecyclerView list = rows(activity, 1);
        // With the app-op denied, the ringtone action must open the write-settings screen for this
        // package and leave the default ringtone unset.
        writeSettings(activity, AppOpsManager.MODE_ERRORED);
        menu(list, 0, R.id.setRingtoneMenuItem);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        writeSettings(activity, AppOpsManager.MODE_ALLOWED);
        // Robolectric's media store refuses the "audio/*" type, which a device's accepts: take it away.
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.setNextDatabaseIdForInserts(6);
        Uri row = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "7");
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        // Bytes written to the inserted row's stream are captured, so the copy into the media
        // store can be compared with the file.
        resolver.registerOutputStream(row, copied);
        menu(list, 0, R.id.setRingtoneMenuItem);
        // The default ringtone now points at the inserted row, its bytes equal the file's, and the
        // inserted row is titled with the file name.
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertArrayEquals(Files.readAllBytes(a.toPath()), copied.toByteArray());
        assertEquals("a.mp3", resolver.getInsertStatements().get(0).getContentValues().getAsString("title"));
    }

    @Test
    public void tapPlaysAndMenuOpensTheOtherScreens() throws Exception {
        File dir = folder(AudioPaths.instance.getDownloadFolderPath());
        TestMedia.tone(new File(dir, "a.mp3"), 1, 440);
        OutputActivity activity = open(R.id.downloadOutputButton);
        RecyclerView list = rows(activity, 1);
        // Nothing plays before the tap.
        assertFalse(activity.getPlayer().isPlaying());
        list.getChildAt(0).performClick();
        // Idles the main looper so work posted by the tap has run before the player is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getPlayer().isPlaying());

        // Parallel arrays: each menu item must start the screen at the same index.
        int[] items = {R.id.cutAudioMenuItem, R.id.editTagMenuItem, R.id.setContactRingtoneMenuItem};
        Class<?>[] screens = {TrimAudioActivity.class, EditAudioTagActivity.class, ContactActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu(list, 0, items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
