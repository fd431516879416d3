/*
 * Dagger factory that builds a fresh VideoViewModel on every get(), reading the Context from the
 * injected provider at that moment rather than when the factory is created.
 */
package com.jallario.galaxy.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<Context> contextProvider;

  private VideoViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoViewModel get() {
    return newInstance(contextProvider.get());
  }

  // Generated component code uses create(), while newInstance builds the view model directly from
  // an already-resolved Context.
  public static VideoViewModel_Factory create(Provider<Context> contextProvider) {
    return new VideoViewModel_Factory(contextProvider);
  }

  public static VideoViewModel newInstance(Context context) {
    return new VideoViewModel(context);
  }
}
