/*
 * Stores chat sessions as JSON files, one per session id, in a chat_history folder under the app's
 * internal files directory. Saving writes each turn's id, query, response and timestamp into a
 * JSON array, and loading reads those same four keys back, so both must keep the key names in
 * step. All file work runs on the IO dispatcher.
 */
package com.welnotix.app.ai.memory

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class ChatHistoryManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ChatHistoryManager {

    /**
     * The folder is created on first use, so every method can assume it exists.
     */
    private val historyDir by lazy {
        File(context.filesDir, "chat_history").apply { mkdirs() }
    }

    override suspend fun saveSession(sessionId: String, turns: List<ConversationTurn>) =
        withContext(Dispatchers.IO) {
            val json = JSONArray()
            turns.forEach { turn ->
                json.put(JSONObject().apply {
                    put("id", turn.id)
                    put("query", turn.query)
                    put("response", turn.response)
                    put("timestamp", turn.timestamp)
                })
            }
            // Each save overwrites the whole file with the full turn list rather than appending.
            File(historyDir, "$sessionId.json").writeText(json.toString(2))
        }

    override suspend fun loadSession(sessionId: String): List<ConversationTurn> =
        withContext(Dispatchers.IO) {
            val file = File(historyDir, "$sessionId.json")
            // A session that was never saved loads as an empty list rather than failing.
            if (!file.exists()) return@withContext emptyList()

            // org.json throws JSONException if the file is malformed or a turn lacks one of the
            // four keys.
            val json = JSONArray(file.readText())
            (0 until json.length()).map { i ->
                val obj = json.getJSONObject(i)
                ConversationTurn(
                    id = obj.getString("id"),
                    query = obj.getString("query"),
                    response = obj.getString("response"),
                    timestamp = obj.getLong("timestamp")
                )
            }
        }

    override suspend fun deleteSession(sessionId: String) {
        withContext(Dispatchers.IO) {
            File(historyDir, "$sessionId.json").delete()
        }
    }

    override suspend fun listSessions(): List<String> =
        withContext(Dispatchers.IO) {
            // listFiles returns null if the folder cannot be read, which yields an empty list.
            historyDir.listFiles()?.filter { it.extension == "json" }?.map { it.nameWithoutExtension } ?: emptyList()
        }
}
