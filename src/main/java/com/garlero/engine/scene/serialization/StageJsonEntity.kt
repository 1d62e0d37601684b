package com.garlero.engine.scene.serialization

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The saved stage: viewport size, elements bottom first, and background. [stageSchemeVersion]
 * marks this format apart from the older Gson one (see Stage.restore).
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class StageJsonEntity(
    @EncodeDefault val stageSchemeVersion: Int = STAGE_SCHEME_VERSION,
    val viewPortWidth: Float,
    val viewPortHeight: Float,
    val elements: List<BasicStageElementJsonEntity> = emptyList(),
    val background: BackgroundJsonEntity? = null,
) {
    companion object {
        const val STAGE_SCHEME_VERSION = 1
    }
}
