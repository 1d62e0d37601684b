/*
 * Dagger module that binds RemoteConfigImpl to two interfaces, GarleroRemoteConfig and
 * RemoteConfig. Consumers of either type get the same implementation class, each binding cached as
 * a singleton.
 */
package com.garlero.watermark.di

import com.garlero.remoteconfig.GarleroRemoteConfig
import com.garlero.watermark.config.RemoteConfig
import com.garlero.watermark.config.RemoteConfigImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RemoteConfigModule {
    @Provides
    @Singleton
    fun providesGarleroRemoteConfig(
        remoteConfig: RemoteConfigImpl
    ): GarleroRemoteConfig {
        return remoteConfig
    }
    @Provides
    @Singleton
    fun getRemoteConfig(
        remoteConfig: RemoteConfigImpl
    ): RemoteConfig {
        return remoteConfig
    }
}
