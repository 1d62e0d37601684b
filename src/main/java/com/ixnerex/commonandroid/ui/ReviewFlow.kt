package com.ixnerex.commonandroid.ui

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Requests a review flow from Play as soon as the caller is composed; the state holds the
 * ReviewInfo once Play answers, and stays null if it can't.
 */
@Composable
fun rememberReviewState(): State<ReviewInfo?> {
    val context = LocalContext.current
    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    LaunchedEffect(Unit) {
        ReviewManagerFactory.create(context).requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo.value = task.result
            } else {
                Log.w("ReviewFlow", "requestReviewFlow failed", task.exception)
            }
        }
    }
    return reviewInfo
}

/**
 * Shows the in-app review; does nothing until a ReviewInfo has been obtained.
 */
fun launchReviewFlow(reviewInfo: ReviewInfo?, activity: Activity) {
    reviewInfo ?: return
    ReviewManagerFactory.create(activity).launchReviewFlow(activity, reviewInfo)
}
