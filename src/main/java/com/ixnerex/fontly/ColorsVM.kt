/*
 * Exposes the cached colour palettes to the UI as one Flow, taken from ColorsRepo when the view
 * model is built. It also derives a per-id lookup from that same stream, so both views read the
 * one shared source.
 */
package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import com.ixnerex.fontly.data.repo.ColorsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Hilt injects the application context, which is cast to Application because AndroidViewModel
 * takes one.
 */
class ColorsVM @Inject constructor(
    @ApplicationContext context: Context,
    val contentRepo: ColorsRepo,
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * The served palettes, cached in the colors database, in their catalogue order.
     */
    val colors: Flow<List<ColorEntity>> = contentRepo.getColors()

    /**
     * Each call builds a new ColorByIdFlow around the shared colors flow and the given id.
     */
    fun getColorById(id: Int): Flow<ColorEntity?> = ColorByIdFlow(colors, id)
}
