package com.welnotix.app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import com.welnotix.app.ai.model.AiImage
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Extracts text and page images from PDFs.
 *
 * Handles two PDF types:
 *  1. Digital PDFs (text layer) — text extraction via [DocumentProcessor].
 *  2. Scanned / image PDFs (no text layer) — renders pages to Bitmaps and runs on-device ML Kit OCR.
 *
 * Rendered page images can also be prepared for an AI vision model.
 *
 * The ML Kit recognizer is created per-call and always closed to avoid native leaks.
 */
@Singleton
class PdfVisionProcessor @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val documentProcessor: DocumentProcessor,
) {
    private companion object {
        /** Maximum number of pages rendered for OCR. Keeps OCR time predictable. */
        const val MAX_OCR_PAGES = 10

        /** Maximum number of pages rendered as AI vision images. Saves tokens and latency. */
        const val MAX_AI_IMAGES = 2

        /** Rendering resolution for OCR (higher = better accuracy, more memory). */
        const val RENDER_DPI = 120f

        /** Maximum bitmap dimension before scaling down for memory safety. */
        const val MAX_BITMAP_WIDTH = 800

        /** JPEG quality for AI vision images (0-100). Lower = smaller payload. */
        const val JPEG_QUALITY = 60

        /** Maximum bytes of a single AI vision page image; larger pages are skipped. */
        const val MAX_IMAGE_BYTES = 307_200 // 300 KB

        /** MIME type for JPEG compressed page images. */
        const val MIME_JPEG = "image/jpeg"

        /** If the average extracted characters per page is below this threshold, treat the PDF as image-only. */
        const val MIN_CHARS_PER_PAGE = 100
    }

    /**
     * Result of a smart text extraction.
     *
     * @property text       The best text representation of the document.
     * @property usedOcrFallback True if OCR was required (image-only PDF).
     * @property pageCount  Number of pages in the document.
     */
    data class ExtractionResult(
        val text: String,
        val usedOcrFallback: Boolean,
        val pageCount: Int,
    )

    // ── Text Extraction ────────────────────────────────────────────────────────

    /**
     * Extracts text from [uri], automatically detecting whether the PDF is
     * text-based or image-only. For image-only PDFs, runs on-device ML Kit OCR.
     *
     * [onProgress] is called with a human-readable status message for UI display.
     */
    suspend fun extractTextSmart(
        uri: Uri,
        onProgress: suspend (String) -> Unit = {},
    ): ExtractionResult = withContext(Dispatchers.IO) {
        val textResult = documentProcessor.extractText(uri)
        // The document is opened again here; any failure yields 0 instead of an exception.
        val pageCount = getPageCount(uri)

        if (!needsOcr(textResult, pageCount)) {
            return@withContext ExtractionResult(
                text = textResult.trim(),
                usedOcrFallback = false,
                pageCount = pageCount,
            )
        }

        // Image-only PDF detected — run OCR fallback.
        onProgress("No text layer found. Running on-device OCR…")
        val ocrText = ocrPages(uri, MAX_OCR_PAGES) { page, total ->
            onProgress("Reading page $page of $total with OCR…")
        }

        // When OCR yields nothing, the text-layer result is returned with usedOcrFallback false,
        // even though OCR was attempted.
        if (ocrText.isBlank()) {
            // OCR found nothing, return the original text layer.
            ExtractionResult(
                text = textResult.trim(),
                usedOcrFallback = false,
                pageCount = pageCount,
            )
        } else {
            ExtractionResult(
                text = ocrText.trim(),
                usedOcrFallback = true,
                pageCount = pageCount,
            )
        }
    }

    // ── Image Vision for AI ────────────────────────────────────────────────────

    /**
     * Renders up to [maxPages] PDF pages as compressed JPEG bitmaps and returns
     * them as [AiImage] for sending to a multimodal AI model (vision).
     *
     * Pages whose image exceeds [MAX_IMAGE_BYTES] are skipped.
     * Returns an empty list if the PDF cannot be opened or rendered.
     */
    suspend fun renderPagesForAi(
        uri: Uri,
        maxPages: Int = MAX_AI_IMAGES,
    ): List<AiImage> = withContext(Dispatchers.IO) {
        val images = mutableListOf<AiImage>()
        try {
            // A null stream from the resolver leaves the list empty rather than throwing.
            context.contentResolver.openInputStream(uri)?.use { stream ->
                PDDocument.load(stream).use { doc ->
                    val renderer = PDFRenderer(doc)
                    // With maxPages of zero or less the loop never runs and an empty list is
                    // returned.
                    val pagesToRender = minOf(maxPages, doc.numberOfPages)
                    for (i in 0 until pagesToRender) {
                        val bitmap = renderPage(renderer, i) ?: continue
                        bitmapToBase64Jpeg(bitmap)?.let { images.add(it) }
                        // The bitmap is recycled whether or not compression succeeded or fitted
                        // the size limit.
                        bitmap.recycle()
                    }
                }
            }
        } catch (e: Throwable) {
            // PDF may be corrupt or unsupported. Return what we have.
        }
        // Pages added before a failure are kept, so a corrupt later page still returns the earlier
        // images.
        images
    }

    // ── OCR Core ───────────────────────────────────────────────────────────────

    /**
     * Renders PDF pages to Bitmaps and runs ML Kit Text Recognition on each.
     * Returns a concatenated string with page markers for structured indexing.
     */
    private suspend fun ocrPages(
        uri: Uri,
        maxPages: Int,
        onProgress: suspend (page: Int, total: Int) -> Unit,
    ): String = withContext(Dispatchers.IO) {
        val recognizer = TextRecognition.getClient(
            TextRecognizerOptions.DEFAULT_OPTIONS
        )
        val sb = StringBuilder()

        try {
            context.contentResolver.openInputStream(uri)?.use { stream ->
                PDDocument.load(stream).use { doc ->
                    val renderer = PDFRenderer(doc)
                    val pagesToRender = minOf(maxPages, doc.numberOfPages)

                    for (i in 0 until pagesToRender) {
                        // Progress is reported before rendering, so a page that fails to render is
                        // still counted.
                        onProgress(i + 1, pagesToRender)
                        val bitmap = renderPage(renderer, i) ?: continue
                        try {
                            val inputImage = InputImage.fromBitmap(bitmap, 0)
                            // A failed recognition on one page is skipped.
                            val result = runCatching { recognizer.process(inputImage).await() }.getOrNull()
                            if (!result?.text.isNullOrBlank()) {
                                // Page markers are 1-based and only written for pages with
                                // recognized text, so marker numbers can skip.
                                sb.appendLine("\n[Page ${i + 1}]")
                                sb.appendLine(result!!.text)
                            }
                        } finally {
                            // Recycling in finally frees the pixels even if the coroutine is
                            // cancelled while awaiting recognition.
                            bitmap.recycle()
                        }
                    }
                }
            }
        } finally {
            // The recognizer is closed even when loading or rendering throws, so its native
            // resources are not leaked.
            recognizer.close()
        }

        sb.toString()
    }

    // ── Helpers ─────────────────────────────────────────────────────────────────

    /** Returns the total number of pages in [uri]. Returns 0 on failure. */
    private fun getPageCount(uri: Uri): Int {
        return try {
            context.contentResolver.openInputStream(uri)?.use { stream ->
                PDDocument.load(stream).use { doc -> doc.numberOfPages }
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Heuristic: if the total extracted character count divided by page count
     * is below [MIN_CHARS_PER_PAGE], the PDF almost certainly lacks a text layer.
     */
    private fun needsOcr(text: String, pageCount: Int): Boolean {
        // A page count of 0 also comes from a PDF that could not be opened, so OCR is skipped and
        // the text layer is returned as is.
        if (pageCount == 0) return false // Nothing to OCR
        if (text.isBlank()) return true  // Completely empty text
        // Integer division truncates the average. For example, 950 characters over 10 pages gives
        // 95, which is below 100, so OCR runs.
        return text.length / pageCount < MIN_CHARS_PER_PAGE
    }

    /** Renders a single PDF page at [RENDER_DPI] and caps it to [MAX_BITMAP_WIDTH]. */
    private fun renderPage(renderer: PDFRenderer, index: Int): Bitmap? {
        return try {
            // At 120 DPI an 8.5-inch-wide page renders about 1020 px wide, so scaleDown usually
            // shrinks it to 800.
            val raw = renderer.renderImageWithDPI(index, RENDER_DPI)
            scaleDown(raw)
        } catch (e: Throwable) {
            null
        }
    }

    /** Scales a bitmap down if its width exceeds [MAX_BITMAP_WIDTH]. */
    private fun scaleDown(bitmap: Bitmap): Bitmap {
        // Bitmaps at or under the limit are returned unchanged, so the caller owns and recycles
        // the same instance.
        if (bitmap.width <= MAX_BITMAP_WIDTH) return bitmap
        val ratio = MAX_BITMAP_WIDTH.toFloat() / bitmap.width
        // For example, a page rendered 1020 × 1320 at 120 DPI gives a ratio of about 0.784 and a
        // new height of 1035.
        val newHeight = (bitmap.height * ratio).toInt()
        val scaled = Bitmap.createScaledBitmap(bitmap, MAX_BITMAP_WIDTH, newHeight, true)
        // createScaledBitmap can return the same instance, so the source is recycled only when a
        // new bitmap was made.
        if (scaled != bitmap) bitmap.recycle()
        return scaled
    }

    /** Compresses a Bitmap to a JPEG base64 string for AI vision. Returns null if too large. */
    private fun bitmapToBase64Jpeg(bitmap: Bitmap): AiImage? {
        return try {
            val bytes = ByteArrayOutputStream().use { baos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos)
                baos.toByteArray()
            }
            // 307,200 bytes is 300 × 1024; a larger page returns null and is skipped by the
            // caller.
            if (bytes.size > MAX_IMAGE_BYTES) return null // Skip oversized pages
            AiImage(
                MIME_JPEG,
                Base64.encodeToString(bytes, Base64.NO_WRAP),
            )
        } catch (e: Throwable) {
            null
        }
    }
}
