package com.selmetix.customerclub;

/**
 * The base that Hilt would generate for MainActivity: injects it through its component.
 */
public abstract class Hilt_MainActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object activityComponent) {
    ((MainActivity_GeneratedInjector) activityComponent).injectMainActivity((MainActivity) this);
  }
}
