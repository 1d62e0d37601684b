/*
 * Dagger module for content dependencies. It supplies an Apple API token source read from remote
 * config, the bundled fonts configuration, and a collage collections provider whose default
 * implementation is built from the application context.
 */
package com.garlero.watermark.di

import android.content.Context
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.collage.provider.DefaultCollageCollectionsProvider
import com.garlero.engine.scene.collage.provider.LazyCollageCollectionsProvider
import com.garlero.music.data.api.AppleApiTokenProvider
import com.garlero.watermark.config.RemoteConfig
import com.ixnerex.fontly.core.repo.BundledFontsConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Module
class ContentModule {

    @Provides
    @Singleton
    fun provideAppleApiTokenProvider(
        remoteConfig: RemoteConfig
    ): AppleApiTokenProvider {
        return object : AppleApiTokenProvider {
            override suspend fun getAppleApiToken(): String {
                // Each call fetches the flow again and suspends until its first emission. It
                // returns only that value, so later token updates are not seen by the same call.
                return remoteConfig.getAppleApiToken().first()
            }
        }
    }

    @Provides
    fun bindBundledFontsConfig(
        tomarkBundledFontsConfig: TomarkBundledFontsConfig
    ): BundledFontsConfig = tomarkBundledFontsConfig

    @Provides
    @Singleton
    fun provideCollageCollectionsProvider(
        @ApplicationContext context: Context
    ): CollageCollectionsProvider {
        // The default provider is created inside the lambda handed to
        // LazyCollageCollectionsProvider, not when this binding is injected.
        return LazyCollageCollectionsProvider {
            DefaultCollageCollectionsProvider(context)
        }
    }
}
