/*
 * Registers the result destination, which shows a finished image or video loaded from a file path
 * carried in the typed route and offers close, go-home and save actions. The route's flags set the
 * media type and whether an error message is passed to the shared ResultScreen. Saving runs
 * through the premium feature handler, then copies the file to the gallery and shows a toast.
 * Going home first signals the previous back stack entry to exit the editor, then pops back.
 */
package com.garlero.watermark.ui.result

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.garlero.apphudbuy.rememberPremiumFeatureHandler
import com.garlero.engine.util.SaveUtils
import com.garlero.resultshare.RenderResultResource
import com.garlero.resultshare.ResultScreen
import com.garlero.watermark.ui.navigation.TomarkResultDestination
import com.garlero.watermark.ui.navigation.requestExitEditor
import com.garlero.watermark.ui.utils.tomarkGradientBackground
import com.ixnerex.localize.R
import java.io.File

/**
 * Extension on NavGraphBuilder, so it must be called inside a NavHost graph builder that receives
 * this NavController.
 */
fun NavGraphBuilder.resultScreen(
    navController: NavController,
) {
    // The type-safe route's arguments are decoded from the back stack entry with toRoute.
    composable<TomarkResultDestination> { entry ->
        val dest = entry.toRoute<TomarkResultDestination>()
        // The context is captured here because the click lambdas below run outside composition,
        // where LocalContext cannot be read.
        val context = LocalContext.current
        // The handler is remembered across recompositions; .value is read at click time, so the
        // click uses the handler's current value.
        val premiumFeatureHandler = rememberPremiumFeatureHandler()

        // The image or video type comes from dest.isVideo, and errorMessage is "Error" only when
        // dest.success is false.
        ResultScreen(
            res = RenderResultResource(
                type = if (dest.isVideo) RenderResultResource.Type.VIDEO else RenderResultResource.Type.IMAGE,
                file = File(dest.resultFilePath),
                errorMessage = if (dest.success) "" else "Error",
            ),
            onClose = {
                navController.navigateUp()
            },
            onGoHome = {
                // Ask the previous screen to close the editor before going back
                navController.previousBackStackEntry?.requestExitEditor()
                navController.navigateUp()
            },
            buttonsAreaContent = {
                Button(
                    onClick = {
                        premiumFeatureHandler.value.handle {
                            // This runs only if the premium handler invokes the block. The gallery
                            // media type follows isVideo, the same flag that picks the displayed
                            // type.
                            SaveUtils.saveMediaFile(
                                context,
                                dest.resultFilePath,
                                if (dest.isVideo) SaveUtils.MediaType.VIDEO else SaveUtils.MediaType.IMAGE
                            )
                            // The toast sits in the same block after the save call, so it appears
                            // only when the handler runs that block.
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.save_to_gallery),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    modifier = Modifier
                        .padding(bottom = 30.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(32.dp))
                        .tomarkGradientBackground()
                        .fillMaxWidth()
                        .height(56.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    )
                ) {
                    // The gradient is clipped to the 32dp rounded shape before it is drawn, and
                    // the transparent containerColor keeps the default button fill from covering
                    // it.
                    Icon(
                        painter = painterResource(com.garlero.resources.R.drawable.ic_download),
                        tint = MaterialTheme.colorScheme.onPrimary,
                        contentDescription = "ic_download",
                    )

                    // Adds a fixed 10dp gap between the icon and the label.
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.download),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        )
    }
}
