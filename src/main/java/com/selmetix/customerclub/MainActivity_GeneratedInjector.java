/*
 * Declares the hook through which a component injects a MainActivity.
 */
package com.selmetix.customerclub;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
