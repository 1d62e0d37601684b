/*
 * Registers TomarkProjectsVM in two Dagger class-keyed maps. BindsModule maps the class to the
 * injected instance, exposed as a ViewModel, and KeyModule maps the same class key to true. Both
 * use lazy class keys, which match entries by class name.
 */
package com.garlero.watermark.ui.main.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TomarkProjectsVM_HiltModules {
  private TomarkProjectsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TomarkProjectsVM.class)
    public abstract ViewModel binds(TomarkProjectsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TomarkProjectsVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
