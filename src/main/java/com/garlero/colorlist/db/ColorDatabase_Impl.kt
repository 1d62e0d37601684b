/*
 * Concrete Room database behind ColorDatabase. It creates and drops the bookmarked_colors table,
 * and on open it checks that the table on disk matches the entity's columns. It registers that
 * table with the invalidation tracker so DAO flows query again after writes. The DAO is built
 * lazily, once per database instance, and schema version 1 has no auto-migrations or migration
 * specs.
 */
package com.garlero.colorlist.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ColorDatabase_Impl : ColorDatabase() {
  /**
   * Built on the first bookmarkedColorDao() call and reused afterwards, so every caller shares one
   * DAO bound to this database.
   */
  private val _bookmarkedColorDao: Lazy<BookmarkedColorDao> = lazy {
    BookmarkedColorDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash is the value createAllTables writes into room_master_table, and Room compares
    // the stored value with it on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "d62471207097f65d83294e4d3e7195f9", "4bb71acefdf8e1a1d513887b1b33027d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types and NOT NULL flags here must agree with the columns expected in
        // onValidateSchema, or opening the database fails validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmarked_colors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd62471207097f65d83294e4d3e7195f9')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `bookmarked_colors`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so the Flow queries of BookmarkedColorDao are
        // notified after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsBookmarkedColors: MutableMap<String, TableInfo.Column> =
            mutableMapOf<String, TableInfo.Column>()
        // Expected columns: the 1 for id gives its position in the primary key, and 0 marks the
        // other columns as not part of the key.
        _columnsBookmarkedColors.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkedColors.put("color", TableInfo.Column("color", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkedColors.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmarkedColors: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        val _indicesBookmarkedColors: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoBookmarkedColors: TableInfo = TableInfo("bookmarked_colors",
            _columnsBookmarkedColors, _foreignKeysBookmarkedColors, _indicesBookmarkedColors)
        // Reads the live table's shape from the connection. Any difference in columns, foreign
        // keys or indices gives a failed result whose message shows the expected and found tables.
        val _existingBookmarkedColors: TableInfo = read(connection, "bookmarked_colors")
        if (!_infoBookmarkedColors.equals(_existingBookmarkedColors)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bookmarked_colors(com.garlero.colorlist.db.BookmarkedColor).
              | Expected:
              |""".trimMargin() + _infoBookmarkedColors + """
              |
              | Found:
              |""".trimMargin() + _existingBookmarkedColors)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only bookmarked_colors is observed, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarked_colors")
  }

  public override fun clearAllTables() {
    // Deletes all rows from bookmarked_colors; the false states that there are no foreign keys to
    // handle during the clear.
    super.performClear(false, "bookmarked_colors")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(BookmarkedColorDao::class, BookmarkedColorDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Empty because the database declares no autoMigrations.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun bookmarkedColorDao(): BookmarkedColorDao = _bookmarkedColorDao.value
}
