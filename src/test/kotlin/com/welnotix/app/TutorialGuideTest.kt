/*
 * Builds a real activity whose content is an overlay holding an anchor, a bubble made of icon,
 * text and dots, and a skip button, and passes these to TutorialGuide. Each test configures steps
 * with an onComplete callback that counts completions and then starts the guide. Timed advances
 * and fades are driven by moving the main looper's clock with idleFor. The view sizes fixed here
 * are what the expected bubble translations are computed from.
 */
package com.welnotix.app

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial guide shows its steps one at a time over real views in an activity (320x470 screen). */
@RunWith(RobolectricTestRunner::class)
class TutorialGuideTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ctx = ContextThemeWrapper(activity, R.style.Theme_Welnotix)
    private val overlay = FrameLayout(ctx).apply { visibility = View.GONE }
    private val anchor = View(ctx)
    private val text = TextView(ctx)
    private val dots = TextView(ctx)
    private val icon = ImageView(ctx)
    /**
     * The bubble is 48 + 100 + 52 = 200 wide and 50 tall, the figures used in the position checks.
     */
    private val bubble = LinearLayout(ctx).apply { addView(icon, 48, 50); addView(text, 100, 50); addView(dots, 52, 50) }
    private val skipButton = Button(ctx)
    private val guide = TutorialGuide(overlay, bubble, text, dots, icon, skipButton)
    private var completed = 0

    init {
        // The anchor starts at 40x60 in the top-left corner.
        overlay.addView(anchor, FrameLayout.LayoutParams(40, 60))
        overlay.addView(bubble, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        overlay.addView(skipButton)
        activity.setContentView(overlay)
        idle()
    }

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun start(vararg steps: TutorialGuide.Step) {
        guide.configure(steps.toList(), onComplete = { completed++ })
        guide.start()
    }

    @Test
    fun stepsShowOneByOneAndAdvanceByThemselves() {
        start(TutorialGuide.Step("Open a file", "● ○", durationMs = 1_000), TutorialGuide.Step("Ask the assistant", "○ ●", durationMs = 2_000))
        // After 500 ms the fade-in is finished, so the overlay and the bubble are fully opaque.
        idleFor(500)
        assertTrue(guide.isShowing())
        assertEquals(1f, overlay.alpha)
        assertEquals(1f, bubble.alpha)
        assertEquals("Open a file" to "● ○", text.text.toString() to dots.text.toString())
        // 500 + 499 = 999 ms, still inside the first step's 1000 ms. One more millisecond moves to
        // step two, so a step's duration counts from when it is shown.
        idleFor(499)
        assertEquals("Open a file", text.text.toString())
        idleFor(1)
        assertEquals("Ask the assistant" to "○ ●", text.text.toString() to dots.text.toString())
        // After step two's 2000 ms the guide hides and calls onComplete exactly once.
        idleFor(2_000)
        assertFalse(guide.isShowing())
        assertEquals(1, completed)
    }

    @Test
    fun skipMovesOnSwipeHintOnlyOnItsStepAndSkipButtonEnds() {
        val steps = arrayOf(TutorialGuide.Step("One"), TutorialGuide.Step("Swipe", isSwipeHint = true), TutorialGuide.Step("Three"))
        start(*steps)
        // On a step that is not a swipe hint, advanceIfSwipeHint changes nothing.
        guide.advanceIfSwipeHint()
        assertEquals("One", text.text.toString())
        guide.skip()
        assertEquals("Swipe", text.text.toString())
        guide.advanceIfSwipeHint()
        assertEquals("Three", text.text.toString())
        guide.skip()
        assertFalse(guide.isShowing())
        assertEquals(1, completed)

        // The same guide can be started again with the same steps after it has completed.
        start(*steps)
        skipButton.performClick()
        assertEquals(View.GONE, overlay.visibility)
        // After the skip button, no pending timer brings the guide back: a minute later the text
        // still shows step one and the count has risen only once, to 2.
        idleFor(60_000)
        assertEquals("One" to 2, text.text.toString() to completed)
    }

    @Test
    fun noStepsOnlyHidesAndCallsBackWithThePlaceholderIcon() {
        overlay.visibility = View.VISIBLE
        // An empty step list hides the overlay at once and completes. The icon is still given a
        // bitmap with a non-zero size.
        start()
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(1, completed)
        val robot = icon.drawable as BitmapDrawable
        assertTrue(robot.bitmap.width > 0 && robot.bitmap.height > 0)
    }

    @Test
    fun bubbleSitsByItsAnchorOrAtTheFallback() {
        start(TutorialGuide.Step("No anchor"), TutorialGuide.Step("Above, no room", anchor = anchor, aboveAnchor = true),
            TutorialGuide.Step("Above", anchor = anchor, aboveAnchor = true))
        idleFor(500)
        // With no anchor, the bubble sits at the fallback position of x 16, y 88.
        assertEquals(16f to 88f, bubble.translationX to bubble.translationY)
        guide.skip()
        idleFor(500)
        // There is no room above an anchor at the top, so the bubble goes below it: the anchor's
        // bottom at 60, plus a 14 gap.
        assertEquals(16f to 60f + 14f, bubble.translationX to bubble.translationY)
        anchor.layoutParams = FrameLayout.LayoutParams(100, 60).apply { leftMargin = 110; topMargin = 300 }
        idle()
        guide.skip()
        idleFor(500)
        // With room above, the bubble is centred on the anchor and placed over it: x = 110 + 100/2
        // − 200/2 = 60 and y = 300 − 50 − 14 = 236.
        assertEquals(160f - 200 / 2 to 300f - 50 - 14, bubble.translationX to bubble.translationY)
    }
}
