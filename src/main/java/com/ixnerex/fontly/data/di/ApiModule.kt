/*
 * Dagger module that builds the network clients. Each API provider makes a new Retrofit through
 * RetrofitBuilder with a base URL and key, then creates the interface from it. The colours API
 * uses its own host and key, while the fonts, filters and effects APIs share one. None of the
 * providers is scoped, so each injection builds a fresh Retrofit instance.
 */
package com.ixnerex.fontly.data.di

import com.ixnerex.fontly.data.api.ColorsApi
import com.ixnerex.fontly.data.api.EffectsApi
import com.ixnerex.fontly.data.api.FiltersApi
import com.ixnerex.fontly.data.api.FontsApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

@Module
class ApiModule {

    @Provides
    fun getFontsApi(): FontsApi {
        val retrofit = RetrofitBuilder()
                .getRetrofit(
                        "https://api.example/",
                        "YOUR_API_KEY")
        return retrofit.create(FontsApi::class.java)
    }

    @Provides
    fun getColorsApi(): ColorsApi {
        val retrofit = RetrofitBuilder()
                .getRetrofit(
                        "https://colors.example/",
                        "YOUR_COLORS_API_KEY")

        return retrofit.create(ColorsApi::class.java)
    }

    @Provides
    fun getFiltersApi(): FiltersApi {
        val retrofit = RetrofitBuilder().getRetrofit(
                "https://api.example/",
                "YOUR_API_KEY")

        return retrofit.create(FiltersApi::class.java)
    }

    @Provides
    fun getEffectsApi(): EffectsApi {
        val retrofit = RetrofitBuilder()
                .getRetrofit(
                        "https://api.example/",
                        "YOUR_API_KEY")

        return retrofit.create(EffectsApi::class.java)
    }

    /**
     * Timeouts are 30 seconds for both connecting and reading. Failed connections are not retried,
     * so the error reaches the caller. The pool keeps zero idle connections, so each request opens
     * a new connection.
     */
    @Provides
    fun getOkHttp(): OkHttpClient {
        return OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
                .build()
    }
}
