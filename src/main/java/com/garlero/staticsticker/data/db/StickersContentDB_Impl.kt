/*
 * Implements the Room database behind the sticker store: it supplies Room with an open delegate,
 * an invalidation tracker and a lazily built sticker DAO. When Room opens the file it uses the
 * delegate to create the three entity tables on first use and to write the identity hash. It then
 * checks the live schema table by table against the expected column layout. After opening, the
 * invalidation tracker watches the same three tables, so observers of DAO queries are told when
 * rows in them change.
 */
package com.garlero.staticsticker.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class StickersContentDB_Impl : StickersContentDB() {
  /**
   * Built on the first stickerDao() call and then reused. Kotlin's default lazy mode synchronizes
   * the initializer, so concurrent first calls still share one DAO instance.
   */
  private val _stickerDao: Lazy<StickerDao> = lazy {
    StickerDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is schema version 18. The first hash string must equal the value inserted
    // into room_master_table below, because Room compares the two to detect a schema change that
    // came without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(18,
        "0c8b8eef11bff31767c8dbd625a1fc24", "5934467eff99655f3746488aaa6436db") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Booleans and timestamps from the entity classes are stored as INTEGER. blurhash is the
        // only column without NOT NULL, matching its nullable Kotlin type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StickerDbEntity` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `thumbnailImageUrl` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `position` INTEGER NOT NULL, `blurhash` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StickerCategoryDbEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `thumbnailImageUrl` TEXT NOT NULL, `paid` INTEGER NOT NULL, `position` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `backgroundUrl` TEXT NOT NULL, `isDark` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StarredStickerCategory` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room keeps its bookkeeping table beside the entity tables. INSERT OR REPLACE on the
        // fixed id 42 keeps a single row, so re-running creation overwrites the hash instead of
        // adding a second one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c8b8eef11bff31767c8dbd625a1fc24')")
      }

      // Drops only the three entity tables and leaves room_master_table in place. Room rebuilds
      // the entity tables through createAllTables after this.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `StickerDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `StickerCategoryDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `StarredStickerCategory`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Initializing the tracker on every open installs the change-tracking state on that
      // connection, so DAO observers see writes made through it.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // No FTS tables are declared here (the shadow table map below is empty), so this call has no
      // FTS triggers of this schema to remove.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table it builds the expected TableInfo, reads the actual one from the connection
      // and compares the two. The first mismatch returns a failure whose message holds both
      // descriptions, and tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsStickerDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are column name, SQL type, not-null flag, primary-key position and default
        // value. For example, id is position 1 of the key, and every other column uses 0 because
        // it is not part of the key.
        _columnsStickerDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsStickerDbEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1))
        _columnsStickerDbEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1))
        _columnsStickerDbEntity.put("thumbnailImageUrl", TableInfo.Column("thumbnailImageUrl", "TEXT", true, 0, null, 1))
        _columnsStickerDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsStickerDbEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        // false here pairs with the nullable blurhash column; a NOT NULL column in the file would
        // make the tables unequal.
        _columnsStickerDbEntity.put("blurhash", TableInfo.Column("blurhash", "TEXT", false, 0, null, 1))
        val _foreignKeysStickerDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No foreign keys or indexes are expected for this table.
        val _indicesStickerDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickerDbEntity: TableInfo = TableInfo("StickerDbEntity", _columnsStickerDbEntity, _foreignKeysStickerDbEntity, _indicesStickerDbEntity)
        val _existingStickerDbEntity: TableInfo = read(connection, "StickerDbEntity")
        // Returning here skips validation of the two remaining tables.
        if (!_infoStickerDbEntity.equals(_existingStickerDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |StickerDbEntity(com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity).
              | Expected:
              |""".trimMargin() + _infoStickerDbEntity + """

              | Found:
              |""".trimMargin() + _existingStickerDbEntity)
        }
        // Same check for the category table. Its paid and isDark Booleans are expected as INTEGER,
        // matching createAllTables.
        val _columnsStickerCategoryDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStickerCategoryDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsStickerCategoryDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("thumbnailImageUrl", TableInfo.Column("thumbnailImageUrl", "TEXT", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("paid", TableInfo.Column("paid", "INTEGER", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("previewUrl", TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("backgroundUrl", TableInfo.Column("backgroundUrl", "TEXT", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("isDark", TableInfo.Column("isDark", "INTEGER", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsStickerCategoryDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysStickerCategoryDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickerCategoryDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickerCategoryDbEntity: TableInfo = TableInfo("StickerCategoryDbEntity", _columnsStickerCategoryDbEntity, _foreignKeysStickerCategoryDbEntity, _indicesStickerCategoryDbEntity)
        val _existingStickerCategoryDbEntity: TableInfo = read(connection, "StickerCategoryDbEntity")
        if (!_infoStickerCategoryDbEntity.equals(_existingStickerCategoryDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |StickerCategoryDbEntity(com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity).
              | Expected:
              |""".trimMargin() + _infoStickerCategoryDbEntity + """

              | Found:
              |""".trimMargin() + _existingStickerCategoryDbEntity)
        }
        // The starred table expects only its integer primary key.
        val _columnsStarredStickerCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStarredStickerCategory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysStarredStickerCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStarredStickerCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStarredStickerCategory: TableInfo = TableInfo("StarredStickerCategory", _columnsStarredStickerCategory, _foreignKeysStarredStickerCategory, _indicesStarredStickerCategory)
        val _existingStarredStickerCategory: TableInfo = read(connection, "StarredStickerCategory")
        if (!_infoStarredStickerCategory.equals(_existingStarredStickerCategory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |StarredStickerCategory(com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory).
              | Expected:
              |""".trimMargin() + _infoStarredStickerCategory + """

              | Found:
              |""".trimMargin() + _existingStarredStickerCategory)
        }
        // Reached only when all three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Empty shadow and view maps mean only these three table names are tracked for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerDbEntity",
        "StickerCategoryDbEntity", "StarredStickerCategory")
  }

  public override fun clearAllTables() {
    // Deletes all rows from the three tables but keeps the tables themselves; false says that no
    // foreign keys need handling, which matches the schema above.
    super.performClear(false, "StickerDbEntity", "StickerCategoryDbEntity",
        "StarredStickerCategory")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by DAO class, so Room can check that the converters StickerDao_Impl reports were
    // supplied to the builder.
    _typeConvertersMap.put(StickerDao::class, StickerDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migration specs are declared, so the set is empty.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // Returns no auto-migrations.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created instance.
   */
  public override fun stickerDao(): StickerDao = _stickerDao.value
}
