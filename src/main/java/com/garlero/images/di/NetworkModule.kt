/*
 * Builds the Pexels and Unsplash web clients for injection. Each API interface comes from a
 * Retrofit that RetrofitBuilder makes with that service's base address and authorization value,
 * and each repo wraps its API.
 */
package com.garlero.images.di

import com.garlero.images.pexels.api.PexelsApi
import com.garlero.images.pexels.repo.IPexelsRepo
import com.garlero.images.pexels.repo.PexelsRepoImpl
import com.garlero.images.unsplash.api.UnsplashApi
import com.garlero.images.unsplash.repo.IUnsplashRepo
import com.garlero.images.unsplash.repo.UnsplashRepoImpl
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun providePexelsApi(): PexelsApi =
        RetrofitBuilder().getRetrofit("https://pexels.example/", "YOUR_PEXELS_API_KEY")
            .create(PexelsApi::class.java)

    @Provides
    @Singleton
    fun providePexelsRepo(api: PexelsApi): IPexelsRepo = PexelsRepoImpl(api)

    @Provides
    @Singleton
    fun provideUnsplashApi(): UnsplashApi =
        RetrofitBuilder().getRetrofit("https://unsplash.example/", "Client-ID YOUR_UNSPLASH_ACCESS_KEY")
            .create(UnsplashApi::class.java)

    @Provides
    @Singleton
    fun provideUnsplashRepo(api: UnsplashApi): IUnsplashRepo = UnsplashRepoImpl(api)
}
