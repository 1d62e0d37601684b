/*
 * Room access to the cached catalogue of genres, songs, custom songs and downloaded-song markers.
 * Every insert uses REPLACE, so a row whose primary key already exists overwrites the old one. The
 * Flow and LiveData reads re-emit whenever their tables change.
 */
package com.garlero.music.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garlero.music.data.db.model.CachedSong
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre
import com.garlero.music.data.db.model.SongWithFile
import kotlinx.coroutines.flow.Flow

@Dao
interface MusicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSong(song: Song)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomSong(song: CustomSong)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedSong(cachedSong: CachedSong)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSongs(songs: List<Song>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGenre(song: SongGenre)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllGenres(songs: List<SongGenre>)

    /**
     * Unlike the other reads this returns LiveData, which is observed on the main thread.
     */
    @Query("SELECT * FROM song WHERE genreId=:genreId")
    fun getSongs(genreId: String): LiveData<List<Song>>

    @Query("SELECT * FROM songgenre ")
    fun getGenres(): Flow<List<SongGenre>>

    @Query("SELECT * FROM songgenre WHERE id=:genreId")
    fun getGenre(genreId: String): Flow<SongGenre>

    /**
     * Runs in one transaction so that, where Room fills SongWithFile with extra queries, they all
     * see the same data.
     */
    @Transaction
    @Query("SELECT * FROM Song WHERE genreId=:genreId ")
    fun getSongsAndFiles(genreId: String): Flow<List<SongWithFile>>

    /**
     * Emits null while no song has this id.
     */
    @Transaction
    @Query("SELECT * FROM Song WHERE id=:songId")
    fun getSong(songId: String): Flow<SongWithFile?>

    @Query("SELECT * FROM CustomSong WHERE id=:songId")
    fun getCustomSong(songId: String): Flow<CustomSong?>

    /**
     * One-shot read of at most one genre; an empty list means the table is empty.
     */
    @Query("SELECT * FROM songgenre limit 1 ")
    suspend fun getOneGenre(): List<SongGenre>
}
