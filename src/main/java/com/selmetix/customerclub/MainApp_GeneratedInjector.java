/*
 * Declares the hook the singleton component uses to inject MainApp.
 */
package com.selmetix.customerclub;

public interface MainApp_GeneratedInjector {
  void injectMainApp(MainApp mainApp);
}
