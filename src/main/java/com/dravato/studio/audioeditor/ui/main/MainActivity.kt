/*
 * Lists the audio files found directly in the public Music folder for picking, and sends the picks
 * to the cut, merge and mix screens. Other buttons open video-to-audio and the output list of each
 * task type. Loading needs storage permission: it runs at once when granted, or else after
 * onRequestPermissionsResult. Files are read on a background thread in name order and added to the
 * adapter on the main thread.
 */
package com.dravato.studio.audioeditor.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.item.AudioItem
import app.audio.model.AudioData
import app.audio.storage.AudioFileReader
import app.media.task.TaskType
import app.ui.taginfo.AudioPickAdapter
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import com.dravato.studio.audioeditor.ui.merge_audio.MergeAudioActivity
import com.dravato.studio.audioeditor.ui.mixer.AudioMixerActivity
import com.dravato.studio.audioeditor.ui.out_folder.OutputActivity
import com.dravato.studio.audioeditor.ui.trim_audio.TrimAudioActivity.Companion as TrimLauncher
import com.dravato.studio.audioeditor.ui.video_to_audio.VideoToAudioActivity

/**
 * The start: lists the audio files of the public Music folder to pick from, and opens each job
 * and each output list.
 */
class MainActivity : BaseActivity() {
    private val audioAdapter = AudioPickAdapter()

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Turns off the up arrow that BaseActivity otherwise shows.
     */
    override fun isHomeEnabled() = false

    override fun initData() {
        setScreenTitle(getString(R.string.app_name))
        with(findViewById<RecyclerView>(R.id.audioListInMain)) {
            adapter = audioAdapter
            layoutManager = LinearLayoutManager(this@MainActivity)
        }
        findViewById<View>(R.id.cutButton).setOnClickListener {
            // Only the first picked audio, in list order, goes to the cutter; with nothing picked
            // the tap does nothing.
            picked().firstOrNull()?.let { TrimLauncher.start(this, it) }
        }
        findViewById<View>(R.id.mergeButton).setOnClickListener {
            val audios = picked()
            // One picked file is enough to open the merger.
            if (audios.isNotEmpty()) MergeAudioActivity.start(this, audios)
        }
        findViewById<View>(R.id.mixButton).setOnClickListener {
            val audios = picked()
            // Mixing needs at least two picks; with fewer, the tap does nothing.
            if (audios.size >= 2) AudioMixerActivity.start(this, audios)
        }
        findViewById<View>(R.id.videoToAudioButton).setOnClickListener { VideoToAudioActivity.start(this) }
        // Each output button opens OutputActivity for its own task type.
        mapOf(
            R.id.trimOutputButton to TaskType.TRIM_AUDIO, R.id.mergeOutputButton to TaskType.MERGE_AUDIO,
            R.id.videoToAudioOutputButton to TaskType.VIDEO_TO_AUDIO, R.id.converterOutputButton to TaskType.CONVERTER,
            R.id.downloadOutputButton to TaskType.DOWNLOAD
        ).forEach { (id, type) -> findViewById<View>(id).setOnClickListener { OutputActivity.start(this, type) } }
        // Only read permission is checked, though write permission is requested as well.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadAudios()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), storageRequest)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, read storage, decides; the write result is ignored.
        if (requestCode == storageRequest && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) loadAudios()
    }

    /** The picked audios, in list order. */
    private fun picked(): ArrayList<AudioData> {
        val keys = audioAdapter.getPickedKeys()
        // The adapter's items are filtered rather than the key set, so the result follows list
        // order, not picking order; keys are matched against item paths.
        return ArrayList(audioAdapter.getItems().filter { it.path in keys }.map { it.audioData })
    }

    private fun loadAudios() {
        Thread {
            // A missing or unreadable folder makes listFiles return null, which gives an empty
            // list.
            val files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles() ?: emptyArray()
            // Files for which the reader returns null get no row.
            val audios = files.sortedBy { it.name }.mapNotNull { AudioFileReader.INSTANCE.read(it.absolutePath) }
            // Adapter changes are made back on the main thread, one notifying addItem per audio.
            runOnUiThread { audios.forEach { audioAdapter.addItem(AudioItem(it)) } }
        }.start()
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val storageRequest = 10
    }
}
