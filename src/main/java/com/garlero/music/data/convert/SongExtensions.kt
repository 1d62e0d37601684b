/*
 * Converts between network DTOs, database rows and core entities for songs and genres. Each
 * network mapper reads the first locale of the device configuration and takes the first
 * translation whose code matches that locale's country, ignoring case. If nothing matches, it
 * keeps the item's title. Null fields become empty strings, 0 or 0.0. SongEntity values round-trip
 * through CustomSong, and database rows with a cached file become SongEntity values.
 */
package com.garlero.music.data.convert

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.api.dto.genre.GenreItem
import com.garlero.music.data.api.dto.songs.SongItem
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre
import com.garlero.music.data.db.model.SongWithFile

fun SongItem.toDaoSong(genreId: String, context: Context): Song {
    val localeList = ConfigurationCompat.getLocales(context.resources.configuration)
    val locale = localeList.get(0)
    val country = locale?.country ?: ""
    // For a locale of en_GB, a translation with code "gb" matches; with no match or no
    // translations, the title is used.
    val translation = translations?.firstOrNull { it?.code.equals(country, ignoreCase = true) }
    val songTitle = translation?.name ?: title
    // Unlike toSongEntity, this row keeps the song field beside the M4A URL and stores the given
    // genreId.
    return Song(
        id ?: "",
        artist ?: "",
        fragment ?: "",
        song ?: "",
        songM4A ?: "",
        length ?: 0.0,
        songTitle ?: "",
        genreId,
    )
}

fun GenreItem.toGenreEntity(context: Context): GenreEntity {
    val localeList = ConfigurationCompat.getLocales(context.resources.configuration)
    val locale = localeList.get(0)
    val country = locale?.country ?: ""
    val translation = translations?.firstOrNull {
        it?.code.equals(country, ignoreCase = true)
    }
    val tranName = translation?.name ?: title
    return GenreEntity(
        id ?: "",
        icon ?: "",
        photo?.original ?: "",
        photo?.thumb ?: "",
        position ?: 0,
        tranName ?: "",
    )
}

/**
 * Builds the entity straight from the network item, marked with the SIDLY source; the song field
 * is not carried over.
 */
fun SongItem.toSongEntity(genreId: String, context: Context): SongEntity {

    val localeList = ConfigurationCompat.getLocales(context.resources.configuration)
    val locale = localeList.get(0)
    val country = locale?.country ?: ""
    val translation = translations?.firstOrNull {
        it?.code.equals(country, ignoreCase = true)
    }
    val tranName = translation?.name ?: title
    return SongEntity(
        id ?: "",
        artist ?: "",
        fragment ?: "",
        songM4A ?: "",
        length ?: 0.0,
        tranName ?: "",
        songSource = SongSource.SIDLY
    )
}

/**
 * Same mapping as toGenreEntity, but yields the database SongGenre row.
 */
fun GenreItem.toDaoSongGenre(context: Context): SongGenre {
    val localeList = ConfigurationCompat.getLocales(context.resources.configuration)
    val locale = localeList.get(0)
    val country = locale?.country ?: ""
    val translation = translations?.firstOrNull { it?.code.equals(country, ignoreCase = true) }
    val tranName = translation?.name ?: title
    return SongGenre(
        id ?: "",
        icon ?: "",
        photo?.original ?: "",
        photo?.thumb ?: "",
        position ?: 0,
        tranName ?: ""
    )
}

/**
 * Icon becomes empty and position 0, since only the id, photo URLs and title come from the row.
 */
fun SongGenre.toGenreEntity() : GenreEntity {
    return GenreEntity(
        id, "", photoOriginalUrl, photoThumbUrl, 0, titile
    )
}

fun SongWithFile.toSongEntity() : SongEntity {
    return SongEntity(
        song.id,
        song.artist,
        song.fragmentUrl,
        song.urlM4A,
        song.length,
        song.title,
        cached = cachedSong != null,
        songSource = SongSource.SIDLY
    )
}

/**
 * Keeps id, artist, M4A URL, length and title; fragment URL, cached flag and source are not
 * stored.
 */
fun SongEntity.toCustomSong(): CustomSong {
    return CustomSong(
        this.id,
        this.artist,
        this.urlM4A,
        this.length,
        this.title
    )
}

/**
 * The M4A URL fills both the fragment and M4A positions, and the result is always cached with the
 * CUSTOM source.
 */
fun CustomSong.toSongEntity(): SongEntity {
    return SongEntity(
        this.id,
        this.artist,
        this.urlM4A,
        this.urlM4A,
        this.length,
        this.title,
        cached = true,
        songSource = SongSource.CUSTOM
    )
}
