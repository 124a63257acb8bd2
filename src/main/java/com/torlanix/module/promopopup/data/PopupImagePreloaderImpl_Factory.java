/*
 * Supplies PopupImagePreloaderImpl instances for Dagger: get() reads the held Context provider and
 * passes the result to newInstance, which builds a new preloader on every call, so any caching is
 * left to whoever wraps this factory.
 */
package com.torlanix.module.promopopup.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PopupImagePreloaderImpl_Factory implements Factory<PopupImagePreloaderImpl> {
  public final Provider<Context> contextProvider;

  public PopupImagePreloaderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PopupImagePreloaderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PopupImagePreloaderImpl_Factory create(Provider<Context> contextProvider) {
    return new PopupImagePreloaderImpl_Factory(contextProvider);
  }

  public static PopupImagePreloaderImpl newInstance(Context context) {
    return new PopupImagePreloaderImpl(context);
  }
}
