/*
 * Dagger factory that exposes TomarkBundledFontsConfig, the app's two bundled fonts with 272 as
 * the default id, under the library's BundledFontsConfig type through
 * ContentModule.bindBundledFontsConfig. Each get() resolves the concrete config from its provider
 * and calls the module. checkNotNullFromProvides then rejects a null result.
 */
package com.garlero.watermark.di;

import com.ixnerex.fontly.core.repo.BundledFontsConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContentModule_BindBundledFontsConfigFactory implements Factory<BundledFontsConfig> {
  private final ContentModule module;

  private final Provider<TomarkBundledFontsConfig> tomarkBundledFontsConfigProvider;

  private ContentModule_BindBundledFontsConfigFactory(ContentModule module, Provider<TomarkBundledFontsConfig> tomarkBundledFontsConfigProvider) {
    this.module = module;
    this.tomarkBundledFontsConfigProvider = tomarkBundledFontsConfigProvider;
  }

  @Override
  public BundledFontsConfig get() {
    return bindBundledFontsConfig(module, tomarkBundledFontsConfigProvider.get());
  }

  public static ContentModule_BindBundledFontsConfigFactory create(ContentModule module, Provider<TomarkBundledFontsConfig> tomarkBundledFontsConfigProvider) {
    return new ContentModule_BindBundledFontsConfigFactory(module, tomarkBundledFontsConfigProvider);
  }

  /**
   * Static form, used when the concrete fonts config is already resolved.
   */
  public static BundledFontsConfig bindBundledFontsConfig(ContentModule instance, TomarkBundledFontsConfig tomarkBundledFontsConfig) {
    return Preconditions.checkNotNullFromProvides(instance.bindBundledFontsConfig(tomarkBundledFontsConfig));
  }
}
