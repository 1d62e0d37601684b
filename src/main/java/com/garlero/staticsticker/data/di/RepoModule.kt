/*
 * Dagger module that exposes the injected implementation as StickerContentRepo, so consumers
 * depend only on the interface.
 */
package com.garlero.staticsticker.data.di

import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl
import dagger.Module
import dagger.Provides

@Module
class RepoModule {
    @Provides
    fun getStickerRepo(stickerContentRepoImpl: StickerContentRepoImpl): StickerContentRepo =
        stickerContentRepoImpl
}
