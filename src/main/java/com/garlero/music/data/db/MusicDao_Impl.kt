/*
 * Implements MusicDao on a RoomDatabase, turning each DAO call into SQL over the Song, CustomSong,
 * CachedSong and songgenre tables. Four insert adapters, built once in the constructor, hold the
 * INSERT OR REPLACE text and bind each entity field to its placeholder, and the suspend insert
 * methods run them inside a write transaction. Each read method prepares a statement, binds its
 * argument, maps rows to model objects and closes the statement in a finally block. Observable
 * reads are wrapped in a LiveData or Flow that reruns the query when a listed table changes. The
 * song-with-file reads add a second query through a private helper that finds which song ids have
 * a CachedSong row.
 */
package com.garlero.music.data.db

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.garlero.music.data.db.model.CachedSong
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre
import com.garlero.music.data.db.model.SongWithFile

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class MusicDao_Impl : MusicDao {
  /**
   * Database that every insert and query goes through; connections are taken from it per call and
   * handed to the adapters and statements below.
   */
  private val __db: RoomDatabase

  /**
   * Adapter for Song rows, built once in the constructor and reused by both insertSong and
   * insertAllSongs.
   */
  private val __insertAdapterOfSong: EntityInsertAdapter<Song>

  private val __insertAdapterOfCustomSong: EntityInsertAdapter<CustomSong>

  private val __insertAdapterOfCachedSong: EntityInsertAdapter<CachedSong>

  /**
   * Adapter for songgenre rows, shared by insertGenre and insertAllGenres.
   */
  private val __insertAdapterOfSongGenre: EntityInsertAdapter<SongGenre>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfSong = object : EntityInsertAdapter<Song>() {
      // INSERT OR REPLACE deletes any existing row that clashes on a unique key and writes the new
      // one, so inserting the same song again updates it rather than failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Song` (`id`,`artist`,`fragmentUrl`,`url`,`urlM4A`,`length`,`title`,`genreId`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholder numbers are 1-based and follow the column order in createQuery; changing one
      // without the other binds values to the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Song) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.artist)
        statement.bindText(3, entity.fragmentUrl)
        statement.bindText(4, entity.url)
        statement.bindText(5, entity.urlM4A)
        statement.bindDouble(6, entity.length)
        statement.bindText(7, entity.title)
        statement.bindText(8, entity.genreId)
      }
    }
    this.__insertAdapterOfCustomSong = object : EntityInsertAdapter<CustomSong>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CustomSong` (`id`,`artist`,`urlM4A`,`length`,`title`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomSong) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.artist)
        statement.bindText(3, entity.urlM4A)
        statement.bindDouble(4, entity.length)
        statement.bindText(5, entity.title)
      }
    }
    this.__insertAdapterOfCachedSong = object : EntityInsertAdapter<CachedSong>() {
      // CachedSong has only an id, so a row here just records that a song id is present; the
      // relationship helper below looks rows up by this id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CachedSong` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedSong) {
        statement.bindText(1, entity.id)
      }
    }
    this.__insertAdapterOfSongGenre = object : EntityInsertAdapter<SongGenre>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `songgenre` (`id`,`iconUrl`,`photoOriginalUrl`,`photoThumbUrl`,`position`,`titile`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SongGenre) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.iconUrl)
        statement.bindText(3, entity.photoOriginalUrl)
        statement.bindText(4, entity.photoThumbUrl)
        // position is an Int widened to Long for binding; the genre reads narrow it back with
        // toInt, which returns any value written here unchanged.
        statement.bindLong(5, entity.position.toLong())
        statement.bindText(6, entity.titile)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so the insert is committed only
   * if it finishes without throwing.
   */
  public override suspend fun insertSong(song: Song): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfSong.insert(_connection, song)
  }

  public override suspend fun insertCustomSong(song: CustomSong): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCustomSong.insert(_connection, song)
  }

  public override suspend fun insertCachedSong(cachedSong: CachedSong): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCachedSong.insert(_connection, cachedSong)
  }

  /**
   * The whole list goes through one transaction, so if any row fails the exception rolls back the
   * rows already inserted in this call; an empty list writes nothing.
   */
  public override suspend fun insertAllSongs(songs: List<Song>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSong.insert(_connection, songs)
  }

  public override suspend fun insertGenre(song: SongGenre): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSongGenre.insert(_connection, song)
  }

  public override suspend fun insertAllGenres(songs: List<SongGenre>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSongGenre.insert(_connection, songs)
  }

  /**
   * Returns a LiveData that reruns the query whenever the song table is invalidated and emits the
   * full list each time, empty when no song has this genreId.
   */
  public override fun getSongs(genreId: String): LiveData<List<Song>> {
    // SQLite matches table names without regard to case, so song here is the same table as `Song`
    // in the insert adapter.
    val _sql: String = "SELECT * FROM song WHERE genreId=?"
    return __db.invalidationTracker.createLiveData(
      tableNames = arrayOf("song"),
      inTransaction = false
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, genreId)
        // Column positions are looked up by name once before the loop, and a missing column throws
        // here rather than on each row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFragmentUrl: Int = getColumnIndexOrThrow(_stmt, "fragmentUrl")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUrlM4A: Int = getColumnIndexOrThrow(_stmt, "urlM4A")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfGenreId: Int = getColumnIndexOrThrow(_stmt, "genreId")
        val _result: MutableList<Song> = mutableListOf()
        // Each step moves to the next matching row and returns false after the last one, which
        // ends the loop.
        while (_stmt.step()) {
          val _item: Song
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFragmentUrl: String
          _tmpFragmentUrl = _stmt.getText(_columnIndexOfFragmentUrl)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUrlM4A: String
          _tmpUrlM4A = _stmt.getText(_columnIndexOfUrlM4A)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpGenreId: String
          _tmpGenreId = _stmt.getText(_columnIndexOfGenreId)
          _item = Song(_tmpId,_tmpArtist,_tmpFragmentUrl,_tmpUrl,_tmpUrlM4A,_tmpLength,_tmpTitle,_tmpGenreId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow emits the whole genre table now and again after each change to songgenre; row order
   * is whatever SQLite returns, since the query has no ORDER BY.
   */
  public override fun getGenres(): Flow<List<SongGenre>> {
    val _sql: String = "SELECT * FROM songgenre "
    return createFlow(__db, false, arrayOf("songgenre")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfPhotoOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "photoOriginalUrl")
        val _columnIndexOfPhotoThumbUrl: Int = getColumnIndexOrThrow(_stmt, "photoThumbUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTitile: Int = getColumnIndexOrThrow(_stmt, "titile")
        val _result: MutableList<SongGenre> = mutableListOf()
        while (_stmt.step()) {
          val _item: SongGenre
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpPhotoOriginalUrl: String
          _tmpPhotoOriginalUrl = _stmt.getText(_columnIndexOfPhotoOriginalUrl)
          val _tmpPhotoThumbUrl: String
          _tmpPhotoThumbUrl = _stmt.getText(_columnIndexOfPhotoThumbUrl)
          val _tmpPosition: Int
          // Read as Long and narrowed to Int; a stored value outside Int range would wrap, so
          // 2147483648 would come back as -2147483648.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpTitile: String
          _tmpTitile = _stmt.getText(_columnIndexOfTitile)
          _item = SongGenre(_tmpId,_tmpIconUrl,_tmpPhotoOriginalUrl,_tmpPhotoThumbUrl,_tmpPosition,_tmpTitile)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike getSong and getCustomSong, this Flow has a non-null element type, so a missing genre
   * cannot be emitted as null.
   */
  public override fun getGenre(genreId: String): Flow<SongGenre> {
    val _sql: String = "SELECT * FROM songgenre WHERE id=?"
    return createFlow(__db, false, arrayOf("songgenre")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, genreId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfPhotoOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "photoOriginalUrl")
        val _columnIndexOfPhotoThumbUrl: Int = getColumnIndexOrThrow(_stmt, "photoThumbUrl")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTitile: Int = getColumnIndexOrThrow(_stmt, "titile")
        val _result: SongGenre
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpPhotoOriginalUrl: String
          _tmpPhotoOriginalUrl = _stmt.getText(_columnIndexOfPhotoOriginalUrl)
          val _tmpPhotoThumbUrl: String
          _tmpPhotoThumbUrl = _stmt.getText(_columnIndexOfPhotoThumbUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpTitile: String
          _tmpTitile = _stmt.getText(_columnIndexOfTitile)
          _result = SongGenre(_tmpId,_tmpIconUrl,_tmpPhotoOriginalUrl,_tmpPhotoThumbUrl,_tmpPosition,_tmpTitile)
        } else {
          // error throws IllegalStateException inside the flow's query, so a collector sees the
          // flow fail whenever genreId matches no row, including on a rerun after that row is
          // deleted.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.garlero.music.`data`.db.model.SongGenre'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Pairs each song of the genre with its CachedSong row, or with null when the song has none.
   */
  public override fun getSongsAndFiles(genreId: String): Flow<List<SongWithFile>> {
    val _sql: String = "SELECT * FROM Song WHERE genreId=? "
    // The true flag runs the song query and the CachedSong lookup in one transaction so both read
    // the same state, and a change to either table reruns the pair.
    return createFlow(__db, true, arrayOf("CachedSong", "Song")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, genreId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFragmentUrl: Int = getColumnIndexOrThrow(_stmt, "fragmentUrl")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUrlM4A: Int = getColumnIndexOrThrow(_stmt, "urlM4A")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfGenreId: Int = getColumnIndexOrThrow(_stmt, "genreId")
        // Values start as null; the helper fills in a CachedSong for each id it finds, so ids it
        // does not find stay null.
        val _collectionFile: ArrayMap<String, CachedSong?> = ArrayMap()
        // The first pass only collects song ids, and duplicate ids collapse to one map key.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _collectionFile.put(_tmpKey, null)
        }
        // reset rewinds the statement to before its first row while keeping the bound genreId, so
        // the second loop reads the same rows again without preparing a new statement.
        _stmt.reset()
        // Example: songs a, b and c with only b in CachedSong turn the map into {a: null, b:
        // CachedSong(b), c: null}, giving SongWithFile(a, null), SongWithFile(b, CachedSong(b))
        // and SongWithFile(c, null).
        __fetchRelationshipCachedSongAscomGarleroMusicDataDbModelCachedSong(_connection, _collectionFile)
        val _result: MutableList<SongWithFile> = mutableListOf()
        while (_stmt.step()) {
          val _item: SongWithFile
          val _tmpSong: Song
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFragmentUrl: String
          _tmpFragmentUrl = _stmt.getText(_columnIndexOfFragmentUrl)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUrlM4A: String
          _tmpUrlM4A = _stmt.getText(_columnIndexOfUrlM4A)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpGenreId: String
          _tmpGenreId = _stmt.getText(_columnIndexOfGenreId)
          _tmpSong = Song(_tmpId_1,_tmpArtist,_tmpFragmentUrl,_tmpUrl,_tmpUrlM4A,_tmpLength,_tmpTitle,_tmpGenreId)
          val _tmpFile: CachedSong?
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // get returns null for an id the helper did not fill, which gives the song without a
          // file.
          _tmpFile = _collectionFile.get(_tmpKey_1)
          _item = SongWithFile(_tmpSong,_tmpFile)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same two-pass approach as getSongsAndFiles but for one id, and emits null when no
   * song has songId.
   */
  public override fun getSong(songId: String): Flow<SongWithFile?> {
    val _sql: String = "SELECT * FROM Song WHERE id=?"
    return createFlow(__db, true, arrayOf("CachedSong", "Song")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, songId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFragmentUrl: Int = getColumnIndexOrThrow(_stmt, "fragmentUrl")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUrlM4A: Int = getColumnIndexOrThrow(_stmt, "urlM4A")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfGenreId: Int = getColumnIndexOrThrow(_stmt, "genreId")
        val _collectionFile: ArrayMap<String, CachedSong?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _collectionFile.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipCachedSongAscomGarleroMusicDataDbModelCachedSong(_connection, _collectionFile)
        val _result: SongWithFile?
        if (_stmt.step()) {
          val _tmpSong: Song
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFragmentUrl: String
          _tmpFragmentUrl = _stmt.getText(_columnIndexOfFragmentUrl)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUrlM4A: String
          _tmpUrlM4A = _stmt.getText(_columnIndexOfUrlM4A)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpGenreId: String
          _tmpGenreId = _stmt.getText(_columnIndexOfGenreId)
          _tmpSong = Song(_tmpId,_tmpArtist,_tmpFragmentUrl,_tmpUrl,_tmpUrlM4A,_tmpLength,_tmpTitle,_tmpGenreId)
          val _tmpFile: CachedSong?
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          _tmpFile = _collectionFile.get(_tmpKey_1)
          _result = SongWithFile(_tmpSong,_tmpFile)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the custom song with this id, or null when none exists, and reruns only on CustomSong
   * changes, so Song and CachedSong writes do not trigger it.
   */
  public override fun getCustomSong(songId: String): Flow<CustomSong?> {
    val _sql: String = "SELECT * FROM CustomSong WHERE id=?"
    return createFlow(__db, false, arrayOf("CustomSong")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, songId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfUrlM4A: Int = getColumnIndexOrThrow(_stmt, "urlM4A")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _result: CustomSong?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpUrlM4A: String
          _tmpUrlM4A = _stmt.getText(_columnIndexOfUrlM4A)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _result = CustomSong(_tmpId,_tmpArtist,_tmpUrlM4A,_tmpLength,_tmpTitle)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read rather than an observable one: the flags ask for a read-only connection with no
   * transaction, and the list holds at most one genre and is empty when the table is empty.
   */
  public override suspend fun getOneGenre(): List<SongGenre> = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM songgenre limit 1 "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
      val _columnIndexOfPhotoOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "photoOriginalUrl")
      val _columnIndexOfPhotoThumbUrl: Int = getColumnIndexOrThrow(_stmt, "photoThumbUrl")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _columnIndexOfTitile: Int = getColumnIndexOrThrow(_stmt, "titile")
      val _result: MutableList<SongGenre> = mutableListOf()
      while (_stmt.step()) {
        val _item: SongGenre
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpIconUrl: String
        _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
        val _tmpPhotoOriginalUrl: String
        _tmpPhotoOriginalUrl = _stmt.getText(_columnIndexOfPhotoOriginalUrl)
        val _tmpPhotoThumbUrl: String
        _tmpPhotoThumbUrl = _stmt.getText(_columnIndexOfPhotoThumbUrl)
        val _tmpPosition: Int
        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
        val _tmpTitile: String
        _tmpTitile = _stmt.getText(_columnIndexOfTitile)
        _item = SongGenre(_tmpId,_tmpIconUrl,_tmpPhotoOriginalUrl,_tmpPhotoThumbUrl,_tmpPosition,_tmpTitile)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the value of each key in _map that has a CachedSong row to a CachedSong for that id and
   * leaves other values untouched, so callers set every value to null beforehand.
   */
  private fun __fetchRelationshipCachedSongAscomGarleroMusicDataDbModelCachedSong(_connection:
      SQLiteConnection, _map: ArrayMap<String, CachedSong?>) {
    val _mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to look up, so no statement is prepared.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Too many keys for one IN clause: fetch in chunks.
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the keys into smaller maps, calls this method on each, and
      // copies their filled values back into _map, keeping each IN list under the bound-parameter
      // count checked above.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipCachedSongAscomGarleroMusicDataDbModelCachedSong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only the id column is selected, so each CachedSong built below holds just the matched id.
    _stringBuilder.append("SELECT `id` FROM `CachedSong` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    // Adds one placeholder per key, so three keys give ?,?,? and every key is bound as its own
    // parameter.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Keys are bound in key-set order starting at 1, matching the placeholders one to one.
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no id column there is nothing to match on and the map is left unchanged;
      // the finally block still closes the statement on that early return.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The result has a single column, so id sits at position 0, the same column as
      // _itemKeyIndex.
      val _columnIndexOfId: Int = 0
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // The check keeps rows that are not among the requested keys out of the map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: CachedSong
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item_1 = CachedSong(_tmpId)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every field here is bound and read directly as text, a double or a
     * long, with no type conversion.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
