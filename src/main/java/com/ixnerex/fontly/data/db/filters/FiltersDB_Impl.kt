package com.ixnerex.fontly.data.db.filters

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.Lazy
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
class FiltersDB_Impl : FiltersDB() {
  private val _filtersDao: Lazy<FiltersDao> = lazy {
    FiltersDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "06cf5078f4153436ce4e57c9d367c1e0", "17d8c6c595c3f3324d960b0d7a743f51") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FilterDbEntity` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `fileAndroidUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FilterCategoryDbEntity` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `title` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFilter` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '06cf5078f4153436ce4e57c9d367c1e0')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `FilterDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `FilterCategoryDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `DownloadedFilter`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsFilterDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFilterDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterDbEntity.put("fileAndroidUrl", TableInfo.Column("fileAndroidUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterDbEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFilterDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFilterDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFilterDbEntity: TableInfo = TableInfo("FilterDbEntity", _columnsFilterDbEntity,
            _foreignKeysFilterDbEntity, _indicesFilterDbEntity)
        val _existingFilterDbEntity: TableInfo = read(connection, "FilterDbEntity")
        if (!_infoFilterDbEntity.equals(_existingFilterDbEntity)) {
          return ValidationResult(false,
              """
              |FilterDbEntity(com.ixnerex.fontly.data.db.filters.FilterDbEntity).
              | Expected:
              |""".trimMargin() + _infoFilterDbEntity + """
              |
              | Found:
              |""".trimMargin() + _existingFilterDbEntity)
        }
        val _columnsFilterCategoryDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFilterCategoryDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterCategoryDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterCategoryDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFilterCategoryDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFilterCategoryDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFilterCategoryDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFilterCategoryDbEntity: TableInfo = TableInfo("FilterCategoryDbEntity",
            _columnsFilterCategoryDbEntity, _foreignKeysFilterCategoryDbEntity,
            _indicesFilterCategoryDbEntity)
        val _existingFilterCategoryDbEntity: TableInfo = read(connection, "FilterCategoryDbEntity")
        if (!_infoFilterCategoryDbEntity.equals(_existingFilterCategoryDbEntity)) {
          return ValidationResult(false,
              """
              |FilterCategoryDbEntity(com.ixnerex.fontly.data.db.filters.FilterCategoryDbEntity).
              | Expected:
              |""".trimMargin() + _infoFilterCategoryDbEntity + """
              |
              | Found:
              |""".trimMargin() + _existingFilterCategoryDbEntity)
        }
        val _columnsDownloadedFilter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadedFilter.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadedFilter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadedFilter: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadedFilter: TableInfo = TableInfo("DownloadedFilter",
            _columnsDownloadedFilter, _foreignKeysDownloadedFilter, _indicesDownloadedFilter)
        val _existingDownloadedFilter: TableInfo = read(connection, "DownloadedFilter")
        if (!_infoDownloadedFilter.equals(_existingDownloadedFilter)) {
          return ValidationResult(false,
              """
              |DownloadedFilter(com.ixnerex.fontly.data.db.filters.DownloadedFilter).
              | Expected:
              |""".trimMargin() + _infoDownloadedFilter + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadedFilter)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FilterDbEntity",
        "FilterCategoryDbEntity", "DownloadedFilter")
  }

  public override fun clearAllTables(): Unit {
    super.performClear(false, "FilterDbEntity", "FilterCategoryDbEntity", "DownloadedFilter")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FiltersDao::class, FiltersDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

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

  public override fun filtersDao(): FiltersDao = _filtersDao.value
}
