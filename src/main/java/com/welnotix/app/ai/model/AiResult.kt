package com.welnotix.app.ai.model

/**
 * Result types emitted by AI response streams.
 */
sealed class AiResult {
    /** A single streaming token */
    data class StreamingToken(val token: String) : AiResult()

    /** Full text response (non-streaming) */
    data class TextResponse(val text: String) : AiResult()

    /** Error during inference */
    data class Error(val message: String) : AiResult()

    /** Stream completed */
    data object Done : AiResult()
}
