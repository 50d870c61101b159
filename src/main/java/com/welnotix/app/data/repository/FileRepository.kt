/*
 * Wraps the file DAO, exposing the stored files as a Flow and passing single-row operations
 * straight through. recordViewedFile merges a viewed file into the table: a path match only
 * refreshes its timestamp, a name match moves that row to the new path, and otherwise a new row
 * tagged "viewed" is inserted.
 */
package com.welnotix.app.data.repository

import com.welnotix.app.data.db.FileDao
import com.welnotix.app.data.db.FileEntity
import kotlinx.coroutines.flow.Flow

class FileRepository(private val fileDao: FileDao) {

    val allFiles: Flow<List<FileEntity>> = fileDao.getAllFiles()

    suspend fun insert(file: FileEntity): Long = fileDao.insert(file)

    suspend fun findByFilePath(filePath: String): FileEntity? = fileDao.findByFilePath(filePath)

    suspend fun findByFileName(fileName: String): FileEntity? = fileDao.findByFileName(fileName)

    suspend fun touch(id: Long, timestamp: Long = System.currentTimeMillis()) = fileDao.touch(id, timestamp)

    suspend fun delete(file: FileEntity) = fileDao.delete(file)

    suspend fun update(id: Long, newName: String, newPath: String) = fileDao.update(id, newName, newPath)


    suspend fun recordViewedFile(fileName: String, filePath: String, fileSize: Long) {
        val existingByPath = fileDao.findByFilePath(filePath)
        if (existingByPath != null) {
            // Path is checked first, so a match here refreshes only the timestamp and leaves the
            // stored name and size as they were.
            fileDao.touch(existingByPath.id)
            return
        }

        val existingByName = fileDao.findByFileName(fileName)
        if (existingByName == null) {
            fileDao.insert(
                FileEntity(
                    fileName = fileName,
                    filePath = filePath,
                    fileSize = fileSize,
                    toolType = "viewed"
                )
            )
        } else {
            // Reusing the row found by name keeps its id, so a same-named file opened from a new
            // path does not create a second entry.
            fileDao.update(existingByName.id, fileName, filePath)
            fileDao.touch(existingByName.id)
        }
    }

    suspend fun deleteAll() {
        fileDao.deleteAll()
    }
}
