/*
 * Runs WatermarkDao's SQL on the Room database. Writes are suspend calls through
 * performSuspending, and reads return flows from createFlow that re-run their query whenever
 * WatermarkDbEntity changes. The element column is stored as JSON text, so reads and writes of it
 * go through a WatermarkDbConverters instance fetched lazily from the database. Reads look up
 * columns by name and then build one WatermarkDbEntity per row. Every prepared statement is closed
 * after use, even when mapping throws.
 */
package com.garlero.watermarkeditor.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class WatermarkDao_Impl(
  __db: RoomDatabase,
) : WatermarkDao {
  private val __db: RoomDatabase

  /**
   * This is resolved on first conversion, not at construction. A database built without a
   * registered WatermarkDbConverters therefore fails only when a row is first read or an element
   * is first written.
   */
  private val __watermarkDbConverters: Lazy<WatermarkDbConverters>

  private val __insertAdapterOfWatermarkDbEntity: EntityInsertAdapter<WatermarkDbEntity>

  init {
    this.__db = __db
    this.__watermarkDbConverters = lazy {
          __db.getTypeConverter<WatermarkDbConverters>(WatermarkDbConverters::class)
              ?: error("Required value was null.")
        }
    this.__insertAdapterOfWatermarkDbEntity = object : EntityInsertAdapter<WatermarkDbEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `WatermarkDbEntity` (`id`,`title`,`modifyTimeStamp`,`element`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WatermarkDbEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.modifyTimeStamp)
        // A null element is bound as SQL NULL without calling the converter; a non-null one is
        // bound as its JSON text.
        val _tmp: String? = entity.element?.let { __watermarkDbConverters().basicStageElementSerializeEntityToString(it) }
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction. The adapter's INSERT OR REPLACE overwrites an existing
   * row with the same id.
   */
  public override suspend fun insert(watermark: WatermarkDbEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfWatermarkDbEntity.insert(_connection, watermark)
  }

  public override fun getAll(): Flow<List<WatermarkDbEntity>> {
    val _sql: String = "SELECT * FROM WatermarkDbEntity"
    // The table list decides which changes trigger a re-query. Each emission is a fresh full list,
    // which is empty when the table has no rows.
    return createFlow(__db, false, arrayOf("WatermarkDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index lookup by name keeps the mapping correct whatever column order SELECT * returns; a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfModifyTimeStamp: Int = getColumnIndexOrThrow(_stmt, "modifyTimeStamp")
        val _columnIndexOfElement: Int = getColumnIndexOrThrow(_stmt, "element")
        val _result: MutableList<WatermarkDbEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WatermarkDbEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpModifyTimeStamp: Long
          _tmpModifyTimeStamp = _stmt.getLong(_columnIndexOfModifyTimeStamp)
          val _tmpElement: BasicStageElementJsonEntity?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfElement)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfElement)
          }
          // The converter is called even when the column is NULL and returns null then, so rows
          // saved without an element read back with element null.
          _tmpElement = __watermarkDbConverters().stringBasicStageElementSerializeEntity(_tmp)
          _item = WatermarkDbEntity(_tmpId,_tmpTitle,_tmpModifyTimeStamp,_tmpElement)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getById(id: String): Flow<WatermarkDbEntity> {
    val _sql: String = "SELECT * FROM WatermarkDbEntity WHERE id=?"
    return createFlow(__db, false, arrayOf("WatermarkDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfModifyTimeStamp: Int = getColumnIndexOrThrow(_stmt, "modifyTimeStamp")
        val _columnIndexOfElement: Int = getColumnIndexOrThrow(_stmt, "element")
        val _result: WatermarkDbEntity
        // Only the first row is read; since id is the primary key, at most one row can match.
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpModifyTimeStamp: Long
          _tmpModifyTimeStamp = _stmt.getLong(_columnIndexOfModifyTimeStamp)
          val _tmpElement: BasicStageElementJsonEntity?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfElement)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfElement)
          }
          _tmpElement = __watermarkDbConverters().stringBasicStageElementSerializeEntity(_tmp)
          _result = WatermarkDbEntity(_tmpId,_tmpTitle,_tmpModifyTimeStamp,_tmpElement)
        } else {
          // Fails the flow with an exception, for example when the observed row is deleted and the
          // query re-runs.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.garlero.watermarkeditor.`data`.db.WatermarkDbEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM WatermarkDbEntity where id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // A single step runs the statement. Deleting an id that does not exist is not an error.
      _stmt.step()
    }
  }

  public override suspend fun rename(
    id: String,
    name: String,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE WatermarkDbEntity SET title =?, modifyTimeStamp =? where id == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bind positions follow the placeholders in the SQL: 1 is the title, 2 the timestamp, 3 the
      // id.
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun updateElement(
    id: String,
    element: BasicStageElementJsonEntity,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE WatermarkDbEntity SET element =?, modifyTimeStamp =? where id == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // element is non-null here, so the column always receives JSON text, and the whole stored
      // element is replaced.
      val _tmp: String = __watermarkDbConverters().basicStageElementSerializeEntityToString(element)
      _stmt.bindText(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  private
      fun __watermarkDbConverters(): WatermarkDbConverters = __watermarkDbConverters.value

  public companion object {
    /**
     * Lists the converter class this DAO needs, which the database reports through
     * getRequiredTypeConverterClasses.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(WatermarkDbConverters::class)
  }
}
