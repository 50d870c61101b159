/*
 * Runs a step-by-step tutorial over the screen. configure loads the steps and the icon, and start
 * fades the overlay in and shows the first step. Each step then places its bubble near an anchor
 * view and posts a timer that moves on after durationMs. The shared index drives skip, the swipe
 * check and the stale-timer guard, and each step change clears the handler first so only one timer
 * is pending. Skipping past the last step, or calling done, hides the overlay and runs onComplete.
 */
package com.welnotix.app

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlin.math.max

/**
 * Guida a cartelli sovrapposti: mostra un passo alla volta e avanza da sola dopo durationMs.
 */
class TutorialGuide(
    private val overlay: View,
    private val bubble: View,
    private val bubbleText: TextView,
    private val dots: TextView,
    private val icon: ImageView,
    private val skipButton: View
) {
    /**
     * A null anchor puts the bubble at a fixed offset. durationMs is how long the step stays
     * before it advances on its own, 4.2 s by default.
     */
    data class Step(
        val text: String,
        val dot: String = "",
        val anchor: View? = null,
        val aboveAnchor: Boolean = false,
        val isSwipeHint: Boolean = false,
        val durationMs: Long = 4_200
    )

    /**
     * Bound to the main looper, so the auto-advance runnables run on the UI thread where the views
     * are touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var steps: List<Step> = emptyList()
    private var index = 0
    /**
     * Index of the first step flagged as a swipe hint, or -1 when there is none, which index never
     * equals.
     */
    private var swipeStepIndex = -1
    private var onComplete: (() -> Unit)? = null

    fun configure(
        steps: List<Step>,
        onComplete: (() -> Unit)? = null,
        @DrawableRes iconRes: Int = R.drawable.ic_robot
    ) {
        this.steps = steps
        this.onComplete = onComplete
        icon.setImageResource(iconRes)
        index = 0
        swipeStepIndex = steps.indexOfFirst { it.isSwipeHint }

        overlay.setOnClickListener(null)

        skipButton.setOnClickListener { done() }
    }

    fun start() {
        // With no steps the overlay is never shown, and onComplete runs at once.
        if (steps.isEmpty()) {
            done()
            return
        }
        overlay.visibility = View.VISIBLE
        overlay.alpha = 0f
        overlay.animate().alpha(1f).setDuration(260).start()
        showStep(0)
    }

    fun skip() {
        clearPending()
        if (index < steps.lastIndex) {
            index++
            showStep(index)
        } else {
            done()
        }
    }

    fun advanceIfSwipeHint() {
        // Lets a swipe move past the swipe-hint step early; on any other step it does nothing.
        if (index == swipeStepIndex) skip()
    }

    fun done() {
        clearPending()
        overlay.visibility = View.GONE
        onComplete?.invoke()
    }

    fun isShowing(): Boolean = overlay.visibility == View.VISIBLE

    private fun showStep(i: Int) {
        clearPending()
        val step = steps[i]
        index = i
        Log.d("WelnotixTutorial", "showStep($i) ${step.text.take(45)}")

        bubbleText.text = step.text
        dots.text = step.dot
        icon.visibility = View.VISIBLE
        bubble.visibility = View.VISIBLE

        positionBubble(step)
        bubble.alpha = 0f
        // Rises 12px into the place positionBubble gave it.
        bubble.translationY += 12f
        bubble.animate().alpha(1f).translationYBy(-12f).setDuration(360).start()

        val guard = i
        // The runnable checks that the step it was posted for is still current, so it cannot
        // advance a step already left.
        mainHandler.postDelayed({
            if (index == guard) skip()
        }, step.durationMs)
    }

    private fun positionBubble(step: Step) {
        val anchor = step.anchor
        // An absent, unmeasured or detached anchor has no usable position, so the bubble falls
        // back to a fixed offset.
        if (anchor == null ||
            anchor.width == 0 ||
            anchor.height == 0 ||
            !anchor.isAttachedToWindow
        ) {
            bubble.translationX = 16f
            bubble.translationY = 88f
            return
        }

        // Posizione dell'ancora relativa all'overlay
        val anchorLoc = IntArray(2)
        val overlayLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)
        overlay.getLocationInWindow(overlayLoc)
        val ax = anchorLoc[0] - overlayLoc[0]
        val ay = anchorLoc[1] - overlayLoc[1]

        val hMargin = 16
        val availW = overlay.width - hMargin * 2
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(availW, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(overlay.height, View.MeasureSpec.AT_MOST)
        )
        val bw = bubble.measuredWidth
        val anchorCenterX = ax + anchor.width / 2
        // Centres the bubble on the anchor, clamped to a 16px margin; max keeps the range valid
        // when the bubble is wider than the overlay. Example: overlay 400, bubble 200 and anchor
        // centre 340 give 240, clamped to 184.
        var left = (anchorCenterX - bw / 2).coerceIn(hMargin, max(hMargin, overlay.width - bw - hMargin))

        var top = if (step.aboveAnchor) {
            ay - bubble.measuredHeight - 14
        } else {
            ay + anchor.height + 14
        }
        // A bubble placed above the top margin moves below the anchor instead: ay 50 with a 100px
        // bubble gives -64, so top becomes 50 + anchor height + 14.
        if (top < hMargin) top = ay + anchor.height + 14

        bubble.translationX = left.toFloat()
        bubble.translationY = top.toFloat()
    }

    private fun clearPending() {
        // Drops every pending callback on this handler, including the auto-advance timer. The
        // overlay's fade-in is left running: showStep calls this right after start() begins it.
        mainHandler.removeCallbacksAndMessages(null)
        bubble.animate().cancel()
    }

    /**
     * Stops the timer and the bubble animation without hiding the overlay or calling onComplete.
     */
    fun release() {
        clearPending()
        overlay.setOnClickListener(null)
    }
}
