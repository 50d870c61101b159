/*
 * Opens the image Uri from the launching intent, decodes it off the main thread and shows it, then
 * records it in the viewed-file history. A missing Uri, an unreadable stream or a failed decode
 * all end the same way: a short toast, and the activity finishes.
 */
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
import com.welnotix.app.util.DocumentAccess
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.FileSaveManager
import dagger.hilt.android.AndroidEntryPoint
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

        // The intent data is the only source of the image, so a recreated activity decodes it
        // again.
        val uri = intent?.data
        if (uri == null) {
            showOpenFailed()
            return
        }
        // The launcher's file_name extra wins; otherwise the name is read from the Uri, with image
        // as the fallback.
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
            // Recorded only after a successful decode, so images that fail to open never enter the
            // history.
            DocumentAccess.recordViewed(this@ImageViewerActivity, uri, name)
        }
    }

    /** Null when the stream can't be opened or isn't an image. */
    private fun decode(uri: Uri): Bitmap? =
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    private fun showOpenFailed() {
        Toast.makeText(this, "Cannot open this image", Toast.LENGTH_SHORT).show()
        finish()
    }
}
