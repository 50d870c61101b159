/*
 * Shows stored files in a RecyclerView, either as rows or as grid cells, and passes taps and
 * delete requests to the two callbacks given to the constructor. Items arrive through
 * ListAdapter's submitted lists, and DiffCallback matches entries by id so only changed items
 * rebind. getItemViewType picks the layout from gridMode, onCreateViewHolder inflates the matching
 * binding, and each holder's bind fills its views through applyThumbnail and formatSize. Both
 * holders open the same one-item popup menu, whose Delete entry calls onItemDelete.
 */
package com.welnotix.app.ui.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.welnotix.app.R
import com.welnotix.app.data.db.FileEntity
import com.welnotix.app.databinding.ItemDocumentFileBinding
import com.welnotix.app.databinding.ItemDocumentFileGridBinding

class DocumentFileAdapter(
    private val onItemClick: (FileEntity) -> Unit,
    private val onItemDelete: (FileEntity) -> Unit
) : ListAdapter<FileEntity, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object {
        private const val TYPE_LIST = 0
        private const val TYPE_GRID = 1
    }

    /**
     * Read by getItemViewType only; changing it does not itself notify the adapter, so the layout
     * changes only for items that are bound again.
     */
    var gridMode = false

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so the list never mixes rows and grid cells.
        return if (gridMode) TYPE_GRID else TYPE_LIST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_GRID) {
            GridFileViewHolder(ItemDocumentFileGridBinding.inflate(inflater, parent, false))
        } else {
            FileViewHolder(ItemDocumentFileBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = getItem(position)
        // The cast in the else branch holds only because onCreateViewHolder creates just these two
        // holder types.
        if (holder is GridFileViewHolder) {
            holder.bind(file)
        } else {
            (holder as FileViewHolder).bind(file)
        }
    }

    inner class FileViewHolder(
        private val binding: ItemDocumentFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(file: FileEntity) {
            binding.fileName.text = file.fileName
            binding.fileSize.text = formatSize(file.fileSize)
            // applyThumbnail both styles the icon and background and returns the label shown here,
            // for example "PDF" for "report.PDF".
            binding.fileType.text = applyThumbnail(
                binding.thumbnailIcon, binding.thumbnailBg, file
            )
            binding.root.setOnClickListener { onItemClick(file) }
            binding.fileName.setOnClickListener { onItemClick(file) }
            binding.menuButton.setOnClickListener { showMenu(it, file) }
        }
    }

    inner class GridFileViewHolder(
        private val binding: ItemDocumentFileGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(file: FileEntity) {
            binding.fileName.text = file.fileName
            val type = applyThumbnail(binding.thumbnailIcon, binding.thumbnailBg, file)
            // For example, a 2048-byte "photo.png" shows "2 KB · PNG".
            binding.fileMeta.text = "${formatSize(file.fileSize)} · $type"
            binding.root.setOnClickListener { onItemClick(file) }
            binding.menuButton.setOnClickListener { showMenu(it, file) }
        }
    }

    private fun applyThumbnail(icon: ImageView, bg: View, file: FileEntity): String {
        val ctx = icon.context

        // Takes the text after the last dot and lowercases it, so "archive.tar.gz" gives "gz" and
        // "Scan.JPG" gives "jpg".
        val type = file.fileName.substringAfterLast('.', "").lowercase()

        when (type) {
            "pdf" -> {
                // Only this branch clears the tint; every other branch sets its own, so a recycled
                // icon never keeps a previous item's color.
                icon.clearColorFilter()
                icon.setImageResource(R.drawable.ic_pdf_page)
                bg.background = ContextCompat.getDrawable(ctx, R.drawable.bg_icon_badge_red)
                return "PDF"
            }

            "docx" -> {
                icon.setImageResource(R.drawable.ic_docx)
                bg.background = ContextCompat.getDrawable(ctx, R.drawable.bg_icon_badge_blue)
                icon.setColorFilter(ContextCompat.getColor(ctx, R.color.icon_blue))
                return "DOCX"
            }

            "pptx" -> {
                icon.setImageResource(R.drawable.ic_pptx)
                bg.background = ContextCompat.getDrawable(ctx, R.drawable.bg_icon_badge_orange)
                icon.setColorFilter(ContextCompat.getColor(ctx, R.color.icon_orange))
                return "PPTX"
            }

            "png", "jpg", "jpeg", "webp", "gif" -> {
                icon.setImageResource(R.drawable.ic_image)
                bg.background = ContextCompat.getDrawable(ctx, R.drawable.bg_icon_badge_purple)
                icon.setColorFilter(ContextCompat.getColor(ctx, R.color.icon_purple))
                return type.uppercase()
            }

            else -> {
                icon.setImageResource(R.drawable.ic_pdf_viewer)
                bg.background = ContextCompat.getDrawable(ctx, R.drawable.bg_icon_badge_green)
                icon.setColorFilter(ContextCompat.getColor(ctx, R.color.brand_green))
                // Any unmatched extension gets the generic icon, and its label is the extension in
                // upper case, for example "txt" gives "TXT".
                return type.uppercase()
            }
        }
    }

    private fun showMenu(anchor: View, file: FileEntity) {
        val popup = PopupMenu(anchor.context, anchor)
        popup.menu.add("Delete")
        popup.setOnMenuItemClickListener {
            // Matches by title, so this text must stay the same as the title added above.
            if (it.title.toString() == "Delete") {
                onItemDelete(file)
                true
            } else false
        }
        popup.show()
    }

    private fun formatSize(bytes: Long): String {
        // Negative sizes are shown as "0 B".
        val safeBytes = bytes.coerceAtLeast(0L)
        // Uses 1024-based units. Integer division truncates KB, so 1536 bytes shows "1 KB". MB
        // keeps one decimal, so 1572864 bytes shows "1.5 MB". String.format uses the default
        // locale, so the decimal mark can be a comma.
        return when {
            safeBytes < 1024L -> "$safeBytes B"
            safeBytes < 1024L * 1024L -> "${safeBytes / 1024} KB"
            else -> String.format("%.1f MB", safeBytes / (1024.0 * 1024.0))
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<FileEntity>() {
        /**
         * The same id means the same file. areContentsTheSame then uses == on FileEntity to decide
         * whether the item is bound again.
         */
        override fun areItemsTheSame(oldItem: FileEntity, newItem: FileEntity) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: FileEntity, newItem: FileEntity) =
            oldItem == newItem
    }
}
