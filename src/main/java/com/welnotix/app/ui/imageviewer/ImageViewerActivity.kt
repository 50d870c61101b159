package com.welnotix.app.ui.imageviewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.welnotix.app.R
import com.welnotix.app.WelnotixApp
import com.welnotix.app.util.DocumentAccess
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.FileSaveManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows the image given as the intent data. */
@AndroidEntryPoint(AppCompatActivity::class)
class ImageViewerActivity : Hilt_ImageViewerActivity() {

    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        imageView = findViewById(R.id.zoomImageView)
        toolbar.setNavigationOnClickListener { finish() }

        val uri = intent?.data
        if (uri == null) {
            showOpenFailed()
            return
        }
        val name = intent?.getStringExtra("file_name")
            ?: FileSaveManager.getFileName(this, uri, "image")
        toolbar.title = name

        lifecycleScope.launch {
            val bitmap = try {
                withContext(Dispatchers.IO) { decode(uri) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorHandler.logError("imageViewerOpen", e)
                null
            }
            if (bitmap == null) {
                showOpenFailed()
                return@launch
            }
            imageView.setImageBitmap(bitmap)
            recordViewedDocument(name, uri)
        }
    }

    /**
     * Decodes the image, halving it until neither side exceeds MAX_SIDE_PX so a huge photo
     * can't exhaust memory. Null when the stream can't be opened or isn't an image.
     */
    private fun decode(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds decodeStream returns null and only fills in the size.
        val stream = contentResolver.openInputStream(uri) ?: return null
        stream.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE_PX) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /** Records the opened image in the viewed-file history. */
    private fun recordViewedDocument(name: String, uri: Uri) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Best-effort: failures are ignored so opening the file never fails on history bookkeeping.
                runCatching {
                    val path = DocumentAccess.readablePathFor(
                        this@ImageViewerActivity, uri, name
                    ) ?: return@runCatching

                    (application as WelnotixApp).fileRepository
                        .recordViewedFile(name, path, File(path).length())
                }
            }
        }
    }

    private fun showOpenFailed() {
        Toast.makeText(this, "Cannot open this image", Toast.LENGTH_SHORT).show()
        finish()
    }

    private companion object {
        const val MAX_SIDE_PX = 4096
    }
}
