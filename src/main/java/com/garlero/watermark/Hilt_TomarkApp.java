/*
 * Application base that builds the singleton component lazily through an
 * ApplicationComponentManager. The supplier seeds the component with the application itself as its
 * context. onCreate runs field injection before the framework's own onCreate, and a flag keeps
 * that injection to a single run.
 */
package com.garlero.watermark;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TomarkApp: owns the singleton component and injects the application in onCreate.
 */
public abstract class Hilt_TomarkApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards hiltInternalInject, so a second call does not set the fields again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs when the manager first needs the component. The context module lets bindings reach
      // this application as their context.
      return DaggerTomarkApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TomarkApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass's onCreate body already finds its
    // fields set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so a re-entrant call during injection returns without
    // injecting twice.
    if (!injected) {
      injected = true;
      // Safe because TomarkApp is the only subclass.
      ((TomarkApp_GeneratedInjector) generatedComponent()).injectTomarkApp(UnsafeCasts.<TomarkApp>unsafeCast(this));
    }
  }
}
