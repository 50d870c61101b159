/*
 * Builds DocumentProcessor objects for Dagger from a Context provider: create stores the provider,
 * and each get call fetches a Context and passes it to newInstance, which runs the constructor.
 */
package com.welnotix.app.util;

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
public final class DocumentProcessor_Factory implements Factory<DocumentProcessor> {
  private final Provider<Context> contextProvider;

  private DocumentProcessor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentProcessor get() {
    return newInstance(contextProvider.get());
  }

  public static DocumentProcessor_Factory create(Provider<Context> contextProvider) {
    return new DocumentProcessor_Factory(contextProvider);
  }

  // Usable directly when a Context is already at hand, without a provider.
  public static DocumentProcessor newInstance(Context context) {
    return new DocumentProcessor(context);
  }
}
