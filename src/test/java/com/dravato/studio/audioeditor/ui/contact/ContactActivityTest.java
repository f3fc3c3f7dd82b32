/*
 * Tests ContactActivity against contacts served by ContactsStandInProvider, registered under the
 * contacts authority before the activity opens. Each test starts a plain launcher activity, calls
 * ContactActivity's Companion.start on it, and builds the real activity from the intent
 * Robolectric captured, so it gets the same extras the app would pass. Rows only exist once the
 * list is measured and laid out, so layout must run before any row is read. One test taps a row to
 * set that contact's ringtone. The other opens without permissions, answers the permission
 * request, and checks how content and file ringtone URIs are shown.
 */
package com.dravato.studio.audioeditor.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.model.AudioData;

import com.android.providers.contacts.ContactsStandInProvider;
import com.dravato.studio.audioeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Reads a label from the row-th child view; that child is null until layout has run.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity returns the intent that Companion.start fired on the launcher.
     */
    private static ContactActivity open(String audio) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ContactActivity.Companion.start(launcher, new AudioData("1", audio, "song.mp3", "", 1000, "-1"));
        return Robolectric.buildActivity(ContactActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Raw ints as measure specs carry mode bits 0, so they read as UNSPECIFIED; layout then fixes
     * the bounds at 1000 by 2000, which is room for every row in these tests.
     */
    private static void layout(RecyclerView list) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void listsContactsAndSetsTheTappedOnesRingtone() throws Exception {
        File ring = new File(Environment.getExternalStorageDirectory(), "ring.mp3");
        // The ringtone file must exist: the other test shows that a missing file is shown as
        // "Default".
        ring.createNewFile();
        File audio = new File(Environment.getExternalStorageDirectory(), "out/song.mp3");
        ContactsStandInProvider provider = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        provider.addContact("7", "Bob", "555", Uri.fromFile(ring).toString());
        provider.addContact("9", "alice", "777", null);
        // Granted before the activity is built, so it can list contacts straight away instead of
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactActivity activity = open(audio.getPath());
        RecyclerView list = activity.findViewById(R.id.contactRecyclerView);
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("alice", text(list, 0, R.id.contactNameLabel));
        assertEquals("777", text(list, 0, R.id.contactPhoneLabel));
        assertEquals("Default", text(list, 0, R.id.contactRingtoneLabel));
        assertEquals("ring.mp3", text(list, 1, R.id.contactRingtoneLabel));

        // Tapping alice's row is expected to toast "Successful" and store the audio's file URI as
        // her CUSTOM_RINGTONE. The test reads that value at cursor position 1, where alice was
        // added second.
        list.getChildAt(0).performClick();
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            cursor.moveToPosition(1);
            assertEquals(Uri.fromFile(audio).toString(), cursor.getString(0));
        }
        // Laid out again so row 0 is rebound and shows the new ringtone's name, song.mp3.
        layout(list);
        assertEquals("song.mp3", text(list, 0, R.id.contactRingtoneLabel));
    }

    public static class MediaStandIn extends ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void readsRingtoneUrisAsFilesAndAsksForContactsFirst() throws Exception {
        File ring = new File(Environment.getExternalStorageDirectory(), "ring.mp3");
        ring.createNewFile();
        MediaStandIn.path = ring.getPath();
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
        ContactsStandInProvider provider = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        provider.addContact("1", "Ann", "1", "content://media/external/audio/media/4");
        provider.addContact("2", "Ben", "2", "file:///sdcard/gone.mp3");
        ContactActivity activity = open("/sdcard/song.mp3");
        RecyclerView list = activity.findViewById(R.id.contactRecyclerView);
        // No permission has been granted yet, so the list starts empty and the activity has asked
        // for both contact permissions.
        assertEquals(0, list.getAdapter().getItemCount());

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), Arrays.asList(asked));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int[2] holds two zeros, and 0 is PERMISSION_GRANTED, so the callback sees both
        // permissions granted and loads the list.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[2]);
        layout(list);
        // The content URI shows ring.mp3, the file name of the DATA path; the missing file falls
        // back to "Default".
        assertEquals("ring.mp3", text(list, 0, R.id.contactRingtoneLabel));
        assertEquals("Default", text(list, 1, R.id.contactRingtoneLabel));
    }
}
