/*
 * Builds the paywall's social-proof block, stacked and centered: a five-star image, the rating
 * figure with a caption, and a verified-reviews label. A sideways-scrolling strip of review cards
 * follows. Each card shows an avatar, the reviewer's name, the review date in the device's locale,
 * a stars image and the review text. All card content comes from the resource ids and date in each
 * FeedbackItem.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.apphudbuy.R
import com.garlero.apphudbuy.provider.FeedbackItem
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The happy-users figure ([rating]) over a row of user reviews that scrolls sideways.
 */
@Composable
fun FeedbacksSection(items: List<FeedbackItem>, rating: String) {
    // Medium localized date style, which uses the default locale, so card dates follow the
    // device's language; the formatter is rebuilt on each recomposition because it is not
    // remembered.
    val dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Fixed artwork that does not depend on the rating string.
        Image(painter = painterResource(id = R.drawable.ic_five_stars), contentDescription = null)
        // Shown verbatim, so any formatting such as a percent sign must already be in the string.
        Text(
            text = rating,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(id = com.ixnerex.localize.R.string.buynow_happy_users),
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 14.sp,
        )
        Spacer(Modifier.size(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.ic_verified),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(id = com.ixnerex.localize.R.string.buynow_verified_reviews),
                modifier = Modifier.padding(start = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(Modifier.size(8.dp))
        // horizontalScroll lets the row grow past the screen width, and because padding comes
        // after it the 16dp inset lies inside the scrolled content, so the first and last cards
        // keep their margin.
        Row(
            Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each card is a fixed 260dp wide; background is applied before padding, so the 12dp
            // padding falls inside the rounded colored area.
            items.forEach { item ->
                Column(
                    Modifier
                        .width(260.dp)
                        .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(16.dp))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // clip follows size, so the circle is cut from the 32dp bounds.
                        Image(
                            painter = painterResource(id = item.avatarRes),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp).clip(CircleShape),
                        )
                        // weight(1f) takes all leftover width, which keeps the stars image at the
                        // trailing end however long the name is.
                        Column(Modifier.padding(start = 8.dp).weight(1f)) {
                            Text(
                                text = stringResource(id = item.nameRes),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            // item.date must carry date fields, such as a LocalDate; formatting a
                            // value without them throws.
                            Text(
                                text = item.date.format(dateFormat),
                                color = MaterialTheme.colorScheme.secondary,
                                fontSize = 12.sp,
                            )
                        }
                        Image(painter = painterResource(id = R.drawable.ic_stars), contentDescription = null)
                    }
                    Text(
                        text = stringResource(id = item.textRes),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
