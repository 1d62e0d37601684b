package com.garlero.choosemedia.multi

import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import com.garlero.choosemedia.ui.MediaResource

@Stable
class MultiItemsWrapper(
    val count: Int,
    val strictCount: Boolean = false,
) {
    /**
     * Always holds exactly count entries, and unused slots carry emptyKey.
     */
    val list = mutableStateListOf<MediaItemWrapper>().apply {
        repeat(count) {
            add(MediaItemWrapper(emptyKey))
        }
    }

    val selectedCount by derivedStateOf {
        list.count { it.key != emptyKey }
    }

    companion object {
        /**
         * Any item with this key counts as a free slot, not as a selection.
         */
        val emptyKey = "null"
    }

    internal fun indexOf(key: String): Int {
        list.forEachIndexed { index, mediaItemWrapper ->
            if (mediaItemWrapper.key == key) return index
        }
        return -1
    }

    internal fun remove(key: String) {
        val index = list.indexOfFirst { it.key == key }
        if (index != -1) {
            list.removeAt(index)
            list.add(MediaItemWrapper(emptyKey))
        }
    }

    /**
     * At first it checks if this key was choosen before
     * then remove it and [add] new MediaItemWrapper(emptyKey) to keep the size of list
     *
     * if its a new unique key then it is put as [MediaItemWrapper] into the first free slot
     *
     * @return if choosing was successful return true else false
     */
    internal fun chooseItem(key: String, res: MediaResource): Boolean {
        val index = list.indexOfFirst {
            it.key == key
        }
        // Choosing a key that is already chosen deselects it. Shifting left and appending a free
        // slot keeps chosen items packed at the front.
        if (index != -1) {
            list.removeAt(index)
            list.add(MediaItemWrapper(emptyKey))
            return true
        } else if (selectedCount < count) {
            // Chosen items are packed at the front, so index selectedCount is the first free slot;
            // e.g. with 2 chosen, index 2.
            if (list[selectedCount].key == emptyKey) {
                list[selectedCount] = MediaItemWrapper(key, res)
            }
            return true
        }
        // Reached only when all count slots are taken.
        return false
    }
}
