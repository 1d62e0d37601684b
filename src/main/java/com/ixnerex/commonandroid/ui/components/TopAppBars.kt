@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 닫기 아이콘과 제목으로 구성된 기본 상단 앱바입니다.
 * 제목은 고정 폰트 크기(18.sp)와 중간 굵기(Medium)를 적용하며, 우측 영역 콘텐츠는 [actions]로 주입받습니다.
 *
 * @param modifier 루트 레이아웃에 적용할 Modifier
 * @param text 상단에 표시할 제목 텍스트
 * @param icon 닫기 버튼으로 사용할 아이콘 (기본 X)
 * @param onClose 닫기 버튼 클릭 콜백
 * @param actions 우측 영역에 배치할 액션 컴포저블들(RowScope). 기본은 비어 있음
 *
 * 배경색은 투명으로 설정됩니다.
 */
@Composable
fun SimpleTopAppBar(
    modifier : Modifier = Modifier,
    text : String = "",
    icon : ImageVector = Icons.Filled.Close,
    onClose : () -> Unit = {},
    actions : @Composable (RowScope.() -> Unit) = {},
) {
	// The transparent container lets whatever is behind the bar show through.
	val customColors = TopAppBarDefaults.topAppBarColors(
		containerColor = Color.Transparent
	)
	TopAppBar(
		title = { Text(text, fontSize = 18.sp, fontWeight = FontWeight.Medium) },
		modifier = modifier,
		navigationIcon = {
			IconButton(onClick = onClose) {
				Icon(icon, contentDescription = "close Btn")
			}
		},
		actions = actions,
		colors=customColors
	)
}

/**
 * 컬러를 수정가능한 ver.
 */
@Composable
fun SimpleTopAppBar(
    modifier : Modifier = Modifier,
    text : String = "",
    icon : ImageVector = Icons.Filled.Close,
    contentColor: Color,
    onClose : () -> Unit = {},
    actions : @Composable (RowScope.() -> Unit) = {},
) {
	// Only the title colour is overridden. Action content keeps the default colours, so callers
	// tint their own actions.
	val customColors = TopAppBarDefaults.topAppBarColors(
		containerColor = Color.Transparent,
		titleContentColor = contentColor
	)
	// This title sets no font size or weight, so it keeps the app bar's default title style,
	// unlike the other overload.
	TopAppBar(
		title = { Text(text) },
		modifier = modifier,
		navigationIcon = {
			IconButton(onClick = onClose) {
				// The tint is set here because the colours above leave the navigation icon colour
				// at its default.
				Icon(icon, contentDescription = "close Btn", tint=contentColor)
			}
		},
		actions = actions,
		colors=customColors
	)
}

/**
 * 제목을 중앙에 배치하고 좌측에 닫기 아이콘을 둔 상단 앱바입니다.
 * 우측 영역을 주입받지 않으면 제목 Row의 끝쪽에 `48.dp` 패딩을 적용합니다.
 *
 * @param title 상단에 표시할 제목 텍스트 (중앙 정렬)
 * @param icon 닫기 버튼으로 사용할 아이콘 (기본 Close)
 * @param onClose 닫기 버튼 클릭 콜백
 * @param actions 우측 영역에 배치할 액션 컴포저블(RowScope). 지정 시 제목 패딩이 적용되지 않습니다.
 *
 * 제목은 24.sp/Bold 스타일로 표시되며, 앱바 배경은 투명입니다.
 */
@Composable
fun CenteredTitleTopBar(
    title : String = "",
    icon : ImageVector = Icons.Filled.Close,
    onClose : () -> Unit = {},
    actions : @Composable (RowScope.() -> Unit)? = null,
) {
	val customColors = TopAppBarDefaults.topAppBarColors(
		containerColor = Color.Transparent
	)
	// With no actions, the title Row gets a 48.dp end padding. This roughly matches the width of
	// the close button on the left, so the title sits near the bar's visual center.
	// Caller-supplied actions skip this padding.
	TopAppBar(
		title = {
			Row(
				modifier=Modifier
					.fillMaxWidth()
					.then(if(actions == null) Modifier.padding(end=48.dp) else Modifier),
				horizontalArrangement = Arrangement.Center,
				verticalAlignment = Alignment.Top
			) {
				Text(title,fontSize = 24.sp, fontWeight = FontWeight.Bold)
			}
		},
		navigationIcon = {
			IconButton(onClick = onClose) {
				Icon(icon, contentDescription = "close Btn")
			}
		},
		actions = actions ?: {},
		colors=customColors
	)
}
