/*
 * Stand-in for the ad service, which is not rebuilt here: it puts a plain "Ad" placeholder into the
 * template and reports it loaded.
 */
package app.audio.storage

import android.content.Context
import android.widget.TextView
import com.google.android.ads.nativetemplates.TemplateView

object AdLoader {
    fun loadAd(context: Context, templateView: TemplateView, onLoaded: () -> Unit) {
        templateView.removeAllViews()
        templateView.addView(TextView(context).apply { text = "Ad" })
        onLoaded()
    }
}
