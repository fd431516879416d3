/*
 * Supplies AppModule's String through one shared factory object; get() and the static
 * provideString() both call the module and throw NullPointerException if it returns null.
 */
package com.jallario.galaxy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideStringFactory implements Factory<String> {
  @Override
  public String get() {
    return provideString();
  }

  public static AppModule_ProvideStringFactory create() {
    // The holder class is initialized on first use, so every call returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provideString() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideString());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideStringFactory INSTANCE = new AppModule_ProvideStringFactory();
  }
}
