/*
 * Wraps one SimpleExoPlayer built on the application context. load prepares a local file, while
 * play and pause flip playWhenReady and start or stop the position timer. One player listener
 * routes state changes to the ready or completion callback. The three callbacks are plain nullable
 * fields, and each setter replaces its field.
 */
package app.audio.editor.core.media.player

import android.net.Uri
import android.os.CountDownTimer
import com.dravato.studio.audioeditor.MainApplication
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import java.io.File

/** An ExoPlayer that reports its position every 40 ms while playing, as DualAudioPlayer does. */
class AudioPlayerImpl : AudioPlayer {
    private val player = SimpleExoPlayer.Builder(MainApplication.getContext()).build()
    private val dataSourceFactory = DefaultDataSourceFactory(MainApplication.getContext(), "ani.audio.editor.player")
    /**
     * Kept so that the completion callback can report which file ended.
     */
    private var path = ""
    private var onReady: ((Boolean) -> Unit)? = null
    private var onPosition: ((Long) -> Unit)? = null
    private var onCompletion: ((String) -> Unit)? = null

    /**
     * Counts down an hour in 40 ms ticks and restarts itself at the end, so positions keep coming
     * for longer plays.
     */
    private val timer = object : CountDownTimer(3600000L, 40L) {
        override fun onTick(millisUntilFinished: Long) {
            onPosition?.invoke(player.currentPosition)
        }

        override fun onFinish() {
            start()
        }
    }

    init {
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // STATE_ENDED goes only to onCompletion. Every other state change reports
                // playWhenReady to onReady.
                if (playbackState == Player.STATE_ENDED) onCompletion?.invoke(path) else onReady?.invoke(playWhenReady)
            }
        })
    }

    override fun load(path: String) {
        this.path = path
        player.prepare(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File(path))))
    }

    override fun play() {
        player.playWhenReady = true
        // Cancelling before start makes the countdown begin again from a full hour.
        timer.cancel()
        timer.start()
    }

    override fun pause() {
        player.playWhenReady = false
        timer.cancel()
    }

    override fun togglePlayPause() = if (isPlaying()) pause() else play()

    override fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    override fun isPlaying() = player.playWhenReady

    override fun release() {
        // The timer is stopped first so that no tick reads a released player.
        timer.cancel()
        player.release()
    }

    override fun setOnReadyListener(listener: ((Boolean) -> Unit)?) {
        onReady = listener
    }

    override fun setOnPositionListener(listener: ((Long) -> Unit)?) {
        onPosition = listener
    }

    override fun setOnCompletionListener(listener: ((String) -> Unit)?) {
        onCompletion = listener
    }
}
