package com.selmetix.customerclub;

/**
 * The base that Hilt would generate for RegisterActivity: injects it through its component.
 */
public abstract class Hilt_RegisterActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object activityComponent) {
    ((RegisterActivity_GeneratedInjector) activityComponent).injectRegisterActivity((RegisterActivity) this);
  }
}
