/*
 * Hands Dagger one Retrofit interface for each link service. Each is built by RetrofitBuilder from
 * its own base URL and key string. The providers carry no scope, so each injection builds a new
 * client.
 */
package com.ixnerex.linkpreview.linkpreview.api

import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides

@Module
class ApiModule {

    /**
     * Retrofit resolves relative paths such as api/v1/preview against the base URL, and that needs
     * the trailing slash.
     */
    @Provides
    fun getLinkPreviewApi(): LinkPreviewApi =
        RetrofitBuilder().getRetrofit("https://linkpreview.example/", "YOUR_LINKPREVIEW_API_KEY")
            .create(LinkPreviewApi::class.java)

    @Provides
    fun getInstaApi(): PublicInstaAPI =
        RetrofitBuilder().getRetrofit("https://instagram.example/", "")
            .create(PublicInstaAPI::class.java)

    @Provides
    fun getTwitterApi(): TwitterApi =
        RetrofitBuilder().getRetrofit("https://twitter.example/", "")
            .create(TwitterApi::class.java)

    @Provides
    fun getYoutubeApi(): YoutubeApi =
        RetrofitBuilder().getRetrofit("https://youtube.example/", "")
            .create(YoutubeApi::class.java)

    @Provides
    fun getAppstoreApi(): AppstoreApi =
        RetrofitBuilder().getRetrofit("https://appstore.example/", "")
            .create(AppstoreApi::class.java)
}
