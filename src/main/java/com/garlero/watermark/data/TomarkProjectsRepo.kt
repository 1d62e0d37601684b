/*
 * Singleton repository that passes each project read and write straight to TomarkProjectsDao with
 * no caching or mapping. Reads hand back the DAO's Flows unchanged. Writes are suspend functions,
 * so callers must run them in a coroutine.
 */
package com.garlero.watermark.data

import com.garlero.watermark.data.db.TomarkProjectDbEntity
import com.garlero.watermark.data.db.TomarkProjectsDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class TomarkProjectsRepo @Inject constructor(
    private val projectsDao: TomarkProjectsDao,
) {
    fun getAllProjects(): Flow<List<TomarkProjectDbEntity>> = projectsDao.getAll()

    fun getProjectById(id: String): Flow<TomarkProjectDbEntity?> = projectsDao.getById(id)

    suspend fun saveProject(project: TomarkProjectDbEntity) = projectsDao.insert(project)

    suspend fun deleteProject(id: String) = projectsDao.delete(id)

    suspend fun renameProject(id: String, newTitle: String) = projectsDao.rename(id, newTitle)
}
