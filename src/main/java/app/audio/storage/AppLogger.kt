/*
 * Sends debug messages to logcat under the fixed tag AudioEditor.
 */
package app.audio.storage

import android.util.Log

object AppLogger {
    fun log(message: String) {
        Log.d("AudioEditor", message)
    }
}
