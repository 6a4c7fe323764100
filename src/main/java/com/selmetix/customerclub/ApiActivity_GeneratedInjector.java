/*
 * Declares the hook through which a component injects an ApiActivity.
 */
package com.selmetix.customerclub;

public interface ApiActivity_GeneratedInjector {
  void injectApiActivity(ApiActivity apiActivity);
}
