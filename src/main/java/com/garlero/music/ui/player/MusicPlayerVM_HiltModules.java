/*
 * Registers MusicPlayerVM in two Dagger maps, each keyed lazily by the class: BindsModule adds the
 * view model as a ViewModel entry, and KeyModule adds a constant true under the same key, so both
 * maps list the same class.
 */
package com.garlero.music.ui.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MusicPlayerVM_HiltModules {
  private MusicPlayerVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MusicPlayerVM.class)
    public abstract ViewModel binds(MusicPlayerVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MusicPlayerVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
