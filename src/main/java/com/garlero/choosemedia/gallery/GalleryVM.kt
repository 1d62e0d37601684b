/*
 * Reads images, GIFs and videos from MediaStore and exposes them to a gallery screen, filtered by
 * the chosen folder, with the folder and scroll position kept in a Preferences DataStore.
 * fetchFolders queries on the IO dispatcher, fills a folder-name-to-bucket-id map and a flat media
 * list, and pushes both into state flows. The selected folder name comes from the DataStore and is
 * looked up in that map to get a bucket id, and images keeps only items with that id. A null id,
 * as for "All", turns the filter off. When a non-empty folder list arrives without the saved name,
 * the selection is reset to "All".
 */
package com.garlero.choosemedia.gallery

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode.ALL
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode.GIF
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode.IMAGE
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode.VIDEO
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GalleryVM @Inject constructor(
   @ApplicationContext val context: Context
): ViewModel() {

   private val gallerySettings = GallerySettingsDataStore(context)

   /**
    * Holds "All" until the DataStore's first value arrives, and is collected eagerly so value can
    * be read synchronously in folders.
    */
   val selectedFolder = gallerySettings.lastUsedFolder.stateIn(viewModelScope, SharingStarted.Eagerly, "All")
   val lastScroll = gallerySettings.lastScrollPosition
   /**
    * Keyed by folder display name, so two buckets sharing a name collapse into one entry and the
    * id written last wins.
    */
   private val foldersState_ = MutableStateFlow(HashMap<String, Long?>())
   private val imagesState_ = MutableStateFlow<List<PhotoModel>>(emptyList())

   /**
    * Yields null both for "All" and for any name not in the map, such as before the first fetch,
    * and null means no filtering.
    */
   private val selectedBucket = combine(selectedFolder, foldersState_) { current, data ->
      data[current]
   }

   /**
    * Example: if "Camera" maps to id 42, only items with bucket 42 pass; results are re-sorted
    * newest dateAdded first, whatever order the queries returned.
    */
   val images = combine(selectedBucket, imagesState_) { selectedBucketID, images ->
      images.filter { it.bucket == selectedBucketID || selectedBucketID == null }.sortedByDescending { it.dateAdded }
   }

   /**
    * Sorting ignores case, and "All" is an ordinary key, so it is placed alphabetically among the
    * folder names.
    */
   val folders = foldersState_.map { data ->
      data.keys.sortedBy { it.lowercase() }
   }.onEach { items ->
      if(items.isNotEmpty() && selectedFolder.value !in items) {
         selectFolder("All")
      }
   }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

   /**
    * selectedFolder changes only once the DataStore write lands and re-emits, not at the moment
    * this returns.
    */
   fun selectFolder(folderName: String) {
      viewModelScope.launch {
         gallerySettings.saveLastUsedFolder(folderName)
      }
   }

   /**
    * Suspends until the DataStore edit has been committed.
    */
   suspend fun saveLastScroll(pos: Int) {
      Log.d("bbb", "saveLastScroll: $pos")
      gallerySettings.saveLastScroll(pos)
      Log.d("bbb", "SAVED: $pos")
   }

   /**
    * Example: [IMAGE] gives images minus GIFs, [GIF] gives only GIFs, [IMAGE, GIF] or [ALL] gives
    * every image, and only VIDEO or ALL adds videos.
    */
   fun fetchFolders(modes: List<SelectGalleryMediaMode> = listOf(IMAGE)) {
      // New collections are created on every call, so each fetch replaces the previous results
      // instead of adding to them.
      val buckets = hashMapOf<String, Long?>()
      val allImages = arrayListOf<PhotoModel>()

      viewModelScope.launch(Dispatchers.IO) {
         var returnImage = false
         var returnGif = false
         modes.forEach { mode ->
            when (mode) {
               ALL -> {
                  readVideosCursor(buckets, allImages)
                  returnImage = true
                  returnGif = true
               }

               IMAGE -> returnImage = true
               VIDEO -> readVideosCursor(buckets, allImages)
               GIF -> returnGif = true
            }
         }
         // Images are queried at most once per fetch, whatever the number of image-like modes in
         // the list.
         if (returnImage || returnGif) {
            // Only one of the two kinds requested: filter by the GIF mime type, including or excluding it
            readImagesCursor(buckets, allImages, if (returnGif && returnImage) null else GIF.mime, returnGif)
         }

         // Added after the queries, so a real folder named "All" is replaced by the no-filter
         // entry.
         buckets["All"] = null

         // Setting a new map whose contents equal the current one produces no emission, because
         // StateFlow compares by equality.
         foldersState_.tryEmit(buckets)
         imagesState_.tryEmit(allImages)
      }
   }




   /**
    * With requiredMime set, inclusive picks " = " to keep that mime type or " != " to drop it;
    * with null, every image row is returned.
    */
   private fun readImagesCursor(
      buckets: HashMap<String, Long?>,
      allImages: ArrayList<PhotoModel>,
      requiredMime: String? = null,
      inclusive: Boolean = true,
   ) {
      val PROJECTION_IMAGE = arrayOf(
         MediaStore.Images.Media._ID,
         MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
         MediaStore.Images.Media.BUCKET_ID,
         MediaStore.Images.Media.DATE_TAKEN,
         MediaStore.Images.Media.DATE_ADDED,
         MediaStore.Images.Media.MIME_TYPE
      )
      val selectionArgs = if (requiredMime != null) arrayOf(requiredMime) else null
      val selection =
         if (requiredMime != null) MediaStore.Files.FileColumns.MIME_TYPE + (if (inclusive) " = " else " != ") + " ?" else null

      val imageCursor: Cursor? = context.contentResolver.query(
         MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
         PROJECTION_IMAGE,
         selection,
         selectionArgs,
         MediaStore.Images.Media.DATE_TAKEN + " DESC"
      )

      if (imageCursor != null) {
         // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs.
         imageCursor.moveToFirst()
         while (!imageCursor.isAfterLast) {
            val path = imageCursor.getString(
               imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            )
            val bucket = imageCursor.getLong(
               imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
            )

            // DATE_TAKEN is read as a long in milliseconds; DATE_ADDED, in seconds, is read as an
            // int and widened.
            val add = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
            val added = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)).toLong()

            val mimeType = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))

            // A row with no bucket name is still added to the list but adds no folder entry.
            if(path != null)
               buckets[path] = bucket

            val imageId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media._ID))
            val imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId)
            // Only an exact match on GIF.mime marks the item as a GIF; every other mime type
            // becomes IMAGE.
            allImages.add(PhotoModel(imageUri, bucket, type = if(mimeType == GIF.mime) PhotoModelType.GIF else PhotoModelType.IMAGE, dateTaken = add, dateAdded = added))

            imageCursor.moveToNext()
         }
         imageCursor.close()
      }
      imageCursor?.close()
   }

   /**
    * Videos are read with no selection, so every video row is added, each tagged VIDEO and
    * carrying its duration.
    */
   private fun readVideosCursor(
      buckets: HashMap<String, Long?>,
      allImages: ArrayList<PhotoModel>
   ) {
      val PROJECTION_VIDEO = arrayOf(
         MediaStore.Video.Media._ID,
         MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
         MediaStore.Video.Media.BUCKET_ID,
         MediaStore.Video.Media.DATE_TAKEN,
         MediaStore.Video.Media.DURATION,
         MediaStore.Video.Media.DATE_ADDED
      )

      val videoCursor = context.contentResolver.query(
         MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
         PROJECTION_VIDEO,
         null,
         null,
         MediaStore.Video.Media.DATE_TAKEN + " DESC"
      )

      if (videoCursor != null) {
         videoCursor.moveToFirst()
         while (!videoCursor.isAfterLast) {
            val path = videoCursor.getString(
               videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            )
            val bucket = videoCursor.getLong(
               videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)
            )

            val add = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN))
            val added = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)).toLong()
            val duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION))

            // Same folder rule as for images: the row is kept, but a null name adds no folder.
            if(path != null)
               buckets[path] = bucket
            val imageId = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media._ID))
            val imageUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + imageId)
            allImages.add(PhotoModel(imageUri, bucket, type = PhotoModelType.VIDEO, dateTaken = add, dateAdded = added, duration = duration))

            videoCursor.moveToNext()
         }
         videoCursor.close()
      }
      videoCursor?.close()
   }
}

/**
 * The delegate gives one DataStore per process for this file name; on corruption the file is
 * replaced by empty preferences, so readers fall back to their defaults.
 */
private val Context.gallerySettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "gallery_settings",
    corruptionHandler = ReplaceFileCorruptionHandler {
        Log.e("GalleryVM", "DataStore corruption detected, replacing with empty preferences")
        emptyPreferences()
    }
)

/**
 * The gallery's last chosen folder ("All" until one is saved) and last first-visible grid index.
 */
class GallerySettingsDataStore(context: Context) {
   private val dataStore = context.gallerySettingsDataStore

   private object Keys {
      val lastUsedFolder = stringPreferencesKey("last_used_folder")
      val lastScrollPosition = intPreferencesKey("last_scroll_position")
   }

   // distinctUntilChanged stops writes to the scroll key from re-emitting an unchanged folder
   // name.
   val lastUsedFolder: Flow<String> = dataStore.data.map { it[Keys.lastUsedFolder] ?: "All" }.distinctUntilChanged()

   // Falls back to 0, the top of the grid, when no position has been saved.
   val lastScrollPosition: Flow<Int> = dataStore.data.map { it[Keys.lastScrollPosition] ?: 0 }.distinctUntilChanged()

   suspend fun saveLastUsedFolder(folderName: String) {
      dataStore.edit { it[Keys.lastUsedFolder] = folderName }
   }

   // Each call rewrites the whole preferences file, so callers saving on every scroll event
   // trigger a disk write each time.
   suspend fun saveLastScroll(pos: Int) {
      dataStore.edit { it[Keys.lastScrollPosition] = pos }
   }
}
