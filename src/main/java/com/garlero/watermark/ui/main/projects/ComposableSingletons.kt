/*
 * Holds five fixed composable lambdas and a getter for each, so callers reuse one instance instead
 * of building a new lambda per call. One draws a checkerboard filling its space with 8 dp squares.
 * Two render the projects screen content, one in the loading state and one not, and two more wrap
 * each of those in a Surface. Properties of the object initialize top to bottom, so each wrapper
 * is declared after the lambda it reads.
 */
package com.garlero.watermark.ui.main.projects

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.watermarkeditor.ui.editor.CheckerboardBackground

internal object ComposableSingletons {
    private val `lambda$-844744992`: @Composable () -> Unit = {
        CheckerboardBackground(modifier = Modifier.fillMaxSize(), squareSize = 8.dp)
    }
    /**
     * Only isLoading is set; every other field keeps its UiState default.
     */
    private val `lambda$-4206994`: @Composable () -> Unit = {
        TomarkProjectsScreenContent(
            uiState =
                TomarkProjectsContract.UiState(
                    isLoading = true,
                ),
        )
    }
    /**
     * Reads the loading-content property at init, which is why it must stay below that
     * declaration.
     */
    private val `lambda$1097944809`: @Composable () -> Unit = {
        Surface(content = `lambda$-4206994`)
    }
    /**
     * Same content with isLoading false and every other field left at its default.
     */
    private val `lambda$-1814006273`: @Composable () -> Unit = {
        TomarkProjectsScreenContent(
            uiState =
                TomarkProjectsContract.UiState(
                    isLoading = false,
                ),
        )
    }
    /**
     * Wraps the non-loading content and must stay below it for the same init-order reason.
     */
    private val `lambda$-1084368582`: @Composable () -> Unit = {
        Surface(content = `lambda$-1814006273`)
    }

    /**
     * Each getter returns the stored instance, so repeated calls give the same lambda.
     */
    internal fun `getLambda$_844744992`(): @Composable () -> Unit = `lambda$-844744992`

    internal fun `getLambda$_4206994`(): @Composable () -> Unit = `lambda$-4206994`

    internal fun `getLambda$1097944809`(): @Composable () -> Unit = `lambda$1097944809`

    internal fun `getLambda$_1814006273`(): @Composable () -> Unit = `lambda$-1814006273`

    internal fun `getLambda$_1084368582`(): @Composable () -> Unit = `lambda$-1084368582`
}
