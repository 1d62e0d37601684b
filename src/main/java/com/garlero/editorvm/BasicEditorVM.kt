/*
 * Abstract editor view model that keeps the editor's state in flows (aspect ratio, mute flag,
 * current song, trim percentages, codec config, rendering state and render result) and owns a
 * RenderEngine that starts when the object is built and is released in onCleared. Clip lists from
 * clipListFlow are pushed into the engine, and in single clip mode they replace whatever clips it
 * held. startRendering cancels any earlier job, resets the state and result flows, then runs
 * startRenderingJob on the IO dispatcher. renderImage and renderVideo call onBeforeRender and
 * resetActiveElements, render the main file, then optionally a second file with drawWatermark set,
 * and report progress through renderingState. Subclasses supply the dynamic content queries and
 * may override the render hooks, file names, audio source and custom post-processing.
 */
package com.garlero.editorvm

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.drawer.strategy.v2.ColorDrawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.clip.RenderClipBasic
import com.garlero.engine.gl2.drawer.CompositionOldSupportDrawer
import com.garlero.engine.gl2.engine.RenderEngine
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.TemplateType
import com.garlero.engine.ui.Finished
import com.garlero.engine.ui.InProgress
import com.garlero.engine.ui.Initial
import com.garlero.engine.ui.RenderingState
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import com.garlero.resultshare.RenderResultResource
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.ui.AspectRationModel
import com.ixnerex.commonandroid.utils.SocialUtils
import com.ixnerex.commonandroid.core.data.TAG
import com.ixnerex.fontly.ContentModulesProvider
import com.ixnerex.fontly.data.FilesManager
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/**
 * When singleClip is false, clip list changes are not forwarded to the engine here. The default
 * aspect ratio is square, and the default resource loader is built from the same Application.
 */
abstract class BasicEditorVM(
    val app: Application,
    private val musicFilesManager: MusicFilesManager,
    defaultAspectRationModel: AspectRationModel = AspectRationModel("1:1", R.drawable.ic_editor_ratio_1_1, Resolution.SQUARE),
    uriCollageImagesLoader: StickerLoader,
    loader: ImageLoader,
    contentRepo: StickerContentRepo,
    filesMan: FilesManager,
    private val singleClip: Boolean = true,
    resourceDrawableLoader: ResourceDrawableLoader = LocalResourceLoader(app),
    templateContentProvider: TemplateContentProvider? = null,
    contentModulesProvider: ContentModulesProvider
) :
    BasicStageVM(
        app = app,
        uriCollageImagesLoader, loader, contentRepo, filesMan,
        resourceDrawableLoader = resourceDrawableLoader, contentModulesProvider
    ) {

    /**
     * Holds the only reference to the running render coroutine, so stopRender and the next
     * startRendering can cancel it.
     */
    private var renderJob: Job? = null

    protected val _aspectRatio = MutableStateFlow(defaultAspectRationModel)
    val aspectRatio = _aspectRatio.asStateFlow()

    protected val _volumeMuted = MutableStateFlow(false)
    val volumeMuted = _volumeMuted.asStateFlow()

    protected val _currentSong = MutableStateFlow<SongEntity?>(null)
    val currentSong = _currentSong.asStateFlow()

    internal val renderingState_ = MutableStateFlow<RenderingState>(Initial)
    val renderingState = renderingState_.asStateFlow()

    protected val _songTrimValues = MutableStateFlow(listOf<Float>())
    /**
     * Trim values are percentages of the song length: index 0 is the start and index 1 is the end.
     * stateIn with Eagerly keeps the value current even when nothing is collecting it.
     */
    val songTrimValues = _songTrimValues
        .asStateFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * Converts the percentages to milliseconds, because METADATA_KEY_DURATION is in milliseconds.
     * For example, a 60000 ms song with trims [10, 50] gives 6000 to 30000. With no song, the path
     * "fake" fails to load and the duration is 0, so the result is (0, 0). A missing list entry
     * counts as 0.
     */
    open fun getAudioTrimTimingsPair(): Pair<Long, Long> {
        val audioFile = getFileForSongId(currentSong.value?.id) ?: File("fake")
        val dur = getDuration(audioFile.absolutePath)
        val startPos = ((songTrimValues.value.getOrNull(0) ?: 0f) / 100f * dur).toLong()
        val endPos = ((songTrimValues.value.getOrNull(1) ?: 0f) / 100f * dur).toLong()
        return startPos to endPos
    }

    abstract fun hasDynamicContent(): Boolean
    abstract fun getLongestDynamicElementDuration(): Int

    /**
     * Recomputed by songTrimTransform each time either the current song or the trim list emits.
     */
    val songDurationSeconds: Flow<Double> =
        combine(
            _currentSong,
            _songTrimValues,
            songTrimTransform()
        )

    open fun fillTemplateParams(params: Map<String, String>) {}

    protected val configFlow_ = MutableStateFlow(CodecConfig())
    /**
     * The mutable flow is exposed only under the read-only StateFlow type, so outside callers
     * change it through setCodecConfig.
     */
    val codecConfigFlow: StateFlow<CodecConfig> = configFlow_

    internal val resultResourceStateFlow_ = MutableStateFlow<RenderResultResource?>(null)
    val resultResourceStateFlow = resultResourceStateFlow_.asStateFlow()
    /**
     * Set to true only for the duration of the second (free) render and cleared afterwards,
     * including on the video error path.
     */
    protected var drawWatermark = false
    /**
     * Passed to saveAsVideo as customFrameDuration. Subclasses override it to return something
     * other than -1.
     */
    open fun getCustomDuration(): Long {
        return -1
    }

    /**
     * The engine starts as soon as the view model is built and lives until onCleared releases it.
     */
    val engine = RenderEngine(app).also {
        it.startEngine()
    }

    /**
     * Initial clip: a single fixed color drawer covering 0 to 15000 ms, used until another clip is
     * emitted.
     */
    val clipStateFlow_ = MutableStateFlow(
        RenderClip(
            {
                CompositionOldSupportDrawer {
                    ColorDrawer(
                        0xFF00FF00.toInt()
                    )
                }
            }, startTimeMs = 0L, endTimeMs = 15000L
        )
    )

    protected val clipStateFlow: Flow<List<RenderClipBasic>> = clipListFlow(clipStateFlow_)

    // In single clip mode the engine always holds exactly the current clip list
    private val collect = clipStateFlow.onEach {
        if(singleClip) {
            Log.d(TAG, "Remove and add single clip: ")

            // Clearing first keeps clips from earlier emissions from piling up in the engine. The
            // Eagerly stateIn starts this collection at construction, so the engine follows the
            // clips without any UI subscriber.
            engine.removeAllClip()
            engine.addClips(it)
        }
    }.stateIn( viewModelScope, SharingStarted.Eagerly, true)

    fun setCodecConfig(config: CodecConfig) {
        configFlow_.update {
            config
        }
    }

    /**
     * Replaced from the options of each startRendering call and handed to every Finished state. It
     * is shared by all render paths, so it reflects only the latest call.
     */
    private val renderingOptions = HashSet<String>()

    /**
     * Falls back to defaultTemplCcontentProvider(contentRepo) when no provider was passed to the
     * constructor.
     */
    protected open val templCcontentProvider = templateContentProvider ?: defaultTemplCcontentProvider(contentRepo)

    open fun onBeforeRender() {}
    open fun onAfterRender() {}

    /**
     * With updateRenderState set to false, no InProgress or Finished state is emitted, so
     * rendering can run silently. The free image is rendered only when useTwoImages is true and
     * freeFileTarget is not null. However, the returned freeVersionFile is freeFileTarget whenever
     * useTwoImages is true, even if that value is null.
     */
    protected suspend fun renderImage(
        resultFile: File,
        useTwoImages: Boolean = false,
        freeFileTarget: File? = null,
        updateRenderState: Boolean = true,
    ): RenderResultResource {
        onBeforeRender()
        resetActiveElements()
        val listener = renderImagePaidListener(
            updateRenderState, this, useTwoImages, resultFile
        )
        val listenerFree = renderImageFreeListener(
            updateRenderState, this, freeFileTarget
        )
        if (updateRenderState) {
            renderingState_.tryEmit(InProgress(0f))
        }
        engine.saveAsImage(
            _aspectRatio.value.resolution.w,
            _aspectRatio.value.resolution.h, resultFile, listener
        )

        // The watermark flag is raised before the second save, so only the free image is drawn
        // with it.
        if (useTwoImages && freeFileTarget != null) {
            drawWatermark = true
            engine.saveAsImage(
                _aspectRatio.value.resolution.w,
                _aspectRatio.value.resolution.h, freeFileTarget, listenerFree
            )
        }
        // Cleared unconditionally, so a render that never took the two-image branch still leaves
        // the flag false.
        drawWatermark = false

        if (updateRenderState) {
            renderingState_.tryEmit(Finished(true, renderingOptions))
        }
        onAfterRender()
        return RenderResultResource(
            RenderResultResource.Type.IMAGE,
            resultFile,
            if (useTwoImages) freeFileTarget else null
        )
    }

    /**
     * Has a CoroutineScope receiver, so isActive here and in the abort lambdas reads the scope
     * running the render, which is renderJob when started through startRendering.
     */
    internal suspend fun CoroutineScope.renderVideo(
        useTwoVideos: Boolean = false,
        hasDynamicFrames: Boolean = true,
        params: RenderingParams = RenderingParams()
    ): RenderResultResource {
        return try {
            onBeforeRender()
            resetActiveElements()
            val file = getResultVideoFile()
            val freeFile = getResultFreeVideoFile()
            // Audio is left out when the volume is muted, and also when a custom intermediary
            // coding flow will post-process the result.
            val audio = if (!_volumeMuted.value && !hasCustomIntermediaryCodingFlow()) {
                getAudioUri()
            } else {
                null
            }

            // Content without dynamic frames is encoded at 1 fps; otherwise the configured fps is
            // kept.
            val config = codecConfigFlow.value.copy(
                fps = if (hasDynamicFrames) codecConfigFlow.value.fps else 1
            )

            val progressListener = object : DefaultRenderProgressListener() {
                override fun onRenderProgress(progress: Float) {
                    // When two videos are rendered, each pass fills half of the progress range. A
                    // first-pass progress of 0.4 reports 0.2, and a free-pass progress of 0.4
                    // reports 0.7.
                    renderingState_.tryEmit(InProgress(if (useTwoVideos) progress / 2f else progress))
                }

                override fun onInterrupt() {
                    // An interrupted render deletes its partial output file.
                    file.delete()
                }
            }

            val freeProgressListener = object : DefaultRenderProgressListener() {
                override fun onRenderProgress(progress: Float) {
                    renderingState_.tryEmit(InProgress(progress / 2f + 0.5f))
                }

                override fun onInterrupt() {
                    freeFile.delete()
                }
            }

            renderingState_.tryEmit(InProgress(0f))
            // Both passes share the same millisecond window taken from the song trim percentages.
            val audioPositions = getAudioTrimTimingsPair()
            Log.d(TAG, "renderVideo: audioPositions: $audioPositions")
            val (startTimeMs, endTimeMs) = audioPositions
            engine.saveAsVideo(
                _aspectRatio.value.resolution.w,
                _aspectRatio.value.resolution.h,
                file,
                audio,
                startTimeMs = startTimeMs, endTimeMs = endTimeMs,
                config = config,
                progress = progressListener,
                customFrameDuration = getCustomDuration(),
                speedMultiplier = params.speedMultiplier,
                context = getApplication()
            ) {
                // Evaluated by the engine as the last argument. It becomes false once the
                // enclosing job is cancelled.
                isActive
            }

            // The free version is skipped when the first pass ended because of cancellation.
            if (useTwoVideos && isActive) {
                drawWatermark = true
                engine.saveAsVideo(
                    _aspectRatio.value.resolution.w,
                    _aspectRatio.value.resolution.h,
                    freeFile,
                    audio = audio,
                    startTimeMs = startTimeMs, endTimeMs = endTimeMs,
                    config = config,
                    progress = freeProgressListener,
                    customFrameDuration = getCustomDuration(),
                    speedMultiplier = params.speedMultiplier,
                    context = getApplication()
                ) {
                    isActive
                }
                drawWatermark = false
            }
            var result = RenderResultResource(
                type = RenderResultResource.Type.VIDEO,
                file = file,
                freeVersionFile = if (useTwoVideos) freeFile else null
            )
            // A subclass may replace the result resource, for example to point at a different
            // file.
            if (hasCustomIntermediaryCodingFlow()) {
                result = processCustomIntermediaryCoding(result)
            }
            // After a cancellation that raised no exception, no Finished state is emitted, so the
            // state stays at the last InProgress value.
            if (isActive) {
                renderingState_.tryEmit(Finished(true, renderingOptions))
            }
            onAfterRender()
            result
        } catch (e: Exception) {
            Log.d(TAG, "renderVideo: ${e.message}")
            // Resets the flag in case the failure happened during the free pass.
            drawWatermark = false
            renderingState_.tryEmit(Finished(true, renderingOptions))
            RenderResultResource(
                type = RenderResultResource.Type.VIDEO,
                file = File(""),
                freeVersionFile = null,
                errorMessage = "error:${e.message}"
            )
        }
    }

    // Post-processes the rendered video when hasCustomIntermediaryCodingFlow returns true.
    // By default the resource is returned unchanged.
    open suspend fun processCustomIntermediaryCoding(resource: RenderResultResource): RenderResultResource {
        return resource
    }
    open fun hasCustomIntermediaryCodingFlow(): Boolean {
        return false
    }

    /**
     * The name prefix matches both default render names ("VID_" plus the project id), so this
     * deletes the main and the free video of this project.
     */
    internal suspend fun clearFilesForProjectUID() {
        app.filesDir?.listFiles()?.forEach {
            if (it.name.startsWith("VID_" + getProjectId())) {
                it.delete()
            }
        }
    }

    fun stopRender() {
        renderJob?.cancel()
    }

    fun startRendering(
        isUserPremium: Boolean,
        options: Set<String> = HashSet(),
        params: RenderingParams = RenderingParams(),
        ignoreMusicDuration: Boolean = false,
        renderResultCallback: (RenderResultResource) -> Unit = {}
    ) {
        // Any earlier render is cancelled, and the state, the result and the options are reset
        // before the new job starts, so collectors never see stale values from the previous run.
        renderJob?.cancel()
        renderingState_.tryEmit(Initial)
        resultResourceStateFlow_.tryEmit(null)
        renderingOptions.clear()
        renderingOptions.addAll(options)
        // The job runs on the IO dispatcher, and its handle is kept for stopRender.
        renderJob = viewModelScope.launch(Dispatchers.IO) {
            startRenderingJob(
                isUserPremium,
                params,
                renderResultCallback,
                ignoreMusicDuration
            )
        }
    }

    fun getSongFile(songId: String) = musicFilesManager.getFileForSongId(songId)

    fun getFileForSongId(songId: String?) = songId?.let {
        musicFilesManager.getFileForSongId(it)
    }

    /**
     * Same arithmetic as getAudioTrimTimingsPair, but returns the length. For a 60000 ms song with
     * trims [10, 50], the result is 30000 - 6000 = 24000 ms. The duration is read twice, once for
     * each bound.
     */
    internal fun getSongTrimDuration(): Long {
        val audioFile = getFileForSongId(currentSong.value?.id) ?: File("fake")
        val startPos =
            ((songTrimValues.value.getOrNull(0) ?: 0f) / 100f * getDuration(audioFile.absolutePath)).toLong()
        val endPos =
            ((songTrimValues.value.getOrNull(1) ?: 0f) / 100f * getDuration(audioFile.absolutePath)).toLong()
        return endPos - startPos
    }

    /**
     * Returns 0 when the source cannot be opened, the duration key is missing or parsing fails.
     * Errors from release are ignored too.
     */
    protected fun getDuration(uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(getApplication(), uri)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                ?: 0
        } catch (e: java.lang.Exception) {
        } finally {
            try {
                retriever.release()
            } catch (e: java.lang.Exception) {
            }
        }
        return 0
    }

    /**
     * Same contract as the Uri overload, but reads from a file path.
     */
    private fun getDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                ?: 0
        } catch (e: java.lang.Exception) {
        } finally {
            try {
                retriever.release()
            } catch (e: java.lang.Exception) {
            }
        }
        return 0
    }

    open fun getRenderPaidVideoName(): String {
        return "VID_" + getProjectId() + "_video.mp4"
    }
    open fun getRenderLogoVideoName(): String {
        return "VID_" + getProjectId() + "_video_l.mp4"
    }
    /**
     * All results go under the app's private filesDir. The image names are fixed, so each image
     * render overwrites the previous one.
     */
    fun getResultVideoFile() = File(getApplication<Application>().filesDir, getRenderPaidVideoName())
    fun getResultFreeVideoFile() =
        File(getApplication<Application>().filesDir, getRenderLogoVideoName())

    fun getResultImageFile() = File(getApplication<Application>().filesDir, "result.jpg")
    fun getResultFreeImageFile() = File(getApplication<Application>().filesDir, "result_l.jpg")

    fun setSongTrimValues(values: List<Float>) {
        _songTrimValues.tryEmit(values)
    }

    fun setAspectRatio(ratio: AspectRationModel) {
        _aspectRatio.tryEmit(ratio)
    }

    /**
     * Returns null when there is no song, the song has no id, or no local file exists for that id.
     */
    open suspend fun getAudioUri(): Uri? {
        val song = currentSong.value
        song?.id?.let {
            val file = getFileForSongId(it)
            return if (file != null) Uri.fromFile(file) else null
        }
        return null
    }

    fun shareResource(file: File, type: RenderResultResource.Type, text: String = ""): Intent {
        return SocialUtils.getShareIntent(
            getApplication(),
            file,
            type.mimeType(),
            text
        )
    }

    open fun setCurrentSong(
        song: SongEntity?,
        resetPosition: Boolean = false,
        trimProgressWhenReset: Float = 100f
    ) {
        // The trims are reset before the song is emitted, so the new song never pairs with trims
        // left from the previous one. By default the range is 0 to 100 percent.
        if (resetPosition) {
            setSongTrimValues(arrayListOf(0f, trimProgressWhenReset))
        }
        _currentSong.tryEmit(song)
    }

    fun toggleVolume() {
        _volumeMuted.tryEmit(!_volumeMuted.value)
    }

    /**
     * Wraps any drawer in a clip covering 0 to 15000 ms and marked exportable.
     */
    protected fun getBasicClipByDrawer(d: Drawer) = RenderClip(
        {
            CompositionOldSupportDrawer {
                d
            }
        },
        startTimeMs = 0,
        endTimeMs = 15000,
        exportable = true
    )

    override fun onCleared() {
        // The engine is released before the parent view model is cleared.
        engine.release()
        super.onCleared()
    }

    fun shareToInst(res: RenderResultResource): Intent {
        // The free (watermarked) version is preferred for sharing when one exists.
        val file = res.freeVersionFile ?: res.file
        return SocialUtils.getShareToInstIntent(
            app,
            file,
            res.type == RenderResultResource.Type.VIDEO
        )
    }

    /**
     * Returns 0 for a null uri or any read failure. Failures are logged rather than thrown.
     */
    suspend fun getVideoDuration(uri: Uri?, context: Context): Long {
        if (uri == null) {
            return 0L
        }
        var duration = 0L
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(context, uri)
            duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLong() ?: 0L

        } catch (e: Exception) {
            Log.w(TAG, "could not read duration of ${uri}", e)
        } finally {
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
                Log.w(TAG, "could not release retriever for ${uri}", e)
            }
        }

        Log.d(TAG, "rememberDuration: $duration")
        return duration
    }

    fun copySceneToJson(
        type: TemplateType = TemplateType.GIF
    ) {
        // Omits default values when encoding and ignores unknown keys when decoding.
        val json = Json {
            encodeDefaults = false
            ignoreUnknownKeys = true
        }

        // The outer launch uses the view model's default dispatcher; the serialization work itself
        // runs in the inner launch on the IO dispatcher.
        viewModelScope.launch {
            viewModelScope.launch(Dispatchers.IO) {
                copySceneToJsonJob(json, type)
            }
        }
    }

    /**
     * speedMultiplier is forwarded unchanged to both saveAsVideo calls.
     */
    data class RenderingParams(
        val speedMultiplier: Float = 1f
    )
}
