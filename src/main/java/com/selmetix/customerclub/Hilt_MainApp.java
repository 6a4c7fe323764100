/*
 * Gives the application its Dagger component and injects MainApp with it. The manager holds a
 * supplier that builds the component with this application as its context module, and onCreate
 * asks for the component, injects, then runs the platform's onCreate. Activity components built
 * later are children of this one.
 */
package com.selmetix.customerclub;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The base that Hilt would generate for MainApp: holds the application component, built by Dagger
 * from MainApp_HiltComponents, that every activity component hangs off.
 */
public abstract class Hilt_MainApp extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The context module wraps this application instance, so any binding of the application
          // context resolves to it.
          return DaggerMainApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MainApp.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Injection comes before super.onCreate, so a MainApp override that calls super first finds its
   * fields already set.
   */
  @Override
  public void onCreate() {
    ((MainApp_GeneratedInjector) generatedComponent()).injectMainApp((MainApp) this);
    super.onCreate();
  }
}
