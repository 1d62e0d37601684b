/*
 * Builds and checks the SQLite schema behind ContentDB: the tables FontDbEntity, DownloadedFont
 * and StarredFont, plus Room's room_master_table. Room asks createOpenDelegate for a delegate when
 * it opens the file. The delegate creates the tables on a fresh file, checks existing ones against
 * the expected column layout, and starts the invalidation tracker on every open. The tracker
 * watches the same three tables that clearAllTables empties, so the DAO's Flow queries run again
 * whenever any of them changes. The DAO is built once, on first request, and then shared.
 */
package com.ixnerex.fontly.data.db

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
public class ContentDB_Impl : ContentDB() {
  /**
   * Built on the first fontDao() call and reused after that. Kotlin's default lazy is
   * synchronized, so callers on different threads still get one instance tied to this database.
   */
  private val _fontsDao: Lazy<FontsDao> = lazy {
    FontsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 16 and the first hash must agree with the value that createAllTables writes
    // into room_master_table. On open, Room compares the stored hash with this one to catch a
    // schema that changed without a version bump. Change the version and both hashes together with
    // the tables below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(16, "21ae42935eeee30fe0ffbab413078975", "3b6a8e1163868a15a11197a6dca78b30") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column order, types and NOT NULL flags must stay identical to the expectations in
        // onValidateSchema. Otherwise a freshly created database would fail its own validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FontDbEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, `backgroundUrl` TEXT NOT NULL, `miniImageUrl` TEXT NOT NULL, `storyImageUrl` TEXT NOT NULL, `storyBackgroundImageUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, `fontType` TEXT NOT NULL, `premium` INTEGER NOT NULL, `hasColors` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This table and StarredFont store only ids, with no foreign key to FontDbEntity. Deleting
        // a font therefore leaves its DownloadedFont and StarredFont rows in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFont` (`id` INTEGER NOT NULL, `inProgress` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StarredFont` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room keeps a single row with id 42 holding the identity hash. INSERT OR REPLACE
        // overwrites that row on a rerun instead of adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21ae42935eeee30fe0ffbab413078975')")
      }

      // Drops only the three entity tables and leaves room_master_table. createAllTables
      // overwrites its row when the tables are recreated.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `FontDbEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `DownloadedFont`")
        connection.execSQL("DROP TABLE IF EXISTS `StarredFont`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that table changes reach observers such as the DAO's Flow queries.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's full-text sync triggers before migrations run. The shadow table map in
        // createInvalidationTracker is empty, so this schema declares no full-text tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks each table in turn and returns at the first mismatch, with a message showing the
      // expected and found layouts. Room refuses to open the database on a false result.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFontDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The third argument is the NOT NULL flag, true for all fourteen columns. The fourth is
        // the column's place in the primary key: 1 for id, the only key column, and 0 for every
        // other column.
        _columnsFontDbEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("fileUrl", TableInfo.Column("fileUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("backgroundUrl", TableInfo.Column("backgroundUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("miniImageUrl", TableInfo.Column("miniImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("storyImageUrl", TableInfo.Column("storyImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("storyBackgroundImageUrl", TableInfo.Column("storyBackgroundImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("fontType", TableInfo.Column("fontType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("premium", TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("hasColors", TableInfo.Column("hasColors", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFontDbEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFontDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFontDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFontDbEntity: TableInfo = TableInfo("FontDbEntity", _columnsFontDbEntity, _foreignKeysFontDbEntity, _indicesFontDbEntity)
        // read loads the table's current columns, foreign keys and indices from the connection so
        // equals can compare them field by field.
        val _existingFontDbEntity: TableInfo = read(connection, "FontDbEntity")
        if (!_infoFontDbEntity.equals(_existingFontDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FontDbEntity(com.ixnerex.fontly.data.db.model.fonts.FontDbEntity).
              | Expected:
              |""".trimMargin() + _infoFontDbEntity + """
              |
              | Found:
              |""".trimMargin() + _existingFontDbEntity)
        }
        // DownloadedFont expects id as its sole key column plus a NOT NULL inProgress column.
        val _columnsDownloadedFont: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadedFont.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedFont.put("inProgress", TableInfo.Column("inProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadedFont: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadedFont: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadedFont: TableInfo = TableInfo("DownloadedFont", _columnsDownloadedFont, _foreignKeysDownloadedFont, _indicesDownloadedFont)
        val _existingDownloadedFont: TableInfo = read(connection, "DownloadedFont")
        if (!_infoDownloadedFont.equals(_existingDownloadedFont)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DownloadedFont(com.ixnerex.fontly.data.db.model.fonts.DownloadedFont).
              | Expected:
              |""".trimMargin() + _infoDownloadedFont + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadedFont)
        }
        val _columnsStarredFont: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStarredFont.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStarredFont: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStarredFont: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStarredFont: TableInfo = TableInfo("StarredFont", _columnsStarredFont, _foreignKeysStarredFont, _indicesStarredFont)
        val _existingStarredFont: TableInfo = read(connection, "StarredFont")
        if (!_infoStarredFont.equals(_existingStarredFont)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |StarredFont(com.ixnerex.fontly.data.db.model.fonts.StarredFont).
              | Expected:
              |""".trimMargin() + _infoStarredFont + """
              |
              | Found:
              |""".trimMargin() + _existingStarredFont)
        }
        // Reached only when all three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because there are no full-text shadow tables and no views to map. The
    // tracker watches only the three named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FontDbEntity", "DownloadedFont", "StarredFont")
  }

  public override fun clearAllTables() {
    // Deletes every row of the listed tables. Passing false says the schema has no foreign keys,
    // so foreign key enforcement is not switched off around the deletes.
    super.performClear(false, "FontDbEntity", "DownloadedFont", "StarredFont")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes that FontsDao_Impl says it needs. Room checks that each of them
    // was supplied to the builder.
    _typeConvertersMap.put(FontsDao::class, FontsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so this set and the list from createAutoMigrations stay
    // empty and give Room no automatic upgrade steps.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun fontDao(): FontsDao = _fontsDao.value
}
