/*
 * Serves the recorded-document list from the app-wide file repository and deletes entries from it.
 * displayFiles is the repository's flow unchanged, so a deletion reaches observers on its own.
 */
package com.welnotix.app.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welnotix.app.WelnotixApp
import com.welnotix.app.data.db.FileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Recorded documents for the pages under mainPagerFragment. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast ties this ViewModel to the app's own Application class.
     */
    private val repository = (application as WelnotixApp).fileRepository

    val displayFiles: Flow<List<FileEntity>> = repository.allFiles

    fun deleteFile(file: FileEntity) {
        viewModelScope.launch { repository.delete(file) }
    }
}
