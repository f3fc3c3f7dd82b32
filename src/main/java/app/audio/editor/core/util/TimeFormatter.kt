package app.audio.editor.core.util

object TimeFormatter {
    /** Milliseconds as mm:ss.S, e.g. 75300 gives 01:15.3. */
    fun formatTime(ms: Long) = String.format("%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms % 1000 / 100)
}
