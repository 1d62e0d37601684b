/*
 * Room's implementation of the bookmarked-color DAO over the bookmarked_colors table, storing each
 * GradientColor as text through ColorDBConverters. Writes run through performSuspending in a write
 * transaction. The two reads return Flows from createFlow, which rerun their query whenever the
 * table is invalidated. Every method that touches the color column goes through the lazily fetched
 * converter, so if the database was built without it, the first such call throws.
 */
package com.garlero.colorlist.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garlero.engine.model.GradientColor
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class BookmarkedColorDao_Impl(
  __db: RoomDatabase,
) : BookmarkedColorDao {
  private val __db: RoomDatabase

  /**
   * The converter instance the database builder was given (ColorDatabaseModule adds it), looked
   * up on first use.
   */
  private val __colorDBConverters: Lazy<ColorDBConverters>

  /**
   * INSERT OR REPLACE means a row whose id already exists is replaced rather than failing.
   */
  private val __insertAdapterOfBookmarkedColor: EntityInsertAdapter<BookmarkedColor>

  /**
   * Deletes match on id alone; the color and timestamp of the passed entity play no part.
   */
  private val __deleteAdapterOfBookmarkedColor: EntityDeleteOrUpdateAdapter<BookmarkedColor>

  init {
    this.__db = __db
    this.__colorDBConverters = lazy {
          __db.getTypeConverter<ColorDBConverters>(ColorDBConverters::class)
              ?: error("Required value was null.")
        }
    // nullif turns an id of 0 into NULL, so SQLite assigns a new key for a new bookmark.
    this.__insertAdapterOfBookmarkedColor = object : EntityInsertAdapter<BookmarkedColor>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bookmarked_colors` (`id`,`color`,`timestamp`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkedColor) {
        statement.bindLong(1, entity.id)
        // A null from the converter is written as SQL NULL.
        val _tmp: String? = __colorDBConverters().gradientColorToString(entity.color)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__deleteAdapterOfBookmarkedColor = object : EntityDeleteOrUpdateAdapter<BookmarkedColor>() {
      protected override fun createQuery(): String = "DELETE FROM `bookmarked_colors` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkedColor) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Not read-only and run inside a transaction, per performSuspending's second and third
   * arguments.
   */
  public override suspend fun insertBookmarkedColor(color: BookmarkedColor): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBookmarkedColor.insert(_connection, color)
  }

  public override suspend fun deleteBookmarkedColor(color: BookmarkedColor): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBookmarkedColor.handle(_connection, color)
  }

  /**
   * Newest first by timestamp; the Flow queries again after any write to bookmarked_colors,
   * including this DAO's own inserts and deletes.
   */
  public override fun getAllBookmarkedColors(): Flow<List<BookmarkedColor>> {
    val _sql: String = "SELECT * FROM bookmarked_colors ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("bookmarked_colors")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<BookmarkedColor> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookmarkedColor
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpColor: GradientColor
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfColor)
          }
          // The converter receives the raw text, NULL included, and a null result aborts the whole
          // emission with an exception because the entity's color is non-null.
          val _tmp_1: GradientColor? = __colorDBConverters().stringToGradientColor(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garlero.engine.model.GradientColor', but it was NULL.")
          } else {
            _tmpColor = _tmp_1
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = BookmarkedColor(_tmpId,_tmpColor,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isColorBookmarked(color: GradientColor): Flow<Boolean> {
    // Matches on the converted text, so two colors count as the same bookmark only when the
    // converter yields the identical string.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM bookmarked_colors WHERE color = ?)"
    return createFlow(__db, false, arrayOf("bookmarked_colors")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String? = __colorDBConverters().gradientColorToString(color)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        val _result: Boolean
        // EXISTS always yields one row: 1 or 0.
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1 != 0
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'kotlin.Boolean'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row whose stored text equals this color's, so all bookmarks of that color go at
   * once; the step result is not checked.
   */
  public override suspend fun deleteBookmarkedColor(color: GradientColor): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM bookmarked_colors WHERE color = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: String? = __colorDBConverters().gradientColorToString(color)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    }
  }

  private fun __colorDBConverters(): ColorDBConverters = __colorDBConverters.value

  public companion object {
    /**
     * The database checks that this converter instance was given to its builder.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(ColorDBConverters::class)
  }
}
