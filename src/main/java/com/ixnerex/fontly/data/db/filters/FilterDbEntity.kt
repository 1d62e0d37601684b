/*
 * Room row for one filter, keyed by id and grouped by categoryId, while localPath lives only in
 * memory and is never stored.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Rows Room loads come back with an empty localPath, and only copies made in code can carry a real
 * one.
 */
@Entity(tableName = "FilterDbEntity")
data class FilterDbEntity(
    @PrimaryKey
    val id: Int,
    val createdAt: Long,
    val fileAndroidUrl: String,
    val title: String,
    val updatedAt: Long,
    val categoryId: Int,
    @Ignore
    val localPath: String = "" // Путь к файлу
) {
    // Конструктор для Room: localPath в таблице не хранится
    constructor(
        id: Int,
        createdAt: Long,
        fileAndroidUrl: String,
        title: String,
        updatedAt: Long,
        categoryId: Int,
    ) : this(id, createdAt, fileAndroidUrl, title, updatedAt, categoryId, "")
}
