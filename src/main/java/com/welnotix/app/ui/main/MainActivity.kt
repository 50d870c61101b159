/*
 * Single-activity host in which the nav graph switches between the pager and the AI assistant. Two
 * floating buttons open the assistant or the system document picker. A picked document goes to the
 * viewer activity that ViewerRouter picks from its name. A document_uri extra, arriving at launch
 * or through onNewIntent, navigates straight to the assistant with that Uri as its argument.
 */
package com.welnotix.app.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.welnotix.app.R
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.FileSaveManager
import com.welnotix.app.util.ViewerRouter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the navigation graph (documents/settings pager and the AI assistant), the AI button
 * and the "+" button that opens a picked document in its viewer.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Lazy because the NavHostFragment exists only after setContentView has inflated the layout.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * Registered as a field initializer, before the activity starts, as the result API requires; a
     * cancelled pick gives null and does nothing.
     */
    private val pickDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { openInViewer(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val aiButton = findViewById<View>(R.id.aiFloatingButton)
        val addButton = findViewById<View>(R.id.centerFab)
        aiButton.setOnClickListener { openAssistant(null) }
        addButton.setOnClickListener {
            // The MIME filter takes PDF, every OOXML office type through the wildcard, the older
            // Excel type and all images.
            pickDocument.launch(arrayOf("application/pdf", "application/vnd.openxmlformats-officedocument.*", "application/vnd.ms-excel", "image/*"))
        }
        // The buttons belong to the pager; the assistant has its own input bar where they sit.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            aiButton.isVisible = destination.id == R.id.mainPagerFragment
            // Both buttons show on the pager and hide on every other destination.
            addButton.isVisible = aiButton.isVisible
        }
        // Only on a fresh start, because after recreation the restored back stack already holds
        // any assistant this extra opened.
        if (savedInstanceState == null) handleDocumentExtra(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDocumentExtra(intent)
    }

    /** A viewer's "Ask AI" sends its document here as the `document_uri` extra. */
    private fun handleDocumentExtra(intent: Intent?) {
        intent?.getStringExtra(EXTRA_DOCUMENT_URI)?.let { openAssistant(it) }
    }

    private fun openAssistant(documentUri: String?) {
        // A null Uri opens the assistant with no document.
        navController.navigate(R.id.aiAssistantFragment, bundleOf(EXTRA_DOCUMENT_URI to documentUri))
    }

    private fun openInViewer(uri: Uri) {
        val name = FileSaveManager.getFileName(this, uri, "document")
        // The viewer is chosen from the name alone, not from the Uri's MIME type.
        val cls = ViewerRouter.viewerFor(name)
        if (cls == null) {
            Toast.makeText(this, "Welnotix can't open \"$name\".", Toast.LENGTH_LONG).show()
            return
        }
        try {
            startActivity(Intent(this, cls).apply {
                data = uri
                // Passes this activity's read access to the picked Uri on to the viewer.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra("file_name", name)
            })
        } catch (e: Exception) {
            // A failure to start the viewer is only logged; the user sees no message.
            ErrorHandler.logError("openPicked", e)
        }
    }

    companion object {
        const val EXTRA_DOCUMENT_URI = "document_uri"
    }
}
