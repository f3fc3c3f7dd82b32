/*
 * Lists stored media items in a RecyclerView and opens the processing screen for a picked mp4
 * file. initData sets the title and wires the adapter and click handler, then starts a background
 * thread. That thread reads AudioStorage and posts each item to the UI thread to be added. A click
 * first probes the file with MediaExtractor, and ProcessAudioActivity starts only if that probe
 * does not throw.
 */
package com.dravato.studio.audioeditor.ui.video_to_audio

import android.app.Activity
import android.content.Intent
import android.media.MediaExtractor
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.item.AudioItem
import app.audio.model.AudioData
import app.audio.storage.AppLogger
import app.audio.editor.core.storage.AudioStorage
import app.audio.storage.AudioFileReader
import app.audio.storage.Toaster
import app.ui.taginfo.AudioPickAdapter
import app.audio.core.ResourceIds.ViewIds
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity

class VideoToAudioActivity : BaseActivity() {
    companion object Launcher{
        fun start(activity: Activity){
            val intent = Intent(activity, VideoToAudioActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initData() {
        val title = getString(R.string.video_to_audio)
        setScreenTitle(title)
        initRecyclerView()
        // The storage read runs on its own thread so it stays off the main thread; items appear as
        // each posted add runs.
        Thread(ItemLoaderRunnable(this)).start()
    }

    private val videoAdapter = AudioPickAdapter()
    override fun getLayoutId() = R.layout.activity_video_to_audio
    override fun isHomeEnabled() = false
    private fun initRecyclerView(){
        with(findViewById<RecyclerView>(ViewIds.rvVideos)){
            adapter = videoAdapter
            layoutManager = LinearLayoutManager(this@VideoToAudioActivity)
        }
        videoAdapter.setOnItemClick { videoData ->
            try {
                // The match ignores case and looks anywhere in the path, so /a/Clip.MP4 passes. A
                // null path throws here and ends in the no-audio toast below.
                val isMp4 = videoData.path!!.toLowerCase().contains(".mp4")
                if (isMp4){
                    val extractor = MediaExtractor()
                    try {
                        extractor.setDataSource(videoData.path)
                        // The format is only logged. This call works as a probe: if it throws, the
                        // start call below is skipped and the catch shows the toast.
                        AudioFileReader.INSTANCE.extractFormat(extractor).run {
                            AppLogger.log("format = $this")
                        }
                    } finally {
                        // The extractor is freed even when the probe throws.
                        extractor.release()
                    }
                    ProcessAudioActivity.start(this, videoData)
                }else{ // if not mp4
                    val text = getString(R.string.only_support_mp4_file)+"\n"+getString(R.string.we_will_update_soon)
                    Toaster.show(text)
                }
            }catch (e: Exception){
                val text = getString(R.string.this_file_does_not_contain_audio)
                Toaster.show(text)
            }
        }
    }
    private class ItemLoaderRunnable(val activity: VideoToAudioActivity): Runnable{
        override fun run() {
            for (item in AudioStorage.getItems()){
                // Each item is posted separately because the adapter must be changed on the UI
                // thread.
                activity.runOnUiThread(AddItemRunnable(item, this))
            }
        }
    }
    private class AddItemRunnable(private val item: AudioData, private val loader: ItemLoaderRunnable): Runnable{
        override fun run() {
            val audioItem = AudioItem(item)
            loader.activity.videoAdapter.addItem(audioItem)
            // Insert an ad slot once two items are listed
            if (loader.activity.videoAdapter.itemCount == 2)
                // The check runs after every add, so the count equals 2 only after the second
                // item. Adding this entry makes it 3, so at most one ad entry is inserted, in
                // third position.
                loader.activity.videoAdapter.addItem(AudioItem(AudioData("ads", "", "", "", -1L, "-1")))
        }
    }
}
