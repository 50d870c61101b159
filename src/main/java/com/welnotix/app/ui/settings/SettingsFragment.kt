/*
 * Binds the page to the key held in SettingsManager. It fills the input with the stored key, then
 * either saves a trimmed, non-blank key or clears it. After every change it refreshes a status
 * line showing whether Gemini can be used or only offline keyword search. A link button opens the
 * key page in a browser.
 */
package com.welnotix.app.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welnotix.app.databinding.FragmentSettingsBinding
import com.welnotix.app.util.SettingsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Settings page: stores or removes the Gemini API key. The AI assistant reads the key when it
 * next opens, so a key saved here applies from then on.
 */
@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the click handlers run only while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Hilt injects this when the fragment attaches, before onCreateView reads it.
     */
    @Inject lateinit var settingsManager: SettingsManager

    private companion object {
        const val API_KEY_URL = "https://aistudio.google.com/app/apikey"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apiKeyInput.setText(settingsManager.geminiApiKey)
        updateAiStatus()

        binding.saveApiKeyButton.setOnClickListener {
            // Trimmed before the check, so spaces alone count as empty, and " abc " is stored as
            // "abc".
            val key = binding.apiKeyInput.text?.toString()?.trim().orEmpty()
            if (key.isBlank()) {
                toast("Please enter a Gemini API key")
                return@setOnClickListener
            }
            settingsManager.geminiApiKey = key
            // Writes the trimmed form back, so the field shows exactly what was stored.
            binding.apiKeyInput.setText(key)
            updateAiStatus()
            toast("API key saved")
        }

        binding.resetApiKeyButton.setOnClickListener {
            settingsManager.clearApiKey()
            binding.apiKeyInput.text?.clear()
            updateAiStatus()
            toast("API key removed")
        }

        binding.getApiKeyLink.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(API_KEY_URL)))
            } catch (_: ActivityNotFoundException) {
                toast("No browser found to open $API_KEY_URL")
            }
        }
    }

    /**
     * Reads hasApiKey each time, so the status follows every save and reset at once.
     */
    private fun updateAiStatus() {
        binding.aiStatus.text = if (settingsManager.hasApiKey()) "Gemini: ready"
        else "Gemini: no API key — offline keyword search"
    }

    private fun toast(message: String) =
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
