/*
 * Holds a singleton, in-process conversation history as one list ordered oldest to newest, capped
 * at 100 turns. Every read and write takes the same coroutine Mutex, so additions, trims and
 * snapshots never interleave.
 */
package com.welnotix.app.ai.memory

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class ConversationMemoryImpl @Inject constructor() : ConversationMemory {

    private val turns = mutableListOf<ConversationTurn>()
    private val mutex = Mutex()

    override suspend fun getHistory(limit: Int): List<ConversationTurn> {
        mutex.withLock {
            // takeLast copies the newest turns under the lock; a limit above the size returns all
            // turns, and a negative one throws.
            return turns.takeLast(limit)
        }
    }

    override suspend fun addTurn(turn: ConversationTurn) {
        mutex.withLock {
            // An empty id gets a random UUID, and copy leaves the caller's object untouched.
            val newTurn = turn.copy(
                id = if (turn.id.isEmpty()) {
                    UUID.randomUUID().toString()
                } else {
                    turn.id
                }
            )
            turns.add(newTurn)
            
            // Keep at most the last 100 turns in memory
            if (turns.size > 100) {
                // Each call adds one turn, so one removal restores the 100-turn cap.
                turns.removeAt(0)
            }
        }
    }

    override suspend fun clear() {
        mutex.withLock {
            turns.clear()
        }
    }

    override suspend fun size(): Int {
        mutex.withLock {
            return turns.size
        }
    }

    override suspend fun getRecentContext(maxTurns: Int): List<Pair<String, String>> {
        mutex.withLock {
            return turns.takeLast(maxTurns).map { it.query to it.response }
        }
    }
}
