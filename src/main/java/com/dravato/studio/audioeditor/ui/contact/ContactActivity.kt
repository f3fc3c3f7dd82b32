/*
 * Takes an audio file passed in the launching intent, lists every contact with its phone numbers
 * and current ringtone, and on a tap writes that file as the tapped contact's custom ringtone.
 * initData wires the list and its click handler first. It then loads contacts at once if
 * WRITE_CONTACTS is already granted, or else after the permission result arrives. Loading runs one
 * contacts query plus one phone query per contact on the calling thread, then sorts the contacts
 * and fills the adapter in one batch.
 */
package com.dravato.studio.audioeditor.ui.contact

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.item.ContactRingtoneItem
import app.audio.model.AudioData
import app.audio.model.ContactData
import app.audio.storage.Toaster
import app.ui.taginfo.ContactRingtoneAdapter
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import java.io.File

/** Lists the phone's contacts and sets the tapped one's ringtone to the audio. */
class ContactActivity : BaseActivity() {

    companion object {
        /**
         * Extra key shared by start and initData; the AudioData travels as a Serializable extra.
         */
        private const val audioKey = "contact.audio.data"
        /**
         * Request code that lets onRequestPermissionsResult recognise its own contacts request.
         */
        private const val contactsRequest = 11

        fun start(activity: Activity, audioData: AudioData) {
            val intent = Intent(activity, ContactActivity::class.java)
            intent.putExtra(audioKey, audioData)
            activity.startActivity(intent)
        }
    }

    private val contactAdapter = ContactRingtoneAdapter()

    override fun getLayoutId() = R.layout.activity_contact

    override fun initData() {
        setScreenTitle(getString(R.string.contacts))
        // The cast throws when the extra is absent, so the screen has to be opened through start.
        val audioData = intent.getSerializableExtra(audioKey) as AudioData
        with(findViewById<RecyclerView>(R.id.contactRecyclerView)) {
            adapter = contactAdapter
            layoutManager = LinearLayoutManager(this@ContactActivity)
        }
        contactAdapter.setOnItemClick { item -> setRingtone(item, audioData) }
        // Only WRITE_CONTACTS is checked here, though both permissions are requested below.
        if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), contactsRequest)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Loading needs every requested permission granted; an empty result array, as a cancelled
        // request gives, leaves the list empty.
        if (requestCode == contactsRequest && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            loadContacts()
        }
    }

    private fun loadContacts() {
        val projection = arrayOf(
            ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.CUSTOM_RINGTONE
        )
        val contacts = ArrayList<ContactData>()
        contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 name, 2 lookup key, 3 custom
                // ringtone.
                val id = cursor.getString(0)
                val numbers = phoneNumbers(id)
                // A contact with no phone number still gets one empty-string entry, and a null
                // name or lookup key becomes an empty string.
                contacts.add(ContactData(id, cursor.getString(1) ?: "", cursor.getString(2) ?: "",
                    if (numbers.isEmpty()) arrayListOf("") else numbers, ringtonePath(cursor.getString(3))))
            }
        }
        // Items are added without per-item notifications and the list is refreshed once; the order
        // is ContactData's natural ordering.
        contacts.sorted().forEach { contactAdapter.addItemSilently(ContactRingtoneItem(it)) }
        contactAdapter.notifyDataSetChanged()
    }

    private fun phoneNumbers(contactId: String): ArrayList<String> {
        val numbers = ArrayList<String>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
        )?.use { cursor ->
            while (cursor.moveToNext()) numbers.add(cursor.getString(0))
        }
        return numbers
    }

    /** A ringtone kept as a URI, read back as its file's path. */
    private fun ringtonePath(ringtone: String?): String {
        // A contact with no custom ringtone yields "none" at once, without parsing.
        val uri = Uri.parse(ringtone ?: return "none")
        // For a content URI the path is read from the media store's DATA column; if the query
        // gives no cursor or no row, it falls through to the URI's own path.
        if (uri.scheme == "content") {
            contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0)
            }
        }
        return uri.path ?: "none"
    }

    private fun setRingtone(item: ContactRingtoneItem, audioData: AudioData) {
        val values = ContentValues()
        // The ringtone is stored as a file URI built from the audio's path, which is the form
        // ringtonePath reads back through uri.path.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(File(audioData.path)).toString())
        // The row id is parsed from the contact id string that loadContacts read from the _ID
        // column.
        val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, item.contactId.toLong())
        contentResolver.update(contactUri, values, null, null)
        // The row's ringtone text changes to the file's name locally, without the contact being
        // read again.
        item.ringtoneName = File(audioData.path).name
        contactAdapter.notifyItemChanged(contactAdapter.getItems().indexOf(item))
        Toaster.show(getString(R.string.successful))
    }
}
