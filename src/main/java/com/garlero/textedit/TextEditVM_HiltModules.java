/*
 * Registers TextEditVM in two Dagger map multibindings, both lazily keyed by its class.
 * BindsModule maps that key to the injected TextEditVM as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package com.garlero.textedit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TextEditVM_HiltModules {
  private TextEditVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TextEditVM.class)
    public abstract ViewModel binds(TextEditVM textEditVM);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TextEditVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
