/*
 * Puts CaltaliaBillingViewModel into the class-keyed ViewModel map through BindsModule and adds a
 * matching true entry under the same key through KeyModule. The two modules are separate because a
 * @Binds method must be abstract, while the true value comes from a static provider.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CaltaliaBillingViewModel_HiltModules {
  private CaltaliaBillingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CaltaliaBillingViewModel.class)
    public abstract ViewModel binds(CaltaliaBillingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CaltaliaBillingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
