package com.selmetix.customerclub;

/**
 * The base that Hilt would generate for MobileActivity: injects it through its component.
 */
public abstract class Hilt_MobileActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object activityComponent) {
    ((MobileActivity_GeneratedInjector) activityComponent).injectMobileActivity((MobileActivity) this);
  }
}
