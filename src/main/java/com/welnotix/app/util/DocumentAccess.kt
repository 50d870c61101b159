package com.welnotix.app.util

import android.content.Context
import android.net.Uri
import java.io.File

object DocumentAccess {
    /** True when the Uri can be opened for reading right now. */
    fun canRead(context: Context, uri: Uri): Boolean = try {
        context.contentResolver.openInputStream(uri)?.use { true } ?: false
    } catch (_: Exception) {
        false
    }

    /**
     * A path the Documents list can reopen later. A file Uri is already one; anything else
     * (whose read grant ends with the viewer) is copied into filesDir/documents, which the
     * FileProvider serves. The copy goes through a temporary file, so reopening that copy is safe.
     */
    fun readablePathFor(context: Context, uri: Uri, name: String): String? {
        if (uri.scheme == "file") return uri.path
        val dir = File(context.filesDir, "documents").apply { mkdirs() }
        val target = File(dir, File(name).name)
        val tmp = File(dir, ".${target.name}.tmp")
        context.contentResolver.openInputStream(uri)?.use { input ->
            tmp.outputStream().use { input.copyTo(it) }
        } ?: return null
        return if (tmp.renameTo(target)) target.absolutePath else null
    }
}
