/*
 * Declares the hook through which a component injects a MobileActivity.
 */
package com.selmetix.customerclub;

public interface MobileActivity_GeneratedInjector {
  void injectMobileActivity(MobileActivity mobileActivity);
}
