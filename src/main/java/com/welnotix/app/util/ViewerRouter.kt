package com.welnotix.app.util

import android.app.Activity
import com.welnotix.app.ui.imageviewer.ImageViewerActivity
import com.welnotix.app.ui.officeviewer.OfficeViewerActivity
import com.welnotix.app.ui.pdfviewer.PdfViewerActivity

/** Picks the in-app viewer for a document from its file name's extension. */
object ViewerRouter {
    fun viewerFor(name: String): Class<out Activity>? =
        when (name.substringAfterLast('.', "").lowercase()) {
            "pdf" -> PdfViewerActivity::class.java
            "docx", "pptx", "xlsx", "xls" -> OfficeViewerActivity::class.java
            "png", "jpg", "jpeg", "webp", "gif" -> ImageViewerActivity::class.java
            else -> null
        }
}
