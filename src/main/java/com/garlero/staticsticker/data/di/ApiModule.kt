package com.garlero.staticsticker.data.di

import com.garlero.staticsticker.data.api.StickerApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides

@Module
class ApiModule {

    /**
     * The stickers come from the same content server as fonts, filters and backgrounds.
     */
    @Provides
    fun getStickersApi(): StickerApi =
        RetrofitBuilder().getRetrofit("https://api.example/", "YOUR_API_KEY")
            .create(StickerApi::class.java)
}
