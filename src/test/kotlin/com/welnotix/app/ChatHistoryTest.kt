/*
 * Runs ChatHistoryManagerImpl against the app's real files directory. Sessions are saved as JSON
 * files under chat_history, then read back, listed and deleted. Both tests use one manager built
 * directly from the application context.
 */
package com.welnotix.app

import androidx.test.core.app.ApplicationProvider
import com.welnotix.app.ai.memory.ChatHistoryManagerImpl
import com.welnotix.app.ai.memory.ConversationTurn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Chat history. Nothing in the app requests ChatHistoryManager, so Dagger prunes AiModule's binding
 * from the generated singleton component; the manager is built as its @Inject constructor is.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {
    private val app = ApplicationProvider.getApplicationContext<WelnotixApp>()
    private val history = ChatHistoryManagerImpl(app)

    @Test
    fun sessionsAreSavedLoadedListedAndDeleted() = runBlocking {
        // The reply contains quotes and a newline, so the round trip shows that escaping survives
        // saving and loading.
        val turns = listOf(ConversationTurn("1", "What is due?", "The invoice, on \"May 3\".\nPay soon.", 1_000L), ConversationTurn("2", "Why?", "Late fee.", 2_000L))
        history.saveSession("a", turns)
        history.saveSession("b", turns.take(1))
        assertEquals(turns, history.loadSession("a"))
        assertEquals(setOf("a", "b"), history.listSessions().toSet())
        // Each session is stored as one file, named by its id plus ".json".
        assertEquals(listOf("a.json", "b.json"), File(app.filesDir, "chat_history").list()!!.sorted())

        // Saving under an existing id replaces that session's turns; it does not append to them.
        history.saveSession("a", turns.drop(1))
        assertEquals(turns.drop(1), history.loadSession("a"))
        history.deleteSession("a")
        assertEquals(listOf("b"), history.listSessions())
        // A deleted or unknown session loads as an empty list instead of failing.
        assertEquals(emptyList<ConversationTurn>(), history.loadSession("a"))
    }

    @Test
    fun onlySavedJsonFilesCountAsSessions() = runBlocking {
        assertEquals(emptyList<String>(), history.listSessions())
        // A file that does not end in .json in the same directory is not listed. The empty session
        // is listed because its file exists.
        File(app.filesDir, "chat_history/notes.txt").writeText("[]")
        history.saveSession("empty", emptyList())
        assertEquals(listOf("empty"), history.listSessions())
        assertEquals(emptyList<ConversationTurn>(), history.loadSession("empty"))
    }
}
