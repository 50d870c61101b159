/*
 * Hosts a chat screen for asking questions about one attached PDF or text document. A document
 * arrives from the file picker or a "document_uri" argument and goes through loadDocument, which
 * fills the shared documentText and pageImages fields. sendQuestion then reads those fields and
 * streams the view model's answer into the chat, or uses DocumentProcessor's keyword answer when
 * the AI is not ready or reports an error. The isProcessing flag allows one question at a time and
 * also blocks resetting the conversation while an answer is running. The model picker sheet writes
 * the chosen model and effort back into fields that each new question reads.
 */
package com.welnotix.app.ui.aiassistant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnotix.app.R
import com.welnotix.app.ai.model.AiImage
import com.welnotix.app.ai.model.AiModel
import com.welnotix.app.ai.model.AiResult
import com.welnotix.app.databinding.FragmentAiAssistantBinding
import com.welnotix.app.util.DocumentProcessor
import com.welnotix.app.util.PdfVisionProcessor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * AI document assistant.
 *
 * Capabilities:
 *  - Reads PDF or text documents, falling back to on-device OCR for scanned pages,
 *    and attaches rendered page images so multimodal models can read charts/diagrams.
 *  - AI answers through the selected model, or an offline keyword fallback.
 *  - Streaming AI responses with a typing indicator.
 *  - Copy callback for chat messages.
 *  - Quick-prompt shortcuts.
 */
@AndroidEntryPoint(Fragment::class)
class AiAssistantFragment : Hilt_AiAssistantFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is used outside that window.
     */
    private var _binding: FragmentAiAssistantBinding? = null
    private val binding get() = _binding!!

    /**
     * Hilt injects these fields when the fragment attaches, so they are ready before any view
     * callback runs.
     */
    private val viewModel: AiAssistantViewModel by viewModels()

    @Inject lateinit var processor: DocumentProcessor
    @Inject lateinit var visionProcessor: PdfVisionProcessor

    /**
     * Created again in each onViewCreated, so every new view starts with only the greeting in the
     * chat.
     */
    private lateinit var chatAdapter: AiChatAdapter
    private var currentDocumentUri: Uri? = null

    /** Extracted document text. */
    private var documentText: String = ""

    /** Rendered PDF pages sent to multimodal models so they can read charts/diagrams. */
    private var pageImages: List<AiImage> = emptyList()
    /**
     * Set by sendQuestion and cleared when its answer finishes or the view is destroyed; while
     * true, new questions and reset are ignored.
     */
    private var isProcessing = false
    /**
     * Kept so that a newer loadDocument call can cancel a load that is still running.
     */
    private var loadJob: Job? = null
    
    // AI Configuration
    private var selectedModelId: String = "gemini-3.6-flash"
    /**
     * Scale runs from 0 to 100; the default of 50 shows as "Balanced" and maps to a temperature of
     * 0.55.
     */
    private var reasoningEffort: Int = 50

    /**
     * AndroidX requires this registration while the fragment is being created, so it sits in a
     * field initializer; a cancelled picker returns null and nothing is loaded.
     */
    private val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let { loadDocument(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAiAssistantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pass a context supplier and a copy callback.
        chatAdapter = AiChatAdapter(
            contextProvider = { requireContext() },
            onCopyMessage = { text -> copyToClipboard(text) }
        )
        binding.chatRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                // Anchors messages to the bottom, so a short conversation sits near the input
                // field.
                stackFromEnd = true
            }
            adapter = chatAdapter
        }

        // The greeting is added before any argument document loads, so document progress messages
        // appear after it.
        showGreeting()

        // Back
        binding.backButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Send
        binding.sendButton.setOnClickListener { sendQuestion() }

        // Attach document
        binding.attachButton.setOnClickListener {
            // The picker only offers PDFs and plain text, which are the two types the extraction
            // path handles.
            openDocumentLauncher.launch(arrayOf("application/pdf", "text/plain"))
        }

        // Keyboard send
        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendQuestion()
                true
            } else false
        }

        // Reset conversation
        binding.clearChatButton.setOnClickListener { resetConversation() }

        // Quick-prompt shortcuts
        binding.chipSummarize.setOnClickListener {
            quickPrompt("Summarize this document in clear bullet points.")
        }
        binding.chipKeyPoints.setOnClickListener {
            quickPrompt("List the key points and important facts from this document.")
        }
        binding.chipExplain.setOnClickListener {
            quickPrompt("Explain any charts, diagrams, tables or visuals present in this document.")
        }
        // Adds a fixed message locally without calling the AI, so it needs no document and ignores
        // isProcessing.
        binding.chipAbout.setOnClickListener {
            chatAdapter.addAiMessage(
                "WELNOTIX was developed by **Alex Morgan** and **Jamie Lee** as their " +
                "**BCA Final Year Project** — a smart document management solution " +
                "built with passion and dedication. 🎓"
            )
            scrollToBottom()
        }

        // Model picker chip
        binding.modelPickerChip.setOnClickListener {
            showModelPicker()
        }

        // Effort chip - opens model picker too
        binding.effortChip.setOnClickListener {
            showModelPicker()
        }

        // Load document passed via navigation arguments
        arguments?.getString("document_uri")?.let { uriString ->
            loadDocument(Uri.parse(uriString))
        }
    }

    // ── Model Picker ──

    private fun showModelPicker() {
        // The sheet opens on the current model and effort, and its callbacks write changes back to
        // the fields and chip labels; a request already running keeps the values it captured.
        val sheet = ModelPickerBottomSheet().apply {
            setSelection(selectedModelId, reasoningEffort)
            setCallbacks(
                onModelSelected = { model ->
                    selectedModelId = model.id
                    binding.modelPickerChip.text = model.name
                },
                onEffortChanged = { effort ->
                    reasoningEffort = effort
                    updateEffortChip(effort)
                }
            )
        }
        sheet.show(parentFragmentManager, "ModelPickerBottomSheet")
    }

    private fun updateEffortChip(effort: Int) {
        // The bands are inclusive at the top: 33 shows Precise, 34 and 66 show Balanced, and 67
        // shows Creative.
        val label = when {
            effort <= 33 -> "Precise"
            effort <= 66 -> "Balanced"
            else -> "Creative"
        }
        binding.effortChip.text = label
    }

    /**
     * Linear mapping, so effort 0 gives 0.1, effort 50 gives 0.55, and effort 100 gives 1.0.
     */
    private fun effortToTemperature(effort: Int): Float {
        // Map effort 0-100 to temperature 0.1-1.0
        return 0.1f + (effort / 100f) * 0.9f
    }

    // ── UI helpers ──

    private fun showGreeting() {
        // Also restores the status line after a reset, because the previous status may still show
        // an error or generating state.
        setStatus("Online · Ready", R.color.brand_green_dark)
        chatAdapter.addAiMessage(
            "Hi! I'm **Welnotix AI**, your smart document assistant.\n\n" +
            "Attach a PDF and ask me anything about it — I can read **charts, diagrams** " +
            "and even scanned pages.\n\n" +
            "Try the shortcuts below or type your own question."
        )
    }

    private fun resetConversation() {
        // Skipped while an answer is streaming, so the running job cannot write into a cleared
        // chat.
        if (isProcessing) return
        chatAdapter.clearMessages()
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching keeps a failure to clear the view model's conversation from crashing the
            // screen; the local chat is cleared either way.
            runCatching { viewModel.clearConversation() }
        }
        showGreeting()
    }

    /**
     * Callers that omit a color get the ready green.
     */
    private fun setStatus(text: String, colorRes: Int = R.color.brand_green_dark) {
        binding.statusSubtitle.text = text
        binding.statusSubtitle.setTextColor(
            ContextCompat.getColor(requireContext(), colorRes)
        )
    }

    private fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries the message as plain text under a fixed label.
        clipboard.setPrimaryClip(ClipData.newPlainText("Welnotix AI", text))
        Toast.makeText(requireContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
    }

    /**
     * Shortcuts only make sense with a document loaded, so they stop at a toast; a typed question
     * is still sent with an empty document.
     */
    private fun quickPrompt(question: String) {
        if (documentText.isBlank()) {
            Toast.makeText(
                requireContext(),
                "Attach a document first",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        sendQuestion(question)
    }

    // ── Document loading ──

    private fun loadDocument(uri: Uri) {
        // Replaces a load still running, so an earlier document cannot finish later and overwrite
        // this one's text or page images.
        loadJob?.cancel()
        // Page images are cleared at once, so a question asked during the load does not send the
        // previous document's pages.
        currentDocumentUri = uri
        pageImages = emptyList()
        chatAdapter.addUserMessage("Opening document...")
        scrollToBottom()

        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            chatAdapter.addAiMessage("Analyzing document...")
            setStatus("Analyzing document…", R.color.text_secondary)

            // The progress callback switches to Main, so the adapter and status view are touched
            // on the main thread whichever thread calls it.
            val extraction = visionProcessor.extractTextSmart(uri) { message ->
                withContext(Dispatchers.Main) {
                    chatAdapter.updateLastAiMessage(message)
                    setStatus("Reading document…", R.color.text_secondary)
                }
            }
            // Replaces the previous document's text even when the new text is blank, so the blank
            // branch leaves no document loaded.
            documentText = extraction.text

            if (documentText.isBlank()) {
                chatAdapter.updateLastAiMessage(
                    "I couldn't extract any readable content from this document. " +
                        "It may be unsupported or fully image-based without recognizable text."
                )
                setStatus("Could not read document", R.color.error_red)
                scrollToBottom()
                return@launch
            }

            if (extraction.usedOcrFallback) {
                // Counts whitespace-separated pieces, so the count is approximate: " a b" splits
                // into "", "a" and "b" and reports 3.
                val wordCount = documentText.split("\\s+".toRegex()).size
                chatAdapter.updateLastAiMessage(
                    "This looks like a scanned or image-based PDF.\n" +
                        "Read ${extraction.pageCount} page(s) using on-device OCR.\n" +
                        "Words: ~$wordCount"
                )
                setStatus("Ready · ${extraction.pageCount} pages (OCR)", R.color.brand_green_dark)
            } else {
                val wordCount = documentText.split("\\s+".toRegex()).size
                val charCount = documentText.length
                chatAdapter.updateLastAiMessage(
                    "Document loaded!\nWords: ~$wordCount\nCharacters: ~$charCount"
                )
                setStatus("Ready · ~$wordCount words", R.color.brand_green_dark)
            }

            // Render pages for multimodal chart/diagram understanding
            preparePageImages(uri)
            scrollToBottom()
        }
    }

    /**
     * Whatever list the renderer returns replaces pageImages, and the attachment message appears
     * only when at least one page was rendered.
     */
    private suspend fun preparePageImages(uri: Uri) {
        pageImages = visionProcessor.renderPagesForAi(uri)
        if (pageImages.isNotEmpty()) {
            chatAdapter.addAiMessage(
                "Attached the first ${pageImages.size} page image(s), so feel free to " +
                    "ask about charts, diagrams and other visuals."
            )
            scrollToBottom()
        }
    }

    // ── Question sending ──

    private fun sendQuestion(preset: String? = null) {
        // A preset question wins over typed input, and the input field is still cleared, so a
        // shortcut discards any draft.
        val question = preset ?: binding.inputField.text.toString().trim()
        if (question.isBlank() || isProcessing) return

        binding.inputField.text?.clear()
        hideKeyboard()

        chatAdapter.addUserMessage(question)
        scrollToBottom()

        // Set before the coroutine launches, so a second tap in the same frame is already
        // rejected.
        isProcessing = true
        // Readiness, temperature and model are read once here, so a change in the picker during
        // generation only affects the next question.
        val aiReady = viewModel.isAiReady()
        val temperature = effortToTemperature(reasoningEffort)
        val modelId = selectedModelId

        if (aiReady) {
            // Falls back to the raw id when the id is not in the model list.
            val modelName = AiModel.AVAILABLE_MODELS.find { it.id == modelId }?.name ?: modelId
            setStatus("Generating · $modelName", R.color.text_secondary)
            chatAdapter.showTyping()
            scrollToBottom()
        } else {
            setStatus("Offline mode · keyword search", R.color.warning_orange)
        }

        // Launched on the view lifecycle scope, so leaving the screen cancels the request;
        // onDestroyView then clears isProcessing.
        viewLifecycleOwner.lifecycleScope.launch {
            if (aiReady) {
                val fullResponse = StringBuilder()

                // collectLatest suspends until the flow completes, so the reset that follows runs
                // only after Done, an error or the end of the stream.
                viewModel.askQuestion(
                    question, documentText, pageImages, temperature, modelId
                ).collectLatest { result ->
                    when (result) {
                        is AiResult.StreamingToken -> {
                            // Each token is appended and the whole accumulated text is passed to
                            // updateLastAiMessage, so the message grows in place instead of adding
                            // one bubble per token.
                            fullResponse.append(result.token)
                            chatAdapter.updateLastAiMessage(fullResponse.toString())
                        }
                        is AiResult.TextResponse -> {
                            fullResponse.append(result.text)
                            chatAdapter.updateLastAiMessage(fullResponse.toString())
                        }
                        is AiResult.Error -> {
                            chatAdapter.removeTyping()
                            chatAdapter.addAiMessage(
                                "**AI error:** ${result.message}\n\n" +
                                    "Falling back to offline keyword search."
                            )
                            // On an error the keyword answer is added below the error message, and
                            // collection continues until the flow ends.
                            val answer = processor.answerQuestion(documentText, question)
                            chatAdapter.addAiMessage(answer)
                        }
                        is AiResult.Done -> { /* stream completed */ }
                    }
                }
                isProcessing = false
                setStatus("Online · Ready", R.color.brand_green_dark)
                scrollToBottom()
            } else {
                // Offline fallback – keyword-based answering
                val answer = processor.answerQuestion(documentText, question)
                chatAdapter.removeTyping()
                chatAdapter.addAiMessage(answer)
                isProcessing = false
                setStatus("Online · Ready", R.color.brand_green_dark)
                scrollToBottom()
            }
        }
    }

    private fun scrollToBottom() {
        // Posting defers the scroll until the adapter's latest change is laid out, and the count
        // check avoids scrolling to index -1 in an empty list.
        binding.chatRecyclerView.post {
            if (chatAdapter.itemCount > 0) {
                binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.itemCount - 1)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy, so the view is not kept alive while the fragment
        // stays on the back stack.
        _binding = null
        // A request cut off with the view never reached its own reset, and would block every later
        // question and the reset button when the view is created again.
        isProcessing = false
    }
}
