package com.ixnerex.backgrounds.di

import com.ixnerex.backgrounds.data.api.BackgroundApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides

@Module
class ApiModule {

    /**
     * The backgrounds come from the same content server as fonts, filters and effects.
     */
    @Provides
    fun getBackgroundApi(): BackgroundApi =
        RetrofitBuilder().getRetrofit("https://api.example/", "YOUR_API_KEY")
            .create(BackgroundApi::class.java)
}
