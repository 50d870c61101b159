/*
 * Describes AI model options as plain data and keeps a fixed catalogue of three of them in the
 * companion object. Context window and cost are display strings such as "1M tokens" and "Free
 * tier", not numbers, so no limit or price can be computed from them.
 */
package com.welnotix.app.ai.model

/**
 * supportsReasoning defaults to true and isDefault to false, so an entry that omits either counts
 * as reasoning-capable and non-default.
 */
data class AiModel(
    val id: String,
    val name: String,
    val provider: String,
    val providerIcon: String,
    val description: String,
    val contextWindow: String,
    val costPer1M: String,
    val capabilities: List<String>,
    val supportsReasoning: Boolean = true,
    val isDefault: Boolean = false // Mark default models
) {
    companion object {
        /**
         * Entries keep their written order, and only the first sets both isDefault and
         * supportsReasoning to true, so a search for the default finds exactly one entry.
         */
        val AVAILABLE_MODELS = listOf(
            AiModel(
                id = "gemini-3.6-flash",
                name = "Gemini 3.6 Flash",
                provider = "Google",
                providerIcon = "G",
                description = "Fastest model, great for quick responses and everyday tasks",
                contextWindow = "1M tokens",
                costPer1M = "Free tier",
                capabilities = listOf("Streaming", "Vision", "Code", "Fast"),
                supportsReasoning = true,
                isDefault = true // This is the first/default model
            ),
            AiModel(
                id = "gemini-3.1-flash-lite",
                name = "Gemini 3.1 Flash Lite",
                provider = "Google",
                providerIcon = "G",
                description = "Lightweight fallback, efficient for simple queries",
                contextWindow = "32K tokens",
                costPer1M = "Free tier",
                capabilities = listOf("Streaming", "Fast", "Lightweight"),
                supportsReasoning = false,
                isDefault = false
            ),
            AiModel(
                id = "gemini-3.5-flash-lite",
                name = "Gemini 3.5 Flash Lite",
                provider = "Google",
                providerIcon = "G",
                description = "Last-resort fallback when primary models are unavailable",
                contextWindow = "32K tokens",
                costPer1M = "Free tier",
                capabilities = listOf("Streaming", "Fallback"),
                supportsReasoning = false,
                isDefault = false
            )
        )
    }
}
