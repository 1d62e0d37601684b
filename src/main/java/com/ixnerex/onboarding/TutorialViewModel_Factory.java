/*
 * Supplies TutorialViewModel objects to Dagger: create stores a Context provider, and get pulls a
 * Context from it and hands it to newInstance.
 */
package com.ixnerex.onboarding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TutorialViewModel_Factory implements Factory<TutorialViewModel> {
  private final Provider<Context> contextProvider;

  private TutorialViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TutorialViewModel get() {
    // Asks the provider for a Context on every call instead of caching one, so each get returns a
    // new view model.
    return newInstance(contextProvider.get());
  }

  public static TutorialViewModel_Factory create(Provider<Context> contextProvider) {
    return new TutorialViewModel_Factory(contextProvider);
  }

  public static TutorialViewModel newInstance(Context context) {
    return new TutorialViewModel(context);
  }
}
