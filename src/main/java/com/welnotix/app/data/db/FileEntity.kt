/*
 * Stores one file_history row per file, recording its name, path, size, tool type and creation
 * time.
 */
package com.welnotix.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_history")
data class FileEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val fileName: String,
    val filePath: String,
    val fileSize: Long,
    val toolType: String,
    val createdAt: Long = System.currentTimeMillis()
)
