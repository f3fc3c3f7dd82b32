/*
 * Shows the audio clips handed in by another screen as a list the user can drag to reorder, then
 * passes them to the processing screen in the chosen order. start() puts the list in a Bundle
 * nested inside the Intent, and initData() reads it back from there. initData() then sets up the
 * RecyclerView with drag support and fills the adapter.
 */
package com.dravato.studio.audioeditor.ui.merge_audio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.ItemMoveCallback
import app.audio.item.AudioItem
import app.audio.model.AudioData
import app.audio.storage.AppLogger
import app.ui.taginfo.AudioMergeAdapter
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity

class MergeAudioActivity : BaseActivity() {

    companion object {
        /**
         * Both keys must stay equal between start() and initData(), or the list cannot be read
         * back.
         */
        private const val bundleKey = "70726f636573732e62756e646c65"
        private const val audioInputListKey = "6d657267652e617564696f2e696e7075742e6c697374"

        /**
         * The list is stored as a Serializable inside a nested Bundle, under the same keys
         * initData() reads.
         */
        fun start(activity: Activity, inputList: ArrayList<AudioData>) {
            val bundle = Bundle()
            bundle.putSerializable(audioInputListKey, inputList)
            val intent = Intent(activity, MergeAudioActivity::class.java)
            intent.putExtra(bundleKey, bundle)
            activity.startActivity(intent)
        }
    }

    private val audioAdapter = AudioMergeAdapter()

    private fun attachDragHelper(view: RecyclerView) {
        // Each drag move reported by the callback goes straight to the adapter's moveItem, so the
        // adapter's item order follows what the user sees on screen.
        val callback = ItemMoveCallback(object : AudioMergeAdapter.OnItemMoveListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                audioAdapter.moveItem(fromPosition, toPosition)
            }
        })
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(view)
        audioAdapter.setItemTouchHelper(itemTouchHelper)
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.audioListViewInMerger)
        recyclerView.adapter = audioAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        attachDragHelper(recyclerView)
    }

    override fun initData() {
        val title = getString(R.string.audio_merger)
        setScreenTitle(title)

        // If the bundle or the entry is missing, the safe call gives null and the cast to a
        // non-null ArrayList throws. The screen therefore needs the extra that start() puts.
        val audioInputList = intent
            .getBundleExtra(bundleKey)
            ?.getSerializable(audioInputListKey) as ArrayList<AudioData>

        AppLogger.log("in list size = ${audioInputList.size}")

        initRecyclerView()
        audioInputList.forEach { audioData ->
            audioAdapter.addItem(AudioItem(audioData))
        }

        findViewById<View>(R.id.mergeAudioButton).setOnClickListener {
            // The list is read when the button is tapped, so any drags made before the tap decide
            // the order sent on.
            ProcessAudioActivity.start(this, ArrayList(audioAdapter.getItems().map { it.audioData }), "auto")
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_merge_audio
}
