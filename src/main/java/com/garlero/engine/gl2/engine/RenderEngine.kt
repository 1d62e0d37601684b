/*
 * Renders a set of clips with OpenGL to a live preview view, to small preview bitmaps, to a still
 * image or to an encoded video. Every GL call and every clip change is posted to
 * GLCoroutineRenderThread, so GL state is only touched on that thread. drawClips is the shared
 * frame path for all outputs: it applies pending state changes, preloads and pre-renders clips,
 * optionally waits for readiness, clears, blends and draws, unloads, then swaps. startEngine must
 * run before any call that posts work, and the save methods detach the preview and install their
 * own target in mSaveTarget.
 */
package com.garlero.engine.gl2.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.GLES20
import android.os.SystemClock
import android.util.Log
import android.view.TextureView
import com.garlero.engine.RenderProgressListener
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.GLCoroutineRenderThread
import com.garlero.engine.gl2.GLImageSaver
import com.garlero.engine.gl2.GLVideoSaver
import com.garlero.engine.gl2.clip.RenderClipBasic
import com.garlero.engine.gl2.engine.targets.PreviewGeneratorTarget
import com.garlero.engine.gl2.util.MyGLUtils
import com.garlero.engine.util.FPSCounter
import com.garlero.engine.util.Throttler
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RenderEngine(val context: Context) {
	lateinit var mRenderThread: GLCoroutineRenderThread
		private set
	internal var mPreviewTarget: IRenderTarget? = null
	internal var mSaveTarget: IRenderTarget? = null
	/**
	 * Set while generatePreviews runs so that render and renderSync skip preview frames during the
	 * offscreen capture.
	 */
	private var previewBlocked = false
	private val TAG = "RenderEngine"
	private val clipsMutex = Mutex()
	val clipControl = EngineClipControl()
	private val fps = FPSCounter()
	private val throttler = Throttler(10)
	
	/**
	 * True once startEngine has created the thread; methods that dereference mRenderThread throw
	 * before that.
	 */
	fun isReady() = ::mRenderThread.isInitialized
	
	fun startEngine() {
		mRenderThread = GLCoroutineRenderThread()
		mRenderThread.start()
	}
	
	fun stopEngine() {
		// Does nothing if startEngine was never called.
		if (::mRenderThread.isInitialized) { mRenderThread.post { }; mRenderThread.quitSafely() }
	}
	
	fun attachPreview(previewView: IEPreviewView) {
		Log.d(TAG, "attachPreview() called with: previewView = $previewView")
		mPreviewTarget = previewView
		// This replaces any listener already on the view, and each callback posts its GL work to
		// the render thread.
		previewView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
			override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
				Log.d(TAG, "onSurfaceTextureAvailable, width: $width, height: $height   ${previewView.hashCode()} ${hashCode()}")
				mRenderThread.post {
					try {
						MyGLUtils.checkGlError()
						// The preview surface is created on the shared EGL core and made current
						// before any clip sizes itself or draws.
						mPreviewTarget?.init(mRenderThread.eglCore)
						mPreviewTarget?.makeCurrent()
						clipControl.visitRenderThread { clip, _ ->
							clip.onTargetSizeChanged(previewView)
						}
						// render(0) is posted once for each clip that has content at time 0, so
						// three such clips post it three times.
						clipControl.visitRenderThread { clip, _ ->
							if (clip.hasRenderAtTime(0)) {
								render(0)
							}
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
			
			override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
				Log.d(TAG, "onSurfaceTextureSizeChanged, width: $width, height: $height")
				mRenderThread.post {
					MyGLUtils.checkGlError()
					if (mPreviewTarget != null) {
						clipControl.visitRenderThread { clip, _ ->
							clip.onTargetSizeChanged(mPreviewTarget!!)
						}
					}
				}
			}
			
			override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
				Log.d(TAG, "onSurfaceTextureDestroyed: ")
				mRenderThread.post {
					// Releases the preview surface, then lets each clip run checkUnloadResources
					// with the time 10_000_000.
					MyGLUtils.checkGlError(true)
					previewView.release()
					MyGLUtils.checkGlError(true)
					clipControl.visitRenderThread { clip, _ ->
						clip.checkUnloadResources(10_000_000)
					}
				}
				// Returning true tells TextureView it may release the SurfaceTexture right after
				// this callback, although the GL release above is only posted.
				return true
			}
			
			override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
		}
	}
	
	/**
	 * The target is cleared on the render thread, so frames queued before this call still see it.
	 */
	fun detachPreview() {
		if (mPreviewTarget != null) {
			mRenderThread.post {
				mPreviewTarget?.release()
				mPreviewTarget = null
			}
		}
	}
	
	/**
	 * Each call without an explicit id gets a new random UUID, so adding the same clip twice
	 * yields two ids.
	 */
	fun addClip(clip: RenderClipBasic, id: String=UUID.randomUUID().toString(), layer: Int = 1){
		addClip(ClipWrapper(clip, id, layer))
	}
	
	/**
	 * The clip is sized to the preview, if any, and loaded before it joins clipControl; since
	 * drawClips runs on the same thread, it never sees the clip unloaded.
	 */
	internal fun addClip(clipWrap: ClipWrapper){
		mRenderThread.post {
			mPreviewTarget?.let { clipWrap.clip.onTargetSizeChanged(it) }
			clipWrap.clip.load()
			clipControl.addClip(clipWrap)
		}
	}
	
	fun addClips(clips: List<RenderClipBasic>){
		addClips(clips.map {ClipWrapper(it, UUID.randomUUID().toString())})
	}
	
	internal fun addClips(clips: List<ClipWrapper>){
		mRenderThread.post {
			mPreviewTarget?.let { tar ->
				clips.forEach { it.clip.onTargetSizeChanged(tar) }
			}
			clips.forEach { it.clip.load() }
			clipControl.addClips(clips)
		}
	}
	
	fun removeAllClip(){
		mRenderThread.post {
			clipControl.visitRenderThread { clip, _ ->
				clip.release()
			}
			clipControl.removeAll()
		}
	}
	
	fun removeClip(id: String){
		// The clip is removed from the control and its GL resources are released on the render
		// thread.
		mRenderThread.post { clipControl.removeClip(id)?.let { clip -> clip.release() } }
	}
	
	/**
	 * Suspends until the frame is drawn; updateNS is an elapsedRealtimeNanos deadline that
	 * drawClips waits toward before swapping.
	 */
	suspend fun renderSync(time: Long, updateNS: Long = 0) {
		if (previewBlocked) return
		mRenderThread.postSuspend {
			mPreviewTarget?.let { tar ->
				drawClips(time, tar, updateNS = updateNS)
			}
		}
	}
	
	suspend fun generatePreviews(slidesCount: Int): List<Bitmap> {
		val bitmaps = mutableListOf<Bitmap>()
		previewBlocked=true
		val target = PreviewGeneratorTarget(90,160)
		mRenderThread.postSuspend {
			target.init(mRenderThread.eglCore)
			target.makeCurrent()
			val w = target.surfaceWidth
			val h = target.surfaceHeight
			// With 4 slides and a duration of 8000, frames are taken at 0, 2000, 4000 and 6000, so
			// the end time itself is never captured.
			val frameStep = 1f/slidesCount
			for (i in 0 until slidesCount){
				val time = (this@RenderEngine.duration*(i* frameStep)).toLong()
				// Four bytes per pixel match the RGBA unsigned-byte read and the ARGB_8888 bitmap.
				val buf = ByteBuffer.allocateDirect(w * h * 4)
				// With sync set, the frame waits for clips to be ready, so glReadPixels reads
				// finished content.
				drawClips(time, target, sync = true, flipY = true)
				GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
				val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
				bitmap.copyPixelsFromBuffer(buf)
				bitmaps.add(bitmap)
			}
			target.release()
		}
		previewBlocked=false
		return bitmaps
	}
	
	// Result in opengl default frame (fbo) = 0
	private suspend fun drawClips(time: Long, target: IRenderTarget?, sync: Boolean = false, flipY: Boolean = false, updateNS: Long = 0) {
		if (target == null) return
		// Pending changes are applied per clip id before drawing, and clips with no entry are left
		// unchanged.
		clipControl.getChangedState().let {
			if (it.isNotEmpty()) {
				clipControl.visitRenderThread { clip, id ->
					val states = it[id] as? List<ChangeState> ?: return@visitRenderThread
					states.forEach { state -> clip.mutateState(state) }
				}
			}
		}
		// Every clip checks preloading for this time, but only clips active at this time
		// pre-render.
		clipControl.visitRenderThread { clip, id ->
			clip.checkPreloadResources(time)
			if (clip.hasRenderAtTime(time)) {
				clip.preRender(time)
			}
		}
		// This polls every 2 ms on the render thread until each active clip is ready, and after
		// 1000 ms it draws anyway.
		if (sync){
			var ready: Boolean
			val startTime = SystemClock.elapsedRealtime()
			do {
				ready = true
				clipControl.visitRenderThread { clip, id ->
					if (clip.hasRenderAtTime(time) && !clip.isReadyToDraw()){ ready = false }
				}
				if (SystemClock.elapsedRealtime()-startTime>1000){
					Log.e("VideoTextureDrawer", "drawClips: waiting timeout")
					ready = true
				}
				if (!ready) Thread.sleep(2)
			} while (!ready)
		}
		target.bindDefaultFrameBuffer()
		GLES20.glClearColor(0.129f, 0.157f, 0.247f, 1.0f)
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
		// With premultiplied-alpha blending, the source is added as is and the destination is
		// scaled by one minus the source alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
		GLES20.glEnable(GLES20.GL_BLEND)
		clipControl.visitRenderThread { clip, id ->
			if (clip.hasRenderAtTime(time) || (time==clip.startTime + clip.duration && time==clipControl.getDuration())) {
				// Without sync the readiness check is still called, but its result is ignored.
				if (!sync) clip.isReadyToDraw()
				clip.render(time, target, flipY)
			}
			clip.checkUnloadResources(time)
		}
		GLES20.glDisable(GLES20.GL_BLEND)
		// The swap waits only if more than 1 ms remains, stopping about 1 µs early; with 5 ms left
		// it delays 4.999 ms.
		if (updateNS>0) {
			if (updateNS - SystemClock.elapsedRealtimeNanos()>1_000_000){
				delay((updateNS - SystemClock.elapsedRealtimeNanos() - 1000).toDuration(DurationUnit.NANOSECONDS))
			}
		}
		target.swapBuffers()
	}
	
	fun render(time: Long) {
		if (previewBlocked) return
		mRenderThread.post {
			drawClips(time, mPreviewTarget)
		}
	}
	
	fun release() {
		mRenderThread.post {
			clipControl.visitRenderThread { clip, id ->
				clip.release()
			}
			clipControl.removeAll()
		}
		mRenderThread.quitSafely()
		Log.d(TAG, "release: engine $this")
	}
	
	/**
	 * This returns false only for a null target; otherwise it renders time 0 offscreen and writes
	 * a JPEG at quality 100.
	 */
	suspend fun saveAsImage(width: Int, height: Int, target: File?, listener: RenderProgressListener): Boolean {
		target ?: return false
		detachPreview()
		Log.d("GLImageSaver", "saveAsImage: before creating saver")
		val saver = GLImageSaver(width, height, listener, mRenderThread)
		mSaveTarget = saver
		mRenderThread.postSuspend {
			clipControl.visitRenderThread { clip, _ ->
				clip.onTargetSizeChanged(saver)
			}
		}
		MyGLUtils.checkGlError()
		mRenderThread.postSuspend {
			mSaveTarget?.init(mRenderThread.eglCore)
			mSaveTarget?.makeCurrent()
			MyGLUtils.checkGlError()
			Log.d(TAG, "saveAsImage: MyThread is ${Thread.currentThread().name}")
			drawClips(0, mSaveTarget, sync = true)
		}
		// The draw has already finished here, because postSuspend returned.
		val bitmap = saver.saveRun()
		withContext(Dispatchers.IO) {
			target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
		}
		bitmap.recycle()
		mSaveTarget = null
		return true
	}
	
	suspend fun saveAsVideo(width: Int, height: Int, target: File?, audioFileUri: Uri?=null, audioStart:Long=0L, audioEnd: Long=120_000L, config: CodecConfig, listener: RenderProgressListener, customDuration: Long = -1L, speedMultiplier: Float = 1f, context: Context, proceed: () -> Boolean): Boolean {
		target ?: return false
		// A higher speed shortens the output; for example, a duration of 10000 at speed 2 gives
		// 5000 of video.
		val totalDuration = ((if (customDuration > 0) customDuration else this@RenderEngine.duration) / speedMultiplier).toLong()
		detachPreview()
		val saver = GLVideoSaver(width, height, totalDuration, target, audioFileUri, context, audioStart, audioEnd, config, proceed, listener)
		mSaveTarget = saver
		mRenderThread.postSuspend {
			clipControl.visitRenderThread { clip, _ ->
				clip.onTargetSizeChanged(saver)
			}
		}
		MyGLUtils.checkGlError()
		// The rendezvous channel holds this coroutine until the first frame is drawn before
		// saver.saveRun starts.
		val channel = Channel<Unit>(capacity = Channel.RENDEZVOUS)
		mRenderThread.post {
			// number of frames to encode for totalDuration at the saver's frame rate
			val frames = totalDuration * saver.FRAMES_PER_SECOND / 1000L
			try {
				mSaveTarget?.init(mRenderThread.eglCore)
				mSaveTarget?.makeCurrent()
				MyGLUtils.checkGlError()
				var frame = 0L
				do {
					// Example with totalDuration 5000 and FRAMES_PER_SECOND 30: frames is 150, so
					// frame 75 has realTime 2500, which is timeline time 5000 at speed 2. The last
					// frame lands exactly on totalDuration.
					val realTime = (frame.toDouble() / frames * totalDuration).toLong()
					val adjustedTime = (realTime * speedMultiplier).toLong()
					drawClips(adjustedTime, mSaveTarget, sync = true)
					listener.onRenderProgress((frame.toDouble() / frames).toFloat())
					if (realTime==0L) {
						channel.send(Unit)
					}
					frame++
				} while (frame <= frames && proceed() && isActive)
				MyGLUtils.checkGlError()
				saver.sendEndOfStreamAndwaitForRenderFinish()
				MyGLUtils.checkGlError()
			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				// Closing here keeps receive from waiting forever; it throws
				// ClosedReceiveChannelException if no frame was ever sent.
				channel.close()
			}
			mSaveTarget?.release()
			mSaveTarget = null
		}
		channel.receive()
		saver.saveRun()
		return true
	}
	
	/**
	 * The total timeline length is read from clipControl on each access.
	 */
	val duration get() = clipControl.getDuration()
}
