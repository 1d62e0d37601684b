/*
 * Reads image entries from MediaStore on an IO coroutine into an in-memory list and a map from
 * folder name to bucket id, then exposes them as a paged list and an ordered list of folder names.
 * fetchImagesFolders fills allImages and foldersMap first. fetchGalleryImages then filters them by
 * folder into list and invalidates the current paging source, and the factory builds a new
 * MyPagingSource from a snapshot of list. The lock sync guards list and allSync guards allImages
 * and foldersMap, and when both are held sync is taken first.
 */
package com.ixnerex.commonandroid

import android.app.Application
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixnerex.localize.R
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class FetchImagesViewModel @Inject constructor(
  app: Application
) :
  AndroidViewModel(app) {
  /**
   * Assigned only when the paged list asks the factory for a source, so calling fetchGalleryImages
   * before then throws UninitializedPropertyAccessException.
   */
  private lateinit var mediaListPagingSource: PagingSource<Int, PhotoModel>

  private val sync = Any()
  private val allSync = Any()
  private var list = arrayListOf<PhotoModel>()
  private var allImages = arrayListOf<PhotoModel>()
  private val folders= MutableLiveData<HashMap<String, Long?>>()
  private val pagingSourceFactory = { createPagingSource() }
  /**
   * Pages hold 20 items, and each new source comes from pagingSourceFactory.
   */
  val listp: LiveData<PagedList<PhotoModel>> =
    LivePagedListBuilder(
      pagingSourceFactory,
      20
    ).build()

  /**
   * Recomputed each time fetchImagesFolders posts a new map to folders.
   */
  val folerNames: LiveData<ArrayList<String>> = folders.map { buildFolderNames(it) }


  /**
   * The entry for the "all" label maps to null, which fetchGalleryImages treats as no filter.
   */
  private val foldersMap = hashMapOf<String, Long?>()

  /**
   * Copies list under sync, so the source reads a fixed snapshot while list is refilled.
   */
  private fun createPagingSource(): PagingSource<Int, PhotoModel> {
    val copy = arrayListOf<PhotoModel>()
    synchronized(sync) {
      copy.addAll(list)
    }
    mediaListPagingSource = MyPagingSource(copy)
    return mediaListPagingSource
  }


  class MyPagingSource(private val list: ArrayList<PhotoModel>) :
    PagingSource<Int, PhotoModel>() {

    /**
     * A refresh always restarts from the first item.
     */
    override fun getRefreshKey(state: PagingState<Int, PhotoModel>): Int = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PhotoModel> {
      return try {
        val startPosition = params.key ?: 0
        // Example: size 45, key 40, loadSize 20 gives min(20, 5) = 5, so items 40 to 44 are
        // returned and the next key is 45.
        val loadSize = min(params.loadSize, list.size - startPosition)
        val toReturn = arrayListOf<PhotoModel>()
        if (startPosition < list.size) {
          toReturn.addAll(list.subList(startPosition, startPosition + loadSize))
        }
        return LoadResult.Page(
          toReturn,
          null,
          startPosition + loadSize
        )
      } catch (exception: Exception) {
        LoadResult.Error(exception)
      }
    }

  }

  fun fetchGalleryImages(folderName: String?) {
    // A null name, a name missing from the map, or the "all" entry all give bucket null, which
    // matches every image.
    val bucket = if (folderName != null) {
      synchronized(allSync) { foldersMap[folderName] }
    } else null
    synchronized(sync) {
      list.clear()
      synchronized(allSync) {
        list.addAll(allImages.filter { it.bucket == bucket || bucket == null })
      }

    }
    // Invalidation makes the paged list call the factory again, which snapshots the list filtered
    // above.
    mediaListPagingSource.invalidate()

  }

  /**
   * Order: a folder named "camera" (any case) first, then the "all" label, then the rest sorted.
   * Example: Screenshots, Camera, Download gives Camera, all label, Download, Screenshots.
   */
  private fun buildFolderNames(map: HashMap<String, Long?>?): ArrayList<String> {
    val toReturn = arrayListOf<String>()

    if (map != null) {
      val all = hashSetOf<String>()
      all.addAll(map.keys)
      val allString = getApplication<Application>().getString(R.string.all)
      // Removed here and added back below, so the label appears exactly once and in the second
      // slot.
      all.remove(allString)
      val camera = all.firstOrNull { it.equals("camera", true) }
      if (camera != null) {
        toReturn.add(camera)
        all.remove(camera)
      }
      toReturn.add(allString)
      toReturn.addAll(all.sorted())

    }
    return toReturn
  }


  @Suppress("DEPRECATION")
  fun fetchImagesFolders() {
    viewModelScope.launch(Dispatchers.IO) {

      var cursor: Cursor? = null
      val context = getApplication<Application>()
      try {
        val projection =
          arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID)
        // Newest images come first.
        val orderBy = MediaStore.Images.Media.DATE_TAKEN
        cursor = context.contentResolver.query(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
          "$orderBy DESC"
        )
        // Holds allSync for the whole scan, so fetchGalleryImages never filters a half-built list.
        synchronized(allSync) {
          allImages.clear()
          cursor?.let { c ->


            c.moveToFirst()
            foldersMap.clear()
            val startTime = System.currentTimeMillis()
            while (!c.isAfterLast) {
              val bucketName = c.getString(c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
              val bucketId = c.getLong(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                // Images with no folder name are still kept, but they get no folder entry.
                if (bucketName != null) {
                  foldersMap[bucketName] = bucketId
                }

              val id = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID))
              val photo = PhotoModel(
                Uri.withAppendedPath(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  "" + id
                ), bucketId
              )

              allImages.add(photo)
              c.moveToNext()
            }
            val endTime = System.currentTimeMillis()
            c.close()
            // A null bucket id makes this entry select every image.
            foldersMap[getApplication<Application>().getString(R.string.all)] = null // to get all
            // Posts a copy, so later clears of foldersMap don't change what observers hold.
            folders.postValue(HashMap(foldersMap))
          }
        }
      } finally {
        // Also closes the cursor when the query or the scan throws.
        cursor?.close()
      }

    }
  }


}
