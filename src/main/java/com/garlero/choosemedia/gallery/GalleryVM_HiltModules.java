/*
 * Declares two Dagger modules keyed by GalleryVM.class: BindsModule adds a GalleryVM to the map of
 * ViewModel bindings, and KeyModule adds the value true to a map of booleans under the same key,
 * marking the class as registered.
 */
package com.garlero.choosemedia.gallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GalleryVM_HiltModules {
  private GalleryVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GalleryVM.class)
    public abstract ViewModel binds(GalleryVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GalleryVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
