/*
 * Three companion entry points each build an ffmpeg argument array and an output path, then pass
 * both, with a title, to this screen through the intent. initData shows the output path and runs
 * the command with FFmpeg.execute on a new thread. Back on the main thread it hides the progress
 * bar and shows success with the path for exit code 0, or the error text for any other code. The
 * command runs on every onCreate, so a recreated screen starts it again.
 */
package com.dravato.studio.audioeditor.ui.process_audio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.audio.command.AudioCommands
import app.audio.model.AudioData
import app.audio.storage.AudioPaths
import com.arthenica.mobileffmpeg.FFmpeg
import com.dravato.studio.audioeditor.R
import com.dravato.studio.audioeditor.ui.BaseActivity
import java.io.File

/** Runs one ffmpeg command off the main thread and shows where its output went, or the error. */
class ProcessAudioActivity : BaseActivity() {

    companion object {
        private const val titleKey = "process.title"
        private const val commandKey = "process.command"
        private const val outputKey = "process.output"

        /** Cuts startMs to endMs of the file into the cutter folder; a fade re-encodes to m4a. */
        fun startProcess(activity: Activity, path: String, startMs: Long, endMs: Long, isFadeIn: Boolean, isFadeOut: Boolean) {
            // The second argument asks for a fade output name whenever either fade is on.
            val output = AudioPaths.instance.getOutTrimFilePath(File(path).name, isFadeIn || isFadeOut)
            // Both fades together use the combined command; with no fade the cut uses trimCopy.
            val command = when {
                isFadeIn && isFadeOut -> AudioCommands.INSTANCE.buildFadeInOut(path, startMs, endMs, output)
                isFadeIn -> AudioCommands.INSTANCE.buildFadeIn(path, startMs, endMs, output)
                isFadeOut -> AudioCommands.INSTANCE.buildFadeOut(path, startMs, endMs, output)
                else -> AudioCommands.INSTANCE.trimCopy(path, startMs, endMs, output)
            }
            launch(activity, R.string.audio_cutter, command, output)
        }

        /** Merges the inputs, in order, into one file of the merger folder. */
        fun start(activity: Activity, inputList: ArrayList<AudioData>, type: String) {
            val output = AudioPaths.instance.getOutMergerFilePath()
            launch(activity, R.string.audio_merger, AudioCommands.INSTANCE.concatAudio(inputList.map { it.path }, output), output)
        }

        /** Writes the video's audio as m4a into the video-to-audio folder. */
        fun start(activity: Activity, videoData: AudioData) {
            // The output is named after the video's file name without its extension.
            val output = AudioPaths.instance.getOutVideoToAudioFilePath(File(videoData.path).nameWithoutExtension)
            launch(activity, R.string.video_to_audio, AudioCommands.INSTANCE.toAac(videoData.path, output), output)
        }

        /**
         * Every entry point ends here, so screens started this way always get all three extras.
         */
        private fun launch(activity: Activity, titleId: Int, command: Array<String>, output: String) {
            val intent = Intent(activity, ProcessAudioActivity::class.java)
            intent.putExtra(titleKey, titleId)
            intent.putExtra(commandKey, command)
            intent.putExtra(outputKey, output)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_process_audio

    override fun initData() {
        // Falls back to the app name when the title extra is absent.
        setScreenTitle(getString(intent.getIntExtra(titleKey, R.string.app_name)))
        // A missing command becomes an empty argument array, which is still passed to ffmpeg.
        val command = intent.getStringArrayExtra(commandKey) ?: emptyArray()
        val output = intent.getStringExtra(outputKey) ?: ""
        val statusLabel = findViewById<TextView>(R.id.processStatusLabel)
        // The output path shows while the command runs, until the result replaces it.
        statusLabel.text = output
        Thread {
            // Blocks this worker thread until ffmpeg finishes; 0 means success.
            val code = FFmpeg.execute(command)
            // Views are changed only on the main thread, so the result is posted there.
            runOnUiThread {
                findViewById<View>(R.id.processProgressBar).visibility = View.GONE
                statusLabel.text = if (code == 0) getString(R.string.successful) + "\n" + output else getString(R.string.error)
            }
        }.start()
    }
}
