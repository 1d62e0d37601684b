/*
 * Opens the media picker by storing one request on the shared SelectMediaVM (the callbacks, the
 * item count, the gallery modes, the download flag and the tabs) and then navigating to the picker
 * route. The picker destination reads these fields when it shows, so every entry point writes all
 * of them before navigate is called. The flag-based overload turns its booleans into a tab list
 * and passes it to the list-based overload. selectImages goes through the flag-based overload, so
 * it keeps that overload's default tabs.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import androidx.navigation.NavController
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode

class ChooserMedia(private val vm: SelectMediaVM, private val navController: NavController) {

    fun selectResource(
        galleryOnly: Boolean = false,
        count: Int = 1,
        strictCount: Boolean = false,
        galleryMediaMode: SelectGalleryMediaMode = SelectGalleryMediaMode.ALL,
        galleryMediaModes: List<SelectGalleryMediaMode> = listOf(galleryMediaMode),
        downloadImages: Boolean = false,
        sources: List<ChooseMediaType>,
        onCancel: () -> Unit = {},
        onResourceReady: (MediaResource) -> Unit
    ) {
        vm.onResourceReady = onResourceReady
        vm.onCancel = onCancel
        vm.galleryOnly = galleryOnly
        vm.count = count
        vm.strictCount = strictCount
        vm.modes = galleryMediaModes
        vm.downloadImages = downloadImages
        // If the source list is empty, the gallery tab is used alone, so the picker always has at
        // least one tab.
        vm.types = sources.ifEmpty { listOf(ChooseMediaType.GALLERY) }
        // This route string must match SELECT_ROUTE in ChooserMediaKt, or navigation will not
        // reach the picker destination.
        navController.navigate("Reely.ChooseMedia.route")
    }

    /**
     * Открывает выбор медиа ограниченный изображениями и возвращает загруженные локальные Uri.
     */
    fun selectImages(count: Int, onImagesSelected: (List<Uri>) -> Unit) {
        // No sources argument is passed, so this calls the flag-based overload with tabs GALLERY,
        // PEXELS_IMAGE, UNSPLASH and COLLECTIONS. The count is raised to at least 1, so 0 becomes
        // 1. galleryMediaModes falls back to listOf(IMAGE).
        selectResource(
            count = count.coerceAtLeast(1),
            galleryMediaMode = SelectGalleryMediaMode.IMAGE,
            downloadImages = true,
            onResourceReady = { resource ->
                val uris = when (resource) {
                    is MediaResource.ListResource -> resource.items.mapNotNull { it.uriResource() }
                    else -> listOfNotNull(resource.uriResource())
                }
                if (uris.isNotEmpty()) {
                    // If no resource yields a Uri, neither this callback nor onCancel runs.
                    onImagesSelected(uris)
                }
            }
        )
    }

    @Suppress("LongParameterList")
    fun selectResource(
        galleryOnly: Boolean = false,
        count: Int = 1,
        strictCount: Boolean = false,
        galleryMediaMode: SelectGalleryMediaMode = SelectGalleryMediaMode.ALL,
        galleryMediaModes: List<SelectGalleryMediaMode> = listOf(galleryMediaMode),
        videos: Boolean = false, // whereas to use Pexels videos
        downloadImages: Boolean = true, // whereas to automatically download external photos/videos
        showCollections: Boolean = true,
        showColors: Boolean = false,
        hideGallery: Boolean = false,
        onCancel: () -> Unit = {},
        onResourceReady: (MediaResource) -> Unit
    ) {
        // With the defaults the list is GALLERY, PEXELS_IMAGE, UNSPLASH, COLLECTIONS. PEXELS_IMAGE
        // and UNSPLASH are always added, so the list is never empty.
        val types = buildList {
            if (!hideGallery)
                add(ChooseMediaType.GALLERY)
            add(ChooseMediaType.PEXELS_IMAGE)
            if (videos)
                add(ChooseMediaType.PEXELS_VIDEO)
            add(ChooseMediaType.UNSPLASH)
            if (showCollections)
                add(ChooseMediaType.COLLECTIONS)
            if (showColors)
                add(ChooseMediaType.COLORS)
        }
        // The arguments are positional and must follow the list-based overload's parameter order.
        // Here downloadImages defaults to true, while the other overload defaults to false.
        selectResource(
            galleryOnly,
            count,
            strictCount,
            galleryMediaMode,
            galleryMediaModes,
            downloadImages,
            types,
            onCancel,
            onResourceReady
        )
    }
}
