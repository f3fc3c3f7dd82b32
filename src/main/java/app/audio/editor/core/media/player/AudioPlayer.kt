package app.audio.editor.core.media.player

/** Plays one audio file. */
interface AudioPlayer {
    fun load(path: String)
    fun play()
    fun pause()
    fun togglePlayPause()
    fun seekTo(positionMs: Long)
    fun setVolume(volume: Float)
    fun isPlaying(): Boolean
    fun release()

    /** Told the play state whenever it changes. */
    fun setOnReadyListener(listener: ((Boolean) -> Unit)?)

    /** Told the position in ms while playing. */
    fun setOnPositionListener(listener: ((Long) -> Unit)?)

    /** Told the path when the file has played to its end. */
    fun setOnCompletionListener(listener: ((String) -> Unit)?)
}
