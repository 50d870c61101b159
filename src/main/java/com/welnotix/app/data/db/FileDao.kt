/*
 * Room access to the file_history table behind the viewed-documents list. The list observes
 * getAllFiles. The suspend methods insert rows, find them by path or name, re-stamp, rename or
 * delete them, and every write makes the observed flow emit again.
 */
package com.welnotix.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FileDao {
    /** Newest first; emits again on every change to file_history. */
    @Query("SELECT * FROM file_history ORDER BY createdAt DESC")
    fun getAllFiles(): Flow<List<FileEntity>>

    /**
     * Returns the id of the new row.
     */
    @Insert
    suspend fun insert(file: FileEntity): Long

    /**
     * LIMIT 1 returns just one row even when several share the path, or null when none does.
     */
    @Query("SELECT * FROM file_history WHERE filePath = :filePath LIMIT 1")
    suspend fun findByFilePath(filePath: String): FileEntity?

    @Query("SELECT * FROM file_history WHERE fileName = :fileName LIMIT 1")
    suspend fun findByFileName(fileName: String): FileEntity?

    /** Moves the row to the top of the list by refreshing its createdAt. */
    @Query("UPDATE file_history SET createdAt = :timestamp WHERE id = :id")
    suspend fun touch(id: Long, timestamp: Long = System.currentTimeMillis())

    @Delete
    suspend fun delete(file: FileEntity)

    /**
     * Renames in place and keeps id and createdAt, so the row keeps its place in the list.
     */
    @Query("UPDATE file_history SET fileName = :newName, filePath = :newPath WHERE id = :id")
    suspend fun update(id: Long, newName: String, newPath: String)

    @Query("DELETE FROM file_history")
    suspend fun deleteAll()
}
