package com.welnotix.app.ui.officeviewer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewAssetLoader
import com.welnotix.app.BuildConfig
import com.welnotix.app.WelnotixApp
import com.welnotix.app.databinding.ActivityOfficeViewerBinding
import com.welnotix.app.util.DocumentAccess
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.FileSaveManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives a .docx, .pptx or .xlsx/.xls document (as the intent data or an EXTRA_STREAM share)
 * and renders it in-app in a WebView. The document is streamed to the viewer page through
 * WebViewAssetLoader; requests to any other host are refused.
 *
 * Anything the viewer can't handle (other formats, oversized files, or a render failure)
 * degrades to a message plus an "Open with another app" action.
 */
class OfficeViewerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOfficeViewerBinding

    private val tag = "OfficeViewer"

    // The document being previewed, served back to the viewer page via /doc/.
    private var documentUri: Uri? = null

    private var slideshowActive = false

    // True once the viewer page reports that rendering finished (success or error).
    private var renderFinished = false

    // While a pptx slideshow is running, back must first leave the slideshow instead of
    // closing the whole viewer, so this callback is only enabled for the duration of a
    // slideshow and forwards back to the page's controller.
    private val exitSlideshowCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // The call is guarded so it does nothing if the page has no pptx slideshow controller.
            binding.webView.evaluateJavascript(
                "window.WelnotixPptx && window.WelnotixPptx.exitSlideshow && window.WelnotixPptx.exitSlideshow();",
                null
            )
        }
    }

    /** Fires if the viewer page never reports back. */
    private val renderTimeout = Runnable {
        // The flag is checked because a render result may arrive after this runnable was already
        // queued.
        if (!renderFinished) {
            showError("This document took too long to render. Try opening it with another app.")
        }
    }

    /** Serves the bundled viewer pages and the document under a private, WebView-only origin. */
    private val assetLoader: WebViewAssetLoader by lazy {
        WebViewAssetLoader.Builder()
            // Bundled viewer HTML/CSS/JS in assets/office/.
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
            // The document itself, streamed from the content provider.
            .addPathHandler("/doc/", DocumentPathHandler())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfficeViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.openWithButton.setOnClickListener { openWithAnotherApp() }
        onBackPressedDispatcher.addCallback(this, exitSlideshowCallback)

        // The intent data wins over a shared EXTRA_STREAM.
        val uri = intent?.data
            ?: intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (uri == null) {
            showError("No file selected")
            return
        }
        documentUri = uri

        // A caller-supplied "file_name" overrides the provider's name, and its extension alone
        // picks the viewer.
        val name = intent?.getStringExtra("file_name")
            ?: FileSaveManager.getFileName(this, uri, "document")
        binding.toolbar.title = name

        // A name without a dot gives an empty extension, which falls to the unsupported branch.
        // .xls files are sent to the xlsx viewer.
        val ext = name.substringAfterLast('.', "").lowercase()
        val viewerKind = when (ext) {
            "xls" -> "xlsx"
            "docx" -> "docx"
            "pptx" -> "pptx"
            "xlsx" -> "xlsx"
            else -> null
        }
        if (viewerKind == null) {
            showError(
                "In-app preview supports .docx, .pptx and .xlsx/.xls files.\n\nThe .$ext" +
                    " format can be opened with another app."
            )
            return
        }

        // Anything over the cap goes to another app.
        val size = queryFileSize(uri)
        // queryFileSize returns -1 when the provider reports no size, so files of unknown size
        // pass this cap and are still previewed. The cap is 40 × 1024 × 1024 = 41,943,040 bytes.
        if (size > MAX_PREVIEW_BYTES) {
            showError(
                "This file is too large to preview (${FileSaveManager.formatSize(size)})." +
                    "\n\nOpen it with another app instead."
            )
            return
        }

        recordViewedDocument(name, uri, size)
        setupWebView(viewerKind)
    }

    /** Records the opened document in the viewed-file history. */
    private fun recordViewedDocument(name: String, uri: Uri, size: Long) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Best-effort: failures are ignored so opening the file never fails on history bookkeeping.
                runCatching {
                    val path = DocumentAccess.readablePathFor(
                        this@OfficeViewerActivity, uri, name
                    ) ?: return@runCatching

                    (application as WelnotixApp).fileRepository
                        .recordViewedFile(name, path, size)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(viewerKind: String) {
        binding.loadingBar.visibility = View.VISIBLE
        binding.webView.visibility = View.VISIBLE

        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // File and content access are off. The page reaches the document only through the /doc/
        // path handler.
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setSupportZoom(true)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val url = request?.url ?: return null
                // Anything not on our private origin is refused outright.
                if (url.host != ASSET_HOST) {
                    return WebResourceResponse(
                        "text/plain", "utf-8", 403, "Forbidden", emptyMap(), null
                    )
                }
                return assetLoader.shouldInterceptRequest(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only a failed page load replaces the viewer with an error. Failed subresources
                // are left to the page to report.
                if (request?.isForMainFrame == true) {
                    showError("Could not load the document viewer.")
                }
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                showError("The viewer stopped unexpectedly. Try opening the file with another app.")
                // Returning true keeps the app process alive after the renderer dies. showError
                // hides this WebView, which is not used again.
                return true
            }
        }

        if (BuildConfig.DEBUG) {
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                    Log.d(tag, "console: ${message.message()} @${message.lineNumber()}")
                    return true
                }
            }
        }

        binding.webView.addJavascriptInterface(object {
                @JavascriptInterface
                fun onRendered() = runOnUiThread {
                    renderFinished = true
                    binding.webView.removeCallbacks(renderTimeout)
                    binding.loadingBar.visibility = View.GONE
                    binding.webView.visibility = View.VISIBLE
                }

                @JavascriptInterface
                fun onError(message: String) = runOnUiThread {
                    renderFinished = true
                    binding.webView.removeCallbacks(renderTimeout)
                    showError(message)
                }

                // pptx slideshow lifecycle: keep the screen awake and drop the system bars for the
                // duration so the deck gets the whole screen; restore them the moment it ends.
                @JavascriptInterface
                fun onSlideshowStarted() = runOnUiThread { setSlideshowChrome(true) }

                @JavascriptInterface
                fun onSlideshowEnded() = runOnUiThread { setSlideshowChrome(false) }
            }, "Android")

        // The render timeout starts only after the page load is requested.
        binding.webView.loadUrl("https://$ASSET_HOST/assets/office/viewer.html?type=$viewerKind")
        binding.webView.postDelayed(renderTimeout, RENDER_TIMEOUT_MS)
    }

    private fun queryFileSize(uri: Uri): Long = try {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (index >= 0 && !cursor.isNull(index)) cursor.getLong(index) else -1L
            } else -1L
        } ?: -1L
    } catch (e: Exception) {
        -1L
    }

    private fun showError(message: String) {
        // An error ends the render wait and any slideshow, so neither the timeout message nor the
        // slideshow's hidden bars and back handling outlast it.
        renderFinished = true
        setSlideshowChrome(false)
        binding.loadingBar.visibility = View.GONE
        binding.webView.visibility = View.GONE
        binding.errorText.text = message
        binding.errorContainer.visibility = View.VISIBLE
        binding.openWithButton.text = "Open with another app"
        // The listener is set again so the button works on every error path. It does nothing when
        // no document URI was received.
        binding.openWithButton.setOnClickListener { openWithAnotherApp() }
    }

    private fun openWithAnotherApp() {
        val uri = documentUri ?: return
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            val type = contentResolver.getType(uri) ?: "*/*"
            setDataAndType(uri, type)
            // The chosen app gets read access to the content URI, which it could not open
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(Intent.createChooser(viewIntent, "Open with"))
        } catch (e: Exception) {
            // A failure to start the chooser is only logged, and the error screen stays as it is.
            ErrorHandler.logError("officeViewerOpenWith", e)
        }
    }

    /**
     * Enters or leaves immersive slideshow presentation chrome: hides the toolbar and the
     * system bars with the screen kept awake, and restores all of it when the deck ends.
     */
    private fun setSlideshowChrome(active: Boolean) {
        // Repeated start or end reports from the page do nothing, which keeps the back callback,
        // the toolbar and the window flags in step.
        if (slideshowActive == active) return
        slideshowActive = active
        exitSlideshowCallback.isEnabled = active

        // A slideshow needs the full screen, so the toolbar goes away and returns with the viewer.
        binding.toolbar.visibility = if (active) View.GONE else View.VISIBLE

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (active) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Swiping from an edge shows the bars briefly without ending the slideshow.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onDestroy() {
        // The pending timeout is removed so it cannot call showError after the activity is
        // destroyed.
        binding.webView.removeCallbacks(renderTimeout)
        // Never leave the display stuck awake if the viewer closes mid-slideshow.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The WebView is destroyed before super.onDestroy() so its renderer and JavaScript bridge
        // do not outlive the activity.
        binding.webView.destroy()
        super.onDestroy()
    }

    /** Streams the previewed document from the content provider to the viewer page. */
    private inner class DocumentPathHandler : WebViewAssetLoader.PathHandler {
        override fun handle(path: String): WebResourceResponse? {
            // The request path is ignored, so every /doc/ URL streams the same whole document from
            // its first byte. A missing URI or an unopenable stream returns null instead of an
            // error response.
            val uri = documentUri ?: return null
            return try {
                // Each request opens a new stream because the WebView reads the response stream to
                // its end. "no-store" keeps document bytes out of the WebView cache.
                val stream = contentResolver.openInputStream(uri) ?: return null
                WebResourceResponse(
                    "application/octet-stream", null, 200, "OK",
                    mapOf("Cache-Control" to "no-store"),
                    stream
                )
            } catch (e: Exception) {
                ErrorHandler.logError("officeViewerServe", e)
                null
            }
        }
    }

    private companion object {
        /** Largest document size, in bytes, that is previewed in-app. */
        const val MAX_PREVIEW_BYTES: Long = 40L * 1024 * 1024

        /** Upper bound on how long the viewer page has to report a render result. */
        const val RENDER_TIMEOUT_MS: Long = 25_000L

        /** Host of the private origin served by the WebViewAssetLoader. */
        const val ASSET_HOST = "appassets.androidplatform.net"
    }
}
