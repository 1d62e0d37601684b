/*
 * Presents a tabbed media picker and returns the chosen media through onResourceSelected,
 * downloading items first where the flags require it. Both ChooseMediaScreen overloads end in the
 * list-of-modes version, where a pick from any tab goes through one chooseSticker lambda. With
 * itemsCount above 1, picks collect in selectedPhotos until the bottom container's done action;
 * otherwise a single pick is returned at once. When an item needs downloading, it is first put in
 * selectedPhotos and isDownloadInProgressState is set, which blurs the picker and overlays
 * DownloadingScreen. DownloadingScreen fetches the items one after another and returns the
 * converted list, or calls onGoBack.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.ui.res.stringResource
import com.garlero.choosemedia.ChooseMediaVM
import com.garlero.choosemedia.gallery.PhotoModelType
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.gallery.SelectPhotoScreenExt
import com.garlero.choosemedia.multi.MediaItemWrapper
import com.garlero.choosemedia.multi.MultiItemsWrapper
import com.garlero.choosemedia.multi.SelectedContainer
import com.garlero.choosemedia.multi.selectedDecorator
import com.garlero.engine.model.GradientColor
import com.garlero.images.ui.PexelsImages
import com.garlero.images.ui.PexelsVideos
import com.garlero.images.ui.UnsplashImages
import com.ixnerex.backgrounds.ui.BackGroundImages
import com.ixnerex.commonandroid.compose.LoadingState
import com.ixnerex.commonandroid.compose.localResourceLoadingLayout
import com.ixnerex.commonandroid.core.Status
import com.ixnerex.commonandroid.ui.LoadingScreen
import com.ixnerex.commonandroid.ui.LoadingType
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar
import com.ixnerex.commonandroid.utils.zeroWindowInsets
import com.ixnerex.localize.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/**
 * Single-mode entry point that wraps mode in a one-element list and forwards every other argument
 * unchanged to the overload that takes modes.
 */
@Composable
fun ChooseMediaScreen(
    modifier: Modifier = Modifier,
    mode: SelectGalleryMediaMode = SelectGalleryMediaMode.IMAGE,
    onResourceSelected: (List<MediaResource>) -> Unit = {},
    onGoBack: () -> Unit = {},
    onGoToBuyNow: () -> Unit = {},
    downloadWebImages: Boolean = false,
    downloadExternalGalleryMedia: Boolean = false,
    tabs: List<ChooseMediaType> = listOf(
        ChooseMediaType.GALLERY,
        ChooseMediaType.PEXELS_IMAGE,
        ChooseMediaType.UNSPLASH,
        ChooseMediaType.COLLECTIONS
    ),
    itemsCount: Int = 1,
    strictCount: Boolean = false,
    selectedPhotos: MultiItemsWrapper = remember { MultiItemsWrapper(itemsCount, strictCount) },
    showTopBar: Boolean = true,
    snackbarHostState: SnackbarHostState,
    isDownloadInProgressState: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    ChooseMediaScreen(
        modifier = modifier,
        modes = listOf(mode),
        onResourceSelected = onResourceSelected,
        onGoBack = onGoBack,
        onGoToBuyNow = onGoToBuyNow,
        downloadWebImages = downloadWebImages,
        downloadExternalGalleryMedia = downloadExternalGalleryMedia,
        tabs = tabs,
        itemsCount = itemsCount,
        strictCount = strictCount,
        selectedPhotos = selectedPhotos,
        showTopBar = showTopBar,
        snackbarHostState = snackbarHostState,
        isDownloadInProgressState = isDownloadInProgressState
    )
}

/**
 * Holds the selection state in selectedPhotos and the download flag in isDownloadInProgressState.
 * Both are parameters, so a caller can share or observe them. The tab order follows tabs, which
 * must not be empty because the selected chip is read as tabs[currentPage].
 */
@Composable
fun ChooseMediaScreen(
    modifier: Modifier = Modifier,
    modes: List<SelectGalleryMediaMode> = listOf(SelectGalleryMediaMode.IMAGE),
    onResourceSelected: (List<MediaResource>) -> Unit = {},
    onGoBack: () -> Unit = {},
    onGoToBuyNow: () -> Unit = {},
    downloadWebImages: Boolean = false,
    downloadExternalGalleryMedia: Boolean = false,
    tabs: List<ChooseMediaType> = listOf(
        ChooseMediaType.GALLERY,
        ChooseMediaType.PEXELS_IMAGE,
        ChooseMediaType.UNSPLASH,
        ChooseMediaType.COLLECTIONS
    ),
    itemsCount: Int = 1,
    strictCount: Boolean = false,
    selectedPhotos: MultiItemsWrapper = remember { MultiItemsWrapper(itemsCount, strictCount) },
    showTopBar: Boolean = true,
    snackbarHostState: SnackbarHostState,
    isDownloadInProgressState: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // Used only to restore and save the last chosen tab; downloads use a separate MediaDownloadVm
    // inside DownloadingScreen.
    val vm = hiltViewModel<ChooseMediaVM>()
    val coroutineScope = rememberCoroutineScope()
    // Resolved here because stringResource is composable and cannot be called inside the click
    // lambda or the coroutine that shows the snackbar.
    val maxCountFormat = stringResource(R.string.added_the_maximum_number_of_files)
    // Every tab reports a pick here with an id and a resource. The id is the key that isSelected
    // and the decorator later look up through selectedPhotos.indexOf. It is rebuilt only when
    // itemsCount changes, so it keeps the other values captured when it was built.
    val chooseSticker: ((id: String, url: MediaResource) -> Unit) =
        remember(itemsCount) { { id, url ->
            if (itemsCount > 1) {
                // A false result means the item was not added, and the maximum-count message is
                // shown instead.
                val isAdded = selectedPhotos.chooseItem(id, url)
                if (isAdded.not()) {
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(maxCountFormat)
                    }
                }
            } else {
                // Single-pick mode: the one resource is checked on its own to decide between
                // returning it directly and downloading it first.
                if (hasResourcesToDownload(
                        listOf(MediaItemWrapper(id, url)),
                        downloadWebImages,
                        downloadExternalGalleryMedia
                    )
                ) {
                    // The item must be in selectedPhotos before the flag flips, because the
                    // download overlay takes its input from selectedPhotos.list.
                    selectedPhotos.chooseItem(id, url)
                    isDownloadInProgressState.value = true
                } else {
                    // Nothing to download, so the resource goes back to the caller at once without
                    // touching selectedPhotos.
                    onResourceSelected.invoke(listOf(url))
                }
            }
        } }
    // Blurs the whole picker by 20 dp while the download overlay is showing, so the progress UI
    // stands out above it.
    Scaffold(modifier = if (isDownloadInProgressState.value) modifier.blur(20.dp) else modifier, topBar = {
        if (showTopBar) {
            SimpleTopAppBar(
                onClose = onGoBack,
                text = stringResource(R.string.select_media_resource)
            )
        }
    }, snackbarHost = {
        // Shows what this screen posts to snackbarHostState, as the app's own host does.
        SnackbarHost(
            modifier = Modifier.navigationBarsPadding().imePadding(),
            hostState = snackbarHostState,
            snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) },
        )
    }, contentWindowInsets = zeroWindowInsets) { paddings: PaddingValues ->
        // Shows the selection order number over already selected items
        val decorator = remember {
            // indexOf is zero-based, so the first picked item shows 1 and the third shows 3. An
            // index of -1 means the item is not selected, and no badge is drawn.
            @Composable { uri: Uri ->
                if (selectedPhotos.indexOf(uri.toString()) > -1) {
                    selectedDecorator(
                        pos = selectedPhotos.indexOf(uri.toString()) + 1,
                        cornerRadius = 10.dp
                    )
                }
            }
        }
        // Stacks the tab column and the bottom selection container in one box, so the container
        // can overlay the bottom of the pager.
        Box(modifier = Modifier.fillMaxSize().padding(paddings), contentAlignment = Alignment.TopStart) {
            // With at least one item selected, the column gives up 146 dp at the bottom, next to
            // the 170 dp selection container that slides in there.
            Column(
                modifier = if (selectedPhotos.selectedCount > 0) Modifier.padding(bottom = (170 - 24).dp) else Modifier,
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // One page per tab; the pager always starts on page 0 until the saved tab is
                // restored below.
                val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabs.size })
                // Follows the pager's current page, not the chip click, so the highlighted chip
                // also changes when the user swipes between pages.
                val selectedType by remember {
                    derivedStateOf {
                        tabs[pagerState.currentPage]
                    }
                }
                // Runs once for this composition and scrolls to the saved tab on each emission. A
                // saved type that is not in tabs gives -1 and falls back to page 0; for example,
                // COLORS with the default tabs opens GALLERY.
                LaunchedEffect(Unit) {
                    vm.getLastChooseMediaType().flowOn(Dispatchers.IO).collect { type ->
                        if (tabs.isNotEmpty()) {
                            val selectedIndex = tabs.indexOf(type).takeIf { it > -1 } ?: 0
                            pagerState.animateScrollToPage(selectedIndex)
                        }
                    }
                }
                // A chip click saves the type as the last used one, then animates the pager. The
                // chip highlight follows only after the page has changed.
                ChipGroup(
                    list = tabs,
                    selectedItem = selectedType,
                    onSelectedChanged = { type ->
                        vm.setLastMediaType(type)
                        coroutineScope.launch {
                            // A type that is not in tabs cannot be scrolled to, so a -1 index
                            // leaves the pager where it is.
                            val typeIndex = tabs.indexOf(type)
                            if (typeIndex > -1) {
                                pagerState.animateScrollToPage(typeIndex)
                            }
                        }
                    })
                // weight(1f) gives the pager all the column height left under the chip row.
                HorizontalPager(state = pagerState,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalAlignment = Alignment.Top,
                    pageContent = { index ->
                        when (index) {
                            // Branches match a page index against tabs.indexOf, so a type missing
                            // from tabs (-1) never matches. A duplicated type only matches its
                            // first page, and its later copies fall through to the empty else
                            // branch.
                            tabs.indexOf(ChooseMediaType.GALLERY) -> {
                                // Gallery picks use the uri string as id, the same key that
                                // isSelected and the decorator look up.
                                SelectPhotoScreenExt(
                                    onPhotoClick = { uri: Uri, photoType: PhotoModelType ->
                                        chooseSticker(
                                            uri.toString(),
                                            MediaResource.GalleryResource(
                                                uri,
                                                when (photoType) {
                                                    // GIF picks become GalleryResourceType.GIF, and
                                                    // isResourcesToDownload always treats those as
                                                    // needing a download, whatever the flags are.
                                                    PhotoModelType.IMAGE -> GalleryResourceType.IMAGE
                                                    PhotoModelType.VIDEO -> GalleryResourceType.VIDEO
                                                    PhotoModelType.GIF -> GalleryResourceType.GIF
                                                })
                                        )
                                    },
                                    onExternalMediaReady = { uri: Uri, photoType: PhotoModelType ->
                                        chooseSticker(
                                            uri.toString(),
                                            MediaResource.GalleryResource(
                                                uri,
                                                when (photoType) {
                                                    // Same type mapping as a normal gallery tap, but
                                                    // externalResource is set, so
                                                    // downloadExternalGalleryMedia decides whether this
                                                    // item gets downloaded.
                                                    PhotoModelType.IMAGE -> GalleryResourceType.IMAGE
                                                    PhotoModelType.VIDEO -> GalleryResourceType.VIDEO
                                                    PhotoModelType.GIF -> GalleryResourceType.GIF
                                                },
                                                externalResource = true
                                            )
                                        )
                                    },
                                    itemDecorator = decorator,
                                    isSelected = { uri: Uri -> selectedPhotos.indexOf(uri.toString()) > -1 },
                                    selectedAny = selectedPhotos.selectedCount > 0,
                                    modes = modes,
                                    multipleExternalSelection = itemsCount > 1
                                )
                            }
                            // Only SELECT actions become picks. The id here is the image URL, and
                            // this tab is given no decorator or isSelected.
                            tabs.indexOf(ChooseMediaType.COLLECTIONS) -> {
                                BackGroundImages(
                                    onBackgroundImageAction = { action, imageUrl, add ->
                                        if (action == ImageAction.SELECT) {
                                            chooseSticker(imageUrl, MediaResource.WebResource(imageUrl))
                                        }
                                    },
                                    onGoToBuyNow = onGoToBuyNow
                                )
                            }
                            // The id is the uri string, which keeps it in line with the isSelected
                            // check passed below.
                            tabs.indexOf(ChooseMediaType.PEXELS_IMAGE) -> {
                                PexelsImages(
                                    onMediaAction = { action, imageUrl, uri ->
                                        if (action == ImageAction.SELECT) {
                                            chooseSticker(uri.toString(), MediaResource.WebResource(imageUrl, uri))
                                        }
                                    },
                                    itemDecorator = decorator,
                                    isSelected = { uri: Uri -> selectedPhotos.indexOf(uri.toString()) > -1 }
                                )
                            }
                            // Web video picks carry a third constructor argument of true; the rest
                            // follows the image tab.
                            tabs.indexOf(ChooseMediaType.PEXELS_VIDEO) -> {
                                PexelsVideos(
                                    onMediaAction = { action, imageUrl, uri ->
                                        if (action == ImageAction.SELECT) {
                                            chooseSticker(uri.toString(), MediaResource.WebResource(imageUrl, uri, true))
                                        }
                                    },
                                    itemDecorator = decorator,
                                    isSelected = { uri: Uri -> selectedPhotos.indexOf(uri.toString()) > -1 }
                                )
                            }
                            // Same selection pattern as the other web image tab: SELECT actions
                            // only, keyed by the uri string.
                            tabs.indexOf(ChooseMediaType.UNSPLASH) -> {
                                UnsplashImages(
                                    onBackgroundImageAction = { action, imageUrl, uri ->
                                        if (action == ImageAction.SELECT) {
                                            chooseSticker(uri.toString(), MediaResource.WebResource(imageUrl, uri))
                                        }
                                    },
                                    isSelected = { uri: Uri -> selectedPhotos.indexOf(uri.toString()) > -1 },
                                    itemDecorator = decorator
                                )
                            }
                            // Colors have no uri, so an id is built from both gradient ends: color
                            // A and toColor B give "color_A_B". Color resources never match
                            // isResourcesToDownload, so they are never downloaded.
                            tabs.indexOf(ChooseMediaType.COLORS) -> {
                                BackgroundColors { color: GradientColor ->
                                    chooseSticker(
                                        "color_" + color.color + "_" + color.toColor,
                                        MediaResource.Color(color)
                                    )
                                }
                            }
                            else -> {

                            }
                        }
                    }
                )
            }
            // Pinned to the bottom of the box, above the padded column, so it covers the 146 dp
            // space left free there.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart
            ) {
                // Slides in and out by its own full height, so it enters from below the screen
                // edge and leaves the same way.
                AnimatedVisibility(visible = selectedPhotos.selectedCount > 0,
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                    content = {
                        SelectedContainer(
                            modifier = Modifier.navigationBarsPadding().fillMaxWidth().height((180-10).dp),
                            selectedPhotos = selectedPhotos,
                            onDone = {
                                if (hasResourcesToDownload(
                                        selectedPhotos.list,
                                        downloadWebImages,
                                        downloadExternalGalleryMedia
                                    )
                                ) {
                                    // Multi-pick completion: if any selected item needs
                                    // downloading, the overlay downloads the whole
                                    // selectedPhotos.list and passes the other items through
                                    // unchanged.
                                    isDownloadInProgressState.value = true
                                } else {
                                    // No item needs a download, so the selected resources are
                                    // returned in selection order.
                                    onResourceSelected.invoke(selectedPhotos.list.map { it.resource })
                                }
                            }
                        )
                    })
            }
        }
    }
    // Drawn after the Scaffold, so it sits on top. The flag is only ever set to true in this file;
    // the hoisted state lets a caller clear it.
    if (isDownloadInProgressState.value) {
        // Swallows touches so the screen below can't be used while downloading
        AnimatedVisibility(visible = true, modifier = Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                // The loop never ends by itself; it stops when the pointerInput coroutine is
                // cancelled as the overlay leaves composition.
                while (true) {
                    awaitPointerEvent().changes.forEach { it.consume() }
                }
            }
        }) {
            // Dims everything below with black at 40% opacity behind the progress UI.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.TopStart) {
                // Success hands the converted list straight to onResourceSelected, and a failed
                // web download calls onGoBack.
                DownloadingScreen(
                    onSuccess = onResourceSelected,
                    onError = onGoBack,
                    downloadImages = downloadWebImages,
                    downloadExternalGalleryMedia = downloadExternalGalleryMedia,
                    input = selectedPhotos.list.map { it.resource }
                )
            }
        }
    }
}

/**
 * Downloads the items in input that need it, one at a time in input order. It updates progress
 * from 0 to 1, then reports a list that keeps the input order, with downloaded items replaced by
 * their local forms.
 */
@Composable
private fun DownloadingScreen(
    onSuccess: (List<MediaResource>) -> Unit = {},
    onError: () -> Unit = {},
    downloadImages: Boolean,
    downloadExternalGalleryMedia: Boolean,
    input: List<MediaResource>? = null
) {
    val vm = hiltViewModel<MediaDownloadVm>()
    val progress = remember { mutableStateOf(0f) }
    // The effect below runs for the whole download, so the callback is read through this state to
    // call the latest onSuccess.
    val onresult by rememberUpdatedState(onSuccess)
    // Keyed on Unit, it starts once per entry into composition; a later change to input does not
    // restart it.
    LaunchedEffect(Unit) {
        // With no input, success is reported at once with an empty list.
        if (input == null) {
            onresult(emptyList())
            return@LaunchedEffect
        }
        // Each finished download adds 1/jobs to progress. For example, 4 inputs with 2 to download
        // give 0.5 and then 1.0. Division only happens in the download branches, which exist only
        // when jobs is at least 1.
        val jobs = input.count { isResourcesToDownload(it, downloadImages, downloadExternalGalleryMedia) }
        val items = mutableListOf<MediaResource?>()
        var progresscount = 0f
        input.forEach {
            when(it) {
                is MediaResource.GalleryResource -> {
                    // The same test as jobs: external items only with downloadExternalGalleryMedia,
                    // and GIFs. Other gallery items are passed through unchanged.
                    if (isResourcesToDownload(it, downloadImages, downloadExternalGalleryMedia)) {
                        // Runs inside the effect's coroutine, so gallery downloads happen one
                        // after another, never in parallel.
                        val item = vm.downloadMediaUri(it.uri, it.isVideoResource())
                        progresscount += 1f/jobs
                        progress.value = progresscount
                        // Videos become CachedVideoUri, GIFs stay gallery GIFs pointing at the
                        // downloaded uri, and other items become BackgroundUri.
                        items.add(if (it.isVideoResource()) {
                            MediaResource.CachedVideoUri(item)
                        } else if (it.type == GalleryResourceType.GIF) {
                            MediaResource.GalleryResource(item, GalleryResourceType.GIF, false)
                        } else {
                            MediaResource.BackgroundUri(item)
                        })
                    } else {
                        items.add(it)
                    }
                }
                is MediaResource.WebResource -> {
                    // Web images are passed through unchanged unless downloadImages is set, as jobs
                    // counts them. A resource is a video when isVideo is set.
                    if (!isResourcesToDownload(it, downloadImages, downloadExternalGalleryMedia)) {
                        items.add(it)
                        return@forEach
                    }
                    // Set only by a SUCCESS status in onEach; a null value after collection means
                    // the download did not succeed.
                    var item: MediaResource? = null
                    val flow = if (it.isVideo) {
                        vm.downloadVideo(it.url)
                    } else {
                        vm.downloadImage(it.url)
                    }
                    // A SUCCESS status with no data still yields a resource, built on Uri.EMPTY,
                    // and advances progress.
                    flow.onEach { status ->
                        if (status.status == Status.SUCCESS) {
                            item = if (it.isVideo) {
                                MediaResource.CachedVideoUri(status.data ?: Uri.EMPTY)
                            } else {
                                MediaResource.BackgroundUri(status.data ?: Uri.EMPTY)
                            }
                            progresscount += 1f/jobs
                            progress.value = progresscount
                        }
                    }
                        .transformWhile { status ->
                            emit(status)
                            status.status == Status.LOADING
                        }
                        .collect()
                    // A download that never reached Success fails the whole selection.
                    if (item == null) {
                        // The results gathered so far are dropped, and onSuccess is not called.
                        onError()
                        return@LaunchedEffect
                    }
                    items.add(item)
                }
                else -> {
                    items.add(it)
                }
            }
        }
        // Web downloads that never reached Success have left through onError above, so the
        // result has one entry per input item.
        onresult.invoke(items.filterNotNull())
    }
    // Wraps progress in a LoadingState that recomputes whenever progress changes, for a custom
    // loading layout supplied through the composition local.
    val loadingState = remember {
        derivedStateOf {
            LoadingState(progress = progress.value, type = LoadingType.DOWNLOADING_MEDIA)
        }
    }
    // With no custom layout provided, the built-in LoadingScreen gets a whole percent, truncated:
    // progress 1/3 shows 33.
    val localLoading = localResourceLoadingLayout.current
    if (localLoading == null) {
        LoadingScreen((progress.value * 100).toInt(), loadingType = LoadingType.DOWNLOADING_MEDIA)
    } else {
        localLoading.invoke(loadingState)
    }
}

/**
 * True at the first item that needs a download; an empty list gives false.
 */
private fun hasResourcesToDownload(
    items: List<MediaItemWrapper>,
    downloadImages: Boolean,
    downloadExternalGalleryMedia: Boolean
): Boolean {
    items.forEach {
        val res = it.resource
        if (isResourcesToDownload(res, downloadImages, downloadExternalGalleryMedia)) return true
    }
    return false
}

/**
 * Web items need a download when they are videos or downloadImages is set. Gallery items need one
 * when they are GIFs, or external with downloadExternalGalleryMedia set. All other resource kinds,
 * such as Color, never do. For example, a non-external gallery image gives false whatever the
 * flags are.
 */
private fun isResourcesToDownload(
    res: MediaResource,
    downloadImages: Boolean,
    downloadExternalGalleryMedia: Boolean
) = if ((res is MediaResource.WebResource && (res.isVideo || downloadImages)) || res is MediaResource.GalleryResource && ((res.externalResource && downloadExternalGalleryMedia) || res.type == GalleryResourceType.GIF)) true else false
