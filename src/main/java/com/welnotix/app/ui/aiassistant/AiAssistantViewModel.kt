/*
 * Gives the UI question, summary and analysis requests, each returning a Flow of AiResult from the
 * repository. Every request checks readiness at call time and returns an empty flow when the model
 * is not ready, so a call made before initialization finishes completes with no results instead of
 * an error. Initialization is launched on viewModelScope when the ViewModel is built.
 */
package com.welnotix.app.ui.aiassistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiResult
import com.welnotix.app.ai.repository.AiRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AiAssistantViewModel @Inject constructor(
    private val aiRepository: AiRepository
) : ViewModel() {

    fun isAiReady(): Boolean = aiRepository.isModelReady()

    suspend fun askQuestion(
        question: String,
        documentText: String,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult> {
        // The 0.7 temperature default and null modelOverride pass to the repository unchanged.
        return if (aiRepository.isModelReady()) {
            aiRepository.askQuestion(question, documentText, images, temperature, modelOverride)
        } else {
            emptyFlow()
        }
    }

    suspend fun summarize(
        documentText: String,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult> {
        return if (aiRepository.isModelReady()) {
            aiRepository.summarizeDocument(documentText, images, temperature, modelOverride)
        } else {
            emptyFlow()
        }
    }

    suspend fun analyze(
        documentText: String,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult> {
        return if (aiRepository.isModelReady()) {
            aiRepository.analyzeDocument(documentText, images, temperature, modelOverride)
        } else {
            emptyFlow()
        }
    }

    suspend fun clearConversation() {
        // This catches Throwable, wider than the Exception caught in init, so no failure while
        // clearing reaches the caller.
        try { aiRepository.clearConversation() } catch (_: Throwable) {}
    }

    // Initialize AI when ViewModel is created — guarded try/catch
    init {
        viewModelScope.launch {
            try { aiRepository.initialize() } catch (_: Exception) {}
        }
    }
}
