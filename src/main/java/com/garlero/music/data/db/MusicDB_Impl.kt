/*
 * Implements MusicDB for Room. It builds the open delegate that creates, drops and validates the
 * Song, CustomSong, SongGenre and CachedSong tables. It registers those same tables with the
 * invalidation tracker and the clear operation, and hands out one lazily built MusicDao_Impl. Room
 * calls createOpenDelegate and createInvalidationTracker while opening the database. The table
 * names must stay identical across the create statements, drop statements, validation blocks,
 * tracker and clear list, or a table is missed somewhere. No auto-migrations or auto-migration
 * specs are declared.
 */
package com.garlero.music.data.db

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

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class MusicDB_Impl : MusicDB() {
  /**
   * Built on the first musicDao call and reused for the life of this database object; Kotlin's
   * default lazy mode is synchronized, so concurrent first calls still share one instance.
   */
  private val musicDaoLazy: Lazy<MusicDao> = lazy {
    MusicDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database declaration; the first string here is the same literal
    // written to room_master_table in createAllTables, so the two must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "05f8ce1150738d0ce3d7b9a1374745de", "f1a72df54352ff73b4847e90dc2b28dd") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS leaves existing tables and their rows untouched on a rerun; every column
        // is NOT NULL and each table is keyed by its text id alone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`id` TEXT NOT NULL, `artist` TEXT NOT NULL, `fragmentUrl` TEXT NOT NULL, `url` TEXT NOT NULL, `urlM4A` TEXT NOT NULL, `length` REAL NOT NULL, `title` TEXT NOT NULL, `genreId` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CustomSong` (`id` TEXT NOT NULL, `artist` TEXT NOT NULL, `urlM4A` TEXT NOT NULL, `length` REAL NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SongGenre` (`id` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `photoOriginalUrl` TEXT NOT NULL, `photoThumbUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, `titile` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CachedSong` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Rows are written with the fixed id 42, so INSERT OR REPLACE overwrites the stored value
        // instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05f8ce1150738d0ce3d7b9a1374745de')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the four entity tables; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `Song`")
        connection.execSQL("DROP TABLE IF EXISTS `CustomSong`")
        connection.execSQL("DROP TABLE IF EXISTS `SongGenre`")
        connection.execSQL("DROP TABLE IF EXISTS `CachedSong`")
      }

      // Left empty, so no seed rows are inserted after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the invalidation tracker on each open connection, so that writes to the tracked
        // tables can be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Clears any full-text-search sync triggers before migrations run; the four tables created
        // here are plain tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, so a failure message
      // names only one table even when several differ.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are the column name, SQL type, not-null flag, and primary-key position (1
        // marks id as the sole key column, 0 means not in the key), followed by no default value.
        _columnsSong.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("fragmentUrl", TableInfo.Column("fragmentUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("urlM4A", TableInfo.Column("urlM4A", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("length", TableInfo.Column("length", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSong.put("genreId", TableInfo.Column("genreId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSong: MutableSet<TableInfo.Index> = mutableSetOf()
        // Song is expected to have no foreign keys and no indices; read loads the live table's
        // shape from the connection for comparison.
        val _infoSong: TableInfo = TableInfo("Song", _columnsSong, _foreignKeysSong, _indicesSong)
        val _existingSong: TableInfo = read(connection, "Song")
        if (!_infoSong.equals(_existingSong)) {
          // A false result carries both the expected and the found shapes in its message, and Room
          // rejects the open instead of working with a mismatched table.
          return RoomOpenDelegate.ValidationResult(false, """
              |Song(com.garlero.music.data.db.model.Song).
              | Expected:
              |""".trimMargin() + _infoSong + """
              |
              | Found:
              |""".trimMargin() + _existingSong)
        }
        // CustomSong repeats the Song check with five columns, lacking fragmentUrl, url and
        // genreId.
        val _columnsCustomSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomSong.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSong.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSong.put("urlM4A", TableInfo.Column("urlM4A", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSong.put("length", TableInfo.Column("length", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSong.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomSong: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomSong: TableInfo = TableInfo("CustomSong", _columnsCustomSong,
            _foreignKeysCustomSong, _indicesCustomSong)
        val _existingCustomSong: TableInfo = read(connection, "CustomSong")
        if (!_infoCustomSong.equals(_existingCustomSong)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CustomSong(com.garlero.music.data.db.model.CustomSong).
              | Expected:
              |""".trimMargin() + _infoCustomSong + """
              |
              | Found:
              |""".trimMargin() + _existingCustomSong)
        }
        // SongGenre column names, including titile, must match the CREATE statement exactly,
        // because columns are keyed and compared by name; position is the only INTEGER column.
        val _columnsSongGenre: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSongGenre.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSongGenre.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSongGenre.put("photoOriginalUrl", TableInfo.Column("photoOriginalUrl", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongGenre.put("photoThumbUrl", TableInfo.Column("photoThumbUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongGenre.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSongGenre.put("titile", TableInfo.Column("titile", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSongGenre: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSongGenre: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSongGenre: TableInfo = TableInfo("SongGenre", _columnsSongGenre,
            _foreignKeysSongGenre, _indicesSongGenre)
        val _existingSongGenre: TableInfo = read(connection, "SongGenre")
        if (!_infoSongGenre.equals(_existingSongGenre)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SongGenre(com.garlero.music.data.db.model.SongGenre).
              | Expected:
              |""".trimMargin() + _infoSongGenre + """
              |
              | Found:
              |""".trimMargin() + _existingSongGenre)
        }
        // CachedSong holds only its id key column.
        val _columnsCachedSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCachedSong.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedSong: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedSong: TableInfo = TableInfo("CachedSong", _columnsCachedSong,
            _foreignKeysCachedSong, _indicesCachedSong)
        val _existingCachedSong: TableInfo = read(connection, "CachedSong")
        if (!_infoCachedSong.equals(_existingCachedSong)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CachedSong(com.garlero.music.data.db.model.CachedSong).
              | Expected:
              |""".trimMargin() + _infoCachedSong + """
              |
              | Found:
              |""".trimMargin() + _existingCachedSong)
        }
        // Reached only when all four tables matched their expected shapes.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty, so the tracker watches just the four named tables, with no shadow
    // tables or views behind them.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Song", "CustomSong",
        "SongGenre", "CachedSong")
  }

  public override fun clearAllTables() {
    // Deletes rows from the four listed tables only; false is passed as the foreign-key flag, and
    // no table here declares foreign keys.
    super.performClear(false, "Song", "CustomSong", "SongGenre", "CachedSong")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers whatever converters MusicDao_Impl reports as required, keyed by the MusicDao
    // interface.
    _typeConvertersMap.put(MusicDao::class, MusicDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty, since no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Always returns an empty list, so no schema change is migrated automatically.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same MusicDao_Impl held by musicDaoLazy.
   */
  public override fun musicDao(): MusicDao = musicDaoLazy.value
}
