/*
 * Shared helpers for the Robolectric tests: a GeminiServer process, looper idling, a layout pass
 * at a fixed size, a walk over the visible texts, and PNG capture. layOut runs measure, then
 * layout, then idle, so callbacks posted during the pass have run by the time it returns.
 */
package com.welnotix.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The Gemini stand-in from stubs/, started as its own process on a free loopback port. */
class GeminiServer(vararg models: String) : AutoCloseable {
    /**
     * Runs the Java source file directly with the same JDK. Port 0 lets the operating system
     * choose a free port. Merging stderr into stdout means one stream carries every line the
     * process prints.
     */
    private val process = ProcessBuilder(
        listOf(System.getProperty("java.home") + "/bin/java", "stubs/gemini/GeminiStandIn.java", "--port", "0") + models
    ).redirectErrorStream(true).start()
    val baseUrl: String = "http://" + process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim() + "/"

    override fun close() { process.destroy() }
}

/**
 * Runs the tasks queued on the main looper that are already due, without moving the clock forward.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lays the window out at a phone's size, so pagers and lists bind their children. */
fun layOut(activity: Activity, w: Int = 1080, h: Int = 1920): View {
    val root = activity.window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, w, h)
    idle()
    return root
}

/** Texts of the visible TextViews (buttons and chips included), in layout order. */
fun shownTexts(view: View): List<String> = when {
    // A hidden view hides its whole subtree. Only visibility is checked, not size or alpha.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun savePng(view: View, name: String): File {
    // The view must already be laid out: a width or height of zero makes createBitmap throw.
    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    // The path is relative to the working directory, so the file lands in its target folder.
    return File("target", name).apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
