/*
 * Tracks the resumed activity through lifecycle callbacks and uses it to build confirmation
 * dialogs for DeleteRequest objects.
 */
package app.event

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/**
 * Shows dialogs on the screen in front; MainApplication registers it to follow the resumed
 * activity.
 */
object DialogManager : Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null

    fun show(request: DeleteRequest) {
        // With no resumed activity the request is dropped, and onConfirmed never runs.
        val activity = currentActivity ?: return
        // onConfirmed runs only from the OK button; Cancel just dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle(request.title)
            .setMessage(request.name)
            .setPositiveButton(android.R.string.ok) { _, _ -> request.onConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only when the paused activity is the tracked one, so a late pause of an older
        // screen can't drop the newly resumed one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
