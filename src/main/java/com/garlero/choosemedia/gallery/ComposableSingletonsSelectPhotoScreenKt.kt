/*
 * Stores fixed composable lambdas as private properties, each exposed through an internal getter,
 * so callers in the same module reuse one instance each instead of creating a new lambda. They
 * draw the settings and add-from-device labels, an upload icon, and folder dropdown content built
 * from fixed values.
 */
package com.garlero.choosemedia.gallery

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixnerex.localize.R

@Suppress("ktlint")
object ComposableSingletonsSelectPhotoScreenKt {
    private val lambda1140320629: @Composable() (Uri) -> Unit = { uri ->
    }

    /**
     * The RowScope receiver means this lambda fits only slots that expect row content.
     */
    private val lambda1446602308: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.media_permission_open_settings),
        )
    }

    private val lambda1015928681: @Composable() () -> Unit = { Text(text = stringResource(R.string.add_from_device)) }

    /**
     * The icon comes from the choosemedia R class, while the text resources come from the imported
     * localize R.
     */
    private val lambda1358812490: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(com.garlero.choosemedia.R.drawable.ic_upload),
            contentDescription = "Extended floating action button."
        )
    }

    /**
     * Passes a fixed label, an empty folder list and a callback that does nothing, so no folders
     * are supplied.
     */
    private val lambda515952847: @Composable() () -> Unit = { ->
        FolderDropDown(
            "Selected",
            listOf(),
            {})
    }

    private val lambda1090069628: @Composable() () -> Unit = { DropDownFolderItem("photoshop") }

    internal val lambda1015928681Getter get() = lambda1015928681
    internal val lambda1140320629Getter get() = lambda1140320629
    internal val lambda1358812490Getter get() = lambda1358812490
    internal val lambda515952847Getter get() = lambda515952847
    internal val lambda1090069628Getter get() = lambda1090069628
    internal val lambda1446602308Getter get() = lambda1446602308
}
