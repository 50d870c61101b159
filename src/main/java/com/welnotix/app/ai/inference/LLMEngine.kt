/*
 * Declares a text-generation engine that loads a model from a path, reports whether one is loaded
 * and releases it. Both generate calls take the same prompt, image, token-cap (8192), temperature
 * (0.7) and model-override options and return a Flow of AiResult.
 */
package com.welnotix.app.ai.inference

import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiResult
import kotlinx.coroutines.flow.Flow

interface LLMEngine {
    suspend fun loadModel(modelPath: String)
    suspend fun generate(
        prompt: String,
        maxTokens: Int = 8192,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult>
    suspend fun generateStreaming(
        prompt: String,
        maxTokens: Int = 8192,
        images: List<AiImage> = emptyList(),
        temperature: Float = 0.7f,
        modelOverride: String? = null
    ): Flow<AiResult>
    fun isLoaded(): Boolean
    suspend fun release()
}
