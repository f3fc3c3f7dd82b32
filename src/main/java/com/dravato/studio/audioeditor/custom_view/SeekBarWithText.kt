/*
 * Lays a 0 to 100 seek bar and a percentage label side by side in one LinearLayout. Each progress
 * change rewrites the label and hands the value, scaled to 0 to 1, to the single listener stored
 * by setOnMove.
 */
package com.dravato.studio.audioeditor.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/** A volume bar that shows its value as a percentage. */
class SeekBarWithText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val seekBar = SeekBar(context)
    private val label = TextView(context)
    private var onMove: ((Float) -> Unit)? = null

    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        // With a maximum of 100, progress is a whole percent: progress 37 shows "37%" and reports
        // 0.37.
        seekBar.max = 100
        seekBar.progress = 100
        label.text = "100%"
        // Width 0 with weight 1 gives the bar all the row's width that the label does not take.
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(label)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = "$progress%"
                // fromUser is not checked, so progress set in code reports too; before setOnMove
                // is called, nothing is reported.
                onMove?.invoke(progress / 100f)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun setBarColor(color: Int) {
        seekBar.progressTintList = ColorStateList.valueOf(color)
        seekBar.thumbTintList = ColorStateList.valueOf(color)
    }

    /** Called with the volume, 0 to 1, while the bar moves. */
    fun setOnMove(listener: (Float) -> Unit) {
        onMove = listener
    }
}
