/*
 * Registers EffectsVM twice under a lazy key for its class. BindsModule binds the EffectsVM
 * instance into the ViewModel map, and KeyModule puts true into a Boolean map under the same key.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EffectsVM_HiltModules {
  private EffectsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EffectsVM.class)
    public abstract ViewModel binds(EffectsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EffectsVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
