/*
 * Defines the AI operations the app calls: asking questions, summarizing and analyzing documents,
 * each returning a Flow of AiResult values, plus conversation reset, initialization and model
 * state queries. Callers can pass page images, a temperature defaulting to 0.7 and an optional
 * model override.
 */
package com.welnotix.app.ai.repository

import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiModelState
import com.welnotix.app.ai.model.AiResult
import kotlinx.coroutines.flow.Flow

interface AiRepository {

    suspend fun askQuestion(
        question: String,
        documentText: String? = null,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult>

    suspend fun summarizeDocument(
        documentText: String,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult>

    suspend fun analyzeDocument(
        documentText: String,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult>

    suspend fun clearConversation()
    suspend fun initialize()
    suspend fun getModelState(): AiModelState

    fun isModelReady(): Boolean
}
