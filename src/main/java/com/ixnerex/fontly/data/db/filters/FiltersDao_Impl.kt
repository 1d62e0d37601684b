/*
 * Room-backed data access for image filters and their categories. Inserts go through adapters that
 * use INSERT OR REPLACE. Plain reads map columns straight into entities. Relation reads pair each
 * FilterDbEntity with its DownloadedFilter row through a batched id IN (...) lookup.
 * Flow-returning queries re-run whenever a listed table changes, while suspend ones run once. The
 * relation reads run in a transaction, so the filter rows and the downloaded rows matched to them
 * come from one consistent state.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of FiltersDao. The relation reads attach the DownloadedFilter row whose id
 * equals the filter's id.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FiltersDao_Impl(
  __db: RoomDatabase,
) : FiltersDao {
  /**
   * Source of the connection for every method, and the invalidation source the flows observe.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every batch of filter rows.
   */
  private val __insertAdapterOfFilterDbEntity: EntityInsertAdapter<FilterDbEntity>

  private val __insertAdapterOfFilterCategoryDbEntity: EntityInsertAdapter<FilterCategoryDbEntity>

  private val __insertAdapterOfDownloadedFilter: EntityInsertAdapter<DownloadedFilter>
  init {
    this.__db = __db
    this.__insertAdapterOfFilterDbEntity = object : EntityInsertAdapter<FilterDbEntity>() {
      // OR REPLACE: saving a filter whose id already exists overwrites that row instead of
      // failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `FilterDbEntity` (`id`,`createdAt`,`fileAndroidUrl`,`title`,`updatedAt`,`categoryId`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FilterDbEntity) {
        // Placeholders are 1-based and follow the column list above; Int ids are widened to Long.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.createdAt)
        statement.bindText(3, entity.fileAndroidUrl)
        statement.bindText(4, entity.title)
        statement.bindLong(5, entity.updatedAt)
        statement.bindLong(6, entity.categoryId.toLong())
      }
    }
    this.__insertAdapterOfFilterCategoryDbEntity = object : EntityInsertAdapter<FilterCategoryDbEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `FilterCategoryDbEntity` (`id`,`createdAt`,`title`,`updatedAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FilterCategoryDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.createdAt)
        statement.bindText(3, entity.title)
        statement.bindLong(4, entity.updatedAt)
      }
    }
    this.__insertAdapterOfDownloadedFilter = object : EntityInsertAdapter<DownloadedFilter>() {
      // The row holds only the id; its presence is all the relation reads look for.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DownloadedFilter` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedFilter) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Writable and in a transaction, so a failure part-way rolls the whole list back; an empty list
   * writes nothing.
   */
  public override suspend fun insertAllFilters(filters: List<FilterDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFilterDbEntity.insert(_connection, filters)
  }

  public override suspend fun insertAllCategories(categories: List<FilterCategoryDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFilterCategoryDbEntity.insert(_connection, categories)
  }

  /**
   * Same write path for one row; re-marking an already downloaded id replaces it.
   */
  public override suspend fun insertDownloadedFilter(downloadedFilter: DownloadedFilter): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadedFilter.insert(_connection, downloadedFilter)
  }

  public override fun getAllCategories(): Flow<List<FilterCategoryDbEntity>> {
    val _sql: String = "SELECT * FROM FilterCategoryDbEntity"
    // No transaction, since this is a single query with no relation; it re-emits whenever
    // FilterCategoryDbEntity changes.
    return createFlow(__db, false, arrayOf("FilterCategoryDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by name on each run, so the column order of SELECT * does not
        // matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<FilterCategoryDbEntity> = mutableListOf()
        // step() turns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          // Ids are read back as Long and narrowed to Int, the reverse of the insert binding.
          _result.add(FilterCategoryDbEntity(_stmt.getLong(_columnIndexOfId).toInt(),_stmt.getLong(_columnIndexOfCreatedAt),_stmt.getText(_columnIndexOfTitle),_stmt.getLong(_columnIndexOfUpdatedAt)))
        }
        _result
      } finally {
        // Closing in finally frees the statement even when mapping throws.
        _stmt.close()
      }
    }
  }

  public override fun getFiltersForCategory(categoryId: Int): Flow<List<FilterWithFile>> {
    val _sql: String = "SELECT * FROM FilterDbEntity WHERE categoryId = ?"
    // Also watches DownloadedFilter, so marking a filter downloaded re-emits this list with the
    // new row attached.
    return createFlow(__db, true, arrayOf("DownloadedFilter", "FilterDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bound before the two-pass read; reset keeps this binding for the second pass.
        _stmt.bindLong(1, categoryId.toLong())
        __readFiltersWithFile(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFilterById(id: Int): FilterWithFile? {
    val _sql: String = "SELECT * FROM FilterDbEntity WHERE id = ? LIMIT 1"
    // Read-only, but in a transaction because __readFiltersWithFile runs a second query.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id.toLong())
        // LIMIT 1 leaves at most one row; no matching id gives null.
        __readFiltersWithFile(_connection, _stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getAllFilters, with the same pairing and no observation.
   */
  public override suspend fun getAllFiltersSync(): List<FilterWithFile> {
    val _sql: String = "SELECT * FROM FilterDbEntity"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readFiltersWithFile(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFilters(): Flow<List<FilterWithFile>> {
    val _sql: String = "SELECT * FROM FilterDbEntity"
    // Re-runs when either table changes, keeping the downloaded pairing current.
    return createFlow(__db, true, arrayOf("DownloadedFilter", "FilterDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readFiltersWithFile(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getOneFilter(): List<FilterDbEntity> {
    val _sql: String = "SELECT * FROM FilterDbEntity LIMIT 1"
    // Read-only, with no transaction and no relation; the list holds zero or one bare row.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<FilterDbEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readFilter(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Resolves every column index by name on each call, so it fits any SELECT * statement over
   * FilterDbEntity.
   */
  private fun __readFilter(_stmt: SQLiteStatement): FilterDbEntity = FilterDbEntity(
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "fileAndroidUrl")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "categoryId")).toInt()
  )

  /**
   * Two passes over the statement: the first gathers the filter ids, then their DownloadedFilter
   * rows are fetched, then the second pass builds the results.
   */
  private fun __readFiltersWithFile(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<FilterWithFile> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    // Keys are filter ids. Values start null and stay null for filters with no DownloadedFilter
    // row.
    val _collectionCachedFilter: LongSparseArray<DownloadedFilter?> = LongSparseArray<DownloadedFilter?>()
    // Duplicate ids collapse into a single key.
    while (_stmt.step()) {
      _collectionCachedFilter.put(_stmt.getLong(_columnIndexOfId), null)
    }
    // Rewinds the statement so the same query can be stepped again; the bound parameters are kept.
    _stmt.reset()
    // Fills the map in place before the second pass reads from it.
    __fetchRelationshipDownloadedFilterAscomIxnerexFontlyDataDbFiltersDownloadedFilter(_connection, _collectionCachedFilter)
    val _result: MutableList<FilterWithFile> = mutableListOf()
    while (_stmt.step()) {
      // Example: for ids 3 and 7, with a DownloadedFilter row only for 7, this gives (filter 3,
      // null) and (filter 7, DownloadedFilter(7)).
      _result.add(FilterWithFile(__readFilter(_stmt), _collectionCachedFilter.get(_stmt.getLong(_columnIndexOfId))))
    }
    return _result
  }

  private fun __fetchRelationshipDownloadedFilterAscomIxnerexFontlyDataDbFiltersDownloadedFilter(connection: SQLiteConnection, _map: LongSparseArray<DownloadedFilter?>) {
    // With no parent ids there is nothing to look up, and an empty IN () list is avoided.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 ids, recursiveFetchLongSparseArray splits the map into smaller chunks. Each chunk
    // goes through this method and is merged back, keeping every IN list within SQLite's
    // bound-parameter limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipDownloadedFilterAscomIxnerexFontlyDataDbFiltersDownloadedFilter(connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id` FROM `DownloadedFilter` WHERE `id` IN (")
    // Writes one comma-separated ? per id, so three ids give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _map.size())
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stringBuilder.toString())
    // Parameter index is 1-based and follows the map's key order.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 instead of throwing; in that case every value stays null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only ids that were asked for are filled in.
        if (_map.containsKey(_tmpKey)) {
          // Column 0 is the only selected column, id, so it equals _tmpKey.
          _map.put(_tmpKey, DownloadedFilter(_stmt.getLong(0).toInt()))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column here is a number or text and needs no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
