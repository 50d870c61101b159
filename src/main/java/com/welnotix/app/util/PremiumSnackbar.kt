package com.welnotix.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.core.content.FileProvider

import com.welnotix.app.databinding.ViewPremiumSnackbarBinding

import java.io.File

/**
 * Custom snackbar. Renders a [ViewPremiumSnackbarBinding] that:
 *
 * - animates in from the bottom with a 400ms slide+fade on
 *   `DecelerateInterpolator(1.5f)`,
 * - shows an optional action that routes to the correct
 *   viewer via [ViewerRouter.viewerFor],
 * - auto-dismisses after [autoDismissMs] (3000ms default),
 * - replaces any currently-showing snackbar so they don't stack.
 */
object PremiumSnackbar {
    private var currentSnackbar: ViewPremiumSnackbarBinding? = null
    private val interpolator = DecelerateInterpolator(1.5f)

    /**
     * Show a premium snackbar in [parent].
     *
     * @param title main message
     * @param subtitle secondary line
     * @param filePath optional filesystem path or content:// URI of the
     *   saved file. When provided, the action is wired up.
     * @param autoDismissMs duration before fade-out (default 3s).
     */
    fun show(
        context: Context,
        parent: ViewGroup,
        title: String,
        subtitle: String = "",
        filePath: String? = null,
        autoDismissMs: Long = 3000L
    ) {
        // Clears the previous snackbar first so at most one is tracked.
        dismiss()

        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the root takes layout params from parent without being
        // attached; addView attaches it.
        val binding = ViewPremiumSnackbarBinding.inflate(inflater, parent, false)
        parent.addView(binding.root)
        currentSnackbar = binding

        binding.snackbarTitle.text = title
        binding.snackbarSubtitle.text = subtitle

        if (filePath != null) {
            binding.snackbarAction.visibility = View.VISIBLE
            binding.snackbarAction.setOnClickListener {
                // Any failure, such as a path outside the FileProvider's configured roots, is
                // swallowed and the snackbar still dismisses.
                try {
                    val uri = when {
                        filePath.startsWith("content://") -> Uri.parse(filePath)
                        else -> {
                            val file = File(filePath)
                            FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                file
                            )
                        }
                    }
                    // A content URI string carries no usable file name, so the name is looked up
                    // before choosing a viewer.
                    val displayName =
                        if (filePath.startsWith("content://")) {
                            FileSaveManager.getFileName(context, Uri.parse(filePath), filePath)
                        } else filePath
                    val lower = displayName.lowercase()
                    val viewerCls = ViewerRouter.viewerFor(lower)
                    // With no matching viewer the tap only dismisses.
                    if (viewerCls != null) {
                        val intent = Intent(context, viewerCls).apply {
                            data = uri
                            // The read grant lets the viewer open the URI. NEW_TASK is needed when
                            // context is not an Activity.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                } catch (_: Exception) {
                }
                dismiss()
            }
        } else {
            binding.snackbarAction.visibility = View.GONE
        }

        binding.root.alpha = 0f
        // Starts 80px low and transparent, the same offset dismiss() slides back to.
        binding.root.translationY = 80f
        binding.root.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(400L)
            .setInterpolator(interpolator)
            .start()

        // Dismisses only this snackbar, not one shown after it.
        binding.root.postDelayed({ if (currentSnackbar === binding) dismiss() }, autoDismissMs)
    }

    /** Fade out and remove the current snackbar (if any). */
    fun dismiss() {
        val current = currentSnackbar
        if (current != null) {
            current.root
                .animate()
                .alpha(0f)
                .translationY(80f)
                .setDuration(300L)
                .setInterpolator(interpolator)
                .withEndAction {
                    (current.root.parent as? ViewGroup)?.removeView(current.root)
                }
                .start()
        }
        // Cleared at once, not in the end action, so a show() during the fade-out leaves the old
        // view to finish and remove itself.
        currentSnackbar = null
    }
}
