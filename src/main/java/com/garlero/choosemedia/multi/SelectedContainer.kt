/*
 * Draws a strip of chosen media: a count header, a horizontally scrolling row of thumbnails built
 * from MultiItemsWrapper.list, and a round done button laid over the top end. The wrapper's
 * strictCount flag switches between two modes. Strict mode shows every slot, centres the row, and
 * offers done only once the required count is reached. The other mode hides empty slots and always
 * offers done. Tapping a thumbnail's clear icon passes its key to the wrapper's remove, and every
 * change in selectedCount restarts an effect that scrolls the row. photoIndicator and
 * selectedDecorator are small badges that print a position number.
 */
package com.garlero.choosemedia.multi

import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.choosemedia.ui.MediaResource
import kotlinx.coroutines.flow.first
import com.ixnerex.commonandroid.ui.components.PhotoItem

@Composable
fun SelectedContainer(
	modifier: Modifier = Modifier,
	selectedPhotos: MultiItemsWrapper,
	onDone: () -> Unit
) {
	// Header label: with 2 selected out of 5 slots it reads "2 of 5" in strict mode and "Choose: 2
	// (Max 5)" otherwise.
	val text = if (selectedPhotos.strictCount) {
		"${selectedPhotos.selectedCount} of ${selectedPhotos.list.size}"
	} else {
		"Choose: ${selectedPhotos.selectedCount} (Max ${selectedPhotos.list.size})"
	}
	Box(modifier = modifier) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(top = 24.dp)
				.background(MaterialTheme.colorScheme.background)
				.padding(vertical = 16.dp),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 16.dp),
				horizontalArrangement = if (selectedPhotos.strictCount) {
					Arrangement.Center
				} else {
					Arrangement.Start
				},
				verticalAlignment = Alignment.CenterVertically,
			) {
				// Only strict mode adds the "Files" caption and draws a rounded border around the
				// count, and only then is the row centred.
				if (selectedPhotos.strictCount) {
					Text(text = "Files", fontSize = 15.sp, fontWeight = FontWeight(700))
					Spacer(modifier = Modifier.width(6.dp))
				}
				Text(
					text = text,
					modifier = (
						if (selectedPhotos.strictCount) {
							Modifier.border(
								1.5.dp,
								MaterialTheme.colorScheme.onBackground,
								RoundedCornerShape(10.dp)
							)
						} else {
							Modifier
						}
						)
						.padding(horizontal = 12.dp, vertical = 4.dp),
					fontSize = 15.sp,
					fontWeight = FontWeight(700)
				)
			}
			Spacer(modifier = Modifier.height(8.dp))
			val state = rememberLazyListState()

			// The effect is keyed on this count, so each change cancels any scroll still running
			// and starts over.
			val selectedCount = selectedPhotos.selectedCount
			// Keep the boundary between selected and empty slots in view
			LaunchedEffect(selectedCount) {
				// The row has no visible items until its first layout; wait for it.
				snapshotFlow { state.layoutInfo.visibleItemsInfo }.first { it.isNotEmpty() }
				// If index selectedCount lies past the last visible item, the row shifts forward
				// by the gap. With items 0..4 visible and selectedCount 7, the target is 0 + (7 −
				// 4) = 3, which brings roughly items 3..7 into view.
				if (state.layoutInfo.visibleItemsInfo.last().index < selectedCount) {
					state.animateScrollToItem(
						state.layoutInfo.visibleItemsInfo.first().index + (selectedCount - state.layoutInfo.visibleItemsInfo.last().index)
					)
				}

				// Layout info is read again here, after the first scroll has completed. If the
				// whole visible range starts at or after selectedCount, the row scrolls back so
				// the window ends near it. With 6..10 visible and selectedCount 3, 3 − 4 = −1 is
				// clamped to index 0.
				if (state.layoutInfo.visibleItemsInfo.first().index >= selectedCount) {
					state.animateScrollToItem(
						(
							selectedCount -
								(
									state.layoutInfo.visibleItemsInfo.last().index -
										state.layoutInfo.visibleItemsInfo.first().index
									)
							).coerceAtLeast(0)
					)
				}
			}

			// One width serves as the row's start and end padding and as the width of both
			// gradient spacers, so the fades cover exactly the padded margins.
			val itemsInRow = 24.dp
			Box(
				modifier = Modifier
					.height(58.dp)
					.fillMaxWidth()
			) {
				LazyRow(
					modifier = Modifier
						.matchParentSize(),
					state = state,
					contentPadding = PaddingValues(start = itemsInRow, end = itemsInRow),
					horizontalArrangement = Arrangement.spacedBy(
						2.dp,
						if (selectedPhotos.strictCount) Alignment.CenterHorizontally else Alignment.Start
					),
					verticalAlignment = Alignment.CenterVertically,
				) {
					// Outside strict mode, slots keyed with MultiItemsWrapper.emptyKey are not
					// drawn at all; strict mode draws every slot.
					items(selectedPhotos.list) { item ->

						if (item.key != MultiItemsWrapper.emptyKey || selectedPhotos.strictCount) {

							Box {
								// Items whose key is the string "null" animate to 32dp wide and
								// get no clear icon. All others animate to 44dp, each change
								// taking 400 ms.
								val width by animateDpAsState(
									targetValue = if (item.key == "null") {
										32.dp
									} else {
										44.dp
									},
									label = "animatedWidth",
									animationSpec = tween(durationMillis = 400)
								)
								// The top and end padding leave room for the clear icon, which is
								// aligned to the outer Box's top-end corner, to overlap the
								// thumbnail's corner.
								Box(
									modifier = Modifier
										.padding(top = 8.dp, end = 8.dp)
								) {
									// Web resources prefer previewUri and fall back to parsing
									// url; any resource type not listed loads Uri.EMPTY.
									val uri = when (val s = item.resource) {
										is MediaResource.GalleryResource -> s.uri
										is MediaResource.WebResource -> s.previewUri ?: Uri.parse(s.url)
										is MediaResource.BackgroundUri -> s.uri
										else -> Uri.EMPTY
									}
									PhotoItem(
										modifier = Modifier
											.width(width)
											.aspectRatio(0.7586207f, matchHeightConstraintsFirst = true)
											.clip(RoundedCornerShape(10.dp))
											.background(
												MaterialTheme.colorScheme.surface
											),
										uri = uri
									) {
									}
								}
								if (item.key != "null") {
									Icon(
										imageVector = Icons.Default.Clear,
										contentDescription = "Localized description",
										modifier = Modifier
											.align(Alignment.TopEnd)
											.size(16.dp)
											.clip(CircleShape)
											.background(MaterialTheme.colorScheme.primary)
											.padding(2.dp)
											.clickable {
												// Removal is handed to the wrapper by the slot's
												// key.
												selectedPhotos.remove(item.key)
											},
										tint = MaterialTheme.colorScheme.onPrimary
									)
								}
							}
						}
					}
				}
				// Fades from the background colour to transparent over the start padding, drawn
				// above the row so items scrolling under it blend out. The next spacer mirrors it
				// at the end.
				Spacer(
					modifier = Modifier
						.align(Alignment.BottomStart)
						.width(itemsInRow)
						.fillMaxHeight()
						.background(
							brush = Brush.horizontalGradient(
								listOf(
									MaterialTheme.colorScheme.background,
									Color.Transparent
								)
							),
							shape = RectangleShape
						)

				)
				Spacer(
					modifier = Modifier
						.align(Alignment.BottomEnd)
						.width(itemsInRow)
						.fillMaxHeight()
						.background(
							brush = Brush.horizontalGradient(
								listOf(
									Color.Transparent,
									MaterialTheme.colorScheme.background
								)
							),
							shape = RectangleShape
						)
				)
			}
		}
		// The button grows to 64dp when selectedCount equals the list size and is otherwise 48dp.
		val buttonSize by animateDpAsState(
			targetValue = if (selectedPhotos.selectedCount == selectedPhotos.list.size) {
				64.dp
			} else {
				48.dp
			},
			label = "buttonSize"
		)
		// In strict mode done appears only when selectedCount equals count; in the other mode it
		// is always shown.
		if (
			selectedPhotos.strictCount && selectedPhotos.selectedCount == selectedPhotos.count
		) {
			DoneButton(this, buttonSize, onDone)
		} else if (selectedPhotos.strictCount.not()) {
			DoneButton(this, buttonSize, onDone)
		}
	}
}

/**
 * Takes the BoxScope because align is a BoxScope-only modifier and this function sits outside the
 * Box lambda. The button is pinned to the container's top end, with 16dp of end padding and the
 * animated size.
 */
@Composable
private fun DoneButton(
	scope: BoxScope,
	buttonSize: Dp,
	onDone: () -> Unit
) {
	FloatingActionButton(
		onClick = onDone,
		modifier = with(scope) { Modifier.align(Alignment.TopEnd) }.padding(end=16.dp).size(buttonSize),
		shape = CircleShape,
		containerColor = MaterialTheme.colorScheme.primary,
	) {
		Icon(Icons.Default.Check, contentDescription = "Done")
	}
}

@Composable
fun photoIndicator(modifier: Modifier = Modifier, pos: Int) {
	// An 18dp white rounded badge with the black position number centred in it.
	Box(
		modifier = modifier
			.size(18.dp)
			.clip(RoundedCornerShape(9.dp))
			.background(Color.White)
	) {
		Text(
			text = pos.toString(),
			modifier = Modifier
				.align(Alignment.Center),
			color = Color.Black,
			fontSize = 10.sp
		)
	}
}

@Composable
fun selectedDecorator(modifier: Modifier = Modifier, pos: Int, cornerRadius: Dp) {
	// Dims the whole item with 40% black, outlines it in the primary colour using the caller's
	// corner radius, and puts a primary-coloured number tag at the top start inside 8dp of
	// padding.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(Color.Black.copy(alpha = 0.4f))
			.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(cornerRadius))
			.padding(8.dp)
	) {
		Box(
			modifier = Modifier
				.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
				.padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp)
				.align(Alignment.TopStart)
		) {
			Text(
				text = pos.toString(),
				modifier = Modifier
					.align(Alignment.Center),
				color = MaterialTheme.colorScheme.onPrimary,
				fontSize = 10.sp
			)
		}
	}
}

@Preview(
	name = "DarkPreviewScheme",
	wallpaper = Wallpapers.YELLOW_DOMINATED_EXAMPLE,
)
@Composable
fun prev() {
	// Dark scheme with a black background, white foreground and green surface, the colours
	// SelectedContainer reads.
	MaterialTheme(colorScheme = darkColorScheme(background = Color.Black, onBackground = Color.White, surface = Color.Green, onSurface = Color.White)) {
	}
}

@Preview()
@Composable
fun prevNotStrict() {
	MaterialTheme(colorScheme = darkColorScheme(background = Color.Black, onBackground = Color.White, surface = Color.Green, onSurface = Color.White)) {
	}
}
