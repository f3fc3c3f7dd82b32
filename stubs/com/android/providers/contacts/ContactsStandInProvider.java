/*
 * Stand-in for the phone's contacts provider, which Robolectric lacks: contacts, their phone
 * numbers and custom ringtones kept in memory. Tests register it for ContactsContract.AUTHORITY.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactsStandInProvider extends ContentProvider {
    /** Each contact's columns by name, in the order added, by contact id. */
    private final Map<String, Map<String, String>> contacts = new LinkedHashMap<>();
    private final Map<String, List<String>> phones = new HashMap<>();

    public void addContact(String id, String name, String number, String customRingtone) {
        Map<String, String> contact = new HashMap<>();
        contact.put(ContactsContract.Contacts._ID, id);
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.LOOKUP_KEY, "lookup" + id);
        contact.put(ContactsContract.Contacts.CUSTOM_RINGTONE, customRingtone);
        contacts.put(id, contact);
        phones.computeIfAbsent(id, key -> new ArrayList<>()).add(number);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Unlike the real provider, this ignores selection and takes selectionArgs[0] as the
        // contact id.
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            // The only phone query asks for one contact's numbers: "contact_id = ?"
            for (String number : phones.getOrDefault(selectionArgs[0], new ArrayList<>())) {
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    // Every requested column other than NUMBER gets the contact id, whatever that
                    // column is.
                    row[column] = projection[column].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? number : selectionArgs[0];
                }
                cursor.addRow(row);
            }
        } else if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            for (Map<String, String> contact : contacts.values()) {
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    row[column] = contact.get(projection[column]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** Updates one contact, addressed as Contacts.CONTENT_URI/id. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Map<String, String> contact = contacts.get(uri.getLastPathSegment());
        if (contact == null) {
            return 0;
        }
        for (String key : values.keySet()) {
            contact.put(key, values.getAsString(key));
        }
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null is returned, unlike the real provider, which adds the row and
        // returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
