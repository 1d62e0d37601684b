/*
 * Registers OnboardingVm in two Dagger multibound maps under the same lazy class key: BindsModule
 * maps the key to the view model itself, and KeyModule maps it to true.
 */
package com.garlero.rolly.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingVm_HiltModules {
  private OnboardingVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds OnboardingVm to a ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OnboardingVm.class)
    public abstract ViewModel binds(OnboardingVm onboardingVm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the key carries information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OnboardingVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
