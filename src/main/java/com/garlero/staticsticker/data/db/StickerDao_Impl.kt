/*
 * Implements StickerDao on top of a RoomDatabase, turning sticker, category and starred-category
 * rows into entity objects and back. Writes go through four adapters built once in init, each
 * pairing an SQL statement with a bind routine, and run inside write transactions opened by
 * performSuspending. Reads prepare a statement on the connection Room supplies, bind arguments,
 * map each column by name into an entity, and close the statement in a finally block. Observable
 * reads return Flows from createFlow that re-run when the listed tables change, while one-shot
 * reads are suspend calls. Category listing loads the starred markers in one batch through a
 * private helper that splits large key sets into chunks.
 */
package com.garlero.staticsticker.data.db

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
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

import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryWithFavouriteMarker
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds the database handle and the adapters for the life of the DAO; every query method goes
 * through __db to get a connection.
 */
public class StickerDao_Impl(
  __db: RoomDatabase,
) : StickerDao {
  /**
   * Source of connections and transactions for every method below, and the database whose table
   * changes the Flows observe.
   */
  private val __db: RoomDatabase

  /**
   * Inserts sticker rows; shared by insertAllStickers for whole lists.
   */
  private val __insertAdapterOfStickerDbEntity: EntityInsertAdapter<StickerDbEntity>

  /**
   * Inserts category rows; shared by insertAllStickerCategories.
   */
  private val __insertAdapterOfStickerCategoryDbEntity: EntityInsertAdapter<StickerCategoryDbEntity>

  /**
   * Adds the starred marker for a category id; used by insertStarredStickerCategory.
   */
  private val __insertAdapterOfStarredStickerCategory: EntityInsertAdapter<StarredStickerCategory>

  /**
   * Removes the starred marker by its id; used by deleteStarredStickerCategory.
   */
  private val __deleteAdapterOfStarredStickerCategory: EntityDeleteOrUpdateAdapter<StarredStickerCategory>
  init {
    this.__db = __db
    // INSERT OR IGNORE skips any sticker row that conflicts with a constraint, so an existing row
    // keeps its old values and the rest of the list is still inserted.
    this.__insertAdapterOfStickerDbEntity = object : EntityInsertAdapter<StickerDbEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `StickerDbEntity` (`id`,`categoryId`,`imageUrl`,`thumbnailImageUrl`,`updatedAt`,`position`,`blurhash`) VALUES (?,?,?,?,?,?,?)"

      // Bind positions 1 to 7 follow the column order in the query text, so adding or reordering a
      // column means changing both together.
      protected override fun bind(statement: SQLiteStatement, entity: StickerDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.categoryId.toLong())
        statement.bindText(3, entity.imageUrl)
        statement.bindText(4, entity.thumbnailImageUrl)
        statement.bindLong(5, entity.updatedAt)
        statement.bindLong(6, entity.position.toLong())
        // blurhash is the only nullable sticker field, so it is bound as SQL NULL rather than as
        // text when absent.
        val _tmpBlurhash: String? = entity.blurhash
        if (_tmpBlurhash == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBlurhash)
        }
      }
    }
    // INSERT OR ABORT makes a conflicting category row throw, and the exception propagates out of
    // the write transaction that insertAllStickerCategories opens.
    this.__insertAdapterOfStickerCategoryDbEntity = object :
        EntityInsertAdapter<StickerCategoryDbEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `StickerCategoryDbEntity` (`id`,`title`,`imageUrl`,`thumbnailImageUrl`,`paid`,`position`,`previewUrl`,`backgroundUrl`,`isDark`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StickerCategoryDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.imageUrl)
        statement.bindText(4, entity.thumbnailImageUrl)
        // Booleans are stored as integers, true as 1 and false as 0; the read paths turn any
        // non-zero value back into true.
        val _tmp: Int = if (entity.paid) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.position.toLong())
        statement.bindText(7, entity.previewUrl)
        statement.bindText(8, entity.backgroundUrl)
        val _tmp_1: Int = if (entity.isDark) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.updatedAt)
        statement.bindLong(11, entity.createdAt)
      }
    }
    // INSERT OR REPLACE means starring an id that is already starred replaces that row instead of
    // failing, so repeated calls leave one marker.
    this.__insertAdapterOfStarredStickerCategory = object :
        EntityInsertAdapter<StarredStickerCategory>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `StarredStickerCategory` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: StarredStickerCategory) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Matches on id alone, so deleting a marker that does not exist changes no rows and raises no
    // error.
    this.__deleteAdapterOfStarredStickerCategory = object :
        EntityDeleteOrUpdateAdapter<StarredStickerCategory>() {
      protected override fun createQuery(): String =
          "DELETE FROM `StarredStickerCategory` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StarredStickerCategory) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * performSuspending is called with isReadOnly false and inTransaction true, so the whole list is
   * written in one transaction on a writer connection.
   */
  public override suspend fun insertAllStickers(stickers: List<StickerDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStickerDbEntity.insert(_connection, stickers)
  }

  public override suspend fun insertAllStickerCategories(stickerCategories: List<StickerCategoryDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStickerCategoryDbEntity.insert(_connection, stickerCategories)
  }

  /**
   * Takes a single marker rather than a list; conflict handling comes from the REPLACE clause of
   * its adapter.
   */
  public override suspend fun insertStarredStickerCategory(starredStickerCategory: StarredStickerCategory): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStarredStickerCategory.insert(_connection, starredStickerCategory)
  }

  /**
   * handle runs the DELETE for the given entity using only its id.
   */
  public override suspend fun deleteStarredStickerCategory(starredStickerCategory: StarredStickerCategory): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfStarredStickerCategory.handle(_connection, starredStickerCategory)
  }

  /**
   * createFlow with inTransaction false emits the current rows and runs the query again whenever
   * StickerDbEntity changes, so collectors see inserts as they happen.
   */
  public override fun getStickersForCategory(categoryId: Int): Flow<List<StickerDbEntity>> {
    val _sql: String = "SELECT * FROM StickerDbEntity where categoryId = ?"
    return createFlow(__db, false, arrayOf("StickerDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query has one placeholder, so the category id is bound at index 1 as a long.
        _stmt.bindLong(_argIndex, categoryId.toLong())
        // Column positions are looked up by name from the SELECT * result; a missing column throws
        // here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfBlurhash: Int = getColumnIndexOrThrow(_stmt, "blurhash")
        val _result: MutableList<StickerDbEntity> = mutableListOf()
        // step advances one row per call and returns false after the last, so a category with no
        // stickers yields an empty list.
        while (_stmt.step()) {
          val _item: StickerDbEntity
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt; values outside the Int
          // range would lose their high bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpBlurhash: String?
          if (_stmt.isNull(_columnIndexOfBlurhash)) {
            _tmpBlurhash = null
          } else {
            _tmpBlurhash = _stmt.getText(_columnIndexOfBlurhash)
          }
          _item = StickerDbEntity(_tmpId,_tmpCategoryId,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpUpdatedAt,_tmpPosition,_tmpBlurhash)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when reading a column throws midway through
        // the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when no sticker has this id, and emits again each time the sticker table changes.
   */
  public override fun getStickerById(id: Int): Flow<StickerDbEntity?> {
    val _sql: String = "SELECT * FROM StickerDbEntity where id = ? limit 1"
    return createFlow(__db, false, arrayOf("StickerDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfBlurhash: Int = getColumnIndexOrThrow(_stmt, "blurhash")
        // Only the first row is stepped; with limit 1 there is at most one to read.
        val _result: StickerDbEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpBlurhash: String?
          if (_stmt.isNull(_columnIndexOfBlurhash)) {
            _tmpBlurhash = null
          } else {
            _tmpBlurhash = _stmt.getText(_columnIndexOfBlurhash)
          }
          _result = StickerDbEntity(_tmpId,_tmpCategoryId,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpUpdatedAt,_tmpPosition,_tmpBlurhash)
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
   * Builds one placeholder per id, so ids [4, 9, 4] give "in (?,?,?)" bound to 4, 9 and 4; rows
   * come back once each in SQLite order, not in the order or multiplicity of the input list.
   */
  public override suspend fun getStickersByIds(ids: List<Int>): List<StickerDbEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM StickerDbEntity where id in (")
    val _inputSize: Int = ids.size
    // With an empty list no placeholders are appended and the statement becomes "in ()", which
    // SQLite accepts and which matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs as a read-only call without a transaction, returning a plain list once instead of a
    // Flow.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Arguments are bound in list order starting at index 1, matching the placeholders built
        // above.
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfBlurhash: Int = getColumnIndexOrThrow(_stmt, "blurhash")
        val _result: MutableList<StickerDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: StickerDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpBlurhash: String?
          if (_stmt.isNull(_columnIndexOfBlurhash)) {
            _tmpBlurhash = null
          } else {
            _tmpBlurhash = _stmt.getText(_columnIndexOfBlurhash)
          }
          _item_1 = StickerDbEntity(_tmpId,_tmpCategoryId,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpUpdatedAt,_tmpPosition,_tmpBlurhash)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a sticker by exact imageUrl text match; if several rows share a URL, limit 1 picks one
   * in SQLite order.
   */
  public override fun getStickerByPath(imageUrl: String): Flow<StickerDbEntity?> {
    val _sql: String = "SELECT * FROM StickerDbEntity where imageUrl = ? limit 1"
    return createFlow(__db, false, arrayOf("StickerDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The path is bound as text, so no quoting or escaping is needed in the query string.
        _stmt.bindText(_argIndex, imageUrl)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfBlurhash: Int = getColumnIndexOrThrow(_stmt, "blurhash")
        val _result: StickerDbEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpBlurhash: String?
          if (_stmt.isNull(_columnIndexOfBlurhash)) {
            _tmpBlurhash = null
          } else {
            _tmpBlurhash = _stmt.getText(_columnIndexOfBlurhash)
          }
          _result = StickerDbEntity(_tmpId,_tmpCategoryId,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpUpdatedAt,_tmpPosition,_tmpBlurhash)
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
   * Watches both StarredStickerCategory and StickerCategoryDbEntity, so starring or unstarring a
   * category re-emits the whole list; inTransaction true keeps the two queries consistent with
   * each other.
   */
  public override fun getAllStickerCategories(): Flow<List<StickerCategoryWithFavouriteMarker>> {
    val _sql: String = "SELECT * FROM StickerCategoryDbEntity"
    return createFlow(__db, true, arrayOf("StarredStickerCategory", "StickerCategoryDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfIsDark: Int = getColumnIndexOrThrow(_stmt, "isDark")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // First pass collects category ids so the starred markers can be loaded in one batch.
        val _collectionStarredStickerCategory: LongSparseArray<StarredStickerCategory?> = LongSparseArray<StarredStickerCategory?>()
        // Each category id is entered with a null value; duplicate ids collapse into one key.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          _collectionStarredStickerCategory.put(_key, null)
        }
        // reset rewinds the statement so the second loop reads the same rows from the start;
        // without it that loop would find no rows and the result would be empty.
        _stmt.reset()
        // Fills values in the map for ids that have a starred row; ids without one stay null.
        __fetchRelationshipStarredStickerCategoryAscomGarleroStaticstickerDataDbModelStickerStarredStickerCategory(_connection,
            _collectionStarredStickerCategory)
        val _result: MutableList<StickerCategoryWithFavouriteMarker> = mutableListOf()
        while (_stmt.step()) {
          val _item: StickerCategoryWithFavouriteMarker
          val _tmpStickerCategoryDbEntity: StickerCategoryDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpPaid: Boolean
          val _tmp: Int
          // Any non-zero paid or isDark value reads as true, matching the 1 or 0 the insert
          // adapter writes.
          _tmp = _stmt.getLong(_columnIndexOfPaid).toInt()
          _tmpPaid = _tmp != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpPreviewUrl: String
          _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
          val _tmpBackgroundUrl: String
          _tmpBackgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl)
          val _tmpIsDark: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDark).toInt()
          _tmpIsDark = _tmp_1 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpStickerCategoryDbEntity = StickerCategoryDbEntity(_tmpId,_tmpTitle,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpPaid,_tmpPosition,_tmpPreviewUrl,_tmpBackgroundUrl,_tmpIsDark,_tmpUpdatedAt,_tmpCreatedAt)
          val _tmpFavouriteMarkerRaw: StarredStickerCategory?
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          // A null marker means the category is not starred; a non-null one means a
          // StarredStickerCategory row with this id exists.
          _tmpFavouriteMarkerRaw = _collectionStarredStickerCategory.get(_key_1)
          _item = StickerCategoryWithFavouriteMarker(_tmpStickerCategoryDbEntity,_tmpFavouriteMarkerRaw)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Despite returning a list, limit 1 means it holds at most one category, or is empty when the
   * table has none.
   */
  public override suspend fun getOneStickerCategory(): List<StickerCategoryDbEntity> {
    val _sql: String = "SELECT * FROM StickerCategoryDbEntity limit 1"
    // Read-only and without a transaction, so it sees the current table once and is not re-run on
    // changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfIsDark: Int = getColumnIndexOrThrow(_stmt, "isDark")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<StickerCategoryDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: StickerCategoryDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpPaid: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPaid).toInt()
          _tmpPaid = _tmp != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpPreviewUrl: String
          _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
          val _tmpBackgroundUrl: String
          _tmpBackgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl)
          val _tmpIsDark: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDark).toInt()
          _tmpIsDark = _tmp_1 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = StickerCategoryDbEntity(_tmpId,_tmpTitle,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpPaid,_tmpPosition,_tmpPreviewUrl,_tmpBackgroundUrl,_tmpIsDark,_tmpUpdatedAt,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStickerCategory(categoryId: Int): Flow<StickerCategoryDbEntity?> {
    // No limit clause here; only the first matching row is read by the single step below, and any
    // others are ignored.
    val _sql: String = "SELECT * FROM StickerCategoryDbEntity where id = ?"
    // Observes only the category table, so changes to starred markers do not trigger a new
    // emission here.
    return createFlow(__db, false, arrayOf("StickerCategoryDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfIsDark: Int = getColumnIndexOrThrow(_stmt, "isDark")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: StickerCategoryDbEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpPaid: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPaid).toInt()
          _tmpPaid = _tmp != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpPreviewUrl: String
          _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
          val _tmpBackgroundUrl: String
          _tmpBackgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl)
          val _tmpIsDark: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDark).toInt()
          _tmpIsDark = _tmp_1 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = StickerCategoryDbEntity(_tmpId,_tmpTitle,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpPaid,_tmpPosition,_tmpPreviewUrl,_tmpBackgroundUrl,_tmpIsDark,_tmpUpdatedAt,_tmpCreatedAt)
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
   * Returns a list of at most one sticker for the category, empty when the category has none.
   */
  public override suspend fun getOneStickerForCategory(categoryId: Int): List<StickerDbEntity> {
    val _sql: String = "SELECT * FROM StickerDbEntity where categoryId = ? limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfThumbnailImageUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailImageUrl")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfBlurhash: Int = getColumnIndexOrThrow(_stmt, "blurhash")
        val _result: MutableList<StickerDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: StickerDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpThumbnailImageUrl: String
          _tmpThumbnailImageUrl = _stmt.getText(_columnIndexOfThumbnailImageUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpBlurhash: String?
          if (_stmt.isNull(_columnIndexOfBlurhash)) {
            _tmpBlurhash = null
          } else {
            _tmpBlurhash = _stmt.getText(_columnIndexOfBlurhash)
          }
          _item = StickerDbEntity(_tmpId,_tmpCategoryId,_tmpImageUrl,_tmpThumbnailImageUrl,_tmpUpdatedAt,_tmpPosition,_tmpBlurhash)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private
      /**
       * Mutates _map in place: for each key that has a starred row, the null placeholder is
       * replaced by a marker; the caller reads values afterwards.
       */
      fun __fetchRelationshipStarredStickerCategoryAscomGarleroStaticstickerDataDbModelStickerStarredStickerCategory(_connection: SQLiteConnection, _map: LongSparseArray<StarredStickerCategory?>) {
    // Nothing to look up when the caller found no category rows, so no statement is prepared.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one statement's bound variables: fetch in chunks.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipStarredStickerCategoryAscomGarleroStaticstickerDataDbModelStickerStarredStickerCategory(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects only the id column from the starred table, since the marker holds nothing else.
    _stringBuilder.append("SELECT `id` FROM `StarredStickerCategory` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order, one per placeholder, starting at argument index 1.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 rather than throwing, and the early return leaves every value
      // null; finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Only one column is selected, so the marker's id is at position 0.
      val _columnIndexOfId: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Guards against rows whose key was not requested, so only keys already in the map get a
        // value.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: StarredStickerCategory
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item_1 = StarredStickerCategory(_tmpId)
          // Overwrites the null placeholder for this key with the starred marker that
          // getAllStickerCategories then attaches to the category.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports that none of these queries need type converters; every column maps directly to Long,
     * Int, Boolean or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
