/*
 * Shows the imported documents from a shared view model's displayFiles flow, either as a list or
 * as a two-column grid, with chips that filter by file-name extension. onViewCreated gets the view
 * model, builds the adapter with open and delete callbacks, reads the saved view mode and starts a
 * collector held in listJob. Each chip click cancels that collector and starts a filtering one in
 * its place. currentFiles keeps the last list shown, so setGridMode can resubmit it after swapping
 * layout managers. Opening a file turns its stored path into a readable Uri and starts the viewer
 * activity chosen from the file name.
 */
package com.welnotix.app.ui.documents

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnotix.app.R
import com.welnotix.app.data.db.FileEntity
import com.welnotix.app.databinding.FragmentDocumentsBinding
import com.welnotix.app.ui.home.HomeViewModel
import com.welnotix.app.util.DocumentAccess
import com.welnotix.app.util.ErrorHandler
import com.welnotix.app.util.ViewerRouter
import com.google.android.material.chip.Chip
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Full list of all imported documents.
 * Uses the live displayFiles flow from HomeViewModel.
 */
class DocumentsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentDocumentsBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: HomeViewModel
    private lateinit var adapter: DocumentFileAdapter
    private var gridMode = false
    /**
     * The last list given to the adapter, filtered or not, so a mode switch keeps the current
     * filter.
     */
    private var currentFiles: List<FileEntity> = emptyList()
    /**
     * The one active collector of displayFiles. filterByType cancels and replaces it, so two
     * collectors never write to the same views at once.
     */
    private var listJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View {
        _binding = FragmentDocumentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the mainPagerFragment back-stack entry, so this fragment shares one
        // HomeViewModel instance with that destination; getBackStackEntry throws if that entry is
        // not on the back stack.
        viewModel = ViewModelProvider(
            findNavController().getBackStackEntry(R.id.mainPagerFragment)
        )[HomeViewModel::class.java]

        // On delete, the record goes through the view model first, then the stored bytes are
        // removed on the IO dispatcher. The toast shows at once, without waiting for the removal,
        // and any exception from it is ignored.
        adapter = DocumentFileAdapter(
            onItemClick = { file -> launchViewer(file) },
            onItemDelete    = { file ->
                viewModel.deleteFile(file)
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            if (file.filePath.startsWith("content://")) {
                                requireContext().contentResolver.delete(Uri.parse(file.filePath), null, null)
                            } else {
                                File(file.filePath).delete()
                            }
                        } catch (_: Exception) {}
                    }
                }
                Toast.makeText(requireContext(), "${file.fileName} deleted", Toast.LENGTH_SHORT).show()
            }
        )

        // Mode 0 is MODE_PRIVATE; the list layout is used when the key is absent.
        gridMode = requireActivity().getSharedPreferences("welnotix_ui", 0)
            .getBoolean("documents_view_mode", false)
        adapter.gridMode = gridMode
        binding.documentsRecyclerView.adapter = adapter
        configureLayout()

        setupChips()

        // Live updates — every import/delete is reflected
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older emission as soon as a newer list arrives.
            viewModel.displayFiles.collectLatest { files ->
                currentFiles = files
                binding.emptyState.isVisible            = files.isEmpty()
                binding.documentsRecyclerView.isVisible  = files.isNotEmpty()
                binding.docCount.text                    = "${files.size} Documents"
                adapter.submitList(files)
            }
        }
    }

    fun setGridMode(gridMode: Boolean) {
        // Returning early avoids rebuilding the layout manager when the mode has not changed.
        if (this.gridMode == gridMode) return
        this.gridMode = gridMode
        adapter.gridMode = gridMode
        configureLayout()
        // Forces every row to rebind under the new gridMode, even though the items themselves are
        // unchanged.
        adapter.notifyDataSetChanged()
        adapter.submitList(currentFiles)
    }

    private fun configureLayout() {
        binding.documentsRecyclerView.layoutManager = if (gridMode) {
            GridLayoutManager(requireContext(), 2)
        } else {
            LinearLayoutManager(requireContext())
        }
    }

    private fun setupChips() {
        // Pairs each chip with its filter key; null means show everything.
        val chips = listOf(
            binding.chipAll  to null,
            binding.chipPdf  to "pdf",
            binding.chipDocx to "docx",
            binding.chipImages to "image"
        )
        for ((chip, type) in chips) {
            chip.setOnClickListener {
                filterByType(type)
                // Unchecking all chips and then checking the clicked one leaves exactly one chip
                // checked after each click.
                chips.forEach { it.first.isChecked = false }
                chip.isChecked = true
                updateChipStyles(chips.map { it.first })
            }
        }
        // updateChipStyles is not called here, so the colours before the first click come from the
        // layout.
        binding.chipAll.isChecked = true
    }

    private fun updateChipStyles(chips: List<Chip>) {
        // One density-independent pixel in device pixels, truncated: a density of 2.75 gives 2.
        val strokePx = (1f * resources.displayMetrics.density).toInt()
        chips.forEach { chip ->
            if (chip.isChecked) {
                chip.setChipBackgroundColorResource(R.color.chip_active_bg)
                chip.setTextColor(
                    resources.getColor(R.color.brand_green_dark, null)
                )
                chip.chipStrokeWidth = 0f
            } else {
                chip.setChipBackgroundColorResource(R.color.surface_card)
                chip.setTextColor(
                    resources.getColor(R.color.text_secondary, null)
                )
                chip.chipStrokeWidth = strokePx.toFloat()
                chip.setChipStrokeColorResource(R.color.divider)
            }
        }
    }

    /**
     * Matches on the lowercased file name's suffix, so "Report.PDF" passes the "pdf" filter. The
     * "docx" key also covers .doc, .pptx, .ppt, .xlsx and .xls.
     */
    private fun filterByType(type: String?) {
        // Replaces the running collector, so a database change cannot undo the filter.
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.displayFiles.collectLatest { all ->
                val filtered = if (type == null) all else all.filter { entity ->
                    val n = entity.fileName.lowercase()
                    when (type) {
                        "pdf"   -> n.endsWith(".pdf")
                        "docx"  -> n.endsWith(".docx") || n.endsWith(".doc") ||
                                   n.endsWith(".pptx") || n.endsWith(".ppt") ||
                                   n.endsWith(".xlsx") || n.endsWith(".xls")
                        "image" -> n.endsWith(".jpg") || n.endsWith(".jpeg") ||
                                   n.endsWith(".png")  || n.endsWith(".webp") ||
                                   n.endsWith(".gif")
                        else    -> true
                    }
                }
                binding.emptyState.isVisible             = filtered.isEmpty()
                binding.documentsRecyclerView.isVisible  = filtered.isNotEmpty()
                binding.docCount.text                    = "${filtered.size} Documents"
                // Saved so setGridMode resubmits the filtered list rather than the full one.
                currentFiles = filtered

                adapter.submitList(filtered)
            }
        }
    }

    private fun launchViewer(file: FileEntity) {
        val ctx = requireContext()

        // Stored path may be a content:// Uri or a plain file path. uriFromPath builds a
        // readable Uri for both — for file paths it derives a FileProvider content Uri.
        val uri = uriFromPath(file.filePath)
        // An unresolvable or unreadable file has its record deleted, and the user is told to add
        // it again.
        if (uri == null || !DocumentAccess.canRead(ctx, uri)) {
            viewModel.deleteFile(file)
            Toast.makeText(ctx, "This file can no longer be opened. Add it again with +.",
                Toast.LENGTH_LONG).show()
            return
        }

        // A null class means the file name has no supported viewer.
        val cls = ViewerRouter.viewerFor(file.fileName)
        if (cls == null) {
            Toast.makeText(ctx, "Welnotix can't open \"${file.fileName}\".\nSupported: PDF, DOCX, PPTX, XLSX (plus images)",
                Toast.LENGTH_LONG).show()
            return
        }
        // Explicit intent to the chosen viewer class; the read grant lets that activity open the
        // content Uri.
        val intent = Intent(ctx, cls).apply {
            data = uri
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra("file_name", file.fileName)
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // The "openRecent" tag is passed to ErrorHandler as it stands.
            ErrorHandler.logError("openRecent", e)
            Toast.makeText(ctx, "Cannot open this file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Content paths are parsed unchanged. File paths must exist and be readable, then are mapped
     * through the FileProvider whose authority is the package name plus ".fileprovider". Any
     * Throwable, such as a path outside that provider's configured roots, yields null, which
     * launchViewer treats as an unreadable file.
     */
    private fun uriFromPath(path: String): Uri? = try {
        if (path.startsWith("content://")) Uri.parse(path)
        else {
            val f = File(path)
            if (!f.exists() || !f.canRead()) null
            else FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                f
            )
        }
    } catch (_: Throwable) { null }

    /**
     * Dropping the binding releases the views; the collectors stop with viewLifecycleOwner's
     * scope.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
