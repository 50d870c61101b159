package com.welnotix.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.welnotix.app.ui.aiassistant.AiAssistantFragment
import com.welnotix.app.ui.aiassistant.AiChatAdapter
import com.welnotix.app.ui.aiassistant.AiChatAdapter.ChatMessage
import com.welnotix.app.ui.aiassistant.ModelPickerBottomSheet
import com.welnotix.app.ui.main.MainActivity
import com.welnotix.app.util.SettingsManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The AI assistant as MainActivity opens it (AI button or "document_uri" extra), on the
 * real Hilt graph, with the Gemini stand-in on loopback and the OCR stand-in running tesseract.
 * Documents are file URIs: under this JDK 17 surefire setup, closing a FileProvider stream fails
 * (Robolectric needs --add-opens java.base/java.io), which DocumentProcessor reports as unreadable.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiAssistantTest {
    private val app = ApplicationProvider.getApplicationContext<WelnotixApp>()
    private val settings = SettingsManager(app)
    private val pears = listOf(
        "The Orchard Cooperative ships 4200 crates of pears each autumn.",
        "Its cold store in Tilburg holds apples until March.",
        "Members vote on prices at the spring meeting in the old barn."
    )

    @Test
    fun savedKeyMakesTheNextAssistantAskGeminiAndResetTurnsItOffline() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            onMain { activity ->
                fun settingsPage(): TextView {
                    layOut(activity).findViewById<ViewPager2>(R.id.mainPager).currentItem = 1
                    return layOut(activity).findViewById(R.id.aiStatus)
                }
                fun click(id: Int) = activity.findViewById<View>(id).performClick()
                assertEquals("Gemini: no API key — offline keyword search", settingsPage().text.toString())
                click(R.id.saveApiKeyButton)
                assertEquals("Please enter a Gemini API key", ShadowToast.getTextOfLatestToast())
                activity.findViewById<EditText>(R.id.apiKeyInput).setText("  test-key ")
                click(R.id.saveApiKeyButton)
                assertEquals("Gemini: ready", settingsPage().text.toString())
                assertEquals("API key saved", ShadowToast.getTextOfLatestToast())

                click(R.id.getApiKeyLink)
                val browse = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, browse.action)
                assertEquals("https://aistudio.google.com/app/apikey", browse.dataString)

                val ready = openByButton(activity)
                ask(ready, "Is anyone there?")
                assertTrue(lastAi(ready).endsWith("— gemini-3.6-flash, temperature 0.55"))
                ready.v<View>(R.id.backButton).performClick()

                settingsPage()
                click(R.id.resetApiKeyButton)
                assertEquals("Gemini: no API key — offline keyword search", settingsPage().text.toString())
                assertEquals("", activity.findViewById<EditText>(R.id.apiKeyInput).text.toString())
                assertEquals("API key removed", ShadowToast.getTextOfLatestToast())
                val offline = openByButton(activity)
                ask(offline, "Is anyone there?")
                assertEquals("Please attach a document first, then ask your question about it.", lastAi(offline))
            }
        }
    }

    @Test
    fun loadsTextAndScannedPdfsAndTextFilesAndReportsUnreadableOnes() {
        openWith(textPdf("pears.pdf", pears)) { f ->
            waitFor(f, "page images") { aiTexts(f).contains("Attached the first 1 page image(s), so feel free to ask about charts, diagrams and other visuals.") }
            assertTrue(aiTexts(f).contains("Document loaded!\nWords: ~31\nCharacters: ~177"))
            assertEquals("Ready · ~31 words", status(f))
        }
        openWith(scannedPdf("scan.pdf", listOf("HARBOR DUES", "TOTAL 734 EUROS"))) { f ->
            waitFor(f, "page images") { aiTexts(f).any { it.startsWith("Attached the first 1 page image(s)") } }
            assertTrue(aiTexts(f).any { it.startsWith("This looks like a scanned or image-based PDF.\nRead 1 page(s) using on-device OCR.\nWords: ~") })
            assertEquals("Ready · 1 pages (OCR)", status(f))
            ask(f, "What is the total?")
            assertTrue(lastAi(f), lastAi(f).contains("TOTAL 734 EUROS"))
        }
        // A text file attached while a scan is still being read replaces it, and the scan never comes back.
        openWith(scannedPdf("dues.pdf", listOf("HARBOR DUES"))) { f ->
            f.v<View>(R.id.attachButton).performClick()
            val shadow = shadowOf(f.requireActivity())
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(file("tides.txt", "Tide tables are printed every Monday.")))
            waitFor(f, "text file") { status(f).startsWith("Ready") }
            val end = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
            assertEquals("Ready · ~6 words", status(f))
            assertEquals("Document loaded!\nWords: ~6\nCharacters: ~37", lastAi(f))
        }
        openWith(file("broken.pdf", "%PDF-1.4 this is not a PDF")) { f ->
            waitFor(f, "failure") { status(f) == "Could not read document" }
            assertTrue(lastAi(f).startsWith("I couldn't extract any readable content from this document."))
        }
    }

    @Test
    fun withKeyTheAnswerStreamsIntoOneBubbleAndGeminiErrorsFallBackOffline() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            settings.geminiApiKey = "test-key"
            openWith(textPdf("pears.pdf", pears)) { f ->
                waitFor(f, "page images") { aiTexts(f).any { it.startsWith("Attached the first 1 page image(s)") } }
                val adapter = adapter(f)
                var updates = 0
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { updates++ }
                })
                val before = adapter.messages.size
                ask(f, "How many crates of pears ship each autumn?")
                assertEquals(listOf(
                    ChatMessage.UserMessage::class, ChatMessage.AiMessage::class), adapter.messages.drop(before).map { it::class })
                assertEquals("According to the document: ${pears[0]}\n(1 page image(s) received)\n— gemini-3.6-flash, temperature 0.55", lastAi(f))
                assertTrue("streamed in pieces, $updates updates", updates >= 2)

                GeminiServer("gemini-0").use { serving ->
                    settings.geminiBaseUrl = serving.baseUrl
                    ask(f, "Where are apples kept until March?", replies = 2)
                }
                val (error, offline) = aiTexts(f).takeLast(2)
                assertTrue(error, error.startsWith("**AI error:** models/gemini-3.5-flash-lite is not found"))
                assertTrue(error.endsWith("\n\nFalling back to offline keyword search."))
                assertEquals("Offline answer (keyword search):\n\n• " + pears.joinToString(" "), offline)
            }
        }
    }

    @Test
    fun withoutKeyAnAttachedDocumentIsAnsweredByKeywordSearchAndSummarizedOffline() {
        onMain { activity ->
            val f = openByButton(activity)
            f.v<View>(R.id.chipSummarize).performClick()
            assertEquals("Attach a document first", ShadowToast.getTextOfLatestToast())
            assertEquals(1, adapter(f).messages.size)

            f.v<View>(R.id.attachButton).performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            val notes = file("lighthouse.txt", "The lighthouse on Marrow Point was built in 1887.\n\nIts keeper logged every storm for forty years.")
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(notes))
            waitFor(f, "document") { status(f).startsWith("Ready") }
            ask(f, "When was the lighthouse built?")
            assertEquals("Offline answer (keyword search):\n\n• The lighthouse on Marrow Point was built in 1887.", lastAi(f))

            f.v<View>(R.id.chipSummarize).performClick()
            waitFor(f, "summary") { lastAi(f).startsWith("Offline summary") }
            assertEquals("Offline summary (the document's opening passages):\n\n• The lighthouse on Marrow Point was built in 1887." +
                "\n\n• Its keeper logged every storm for forty years.", lastAi(f))
        }
    }

    @Test
    fun modelPickerSetsModelAndEffortAndResetCopyAndAboutWork() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            settings.geminiApiKey = "test-key"
            onMain { activity ->
                val f = openByButton(activity)
                val modelChip = f.v<TextView>(R.id.modelPickerChip)
                val effortChip = f.v<TextView>(R.id.effortChip)

                var sheet = picker(f, modelChip)
                val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.modelList)
                assertEquals(3, list.adapter!!.itemCount)
                val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                assertEquals(listOf("Gemini 3.6 Flash", "Gemini 3.1 Flash Lite", "Gemini 3.5 Flash Lite"),
                    rows.map { it.findViewById<TextView>(R.id.modelName).text.toString() })
                rows[1].findViewById<View>(R.id.modelCard).performClick()
                idle()
                assertEquals("Gemini 3.1 Flash Lite", modelChip.text.toString())
                assertNull(f.parentFragmentManager.findFragmentByTag("ModelPickerBottomSheet"))

                sheet = picker(f, effortChip)
                sheet.requireDialog().findViewById<View>(R.id.effortHigh).performClick()
                assertEquals("Creative", effortChip.text.toString())
                sheet.dismiss()
                ask(f, "Anyone?")
                assertTrue(lastAi(f).endsWith("— gemini-3.1-flash-lite, temperature 0.865"))

                sheet = picker(f, modelChip)
                val slider = sheet.requireDialog().findViewById<SeekBar>(R.id.reasoningSlider)
                assertEquals(85, slider.progress)
                drag(slider, 0.1f)
                assertEquals(10, slider.progress)
                assertEquals("Precise", effortChip.text.toString())
                sheet.dismiss()
                ask(f, "Anyone?")
                val answer = lastAi(f)
                assertTrue(answer.endsWith("— gemini-3.1-flash-lite, temperature 0.19"))

                layOut(activity)
                val chat = f.v<RecyclerView>(R.id.chatRecyclerView)
                val bubble = (0 until chat.childCount).map { chat.getChildAt(it).findViewById<TextView>(R.id.aiMessageText) }
                    .last { it.isShown && it.text.startsWith("No document context") }
                assertTrue(bubble.performLongClick())
                assertEquals(answer, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
                assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())

                // A question cut off when a viewer's "Ask AI" covers this assistant does not block the next one after Back.
                f.v<EditText>(R.id.inputField).setText("Still there?")
                f.v<View>(R.id.sendButton).performClick()
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
                    Intent(app, MainActivity::class.java).putExtra("document_uri", file("tides.txt", "Tides.").toString()))
                idle()
                activity.onBackPressedDispatcher.onBackPressed()
                idle()
                assertSame(f, assistant(activity))
                ask(f, "Anyone?")
                assertTrue(lastAi(f).endsWith("temperature 0.19"))

                f.v<View>(R.id.chipAbout).performClick()
                assertTrue(lastAi(f).startsWith("WELNOTIX was developed by **Alex Morgan** and **Jamie Lee**"))
                f.v<View>(R.id.clearChatButton).performClick()
                idle()
                assertEquals(1, adapter(f).messages.size)
                assertTrue(lastAi(f).startsWith("Hi! I'm **Welnotix AI**"))
            }
        }
    }

    // ── helpers ──

    private fun <T : View> AiAssistantFragment.v(id: Int): T = requireView().findViewById(id)

    private fun adapter(f: AiAssistantFragment) = f.v<RecyclerView>(R.id.chatRecyclerView).adapter as AiChatAdapter

    private fun aiTexts(f: AiAssistantFragment) = adapter(f).messages.filterIsInstance<ChatMessage.AiMessage>().map { it.text }

    private fun lastAi(f: AiAssistantFragment) = aiTexts(f).last()

    private fun status(f: AiAssistantFragment) = f.v<TextView>(R.id.statusSubtitle).text.toString()

    private fun waitFor(f: AiAssistantFragment, what: String, timeoutMs: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("No $what; chat: ${aiTexts(f)}")
            Thread.sleep(50)
        }
    }

    /** Sends [question] and waits for [replies] AI bubbles after it, with the assistant idle again. */
    private fun ask(f: AiAssistantFragment, question: String, replies: Int = 1) {
        f.v<EditText>(R.id.inputField).setText(question)
        f.v<View>(R.id.sendButton).performClick()
        waitFor(f, "answer to \"$question\"") {
            val msgs = adapter(f).messages
            val after = msgs.drop(msgs.indexOfLast { it is ChatMessage.UserMessage && it.text == question } + 1)
            after.filterIsInstance<ChatMessage.AiMessage>().size == replies && status(f) == "Online · Ready" &&
                after.none { it is ChatMessage.TypingIndicator }
        }
    }

    private fun picker(f: AiAssistantFragment, opener: View): ModelPickerBottomSheet {
        opener.performClick()
        idle()
        return f.parentFragmentManager.findFragmentByTag("ModelPickerBottomSheet") as ModelPickerBottomSheet
    }

    /** A finger drag on [slider] from its middle to [fraction] of its track. */
    private fun drag(slider: SeekBar, fraction: Float) {
        val track = slider.width - slider.paddingLeft - slider.paddingRight
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to fraction, MotionEvent.ACTION_UP to fraction).forEach { (action, at) ->
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, slider.paddingLeft + at * track, slider.height / 2f, 0))
        }
        idle()
    }

    private fun assistant(activity: MainActivity) = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.primaryNavigationFragment as AiAssistantFragment

    private fun onMain(block: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity(block) }
    }

    private fun openByButton(activity: MainActivity): AiAssistantFragment {
        layOut(activity).findViewById<View>(R.id.aiFloatingButton).performClick()
        idle()
        return assistant(activity)
    }

    /** Opens the assistant as a viewer's "Ask AI" does: MainActivity with the document_uri extra. */
    private fun openWith(uri: Uri, check: (AiAssistantFragment) -> Unit) {
        val intent = Intent(app, MainActivity::class.java).putExtra("document_uri", uri.toString())
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity -> layOut(activity); check(assistant(activity)) }
        }
    }

    private fun file(name: String, text: String) = Uri.fromFile(File(app.filesDir, name).apply { writeText(text) })

    private fun pdf(name: String, draw: (PDDocument, PDPageContentStream) -> Unit): Uri {
        PDFBoxResourceLoader.init(app)
        val file = File(app.filesDir, name)
        PDDocument().use { doc ->
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use { draw(doc, it) }
            doc.save(file)
        }
        return Uri.fromFile(file)
    }

    private fun textPdf(name: String, lines: List<String>) = pdf(name) { _, cs ->
        cs.beginText()
        cs.setFont(PDType1Font.HELVETICA, 12f)
        cs.setLeading(18f)
        cs.newLineAtOffset(50f, 720f)
        lines.forEach { cs.showText(it); cs.newLine() }
        cs.endText()
    }

    /** A page holding only a picture of [lines], as a scanner makes. */
    private fun scannedPdf(name: String, lines: List<String>) = pdf(name) { doc, cs ->
        val bmp = Bitmap.createBitmap(1200, 140 * lines.size + 60, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 96f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 130f + 140f * i, paint) }
        cs.drawImage(LosslessFactory.createFromImage(doc, bmp), 36f, 400f, 540f, 540f * bmp.height / bmp.width)
    }
}
