package com.selmetix.customerclub;

/**
 * Implemented by ActivityC, which supplies the body that injects RegisterActivity.
 */
public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
