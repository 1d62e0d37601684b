package com.ixnerex.fontly.data.api

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit of a content server. The API key goes with every request as the
 * Authorization header.
 *
 * The system property [CONTENT_URL_PROPERTY] (e.g. "http://127.0.0.1:8089/") points every content
 * server at one other server: a base URL "https://HOST/PATH" becomes "<property>HOST/PATH". Without
 * it the base URL is used as given.
 */
class RetrofitBuilder {

    fun getRetrofit(baseUrl: String, apiKey: String): Retrofit {
        val client = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", apiKey).build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(contentUrl(baseUrl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {
        const val CONTENT_URL_PROPERTY = "tomark.content.url"

        fun contentUrl(baseUrl: String): String {
            val server = System.getProperty(CONTENT_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: return baseUrl
            return server.trimEnd('/') + "/" + baseUrl.substringAfter("://")
        }
    }
}
