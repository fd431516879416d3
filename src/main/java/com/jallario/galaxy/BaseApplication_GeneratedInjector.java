/*
 * Contract the root component implements to inject dependencies into a BaseApplication instance.
 */
package com.jallario.galaxy;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseapplication);
}
