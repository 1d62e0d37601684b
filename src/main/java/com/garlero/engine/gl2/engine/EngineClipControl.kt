/*
 * Keeps the list of clips and a copy sorted by layer for rendering, and derives the total duration
 * from them. Every mutation of clips is followed by regenerateRenderClips, which re-sorts and
 * reassigns the duration; each assignment notifies the duration listeners. Separately, it queues
 * ChangeState edits per clip id until a consumer takes the whole batch.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

import java.util.LinkedList
import kotlin.properties.Delegates

internal class EngineClipControl {

    /**
     * Replaced with a fresh map when a batch is taken, rather than cleared, so the caller keeps
     * the returned one.
     */
    private var changeOps: HashMap<String,  MutableList<ChangeState>> = hashMapOf()

    private val clips = ArrayList<ClipWrapper>()

    // Notified when the total duration changes.
    internal val durationListeners = ArrayList<DurationListener>()

    /**
     * observable fires on every assignment, so listeners are called on each regeneration even when
     * the value is unchanged.
     */
    private var _duration: Long by Delegates.observable(0L) { _, _, newValue ->
        for (listener in durationListeners) {
            listener.onClipDurationChanged(newValue)
        }
    }

    fun getDuration() = _duration

    private var renderClips = listOf<ClipWrapper>()

    fun setClipDuration(id: String, duration: Long) {
        clips.find { it.id == id }?.clip?.duration = duration
        refresh()
    }

    fun addChangeState(id:String, operation: ChangeState){
        changeOps[id] = changeOps[id] ?: LinkedList()
        changeOps[id]?.add(operation)
    }

    fun getChangedState(): Map<String,  List<ChangeState>> {
        // A non-empty map is returned as is and a new empty one takes its place, so each edit is
        // delivered once; an empty map is returned without swapping.
        return changeOps.apply { if (this.isNotEmpty()) changeOps = hashMapOf() }
    }

    fun addDurationListener(listener: DurationListener) {
        durationListeners.add(listener)
    }

    fun removeDurationListener(listener: DurationListener) {
        durationListeners.remove(listener)
    }

    private fun setRenderClips(value: List<ClipWrapper>) {
        renderClips = value
        _duration = if (renderClips.isEmpty()) {
            0L
        } else {
            // Total duration is the latest clip end: clips at 0 for 3000 and at 2000 for 4000 give
            // 6000.
            renderClips.maxOf { it.clip.startTime + it.clip.duration }
        }
    }

    fun refresh() = regenerateRenderClips()

    private fun regenerateRenderClips() {
        // sortedBy is stable, so clips on the same layer keep their insertion order.
        setRenderClips(
            clips.sortedBy { it.layer }.toList()
        )
    }

    internal fun addClip(clip: ClipWrapper) {
        clips.add(clip)
        regenerateRenderClips()
    }

    internal fun addClips(clipList: List<ClipWrapper>) {
        clips.addAll(clipList)
        regenerateRenderClips()
    }

    fun visitRenderThread(action: (clip: RenderClipBasic, id: String) -> Unit) {
        for (clip in renderClips) {
            action(clip.clip, clip.id)
        }
    }

    fun visitComputeThread(action: (clip: RenderClipBasic, id: String) -> Unit) {
        for (clip in clips) {
            action(clip.clip, clip.id)
        }
        // Re-sorted afterwards because the action may change layers, start times or durations.
        regenerateRenderClips()
    }

    fun removeAll() {
        clips.clear()
        regenerateRenderClips()
    }

    fun removeClip(id: String): RenderClipBasic? {
        // Only the first clip with a matching id is removed.
        clips.find { it.id == id }.let { clipToRemove ->
            if (clipToRemove != null) {
                clips.remove(clipToRemove)
                regenerateRenderClips()
                return clipToRemove.clip
            }
        }

        return null
    }

    /**
     * Indexes the layer-sorted list, not insertion order, and throws if index is out of range.
     */
    fun getClip(index: Int): RenderClipBasic {
        return renderClips[index].clip
    }
}
