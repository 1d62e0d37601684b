/*
 * Builds TextEditVM objects for Dagger. Each get call pulls a Context and a StickerLoader from the
 * two providers and passes them to newInstance, which runs the constructor. Callers obtain a
 * factory through create, since the constructor is private.
 */
package com.garlero.textedit;

import android.content.Context;

import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TextEditVM_Factory implements Factory<TextEditVM> {
  private final Provider<Context> contextProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private TextEditVM_Factory(Provider<Context> contextProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    this.contextProvider = contextProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
  }

  @Override
  public TextEditVM get() {
    // A new TextEditVM is made on every call; this factory caches nothing.
    return newInstance(contextProvider.get(), stickerLoaderProvider.get());
  }

  public static TextEditVM_Factory create(Provider<Context> contextProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    return new TextEditVM_Factory(contextProvider, stickerLoaderProvider);
  }

  public static TextEditVM newInstance(Context context, StickerLoader stickerLoader) {
    return new TextEditVM(context, stickerLoader);
  }
}
