/*
 * Creates LinkPreviewRepoImpl instances for Dagger and wires in five API clients: LinkPreviewApi,
 * PublicInstaAPI, TwitterApi, YoutubeApi and AppstoreApi. create keeps the five providers, and get
 * pulls one value from each and forwards them to newInstance, which invokes the
 * LinkPreviewRepoImpl constructor. RepoModule_GetPreviewRepoFactory takes a Provider of this type
 * to obtain the implementation that it exposes as LinkPreviewRepo.
 */
package com.ixnerex.linkpreview;

import com.ixnerex.linkpreview.linkpreview.api.AppstoreApi;
import com.ixnerex.linkpreview.linkpreview.api.LinkPreviewApi;
import com.ixnerex.linkpreview.linkpreview.api.PublicInstaAPI;
import com.ixnerex.linkpreview.linkpreview.api.TwitterApi;
import com.ixnerex.linkpreview.linkpreview.api.YoutubeApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinkPreviewRepoImpl_Factory implements Factory<LinkPreviewRepoImpl> {
  private final Provider<LinkPreviewApi> apiProvider;

  private final Provider<PublicInstaAPI> instaApiProvider;

  private final Provider<TwitterApi> twitterApiProvider;

  private final Provider<YoutubeApi> youtubeApiProvider;

  private final Provider<AppstoreApi> appstoreApiProvider;

  private LinkPreviewRepoImpl_Factory(Provider<LinkPreviewApi> apiProvider,
      Provider<PublicInstaAPI> instaApiProvider, Provider<TwitterApi> twitterApiProvider,
      Provider<YoutubeApi> youtubeApiProvider, Provider<AppstoreApi> appstoreApiProvider) {
    this.apiProvider = apiProvider;
    this.instaApiProvider = instaApiProvider;
    this.twitterApiProvider = twitterApiProvider;
    this.youtubeApiProvider = youtubeApiProvider;
    this.appstoreApiProvider = appstoreApiProvider;
  }

  @Override
  public LinkPreviewRepoImpl get() {
    // Every call queries the five providers again in constructor order and builds a new
    // LinkPreviewRepoImpl. No instance is remembered between calls.
    return newInstance(apiProvider.get(), instaApiProvider.get(), twitterApiProvider.get(), youtubeApiProvider.get(), appstoreApiProvider.get());
  }

  public static LinkPreviewRepoImpl_Factory create(Provider<LinkPreviewApi> apiProvider,
      Provider<PublicInstaAPI> instaApiProvider, Provider<TwitterApi> twitterApiProvider,
      Provider<YoutubeApi> youtubeApiProvider, Provider<AppstoreApi> appstoreApiProvider) {
    return new LinkPreviewRepoImpl_Factory(apiProvider, instaApiProvider, twitterApiProvider, youtubeApiProvider, appstoreApiProvider);
  }

  /**
   * Usable directly when the five API clients are already at hand. Their order must match the
   * LinkPreviewRepoImpl constructor.
   */
  public static LinkPreviewRepoImpl newInstance(LinkPreviewApi api,
      PublicInstaAPI instaApi, TwitterApi twitterApi, YoutubeApi youtubeApi,
      AppstoreApi appstoreApi) {
    return new LinkPreviewRepoImpl(api, instaApi, twitterApi, youtubeApi, appstoreApi);
  }
}
