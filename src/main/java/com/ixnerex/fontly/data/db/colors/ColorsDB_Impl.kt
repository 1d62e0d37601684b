/*
 * Sets up the SQLite schema behind ColorsDB at schema version 4: one ColorEntity table plus Room's
 * room_master_table. The open delegate creates the table on a fresh file, checks its columns
 * against the expected layout on later opens, and starts the invalidation tracker on every open so
 * Flow queries see writes. The ColorsDao instance is created on first use and then shared.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ColorsDB_Impl : ColorsDB() {
  /**
   * Built once, on the first colorsDao() call; later calls return the same object.
   */
  private val _colorsDao: Lazy<ColorsDao> = lazy {
    ColorsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 4 and the first hash must agree with the value written into room_master_table. Room
    // compares them on open to notice a schema that changed without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "b7f32599cbf722e23f0bbcbfe60ddb1b", "babfd2881eb1b4faa5e28352d48543d3") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // gradientEnd is the only column without NOT NULL, which matches the false notNull flag in
        // onValidateSchema. Any change here must be mirrored there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ColorEntity` (`id` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `color` INTEGER NOT NULL, `gradientEnd` INTEGER, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7f32599cbf722e23f0bbcbfe60ddb1b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only ColorEntity. createAllTables then recreates it and overwrites the master row.
        connection.execSQL("DROP TABLE IF EXISTS `ColorEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Room rejects the file when this returns false, and the message shows the expected and
      // found table info.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsColorEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary key position 1 marks id as the only key column, while every other column has 0.
        _columnsColorEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColorEntity.put("textColor", TableInfo.Column("textColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColorEntity.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColorEntity.put("gradientEnd", TableInfo.Column("gradientEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsColorEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysColorEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesColorEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoColorEntity: TableInfo = TableInfo("ColorEntity", _columnsColorEntity, _foreignKeysColorEntity, _indicesColorEntity)
        val _existingColorEntity: TableInfo = read(connection, "ColorEntity")
        if (!_infoColorEntity.equals(_existingColorEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ColorEntity(com.ixnerex.fontly.data.db.colors.model.ColorEntity).
              | Expected:
              |""".trimMargin() + _infoColorEntity + """
              |
              | Found:
              |""".trimMargin() + _existingColorEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only ColorEntity is watched, so getColors runs again after any write to that table.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ColorEntity")
  }

  public override fun clearAllTables() {
    // Deletes every ColorEntity row. Passing false means foreign key enforcement is not switched
    // off around the delete.
    super.performClear(false, "ColorEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // ColorsDao_Impl needs no converters, so this entry maps to an empty list.
    _typeConvertersMap.put(ColorsDao::class, ColorsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun colorsDao(): ColorsDao = _colorsDao.value
}
