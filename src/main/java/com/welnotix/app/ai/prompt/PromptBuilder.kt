/*
 * Declares prompt builders: one shared system prompt plus question, summary and analysis prompts
 * that can mention attached page images.
 */
package com.welnotix.app.ai.prompt

interface PromptBuilder {
    fun buildSystemPrompt(): String
    fun buildQuestionPrompt(query: String, context: String, conversationHistory: List<Pair<String, String>>, hasImages: Boolean = false): String
    fun buildSummarizePrompt(documentText: String, hasImages: Boolean = false): String
    fun buildAnalyzePrompt(documentText: String, hasImages: Boolean = false): String
}
