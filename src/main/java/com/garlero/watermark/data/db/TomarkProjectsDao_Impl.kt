/*
 * Implements the project DAO on raw SQLite statements. On the way in, each entity's fields are
 * bound to positional parameters. Stage and the editor UI state are turned into text through two
 * type converters, and a null result becomes SQL NULL. On the way out, each row is mapped back
 * through the reverse converters. Writes run through performSuspending as a non-read-only
 * transaction. Reads are Flows from createFlow that re-query whenever the tracker reports a change
 * to TomarkProjectDbEntity. The converters are looked up from the database on first use, so they
 * must be registered when the database is built.
 */
package com.garlero.watermark.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garlero.engine.scene.Stage
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.ixnerex.commonandroid.utils.CommonConverters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TomarkProjectsDao_Impl(
  __db: RoomDatabase,
) : TomarkProjectsDao {
  /**
   * The database every statement, transaction and flow in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Resolved on first use, during the first insert or row read. If CommonConverters was not
   * registered, that call throws IllegalStateException rather than construction failing.
   */
  private val __commonConverters: CommonConverters by lazy {
    this.__db.getTypeConverter<CommonConverters>(CommonConverters::class)
    ?: error("Required value was null.")
  }

  /**
   * Same lazy lookup as above, for the converter that handles the editor UI state.
   */
  private val __tomarkDbConverters: TomarkDbConverters by lazy {
    this.__db.getTypeConverter<TomarkDbConverters>(TomarkDbConverters::class)
    ?: error("Required value was null.")
  }

  /**
   * Built once in init and reused by every insert. Its bind step reads the lazy converters only
   * when a row is actually written.
   */
  private val __insertAdapterOfTomarkProjectDbEntity: EntityInsertAdapter<TomarkProjectDbEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfTomarkProjectDbEntity = object : EntityInsertAdapter<TomarkProjectDbEntity>() {
      // INSERT OR REPLACE carries out the REPLACE conflict policy. An entity whose id already
      // exists removes the old row and writes all seven columns fresh, including nulls.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TomarkProjectDbEntity` (`id`,`title`,`thumbPath`,`resourcePath`,`stage`,`modifyTimeStamp`,`editorUIState`) VALUES (?,?,?,?,?,?,?)"

      // Parameter positions 1–7 follow the column order in createQuery. Reordering one without the
      // other would put values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TomarkProjectDbEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.thumbPath)
        statement.bindText(4, entity.resourcePath)
        val _tmpStage: Stage? = entity.stage
        // Whatever the converter returns decides the column. A null result binds NULL at 5, and
        // any text is stored as is.
        val _tmp: String? = __commonConverters.stageToString(_tmpStage)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmpModifyTimeStamp: Long? = entity.modifyTimeStamp
        if (_tmpModifyTimeStamp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpModifyTimeStamp)
        }
        val _tmpEditorUIState: ToMarkEditorVM.UIState? = entity.editorUIState
        // The UI state goes through movieContextToString. Its text, or NULL, is what column 7
        // holds and what stringToMovieContext must read back.
        val _tmp_1: String? = __tomarkDbConverters.movieContextToString(_tmpEditorUIState)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
      }
    }
  }

  /**
   * Runs as a write transaction, so a failed insert leaves the table unchanged.
   */
  public override suspend fun insert(project: TomarkProjectDbEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTomarkProjectDbEntity.insert(_connection, project)
  }

  public override fun getAll(): Flow<List<TomarkProjectDbEntity>> {
    val _sql: String = "SELECT * FROM TomarkProjectDbEntity"
    // The table name given here is the one the tracker watches. Any insert, delete or rename
    // re-runs the query and emits the whole list again.
    return createFlow(__db, false, arrayOf("TomarkProjectDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfThumbPath: Int = getColumnIndexOrThrow(_stmt, "thumbPath")
        val _columnIndexOfResourcePath: Int = getColumnIndexOrThrow(_stmt, "resourcePath")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage")
        val _columnIndexOfModifyTimeStamp: Int = getColumnIndexOrThrow(_stmt, "modifyTimeStamp")
        val _columnIndexOfEditorUIState: Int = getColumnIndexOrThrow(_stmt, "editorUIState")
        val _result: MutableList<TomarkProjectDbEntity> = mutableListOf()
        // One entity per row; an empty table yields an empty list, not an error.
        while (_stmt.step()) {
          var _item: TomarkProjectDbEntity
          val _tmpId: String
          // The four text columns are read with no null check, relying on their NOT NULL
          // constraint in the schema.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpThumbPath: String
          _tmpThumbPath = _stmt.getText(_columnIndexOfThumbPath)
          val _tmpResourcePath: String
          _tmpResourcePath = _stmt.getText(_columnIndexOfResourcePath)
          val _tmpStage: Stage?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStage)
          }
          // The converter also receives null for a NULL column, so it alone decides what stage a
          // missing value becomes.
          _tmpStage = __commonConverters.stringToStage(_tmp)
          val _tmpModifyTimeStamp: Long?
          if (_stmt.isNull(_columnIndexOfModifyTimeStamp)) {
            _tmpModifyTimeStamp = null
          } else {
            _tmpModifyTimeStamp = _stmt.getLong(_columnIndexOfModifyTimeStamp)
          }
          val _tmpEditorUIState: ToMarkEditorVM.UIState?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEditorUIState)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEditorUIState)
          }
          // Reverse of movieContextToString at insert; null in gives whatever the converter
          // returns for null.
          _tmpEditorUIState = __tomarkDbConverters.stringToMovieContext(_tmp_1)
          _item = TomarkProjectDbEntity(_tmpId,_tmpTitle,_tmpThumbPath,_tmpResourcePath,_tmpStage,_tmpModifyTimeStamp,_tmpEditorUIState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getById(id: String): Flow<TomarkProjectDbEntity> {
    val _sql: String = "SELECT * FROM TomarkProjectDbEntity WHERE id=?"
    // Re-emits on any change to the table, even when the changed row is not this id.
    return createFlow(__db, false, arrayOf("TomarkProjectDbEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfThumbPath: Int = getColumnIndexOrThrow(_stmt, "thumbPath")
        val _columnIndexOfResourcePath: Int = getColumnIndexOrThrow(_stmt, "resourcePath")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage")
        val _columnIndexOfModifyTimeStamp: Int = getColumnIndexOrThrow(_stmt, "modifyTimeStamp")
        val _columnIndexOfEditorUIState: Int = getColumnIndexOrThrow(_stmt, "editorUIState")
        val _result: TomarkProjectDbEntity
        // Only the first row is read; since id is the primary key there is at most one.
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpThumbPath: String
          _tmpThumbPath = _stmt.getText(_columnIndexOfThumbPath)
          val _tmpResourcePath: String
          _tmpResourcePath = _stmt.getText(_columnIndexOfResourcePath)
          val _tmpStage: Stage?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStage)
          }
          _tmpStage = __commonConverters.stringToStage(_tmp)
          val _tmpModifyTimeStamp: Long?
          if (_stmt.isNull(_columnIndexOfModifyTimeStamp)) {
            _tmpModifyTimeStamp = null
          } else {
            _tmpModifyTimeStamp = _stmt.getLong(_columnIndexOfModifyTimeStamp)
          }
          val _tmpEditorUIState: ToMarkEditorVM.UIState?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEditorUIState)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEditorUIState)
          }
          _tmpEditorUIState = __tomarkDbConverters.stringToMovieContext(_tmp_1)
          _result = TomarkProjectDbEntity(_tmpId,_tmpTitle,_tmpThumbPath,_tmpResourcePath,_tmpStage,_tmpModifyTimeStamp,_tmpEditorUIState)
        } else {
          // No matching row throws inside the flow. For example, collecting getById("a") and then
          // calling delete("a") re-runs the query, and the collector receives
          // IllegalStateException.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.garlero.watermark.`data`.db.TomarkProjectDbEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no row deletes nothing and raises no error. A real deletion triggers the tracker,
   * so the open flows re-query.
   */
  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM TomarkProjectDbEntity where id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * The default for timestamp comes from the interface (System.currentTimeMillis()), so callers
   * omitting it record the current time.
   */
  public override suspend fun rename(
    id: String,
    name: String,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE TomarkProjectDbEntity SET title =?, modifyTimeStamp =? where id == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Positions 1 = name, 2 = timestamp, 3 = id follow the order of the placeholders in the
      // UPDATE. An unknown id updates no rows without error.
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Read by the database's getRequiredTypeConverterClasses; lists the same two classes the lazy
     * fields above look up.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(CommonConverters::class, TomarkDbConverters::class)
  }
}
