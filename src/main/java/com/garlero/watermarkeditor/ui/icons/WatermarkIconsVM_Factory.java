/*
 * Supplies WatermarkIconsVM objects to Dagger: create stores a WatermarkIconsRepo provider, and
 * get asks it for a repository and hands that to newInstance, which runs the constructor.
 */
package com.garlero.watermarkeditor.ui.icons;

import com.garlero.watermarkeditor.data.WatermarkIconsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WatermarkIconsVM_Factory implements Factory<WatermarkIconsVM> {
  private final Provider<WatermarkIconsRepo> iconsRepoProvider;

  private WatermarkIconsVM_Factory(Provider<WatermarkIconsRepo> iconsRepoProvider) {
    this.iconsRepoProvider = iconsRepoProvider;
  }

  @Override
  public WatermarkIconsVM get() {
    // The provider is queried on each get, so whether view models share one repository depends on
    // that provider's binding.
    return newInstance(iconsRepoProvider.get());
  }

  public static WatermarkIconsVM_Factory create(Provider<WatermarkIconsRepo> iconsRepoProvider) {
    return new WatermarkIconsVM_Factory(iconsRepoProvider);
  }

  public static WatermarkIconsVM newInstance(WatermarkIconsRepo iconsRepo) {
    return new WatermarkIconsVM(iconsRepo);
  }
}
