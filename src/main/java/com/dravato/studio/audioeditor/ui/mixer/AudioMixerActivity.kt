/*
 * Sets up a two-track mixer screen for two audio files. The longer input always goes to player one
 * and to the view's first track, and the shorter one goes to player two and the second track.
 * Waveforms are loaded on background threads into MixerAudioView. The volume bars, play button,
 * fade-mode buttons and touch seeking are then wired to DualAudioPlayer. Three fields are shared
 * by the listeners: fadeMode, maxDuration and minDuration. They are set in initData before any
 * playback can start. Player one's position callback moves the play head and enforces the fade
 * mode.
 */
package com.dravato.studio.audioeditor.ui.mixer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.dravato.studio.audioeditor.R
import app.audio.core.ResourceIds
import com.dravato.studio.audioeditor.custom_view.CornerImageView
import com.dravato.studio.audioeditor.custom_view.MixerAudioView
import com.dravato.studio.audioeditor.custom_view.SeekBarWithText
import app.audio.model.AudioData
import app.ui.extensions.UiExtensionsKt
import app.audio.player.DualAudioPlayer
import com.dravato.studio.audioeditor.ui.BaseActivity
import app.audio.storage.AppLogger
import app.audio.storage.AudioFileReader
import java.io.File

class AudioMixerActivity : BaseActivity() {
    /**
     * Owned by this activity for its whole life: it is paused in onPause and released in
     * onDestroy.
     */
    private val dualPlayer = DualAudioPlayer()

    override fun getLayoutId() = R.layout.activity_audio_mixer

    /**
     * initData never pushes this default to the view; only the two fade buttons assign the view's
     * fadeMode.
     */
    private var fadeMode = MixerAudioView.FadeMode.SHORTEST
    /**
     * Both stay at -1 until initData sets them. Player positions are compared against them and
     * divided by them, so they share the players' time unit.
     */
    private var maxDuration = -1L
    private var minDuration = -1L

    override fun initData() {
        setScreenTitle(this.getString(R.string.audio_mixer))

        val bundle = intent.getBundleExtra(AudioMixerActivity.processBundleKey)
        // The activity must be started through start; the list needs at least two items, and only
        // the first two are used.
        val inputAudioList = bundle?.getSerializable(AudioMixerActivity.audioInputListKey) as ArrayList<AudioData>
        val input1 = inputAudioList.get(0)
        val input2 = inputAudioList.get(1)

        // The comparison is strict, so with equal durations the else branch runs and input2
        // becomes player one.
        if (input1.duration > input2.duration) {
            dualPlayer.preparePlayerOne(input1.path)
            dualPlayer.preparePlayerTwo(input2.path)
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleFileOne).text = input1.name
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleFileTwo).text = input2.name
            maxDuration = input1.duration
            minDuration = input2.duration
        }
        else {
            dualPlayer.preparePlayerOne(input2.path)
            dualPlayer.preparePlayerTwo(input1.path)
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleFileOne).text = input2.name
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleFileTwo).text = input1.name
            maxDuration = input2.duration
            minDuration = input1.duration
        }

        findViewById<SeekBarWithText>(ResourceIds.ViewIds.seekBarVolumeOne).setBarColor(Color.parseColor("#00ffd3"))
        findViewById<SeekBarWithText>(ResourceIds.ViewIds.seekBarVolumeTwo).setBarColor(Color.parseColor("#fe7d07"))
        val waveView = findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView)
        // setTracks is deferred until the view has been measured. It uses the same longer-first
        // order as the players.
        UiExtensionsKt.runAfterMeasured(waveView) {
            if (input1.duration > input2.duration) {
                findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).setTracks(
                    MixerAudioView.TrackInfo(input1.name, input1.duration),
                    MixerAudioView.TrackInfo(input2.name, input2.duration)
                )
            }
            else {
                findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).setTracks(
                    MixerAudioView.TrackInfo(input2.name, input2.duration),
                    MixerAudioView.TrackInfo(input1.name, input1.duration)
                )
            }
        }
        // Each waveform is decoded on its own thread, and the result is assigned to the view from
        // that thread. A redraw is then posted to the UI thread. The two threads can finish in
        // either order, and each one triggers its own invalidate.
        Thread {
            // This repeats the comparison at the branch above, so the first waveform always
            // belongs to the clip loaded in player one.
            val player1Path = if (input1.duration > input2.duration) input1.path else input2.path
            val player1Data = AudioFileReader.INSTANCE.extractWaveform(File(player1Path))
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).waveSoundOneData = player1Data
            this.runOnUiThread {
                findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).invalidate()
            }
        }.start()
        Thread {
            val player2Path = if (input1.duration > input2.duration) input2.path else input1.path
            val player2Data = AudioFileReader.INSTANCE.extractWaveform(File(player2Path))
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).waveSoundTwoData = player2Data
            this.runOnUiThread {
                findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).invalidate()
            }
        }.start()
        // The bar's value is passed to the player unchanged.
        findViewById<SeekBarWithText>(ResourceIds.ViewIds.seekBarVolumeOne).setOnMove {
            dualPlayer.setPlayerOneVolume(it)
        }
        findViewById<SeekBarWithText>(ResourceIds.ViewIds.seekBarVolumeTwo).setOnMove {
            dualPlayer.setPlayerTwoVolume(it)
        }

        // Any play or pause change refreshes the button icon, so the click handler below only
        // toggles playback.
        dualPlayer.setOnStateChange {
            this.updatePlayButton()
        }

        findViewById<CornerImageView>(ResourceIds.ViewIds.playButton).setOnClickListener {
            dualPlayer.togglePlayback()
        }

        // Only player one drives the play head and the cutoff, because it holds the longer clip.
        dualPlayer.setOnPlayerOnePositionChange { position ->
            AppLogger.log("onPlayerOnePositionChange = $position")

            // For example, position 3000 with maxDuration 12000 gives a play head at 0.25.
            val percent = position.toFloat() / maxDuration
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).playPosition = percent

            // In SHORTEST mode, playback pauses and rewinds as soon as the longer clip reaches the
            // shorter clip's length. For example, with minDuration 8000 it stops at 8000. In
            // LONGEST mode, playback runs until the end callback fires.
            if (fadeMode != MixerAudioView.FadeMode.LONGEST && position >= minDuration) {
                dualPlayer.pause()
                dualPlayer.seekTo(0)
            }
        }

        // On end, both players are rewound and the play head is moved back to the start.
        dualPlayer.setOnEnd {
            dualPlayer.pause()
            dualPlayer.seekTo(0)
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).playPosition = 0f
        }

        // Player two's position is only logged.
        dualPlayer.setOnPlayerTwoPositionChange { position ->
            AppLogger.log("onPlayerTwoPositionChange = $position")
        }

        findViewById<AppCompatTextView>(ResourceIds.ViewIds.shortestButton).setOnClickListener {
            // fadeMode is checked by the position listener, so a mode change takes effect on the
            // next position update.
            fadeMode = MixerAudioView.FadeMode.SHORTEST
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).fadeMode = fadeMode
            updateFadeButtons()
        }

        // This mirrors the shortest button: the mode is stored, copied to the view, and the button
        // backgrounds are refreshed.
        findViewById<AppCompatTextView>(ResourceIds.ViewIds.longestButton).setOnClickListener {
            fadeMode = MixerAudioView.FadeMode.LONGEST
            findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).fadeMode = fadeMode
            updateFadeButtons()
        }

        findViewById<MixerAudioView>(ResourceIds.ViewIds.audioMixerView).setOnUp {
            // This inverts the playPosition mapping. For example, 0.5 × 12000 seeks both players
            // to 6000.
            val progress = maxDuration*it
            dualPlayer.seekTo(progress.toLong())
        }

        // Runs once at startup so the button backgrounds match the SHORTEST default before any
        // click.
        updateFadeButtons()
    }

    /**
     * Exactly one of the two fade buttons shows the active background.
     */
    private fun updateFadeButtons() {
        if (fadeMode == MixerAudioView.FadeMode.SHORTEST) {
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.shortestButton).setBackgroundResource(R.drawable.bg_fade_button_active)
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.longestButton).setBackgroundResource(R.drawable.bg_fade_button_disable)
        } else {
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.shortestButton).setBackgroundResource(R.drawable.bg_fade_button_disable)
            findViewById<AppCompatTextView>(ResourceIds.ViewIds.longestButton).setBackgroundResource(R.drawable.bg_fade_button_active)
        }
    }

    /**
     * The icon is read from dualPlayer.isPlaying() on each state change.
     */
    private fun updatePlayButton() {
        if (dualPlayer.isPlaying()) {
            findViewById<CornerImageView>(ResourceIds.ViewIds.playButton).setImageResource(R.drawable.ic_pause_solid)
        } else {
            findViewById<CornerImageView>(ResourceIds.ViewIds.playButton).setImageResource(R.drawable.ic_play_solid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dualPlayer.release()
    }

    /**
     * Playback stops when the screen leaves the foreground. Nothing here resumes it, so the user
     * has to press play again.
     */
    override fun onPause() {
        super.onPause()
        dualPlayer.pause()
    }

    companion object {
        /**
         * Both keys are private, so start is the only way to build an intent that initData can
         * read.
         */
        private const val processBundleKey = "process.bundle"
        private const val audioInputListKey = "mix.audio.input.list"

        /**
         * The list is stored as a Serializable inside a nested Bundle, and that Bundle is then put
         * into the intent. initData unwraps it in the same two steps.
         */
        fun start(activity: Activity, inputList: ArrayList<AudioData>) {
            val bundle = Bundle()
            bundle.putSerializable(audioInputListKey, inputList)

            val intent = Intent(activity, AudioMixerActivity::class.java)
            intent.putExtra(processBundleKey, bundle)

            activity.startActivity(intent)
        }
    }
}
