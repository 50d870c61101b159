/*
 * Sends a prompt, with any images, to the Gemini REST API and turns the reply into a flow of
 * AiResult values. generate and generateStreaming both go through request. request builds the JSON
 * body once and posts it to the chosen model. It emits one TextResponse for a whole reply or one
 * StreamingToken per server-sent event, then Done. Any exception ends the flow as a single
 * AiResult.Error, including the ApiException raised for an HTTP error or for an error object
 * inside a reply. The API key and base URL are read from SettingsManager on every post, so a
 * changed key applies to the next request.
 */
package com.welnotix.app.ai.inference

import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiModel
import com.welnotix.app.ai.model.AiResult
import com.welnotix.app.util.SettingsManager
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import org.json.JSONObject

/**
 * Gemini REST client. Nothing runs on the device, so it counts as loaded once an API key is set.
 *
 * When a model is unavailable (404, 429 or 503 before any text arrived) the request moves on to
 * the next entry of [AiModel.AVAILABLE_MODELS] after it, until the list ends.
 */
@Singleton
class GeminiEngine @Inject constructor(private val settings: SettingsManager) : LLMEngine {

    /**
     * The read timeout limits each blocking read, not the whole reply, so a long stream fails only
     * when the server goes silent for that long between events.
     */
    private companion object {
        const val CONNECT_TIMEOUT_MS = 30_000
        const val READ_TIMEOUT_MS = 120_000
    }

    /** An error reply from the server; [code] is the HTTP status. */
    private class ApiException(val code: Int, message: String) : Exception(message)

    override suspend fun loadModel(modelPath: String) {} // Remote API: nothing to load

    override suspend fun generate(
        prompt: String, maxTokens: Int, images: List<AiImage>, temperature: Float, modelOverride: String?
    ): Flow<AiResult> = request(prompt, maxTokens, images, temperature, modelOverride, streaming = false)

    override suspend fun generateStreaming(
        prompt: String, maxTokens: Int, images: List<AiImage>, temperature: Float, modelOverride: String?
    ): Flow<AiResult> = request(prompt, maxTokens, images, temperature, modelOverride, streaming = true)

    /**
     * Counts as loaded as soon as a key is stored, whether or not the server will accept it.
     */
    override fun isLoaded(): Boolean = settings.hasApiKey()

    override suspend fun release() {}

    private fun request(
        prompt: String, maxTokens: Int, images: List<AiImage>, temperature: Float,
        modelOverride: String?, streaming: Boolean
    ): Flow<AiResult> = flow {
        // The body is built once and sent unchanged to every model the loop falls back to.
        val body = buildBody(prompt, maxTokens, images, temperature)
        val ids = AiModel.AVAILABLE_MODELS.map { it.id }
        // Without an override, the loop starts at the entry flagged isDefault; first throws when
        // none is flagged, and the catch below turns that into an Error result.
        var model = modelOverride ?: AiModel.AVAILABLE_MODELS.first { it.isDefault }.id
        while (true) {
            // Reset for each model tried, and set by the callback as soon as that model has
            // produced any text.
            var emitted = false
            try {
                post(model, body, streaming) { text ->
                    emitted = true
                    emit(if (streaming) AiResult.StreamingToken(text) else AiResult.TextResponse(text))
                }
                // Done is emitted only after a model has answered without an error.
                emit(AiResult.Done)
                return@flow
            } catch (e: ApiException) {
                // Falls back only before any text arrived, so no reply is repeated. An unknown
                // model id has no next entry.
                val index = ids.indexOf(model)
                // For example, with ids [a, b, c], a 429 from a before any text moves on to b,
                // while a 429 from c, the last entry, or a 500 from any model, is rethrown.
                val unavailable = !emitted && (e.code == 404 || e.code == 429 || e.code == 503)
                if (!unavailable || index < 0 || index == ids.lastIndex) throw e
                model = ids[index + 1]
            }
        }
    }.catch { e ->
        emit(AiResult.Error(e.message ?: e.javaClass.simpleName))
    }.flowOn(Dispatchers.IO)

    /** Sends [body] to [model] and passes each piece of reply text to [onText]. */
    private suspend fun post(model: String, body: String, streaming: Boolean, onText: suspend (String) -> Unit) {
        // With alt=sse the stream endpoint answers as server-sent events, read line by line below;
        // the plain endpoint returns one JSON object.
        val method = if (streaming) "streamGenerateContent?alt=sse" else "generateContent"
        // geminiBaseUrl is joined directly to v1beta, so it has to end with a slash.
        val conn = URL("${settings.geminiBaseUrl}v1beta/models/$model:$method").openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = CONNECT_TIMEOUT_MS
            conn.readTimeout = READ_TIMEOUT_MS
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("x-goog-api-key", settings.geminiApiKey)
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

            // responseCode blocks until the status line arrives; on failure the body comes from
            // errorStream, which may be null and then counts as empty.
            val code = conn.responseCode
            if (code !in 200..299) {
                val error = conn.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
                // The server's own message is used when the error body has one, otherwise just the
                // status, such as "HTTP 503".
                throw ApiException(code, errorMessage(error) ?: "HTTP $code")
            }
            conn.inputStream.bufferedReader().use { reader ->
                if (!streaming) {
                    handleChunk(reader.readText(), onText)
                    return
                }
                // SSE: an event's "data:" lines are joined and end at a blank line.
                val event = StringBuilder()
                while (true) {
                    val line = reader.readLine()
                    // Each blank line sends the event gathered so far. The end of the stream
                    // (null) also sends a last event that had no closing blank line, and then
                    // stops the loop.
                    if (line.isNullOrBlank()) {
                        if (event.isNotBlank()) handleChunk(event.toString(), onText)
                        event.clear()
                        if (line == null) break
                    } else if (line.startsWith("data:")) {
                        // Only data lines are kept; any other field line is ignored.
                        event.append(line.removePrefix("data:").trim())
                    }
                }
            }
        } finally {
            // Runs also when onText throws or the collector is cancelled, so the connection is
            // always released.
            conn.disconnect()
        }
    }

    /** Passes the text of candidates[0]; an error object in the reply is thrown instead. */
    private suspend fun handleChunk(json: String, onText: suspend (String) -> Unit) {
        val root = JSONObject(json)
        // A successful HTTP reply can still carry an error object. Its code decides fallback like
        // an HTTP status would, and optInt gives 0 when the code is missing, which never falls
        // back.
        root.optJSONObject("error")?.let { throw ApiException(it.optInt("code"), errorMessage(json) ?: "Unknown error") }
        // A chunk with no candidates, content or parts passes no text.
        val parts = root.optJSONArray("candidates")?.optJSONObject(0)
            ?.optJSONObject("content")?.optJSONArray("parts") ?: return
        // All parts of the first candidate are joined in order, and a part without text adds an
        // empty string.
        val text = (0 until parts.length()).joinToString("") { parts.optJSONObject(it)?.optString("text").orEmpty() }
        if (text.isNotEmpty()) onText(text)
    }

    /** The server's error.message, or null when [json] holds none. */
    private fun errorMessage(json: String): String? = runCatching {
        // A parse failure, a missing field or a blank message all give null.
        JSONObject(json).getJSONObject("error").getString("message")
    }.getOrNull()?.takeIf { it.isNotBlank() }

    /**
     * The prompt comes first, then one inline_data part per image with its mime type and base64
     * data, all in a single user turn.
     */
    private fun buildBody(prompt: String, maxTokens: Int, images: List<AiImage>, temperature: Float): String {
        val parts = JSONArray().put(JSONObject().put("text", prompt))
        for (img in images) {
            parts.put(JSONObject().put("inline_data", JSONObject().put("mime_type", img.mimeType).put("data", img.base64)))
        }
        // Via toString, so 0.7f is sent as 0.7 rather than 0.699999988.
        return JSONObject()
            .put("contents", JSONArray().put(JSONObject().put("role", "user").put("parts", parts)))
            .put("generationConfig", JSONObject().put("temperature", temperature.toString().toDouble()).put("maxOutputTokens", maxTokens))
            .toString()
    }
}
