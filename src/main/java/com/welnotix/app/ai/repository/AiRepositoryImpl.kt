/*
 * Routes AI requests through one readiness check, prompt building and a streaming engine, and
 * relays each engine result to the caller as a flow. initialize must run first, because it sets
 * the shared modelState that the three request methods check before doing any work. Until then,
 * each request emits only an error. Document text is cut to a fixed length before prompting. Only
 * question answers are written back into conversation memory, which later questions read as
 * history. Failures inside a request become one error result instead of an exception.
 */
package com.welnotix.app.ai.repository

import com.welnotix.app.ai.inference.LLMEngine
import com.welnotix.app.ai.memory.ConversationMemory
import com.welnotix.app.ai.memory.ConversationTurn
import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiModelState
import com.welnotix.app.ai.model.AiResult
import com.welnotix.app.ai.prompt.PromptBuilder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

@Singleton
class AiRepositoryImpl @Inject constructor(
    private val llmEngine: LLMEngine,
    private val promptBuilder: PromptBuilder,
    private val conversationMemory: ConversationMemory
) : AiRepository {

    /**
     * Starts as Idle, so every request fails the readiness check until initialize sets it to
     * Ready; it is a plain var, read and written without locking.
     */
    private var modelState: AiModelState = AiModelState.Idle

    private companion object {
        /**
         * Upper bound on the characters of document text sent in a prompt; a 20000-character
         * document keeps only its first 15000.
         */
        const val MAX_DOCUMENT_CHARS = 15000
    }

    override suspend fun initialize() {
        // Readiness depends only on whether the engine reports itself loaded; otherwise the state
        // carries the message shown to the user.
        modelState = if (llmEngine.isLoaded()) AiModelState.Ready
        else AiModelState.Error("No Gemini API key configured. Add one in Settings.")
    }

    override suspend fun askQuestion(
        question: String,
        documentText: String?,
        images: List<AiImage>,
        temperature: Float,
        modelOverride: String?
    ): Flow<AiResult> = channelFlow {
        if (modelState !is AiModelState.Ready) {
            send(AiResult.Error("AI not ready. Add your Gemini API key in Settings."))
            return@channelFlow
        }

        val fullResponse = StringBuilder()

        try {
            // A null document gives an empty context.
            val context = documentText?.take(MAX_DOCUMENT_CHARS) ?: ""
            val history = conversationMemory.getRecentContext()
            val prompt = promptBuilder.buildQuestionPrompt(question, context, history, images.isNotEmpty())

            // Token and full-text results are added up so the whole answer can be saved, while
            // each result is still forwarded unchanged.
            llmEngine.generateStreaming(prompt, images = images, temperature = temperature, modelOverride = modelOverride).collect { result ->
                when (result) {
                    is AiResult.StreamingToken -> fullResponse.append(result.token)
                    is AiResult.TextResponse -> fullResponse.append(result.text)
                    else -> {}
                }
                send(result)
            }

            // Only non-blank answers are stored, so a stream that produced only errors adds no
            // turn.
            if (fullResponse.isNotBlank()) {
                conversationMemory.addTurn(
                    ConversationTurn("", question, fullResponse.toString())
                )
            }
        } catch (e: Exception) {
            // Catches failures from prompt building, memory or the engine stream and reports them
            // as one error result, which ends the flow.
            send(AiResult.Error("Question failed: ${e.message}"))
        }
    }

    override suspend fun summarizeDocument(
        documentText: String,
        images: List<AiImage>,
        temperature: Float,
        modelOverride: String?
    ): Flow<AiResult> = channelFlow {
        if (modelState !is AiModelState.Ready) {
            send(AiResult.Error("AI not ready. Add your Gemini API key in Settings."))
            return@channelFlow
        }
        try {
            val truncated = documentText.take(MAX_DOCUMENT_CHARS)
            val prompt = promptBuilder.buildSummarizePrompt(truncated, images.isNotEmpty())
            llmEngine.generateStreaming(prompt, images = images, temperature = temperature, modelOverride = modelOverride).collect { result ->
                send(result)
            }
        } catch (e: Exception) {
            send(AiResult.Error("Summarization failed: ${e.message}"))
        }
    }

    override suspend fun analyzeDocument(
        documentText: String,
        images: List<AiImage>,
        temperature: Float,
        modelOverride: String?
    ): Flow<AiResult> = channelFlow {
        if (modelState !is AiModelState.Ready) {
            send(AiResult.Error("AI not ready. Add your Gemini API key in Settings."))
            return@channelFlow
        }
        try {
            val truncated = documentText.take(MAX_DOCUMENT_CHARS)
            val prompt = promptBuilder.buildAnalyzePrompt(truncated, images.isNotEmpty())
            llmEngine.generateStreaming(prompt, images = images, temperature = temperature, modelOverride = modelOverride).collect { result ->
                send(result)
            }
        } catch (e: Exception) {
            send(AiResult.Error("Analysis failed: ${e.message}"))
        }
    }

    override suspend fun clearConversation() {
        conversationMemory.clear()
    }

    override suspend fun getModelState(): AiModelState = modelState

    override fun isModelReady(): Boolean = modelState is AiModelState.Ready
}
