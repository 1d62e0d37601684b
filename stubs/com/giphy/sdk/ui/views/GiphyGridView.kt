// Stand-in for the Giphy SDK's grid view (com.giphy.sdk.ui.views), which no Maven registry serves.
// A grid (RecyclerView) laid out as asked; with no Giphy server behind it, every search finds no
// media, which it reports through the callback.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.pagination.GPHContent

interface GPHGridCallback {
    fun contentDidUpdate(resultCount: Int)

    fun didSelectMedia(media: Media)
}

class GiphyGridView(context: Context) : FrameLayout(context) {
    private val layout = GridLayoutManager(context, 2)
    private val grid = RecyclerView(context).apply { layoutManager = layout }
    private var callback: GPHGridCallback? = null
    private var content: GPHContent? = null

    init {
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setContent(content: GPHContent?) {
        if (content === this.content) return
        this.content = content
        callback?.contentDidUpdate(0)
    }

    fun setCellPadding(padding: Int) {
        grid.setPadding(padding, padding, padding, padding)
    }

    fun setDirection(direction: Int) {
        layout.orientation = direction
    }

    /** A plain grey stands in for the checkered backdrop behind transparent media. */
    fun setShowCheckeredBackground(show: Boolean) {
        grid.background = if (show) ColorDrawable(Color.LTGRAY) else null
    }

    fun setSpanCount(spanCount: Int) {
        layout.spanCount = spanCount
    }

    fun setCallback(callback: GPHGridCallback?) {
        this.callback = callback
    }
}
