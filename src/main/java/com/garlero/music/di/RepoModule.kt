/*
 * Binds each repository interface to its implementation; @Singleton keeps one shared instance of
 * each per component.
 */
package com.garlero.music.di

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.data.AppleRepoRepoImpl
import com.garlero.music.data.MusicRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {

    @Provides
    @Singleton
    fun getMusicRepo(repo: MusicRepoImpl): IxnerexMusicRepo = repo

    @Provides
    @Singleton
    fun getAppleMusicRepo(repo: AppleRepoRepoImpl): AppleMusicRepo = repo
}
