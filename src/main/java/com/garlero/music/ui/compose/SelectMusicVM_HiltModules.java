/*
 * Registers SelectMusicVM in two Dagger maps, each keyed lazily by the class: BindsModule adds the
 * view model as a ViewModel entry, and KeyModule adds a constant true under the same key, so both
 * maps list the same class.
 */
package com.garlero.music.ui.compose;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectMusicVM_HiltModules {
  private SelectMusicVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectMusicVM.class)
    public abstract ViewModel binds(SelectMusicVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectMusicVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
