/*
 * Implements ColorsDao on the RoomDatabase it is given: a batch upsert of ColorEntity rows and two
 * reads that map rows back to ColorEntity. All writes go through one insert adapter built in init.
 * getColors returns a Flow that runs its query again whenever ColorEntity changes, while
 * getOneColor reads once per call. Both reads convert each column with getLong and toInt, and
 * gradientEnd stays null when the stored value is NULL.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ColorsDao_Impl(
  __db: RoomDatabase,
) : ColorsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfColorEntity: EntityInsertAdapter<ColorEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfColorEntity = object : EntityInsertAdapter<ColorEntity>() {
      // INSERT OR REPLACE means an entity whose id already exists overwrites the old row instead
      // of failing. Placeholders 1 to 5 follow the column order that bind uses.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ColorEntity` (`id`,`textColor`,`color`,`gradientEnd`,`position`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ColorEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.textColor.toLong())
        statement.bindLong(3, entity.color.toLong())
        // A local copy lets the nullable value be smart-cast. A null gradientEnd is stored as SQL
        // NULL, not 0.
        val _tmpGradientEnd: Int? = entity.gradientEnd
        if (_tmpGradientEnd == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpGradientEnd.toLong())
        }
        statement.bindLong(5, entity.position.toLong())
      }
    }
  }

  /**
   * Runs as a write inside one transaction, so either the whole list is stored or, if an insert
   * throws, none of it is. An empty list inserts nothing.
   */
  public override suspend fun insertAllColors(fonts: List<ColorEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfColorEntity.insert(_connection, fonts)
  }

  public override fun getColors(): Flow<List<ColorEntity>> {
    // position sets the order and id breaks ties. For example, rows (id 5, pos 1), (id 2, pos 1)
    // and (id 9, pos 0) come out as 9, 2, 5.
    val _sql: String = "SELECT * FROM ColorEntity ORDER BY position ASC, id ASC"
    // Watches ColorEntity. Each change runs this block again on a fresh statement and emits a new
    // list.
    return createFlow(__db, false, arrayOf("ColorEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up once, before stepping through rows. A missing column throws
        // instead of reading the wrong one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "textColor")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfGradientEnd: Int = getColumnIndexOrThrow(_stmt, "gradientEnd")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<ColorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTextColor: Int
          _tmpTextColor = _stmt.getLong(_columnIndexOfTextColor).toInt()
          val _tmpColor: Int
          _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          val _tmpGradientEnd: Int?
          if (_stmt.isNull(_columnIndexOfGradientEnd)) {
            _tmpGradientEnd = null
          } else {
            // NULL must be checked first because getLong would read it as 0. Values were written
            // from Int, so toInt gives them back unchanged.
            _tmpGradientEnd = _stmt.getLong(_columnIndexOfGradientEnd).toInt()
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _result.add(ColorEntity(_tmpId,_tmpTextColor,_tmpColor,_tmpGradientEnd,_tmpPosition))
        }
        _result
      } finally {
        // Closed in finally so the statement is released even when mapping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getOneColor(): List<ColorEntity> {
    val _sql: String = "SELECT * FROM ColorEntity limit 1 "
    // Read-only and outside a transaction. The list holds one element, or none when the table is
    // empty.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "textColor")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfGradientEnd: Int = getColumnIndexOrThrow(_stmt, "gradientEnd")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<ColorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTextColor: Int
          _tmpTextColor = _stmt.getLong(_columnIndexOfTextColor).toInt()
          val _tmpColor: Int
          _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          val _tmpGradientEnd: Int?
          if (_stmt.isNull(_columnIndexOfGradientEnd)) {
            _tmpGradientEnd = null
          } else {
            _tmpGradientEnd = _stmt.getLong(_columnIndexOfGradientEnd).toInt()
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _result.add(ColorEntity(_tmpId,_tmpTextColor,_tmpColor,_tmpGradientEnd,_tmpPosition))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
