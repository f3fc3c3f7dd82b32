/*
 * Shows the OutputFragment for the task type carried in the intent and plays any audio that
 * arrives as an AudioEvent on the default EventBus while the screen is started. A FragmentFactory
 * is installed before super.onCreate, so a fragment restored after recreation gets the same type.
 * initData adds a fragment only when the container has none. The single player lives as long as
 * the activity: it is paused on stop and released on destroy.
 */
package com.dravato.studio.audioeditor.ui.out_folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.audio.editor.core.media.player.AudioPlayerImpl
import app.event.AudioEvent
import app.media.jobs.OutputFragment
import app.media.task.TaskType
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Hosts the output list of one task, and plays the files tapped in it. */
class OutputActivity : BaseActivity() {

    companion object {
        private const val typeKey = "output.task.type"

        fun start(activity: Activity, type: TaskType) {
            val intent = Intent(activity, OutputActivity::class.java)
            intent.putExtra(typeKey, type)
            activity.startActivity(intent)
        }
    }

    /**
     * Exposed as player; the tests read its playing state.
     */
    val player = AudioPlayerImpl()

    override fun getLayoutId() = R.layout.activity_output

    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated screen rebuilds its saved list for this intent's task type.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == OutputFragment::class.java.name) OutputFragment(intent.getSerializableExtra(typeKey) as TaskType)
                else super.instantiate(classLoader, className)
        }
        // The factory must be in place before super.onCreate, which is where saved fragments are
        // rebuilt; set later, restored fragments would be built without it.
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        val type = intent.getSerializableExtra(typeKey) as TaskType
        // Indexed by TaskType's ordinal, so this array must follow the order of that enum's
        // constants.
        val titles = arrayOf(
            R.string.cutter_output, R.string.merger_output, R.string.video_to_audio_output,
            R.string.converter_output, R.string.download_output
        )
        setScreenTitle(getString(titles[type.ordinal]))
        // After recreation the restored fragment already fills the container, so no second one is
        // added.
        if (supportFragmentManager.findFragmentById(R.id.outputContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.outputContainer, OutputFragment(type)).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while the screen is stopped do not reach
        // it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Playback stops once the screen is no longer visible.
        player.pause()
    }

    /**
     * MAIN mode delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioEvent(event: AudioEvent) {
        // Each event loads the event's file by path and starts playing it.
        player.load(event.audioData.path)
        player.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
