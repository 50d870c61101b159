/*
 * One query and its response, stamped by default with creation time in milliseconds.
 */
package com.welnotix.app.ai.memory

data class ConversationTurn(
    val id: String,
    val query: String,
    val response: String,
    val timestamp: Long = System.currentTimeMillis()
)
