/*
 * Opens the PDF from the launching intent and acts as the page source for PdfPagesView.
 * loadDocument parses the file on a dedicated thread, reads every page's drawn size, and then
 * hands this activity to the view as its provider. The view then takes aspect ratios, calls
 * requestBitmap for the pages it needs, and reads each one from the cache after onPageBitmapReady.
 * onVisiblePageChanged updates the counter and trims the cache, and onDestroy closes the document
 * on the render thread. The AI button sends the Uri to MainActivity for the assistant.
 */
package com.welnotix.app.ui.pdfviewer

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.welnotix.app.R
import com.welnotix.app.ui.main.MainActivity
import com.welnotix.app.util.DocumentAccess
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.FileSaveManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the PDF given as the intent data in a PdfPagesView. Pages are rendered with
 * pdfbox-android on demand, and only the pages around the visible one are kept in memory.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PdfViewerActivity : Hilt_PdfViewerActivity(), PdfPagesView.PageProvider {

    private lateinit var pdfPagesView: PdfPagesView
    private lateinit var pageIndicator: TextView

    // A PDDocument is not thread-safe, so loading, rendering and closing all run on this one
    // thread. document and renderer are only touched there.
    private val renderDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private var document: PDDocument? = null
    private var renderer: PDFRenderer? = null

    // Page sizes in points, read once at load so the main thread never touches the document.
    private var pageWidths = FloatArray(0)
    private var pageAspects = FloatArray(0)

    // Rendered pages by index, only used on the main thread.
    private val bitmapCache = HashMap<Int, Bitmap>()

    /**
     * Zero until a document has loaded, since the size arrays start empty.
     */
    override val pageCount: Int get() = pageAspects.size

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        pdfPagesView = findViewById(R.id.pdfPagesView)
        pageIndicator = findViewById(R.id.pageIndicatorTop)
        toolbar.setNavigationOnClickListener { finish() }

        val uri = intent?.data
        if (uri == null) {
            showOpenFailed()
            return
        }
        val name = intent?.getStringExtra("file_name")
            ?: FileSaveManager.getFileName(this, uri, "document.pdf")
        toolbar.title = name
        findViewById<View>(R.id.aiButton).setOnClickListener { openAssistant(uri) }

        loadDocument(uri, name)
    }

    private fun loadDocument(uri: Uri, name: String) {
        lifecycleScope.launch {
            val sizes = try {
                withContext(renderDispatcher) {
                    // pdfbox-android needs its resources set up before it loads a document.
                    PDFBoxResourceLoader.init(applicationContext)
                    val doc = contentResolver.openInputStream(uri)?.use { PDDocument.load(it) }
                        ?: throw IOException("No stream for $uri")
                    // Assigned only after a successful load, so renderer stays null if the file
                    // fails to open.
                    document = doc
                    renderer = PDFRenderer(doc)
                    // The crop box is what PDFRenderer draws; a 90° or 270° page is drawn turned.
                    List(doc.numberOfPages) { i ->
                        val page = doc.getPage(i)
                        val box = page.cropBox
                        // For example, a 595 by 842 point crop box with rotation 90 or 270 yields
                        // 842 wide and 595 high.
                        if (page.rotation % 180 == 0) box.width to box.height
                        else box.height to box.width
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Unreadable, damaged or password-protected files all end here.
                ErrorHandler.logError("pdfViewerOpen", e)
                null
            }
            // A document with no pages is treated like a failed open.
            if (sizes.isNullOrEmpty()) {
                showOpenFailed()
                return@launch
            }

            pageWidths = FloatArray(sizes.size) { sizes[it].first }
            // Aspect is height over width, so an upright 595 by 842 page gives about 1.415 and the
            // turned one about 0.707.
            pageAspects = FloatArray(sizes.size) { sizes[it].second / sizes[it].first }
            pageIndicator.text = "1 / $pageCount"
            pdfPagesView.setProvider(this@PdfViewerActivity)
            // Recorded only once the document has loaded and has at least one page.
            DocumentAccess.recordViewed(this@PdfViewerActivity, uri, name)
        }
    }

    override fun aspectOf(index: Int): Float = pageAspects[index]

    override fun requestBitmap(index: Int, widthPx: Int) {
        lifecycleScope.launch {
            val bitmap = withContext(renderDispatcher) {
                // Null before the load finishes or after onDestroy has cleared it; the request is
                // then dropped.
                val r = renderer ?: return@withContext null
                // For example, a page 595 points wide asked for at 1190 pixels renders at scale 2.
                try {
                    // Scale 1 renders one pixel per point, so this fills widthPx.
                    r.renderImage(index, widthPx / pageWidths[index])
                } catch (e: Exception) {
                    // The page stays blank; it is not requested again.
                    ErrorHandler.logError("pdfViewerRender", e)
                    null
                }
            } ?: return@launch
            // Back on the main thread here, so the cache is written and the view notified without
            // locking.
            bitmapCache[index] = bitmap
            pdfPagesView.onPageBitmapReady(index)
        }
    }

    override fun cachedBitmap(index: Int): Bitmap? = bitmapCache[index]

    /**
     * With index 10 visible, pages 8 through 15 stay cached and all others are dropped.
     */
    override fun onVisiblePageChanged(index: Int) {
        pageIndicator.text = "${index + 1} / $pageCount"
        // Drops pages well away from the visible one; they are rendered again if scrolled back to.
        bitmapCache.keys.removeAll { it < index - KEEP_BEHIND || it > index + KEEP_AHEAD }
    }

    /** Opens the AI assistant on this PDF. */
    private fun openAssistant(uri: Uri) {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward through onNewIntent
        // and finishes the activities above it in the task, instead of stacking a new copy.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_DOCUMENT_URI, uri.toString())
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        // The ClipData carries the read grant for the Uri.
        intent.clipData = ClipData.newRawUri("", uri)
        startActivity(intent)
    }

    private fun showOpenFailed() {
        Toast.makeText(this, "Cannot open this PDF", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        // Queued behind any render still running, so the document is never closed mid-render.
        renderDispatcher.executor.execute {
            runCatching { document?.close() }
            document = null
            renderer = null
        }
        // Shuts the executor down; the close task queued above still runs first, and nothing new
        // can be submitted afterwards.
        renderDispatcher.close()
        super.onDestroy()
    }

    private companion object {
        /**
         * How many pages behind and ahead of the visible one stay in bitmapCache.
         */
        const val KEEP_BEHIND = 2
        const val KEEP_AHEAD = 5
    }
}
