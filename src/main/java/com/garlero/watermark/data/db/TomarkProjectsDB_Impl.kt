/*
 * Sets up the Room database for one table of watermark projects. The open delegate creates the
 * table and Room's master table, which stores the identity string. Each time the database opens,
 * it checks the live table against the expected columns and starts the invalidation tracker. Once
 * started, the tracker lets the DAO's Flow queries re-run after writes. The single DAO is created
 * lazily and shared. The schema is version 2 and has no automatic migrations.
 */
package com.garlero.watermark.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class TomarkProjectsDB_Impl : TomarkProjectsDB() {
  /**
   * Kotlin's default lazy is synchronized, so every projectsDao() call, even concurrent first
   * calls, gets this one DAO bound to this database.
   */
  private val _tomarkProjectsDao: Lazy<TomarkProjectsDao> = lazy {
    TomarkProjectsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 and the two identity strings are passed as given to Room, which compares them
    // with what the opened file records. The first string is also the value written into
    // room_master_table below, so the two must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "de21a738b4e0b8cbee7f9d89ea8a7fb6", "cb7f19236ebd17b4f31f6a8ac4245b6b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only id is the primary key; stage, modifyTimeStamp and editorUIState lack NOT NULL,
        // which matches the DAO binding SQL NULL for those three.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TomarkProjectDbEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, `resourcePath` TEXT NOT NULL, `stage` TEXT, `modifyTimeStamp` INTEGER, `editorUIState` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 with INSERT OR REPLACE keeps exactly one identity row even if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de21a738b4e0b8cbee7f9d89ea8a7fb6')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the entity table; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `TomarkProjectDbEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so writes to TomarkProjectDbEntity are seen by the tracker that
        // re-runs getAll and getById flows.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo and compares it with the table as actually read from the
      // file. Any difference in column type, NOT NULL flag, primary-key position, foreign keys or
      // indices returns false with an Expected/Found message. For example, a file where title
      // allowed NULL would fail here.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsTomarkProjectDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, NOT NULL, primary-key position (1 for id, 0 for all
        // others), and default value (none).
        _columnsTomarkProjectDbEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("thumbPath", TableInfo.Column("thumbPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("resourcePath", TableInfo.Column("resourcePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("stage", TableInfo.Column("stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("modifyTimeStamp", TableInfo.Column("modifyTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTomarkProjectDbEntity.put("editorUIState", TableInfo.Column("editorUIState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTomarkProjectDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTomarkProjectDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTomarkProjectDbEntity: TableInfo = TableInfo("TomarkProjectDbEntity", _columnsTomarkProjectDbEntity, _foreignKeysTomarkProjectDbEntity, _indicesTomarkProjectDbEntity)
        val _existingTomarkProjectDbEntity: TableInfo = read(connection, "TomarkProjectDbEntity")
        if (!_infoTomarkProjectDbEntity.equals(_existingTomarkProjectDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |TomarkProjectDbEntity(com.garlero.watermark.data.db.TomarkProjectDbEntity).
              | Expected:
              |""".trimMargin() + _infoTomarkProjectDbEntity + """
              |
              | Found:
              |""".trimMargin() + _existingTomarkProjectDbEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so only TomarkProjectDbEntity is observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "TomarkProjectDbEntity")
  }

  public override fun clearAllTables() {
    // Deletes all rows from the only table; the table itself stays.
    super.performClear(false, "TomarkProjectDbEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Declares both converter classes the DAO needs, so Room can check they were supplied. The
    // DAO's lazy lookups fail with "Required value was null." if they are absent.
    _typeConvertersMap.put(TomarkProjectsDao::class, TomarkProjectsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: no auto-migration specs are needed.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Empty: no automatic migration steps exist for this database.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun projectsDao(): TomarkProjectsDao = _tomarkProjectsDao.value
}
