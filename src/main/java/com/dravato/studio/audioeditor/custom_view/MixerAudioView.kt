/*
 * Splits its height into two halves, one waveform each, with each track's bars spanning its share
 * of the longer duration. onDraw draws both waves, shades the span past the shorter track in
 * SHORTEST mode, and then draws the position line. A finger lift reports its x as a fraction of
 * the width.
 */
package com.dravato.studio.audioeditor.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Two waveforms over the longer track's length, one above the other, with the play position as a
 * line; in SHORTEST mode the part past the shorter track's end is set apart.
 */
class MixerAudioView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    enum class FadeMode { SHORTEST, LONGEST }

    data class TrackInfo(val name: String, val duration: Long)

    private val onePaint = Paint().apply { color = Color.parseColor("#00ffd3") }
    private val twoPaint = Paint().apply { color = Color.parseColor("#fe7d07") }
    private val cutPaint = Paint().apply { color = Color.argb(160, 60, 60, 60) }
    private val positionPaint = Paint().apply { color = Color.RED; strokeWidth = 3f }
    private var trackOne: TrackInfo? = null
    private var trackTwo: TrackInfo? = null
    private var onUp: ((Float) -> Unit)? = null

    var waveSoundOneData: IntArray? = null
    var waveSoundTwoData: IntArray? = null

    /** 0 to 1 of the longer track. */
    var playPosition = 0f
        set(value) {
            field = value
            invalidate()
        }

    var fadeMode = FadeMode.SHORTEST
        set(value) {
            field = value
            invalidate()
        }

    fun setTracks(one: TrackInfo, two: TrackInfo) {
        trackOne = one
        trackTwo = two
        invalidate()
    }

    /** Called with the touched fraction of the width when the finger lifts. */
    fun setOnUp(listener: (Float) -> Unit) {
        onUp = listener
    }

    private fun drawWave(canvas: Canvas, data: IntArray?, track: TrackInfo?, longest: Long, top: Float, paint: Paint) {
        // Nothing is drawn without data, a track and a positive longest length.
        if (data == null || data.isEmpty() || track == null || longest <= 0) return
        // For example, width 1000, longest 60000 ms and a 30000 ms track give 500 px. 100
        // amplitudes then make 5 px bars.
        val trackWidth = width * track.duration.toFloat() / longest
        val barWidth = trackWidth / data.size
        val peak = (data.maxOrNull() ?: 0).coerceAtLeast(1)
        // Each wave is centred a quarter height below its top, and its bars reach at most a
        // quarter height each way, so it stays inside its half.
        val middle = top + height / 4f
        for (index in data.indices) {
            val half = data[index].toFloat() / peak * height / 4f
            canvas.drawRect(index * barWidth, middle - half, index * barWidth + barWidth * 0.8f, middle + half, paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A missing track counts as 0 ms.
        val longest = maxOf(trackOne?.duration ?: 0L, trackTwo?.duration ?: 0L)
        drawWave(canvas, waveSoundOneData, trackOne, longest, 0f, onePaint)
        drawWave(canvas, waveSoundTwoData, trackTwo, longest, height / 2f, twoPaint)
        val shortest = minOf(trackOne?.duration ?: 0L, trackTwo?.duration ?: 0L)
        if (fadeMode == FadeMode.SHORTEST && longest > 0) {
            // Starts at the shorter track's share of the width and runs to the right edge. For
            // example, 30000 of 60000 ms starts at x 500.
            canvas.drawRect(width * shortest.toFloat() / longest, 0f, width.toFloat(), height.toFloat(), cutPaint)
        }
        canvas.drawLine(playPosition * width, 0f, playPosition * width, height.toFloat(), positionPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Ignored until the view is laid out, so width is never 0 in the division.
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            onUp?.invoke((event.x / width).coerceIn(0f, 1f))
        }
        return true
    }
}
