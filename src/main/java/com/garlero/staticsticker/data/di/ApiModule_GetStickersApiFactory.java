/*
 * Wraps ApiModule.getStickersApi as a Factory. create captures the module instance, and each get
 * calls that method on it again and rejects a null result.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.data.api.StickerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_GetStickersApiFactory implements Factory<StickerApi> {
  private final ApiModule module;

  private ApiModule_GetStickersApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public StickerApi get() {
    return getStickersApi(module);
  }

  public static ApiModule_GetStickersApiFactory create(ApiModule module) {
    return new ApiModule_GetStickersApiFactory(module);
  }

  public static StickerApi getStickersApi(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // api never reaches dependents.
    return Preconditions.checkNotNullFromProvides(instance.getStickersApi());
  }
}
