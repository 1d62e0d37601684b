/*
 * Renders the extra-settings panel for one AdditionalSettingsType, choosing a branch by type and
 * wiring each control either to state passed in by the caller or to the stage's current target.
 * Branches that edit the target collect stage.targetStateFlow cast to the capability they need
 * (border, shadow, sticker, collage, LUT filter). They seed local Compose state from that element
 * and call bind helpers on every composition, handing each helper the element together with the
 * state seeded from it. The border branches key their state on the element, so selecting another
 * element rebuilds it from that element's values. LutFilterConfigPanel and the private helpers at
 * the end hold the chosen filter and intensity in Compose state and pass changes to setter
 * callbacks.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.elementsedit.collage.CollageLayoutsListContainer
import com.garlero.elementsedit.labelbrush.BrushControls
import com.garlero.elementsedit.mask.MaskControl
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.LutFilterableElement
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageBorderableElement
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.rememberShadowState
import com.ixnerex.fontly.FiltersVM
import com.ixnerex.localize.R
import kotlinx.coroutines.flow.map
import kotlin.math.atan2
import kotlin.math.sqrt
import android.content.Context
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import com.garlero.engine.filters.LutFilterConfig
import com.garlero.engine.filters.LutFilterData
import com.ixnerex.commonandroid.ui.lut.RemoteFiltersWrapper
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import android.os.Build
import androidx.compose.runtime.MutableFloatState

/**
 * Панель дополнительных параметров: показывает блок настроек
 * по типу `AdditionalSettingsType`, используя переданные состояния и колбэки.
 */
@Composable
fun AdditionalControls(
    modifier: Modifier = Modifier,

    // Текущий выбранный таб
    type: AdditionalSettingsType,

    // Состояния/данные для различных веток
    colorState: ColorState,
    opacityColorState: ColorState? = null, // отдельное состояние цвета для OPACITY, если нужно отвязать от основной заливки
    showColorOpacity: Boolean = false, // Показывать ли слайдер прозрачности для COLOR
    clipConfigState: MutableState<ElementClipConfig>,
    bendState: MutableState<Float>,
    // Передаётся в ClipConfigControls как radiusOnly
    clipRadiusOnly: Boolean = false,
    labelState: State<StageLabel?>,
    stage: Stage,
    selectMedia: ((Uri) -> Unit) -> Unit = {},

    // Слот для содержимого вкладки DURATION
    durationContent: @Composable () -> Unit = {},

    // Слот для содержимого Remove BG
    removeBgContent: @Composable () -> Unit = {},

    // Колбэки и данные для FRAME и коллажа
    onFrameBackgroundSelected: (SelectedBackGround) -> Unit = {},
    onCollageBackgroundSelected: (SelectedBackGround) -> Unit = {},
    collageLayouts: List<CollageLayout.COLLAGE_PACK> = emptyList()
) {
    // Types without a branch fall into the trailing else and render nothing, so a new enum value
    // shows an empty panel until a branch is added here.
    when (type) {
        AdditionalSettingsType.COLOR -> {
            // With showColorOpacity the colour list is stacked over an opacity slider and label;
            // without it the list is centred alone and opacity is not editable from this tab.
            if (showColorOpacity) {
                // Список цветов и слайдер прозрачности
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ColorListContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        colorState = colorState,
                        useNoColor = true,
                        useColorPicker = true,
                    )
                    // Слайдер прозрачности под цветом
                    GoodSlider(
                        modifier = Modifier.fillMaxWidth(),
                        currentValue = colorState.opacity,
                        onChanged = { newValue -> colorState.opacity = newValue },
                        minValue = 0f,
                        maxValue = 1f,
                        cellPrice = 0.01f,
                    )
                    Spacer(Modifier.height(2.dp))
                    // The label truncates rather than rounds, e.g. opacity 0.376 gives 37.6, toInt
                    // gives 37, and the text reads "<opacity> 37%".
                    Text(
                        text = stringResource(R.string.opacity) + " " + (colorState.opacity * 100f).toInt() + "%",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // The caller's modifier goes on this Box, and the list is centred inside it.
                Box(modifier = modifier) {
                    ColorListContainer(
                        modifier = Modifier.align(Alignment.Center),
                        colorState = colorState,
                        useNoColor = true,
                        useColorPicker = true,
                    )
                }
            }
        }

        AdditionalSettingsType.OPACITY -> {
            // The OPACITY tab edits opacityColorState when one is given, so the alpha can differ
            // from the fill. With null it edits the same ColorState as the COLOR tab.
            val activeColorState = opacityColorState ?: colorState
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 0..1 range with a 0.01 step gives 100 positions; the slider writes straight
                // into the active ColorState's opacity.
                GoodSlider(
                    currentValue = activeColorState.opacity,
                    onChanged = { newValue -> 
                        activeColorState.opacity = newValue 
                    },
                    minValue = 0f,
                    maxValue = 1f,
                    cellPrice = 0.01f,
                )
                // Shown without a prefix, e.g. 0.5 gives "50%"; toInt truncates, so 0.999 still
                // shows "99%".
                Text(
                    text = "${(activeColorState.opacity * 100f).toInt()}%",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        AdditionalSettingsType.CLIP -> {
            Box(modifier = modifier) {
                // clipRadiusOnly is forwarded as hideShapes, so callers that only allow a corner
                // radius get the controls without the shape choices.
                ClipConfigControls(
                    clipConfigState = clipConfigState,
                    hideShapes = clipRadiusOnly
                )
            }
        }

        AdditionalSettingsType.BEND -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Bend runs from -1 to 1 in 0.025 steps, 80 positions in all, and is written
                // straight into the caller's bendState.
                GoodSlider(
                    currentValue = bendState.value,
                    onChanged = { bendState.value = it },
                    minValue = -1f,
                    maxValue = 1f,
                    cellPrice = 0.025f,
                )
                Spacer(Modifier.height(2.dp))
                // The shown radius is bend times 50, truncated toward zero: -0.5 shows -25, 1
                // shows 50, and 0.019 gives 0.95, which shows 0.
                Text(
                    text = stringResource(R.string.radius) + ": " + (bendState.value * 50f).toInt(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        AdditionalSettingsType.BRUSH -> {
            BrushControls(
                modifier = modifier,
                labelState = labelState,
                stage = stage,
            )
        }

        AdditionalSettingsType.MASK -> {
            // When no label is selected the current mask falls back to an empty string, and the
            // safe call in onMaskSelected drops any choice, because there is nothing to write
            // shaderBitmapPath to.
            MaskControl(
                modifier = modifier,
                categoryId = 3,
                currentMaskUri = labelState.value?.shaderBitmapPath ?: "",
                onMaskSelected = { path ->
                    labelState.value?.shaderBitmapPath = path
                },
                selectMedia = selectMedia
            )
        }

        AdditionalSettingsType.DURATION -> {
            // The DURATION slot is called without the modifier, so the caller's content controls
            // its own layout.
            durationContent()
        }

        AdditionalSettingsType.REMOVE_BG -> {
            Box(modifier = modifier) {
                // Unlike DURATION, the remove-background slot is wrapped in a Box that carries the
                // caller's modifier.
                removeBgContent()
            }
        }

        AdditionalSettingsType.COLORABLE -> {
            // Выбор цветов для StageColorableElement
            val element = stage.target as? StageColorableElement
            // When the target is not a StageColorableElement the tab stays empty. The cast reads
            // stage.target directly, so it follows only recompositions, not the target flow.
            if (element != null) {
                ColorableElementConfig(
                    modifier = modifier,
                    target = element
                )
            }
        }

        AdditionalSettingsType.BORDERABLE -> {
            // The initial value is the current target cast the same way, so the first frame
            // already has the element before the flow emits.
            val borderableElement by stage.targetStateFlow.map { it as? StageBorderableElement }
                .collectAsState(stage.target as? StageBorderableElement)
            
            // Создаем и синхронизируем colorState на основе borderColor
            val colorState = remember(borderableElement) {
                // The state starts from GradientColor(0) and is overwritten with the element's
                // borderColor when one is present. Keying remember on the element re-seeds it
                // whenever the selection changes.
                ColorState(GradientColor(0)).also {
                    borderableElement?.let { element ->
                        it.color = GradientColor(
                            color = element.borderColor.color,
                            toColor = element.borderColor.toColor
                        )
                        // Opacity is copied separately because GradientColor is built only from
                        // color and toColor, which would otherwise lose the element's alpha.
                        it.opacity = element.borderColor.opacity
                    }
                }
            }
            
            // Width is seeded from the element and falls back to 0f when the target has no border
            // capability.
            val borderWidthState = remember(borderableElement) {
                mutableStateOf(
                    borderableElement?.borderWidth ?: 0f
                )
            }

            Box(modifier = modifier) {
                BorderTabContainer(
                    modifier = Modifier.align(Alignment.Center),
                    borderColorState = colorState,
                    borderWidthState = borderWidthState
                )
            }

            // The bind helpers run only while a borderable element exists; they receive the same
            // states the UI edits, seeded from that element.
            borderableElement?.let {
                bindBorderColorToBorderableElement(it, colorState)
                bindBorderWidthToBorderableElement(it, borderWidthState)
            }
        }

        AdditionalSettingsType.COLLAGE_SPACING -> {
            // The collage is resolved from stage.target rather than the flow, so it changes only
            // when a recomposition sees a different target.
            val element = remember(stage.target) { stage.target as? CollageElement }
            // Spacing is stored on the collage as borderWidth, so the slider starts from that
            // value or 0f when there is no collage.
            val spacingState = remember(element) { mutableStateOf(element?.borderWidth ?: 0f) }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The range is 0..250 in 0.5 steps, giving 500 positions.
                GoodSlider(
                    modifier = Modifier.fillMaxWidth(),
                    currentValue = spacingState.value,
                    onChanged = { spacingState.value = it },
                    minValue = 0f,
                    maxValue = 250f,
                    cellPrice = 0.5f
                )
                Spacer(Modifier.height(2.dp))
                // formatSize gives one decimal, e.g. 12.25 shows "12.3 px" (or "12,3" where the
                // default locale uses a comma).
                Text(
                    text = stringResource(R.string.spacing) + ": " + spacingState.value.formatSize() + " px",
                    style = MaterialTheme.typography.bodyMedium
                )
                // Each composition hands the slider value to fireUpdate, which writes borderWidth.
                // The safe call skips the write when the target is not a collage.
                fireUpdate(spacingState.value) {
                    element?.borderWidth = it
                }
            }
        }

        AdditionalSettingsType.COLLAGE_LAYOUT -> {
            // The current collage, or null, is passed to the layout list. Layout selection is
            // passed an empty callback here.
            val collageElement by stage.targetStateFlow.map { it as? CollageElement }
                .collectAsState(stage.target as? CollageElement)
            Box(modifier = modifier) {
                // onLayoutSelected is empty here, so choosing a layout is handled inside the
                // container, if at all.
                CollageLayoutsListContainer(
                    modifier = Modifier.align(Alignment.Center),
                    collage = collageElement,
                    layouts = collageLayouts,
                    onLayoutSelected = {}
                )
            }
        }

        AdditionalSettingsType.SHAPES -> {
            // The sticker is collected the same way as for other sticker tabs; a non-sticker
            // target yields null.
            val sticker by stage.targetStateFlow.map { it as? StageSticker }
                .collectAsState(stage.target as? StageSticker)
            Box(modifier = modifier) {
                ShapesListContainer(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    stageSticker = sticker,
                    onShapeSelected = {}
                )
            }
        }

        AdditionalSettingsType.STICKER_BORDER -> {
            // Same border flow as BORDERABLE, but the colour and width live in the sticker's
            // borderConfig rather than on the element.
            val borderSticker by stage.targetStateFlow.map { it as? StageSticker }
                .collectAsState(stage.target as? StageSticker)
            
            // Создаем и синхронизируем colorState на основе цвета borderConfig стикера
            val colorState = remember(borderSticker) {
                ColorState(GradientColor(0)).also {
                    // A missing borderConfig or colour leaves the defaults from GradientColor(0)
                    // with untouched opacity.
                    borderSticker?.borderConfig?.color?.let { strokeColor ->
                        it.color = GradientColor(
                            color = strokeColor.color,
                            toColor = strokeColor.toColor
                        )
                        it.opacity = strokeColor.opacity
                    }
                }
            }
            
            val borderWidthState = remember(borderSticker) {
                // A sticker without a borderConfig starts at width 0f.
                mutableStateOf(borderSticker?.borderConfig?.width ?: 0f)
            }

            Box(modifier = modifier) {
                BorderTabContainer(
                    modifier = Modifier.align(Alignment.Center),
                    borderColorState = colorState,
                    borderWidthState = borderWidthState
                )
            }

            borderSticker?.let {
                // The sticker variants of the binders are used, since the border lives in
                // borderConfig.
                bindBorderColorToSticker(it, colorState)
                bindBorderWidthToSticker(it, borderWidthState)
            }
        }

        AdditionalSettingsType.SHADOW -> {
            // The shadow colour and shadow parameters are remembered without a key and survive
            // target changes. The LaunchedEffect below overwrites them for each new element.
            val shadowableElement by stage.targetStateFlow.map { it as? StageShadowableElement }
                .collectAsState(stage.target as? StageShadowableElement)
            
            // Цвет тени
            val shadowColorState = remember { ColorState(color = GradientColor.noColor, opacity = 0f) }
            
            // Параметры тени: размытие, расстояние, угол
            val shadowState = rememberShadowState()
            
            // Флаг для отслеживания, были ли прочитаны значения из конфигурации
            var shadowConfigIsRead by remember(shadowableElement) { mutableStateOf(false) }
            
            // Читаем значения из shadowConfig элемента при его изменении
            LaunchedEffect(shadowableElement) {
                // Проверяем, есть ли валидная тень в конфигурации
                val shadowConfig = shadowableElement?.shadowConfig
                // A config whose color is 0 is treated as no shadow, the same as a missing config.
                val hasValidShadow = shadowConfig?.let { it.color != 0 } ?: false
                
                // Reads blur, offset and colour back into the editing states so the controls show
                // the element's current shadow.
                if (hasValidShadow && shadowConfig != null) {
                    // Читаем значения из конфигурации и устанавливаем их в shadowState и цвет
                    shadowState.blurRadius = shadowConfig.radius
                    // Polar form of the offset: dx 3 and dy 4 give a distance of 5.
                    val distance = sqrt(shadowConfig.dx * shadowConfig.dx + shadowConfig.dy * shadowConfig.dy)
                    shadowState.distance = distance
                    // Вычисляем угол из dx и dy
                    if (distance > 0f) {
                        // atan2 gives the angle in degrees in (-180, 180]: dx 0, dy 10 gives 90,
                        // and dx -1, dy 0 gives 180. A zero offset keeps the previous angle, since
                        // it has no direction.
                        shadowState.angle = Math.toDegrees(atan2(shadowConfig.dy.toDouble(), shadowConfig.dx.toDouble())).toFloat()
                    }
                    // Colour and alpha both come from the config's color integer in one call.
                    shadowColorState.setColorAndAlpha(shadowConfig.color)
                } else {
                    // Устанавливаем значения в "none"
                    shadowColorState.color = GradientColor.noColor
                    shadowColorState.opacity = 0f
                    // No shadow: the colour is set to none with zero opacity, and blur 25,
                    // distance 20 and angle 40 are the starting values offered for a new shadow.
                    shadowState.blurRadius = 25f
                    shadowState.distance = 20f
                    shadowState.angle = 40f
                }
                // Setting the flag triggers the binding below. Because the flag is keyed on the
                // element, it falls back to false on each switch, so binding waits until that
                // element's values are loaded.
                shadowConfigIsRead = true
            }

            Box(modifier = modifier) {
                ShadowTabContainer(
                    modifier = Modifier.align(Alignment.Center),
                    shadowColorState = shadowColorState,
                    shadowState = shadowState
                )
            }

            // Привязываем тень к элементу только после чтения конфигурации
            if (shadowConfigIsRead) {
                shadowableElement?.let {
                    // Binding is gated on shadowConfigIsRead, so the states are bound only after
                    // they hold the new element's values.
                    bindShadowConfigToElement(it, colorState = shadowColorState, shadowState = shadowState)
                }
            }
        }

        AdditionalSettingsType.FRAME -> {
            val frameSticker by stage.targetStateFlow.map { it as? StageSticker }
                .collectAsState(stage.target as? StageSticker)
            Box(modifier = modifier) {
                // Frame selection gets an empty callback, while the background choice is forwarded
                // to the caller's onFrameBackgroundSelected.
                FrameTabContainer(
                    modifier = Modifier.align(Alignment.Center),
                    stageSticker = frameSticker,
                    onFrameSelected = {},
                    onFrameBackgroundSelected = onFrameBackgroundSelected
                )
            }
        }

        AdditionalSettingsType.COLLAGE_BACKGROUND -> {
            val collageElement by stage.targetStateFlow.map { it as? CollageElement }
                .collectAsState(stage.target as? CollageElement)
            Box(modifier = modifier) {
                // A non-collage target passes null, and background picks go to
                // onCollageBackgroundSelected.
                CollageBackgroundTabContainer(
                    modifier = Modifier.align(Alignment.Center),
                    element = collageElement,
                    onBackgroundSelected = onCollageBackgroundSelected
                )
            }
        }

        AdditionalSettingsType.FILTER -> {
            val filterSticker by stage.targetStateFlow.map { it as? StageSticker }
                .collectAsState(stage.target as? StageSticker)
            val collageElement by stage.targetStateFlow.map { it as? CollageElement }
                .collectAsState(stage.target as? CollageElement)
            // Null when the target is not a collage. Otherwise this collects the collage's active
            // image drawer, starting from null.
            val activeImageDrawerState = collageElement?.activeImageDrawerStateFlow?.collectAsState(null)
            // The filter list comes from a Hilt-provided view model scoped by the composition's
            // owner.
            val filtersVM = hiltViewModel<FiltersVM>()
            val lutFilters by filtersVM.lutFilters.collectAsState()
            
            // Определяем элемент с LutFilterableElement: сначала это StageSticker, затем ImageNodeDrawer в CollageElement
            val lutFilterableTarget = filterSticker
                ?: activeImageDrawerState?.value as? LutFilterableElement
            
            // A selected sticker wins; otherwise the collage's active drawer is used if it is a
            // LutFilterableElement. With neither, no filter panel is shown.
            lutFilterableTarget?.let { filterable ->
                // Читаем актуальные значения из filterable каждый раз при рекомпозиции
                val currentFilterId = filterable.currentFilterId
                val currentIntensity = filterable.lutFilterIntensity
                val filtersList = lutFilters
                // Passing the filterable as key makes the panel rebuild its state for each new
                // target. The id and intensity read here only seed that state.
                LutFilterConfigPanel(
                    key = filterable,
                    currentLutFilterId = currentFilterId,
                    currentLutFilterIntensity = currentIntensity,
                    filters = filtersList,
                    modifier = modifier,
                    setIntensity = { newIntensity ->
                        // Обновляем интенсивность напрямую в filterable
                        filterable.lutFilterIntensity = newIntensity
                    },
                    setLutFilter = { filterData, intensity, context ->
                        // Обновляем фильтр напрямую в filterable
                        filterable.setLutFilter(filterData, intensity, context)
                    }
                )
            }
        }
        else -> {}
    }
}

/**
 * Keeps the chosen filter and intensity in local state keyed on key and pushes intensity changes
 * out through setIntensity, while filter picks go through onLutFilterPicked.
 */
@Composable
private fun LutFilterConfigPanel(
    key: Any?,
    currentLutFilterId: String?,
    currentLutFilterIntensity: Float,
    filters: List<LutFilterData.RemoteLutFilterData>,
    modifier: Modifier,
    setIntensity: (Float) -> Unit,
    setLutFilter: (LutFilterData, Float, Context) -> Unit,
) {
    val context = LocalContext.current
    // A null id is turned into an empty string before the lookup, and the found filter is kept
    // until key changes.
    val lutFilterState = remember(key) {
        mutableStateOf(
            LutFilterConfig.getFilterById(
                currentLutFilterId.orEmpty(),
                filters
            )
        )
    }
    // Intensity is seeded once per key; later caller values do not reset it until key changes.
    val intensityState = remember(key) { mutableFloatStateOf(currentLutFilterIntensity) }
    // Forward intensity changes to the caller, dropping intermediate values
    LaunchedEffect(key) {
        // snapshotFlow emits the current intensity at once and then each change. conflate keeps
        // only the latest while setIntensity is busy, and the collection is cancelled when key
        // changes or the panel leaves.
        snapshotFlow { readFilterStrength(intensityState) }
            .conflate()
            .transform { value -> emit(value) }
            .onEach { setIntensity(it) }.launchIn(this)
    }
    Box(modifier = modifier) {
        // Fully qualified because the engine's LutFilterConfig, imported above, has the same
        // simple name.
        com.ixnerex.commonandroid.ui.lut.LutFilterConfig(
            modifier = Modifier.align(Alignment.Center),
            filterData = readLutFilter(lutFilterState),
            intensity = readFilterStrength(intensityState),
            filtersWrapper = RemoteFiltersWrapper(filters),
            onSelected = remember(
                setLutFilter,
                intensityState,
                context,
                lutFilterState
            ) { { onLutFilterPicked(setLutFilter, context, intensityState, lutFilterState, it) } },
            onIntensityChange = remember(intensityState) { { value -> intensityState.writeFilterStrength(value) } },
        )
    }
}

/**
 * Edits the target's colour and opacity through a local ColorState rebuilt whenever target
 * changes.
 */
@Composable
fun ColorableElementConfig(modifier: Modifier = Modifier, target: StageColorableElement) {
    // Starts from the element's current colour; edits are written back by bindColorToColorableElement.
    val colorState =
        remember(target) {
            ColorState(
                GradientColor(0)
            ).apply {
                // The element colour is copied field by field into a fresh GradientColor, with its
                // opacity carried over separately.
                val elementColor = target.color
                color =
                    GradientColor(
                        elementColor.color,
                        elementColor.toColor,
                    )
                opacity = elementColor.opacity
            }
        }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ColorListContainer(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
            colorState = colorState,
            useColorPicker = true,
            disableGradient = false,
        )
        // The change lambda is remembered per colorState, so the slider gets the same instance
        // across recompositions.
        GoodSlider(
            Modifier.fillMaxWidth(),
            0f,
            1f,
            0.01f,
            colorState.opacity,
            remember(colorState) { { new: Float -> colorState.opacity = new } },
        )
        Spacer(Modifier.height(2.dp))
        // For example, opacity 0.45 shows "<opacity>: 45%", truncated like the other labels.
        Text(
            text = stringResource(R.string.opacity) + ": " + (colorState.opacity * 100).toInt() + "%",
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    // Called on every composition with the state seeded from target, after the controls are
    // declared.
    bindColorToColorableElement(target, colorState)
}

/**
 * Uses the default locale and one decimal: 3.14159 gives "3.1" and 12.25 gives "12.3".
 */
fun Float.formatSize(): String =
    String.format("%.1f", this)

// region LUT Filter Configuration
private fun readLutFilter(state: MutableState<LutFilterData>): LutFilterData = state.value
private fun readFilterStrength(state: MutableFloatState): Float = state.floatValue
private fun onLutFilterPicked(
    function: (LutFilterData, Float, Context) -> Unit,
    context: Context,
    strength: MutableFloatState,
    selected: MutableState<LutFilterData>,
    filter: LutFilterData,
) {
    // The filter is applied only on API 33 and later. On older devices a pick changes neither the
    // target nor the shown selection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The filter is applied with the current intensity before the local selection is updated,
        // so the panel shows a filter only after it was handed to the target.
        function(filter, readFilterStrength(strength), context)
        selected.writeLutFilter(filter)
    }
}

private fun MutableState<LutFilterData>.writeLutFilter(value: LutFilterData) {
    this.value = value
}

/**
 * Writing here is what the snapshotFlow in LutFilterConfigPanel observes and passes on to
 * setIntensity.
 */
private fun MutableFloatState.writeFilterStrength(value: Float) {
    floatValue = value
}
// endregion
