/*
 * Builds a Compose media picker that first needs the media read permissions and, once they are
 * granted, shows a four-column grid of items from a Hilt-provided GalleryVM. A folder drop-down
 * heads the grid and changes the view model's selected folder. A floating button opens a system
 * picker, single or multiple, and passes each result to onExternalMediaReady, typed by its MIME
 * type. getIconPainter chooses an icon from the folder name, and both the drop-down header and its
 * menu rows use it. When the grid appears, the view model is asked for folders and the grid
 * follows the scroll positions it emits.
 */
package com.garlero.choosemedia.gallery

import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Whatsapp
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.compose.animatePlacement
import com.ixnerex.commonandroid.utils.containsIgnoreCase
import com.ixnerex.commonandroid.utils.mediaReadPermissions
import com.ixnerex.commonandroid.utils.openAppSettings

/**
 * Shows the selected folder as a tappable header with an icon and an arrow. Tapping the header
 * toggles a menu of all folders. Picking a folder reports it through onFolderSelected and closes
 * the menu. The header only displays selectedFolder; the caller must pass the new value back for
 * the header text to change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FolderDropDown(
    selectedFolder: String,
    folders: List<String>,
    onFolderSelected: (String) -> Unit = {}
) {
    // The open flag is kept with remember rather than rememberSaveable, so it survives
    // recomposition but resets to closed after a configuration change.
    var isDropdownExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Кнопка с текущим выбранным каталогом
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp) // Отступы от краев
                .clip(RoundedCornerShape(8.dp)) // Скругление углов
                .clickable { isDropdownExpanded = !isDropdownExpanded }
                .padding(8.dp)
        ) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = getIconPainter(folderName = selectedFolder),
                contentDescription = "Icon",
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                selectedFolder,
                style = MaterialTheme.typography.titleLarge,
                )

            Spacer(modifier = Modifier.width(12.dp))
            Icon(Icons.Outlined.ArrowDropDown, contentDescription = "Spinner indicator")
        }


        // Выпадающее меню со списком каталогов
        DropdownMenu(
            expanded = isDropdownExpanded,
            onDismissRequest = { isDropdownExpanded = false },
        ) {
            // Rows are matched to the selection by string equality, so a repeated name equal to
            // selectedFolder is highlighted on every copy, with primary at 20% alpha.
            folders.forEach { folder ->
                val background = if (folder == selectedFolder) {
                    Modifier.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f))
                } else {
                    Modifier
                }
                // The choice is reported before the menu closes, so the callback receives the
                // folder even though the menu is leaving.
                DropdownMenuItem(
                    text = {
                        DropDownFolderItem(folder)
                    },
                    onClick = {
                        onFolderSelected(folder)
                        isDropdownExpanded = false
                    },
                    modifier = background
                )
            }
        }
    }
}

/**
 * A single menu row that uses the same name-based icon rule as the header, so a folder gets the
 * same icon in both places.
 */
@Composable
fun DropDownFolderItem(title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = getIconPainter(folderName = title),
            contentDescription = "folder icon",
            modifier = Modifier.size(24.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))
        Text(title)
    }
}

/**
 * Shows a permission prompt until every media read permission is granted, then shows the gallery
 * grid. The floating button and the external picker are present in both states. modes is sent to
 * fetchFolders and to the picker contracts. onExternalMediaReady defaults to onPhotoClick, so
 * picked files arrive through the same callback unless the caller overrides it. selectedAny
 * collapses the button and moves it to the bottom start.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun SelectPhotoScreenExt(
    onPhotoClick: (Uri, PhotoModelType) -> Unit,
    onExternalMediaReady: (Uri, PhotoModelType) -> Unit = { u, t -> onPhotoClick(u, t) },
    itemDecorator: @Composable (Uri) -> Unit = { },
    isSelected: (Uri) -> Boolean = { true },
    aspectRatio: Float = 0.65f,
    cornerRadius: Dp = 10.dp,
    selectedAny: Boolean = false,
    modes: List<SelectGalleryMediaMode> = listOf(
        SelectGalleryMediaMode.IMAGE
    ),
    readPermissionState: MutableState<Boolean> = remember { mutableStateOf(false) },
    multipleExternalSelection: Boolean = false,
    dontShowFolderDropDown: Boolean = false
) {
    val storagePermission = rememberMultiplePermissionsState(
        mediaReadPermissions
    )
    val allPermissionsGranted = storagePermission.allPermissionsGranted
    // Mirrors the current grant state into the caller's holder on every composition, so the caller
    // can see the same value that chooses the branch below.
    readPermissionState.value = allPermissionsGranted

    val context = LocalContext.current
    Box(
        Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
    ) {
        // Without every permission the grid is not composed at all, and neither the view model nor
        // any image query is touched.
        if (!allPermissionsGranted) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(com.ixnerex.localize.R.string.media_permission_title),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(com.ixnerex.localize.R.string.media_chooser_permission_message),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This screen cannot read a grant made in settings directly; it relies on the
                    // permission state updating when the app returns.
                    Button(onClick = { context.openAppSettings() }) {
                        Text(text = stringResource(com.ixnerex.localize.R.string.media_open_app_settings_btn))
                    }
                }
            }
            // This branch exists only while the key is false, so the request launches each time
            // the prompt enters composition, not on every recomposition.
            LaunchedEffect(allPermissionsGranted) {
                storagePermission.launchMultiplePermissionRequest()
            }
        } else {
            // folders holds the view model's images and foldersList holds the folder names. Both
            // start as empty lists until their flows emit.
            val viewModel: GalleryVM = hiltViewModel()
            val folders = viewModel.images.collectAsState(initial = listOf())
            val foldersList = viewModel.folders.collectAsState(initial = listOf())
            // Collected without an initial value, which requires selectedFolder to be a StateFlow
            // that already holds its current value.
            val selectedfolder = viewModel.selectedFolder.collectAsState()
            val cs = rememberCoroutineScope()
            // Starts at item 0 with offset 0. The saved position arrives later through lastScroll.
            val listState = rememberLazyGridState(0, 0)

            DisposableEffect(Unit) {
                // Keyed on Unit, so this effect is set up once when the grid branch enters and is
                // disposed when it leaves. The dispose result comes from OnDisposeEffect with the
                // view model and the grid state.
                OnDisposeEffect(viewModel, listState)
            }

            // Because the key is Unit, modes is read only on first entry, and later changes to
            // modes do not fetch again. The fetch is issued before collection starts, and each
            // emitted index then scrolls the grid to that item with animation.
            LaunchedEffect(Unit) {
                viewModel.fetchFolders(modes)
                viewModel.lastScroll.collect { lastScroll ->
                    listState.animateScrollToItem(lastScroll)
                }
            }

            // While the media list is empty the whole grid is skipped, including the folder
            // drop-down inside it, so no folder can be picked until some media exists.
            if (folders.value.isNotEmpty()) {
                // The 96dp bottom padding plus the navigation bar inset keeps the last row above
                // the button. The button needs 24dp padding plus 56dp height, which is 80dp above
                // the same inset.
                LazyVerticalGrid(
                    state = listState,
                    modifier = Modifier
                        .fillMaxSize(fraction = 1f),
                    columns = GridCells.Fixed(4),
                    verticalArrangement = Arrangement.spacedBy(1.dp),
                    horizontalArrangement = Arrangement.spacedBy(1.dp),
                    contentPadding = PaddingValues(
                        start = 2.dp,
                        end = 2.dp,
                        top = 0.dp,
                        bottom = 96.dp + WindowInsets.navigationBars.asPaddingValues()
                            .calculateBottomPadding()
                    )
                ) {

                    // The header spans maxLineSpan, all four cells, and scrolls with the grid.
                    // When the header is shown it is grid index 0, so media item i sits at grid
                    // index i + 1 for the lastScroll indexes.
                    if (dontShowFolderDropDown.not()) {
                        item(
                            key = "testtext",
                            span = { GridItemSpan(maxLineSpan) }
                        ) {
                            FolderDropDown(
                                selectedFolder = selectedfolder.value,
                                folders = foldersList.value,
                                onFolderSelected = { viewModel.selectFolder(it) }
                            )
                        }
                    }

                    // Lazy grid keys must be unique, so every entry needs a distinct fullUri. Each
                    // cell fills its column width and takes a height of width / aspectRatio. With
                    // 0.65, a cell 65dp wide is 100dp tall, and Crop fills the cell without
                    // letterboxing.
                    items(folders.value, key = { item -> item.fullUri }) { data ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(data.fullUri)
                                .crossfade(true)
                                .build(),
                            contentDescription = "data",
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(aspectRatio)
                                .clip(RoundedCornerShape(cornerRadius))
                                .clickable(onClick = {
                                    onPhotoClick(data.fullUri, data.type)
                                }),
                            contentScale = ContentScale.Crop
                        )
                        // The decorator is emitted in the same grid item as the image and receives
                        // that item's URI, letting callers mark items, for example to show
                        // selection.
                        itemDecorator(data.fullUri)
                    }
                }
            }
        }
        // The launcher callbacks are registered once, so they read this holder to call the latest
        // onExternalMediaReady instead of the one captured on the first composition.
        val rememberCurrentOnExternalMediaReady =
            rememberUpdatedState(newValue = onExternalMediaReady)
        val launcher = if (multipleExternalSelection) {
            // Each returned URI is reported in its own call in list order. An empty result
            // produces no calls.
            rememberLauncherForActivityResult(
                contract = OpenMultiplePhotosVideos { modes },
                onResult = { list ->
                    list.forEach { uri ->
                        val mimeType = context.contentResolver.getType(uri)
                        // The MIME type is read from the content resolver. A missing or
                        // unrecognised type falls back to IMAGE, so "application/pdf" would still
                        // be reported as an image.
                        val photoModelType = if (mimeType != null) {
                            val mimeType = mimeType.toPhotoModelType()
                            mimeType
                        } else {
                            null
                        } ?: PhotoModelType.IMAGE

                        rememberCurrentOnExternalMediaReady.value(
                            uri, photoModelType
                        )
                    }
                },
            )
        } else {
            // A null result is ignored and nothing is reported. Otherwise the MIME type maps to a
            // media type exactly as in the multiple-selection branch.
            rememberLauncherForActivityResult(
                contract = OpenPhotoVideo { modes },
                onResult = { uri ->
                    if (uri != null) {
                        val mimeType = context.contentResolver.getType(uri)
                        val photoModelType = if (mimeType != null) {
                            val mimeType = mimeType.toPhotoModelType()
                            mimeType
                        } else {
                            null
                        } ?: PhotoModelType.IMAGE

                        rememberCurrentOnExternalMediaReady.value(
                            uri, photoModelType
                        )
                    }
                },
            )
        }

        // With nothing selected the button is expanded with text and centred. When selectedAny is
        // true it collapses to its icon and aligns to the bottom start. The string passed to
        // launch is the input the chosen contract receives.
        ExtendedFloatingActionButton(
            modifier = Modifier
                .padding(24.dp)
                .animatePlacement()
                .navigationBarsPadding()
                .align(if (selectedAny) Alignment.BottomStart else Alignment.BottomCenter)
                .height(56.dp),
            text = { Text(text = "Make photo/video") },
            icon = { Icon(Icons.Filled.Add, contentDescription = "") },
            onClick = {
                launcher.launch("ignored")
            },
            expanded = selectedAny.not(),
            shape = CircleShape,
            containerColor = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Order matters: "image/gif" is matched exactly first because it also contains "image", and
 * "video" is tested before "image". For example, "video/mp4" gives VIDEO, "IMAGE/GIF" gives GIF,
 * "image/png" gives IMAGE, and "audio/mpeg" gives null.
 */
private fun String.toPhotoModelType(): PhotoModelType? {
    return if (lowercase() == "image/gif") {
        PhotoModelType.GIF
    } else if (containsIgnoreCase("video")) {
        PhotoModelType.VIDEO
    } else if (containsIgnoreCase("image")) {
        PhotoModelType.IMAGE
    } else {
        null
    }
}

/**
 * The first matching branch wins, so "Camera Downloads" gets the camera icon and "Telegram Video"
 * gets the telegram drawable rather than the movie icon. Most branches test for a substring, but
 * "x" must match the whole name so that names merely containing x are not caught. The function is
 * composable because both painter helpers it calls are.
 */
@Composable
private fun getIconPainter(folderName: String): Painter {
    return when {
        folderName.containsIgnoreCase("camera") || folderName.containsIgnoreCase("dcim") -> rememberVectorPainter(
            Icons.Outlined.CameraAlt
        )

        folderName.containsIgnoreCase("download") -> rememberVectorPainter(
            Icons.Outlined.Download
        )

        folderName.containsIgnoreCase("whatsapp") -> rememberVectorPainter(
            Icons.Outlined.Whatsapp
        )

        folderName.containsIgnoreCase("document") -> {
            rememberVectorPainter(Icons.Outlined.InsertDriveFile)
        }

        folderName.containsIgnoreCase("photoshop") -> {
            painterResource(R.drawable.ic_photoshop)
        }

        folderName.containsIgnoreCase("threads") -> {
            painterResource(R.drawable.ic_threads)
        }

        folderName.containsIgnoreCase("instagram") -> {
            painterResource(R.drawable.ic_instagram)
        }

        folderName.containsIgnoreCase("telegram") -> {
            painterResource(R.drawable.ic_telegram_mono)
        }

        folderName.containsIgnoreCase("twitter") or folderName.equals(
            "x",
            ignoreCase = true
        ) -> {
            painterResource(R.drawable.ic_twitter)
        }

        folderName.containsIgnoreCase("slack") -> {
            painterResource(R.drawable.ic_slack)
        }

        folderName.containsIgnoreCase("snap") -> {
            painterResource(R.drawable.ic_snapchat_mono)
        }

        folderName.containsIgnoreCase("tiktok") -> {
            painterResource(R.drawable.ic_tiktok)
        }

        folderName.containsIgnoreCase("facebook") -> {
            painterResource(R.drawable.ic_facebook_mono)
        }

        folderName.containsIgnoreCase("wechat") -> {
            painterResource(R.drawable.ic_wechat_mono)
        }

        folderName.containsIgnoreCase("viber") -> {
            painterResource(R.drawable.ic_viber)
        }

        folderName.containsIgnoreCase("movie") or folderName.containsIgnoreCase("video") -> rememberVectorPainter(
            Icons.Outlined.Movie
        )

        // Anything matching no earlier branch, such as "Misc", falls through to the plain folder
        // icon.
        folderName.containsIgnoreCase("picture") or folderName.containsIgnoreCase(
            "image"
        ) or folderName.containsIgnoreCase(
            "screenshot"
        ) -> rememberVectorPainter(
            Icons.Outlined.Image
        )

        else -> rememberVectorPainter(
            Icons.Outlined.Folder
        )
    }
}

/**
 * Splits seconds into minutes and seconds without hours. 65 gives " 1:05", with the minutes padded
 * by a space to width 2. 3725 gives "62:05", and minutes above 99 simply widen the string.
 */
internal fun formatDuration(durationInSeconds: Long): String {
    val minutes = durationInSeconds / 60
    val seconds = durationInSeconds % 60
    return String.format("%2d:%02d", minutes, seconds)
}

/**
 * Renders the full screen with every optional argument at its default, so the preview shows single
 * selection, images only, and the expanded button.
 */
@Composable
@PreviewPixel
fun SelectPhotoScreenPreview() {
    Surface {
        SelectPhotoScreenExt(onPhotoClick = { _, _ -> })
    }
}

/**
 * Renders the drop-down with Camera selected. Each sample name triggers a different branch of
 * getIconPainter: download, camera, and two drawable icons.
 */
@Composable
@PreviewPixel
fun DropDownPreview() {
    Surface {
        FolderDropDown(
            "Camera", listOf(
                "Downloads",
                "Camera",
                "Photoshop",
                "Instagram"
            ), onFolderSelected = {})
    }
}
