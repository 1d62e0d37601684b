/*
 * Implements FontsDao on top of a RoomDatabase. Five prebuilt adapters write rows: three
 * insert-or-replace adapters for fonts, download markers and star markers, and two delete-by-id
 * adapters. Reads that return FontWithFile take two passes over the same statement. The first pass
 * collects font ids into two sparse maps, the relationship helpers fill those maps with batched IN
 * queries, and the second pass pairs each font row with its DownloadedFont and StarredFont, or
 * with null if there is none. The flow reads re-run whenever any of the three tables changes.
 * FontType is stored as its text name and mapped back by a pair of converters that must stay in
 * step.
 */
package com.ixnerex.fontly.data.db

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

import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import com.ixnerex.fontly.data.db.model.fonts.FontWithFile
import com.ixnerex.fontly.data.db.model.fonts.StarredFont

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FontsDao_Impl(
  __db: RoomDatabase,
) : FontsDao {
  /**
   * Database that every operation below runs on through performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Writes a full font row. INSERT OR REPLACE deletes any row that clashes on a unique key and
   * inserts the new one, so inserting the same font again refreshes it instead of failing.
   */
  private val __insertAdapterOfFontDbEntity: EntityInsertAdapter<FontDbEntity>

  /**
   * Marks a font as downloaded or downloading. The replace semantics let a later insert flip
   * inProgress on an existing row.
   */
  private val __insertAdapterOfDownloadedFont: EntityInsertAdapter<DownloadedFont>

  /**
   * Records a star. It binds only the id, so inserting the same star twice leaves one row.
   */
  private val __insertAdapterOfStarredFont: EntityInsertAdapter<StarredFont>

  /**
   * Removes a download marker by matching only its id. Other fields of the passed entity are
   * ignored.
   */
  private val __deleteAdapterOfDownloadedFont: EntityDeleteOrUpdateAdapter<DownloadedFont>

  /**
   * Removes a star by id. If no row matches, the statement changes nothing and throws nothing.
   */
  private val __deleteAdapterOfStarredFont: EntityDeleteOrUpdateAdapter<StarredFont>
  /**
   * Builds the adapters once per DAO instance. Each one pairs a fixed SQL string with a bind
   * function.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfFontDbEntity = object : EntityInsertAdapter<FontDbEntity>() {
      // The 14 columns are listed in the same order as the bind indices 1..14 below. Adding a
      // column means updating the list, the placeholders and bind() together.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `FontDbEntity` (`id`,`title`,`imageUrl`,`fileUrl`,`backgroundUrl`,`miniImageUrl`,`storyImageUrl`,`storyBackgroundImageUrl`,`position`,`fontType`,`premium`,`hasColors`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FontDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.imageUrl)
        statement.bindText(4, entity.fileUrl)
        statement.bindText(5, entity.backgroundUrl)
        statement.bindText(6, entity.miniImageUrl)
        statement.bindText(7, entity.storyImageUrl)
        statement.bindText(8, entity.storyBackgroundImageUrl)
        statement.bindLong(9, entity.position.toLong())
        // Stores the enum as its name, for example FontType.TTF becomes "TTF".
        // __FontType_stringToEnum reverses this when rows are read.
        statement.bindText(10, __FontType_enumToString(entity.fontType))
        // SQLite has no boolean type, so flags are stored as 1 or 0. The readers treat any
        // non-zero value as true.
        val _tmp: Int = if (entity.premium) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasColors) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        // Timestamps are stored as raw Long values without conversion.
        statement.bindLong(13, entity.updatedAt)
        statement.bindLong(14, entity.createdAt)
      }
    }
    this.__insertAdapterOfDownloadedFont = object : EntityInsertAdapter<DownloadedFont>() {
      // The font id doubles as this table's link to FontDbEntity. The readers look up download
      // state by that same id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DownloadedFont` (`id`,`inProgress`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedFont) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.inProgress) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__insertAdapterOfStarredFont = object : EntityInsertAdapter<StarredFont>() {
      // Only the id is stored, so a row's presence alone means the font is starred.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `StarredFont` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: StarredFont) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfDownloadedFont = object : EntityDeleteOrUpdateAdapter<DownloadedFont>() {
      // Matching is by id alone, so passing DownloadedFont(id, anyFlag) removes the same row.
      protected override fun createQuery(): String = "DELETE FROM `DownloadedFont` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedFont) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfStarredFont = object : EntityDeleteOrUpdateAdapter<StarredFont>() {
      protected override fun createQuery(): String = "DELETE FROM `StarredFont` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StarredFont) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Arguments are (database, readOnly=false, inTransaction=true). The whole list is inserted in
   * one transaction, so a failure partway leaves none of the list written. An empty list writes
   * nothing.
   */
  public override suspend fun insertAllFonts(fonts: List<FontDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFontDbEntity.insert(_connection, fonts)
  }

  /**
   * Runs a single insert-or-replace in a write transaction. Because replace is used, calling it
   * again with inProgress=false updates a row that was inserted earlier with inProgress=true.
   */
  public override suspend fun insertCachedFont(cachedFont: DownloadedFont): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadedFont.insert(_connection, cachedFont)
  }

  public override suspend fun insertStarredFont(starredFont: StarredFont): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStarredFont.insert(_connection, starredFont)
  }

  /**
   * Deletes through the adapter's handle(). The result count is discarded, so deleting a font that
   * is not cached completes silently.
   */
  public override suspend fun deleteCachedFont(cachedFont: DownloadedFont): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDownloadedFont.handle(_connection, cachedFont)
  }

  public override suspend fun deleteStarredFont(starredFont: StarredFont): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfStarredFont.handle(_connection, starredFont)
  }

  /**
   * Emits the full font list with each font's download and star state attached. Each emission is
   * rebuilt from scratch by the block below.
   */
  public override fun getFontsAndFiles(): Flow<List<FontWithFile>> {
    val _sql: String = "SELECT * FROM FontDbEntity"
    // The table list tells the flow which tables to watch. Toggling a star or a download re-emits
    // the whole list, not just inserts into FontDbEntity. The true argument runs the three queries
    // in one transaction so they see the same data.
    return createFlow(__db, true, arrayOf("DownloadedFont", "StarredFont", "FontDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looks up each column by name and throws if the table lacks it. This makes a schema
        // mismatch fail loudly instead of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfMiniImageUrl: Int = getColumnIndexOrThrow(_stmt, "miniImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfStoryBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "storyBackgroundImageUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfFontType: Int = getColumnIndexOrThrow(_stmt, "fontType")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfHasColors: Int = getColumnIndexOrThrow(_stmt, "hasColors")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Sparse maps keyed by font id. They start with null placeholders so the relationship
        // helpers know which ids to look up and where to put the results.
        val _collectionDas: LongSparseArray<DownloadedFont?> = LongSparseArray<DownloadedFont?>()
        val _collectionDas_1: LongSparseArray<StarredFont?> = LongSparseArray<StarredFont?>()
        // First pass only gathers ids. No entity is built yet.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas_1.put(_key_1, null)
        }
        // Rewinds the statement so the second pass re-reads the same rows without preparing the
        // query again.
        _stmt.reset()
        // Fills both maps. After these two calls, any id still mapped to null has no
        // DownloadedFont or StarredFont row.
        __fetchRelationshipDownloadedFontAscomIxnerexFontlyDataDbModelFontsDownloadedFont(_connection,
            _collectionDas)
        __fetchRelationshipStarredFontAscomIxnerexFontlyDataDbModelFontsStarredFont(_connection,
            _collectionDas_1)
        val _result: MutableList<FontWithFile> = mutableListOf<FontWithFile>()
        // Second pass builds the results. Fonts come out in whatever order SQLite returns them,
        // because the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: FontWithFile
          val _tmpFontEntity: FontDbEntity
          // A fontType text other than "OTF" or "TTF" makes __FontType_stringToEnum throw, which
          // ends this evaluation of the flow with that exception.
          _tmpFontEntity = FontDbEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            title = _stmt.getText(_columnIndexOfTitle),
            imageUrl = _stmt.getText(_columnIndexOfImageUrl),
            fileUrl = _stmt.getText(_columnIndexOfFileUrl),
            backgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl),
            miniImageUrl = _stmt.getText(_columnIndexOfMiniImageUrl),
            storyImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl),
            storyBackgroundImageUrl = _stmt.getText(_columnIndexOfStoryBackgroundImageUrl),
            position = _stmt.getLong(_columnIndexOfPosition).toInt(),
            fontType = __FontType_stringToEnum(_stmt.getText(_columnIndexOfFontType)),
            premium = (_stmt.getLong(_columnIndexOfPremium).toInt() != 0),
            hasColors = (_stmt.getLong(_columnIndexOfHasColors).toInt() != 0),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          )
          val _tmpRelationshipObjectDownloadedFont: DownloadedFont?
          val _key_2: Long = _stmt.getLong(_columnIndexOfId)
          // Returns null when the id was not found in DownloadedFont, so a FontWithFile with a
          // null second field means "not downloaded".
          _tmpRelationshipObjectDownloadedFont = _collectionDas.get(_key_2)
          val _tmpRelationshipObjectStarredFont: StarredFont?
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          _tmpRelationshipObjectStarredFont = _collectionDas_1.get(_key_3)
          // Arguments are positional: font, download record, star record.
          _item = FontWithFile(_tmpFontEntity,_tmpRelationshipObjectDownloadedFont,_tmpRelationshipObjectStarredFont)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement on every path, including when a column lookup or the enum
        // conversion throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass pattern as getFontsAndFiles, but for a single id. It emits null while no font
   * with that id exists and re-emits when any of the three tables changes.
   */
  public override fun getFontsAndFilesById(id: Int): Flow<FontWithFile?> {
    val _sql: String = "SELECT * FROM FontDbEntity where id == ?"
    return createFlow(__db, true, arrayOf("DownloadedFont", "StarredFont", "FontDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is index 1, because SQLite bind indices start at 1.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfMiniImageUrl: Int = getColumnIndexOrThrow(_stmt, "miniImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfStoryBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "storyBackgroundImageUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfFontType: Int = getColumnIndexOrThrow(_stmt, "fontType")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfHasColors: Int = getColumnIndexOrThrow(_stmt, "hasColors")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _collectionDas: LongSparseArray<DownloadedFont?> = LongSparseArray<DownloadedFont?>()
        val _collectionDas_1: LongSparseArray<StarredFont?> = LongSparseArray<StarredFont?>()
        // Collects ids from every matching row. If several rows shared the id, only the first
        // would become the result below.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas_1.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipDownloadedFontAscomIxnerexFontlyDataDbModelFontsDownloadedFont(_connection,
            _collectionDas)
        __fetchRelationshipStarredFontAscomIxnerexFontlyDataDbModelFontsStarredFont(_connection,
            _collectionDas_1)
        val _result: FontWithFile?
        if (_stmt.step()) {
          val _tmpFontEntity: FontDbEntity
          _tmpFontEntity = FontDbEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            title = _stmt.getText(_columnIndexOfTitle),
            imageUrl = _stmt.getText(_columnIndexOfImageUrl),
            fileUrl = _stmt.getText(_columnIndexOfFileUrl),
            backgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl),
            miniImageUrl = _stmt.getText(_columnIndexOfMiniImageUrl),
            storyImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl),
            storyBackgroundImageUrl = _stmt.getText(_columnIndexOfStoryBackgroundImageUrl),
            position = _stmt.getLong(_columnIndexOfPosition).toInt(),
            fontType = __FontType_stringToEnum(_stmt.getText(_columnIndexOfFontType)),
            premium = (_stmt.getLong(_columnIndexOfPremium).toInt() != 0),
            hasColors = (_stmt.getLong(_columnIndexOfHasColors).toInt() != 0),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          )
          val _tmpRelationshipObjectDownloadedFont: DownloadedFont?
          val _key_2: Long = _stmt.getLong(_columnIndexOfId)
          _tmpRelationshipObjectDownloadedFont = _collectionDas.get(_key_2)
          val _tmpRelationshipObjectStarredFont: StarredFont?
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          _tmpRelationshipObjectStarredFont = _collectionDas_1.get(_key_3)
          _result = FontWithFile(_tmpFontEntity,_tmpRelationshipObjectDownloadedFont,_tmpRelationshipObjectStarredFont)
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
   * Arguments are (readOnly=true, inTransaction=false). A single plain query needs no transaction.
   * The result list has zero or one font and carries no download or star state.
   */
  public override suspend fun getOneFont(): List<FontDbEntity> {
    val _sql: String = "SELECT * FROM FontDbEntity limit 1 "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfMiniImageUrl: Int = getColumnIndexOrThrow(_stmt, "miniImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfStoryBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "storyBackgroundImageUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfFontType: Int = getColumnIndexOrThrow(_stmt, "fontType")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfHasColors: Int = getColumnIndexOrThrow(_stmt, "hasColors")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<FontDbEntity> = mutableListOf<FontDbEntity>()
        while (_stmt.step()) {
          val _item: FontDbEntity
          _item = FontDbEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            title = _stmt.getText(_columnIndexOfTitle),
            imageUrl = _stmt.getText(_columnIndexOfImageUrl),
            fileUrl = _stmt.getText(_columnIndexOfFileUrl),
            backgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl),
            miniImageUrl = _stmt.getText(_columnIndexOfMiniImageUrl),
            storyImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl),
            storyBackgroundImageUrl = _stmt.getText(_columnIndexOfStoryBackgroundImageUrl),
            position = _stmt.getLong(_columnIndexOfPosition).toInt(),
            fontType = __FontType_stringToEnum(_stmt.getText(_columnIndexOfFontType)),
            premium = (_stmt.getLong(_columnIndexOfPremium).toInt() != 0),
            hasColors = (_stmt.getLong(_columnIndexOfHasColors).toInt() != 0),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows in FontDbEntity. It does not load any entities.
   */
  public override suspend fun getItemsCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM FontDbEntity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so the else branch is only a fallback. An empty table
        // returns 0 through the first branch.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getFontsAndFilesById. It runs in a read transaction because it issues
   * three separate queries: the font, its download and its star.
   */
  public override suspend fun getFont(id: Int): FontWithFile? {
    val _sql: String = "SELECT * FROM FontDbEntity where id == ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
        val _columnIndexOfBackgroundUrl: Int = getColumnIndexOrThrow(_stmt, "backgroundUrl")
        val _columnIndexOfMiniImageUrl: Int = getColumnIndexOrThrow(_stmt, "miniImageUrl")
        val _columnIndexOfStoryImageUrl: Int = getColumnIndexOrThrow(_stmt, "storyImageUrl")
        val _columnIndexOfStoryBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "storyBackgroundImageUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfFontType: Int = getColumnIndexOrThrow(_stmt, "fontType")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfHasColors: Int = getColumnIndexOrThrow(_stmt, "hasColors")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _collectionDas: LongSparseArray<DownloadedFont?> = LongSparseArray<DownloadedFont?>()
        val _collectionDas_1: LongSparseArray<StarredFont?> = LongSparseArray<StarredFont?>()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          _collectionDas_1.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipDownloadedFontAscomIxnerexFontlyDataDbModelFontsDownloadedFont(_connection,
            _collectionDas)
        __fetchRelationshipStarredFontAscomIxnerexFontlyDataDbModelFontsStarredFont(_connection,
            _collectionDas_1)
        val _result: FontWithFile?
        if (_stmt.step()) {
          val _tmpFontEntity: FontDbEntity
          _tmpFontEntity = FontDbEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            title = _stmt.getText(_columnIndexOfTitle),
            imageUrl = _stmt.getText(_columnIndexOfImageUrl),
            fileUrl = _stmt.getText(_columnIndexOfFileUrl),
            backgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl),
            miniImageUrl = _stmt.getText(_columnIndexOfMiniImageUrl),
            storyImageUrl = _stmt.getText(_columnIndexOfStoryImageUrl),
            storyBackgroundImageUrl = _stmt.getText(_columnIndexOfStoryBackgroundImageUrl),
            position = _stmt.getLong(_columnIndexOfPosition).toInt(),
            fontType = __FontType_stringToEnum(_stmt.getText(_columnIndexOfFontType)),
            premium = (_stmt.getLong(_columnIndexOfPremium).toInt() != 0),
            hasColors = (_stmt.getLong(_columnIndexOfHasColors).toInt() != 0),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          )
          val _tmpRelationshipObjectDownloadedFont: DownloadedFont?
          val _key_2: Long = _stmt.getLong(_columnIndexOfId)
          _tmpRelationshipObjectDownloadedFont = _collectionDas.get(_key_2)
          val _tmpRelationshipObjectStarredFont: StarredFont?
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          _tmpRelationshipObjectStarredFont = _collectionDas_1.get(_key_3)
          _result = FontWithFile(_tmpFontEntity,_tmpRelationshipObjectDownloadedFont,_tmpRelationshipObjectStarredFont)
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
   * Runs a write transaction with a single statement, whose SQL names only FontDbEntity.
   */
  public override suspend fun deleteByid(id: Int) {
    val _sql: String = "DELETE FROM FontDbEntity where id == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // One step executes the DELETE. A missing id deletes nothing and throws nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when is exhaustive with no else branch, so adding a FontType constant breaks compilation
   * here until a string is chosen. That string must also be added to __FontType_stringToEnum.
   */
  private fun __FontType_enumToString(_value: FontType): String = when (_value) {
    FontType.OTF -> "OTF"
    FontType.TTF -> "TTF"
  }

  /**
   * Replaces each null placeholder in _map with the DownloadedFont whose id equals the key. Keys
   * with no matching row stay null. It is called between the two passes of the readers above.
   */
  private fun __fetchRelationshipDownloadedFontAscomIxnerexFontlyDataDbModelFontsDownloadedFont(connection: SQLiteConnection, _map: LongSparseArray<DownloadedFont?>) {
    // No fonts means there are no keys to look up, so the map is left as it is.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one statement: fetch in chunks
    if (_map.size() > 999) {
      // Splits the keys into sub-maps of at most 999, runs this same method on each, and copies
      // their filled values back. For example, 2500 keys become queries of 999, 999 and 502. 999
      // matches SQLite's long-standing default limit on bound parameters.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipDownloadedFontAscomIxnerexFontlyDataDbModelFontsDownloadedFont(connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`inProgress` FROM `DownloadedFont` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // Appends one "?" per key, separated by commas. For 3 keys the SQL ends with "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds keys in the map's index order. Each placeholder gets exactly one key, so the counts
    // match by construction.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      // If the result has no id column, nothing can be matched, so every entry stays null. The
      // finally block still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions are valid because the SELECT lists `id` and `inProgress` explicitly, in
      // that order.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfInProgress: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only keys that were requested are overwritten. The check guards against rows the map did
        // not ask for.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: DownloadedFont?
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpInProgress: Boolean
          _tmpInProgress = (_stmt.getLong(_columnIndexOfInProgress).toInt() != 0)
          _item_1 = DownloadedFont(_tmpId,_tmpInProgress)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same batching and matching as the DownloadedFont helper, for stars. Because only `id` is
   * selected, a non-null value just means a StarredFont row exists for that font.
   */
  private fun __fetchRelationshipStarredFontAscomIxnerexFontlyDataDbModelFontsStarredFont(connection: SQLiteConnection, _map: LongSparseArray<StarredFont?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one statement: fetch in chunks
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipStarredFontAscomIxnerexFontlyDataDbModelFontsStarredFont(connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects only `id`, so column 0 serves both as the match key and as the single constructor
    // argument.
    _stringBuilder.append("SELECT `id` FROM `StarredFont` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: StarredFont?
          _item_1 = StarredFont(_stmt.getLong(_columnIndexOfId).toInt())
          // Stores the star under the font's id. That is the key the readers use when pairing
          // stars with fonts.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inverse of __FontType_enumToString. Matching is exact and case-sensitive, so "ttf" or an empty
   * string throws IllegalArgumentException from whichever read method is running.
   */
  private fun __FontType_stringToEnum(_value: String): FontType = when (_value) {
    "OTF" -> FontType.OTF
    "TTF" -> FontType.TTF
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Returns an empty list, meaning no type converter classes are needed to build this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
