package com.welnotix.app.util

import android.content.Context

/**
 * App settings in one SharedPreferences file, so every SettingsManager built on the same
 * context reads and writes the same values.
 */
class SettingsManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("welnotix_settings", Context.MODE_PRIVATE)

    var geminiApiKey: String
        get() = prefs.getString(KEY_API_KEY, "") ?: ""
        set(value) = prefs.edit().putString(KEY_API_KEY, value.trim()).apply()

    /** Root of the Gemini REST API, ending with '/'. */
    var geminiBaseUrl: String
        get() = prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL
        set(value) = prefs.edit().putString(KEY_BASE_URL, value.trimEnd('/') + "/").apply()

    fun hasApiKey(): Boolean = geminiApiKey.isNotBlank()

    fun clearApiKey() = prefs.edit().remove(KEY_API_KEY).apply()

    companion object {
        private const val KEY_API_KEY = "gemini_api_key"
        private const val KEY_BASE_URL = "gemini_base_url"
        const val DEFAULT_BASE_URL = "https://generativelanguage.googleapis.com/"
    }
}
