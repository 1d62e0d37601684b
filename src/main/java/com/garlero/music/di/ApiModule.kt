package com.garlero.music.di

import com.garlero.music.data.api.AppleApi
import com.garlero.music.data.api.AppleApiTokenProvider
import com.garlero.music.data.api.IxnerexMusicApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule {

    /**
     * The app's music catalogue comes from the same content server as the backgrounds; it needs
     * no Apple token.
     */
    @Provides
    fun getBackgroundApi(@Suppress("UNUSED_PARAMETER") tokenProvider: AppleApiTokenProvider): IxnerexMusicApi =
        RetrofitBuilder().getRetrofit("https://api.example/", "YOUR_API_KEY")
            .create(IxnerexMusicApi::class.java)

    /**
     * Every Apple Music request carries the developer token as a bearer token, read per request.
     */
    @Provides
    fun getAppleApi(tokenProvider: AppleApiTokenProvider): AppleApi {
        val client = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = runBlocking { tokenProvider.getAppleApiToken() }
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(RetrofitBuilder.contentUrl("https://api.music.apple.com/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppleApi::class.java)
    }
}
