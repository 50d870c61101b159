/*
 * Helpers that the viewers use to check a document Uri, keep a copy they can reopen, and add it to
 * the viewed-file history. recordViewed runs on the IO dispatcher. It turns the Uri into a stored
 * path through readablePathFor and passes name, path and file size to the app's file repository.
 */
package com.welnotix.app.util

import android.content.Context
import android.net.Uri
import com.welnotix.app.WelnotixApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DocumentAccess {
    /** True when the Uri can be opened for reading right now. */
    fun canRead(context: Context, uri: Uri): Boolean = try {
        // Opening and closing a stream is the test; a null stream or any exception both read as
        // false.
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
        // File(name).name drops any directory part of the name, so the copy always lands directly
        // in documents.
        val target = File(dir, File(name).name)
        val tmp = File(dir, ".${target.name}.tmp")
        context.contentResolver.openInputStream(uri)?.use { input ->
            tmp.outputStream().use { input.copyTo(it) }
        } ?: return null
        // The rename makes the target appear only once the copy is complete; a failed rename
        // returns null.
        return if (tmp.renameTo(target)) target.absolutePath else null
    }

    /** Records the opened document in the viewed-file history, under a path the list can reopen. */
    suspend fun recordViewed(context: Context, uri: Uri, name: String) {
        withContext(Dispatchers.IO) {
            // Best-effort: failures are ignored so opening the file never fails on history bookkeeping.
            runCatching {
                // A null path ends the block without recording anything.
                val path = readablePathFor(context, uri, name) ?: return@runCatching
                (context.applicationContext as WelnotixApp).fileRepository
                    .recordViewedFile(name, path, File(path).length())
            }
        }
    }
}
