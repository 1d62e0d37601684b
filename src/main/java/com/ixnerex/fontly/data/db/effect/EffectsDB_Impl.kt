/*
 * Implements the EffectsDB schema on a SQLite connection by creating and dropping the four tables,
 * checking each time an existing database is opened that its tables match the expected layout, and
 * wiring change tracking and the DAO. Room calls createOpenDelegate when it opens the database.
 * createAllTables runs for a new database, onValidateSchema compares every table with what the
 * entities expect, and onOpen starts change tracking. The tracker watches the same four table
 * names that clearAllTables empties, so the DAO's Flow queries re-run after writes. The DAO is
 * built lazily once per database instance and receives this database.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Subclass of EffectsDB that Room instantiates; every SQL statement here must agree with the
 * entity classes or onValidateSchema rejects the database on open.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EffectsDB_Impl : EffectsDB() {
  /**
   * Created on the first effectsDao call and reused afterwards, so every caller of this database
   * instance gets the same DAO object.
   */
  private val _effectsDao: Lazy<EffectsDao> = lazy {
    EffectsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version; the first hash is the value createAllTables stores
    // in room_master_table, which Room compares when opening an existing database.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "99a60a2331c88fc152e10784153ca60d", "8f1e24acde546972c3c755a38e376d28") {
      // Every column is NOT NULL because no stored property is nullable; the two download flags of
      // EffectDbEntity have no columns since they are ignored.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EffectDbEntity` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `squareImageUrl` TEXT NOT NULL, `storyImageUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EffectCategoryDbEntity` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `title` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DownloadedStoryEffect` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DownloadedSquareEffect` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table records the schema hash so a later open can tell whether the
        // database matches this schema; INSERT OR REPLACE keeps a single row.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99a60a2331c88fc152e10784153ca60d')")
      }

      // Drops only the four entity tables and leaves room_master_table; this runs when the schema
      // is rebuilt from scratch.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `EffectDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `EffectCategoryDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `DownloadedStoryEffect`")
        connection.execSQL("DROP TABLE IF EXISTS `DownloadedSquareEffect`")
      }

      // No extra setup is needed after the tables are created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on every open so that Flow queries notice writes to the four
      // tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes FTS sync triggers before any migration; none of the tables declared here is an FTS
      // table.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table in turn and returns at the first mismatch, so
      // the error names only that table; a database whose four tables all match passes.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsEffectDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null flag and primary-key position, where 1 makes id
        // the sole key column and 0 leaves a column out of the key.
        _columnsEffectDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsEffectDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, 1))
        _columnsEffectDbEntity.put("squareImageUrl", TableInfo.Column("squareImageUrl", "TEXT",
            true, 0, null, 1))
        _columnsEffectDbEntity.put("storyImageUrl", TableInfo.Column("storyImageUrl", "TEXT", true,
            0, null, 1))
        _columnsEffectDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsEffectDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsEffectDbEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 0,
            null, 1))
        // Empty because the entities declare no foreign keys or indices; an extra index on this
        // table in the database would make the comparison fail.
        val _foreignKeysEffectDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEffectDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEffectDbEntity: TableInfo = TableInfo("EffectDbEntity", _columnsEffectDbEntity,
            _foreignKeysEffectDbEntity, _indicesEffectDbEntity)
        // Reads the actual layout of this table from the open connection.
        val _existingEffectDbEntity: TableInfo = read(connection, "EffectDbEntity")
        // Example: if the stored EffectDbEntity table lacked categoryId, the column maps differ
        // and opening reports this table's Expected and Found layouts.
        if (!_infoEffectDbEntity.equals(_existingEffectDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |EffectDbEntity(com.ixnerex.fontly.data.db.effect.EffectDbEntity).
              | Expected:
              |${_infoEffectDbEntity}
              | Found:
              |${_existingEffectDbEntity}""".trimMargin())
        }
        // Same check for categories: four NOT NULL columns keyed on id.
        val _columnsEffectCategoryDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEffectCategoryDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsEffectCategoryDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, 1))
        _columnsEffectCategoryDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            1))
        _columnsEffectCategoryDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysEffectCategoryDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEffectCategoryDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEffectCategoryDbEntity: TableInfo = TableInfo("EffectCategoryDbEntity",
            _columnsEffectCategoryDbEntity, _foreignKeysEffectCategoryDbEntity,
            _indicesEffectCategoryDbEntity)
        val _existingEffectCategoryDbEntity: TableInfo = read(connection,
            "EffectCategoryDbEntity")
        if (!_infoEffectCategoryDbEntity.equals(_existingEffectCategoryDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |EffectCategoryDbEntity(com.ixnerex.fontly.data.db.effect.EffectCategoryDbEntity).
              | Expected:
              |${_infoEffectCategoryDbEntity}
              | Found:
              |${_existingEffectCategoryDbEntity}""".trimMargin())
        }
        // The download-marker tables hold only id, so each matches as long as that key column
        // exists as INTEGER NOT NULL.
        val _columnsDownloadedStoryEffect: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadedStoryEffect.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysDownloadedStoryEffect: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadedStoryEffect: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadedStoryEffect: TableInfo = TableInfo("DownloadedStoryEffect",
            _columnsDownloadedStoryEffect, _foreignKeysDownloadedStoryEffect,
            _indicesDownloadedStoryEffect)
        val _existingDownloadedStoryEffect: TableInfo = read(connection,
            "DownloadedStoryEffect")
        if (!_infoDownloadedStoryEffect.equals(_existingDownloadedStoryEffect)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |DownloadedStoryEffect(com.ixnerex.fontly.data.db.effect.DownloadedStoryEffect).
              | Expected:
              |${_infoDownloadedStoryEffect}
              | Found:
              |${_existingDownloadedStoryEffect}""".trimMargin())
        }
        // Same single-column check as for the story markers.
        val _columnsDownloadedSquareEffect: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadedSquareEffect.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysDownloadedSquareEffect: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadedSquareEffect: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadedSquareEffect: TableInfo = TableInfo("DownloadedSquareEffect",
            _columnsDownloadedSquareEffect, _foreignKeysDownloadedSquareEffect,
            _indicesDownloadedSquareEffect)
        val _existingDownloadedSquareEffect: TableInfo = read(connection, "DownloadedSquareEffect")
        if (!_infoDownloadedSquareEffect.equals(_existingDownloadedSquareEffect)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |DownloadedSquareEffect(com.ixnerex.fontly.data.db.effect.DownloadedSquareEffect).
              | Expected:
              |${_infoDownloadedSquareEffect}
              | Found:
              |${_existingDownloadedSquareEffect}""".trimMargin())
        }
        // Reached only when all four tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No FTS shadow tables or views exist here, so both maps are empty; the listed names are the
   * tables whose changes notify observers such as the DAO's Flow queries.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "EffectDbEntity",
        "EffectCategoryDbEntity", "DownloadedStoryEffect", "DownloadedSquareEffect")
  }

  /**
   * Empties all four tables; false tells performClear it need not handle foreign keys, since none
   * are declared.
   */
  public override fun clearAllTables() {
    super.performClear(false, "EffectDbEntity", "EffectCategoryDbEntity", "DownloadedStoryEffect",
        "DownloadedSquareEffect")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    // Reports, per DAO interface, the converter classes its implementation needs; the list is
    // taken from EffectsDao_Impl.
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(EffectsDao::class, EffectsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so both the spec set and the migration list are empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>>
      = mutableSetOf<KClass<out AutoMigrationSpec>>()

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf<Migration>()

  /**
   * Returns the lazily built DAO held in _effectsDao.
   */
  public override fun effectsDao(): EffectsDao = _effectsDao.value
}
