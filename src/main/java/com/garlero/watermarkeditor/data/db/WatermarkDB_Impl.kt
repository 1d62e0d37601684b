/*
 * Implements WatermarkDB for Room. The open delegate creates, drops and validates the single
 * WatermarkDbEntity table, and the invalidation tracker watches that table so the DAO's flows
 * re-query after writes. When a database is opened, onValidateSchema compares the declared columns
 * with the table read from the connection and returns a failed result on any mismatch. The DAO is
 * built lazily and shared by all callers. It needs the converter class reported by
 * getRequiredTypeConverterClasses to be registered on the database.
 */
package com.garlero.watermarkeditor.data.db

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

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class WatermarkDB_Impl : WatermarkDB() {
  /**
   * Built on the first watermarkDao call and reused afterwards, so every caller gets the same DAO
   * instance.
   */
  private val _watermarkDao: Lazy<WatermarkDao> = lazy {
    WatermarkDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version must match the @Database version. The first hash is the one written into
    // room_master_table in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "55166ee731dd57d9509354f5314fc9f2", "54fcdaf50abb574f571d64c76934d8ca") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Columns and nullability here must stay identical to onValidateSchema, or a freshly
        // created database would fail its own validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WatermarkDbEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `modifyTimeStamp` INTEGER NOT NULL, `element` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '55166ee731dd57d9509354f5314fc9f2')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `WatermarkDbEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on each open, which the table-based flows in the DAO rely on.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsWatermarkDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, not-null flag and primary-key position. id is the only key
        // column (position 1), and element is the only nullable column.
        _columnsWatermarkDbEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatermarkDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatermarkDbEntity.put("modifyTimeStamp", TableInfo.Column("modifyTimeStamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatermarkDbEntity.put("element", TableInfo.Column("element", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatermarkDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWatermarkDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWatermarkDbEntity: TableInfo = TableInfo("WatermarkDbEntity",
            _columnsWatermarkDbEntity, _foreignKeysWatermarkDbEntity, _indicesWatermarkDbEntity)
        val _existingWatermarkDbEntity: TableInfo = read(connection, "WatermarkDbEntity")
        // Any difference between the declared and the stored table returns a failed result that
        // carries both descriptions.
        if (!_infoWatermarkDbEntity.equals(_existingWatermarkDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |WatermarkDbEntity(com.garlero.watermarkeditor.data.db.WatermarkDbEntity).
              | Expected:
              |""".trimMargin() + _infoWatermarkDbEntity + """

              | Found:
              |""".trimMargin() + _existingWatermarkDbEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only WatermarkDbEntity is tracked; no shadow tables or views are mapped.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "WatermarkDbEntity")
  }

  public override fun clearAllTables() {
    super.performClear(false, "WatermarkDbEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // WatermarkDbConverters takes a Json in its constructor, so an instance must be registered on
    // the database. Otherwise the DAO's lazy lookup fails on first use.
    _typeConvertersMap.put(WatermarkDao::class, WatermarkDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the migration list below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun watermarkDao(): WatermarkDao = _watermarkDao.value
}
