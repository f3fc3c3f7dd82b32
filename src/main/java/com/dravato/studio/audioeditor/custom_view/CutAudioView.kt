/*
 * Draws amplitude bars, colours the ones inside the selection, and lets a finger move either
 * handle or tap to seek. A touch picks its target on down, moves leftMs or rightMs on move, and
 * reports the final value on up. Setting totalTimeMs resets the selection to the whole length.
 */
package com.dravato.studio.audioeditor.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The waveform of an audio with a selection: a left and a right handle that a finger drags, and
 * the play position.
 */
class CutAudioView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private enum class Target { LEFT, RIGHT, CENTER }

    /**
     * 24 dp in pixels: how close a touch must be to a handle to grab it.
     */
    private val touchSlop = 24 * resources.displayMetrics.density
    private val barPaint = Paint().apply { color = Color.GRAY }
    private val selectedPaint = Paint().apply { color = Color.parseColor("#009688") }
    private val handlePaint = Paint().apply { color = Color.parseColor("#3F51B5"); strokeWidth = 6f }
    private val positionPaint = Paint().apply { color = Color.RED; strokeWidth = 3f }
    /**
     * Set on down and cleared on up. Null means the touch drives nothing.
     */
    private var target: Target? = null

    /** The amplitudes to draw, one bar each. */
    var data = IntArray(0)

    var totalTimeMs = 0L
        set(value) {
            field = value
            leftMs = 0L
            rightMs = value
            invalidate()
        }

    var currentPositionMs = 0L
        set(value) {
            field = value
            invalidate()
        }

    var leftMs = 0L
        private set
    var rightMs = 0L
        private set

    var onMoveLeft: ((Long) -> Unit)? = null
    var onMoveRight: ((Long) -> Unit)? = null
    var onUpLeft: ((Long) -> Unit)? = null
    var onUpRight: ((Long) -> Unit)? = null
    var onTouchInCenter: ((Long) -> Unit)? = null

    /**
     * For example, width 1000 and totalTimeMs 60000 put 15000 ms at x 250. With no length, every
     * time sits at 0.
     */
    private fun xOf(timeMs: Long) = if (totalTimeMs > 0) timeMs.toFloat() / totalTimeMs * width else 0f

    /**
     * The inverse of xOf, clamped to 0..totalTimeMs, so a finger past either edge still gives a
     * valid time.
     */
    private fun timeAt(x: Float) = if (width > 0) (x / width * totalTimeMs).toLong().coerceIn(0L, totalTimeMs) else 0L

    override fun onDraw(canvas: Canvas) {
        val amplitudes = data
        // At least 1, so silent data doesn't divide by zero.
        val peak = (amplitudes.maxOrNull() ?: 0).coerceAtLeast(1)
        val barWidth = width.toFloat() / amplitudes.size.coerceAtLeast(1)
        val middle = height / 2f
        for (index in amplitudes.indices) {
            val x = index * barWidth
            val half = amplitudes[index].toFloat() / peak * middle
            // A bar's colour depends on where its left edge falls between the handles.
            val paint = if (x >= xOf(leftMs) && x <= xOf(rightMs)) selectedPaint else barPaint
            canvas.drawRect(x, middle - half, x + barWidth * 0.8f, middle + half, paint)
        }
        canvas.drawLine(xOf(leftMs), 0f, xOf(leftMs), height.toFloat(), handlePaint)
        canvas.drawLine(xOf(rightMs), 0f, xOf(rightMs), height.toFloat(), handlePaint)
        canvas.drawLine(xOf(currentPositionMs), 0f, xOf(currentPositionMs), height.toFloat(), positionPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val timeMs = timeAt(event.x)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> target = when {
                // Left wins only up to the right handle. With both handles at one x, a touch on or
                // left of it grabs LEFT, and a touch right of it grabs RIGHT.
                abs(event.x - xOf(leftMs)) <= touchSlop && event.x <= xOf(rightMs) -> Target.LEFT
                abs(event.x - xOf(rightMs)) <= touchSlop -> Target.RIGHT
                event.x > xOf(leftMs) && event.x < xOf(rightMs) -> Target.CENTER
                else -> null
            }
            // With no handle grabbed, a move returns early and skips the redraw.
            MotionEvent.ACTION_MOVE -> when (target) {
                Target.LEFT -> {
                    // The handles can meet but never cross.
                    leftMs = timeMs.coerceAtMost(rightMs)
                    onMoveLeft?.invoke(leftMs)
                }
                Target.RIGHT -> {
                    rightMs = timeMs.coerceAtLeast(leftMs)
                    onMoveRight?.invoke(rightMs)
                }
                else -> return true
            }
            MotionEvent.ACTION_UP -> {
                when (target) {
                    Target.LEFT -> onUpLeft?.invoke(leftMs)
                    Target.RIGHT -> onUpRight?.invoke(rightMs)
                    // A tap between the handles reports the time under the finger.
                    Target.CENTER -> onTouchInCenter?.invoke(timeMs)
                    null -> {}
                }
                target = null
            }
        }
        invalidate()
        return true
    }
}
