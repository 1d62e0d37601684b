/*
 * Implements BackGroundsDB for Room by supplying the table SQL, schema checks, change tracking and
 * the DAO instance. Room calls createOpenDelegate when the database opens. Its delegate creates or
 * drops tables, starts the invalidation tracker on open, and validates that the on-disk table
 * matches the expected columns. The invalidation tracker built here watches
 * BackgroundCategoryDbEntity, which lets DAO flows re-query after writes. backgroundDao returns
 * one lazily built BackgroundDao_Impl bound to this database.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class BackGroundsDB_Impl : BackGroundsDB() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built once on the first backgroundDao
   * call and the same instance is returned afterwards.
   */
  private val _backgroundDao: Lazy<BackgroundDao> = lazy {
    BackgroundDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version and identity hashes let Room tell whether the stored schema matches this code
    // before tables are used.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(14, "715a9215cc35e859a58606737438faf9", "66342809dac62ee628bffafd51b9fcdd") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // images is stored as TEXT because the list is converted to a string by the DAO, and
        // premium as INTEGER holding 1 or 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundCategoryDbEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `images` TEXT NOT NULL, `premium` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 of room_master_table records the identity hash, which is checked on later opens
        // to detect a schema mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '715a9215cc35e859a58606737438faf9')")
      }

      // Removes only the entity table, so any data in it is lost when Room recreates the schema
      // this way.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `BackgroundCategoryDbEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection, which the flow returned by getAll depends on
        // to re-emit after inserts.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table description, reads the actual one from the connection, and
      // reports failure with both descriptions when they differ, which stops the database from
      // opening against a mismatched table.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBackgroundCategoryDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 marks id as the first and only primary key column; the 0 on the other columns
        // means they are not part of the key.
        _columnsBackgroundCategoryDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackgroundCategoryDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackgroundCategoryDbEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackgroundCategoryDbEntity.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackgroundCategoryDbEntity.put("premium", TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackgroundCategoryDbEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBackgroundCategoryDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBackgroundCategoryDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBackgroundCategoryDbEntity: TableInfo = TableInfo("BackgroundCategoryDbEntity", _columnsBackgroundCategoryDbEntity, _foreignKeysBackgroundCategoryDbEntity, _indicesBackgroundCategoryDbEntity)
        val _existingBackgroundCategoryDbEntity: TableInfo = TableInfo.read(connection, "BackgroundCategoryDbEntity")
        if (!_infoBackgroundCategoryDbEntity.equals(_existingBackgroundCategoryDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |BackgroundCategoryDbEntity(com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity).
              | Expected:
              |""".trimMargin() + _infoBackgroundCategoryDbEntity + """
              |
              | Found:
              |""".trimMargin() + _existingBackgroundCategoryDbEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables or views exist, so only the one entity table is tracked for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "BackgroundCategoryDbEntity")
  }

  public override fun clearAllTables() {
    // The false flag tells Room there are no foreign keys to handle while deleting every row from
    // the listed table.
    super.performClear(false, "BackgroundCategoryDbEntity")
  }

  /**
   * Maps the DAO to converters it needs supplied from outside, and that list is empty for this
   * DAO.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(BackgroundDao::class, BackgroundDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto migrations are declared, so both lists are returned empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun backgroundDao(): BackgroundDao = _backgroundDao.value
}
