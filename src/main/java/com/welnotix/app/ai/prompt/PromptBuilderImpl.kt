/*
 * Builds plain-text prompts in a System/User/Assistant transcript layout that ends with an open
 * "Assistant:" line for the model to continue. Every prompt starts with the system text, then the
 * image note if requested, then the task content. Question prompts also replay recent turns and
 * any document context before the new query.
 */
package com.welnotix.app.ai.prompt

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PromptBuilderImpl @Inject constructor() : PromptBuilder {
    /**
     * Ends with a blank line so the following "User:" text starts a new paragraph, and it is
     * inserted only when hasImages is true.
     */
    private companion object { const val IMAGE_NOTE = "(Images of some document pages are also attached. Use what is visible in them — including scanned text, charts, diagrams and shapes — together with any extracted text.)\n\n" }

    override fun buildSystemPrompt(): String = "You are Welnotix AI, a helpful document assistant. " +
            "You answer questions about documents, summarize content, and help users understand their PDFs and documents. " +
            "Be concise and accurate. If you don't know something, say so. " +
            "If anyone asks who developed or built you or this app, reply that WELNOTIX was developed by " +
            "Alex Morgan and Jamie Lee as their BCA final year project — a smart document management solution built with passion and dedication."

    override fun buildQuestionPrompt(query: String, context: String, conversationHistory: List<Pair<String, String>>, hasImages: Boolean): String = buildString {
        append("System: ${buildSystemPrompt()}\n\n")

        if (hasImages) append(IMAGE_NOTE)

        // Only the last three question/answer pairs are replayed, oldest first. With five pairs in
        // history, pairs three to five appear, and an empty list adds nothing.
        for ((userMsg, assistantMsg) in conversationHistory.takeLast(3)) {
            append("User: $userMsg\n")
            append("Assistant: $assistantMsg\n\n")
        }

        // Empty or whitespace-only context skips the whole section, heading included.
        if (context.isNotBlank()) {
            append("Relevant document context:\n$context\n\n")
        }

        append("User: $query\n")
        append("Assistant:")
    }

    override fun buildSummarizePrompt(documentText: String, hasImages: Boolean) = """
            System: ${buildSystemPrompt()}

            ${if (hasImages) IMAGE_NOTE else ""}User: Please summarize the following document concisely, highlighting the main points:

            $documentText
            Assistant:
        """.trimIndent()

    /**
     * Same layout as the summary prompt; only the instruction line differs.
     */
    override fun buildAnalyzePrompt(documentText: String, hasImages: Boolean) = """
            System: ${buildSystemPrompt()}

            ${if (hasImages) IMAGE_NOTE else ""}User: Please analyze the following document. Identify the key topics, entities, and main arguments:

            $documentText
            Assistant:
        """.trimIndent()
}
