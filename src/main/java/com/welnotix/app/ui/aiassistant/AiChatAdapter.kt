/*
 * Backs a chat list in which user messages, AI replies and a single "thinking" row are held in one
 * list and drawn from one shared row layout. The append, update and typing methods each change the
 * list and then send the matching RecyclerView notification. Binding shows only the section for
 * the message's type. A typing row starts a self-reposting dot animation whose Runnable is kept in
 * the text view's tag. Binding and recycling both clear that Runnable, so a reused row never keeps
 * animating.
 */
package com.welnotix.app.ui.aiassistant

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnotix.app.databinding.ItemAiMessageBinding
import com.welnotix.app.util.MarkdownFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiChatAdapter(
    private val contextProvider: () -> Context,
    private val onCopyMessage: (String) -> Unit = {}
) : RecyclerView.Adapter<AiChatAdapter.MessageViewHolder>() {

    // Public and mutable, so outside changes skip notifications. The methods here keep at most one
    // TypingIndicator, always at the end.
    val messages = mutableListOf<ChatMessage>()
    // 24-hour hours and minutes in the device locale, e.g. 14:05.
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_AI = 1
        private const val TYPE_TYPING = 2
    }

    fun addUserMessage(text: String) {
        // Drops the thinking row first, so the new message takes the last slot instead of landing
        // above it.
        removeTyping()
        messages.add(ChatMessage.UserMessage(text))
        notifyItemInserted(messages.size - 1)
    }

    fun addAiMessage(text: String) {
        removeTyping()
        messages.add(ChatMessage.AiMessage(text))
        notifyItemInserted(messages.size - 1)
    }

    // With [User "hi", AI "Hel"], calling this with "Hello" rewrites index 1 in place and keeps
    // its original time. If the last item is a user message or the list is empty, a new AI message
    // is appended instead.
    fun updateLastAiMessage(text: String) {
        removeTyping()
        if (messages.isNotEmpty() && messages.last() is ChatMessage.AiMessage) {
            val current = messages.last() as ChatMessage.AiMessage
            messages[messages.size - 1] = current.copy(text = text)
            notifyItemChanged(messages.size - 1)
        } else {
            addAiMessage(text)
        }
    }

    fun showTyping() {
        // Returning here avoids a remove and insert pair for an indicator that is already shown.
        if (messages.isNotEmpty() && messages.last() is ChatMessage.TypingIndicator) return
        removeTyping()
        messages.add(ChatMessage.TypingIndicator)
        notifyItemInserted(messages.size - 1)
    }

    fun removeTyping() {
        // Checks only the last slot, the only place the indicator is ever added.
        val lastIndex = messages.size - 1
        if (lastIndex >= 0 && messages[lastIndex] is ChatMessage.TypingIndicator) {
            messages.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    fun clearMessages() {
        // The size is read before clearing because the removal range needs the old count. An empty
        // list notifies a range of zero.
        val size = messages.size
        messages.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun getItemViewType(position: Int): Int = when (messages[position]) {
        is ChatMessage.UserMessage -> TYPE_USER
        is ChatMessage.AiMessage -> TYPE_AI
        is ChatMessage.TypingIndicator -> TYPE_TYPING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemAiMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    /** Stop thinking dot animation when bind() sets a new item type over a recycled row. */
    private fun stopThinkingAnimation(holder: MessageViewHolder) {
        val tv = holder.binding.thinkingText
        // Holds the Runnable stored by animateThinkingDots, if one is running.
        val r = tv.tag as? Runnable
        if (r != null) {
            tv.removeCallbacks(r)
        }
        tv.tag = null
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // The row may have been animating for a typing item at another position, so its callbacks
        // are cleared before rebinding.
        stopThinkingAnimation(holder)
        holder.bind(messages[position])
    }

    override fun onViewRecycled(holder: MessageViewHolder) {
        super.onViewRecycled(holder)
        stopThinkingAnimation(holder)
    }

    override fun getItemCount(): Int = messages.size

    inner class MessageViewHolder(val binding: ItemAiMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun attachCopy(view: View, text: String) {
            // Copies the raw message text. For AI replies this is the Markdown source, not the
            // formatted display.
            view.setOnLongClickListener {
                onCopyMessage(text)
                true
            }
        }

        fun bind(message: ChatMessage) {
            // Reset all sections first
            binding.aiRow.visibility        = View.GONE
            binding.aiTime.visibility       = View.GONE
            binding.userMessageText.visibility = View.GONE
            binding.userTime.visibility     = View.GONE
            binding.typingRow.visibility    = View.GONE

            when (message) {
                is ChatMessage.UserMessage -> {
                    binding.userMessageText.visibility = View.VISIBLE
                    binding.userMessageText.text = message.text
                    attachCopy(binding.userMessageText, message.text)
                    binding.userTime.visibility = View.VISIBLE
                    binding.userTime.text = formatTime(message.time)
                }
                is ChatMessage.AiMessage -> {
                    binding.aiRow.visibility = View.VISIBLE
                    binding.aiMessageText.visibility = View.VISIBLE
                    // The context is fetched on each bind rather than held by the adapter.
                    val formatted = MarkdownFormatter.format(contextProvider(), message.text)
                    binding.aiMessageText.text = formatted
                    attachCopy(binding.aiMessageText, message.text)
                    binding.aiTime.visibility = View.VISIBLE
                    binding.aiTime.text = formatTime(message.time)
                }
                is ChatMessage.TypingIndicator -> {
                    binding.typingRow.visibility = View.VISIBLE
                    val tv = binding.thinkingText
                    animateThinkingDots(tv)
                }
            }
        }

        private fun animateThinkingDots(tv: TextView) {
            val base = "Welnotix AI is thinking"
            var dots = 0
            val dotRunnable = object : Runnable {
                override fun run() {
                    // Cycles through 1, 2, 3 and 0 dots, so the first frame already shows one dot.
                    // Each frame re-posts itself after 400 ms until its callbacks are removed.
                    dots = (dots + 1) % 4
                    tv.text = base + ".".repeat(dots)
                    tv.postDelayed(this, 400)
                }
            }
            val prev = tv.tag as? Runnable
            // Stops a chain already running on this view, so two chains never alternate on the
            // same text.
            if (prev != null) tv.removeCallbacks(prev)
            tv.tag = dotRunnable
            tv.post(dotRunnable)
        }
    }

    sealed class ChatMessage {
        abstract val time: Long

        data class UserMessage(
            val text: String,
            override val time: Long = System.currentTimeMillis()
        ) : ChatMessage()

        data class AiMessage(
            val text: String,
            override val time: Long = System.currentTimeMillis()
        ) : ChatMessage()

        data object TypingIndicator : ChatMessage() {
            /**
             * Never formatted, because the typing branch of bind shows no time.
             */
            override val time: Long = 0L
        }
    }

    private fun formatTime(time: Long): String {
        return timeFormat.format(Date(time))
    }
}
