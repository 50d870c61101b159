package com.welnotix.app.util

import android.content.Context
import android.net.Uri
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the text of PDF or plain-text documents, and answers questions offline by keyword search.
 */
class DocumentProcessor @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private companion object {
        const val MAX_PASSAGES = 3
        /** Longer paragraphs are split into sentences; passages shown are cut to this length. */
        const val MAX_PASSAGE_CHARS = 400
        val STOP_WORDS = setOf(
            "the", "and", "for", "are", "but", "not", "you", "your", "all", "any", "can", "was", "were",
            "what", "when", "where", "which", "who", "whom", "why", "how", "this", "that", "these", "those",
            "with", "from", "have", "has", "had", "does", "did", "about", "into", "there", "their", "they",
            "them", "then", "than", "its", "our", "will", "would", "should", "could", "been", "being",
            "tell", "explain", "please", "document", "give", "list", "more", "some", "also"
        )
    }

    /** Text of a PDF's text layer, or the document read as UTF-8. Any failure gives "". */
    suspend fun extractText(uri: Uri): String = withContext(Dispatchers.IO) {
        try {
            val resolver = context.contentResolver
            BufferedInputStream(resolver.openInputStream(uri) ?: return@withContext "").use { stream ->
                // Peeks at the first bytes, then rewinds so the whole file is read below.
                stream.mark(4)
                val magic = ByteArray(4).also { stream.read(it) }
                stream.reset()
                if (resolver.getType(uri) == "application/pdf" || String(magic, Charsets.ISO_8859_1) == "%PDF") {
                    if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(context)
                    PDDocument.load(stream).use { PDFTextStripper().getText(it) }
                } else {
                    stream.bufferedReader(Charsets.UTF_8).readText()
                }
            }
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Offline fallback: the passages sharing the most words with [question], best first. A request
     * for a summary or the key points (the shortcut prompts) gets the document's opening passages.
     */
    fun answerQuestion(documentText: String, question: String): String {
        if (documentText.isBlank()) {
            return "Please attach a document first, then ask your question about it."
        }
        val asked = words(question)
        val keywords = asked.filter { it.length >= 3 && it !in STOP_WORDS }.toSet()

        val passages = documentText.split(Regex("\\n\\s*\\n"))
            .flatMap { if (it.length > MAX_PASSAGE_CHARS) it.split(Regex("(?<=[.!?])\\s+")) else listOf(it) }
            .map { it.replace(Regex("\\s+"), " ").trim() }
            .filter { it.isNotEmpty() }

        if (asked.any { it.startsWith("summar") } || ("key" in asked && "points" in asked)) {
            return "Offline summary (the document's opening passages):\n\n" + bullets(passages.take(MAX_PASSAGES))
        }

        // sortedByDescending is stable, so equal scores keep document order.
        val best = passages
            .map { passage -> passage to words(passage).toSet().count { it in keywords } }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .take(MAX_PASSAGES)

        if (best.isEmpty()) {
            return "I couldn't find anything in the document that matches your question. " +
                "Try asking with different keywords."
        }
        return "Offline answer (keyword search):\n\n" + bullets(best.map { it.first })
    }

    private fun bullets(passages: List<String>): String = passages.joinToString("\n\n") { passage ->
        "• " + if (passage.length > MAX_PASSAGE_CHARS) passage.take(MAX_PASSAGE_CHARS) + "…" else passage
    }

    private fun words(text: String): List<String> =
        text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
}
