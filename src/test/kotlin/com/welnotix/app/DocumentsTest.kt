/*
 * Drives the Documents page of MainActivity, launched from the launcher intent, over the app's
 * real repository and Room database. Rows are inserted through fileRepository. Assertions read the
 * RecyclerView's bound children, the count label and the empty state. Room delivers changes on its
 * own executor, so each check polls with waitFor, which lays the window out and idles the main
 * looper between tries. The last test skips the UI and checks recordViewedFile's refresh, move and
 * insert rules directly on the repository and DAO.
 */
package com.welnotix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.welnotix.app.data.db.FileEntity
import com.welnotix.app.ui.documents.DocumentsFragment
import com.welnotix.app.ui.imageviewer.ImageViewerActivity
import com.welnotix.app.ui.main.MainActivity
import com.welnotix.app.ui.officeviewer.OfficeViewerActivity
import com.welnotix.app.ui.pdfviewer.PdfViewerActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The Documents page (page 0 of the main pager) over the app's real Room database. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    /**
     * This authority is used both to build content URIs for files and to reach the provider in
     * clear.
     */
    private companion object { const val AUTHORITY = "com.welnotix.app.fileprovider" }
    private val app = ApplicationProvider.getApplicationContext<WelnotixApp>()

    @Before fun clear() {
        // AppDatabase is a process-wide singleton, so rows of earlier tests would still be there.
        runBlocking { app.fileRepository.deleteAll() }
        // Robolectric creates the FileProvider on first use; creating it now resets FileProvider's
        // static path cache, which still holds the previous test's filesDir.
        app.contentResolver.acquireContentProviderClient(AUTHORITY)!!.close()
    }

    /**
     * Inserts a row synchronously. The default path points at nothing, so such rows are listed but
     * have no file behind them. A fileSize of 2048 is why later checks expect "2 KB".
     */
    private fun row(name: String, path: String = "/none/$name", at: Long = 1000) = runBlocking {
        app.fileRepository.insert(FileEntity(fileName = name, filePath = path, fileSize = 2048, toolType = "imported", createdAt = at))
    }

    /**
     * Writes a one-character file under filesDir/docs. The providerUri call discards its result,
     * but it throws at once if the file lies outside the provider's configured paths.
     */
    private fun file(name: String) = File(app.filesDir, "docs/$name").apply { parentFile!!.mkdirs(); writeText("x"); providerUri(this) }
    private fun providerUri(f: File) = FileProvider.getUriForFile(app, AUTHORITY, f)

    private fun launch(block: (Activity, DocumentsFragment, View) -> Unit) {
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { a ->
                layOut(a)
                // Walks from the navigation host fragment to the pager fragment, which must be the
                // host's first child, and then to the DocumentsFragment page.
                val pager = a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
                val docs = pager.childFragmentManager.fragments.first { it is DocumentsFragment } as DocumentsFragment
                block(a, docs, docs.requireView())
            }
        }
    }

    /** Room emits from its own executor: lay out and idle until the page shows the change. */
    private fun Activity.waitFor(what: String, cond: () -> Boolean) {
        // Makes up to 150 tries, 20 ms apart, which is about three seconds before the test fails.
        repeat(150) { layOut(this); if (cond()) return; Thread.sleep(20) }
        fail("page never showed $what")
    }

    private fun View.list() = findViewById<RecyclerView>(R.id.documentsRecyclerView)
    private fun View.count() = findViewById<TextView>(R.id.docCount).text.toString()
    // A hidden (empty) list keeps its last children, so it shows no names.
    private fun View.names() = list().let { rv -> (0 until if (rv.isShown) rv.childCount else 0).map { rv.getChildAt(it).findViewById<TextView>(R.id.fileName).text.toString() } }
    /**
     * Throws NoSuchElementException if no bound child has that name, for example a row that has
     * scrolled out or been removed.
     */
    private fun View.rowNamed(name: String) = list().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.fileName).text == name } }

    @Test
    fun listShowsEveryRowLiveNewestFirstAndEmptyState() = launch { a, _, v ->
        a.waitFor("the empty state") { v.findViewById<View>(R.id.emptyState).isShown }
        // The label is not pluralised, so the count reads "0 Documents" and "1 Documents" alike.
        assertEquals("0 Documents", v.count())
        assertTrue(shownTexts(v).contains("No documents yet"))
        // The insert order differs from createdAt, so the list is shown to sort by createdAt,
        // newest first, not by insertion order.
        row("old.pdf", at = 1000); row("new.docx", at = 3000); row("mid.png", at = 2000)
        a.waitFor("3 rows") { v.names().size == 3 }
        assertEquals(listOf("new.docx", "mid.png", "old.pdf"), v.names())
        assertEquals("3 Documents", v.count())
        assertFalse(v.findViewById<View>(R.id.emptyState).isShown)
        assertFalse("no stored mode means list", v.list().layoutManager is GridLayoutManager)
    }

    @Test
    fun chipsFilterListAndCountAndTheFilterOutlivesDatabaseChangesAndModeSwitch() = launch { a, docs, v ->
        listOf("a.pdf", "b.docx", "c.pptx", "d.xlsx", "e.xls", "f.png", "G.JPG", "h.txt").forEachIndexed { i, n -> row(n, at = 1000L + i) }
        a.waitFor("8 rows") { v.count() == "8 Documents" }
        fun pick(chip: Int, count: String, names: List<String>) {
            v.findViewById<View>(chip).performClick()
            a.waitFor("$count $names") { v.count() == count && v.names() == names }
        }
        pick(R.id.chipPdf, "1 Documents", listOf("a.pdf"))
        // The Docx chip also matches the pptx, xlsx and xls rows. h.txt matches no type chip and
        // only appears under All.
        pick(R.id.chipDocx, "4 Documents", listOf("e.xls", "d.xlsx", "c.pptx", "b.docx"))
        pick(R.id.chipAll, "8 Documents", listOf("h.txt", "G.JPG", "f.png", "e.xls", "d.xlsx", "c.pptx", "b.docx", "a.pdf"))
        pick(R.id.chipImages, "2 Documents", listOf("G.JPG", "f.png"))
        assertTrue(v.findViewById<com.google.android.material.chip.Chip>(R.id.chipImages).isChecked)
        // A database change while a filter is active must not bring back the other rows.
        row("z.png", at = 5000); row("y.pdf", at = 6000)
        // First waits for any change. It then keeps laying out, so a late second emission would
        // still show up before the count is asserted.
        a.waitFor("the change") { v.count() != "2 Documents" }
        repeat(10) { Thread.sleep(30); layOut(a) }
        // Only z.png joins the list: y.pdf is newer but is excluded by the Images chip.
        assertEquals("3 Documents", v.count())
        assertEquals(listOf("z.png", "G.JPG", "f.png"), v.names())
        // Switching to grid keeps the active filter and the order.
        docs.setGridMode(true)
        layOut(a)
        assertEquals(listOf("z.png", "G.JPG", "f.png"), v.names())
    }

    @Test
    fun storedViewModePicksGridAndSetGridModeSwitchesToList() {
        // The grid mode is stored before launch. commit writes synchronously, so the fragment
        // reads the value when it is created.
        app.getSharedPreferences("welnotix_ui", 0).edit().putBoolean("documents_view_mode", true).commit()
        row("a.pdf")
        launch { a, docs, v ->
            a.waitFor("the row") { v.names() == listOf("a.pdf") }
            // Grid mode uses two columns and one combined meta line. List rows instead put type
            // and size in separate views and have no fileMeta view.
            assertEquals(2, (v.list().layoutManager as GridLayoutManager).spanCount)
            assertEquals("2 KB · PDF", v.rowNamed("a.pdf").findViewById<TextView>(R.id.fileMeta).text.toString())
            docs.setGridMode(false)
            layOut(a)
            assertFalse(v.list().layoutManager is GridLayoutManager)
            val item = v.rowNamed("a.pdf")
            assertNull(item.findViewById<View>(R.id.fileMeta))
            assertEquals("PDF", item.findViewById<TextView>(R.id.fileType).text.toString())
            assertEquals("2 KB", item.findViewById<TextView>(R.id.fileSize).text.toString())
        }
    }

    @Test
    fun menuDeleteRemovesRowAndFileByPathOrContentUri() {
        val plain = file("plain.pdf")
        val shared = file("shared.png")
        // One row stores an absolute path and the other a content URI string, covering both ways a
        // row can point to its file.
        row("plain.pdf", plain.absolutePath, 2000); row("shared.png", providerUri(shared).toString())
        launch { a, _, v ->
            a.waitFor("2 rows") { v.names().size == 2 }
            for ((name, f) in listOf("plain.pdf" to plain, "shared.png" to shared)) {
                v.rowNamed(name).findViewById<View>(R.id.menuButton).performClick()
                // The row's overflow menu is a PopupMenu. Its first item is clicked through the
                // shadow's listener, without any rendering.
                val popup = ShadowPopupMenu.getLatestPopupMenu()
                assertEquals("Delete", popup.menu.getItem(0).title.toString())
                shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
                assertEquals("$name deleted", ShadowToast.getTextOfLatestToast())
                // Deleting also removes the file on disk, whether the row addresses it by path or
                // by content URI.
                a.waitFor("$name gone") { name !in v.names() && !f.exists() }
            }
            assertEquals("0 Documents", v.count())
        }
    }

    @Test
    fun tapOrPlusOpensTheRoutedViewerWithAReadableUri() {
        val pdf = file("report.pdf")
        val image = providerUri(file("photo.webp"))
        row("report.pdf", pdf.absolutePath, 2000); row("photo.webp", image.toString())
        launch { a, _, v ->
            a.waitFor("2 rows") { v.names().size == 2 }
            // The viewer is chosen by extension: pdf opens PdfViewerActivity, webp opens
            // ImageViewerActivity and pptx opens OfficeViewerActivity. Tapping the row and tapping
            // just its name both open it.
            v.rowNamed("report.pdf").performClick()
            val started = shadowOf(a).nextStartedActivity
            assertEquals(PdfViewerActivity::class.java.name, started.component!!.className)
            // A row stored as a plain path is handed to the viewer as a FileProvider URI with read
            // permission, never as a raw path.
            assertEquals(providerUri(pdf), started.data)
            assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            assertEquals("report.pdf", started.getStringExtra("file_name"))
            v.rowNamed("photo.webp").findViewById<View>(R.id.fileName).performClick()
            val second = shadowOf(a).nextStartedActivity
            assertEquals(ImageViewerActivity::class.java.name, second.component!!.className)
            assertEquals(image, second.data)

            // "+" picks a document and opens it in its viewer.
            a.findViewById<View>(R.id.centerFab).performClick()
            // The FAB launches the system document picker for a result. receiveResult returns the
            // chosen URI as if the user had picked it.
            val picker = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            val slides = providerUri(file("deck.pptx"))
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(slides))
            val viewer = shadowOf(a).nextStartedActivity
            assertEquals(OfficeViewerActivity::class.java.name, viewer.component!!.className)
            assertEquals(slides, viewer.data)
            assertEquals("deck.pptx", viewer.getStringExtra("file_name"))
        }
    }

    @Test
    fun tapOnMissingFileDropsRowAndUnsupportedTypeToastsTheSupportedList() {
        // Neither file is created, so both rows point at missing files: one by path, one by
        // content URI.
        row("gone.pdf", File(app.filesDir, "docs/gone.pdf").absolutePath, 3000)
        row("gone.png", providerUri(File(app.filesDir, "docs/gone.png")).toString(), 2000)
        row("notes.txt", file("notes.txt").absolutePath)
        launch { a, _, v ->
            a.waitFor("3 rows") { v.names().size == 3 }
            for (name in listOf("gone.pdf", "gone.png")) {
                v.rowNamed(name).performClick()
                // Opening a missing file shows this toast and removes the row from the database.
                assertEquals("This file can no longer be opened. Add it again with +.", ShadowToast.getTextOfLatestToast())
                a.waitFor("$name dropped") { name !in v.names() }
            }
            v.rowNamed("notes.txt").performClick()
            // An unsupported extension only shows a toast: no activity starts and the row stays.
            assertEquals("Welnotix can't open \"notes.txt\".\nSupported: PDF, DOCX, PPTX, XLSX (plus images)", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(a).nextStartedActivity)
            layOut(a)
            assertEquals(listOf("notes.txt"), v.names())
        }
    }

    @Test
    fun recordViewedFileRefreshesSamePathMovesSameNameElseInsertsViewedRow() = runBlocking {
        val repo = app.fileRepository
        val dao = app.database.fileDao()
        // The id returned here is compared with the row's id after the move below.
        val id = repo.insert(FileEntity(fileName = "a.pdf", filePath = "/x/a.pdf", fileSize = 5, toolType = "imported", createdAt = 1000))
        // Same name and same path: only createdAt moves forward. The size stays 5 even though 9 is
        // passed.
        repo.recordViewedFile("a.pdf", "/x/a.pdf", 9)
        dao.getAllFiles().first().single().let { assertTrue(it.createdAt > 1000); assertEquals("/x/a.pdf", it.filePath); assertEquals(5L, it.fileSize) }
        // Resets createdAt to 1000, so the next "> 1000" check proves that a fresh timestamp was
        // written.
        dao.touch(id, 1000)
        // Same name but a new path: the existing row, with the same id, takes the new path instead
        // of a second row being added.
        repo.recordViewedFile("a.pdf", "/y/a.pdf", 9)
        dao.getAllFiles().first().single().let { assertEquals(id, it.id); assertEquals("/y/a.pdf", it.filePath); assertTrue(it.createdAt > 1000) }
        dao.touch(id, 1000)
        // A new name inserts a row with toolType "viewed" and the given size. It sorts first
        // because it is the newest.
        repo.recordViewedFile("b.png", "/y/b.png", 7)
        val rows = dao.getAllFiles().first()
        assertEquals(listOf("b.png", "a.pdf"), rows.map { it.fileName })
        assertEquals(listOf("viewed", 7L, "/y/b.png"), rows[0].let { listOf(it.toolType, it.fileSize, it.filePath) })
    }
}
