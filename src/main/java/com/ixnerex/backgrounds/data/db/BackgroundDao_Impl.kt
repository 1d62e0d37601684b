/*
 * Implements BackgroundDao against the Room connection API for the single category table. Writes
 * go through an insert adapter that binds each entity's six fields, turning the images list into
 * text with BackGroundTypeConverter and premium into 1 or 0. Two queries map rows back into
 * BackgroundCategoryDbEntity using the reverse conversions. getAll is a Flow that re-runs whenever
 * the table changes, while getOne is a one-shot suspending read.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ixnerex.backgrounds.data.db.model.BackGroundTypeConverter
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class BackgroundDao_Impl(
  __db: RoomDatabase,
) : BackgroundDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves both the insert binding and the row mapping, so list-to-text and
   * text-to-list conversion stay paired.
   */
  private val __backGroundTypeConverter: BackGroundTypeConverter = BackGroundTypeConverter()

  private val __insertAdapterOfBackgroundCategoryDbEntity: EntityInsertAdapter<BackgroundCategoryDbEntity>

  init {
    this.__db = __db
    // INSERT OR REPLACE means an entity whose id already exists overwrites that row instead of
    // failing on the primary key.
    this.__insertAdapterOfBackgroundCategoryDbEntity = object : EntityInsertAdapter<BackgroundCategoryDbEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `BackgroundCategoryDbEntity` (`id`,`title`,`imageUrl`,`images`,`premium`,`position`) VALUES (?,?,?,?,?,?)"

      // Bind indexes 1 to 6 must follow the column order in the INSERT text, so changing one
      // requires changing the other.
      protected override fun bind(statement: SQLiteStatement, entity: BackgroundCategoryDbEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.imageUrl)
        val _tmp: String = __backGroundTypeConverter.toJsonString(entity.images)
        statement.bindText(4, _tmp)
        // Booleans are stored as integers, and getAll and getOne read any nonzero value back as
        // true.
        val _tmp_1: Int = if (entity.premium) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        statement.bindLong(6, entity.position.toLong())
      }
    }
  }

  /**
   * performSuspending with the third argument true runs every insert inside one write transaction,
   * so a failure partway keeps the earlier rows of this call from being committed.
   */
  public override suspend fun insertAllBackGround(stickers: List<BackgroundCategoryDbEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBackgroundCategoryDbEntity.insert(_connection, stickers)
  }

  /**
   * createFlow registers the BackgroundCategoryDbEntity table and runs the query again after each
   * change to it, emitting a fresh list each time. Without ORDER BY, rows are not sorted by
   * position, and an empty table emits an empty list.
   */
  public override fun getAll(): Flow<List<BackgroundCategoryDbEntity>> {
    val _sql: String = "SELECT * FROM BackgroundCategoryDbEntity "
    return createFlow(__db, false, arrayOf("BackgroundCategoryDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up once by name before the loop, and a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<BackgroundCategoryDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackgroundCategoryDbEntity
          val _tmpId: Int
          // Values are read as Long and narrowed to Int, which round-trips because the insert
          // adapter only writes Int values into these columns.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpImages: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfImages)
          // Rebuilds the list from the stored text with the same converter used when binding, for
          // example a category saved with two image URLs comes back with those two.
          _tmpImages = __backGroundTypeConverter.toList(_tmp)
          val _tmpPremium: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPremium).toInt()
          _tmpPremium = _tmp_1 != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = BackgroundCategoryDbEntity(_tmpId,_tmpTitle,_tmpImageUrl,_tmpImages,_tmpPremium,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * LIMIT 1 yields a list holding one row or none, and an empty table gives an empty list. Without
   * ORDER BY, which row is returned is not pinned to any field.
   */
  public override suspend fun getOne(): List<BackgroundCategoryDbEntity> {
    val _sql: String = "SELECT * FROM BackgroundCategoryDbEntity limit 1"
    // Runs as a read-only operation outside a transaction, since it performs a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<BackgroundCategoryDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackgroundCategoryDbEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpImages: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfImages)
          _tmpImages = __backGroundTypeConverter.toList(_tmp)
          val _tmpPremium: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPremium).toInt()
          _tmpPremium = _tmp_1 != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = BackgroundCategoryDbEntity(_tmpId,_tmpTitle,_tmpImageUrl,_tmpImages,_tmpPremium,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Nothing needs to be supplied from the database builder, because the converter is constructed
     * directly as a field of this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
