/*
 * Declares suspend operations to add turns, read bounded history or recent context pairs, clear,
 * and count.
 */
package com.welnotix.app.ai.memory

interface ConversationMemory {
    suspend fun addTurn(turn: ConversationTurn)
    suspend fun getHistory(limit: Int = 10): List<ConversationTurn>
    suspend fun getRecentContext(maxTurns: Int = 5): List<Pair<String, String>>
    suspend fun clear()
    suspend fun size(): Int
}
