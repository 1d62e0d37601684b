package com.ixnerex.commonandroid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideLoaders {

    /**
     * Loads the image at path (a file path or a content/file uri), scaled to fit width x height,
     * and posts the bitmap to target once it is ready.
     */
    fun loadBitmapFromPath(
        context: Context,
        path: String,
        target: MutableLiveData<Bitmap>,
        width: Int,
        height: Int
    ) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .fitCenter()
            .into(object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    target.postValue(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
