/*
 * Registers ToMarkTemplateVM in Hilt's view model maps. BindsModule maps the class key to the
 * instance as a ViewModel, and KeyModule puts a true value under the same key so the class is
 * marked as injectable.
 */
package com.garlero.watermark.ui.main.templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ToMarkTemplateVM_HiltModules {
  private ToMarkTemplateVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ToMarkTemplateVM.class)
    public abstract ViewModel binds(ToMarkTemplateVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ToMarkTemplateVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
