/*
 * Supplies ChooseMediaVM objects to Dagger. Each get takes a ChooseMediaSettingsRepo from the
 * stored provider and passes it to newInstance, which constructs the view model.
 */
package com.garlero.choosemedia;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseMediaVM_Factory implements Factory<ChooseMediaVM> {
  private final Provider<ChooseMediaSettingsRepo> repoProvider;

  private ChooseMediaVM_Factory(Provider<ChooseMediaSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ChooseMediaVM get() {
    // Whether view models share one repo depends on the provider's scope, because this factory
    // only asks the provider.
    return newInstance(repoProvider.get());
  }

  public static ChooseMediaVM_Factory create(Provider<ChooseMediaSettingsRepo> repoProvider) {
    return new ChooseMediaVM_Factory(repoProvider);
  }

  public static ChooseMediaVM newInstance(ChooseMediaSettingsRepo repo) {
    return new ChooseMediaVM(repo);
  }
}
