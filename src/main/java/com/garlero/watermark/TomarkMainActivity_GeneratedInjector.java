/*
 * Hook through which the dependency container injects a TomarkMainActivity's dependencies.
 */
package com.garlero.watermark;

public interface TomarkMainActivity_GeneratedInjector {
  void injectTomarkMainActivity(TomarkMainActivity tomarkMainActivity);
}
