/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package app.audio.storage

import android.widget.Toast
import com.dravato.studio.audioeditor.MainApplication

object Toaster {
    fun show(message: String) {
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
