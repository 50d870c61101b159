package com.welnotix.app

import androidx.test.core.app.ApplicationProvider
import com.welnotix.app.ai.inference.GeminiEngine
import com.welnotix.app.ai.inference.LLMEngine
import com.welnotix.app.ai.memory.ConversationMemoryImpl
import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiModelState
import com.welnotix.app.ai.model.AiResult
import com.welnotix.app.ai.prompt.PromptBuilderImpl
import com.welnotix.app.ai.repository.AiRepositoryImpl
import com.welnotix.app.ui.aiassistant.AiAssistantViewModel
import com.welnotix.app.util.SettingsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AI assistant's rules, on the real AI classes joined as AiModule joins them, against the Gemini stand-in. */
@RunWith(RobolectricTestRunner::class)
class AiRulesTest {
    private val settings = SettingsManager(ApplicationProvider.getApplicationContext())
    private val engine = GeminiEngine(settings)
    private val prompts = mutableListOf<String>()
    private val recorded = object : LLMEngine by engine {
        override suspend fun generateStreaming(
            prompt: String, maxTokens: Int, images: List<AiImage>, temperature: Float, modelOverride: String?
        ): Flow<AiResult> = engine.generateStreaming(prompt, maxTokens, images, temperature, modelOverride).also { prompts += prompt }
    }
    private val repo = AiRepositoryImpl(recorded, PromptBuilderImpl(), ConversationMemoryImpl())

    private fun text(results: List<AiResult>) = results.joinToString("") {
        when (it) {
            is AiResult.StreamingToken -> it.token
            is AiResult.TextResponse -> it.text
            is AiResult.Error -> "ERROR: " + it.message
            AiResult.Done -> ""
        }
    }

    private fun ask(question: String, doc: String? = null, model: String? = null) =
        text(runBlocking { repo.askQuestion(question, doc, modelOverride = model).toList() })

    private fun stream(model: String?) =
        text(runBlocking { engine.generateStreaming("User: Hello?\nAssistant:", modelOverride = model).toList() })

    @Test
    fun onlyTheFirst15000DocumentCharactersReachGemini() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            settings.geminiApiKey = "test-key"
            runBlocking { repo.initialize() }
            val secret = "The vault code is 4417."
            val doc = "Filler line. ".repeat(1152).padEnd(15000 - secret.length) + secret + " The harbor pilot is Quillon."
            assertTrue(ask("What is the vault code?", doc).startsWith("According to the document: The vault code is 4417.\n"))
            assertTrue(ask("Who is the harbor pilot?", doc).startsWith("The document does not seem to say anything about that."))
        }
    }

    @Test
    fun promptCarriesTheLastThreeAnsweredTurnsUntilCleared() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            settings.geminiApiKey = "test-key"
            runBlocking { repo.initialize() }
            val answers = (1..4).associate { "Question $it?" to ask("Question $it?") }
            ask("Question 5?")
            val turns = { p: String -> Regex("(?m)^User: (.*)$").findAll(p).map { it.groupValues[1] }.toList() }
            assertEquals(listOf("Question 2?", "Question 3?", "Question 4?", "Question 5?"), turns(prompts.last()))
            assertTrue(prompts.last().contains("User: Question 4?\nAssistant: ${answers["Question 4?"]}\n\n"))

            assertTrue(ask("Question 6?", model = "gemini-0").startsWith("ERROR: models/gemini-0 is not found"))
            ask("Question 7?")
            assertEquals(listOf("Question 3?", "Question 4?", "Question 5?", "Question 7?"), turns(prompts.last()))

            runBlocking { repo.clearConversation() }
            ask("Question 8?")
            assertEquals(listOf("Question 8?"), turns(prompts.last()))
        }
    }

    @Test
    fun unavailableModelsFallBackDownTheListAndNeverWrapAround() {
        settings.geminiApiKey = "test-key"
        GeminiServer("gemini-3.5-flash-lite").use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            assertTrue(stream(null).endsWith("— gemini-3.5-flash-lite, temperature 0.7"))
            assertTrue(stream("gemini-3.1-flash-lite").endsWith("— gemini-3.5-flash-lite, temperature 0.7"))
        }
        GeminiServer("gemini-3.6-flash", "gemini-3.5-flash-lite").use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            assertTrue(stream("gemini-3.1-flash-lite").endsWith("— gemini-3.5-flash-lite, temperature 0.7"))
        }
        GeminiServer("gemini-3.6-flash").use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            assertTrue(stream("gemini-3.1-flash-lite").startsWith("ERROR: models/gemini-3.5-flash-lite is not found"))
            assertTrue(stream("gemini-9").startsWith("ERROR: models/gemini-9 is not found"))
        }
    }

    @Test
    fun withoutKeyEveryRequestIsRefusedAsNotReady() {
        GeminiServer().use { gemini ->
            settings.geminiBaseUrl = gemini.baseUrl
            val notReady = "ERROR: AI not ready. Add your Gemini API key in Settings."
            assertEquals(notReady, ask("Before initialize?"))
            runBlocking { repo.initialize() }
            assertEquals(AiModelState.Error("No Gemini API key configured. Add one in Settings."), runBlocking { repo.getModelState() })
            assertEquals(notReady, ask("What now?", "Some text."))
            assertEquals(notReady, text(runBlocking { repo.summarizeDocument("Some text.").toList() }))
            assertEquals(notReady, text(runBlocking { repo.analyzeDocument("Some text.").toList() }))
            val vm = AiAssistantViewModel(repo)
            assertFalse(vm.isAiReady())
            assertEquals(emptyList<AiResult>(), runBlocking { vm.askQuestion("What now?", "Some text.").toList() })
            assertTrue(prompts.isEmpty())

            settings.geminiApiKey = "test-key"
            assertEquals(notReady, ask("Key saved, not yet re-initialized?"))
            runBlocking { repo.initialize() }
            assertTrue(AiAssistantViewModel(repo).isAiReady())
            assertTrue(ask("And now?").endsWith("— gemini-3.6-flash, temperature 0.7"))
        }
    }
}
