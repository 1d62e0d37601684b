/*
 * Declares one method that takes a TomarkApp instance to inject.
 */
package com.garlero.watermark;

public interface TomarkApp_GeneratedInjector {
  void injectTomarkApp(TomarkApp tomarkApp);
}
