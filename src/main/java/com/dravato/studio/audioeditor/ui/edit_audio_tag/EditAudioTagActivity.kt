/*
 * Reads the tag of the audio file named in the intent with jaudiotagger, shows one row per
 * TagItem.Key and writes the rows back when save is tapped. Rows start from the existing tag, or
 * empty when the file has no tag or cannot be read. Save reads the file again, sets or deletes
 * each field, then commits.
 */
package com.dravato.studio.audioeditor.ui.edit_audio_tag

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.item.TagItem
import app.audio.model.AudioData
import app.audio.storage.Toaster
import app.ui.taginfo.TagInfoAdapter
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import org.jaudiotagger.audio.AudioFileIO
import java.io.File

/** Shows an audio file's tags, one editable row each, and saves them into the file. */
class EditAudioTagActivity : BaseActivity() {

    companion object {
        private const val audioKey = "edit.tag.audio.data"

        fun start(activity: Activity, audioData: AudioData) {
            val intent = Intent(activity, EditAudioTagActivity::class.java)
            intent.putExtra(audioKey, audioData)
            activity.startActivity(intent)
        }
    }

    private val tagAdapter = TagInfoAdapter()

    override fun getLayoutId() = R.layout.activity_edit_audio_tag

    override fun initData() {
        setScreenTitle(getString(R.string.edit_tag))
        val file = File((intent.getSerializableExtra(audioKey) as AudioData).path)
        // A read failure is not reported; every row simply starts empty.
        val tag = try {
            AudioFileIO.read(file).tag
        } catch (e: Exception) {
            null
        }
        // Titles are matched to keys by position, so this list must follow the order of
        // TagItem.Key's constants.
        val titles = listOf(R.string.title, R.string.artist, R.string.album, R.string.genre, R.string.year, R.string.track)
        TagItem.Key.values().forEachIndexed { index, key ->
            val numeric = key == TagItem.Key.YEAR || key == TagItem.Key.TRACK
            // Year and track rows are flagged numeric; a missing tag or field gives an empty
            // value.
            tagAdapter.addItemSilently(TagItem(key, getString(titles[index]), tag?.getFirst(key.field) ?: "", numeric))
        }
        with(findViewById<RecyclerView>(R.id.tagRecyclerView)) {
            adapter = tagAdapter
            layoutManager = LinearLayoutManager(this@EditAudioTagActivity)
        }
        findViewById<View>(R.id.saveTagButton).setOnClickListener { save(file) }
    }

    private fun save(file: File) {
        try {
            val audioFile = AudioFileIO.read(file)
            // Attaches a default tag when the file has none, so setField has a tag to write into.
            val tag = audioFile.tagOrCreateAndSetDefault
            for (key in TagItem.Key.values()) {
                val value = tagAdapter.findNameByKey(key.id)
                // A row left empty removes the field rather than writing an empty value.
                if (value.isEmpty()) tag.deleteField(key.field) else tag.setField(key.field, value)
            }
            audioFile.commit()
            Toaster.show(getString(R.string.successful))
        } catch (e: Exception) {
            Toaster.show(getString(R.string.error))
        }
    }
}
