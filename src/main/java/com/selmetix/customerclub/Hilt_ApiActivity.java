package com.selmetix.customerclub;

/**
 * The base that Hilt would generate for ApiActivity: injects it through its component.
 */
public abstract class Hilt_ApiActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object activityComponent) {
    ((ApiActivity_GeneratedInjector) activityComponent).injectApiActivity((ApiActivity) this);
  }
}
