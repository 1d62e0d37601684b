/*
 * Implements EffectsDao on top of a RoomDatabase: four insert adapters write effects, categories
 * and the two kinds of download markers with INSERT OR REPLACE, and the read methods turn rows
 * back into EffectDbEntity, EffectCategoryDbEntity and EffectWithFiles objects. Reads that return
 * EffectWithFiles make two passes over one prepared statement. The first pass collects every
 * effect id as a key in two LongSparseArray maps, the two fetch helpers fill those maps from
 * DownloadedSquareEffect and DownloadedStoryEffect, and the second pass builds each result and
 * looks up its square and story entries by the same id. Flow-returning methods re-run their query
 * whenever a table they list changes, while the suspend methods run once per call.
 */
package com.ixnerex.fontly.data.db.effect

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
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * LocalVariableName is silenced because every local and parameter in this class starts with
 * underscores.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class EffectsDao_Impl(
  __db: RoomDatabase,
) : EffectsDao {
  /**
   * Database every read and write goes through; performSuspending and createFlow take it to obtain
   * a connection for each call.
   */
  private val __db: RoomDatabase

  /**
   * Writes EffectDbEntity rows for insertAll; built once in init and reused for every call.
   */
  private val __effectDbEntityInsertAdapter: EntityInsertAdapter<EffectDbEntity>

  /**
   * Writes EffectCategoryDbEntity rows for insertAllCategories.
   */
  private val __effectCategoryDbEntityInsertAdapter: EntityInsertAdapter<EffectCategoryDbEntity>

  /**
   * Writes one DownloadedSquareEffect marker for insertDownloadedSquareEffect.
   */
  private val __downloadedSquareEffectInsertAdapter: EntityInsertAdapter<DownloadedSquareEffect>

  /**
   * Writes one DownloadedStoryEffect marker for insertDownloadedStoryEffect.
   */
  private val __downloadedStoryEffectInsertAdapter: EntityInsertAdapter<DownloadedStoryEffect>
  /**
   * All four adapters are created here once, so their SQL text and binding order stay fixed for
   * the lifetime of this object.
   */
  init {
    this.__db = __db
    this.__effectDbEntityInsertAdapter = object : EntityInsertAdapter<EffectDbEntity>() {
      // OR REPLACE makes a row whose unique key clashes with an existing row replace it instead of
      // failing, so inserting an effect again updates it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `EffectDbEntity` (`id`,`createdAt`,`squareImageUrl`,`storyImageUrl`,`title`,`updatedAt`,`categoryId`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EffectDbEntity) {
        // Placeholders are numbered from 1 and follow the column order of createQuery; the Int id
        // is widened to Long for bindLong.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.createdAt)
        statement.bindText(3, entity.squareImageUrl)
        statement.bindText(4, entity.storyImageUrl)
        statement.bindText(5, entity.title)
        statement.bindLong(6, entity.updatedAt)
        // categoryId is stored as a plain integer column, and getForCategory filters on it.
        statement.bindLong(7, entity.categoryId.toLong())
      }
    }
    this.__effectCategoryDbEntityInsertAdapter = object :
        EntityInsertAdapter<EffectCategoryDbEntity>() {
      // Categories use the same replace rule, so re-inserting a category with an existing key
      // overwrites its createdAt, title and updatedAt.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `EffectCategoryDbEntity` (`id`,`createdAt`,`title`,`updatedAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EffectCategoryDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.createdAt)
        statement.bindText(3, entity.title)
        statement.bindLong(4, entity.updatedAt)
      }
    }
    this.__downloadedSquareEffectInsertAdapter = object :
        EntityInsertAdapter<DownloadedSquareEffect>() {
      // A DownloadedSquareEffect row holds only an id; the read methods turn its presence into a
      // non-null square entry for the effect with that id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DownloadedSquareEffect` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedSquareEffect) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__downloadedStoryEffectInsertAdapter = object :
        EntityInsertAdapter<DownloadedStoryEffect>() {
      // Same single-column marker for story files; a row here gives the effect with this id a
      // non-null story entry.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DownloadedStoryEffect` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedStoryEffect) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Runs read-write inside a transaction, so the whole list is written together and rolled back if
   * a statement throws; an empty list writes nothing.
   */
  public override suspend fun insertAll(effects: List<EffectDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __effectDbEntityInsertAdapter.insert(_connection, effects)
  }

  /**
   * Same transactional write for categories; if the list holds two categories with the same key,
   * the later one replaces the earlier and only it remains.
   */
  public override suspend fun insertAllCategories(effectCategories: List<EffectCategoryDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __effectCategoryDbEntityInsertAdapter.insert(_connection, effectCategories)
  }

  /**
   * Marks one effect's square file as downloaded; inserting the same id again replaces the row, so
   * one marker per id remains.
   */
  public override suspend fun insertDownloadedSquareEffect(downloaded: DownloadedSquareEffect): Unit = performSuspending(__db, false, true) { _connection ->
    __downloadedSquareEffectInsertAdapter.insert(_connection, downloaded)
  }

  /**
   * Marks one effect's story file as downloaded, with the same replace rule as the square marker.
   */
  public override suspend fun insertDownloadedStoryEffect(downloaded: DownloadedStoryEffect): Unit = performSuspending(__db, false, true) { _connection ->
    __downloadedStoryEffectInsertAdapter.insert(_connection, downloaded)
  }

  /**
   * Emits all effects with their download entries and re-emits after a change to EffectDbEntity or
   * either download table, since a new marker must change the attached entries even when no effect
   * row changes.
   */
  public override fun getAllFilters(): Flow<List<EffectWithFiles>> {
    val _sql: String = "SELECT * FROM EffectDbEntity"
    // The true argument runs each query in a transaction, so both passes and the two lookups read
    // the same state of the database.
    return createFlow(__db, true, arrayOf("DownloadedSquareEffect", "DownloadedStoryEffect", "EffectDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once, before stepping, and a missing column throws instead
        // of reading from a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSquareImageUrl: Int = getColumnIndexOrThrow(_stmt, "squareImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        // Both maps are keyed by effect id; each value stays null until a matching download row is
        // found, and null is what the result carries for an effect without that download.
        val _collectionDownloadedSquare: LongSparseArray<DownloadedSquareEffect?> = LongSparseArray<DownloadedSquareEffect?>()
        val _collectionDownloadedStory: LongSparseArray<DownloadedStoryEffect?> = LongSparseArray<DownloadedStoryEffect?>()
        // First pass only gathers ids; a repeated id simply writes the same key again.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedSquare.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedStory.put(_key_1, null)
        }
        // reset rewinds the statement to before its first row while keeping bound arguments, so
        // the second loop reads the same rows again; without it step would return false at once
        // and the list would be empty.
        _stmt.reset()
        // Both maps must be filled before the second pass, because every result reads its entries
        // from them.
        fetchDownloadedSquareEffects(_connection, _collectionDownloadedSquare)
        fetchDownloadedStoryEffects(_connection, _collectionDownloadedStory)
        val _result: MutableList<EffectWithFiles> = mutableListOf()
        // Example: effects 3, 7 and 9 with a DownloadedSquareEffect row for 7 and no story rows
        // give three items, where only item 7 has a non-null square entry and all three have null
        // story entries.
        while (_stmt.step()) {
          val _item: EffectWithFiles
          val _tmpEffect: EffectDbEntity
          val _tmpId: Int
          // The id is read as Long for the map keys and narrowed with toInt() for the entity,
          // whose id is Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSquareImageUrl: String
          _tmpSquareImageUrl = _stmt.getText(_columnIndexOfSquareImageUrl)
          val _tmpStoryImageUrl: String
          _tmpStoryImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          _tmpEffect = EffectDbEntity(_tmpId,_tmpCreatedAt,_tmpSquareImageUrl,_tmpStoryImageUrl,_tmpTitle,_tmpUpdatedAt,_tmpCategoryId)
          val _tmpDownloadedSquare: DownloadedSquareEffect?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          // get returns the stored value, which is null for an id that has no download row.
          _tmpDownloadedSquare = _collectionDownloadedSquare.get(_key_2)
          val _tmpDownloadedStory: DownloadedStoryEffect?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedStory = _collectionDownloadedStory.get(_key_3)
          _item = EffectWithFiles(_tmpEffect,_tmpDownloadedSquare,_tmpDownloadedStory)
          _result.add(_item)
        }
        // Rows come in whatever order SQLite returns them, as the query has no ORDER BY; an empty
        // table gives an empty list.
        _result
      } finally {
        // Closing in finally releases the statement even if a column lookup or a constructor
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getAllFilters with the same two-pass read; it runs read-only inside a
   * transaction and returns the current rows without watching for changes.
   */
  public override suspend fun getAllEffectsSync(): List<EffectWithFiles> {
    val _sql: String = "SELECT * FROM EffectDbEntity"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSquareImageUrl: Int = getColumnIndexOrThrow(_stmt, "squareImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _collectionDownloadedSquare: LongSparseArray<DownloadedSquareEffect?> = LongSparseArray<DownloadedSquareEffect?>()
        val _collectionDownloadedStory: LongSparseArray<DownloadedStoryEffect?> = LongSparseArray<DownloadedStoryEffect?>()
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedSquare.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedStory.put(_key_1, null)
        }
        // Same rewind as in getAllFilters; the second loop depends on it.
        _stmt.reset()
        fetchDownloadedSquareEffects(_connection, _collectionDownloadedSquare)
        fetchDownloadedStoryEffects(_connection, _collectionDownloadedStory)
        val _result: MutableList<EffectWithFiles> = mutableListOf()
        while (_stmt.step()) {
          val _item: EffectWithFiles
          val _tmpEffect: EffectDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSquareImageUrl: String
          _tmpSquareImageUrl = _stmt.getText(_columnIndexOfSquareImageUrl)
          val _tmpStoryImageUrl: String
          _tmpStoryImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          _tmpEffect = EffectDbEntity(_tmpId,_tmpCreatedAt,_tmpSquareImageUrl,_tmpStoryImageUrl,_tmpTitle,_tmpUpdatedAt,_tmpCategoryId)
          val _tmpDownloadedSquare: DownloadedSquareEffect?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedSquare = _collectionDownloadedSquare.get(_key_2)
          val _tmpDownloadedStory: DownloadedStoryEffect?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedStory = _collectionDownloadedStory.get(_key_3)
          _item = EffectWithFiles(_tmpEffect,_tmpDownloadedSquare,_tmpDownloadedStory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first effect whose id equals the argument, together with its download entries, or
   * null when no row matches.
   */
  public override suspend fun getById(id: Int): EffectWithFiles? {
    val _sql: String = "SELECT * FROM EffectDbEntity where id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The bound id survives the reset below, so the second pass re-runs the same filtered
        // query.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSquareImageUrl: Int = getColumnIndexOrThrow(_stmt, "squareImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _collectionDownloadedSquare: LongSparseArray<DownloadedSquareEffect?> = LongSparseArray<DownloadedSquareEffect?>()
        val _collectionDownloadedStory: LongSparseArray<DownloadedStoryEffect?> = LongSparseArray<DownloadedStoryEffect?>()
        // With no matching row this loop adds no keys, both fetch helpers return at once on the
        // empty maps, and the step below returns false, giving null.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedSquare.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedStory.put(_key_1, null)
        }
        _stmt.reset()
        fetchDownloadedSquareEffects(_connection, _collectionDownloadedSquare)
        fetchDownloadedStoryEffects(_connection, _collectionDownloadedStory)
        val _result: EffectWithFiles?
        if (_stmt.step()) {
          val _tmpEffect: EffectDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSquareImageUrl: String
          _tmpSquareImageUrl = _stmt.getText(_columnIndexOfSquareImageUrl)
          val _tmpStoryImageUrl: String
          _tmpStoryImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          _tmpEffect = EffectDbEntity(_tmpId,_tmpCreatedAt,_tmpSquareImageUrl,_tmpStoryImageUrl,_tmpTitle,_tmpUpdatedAt,_tmpCategoryId)
          val _tmpDownloadedSquare: DownloadedSquareEffect?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedSquare = _collectionDownloadedSquare.get(_key_2)
          val _tmpDownloadedStory: DownloadedStoryEffect?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedStory = _collectionDownloadedStory.get(_key_3)
          _result = EffectWithFiles(_tmpEffect,_tmpDownloadedSquare,_tmpDownloadedStory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every category and re-emits whenever EffectCategoryDbEntity changes; it runs a single
   * query with no follow-up lookups, so it passes false and uses no transaction.
   */
  public override fun getAllCategories(): Flow<List<EffectCategoryDbEntity>> {
    val _sql: String = "SELECT * FROM EffectCategoryDbEntity"
    return createFlow(__db, false, arrayOf("EffectCategoryDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<EffectCategoryDbEntity> = mutableListOf()
        // Categories have no attached download data, so one pass builds each entity straight from
        // its row.
        while (_stmt.step()) {
          val _item: EffectCategoryDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = EffectCategoryDbEntity(_tmpId,_tmpCreatedAt,_tmpTitle,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one effect row, without download entries, as a list that is empty when the table
   * is empty; which row comes back is whatever SQLite yields first, since there is no ORDER BY.
   */
  public override suspend fun getOne(): List<EffectDbEntity> {
    val _sql: String = "SELECT * FROM EffectDbEntity limit 1 "
    // Read-only without a transaction: one statement and no follow-up queries, so nothing has to
    // stay consistent across several reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSquareImageUrl: Int = getColumnIndexOrThrow(_stmt, "squareImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _result: MutableList<EffectDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EffectDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSquareImageUrl: String
          _tmpSquareImageUrl = _stmt.getText(_columnIndexOfSquareImageUrl)
          val _tmpStoryImageUrl: String
          _tmpStoryImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          _item = EffectDbEntity(_tmpId,_tmpCreatedAt,_tmpSquareImageUrl,_tmpStoryImageUrl,_tmpTitle,_tmpUpdatedAt,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getAllFilters but limited to effects whose categoryId equals the argument; it still
   * watches both download tables, so a new download refreshes the list.
   */
  public override fun getForCategory(categoryId: Int): Flow<List<EffectWithFiles>> {
    val _sql: String = "SELECT * FROM EffectDbEntity where categoryId = ?"
    return createFlow(__db, true, arrayOf("DownloadedSquareEffect", "DownloadedStoryEffect", "EffectDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // categoryId is bound before the first pass and kept through the reset, so both passes see
        // only that category's effects.
        _stmt.bindLong(_argIndex, categoryId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSquareImageUrl: Int = getColumnIndexOrThrow(_stmt, "squareImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _collectionDownloadedSquare: LongSparseArray<DownloadedSquareEffect?> = LongSparseArray<DownloadedSquareEffect?>()
        val _collectionDownloadedStory: LongSparseArray<DownloadedStoryEffect?> = LongSparseArray<DownloadedStoryEffect?>()
        // Keys come only from the filtered rows, so the helpers look up markers just for this
        // category's effects.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedSquare.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _collectionDownloadedStory.put(_key_1, null)
        }
        _stmt.reset()
        fetchDownloadedSquareEffects(_connection, _collectionDownloadedSquare)
        fetchDownloadedStoryEffects(_connection, _collectionDownloadedStory)
        val _result: MutableList<EffectWithFiles> = mutableListOf()
        while (_stmt.step()) {
          val _item: EffectWithFiles
          val _tmpEffect: EffectDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSquareImageUrl: String
          _tmpSquareImageUrl = _stmt.getText(_columnIndexOfSquareImageUrl)
          val _tmpStoryImageUrl: String
          _tmpStoryImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCategoryId_1: Int
          _tmpCategoryId_1 = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          _tmpEffect = EffectDbEntity(_tmpId,_tmpCreatedAt,_tmpSquareImageUrl,_tmpStoryImageUrl,_tmpTitle,_tmpUpdatedAt,_tmpCategoryId_1)
          val _tmpDownloadedSquare: DownloadedSquareEffect?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedSquare = _collectionDownloadedSquare.get(_key_2)
          val _tmpDownloadedStory: DownloadedStoryEffect?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpDownloadedStory = _collectionDownloadedStory.get(_key_3)
          _item = EffectWithFiles(_tmpEffect,_tmpDownloadedSquare,_tmpDownloadedStory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces the null value of each key in _map with a DownloadedSquareEffect when a row with that
   * id exists in DownloadedSquareEffect; keys without a row keep null. It uses the caller's
   * connection, so it reads within the caller's transaction.
   */
  private fun fetchDownloadedSquareEffects(_connection: SQLiteConnection,
      _map: LongSparseArray<DownloadedSquareEffect?>) {
    // No ids means no query, which also keeps an empty IN () list from being built.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray splits the keys into smaller maps, calls this method on
      // each, and copies the found entries back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchDownloadedSquareEffects(_connection, _tmpMap)
      }
      return
    }
    // The IN list gets one placeholder per key; for example three keys give WHERE `id` IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id` FROM `DownloadedSquareEffect` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order, and LongSparseArray keeps its keys sorted
    // ascending, so keyAt walks them from smallest to largest.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex yields -1 instead of throwing when the column is missing, and the early
      // return then leaves every value null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The query selects only id, so column 0 holds the id used as the constructor argument.
      val _columnIndexOfId: Int = 0
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_itemKeyIndex)
        // containsKey skips any row whose id was not requested.
        if (_map.containsKey(_key)) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _item_1: DownloadedSquareEffect = DownloadedSquareEffect(_tmpId)
          // put overwrites the null placeholder for this key, so the caller finds the marker under
          // the effect's id.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Closed in finally so the statement is released even on an early return or an exception
      // while stepping.
      _stmt.close()
    }
  }

  /**
   * Same lookup as fetchDownloadedSquareEffects but against DownloadedStoryEffect, filling _map
   * with DownloadedStoryEffect entries for ids that have a row and leaving null for the rest.
   */
  private fun fetchDownloadedStoryEffects(_connection: SQLiteConnection,
      _map: LongSparseArray<DownloadedStoryEffect?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind variable limit
    if (_map.size() > 999) {
      // Splits large key sets the same way and merges the found entries back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchDownloadedStoryEffects(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects only the id column, one placeholder per requested key.
    _stringBuilder.append("SELECT `id` FROM `DownloadedStoryEffect` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // A missing id column leaves every value null instead of throwing.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The only selected column is id, so it sits at index 0.
      val _columnIndexOfId: Int = 0
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_itemKeyIndex)
        // Rows for ids that were not requested are skipped.
        if (_map.containsKey(_key)) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _item_1: DownloadedStoryEffect = DownloadedStoryEffect(_tmpId)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Holds the list of type converter classes this DAO needs.
   */
  public companion object {
    /**
     * The list is empty, so this DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
